/*
 * Process-wide cache of profile option dictionaries (id/name pairs) read from bundled text files
 * through FileNameUtils. getInstance lazily creates one shared instance, and each getter fills its
 * list on first use. loadKvs parses one JSON object of named arrays through Gson. loadAreas and
 * loadLikeTypes instead keep raw JSON arrays, which getCities, getDistricts and getLikeOptions
 * search by id and turn into lists. Which kvs file is read depends on the current user's gender.
 * Lookup helpers map an id back to its name within a given list, and reset drops the instance so
 * later calls reread everything.
 */
package com.app.profile;

import android.content.Context;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.file.FileNameUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryCache {

	/**
	 * Created on the first getInstance call. reset sets it back to null, so the next call builds a
	 * new cache whose lists are all empty until loaded.
	 */
	private static DictionaryCache instance = null;
	// Context
	private Context context;
	
	// KVS 资料
	private List<IdNamePair> heights;
	private List<IdNamePair> works;
	private List<IdNamePair> ages;
	private List<IdNamePair> incomes;
	private List<IdNamePair> spouseIncomes;
	private List<IdNamePair> educations;
	private List<IdNamePair> spouseEducations;
	private List<IdNamePair> bloodTypes;
	private List<IdNamePair> bodyTypes;
	private List<IdNamePair> houses;
	private List<IdNamePair> datingScopes;
	private List<IdNamePair> premaritalSexes;
	private List<IdNamePair> parentsLiveWith;
	private List<IdNamePair> childStatuses;
	private List<IdNamePair> likeSexes;
	/**
	 * Filled only by loadAltKvs, from the kvs file that loadKvs does not read for the current
	 * gender; the same holds for personalitiesAlt.
	 */
	private List<IdNamePair> likeSexesAlt;
	private List<IdNamePair> marriages;
	private List<IdNamePair> interests;
	private List<IdNamePair> personalities;
	private List<IdNamePair> personalitiesAlt;
	private List<IdNamePair> constellations;

	// Areas (provinces)
	private ArrayList<IdNamePair> areas;
	/**
	 * Raw province array from area.txt. Each province holds a cityList, and each city holds an
	 * areaList; the array is kept so city and district lookups can search it by id.
	 */
	private JSONArray areaJson;
	
	//心动选项
	private ArrayList<IdNamePair> likeTypes;
	/**
	 * Raw like-type array from likeType.txt, where each entry carries an options array that
	 * getLikeOptions looks up.
	 */
	private JSONArray likeTypeArray;
	
	
	/**
	 * 构造函数
	 * @param context
	 */
	private DictionaryCache(Context context) {
		this.context = context;
	}

	/**
	 * 获取唯一实例
	 * @return
	 */
	public static synchronized DictionaryCache getInstance() {
		// The method is synchronized, so concurrent first calls create only one instance; the
		// cache is built on the application object.
		if (instance == null) {
			instance = new DictionaryCache(AAHLApplication.getInstance());
		}
		return instance;
	}
	
	/**
	 * 获取唯一实例
	 * @return
	 */
	public static synchronized DictionaryCache getInstance(Context context) {
		// Same lazy creation as the no-argument overload, also building on the application object.
		if (instance == null) {
			instance = new DictionaryCache(AAHLApplication.getInstance());
		}
		return instance;
	}
	
	/**
	 * 重置 
	 */
	public static void reset() {
		// After this, the next getInstance call creates a new cache, so every list is reread from
		// its file on demand.
		instance = null;
	}

	/**
	 * 为列表中各项设置index
	 * @param list
	 */
	private void assignIndexes(List<IdNamePair> list) {
		// Writes each element's position as its index, so the third entry gets 2; a null list is
		// skipped.
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				list.get(i).setIndex(i);
			}
		}
	}
	

	/**
	 * 初始化KVS字典项
	 */
	private void loadKvs() {
		// 生成Gson对象
		Gson gson = new Gson();
		

		// A missing current user counts as gender 0.
		User user = AAHLApplication.getInstance().getCurrentUser();
		String jsonText=null;
		int gender=0;
		if (user!=null){
			gender = user.getGender();
		}
		// Gender 0 reads kvs.txt and any other value reads kvs1.txt; loadAltKvs reads the opposite
		// file.
		if(gender==0){
			jsonText = FileNameUtils.readText(context, "kvs.txt", false);
			if(Logger.debugEnabled)Logger.verbose("initKvs 男性用户kvs.txt");
		}else{
			jsonText = FileNameUtils.readText(context, "kvs1.txt", false);
			if(Logger.debugEnabled)Logger.verbose("initKvs 女性用户kvs1.txt");
		}
		
		
		try {
			// If the text can't be parsed into a JSON object, the JSONException is caught and
			// every list keeps its previous value. A getter whose list is still null then tries
			// again on its next call.
			JSONObject kvs = new JSONObject(jsonText);

			// 解析处理json
			final IdPairListTokenA listToken = new IdPairListTokenA(this);

			// Each key names a JSON array in the file. Its text is parsed again by Gson into a
			// list, which is then indexed by position.
			this.heights = gson.fromJson(kvs.optJSONArray("height").toString(), listToken.getType());
			this.assignIndexes(this.heights);

			this.works = gson.fromJson(kvs.optJSONArray("work").toString(), listToken.getType());
			this.assignIndexes(this.works);
			
			this.ages = gson.fromJson(kvs.optJSONArray("age").toString(), listToken.getType());
			this.assignIndexes(this.ages);
			
			this.incomes = gson.fromJson(kvs.optJSONArray("shouru").toString(), listToken.getType());
			this.assignIndexes(this.incomes);
			
			this.spouseIncomes = gson.fromJson(kvs.optJSONArray("zhengyou_shouru").toString(), listToken.getType());
			this.assignIndexes(this.spouseIncomes);
			
			this.educations = gson.fromJson(kvs.optJSONArray("xueli").toString(), listToken.getType());
			this.assignIndexes(this.educations);
			
			this.spouseEducations = gson.fromJson(kvs.optJSONArray("zhengyou_xueli").toString(), listToken.getType());
			this.assignIndexes(this.spouseEducations);
			
			this.bloodTypes = gson.fromJson(kvs.optJSONArray("xuexing").toString(), listToken.getType());
			this.assignIndexes(this.bloodTypes);
			
			this.bodyTypes = gson.fromJson(kvs.optJSONArray("meilibuwei").toString(), listToken.getType());
			this.assignIndexes(this.bodyTypes);
			
			this.houses = gson.fromJson(kvs.optJSONArray("house").toString(), listToken.getType());
			this.assignIndexes(this.houses);
			
			this.datingScopes = gson.fromJson(kvs.optJSONArray("yidilian").toString(), listToken.getType());
			this.assignIndexes(this.datingScopes);
			
			this.premaritalSexes = gson.fromJson(kvs.optJSONArray("premaritalSex").toString(), listToken.getType());
			this.assignIndexes(this.premaritalSexes);
			
			this.parentsLiveWith = gson.fromJson(kvs.optJSONArray("parentsLiveWith").toString(), listToken.getType());
			this.assignIndexes(this.parentsLiveWith);
			
			this.childStatuses = gson.fromJson(kvs.optJSONArray("childStatus").toString(), listToken.getType());
			this.assignIndexes(this.childStatuses);
			
			this.likeSexes = gson.fromJson(kvs.optJSONArray("like_sex").toString(), listToken.getType());
			this.assignIndexes(this.likeSexes);
			
			this.constellations = gson.fromJson(kvs.optJSONArray("constellations").toString(), listToken.getType());
			this.assignIndexes(this.constellations);
			
			this.marriages = gson.fromJson(kvs.optJSONArray("hunyin").toString(), listToken.getType());
			this.assignIndexes(this.marriages);
			
			this.interests = gson.fromJson(kvs.optJSONArray("interset").toString(), listToken.getType());
			this.assignIndexes(this.interests);
			
			this.personalities = gson.fromJson(kvs.optJSONArray("character").toString(), listToken.getType());
			this.assignIndexes(this.personalities);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * 初始化KVS字典项1
	 */
	private void loadAltKvs() {
		// 生成Gson对象
		Gson gson = new Gson();
		
		// As in loadKvs, no current user means gender 0, but here gender 0 reads kvs1.txt and
		// other values read kvs.txt, so the Alt lists come from the other file.
		User user = AAHLApplication.getInstance().getCurrentUser();
		int gender=0;
		if (user!=null){
			gender = user.getGender();
		}
		String jsonText;
		if(gender==0){
			jsonText = FileNameUtils.readText(context, "kvs1.txt", false);
		}else{
			jsonText = FileNameUtils.readText(context, "kvs.txt", false);
		}

		try {
			JSONObject kvs = new JSONObject(jsonText);

			// 解析处理json
			final IdPairListTokenB listToken = new IdPairListTokenB(this);

			// Only the like_sex and character arrays are taken from this file.
			this.likeSexesAlt = gson.fromJson(kvs.optJSONArray("like_sex").toString(), listToken.getType());
			this.assignIndexes(this.likeSexesAlt);

			this.personalitiesAlt = gson.fromJson(kvs.optJSONArray("character").toString(), listToken.getType());
			this.assignIndexes(this.personalitiesAlt);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * 获取身高
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getHeights() {
		// Lazy load: a null list triggers loadKvs, which refills every list it handles, not just
		// this one. Gson builds an ArrayList for a List target, so the cast holds.
		if(this.heights==null){
		  loadKvs();
		}
		return (ArrayList<IdNamePair>) heights;
	}

	
	
	/**
	 * 根据身高编号获取实际值
	 * @return
	 */
	public String getHeightFromCode(String code)  {
		//随机生成一个身高取值，并根据提供的编号生成身高
		String height="172";
		// Codes 1 to 6 pick base heights of 156, 162, 167, 172, 177 and 182, each plus a random
		// offset. Any other code returns the fixed string 172. For code 3 with an offset of 2, the
		// result is 169.
		if(code.equals("1")){
			height = randomizeHeight(156);
		}else if(code.equals("2")){
			height = randomizeHeight(162);
		}else if(code.equals("3")){
			height = randomizeHeight(167);
		}else if(code.equals("4")){
			height =randomizeHeight(172);
		}else if(code.equals("5")){
			height =  randomizeHeight(177);
		}else if(code.equals("6")){
			height =  randomizeHeight(182);
		}
		return height;
	}
	
	private String randomizeHeight(int base){
		// The int addition runs before the string concatenation, so base 167 with offset 2 gives
		// "169", not "1672".
		int hvar = AppUtils.randomInRange( 1, 3);
		return base + hvar+"";
	}
	
	/**
	 * 获取职业
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getWorks() {
		// Same lazy pattern as getHeights: the first call with a null list loads all kvs lists.
		if(this.works==null){
		  loadKvs();
		}
		return (ArrayList<IdNamePair>) works;
	}

	/**
	 * 获取年收入
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getIncomes() {
		if(this.incomes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) incomes;
	}

	/**
	 * 获取学历
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getEducations() {
		if(this.educations==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) educations;
	}

	/**
	 * 获取血型
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getBloodTypes() {
		if(this.bloodTypes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) bloodTypes;
	}
	
	
	/**
	 * 获取身材
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getBodyTypes() {
		if(this.bodyTypes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) bodyTypes;
	}
	
	
	/**
	 * 获取房子
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getHouses() {
		if(this.houses==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) houses;
	}
	
	/**
	 * 获取异地恋
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getDatingScopes() {
		if(this.datingScopes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) datingScopes;
	}
	

	/**
	 * 婚前性行为
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getPremaritalSexes() {
		if(this.premaritalSexes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) premaritalSexes;
	}
	
	/**
	 * 与谁同住
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getParentsLiveWith() {
		if(this.parentsLiveWith==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) parentsLiveWith;
	}
	
	/**
	 * 是否带孩子
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getChildStatuses() {
		if(this.childStatuses==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) childStatuses;
	}
	
	/**
	 * 喜欢的性别倾向
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getLikeSexes() {
		if(this.likeSexes==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) likeSexes;
	}
	
	/**
	 * 婚姻状况
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getMarriages() {
		if(this.marriages==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) marriages;
	}
	
	/**
	 * 星座
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getConstellations() {
		if(this.constellations==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) constellations;
	}
	
	/**
	 * 兴趣爱好
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getInterests() {
		if(this.interests==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) interests;
	}
	
	/**
	 * 性格特征
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getPersonalities() {
		if(this.personalities==null){
		  loadKvs();	
		}
		return (ArrayList<IdNamePair>) personalities;
	}
	
	/**
	 * 性格特征
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getPersonalitiesAlt() {
		// Uses loadAltKvs instead, so this list comes from the kvs file that getPersonalities does
		// not use.
		if(this.personalitiesAlt==null){
		  loadAltKvs();	
		}
		return (ArrayList<IdNamePair>) personalitiesAlt;
	}
	
	
	/**
	 * 根据id获取名称
	 * 
	 * @param id
	 * @return
	 */
	private String findName(List<IdNamePair> dict, String id) {
		// Returns an empty string for a null list, an empty id, or an id with no match; the first
		// matching entry wins.
		if(dict!=null){
		if (!StringUtils.isEmpty(id)) {
			for (IdNamePair iter : dict) {
				if (iter.getId().equals(id)) {
					return iter.getName();
				}
			}
		}
		}
		return "";
	}
	
	
	/**
	 * 从指定的Dictionary中获取名称
	 */
	public String resolveName(List<IdNamePair> dict, Object value) {
		String retValue = "";
		// Only String values are looked up. Any other value, including null or a number, yields an
		// empty string.
		if (value instanceof String) {
			retValue = this.findName(dict, (String) value);
		} 
		return retValue;
	}
	
	
	/**
	 * 从指定的Dictionary中根据id获取名称，未找到时返回null
	 */
	public String lookupName(List<IdNamePair> dict, String id) {
		// Unlike findName, a null list gives an empty string, but an id with no match gives null,
		// so the two cases return different values. A null id matches nothing and also returns
		// null.
		if(dict!=null){
			for (IdNamePair iter : dict) {
				if (iter.getId().equals(id)) {
					return iter.getName();
				}
			}
		}else{
			return "";
		}
		return null;
	}
	
	
	
	/**
	 * 初始化地域数据
	 */
	private void loadAreas() {
		// Parses area.txt only while areaJson is null. A successful parse is kept for good, and a
		// failed one is tried again on the next call.
		if (this.areaJson == null) {
			String jsonText = FileNameUtils.readText(context, "area.txt", false);
			
			try {
				areaJson = new JSONArray(jsonText);
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}
	}
	
	/**
	 * 获取省份列表
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getAreas() {
		if (this.areas == null) {
			loadAreas();
			
			// The empty list is assigned before parsing. If parsing throws, getAreas keeps
			// returning this empty list and never tries again.
			this.areas = new ArrayList<IdNamePair>();

			try {
				if (areaJson != null) {
					areas = parseItems(areaJson, IdNamePair.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return this.areas;
	}

	/**
	 * 根据省份id获取城市列表
	 * 
	 * @param provinceId
	 * @return
	 */
	public ArrayList<IdNamePair> getCities(String provinceId) {
		// Loads the raw areas if needed. With no area data or an unknown province, the result is
		// an empty list.
		this.loadAreas();

		ArrayList<IdNamePair> returnValue = new ArrayList<IdNamePair>();

		try {
			// A matched province without a cityList makes getJSONArray throw; that exception is
			// caught, and the result is also the empty list.
			JSONArray cities = this.findChildArray(this.areaJson, provinceId, "cityList");
			if (cities != null) {
				returnValue = this.parseItems(cities, IdNamePair.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * 根据省份id和城市id，获取地区列表
	 * 
	 * @param provinceId
	 * @param cityId
	 * @return
	 */
	public ArrayList<IdNamePair> getDistricts(String provinceId, String cityId) {
		this.loadAreas();

		ArrayList<IdNamePair> returnValue = new ArrayList<IdNamePair>();

		try {
			// 根据省份id获取城市列表
			JSONArray cities = this.findChildArray(this.areaJson, provinceId, "cityList");
			if (cities != null) {
				// 根据城市id获取地区列表
				JSONArray districts = this.findChildArray(cities, cityId, "areaList");

				if (districts != null) {
					returnValue = this.parseItems(districts, IdNamePair.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * 将json数组对象转换为列表对象
	 * 
	 * @param array
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws JSONException
	 */
	private <T> ArrayList<T> parseItems(JSONArray array, Class<T> tClass) throws IllegalAccessException,
			InstantiationException, JSONException {
		ArrayList<T> returnValue = new ArrayList<T>();

		int count = array.length();
		// Each object becomes a new tClass instance filled by fillPair, with its position in this
		// array as index. tClass must be IdNamePair or a subclass because of the cast. One element
		// missing id or name throws and abandons the whole list.
		for (int i = 0; i < count; i++) {
			JSONObject item = array.optJSONObject(i);

			Object instance = tClass.newInstance();
			this.fillPair((IdNamePair) instance, item, i);
			returnValue.add((T) instance);
		}

		return returnValue;
	}

	/**
	 * 将父Json节点对象中的子节点对象提取出并返回
	 * 
	 * @param nodes
	 * @param keyName
	 * @param childNodeName
	 * @return
	 * @throws JSONException
	 */
	private JSONArray findChildArray(JSONArray nodes, String keyName, String childNodeName) throws JSONException {
		JSONArray returnValue = null;
		// Linear search for the first element whose id string equals keyName. A null array, an
		// empty keyName or no match returns null, and an element without an id makes getString
		// throw JSONException.
		if (nodes != null) {
			int count = nodes.length();
			for (int i = 0; i < count; i++) {
				JSONObject node = nodes.optJSONObject(i);
				if (!StringUtils.isEmpty(keyName)) {
					if (keyName.equals(node.getString("id"))) {
						returnValue = node.getJSONArray(childNodeName);
						break;
					}
				}
			}
		}

		return returnValue;
	}

	/**
	 * 从json对象读取id和name属性
	 * 
	 * @param pair
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void fillPair(IdNamePair pair, JSONObject jsonObject, int index) throws JSONException {
		// Both id and name must be present; getString throws JSONException if either is missing.
		pair.setId(jsonObject.getString("id"));
		pair.setName(jsonObject.getString("name"));
		pair.setIndex(index);
	}
	
	
	//心动选项
	private void loadLikeTypes() {
		// Same parse-once rule as loadAreas, applied to likeType.txt.
		if (this.likeTypeArray == null) {
			String jsonText = FileNameUtils.readText(context, "likeType.txt", false);
			
			try {
				likeTypeArray = new JSONArray(jsonText);
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}
	}
	
	/**
	 * 获取心动选项列表
	 * 
	 * @return
	 */
	public ArrayList<IdNamePair> getLikeTypes() {
		if (this.likeTypes == null) {
			loadLikeTypes();
			
			// As in getAreas, this empty list stays cached if parsing fails.
			this.likeTypes = new ArrayList<IdNamePair>();

			try {
				if (likeTypeArray != null) {
					likeTypes = parseItems(likeTypeArray, IdNamePair.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return this.likeTypes;
	}

	/**
	 * 获取指定心动类型下的选项
	 * @param likeOption 心动类型id
	 * @return
	 */
	public ArrayList<IdNamePair> getLikeOptions( int likeOption) {
		this.loadLikeTypes();

		ArrayList<IdNamePair> returnValue = new ArrayList<IdNamePair>();

		try {
			// The int type id is compared as text, so 3 matches an entry whose id reads as "3".
			JSONArray options = this.findChildArray(this.likeTypeArray, String.valueOf(likeOption), "options");
			
			if (options != null) {
				returnValue = this.parseItems(options, IdNamePair.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	
	
}
