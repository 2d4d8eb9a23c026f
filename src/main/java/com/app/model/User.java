package com.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详细信息
 */
public class User extends UserBase {

	private static final long serialVersionUID = 3702497687411135682L;

	private String account;// 账号

	private String password;// 密码

	private String name;// 真实姓名

	private String nameState;// 审核中的昵称

	private String mobile;// 手机号

	private String cardNo;// 身份证号

	private String birthday;// 生日

	private int bloodType;// 血型

	private String constellation;// 星座

	private String weight;// 体重

	private String diploma;// 学历

	private String work;// 职业

	private String charm;// 魅力部位

	private String houseStatus;// 住房情况

	private String childStatus;// 有子女状态

	private String yiDiLian;// 是否接受异地恋

	private String iLikeType;// 喜欢的异性类型

	private String premaritalSex;// 是否接受婚前性行为

	private String parentsLiveWith;// 是否接受与父母同住

	private Area nativePlace;// 籍贯

	private ArrayList<String> listHobby;// 爱好

	private ArrayList<String> listDisposition;// 性格

	private ArrayList<String> listLable;// 标签

	private List<Image> listImage;// 相册

	private MatcherInfo matcherInfo;// 择偶条件

	private String matcherText;// 择偶条件描述

	private int matchQaNum;// 匹配问答数

	private CareAbout careAbout;// 在意的条件

	private MatchmakerCfg matchmakerCfg;// 红娘配置

	private String infoText;// 简介

	private String moreInfoText;// 详细资料描述

	private int infoLevel;// 资料完整度

	private String audioUrl;// 语音介绍url

	private long audioTime;// 语音介绍时长

	private int beanCurrencyCount;// 金币数

	private int followNum;// 关注数

	private int vistMeNum;// 访客数

	private int onlineState;// 1为在线

	private int isFollow;// 是否已关注

	private int isBlackList;// 是否在黑名单

	private int isMatchmakerUser;// 是否红娘用户

	private int isVerifyIdentity;// 是否身份认证

	private int isVerifyMobile;// 是否手机认证

	private int isVerifyQQ;// 是否QQ认证

	private int isVerifyServiceman;// 是否军人认证

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameState() {
		return nameState;
	}

	public void setNameState(String nameState) {
		this.nameState = nameState;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/** 红包 rows ask for it: the identity card number that 身份认证 registers (cardNo) */
	public String getCardNumber() {
		return cardNo;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNo = cardNumber;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getBloodType() {
		return bloodType;
	}

	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDiploma() {
		return diploma;
	}

	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getCharm() {
		return charm;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}

	public String getChildStatus() {
		return childStatus;
	}

	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}

	public String getYiDiLian() {
		return yiDiLian;
	}

	public void setYiDiLian(String yiDiLian) {
		this.yiDiLian = yiDiLian;
	}

	public String getiLikeType() {
		return iLikeType;
	}

	public void setiLikeType(String iLikeType) {
		this.iLikeType = iLikeType;
	}

	public String getPremaritalSex() {
		return premaritalSex;
	}

	public void setPremaritalSex(String premaritalSex) {
		this.premaritalSex = premaritalSex;
	}

	public String getParentsLiveWith() {
		return parentsLiveWith;
	}

	public void setParentsLiveWith(String parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}

	public Area getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}

	public ArrayList<String> getListHobby() {
		return listHobby;
	}

	public void setListHobby(ArrayList<String> listHobby) {
		this.listHobby = listHobby;
	}

	public ArrayList<String> getListDisposition() {
		return listDisposition;
	}

	public void setListDisposition(ArrayList<String> listDisposition) {
		this.listDisposition = listDisposition;
	}

	public ArrayList<String> getListLable() {
		return listLable;
	}

	public void setListLable(ArrayList<String> listLable) {
		this.listLable = listLable;
	}

	public List<Image> getListImage() {
		return listImage;
	}

	public void setListImage(List<Image> listImage) {
		this.listImage = listImage;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	public String getMatcherText() {
		return matcherText;
	}

	public void setMatcherText(String matcherText) {
		this.matcherText = matcherText;
	}

	public int getMatchQaNum() {
		return matchQaNum;
	}

	public void setMatchQaNum(int matchQaNum) {
		this.matchQaNum = matchQaNum;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getMoreInfoText() {
		return moreInfoText;
	}

	public void setMoreInfoText(String moreInfoText) {
		this.moreInfoText = moreInfoText;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	public void setInfoLevel(int infoLevel) {
		this.infoLevel = infoLevel;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public int getBeanCurrencyCount() {
		return beanCurrencyCount;
	}

	public void setBeanCurrencyCount(int beanCurrencyCount) {
		this.beanCurrencyCount = beanCurrencyCount;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getVistMeNum() {
		return vistMeNum;
	}

	public void setVistMeNum(int vistMeNum) {
		this.vistMeNum = vistMeNum;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public int getIsMatchmakerUser() {
		return isMatchmakerUser;
	}

	public void setIsMatchmakerUser(int isMatchmakerUser) {
		this.isMatchmakerUser = isMatchmakerUser;
	}

	public int getIsVerifyIdentity() {
		return isVerifyIdentity;
	}

	public void setIsVerifyIdentity(int isVerifyIdentity) {
		this.isVerifyIdentity = isVerifyIdentity;
	}

	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public int getIsVerifyQQ() {
		return isVerifyQQ;
	}

	public void setIsVerifyQQ(int isVerifyQQ) {
		this.isVerifyQQ = isVerifyQQ;
	}

	public int getIsVerifyServiceman() {
		return isVerifyServiceman;
	}

	public void setIsVerifyServiceman(int isVerifyServiceman) {
		this.isVerifyServiceman = isVerifyServiceman;
	}

	public MatchmakerCfg getMatchmakerCfg() {
		return matchmakerCfg;
	}

	public void setMatchmakerCfg(MatchmakerCfg matchmakerCfg) {
		this.matchmakerCfg = matchmakerCfg;
	}

	public boolean isBoy() {
		return getGender() == 0;
	}
}
