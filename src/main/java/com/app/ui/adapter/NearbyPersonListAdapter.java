/*
 * Backs the nearby-people ListView with the caller's list of NearbyUser entries, which the adapter
 * changes in place. Each entry's getType() chooses the row: type 1 inflates a full profile row and
 * stores its holder in the view's tag, and every other type becomes an empty View. Binding fills
 * photo, nickname, distance, age, height, labels and a hello button whose clicks are forwarded to
 * the owning NearbyFragment. A user passed to setSayHelloed stands in for the entry with the same
 * user id the next time that row is bound, after which the pending value is cleared.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.profile.DictionaryCache;
import com.app.ui.fragment.NearbyFragment;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NearbyPersonListAdapter extends BaseAdapter {

	/**
	 * Pending greeted user set by setSayHelloed; getView consumes it when it binds a row whose
	 * user id matches.
	 */
	private NearbyUser nearbyUserSayHello; 
	/**
	 * The same list object the caller passed in, not a copy, so addUsers, clearNearbyUsers and
	 * setBatchSayHelloSuccess also change the caller's list.
	 */
	private ArrayList<NearbyUser> nearbyUsers;
	/**
	 * Dictionary whose resolveName turns stored income and label values into display names.
	 */
	final DictionaryCache aahlDataPool;
	/**
	 * Decoded once in the constructor and reused for rows with an empty or non-http image URL.
	 */
	private Bitmap defaultImage;
	private Context context;
	NearbyFragment fragment;
	private int imageWidht;
	private int imageHeight;
	/**
	 * Passed with every photo request from getView; fixed at 10 in the constructor.
	 */
	private float angel;
	public NearbyPersonListAdapter(NearbyFragment fragment,ArrayList<NearbyUser> nearbyUsers,Activity activity){
		this.fragment = fragment;
		this.nearbyUsers =nearbyUsers; 
		context =activity.getApplicationContext();
		aahlDataPool = DictionaryCache.getInstance(context);
		// Both photo bounds come from the same dimension resource, so photos are requested square.
		imageWidht =(int) activity.getResources().getDimension(com.app.DimenRes.search_list_item_photo_height);
		imageHeight =(int) activity.getResources().getDimension(com.app.DimenRes.search_list_item_photo_height);
		angel =10;
		
		defaultImage = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.vist_my_space_bg);
	}
	@Override
	public int getItemViewType(int position) {
		// The value must lie in 0..2 because getViewTypeCount reports 3; ListView uses it to hand
		// getView a recycled convertView of the same type.
		if(nearbyUsers !=null){
			NearbyUser nearbyUser =nearbyUsers.get(position);
			if(nearbyUser !=null){
				return nearbyUser.getType();
			}
		}		
		return 0;
	}

	/**
	 * ListView/GridView 所有Item项不同的布局项种类，为了ConvertView复用
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return nearbyUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return nearbyUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	//将列表最后20个用户标记为已打招呼
	public void setBatchSayHelloSuccess(){
		int nearbySize =nearbyUsers.size();
		// Acts only when the list holds at least 20 entries; e.g. with 35 entries indices 15
		// through 34 get isSayHello 1, while with 19 entries nothing changes and no refresh
		// happens.
		if(nearbyUsers!=null&&nearbySize>= 20){
		
	       for(int i =nearbySize-20;i<nearbySize;i++){
	    	   NearbyUser nearbyUser =nearbyUsers.get(i);
	    	   if(nearbyUser!=null){
	    		   nearbyUser.setIsSayHello(1);
	    	   }
	       }
		 
		   
         notifyDataSetChanged();
        }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both which view is created and which binding branch runs below.
		final int type = getItemViewType(position);
		ViewHolderNearbyPerson holder = null;
		
		if (convertView == null) {
			switch (type) {
			case 1:
				convertView =View.inflate(context, com.app.LayoutIds.nearby_person_list_item, null);
				holder = new ViewHolderNearbyPerson();
				initViewHolder(holder,convertView);
				convertView.setTag(holder);
				break;
			default:
				// Rows of any type other than 1 are a bare View without a tag, so holder stays
				// null and the binding switch leaves them empty.
				convertView = new View(context);
				break;
			}
		}else {
			// A reused view comes from the same view type, so for type 1 its tag holds the
			// ViewHolderNearbyPerson set at creation.
			holder =(ViewHolderNearbyPerson) convertView.getTag();
		}
		
		if(nearbyUsers !=null&&nearbyUsers.size()>0){
           NearbyUser nearbyUser =nearbyUsers.get(position);
           
           if(nearbyUser !=null){
        	   UserBase user =nearbyUser.getUserBase();
	           
	           if(user !=null){	     
	        	   //ListView搜索列表中，判断是否有打招呼成功对象，则相应标记打招呼状态
	        	   if(nearbyUserSayHello!=null){
	        		   UserBase sayHellouser =nearbyUserSayHello.getUserBase();
	        		   if(sayHellouser!=null&&sayHellouser.getId().equals(user.getId())){
	        			   // Only this bind uses the substitute; the list entry itself is not
	        			   // replaced, and clearing the field makes the swap happen once.
	        			   nearbyUser =nearbyUserSayHello;
	        			   nearbyUserSayHello =null;
	        		   } 
	        	   } 
	        	  
	        	   switch (type) {
				       case 1:
				    	   if(user !=null){
				        	   // A non-empty URL goes through setImageByUrl, which requests only
				        	   // http URLs; an empty one shows defaultImage.
				        	   String imageUrl =user.getImage().getThumbnailUrl();
				        	   if(!StringUtils.isEmpty(imageUrl)){
				        		   setImageByUrl(holder.userHeadPhoto, imageUrl, imageWidht, imageHeight, angel);	 
				        	   }else{
				        		   holder.userHeadPhoto.setImageBitmap(defaultImage);
				        	   }
				        	   
				        		   holder.userNickName.setText(user.getNickName().trim());	
				        		   // The distance row is hidden when the entry has no distance
				        		   // text.
				        		   if(nearbyUser !=null&&!StringUtils.isEmpty(nearbyUser.getDistance())){
				        			   holder.llDis.setVisibility(View.VISIBLE);
				        			   holder.userDis.setText(nearbyUser.getDistance());
				        		   }else{
				        			   holder.llDis.setVisibility(View.GONE);
				        		   }
				        	   
				        		   holder.userAge.setText(user.getAge()+"岁");
				        	   
				        		   String height =user.getHeight();
				        	   
				        		   if(StringUtils.isEmpty(height)){
				        			   holder.userHeight.setVisibility(View.GONE);
				        		   }else{
				        			   // A height of "0" is hidden like a missing one; otherwise
				        			   // e.g. "170" is shown as "170cm".
				        			   if("0".equals(height)){
				        				   holder.userHeight.setVisibility(View.GONE);
				        			   }else{
				        				   holder.userHeight.setVisibility(View.VISIBLE);
				        				   holder.userHeight.setText(height+"cm");
				        			   }
				        		   }
				        	  
				        		   String income =user.getIncome();
				        		   income = aahlDataPool.resolveName((List) aahlDataPool
				        				   .getIncomes(), (Object) income);
				        		   // The income view is set to GONE on every bind, so the resolved
				        		   // name is written but not displayed.
				        		   holder.userIncome.setVisibility(View.GONE);
        	                   
				        		   if (StringUtils.isEmpty(income)) {
				        			   income = "";
				        		   }
				        		   holder.userIncome.setText(income);
				        	   
				        		   bindLable(holder, nearbyUser, aahlDataPool);  
				        		   bindHelloBtn(holder, nearbyUser);
				        		   holder.nearbyUser =nearbyUser;
				        		   // The button's tag carries this row's NearbyUser into the view
				        		   // passed to fragment.onClick.
				        		   holder.helloBtn.setTag(nearbyUser);
				        		   holder.helloBtn.setOnClickListener(new View.OnClickListener() {

				        			   @Override
				        			   public void onClick(View arg0) {
				        				   fragment.onClick(arg0);
				        			   }
				    		   
				        		   });
				        		   holder.nearbyUser =nearbyUser;
				           
				        	   // Made visible first because a recycled row may have last been the
				        	   // final one, then hidden again only for the last position.
				        	   holder.divideView.setVisibility(View.VISIBLE);
				           
				        	   if(holder!=null&&holder.divideView!=null){
				        	   
				        		   if(position == nearbyUsers.size()-1){
				        			   holder.divideView.setVisibility(View.INVISIBLE);
				        		   }
				        	   }
				    	   }
				    	   
				       break;
	                   default:
	                       break;
        	   }
	        	
	           } 
         } 
				
		}
		return convertView;
	}
	
	
	private void initViewHolder(ViewHolderNearbyPerson holder,View convertView ){
           
            holder.userHeadPhoto =(ImageView) convertView.findViewById(com.app.ViewIds.iv_nearby_person_item_headphoto);
           
	        
	        holder.llDis = (LinearLayout) convertView.findViewById(com.app.ViewIds.ll_nearby_person_item_dis);
	        
	        holder.userNickName=(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_nickname);
	        holder.userDis=(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_distance);
	        holder.userAge=(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_age);
	        holder.userHeight=(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_height);
	        holder.userIncome=(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_income);
	        
	        holder.ll_character =(LinearLayout) convertView.findViewById(com.app.ViewIds.ll_nearby_person_item_character);
	        holder.userHobby =(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_hobby);
	        holder.userCharacter =(TextView) convertView.findViewById(com.app.ViewIds.tv_nearby_person_item_chracter);
	        holder.helloBtn =(ImageView) convertView.findViewById(com.app.ViewIds.search_list_item_user_hello);
	        
	        holder.divideView =convertView.findViewById(com.app.ViewIds.divide);
	        holder.helloBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					fragment.onClick(arg0);
				}
	    		   
	    	   });
	}	
	
	private void bindLable(ViewHolderNearbyPerson holder, NearbyUser user,
			DictionaryCache aahlDataPool) {
		// 标签列表
		String otherLabel = "其它";

		// Up to two labels are shown: the first resolved through getPersonalitiesAlt into
		// userHobby, the second through getInterests into userCharacter; an empty label, or one
		// equal to otherLabel before or after resolving, hides its view.
		ArrayList<String> listLabel = user.getListLabel();
		if (listLabel != null && listLabel.size() > 0) {
			holder.ll_character.setVisibility(View.VISIBLE);
			String label1 = listLabel.get(0);
			if (!StringUtils.isEmpty(label1) && !label1.equals(otherLabel)) {
				String lableName1 = aahlDataPool.resolveName(
						(List) aahlDataPool.getPersonalitiesAlt(), (Object) label1);
				if (!StringUtils.isEmpty(lableName1)
						&& !lableName1.equals(otherLabel)) {
					holder.userHobby.setText(lableName1);
					holder.userHobby.setVisibility(View.VISIBLE);
				} else {
					holder.userHobby.setVisibility(View.GONE);
				}
			} else {
				holder.userHobby.setVisibility(View.GONE);
			}

			if (listLabel.size() > 1) {
				String label2 = listLabel.get(1);
				if (!StringUtils.isEmpty(label2) && !label2.equals(otherLabel)) {
					String lableName2 = aahlDataPool.resolveName(
							(List) aahlDataPool.getInterests(), (Object) label2);
					if (!StringUtils.isEmpty(lableName2)
							&& !lableName2.equals(otherLabel)) {
						holder.userCharacter.setText(lableName2);
						holder.userCharacter.setVisibility(View.VISIBLE);
					} else {
						holder.userCharacter.setVisibility(View.GONE);
					}
				} else {
					holder.userCharacter.setVisibility(View.GONE);
				}
			} else {
				holder.userCharacter.setVisibility(View.GONE);
			}

		} else {
			// INVISIBLE rather than GONE keeps the label row's space when the user has no labels.
			holder.ll_character.setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * 根据是否已经打招呼设置控件
	 */
	public void bindHelloBtn(ViewHolderNearbyPerson holder,
			NearbyUser nearbyUser) {
		// Only values 1 and 0 change the button; any other value leaves the background and
		// clickability from whatever row this view last showed.
		int isSayHello = nearbyUser.getIsSayHello();
		if (isSayHello == 1) {
			setIconBackground(DrawableIds.list_item_user_btn_bg_press,
					holder.helloBtn);
			holder.helloBtn.setClickable(false);
		} else if (isSayHello == 0) {
			setIconBackground(DrawableIds.list_item_user_btn_bg_default,
					holder.helloBtn);
			holder.helloBtn.setClickable(true);
		}
	}
	
	@SuppressLint("NewApi")
	private void setIconBackground(int id,View view){
		if(view!=null){
			// setBackground exists only from API 16 (JELLY_BEAN); older versions use
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN){
				view.setBackgroundDrawable(context.getResources().getDrawable(id));
			}else{
				view.setBackground(context.getResources().getDrawable(id));
			}
		}
	}
 
	
	/**
	 * Base holder that keeps the NearbyUser last bound to the row.
	 */
	public static class ViewHolderNearbyItem{
       public NearbyUser nearbyUser;
	}
	
	public static class ViewHolderNearbyPerson extends ViewHolderNearbyItem {   
	    ImageView userHeadPhoto;
	    LinearLayout llDis; 
	    TextView userNickName;
	    TextView userDis;
	    TextView userAge;
	    TextView userHeight;
	    TextView userIncome;
	    LinearLayout ll_character;
	    TextView userHobby; 
	    TextView userCharacter; 
	    ImageView helloBtn;
	    View divideView;
	}
	
	public NearbyUser setSayHelloed(NearbyUser nearbyUser){
		// No refresh is triggered, so the substitution shows only when that user's row is next
		// bound.
		nearbyUserSayHello =nearbyUser;
		return nearbyUserSayHello;
	}
	
	
	
	public void addUsers(List<NearbyUser> users){
		  // No change notification is sent here, unlike clearNearbyUsers.
		  nearbyUsers.addAll(users);	 
	}
	
	public void clearNearbyUsers(){
		         if(nearbyUsers !=null){
		        	 nearbyUsers.clear();
		        	 notifyDataSetChanged();
		         }	
	}
	
	
	public  String  getResString(int id){
		return context.getResources().getString(id);
	}
	public void setImageByUrl(ImageView view,String url, int showImageWidth,
			int showImageHeight) {
		// Overload that requests the photo with an angle of 0.
		setImageByUrl(view, url, showImageWidth, showImageHeight, 0);
	}

	public void setImageByUrl(ImageView view,String url, int showImageWidth,int showImageHeight,float angel) {
		// Only http URLs are requested, after the URL is stored as the view's tag; any other
		// string shows defaultImage directly.
		if (url.startsWith("http")) {
			view.setTag(url);
			AAHLApplication.getInstance().getThumbnailLoader().get(url,
					ImageOptions.build(view, defaultImage, defaultImage,false), showImageWidth,
					showImageHeight, true, angel);
		} else {
			view.setImageBitmap(defaultImage);
		}
	}
}
