package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;

import java.util.ArrayList;

public class LoginResponse {

	private String id;// 用户ID，为空或0时需要重新登录
	private User user;// 用户信息
	private String token;
	private String sessionId;
	private String regTime;// 注册时间
	private ArrayList<String> recallTags;
	private int isShowOneYuanDialog;
	private int isShowTweetMsg;
	private String recommendUrl;
	private int friendMsgUnreadNum;// 好友消息未读数
	private int isShowService;
	private int isShowUploadImg;
	private int isShowPraiseDialog;
	private ArrayList<UserBase> listUser;// PK用户列表
	private int tweetMsgUnreadNum;// 吐槽消息未读数
	private int isShowSayHelloButlerDialog;// 是否显示打招呼管家弹窗
	private int isShowSign;// 是否显示签到：1是
	private int hasSignCount;// 已签到天数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public int getIsShowTweetMsg() {
		return isShowTweetMsg;
	}

	public void setIsShowTweetMsg(int isShowTweetMsg) {
		this.isShowTweetMsg = isShowTweetMsg;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public int getIsShowService() {
		return isShowService;
	}

	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}

	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}

	public int getIsShowPraiseDialog() {
		return isShowPraiseDialog;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}

	public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
		this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
	}

	public int getIsShowSign() {
		return isShowSign;
	}

	public void setIsShowSign(int isShowSign) {
		this.isShowSign = isShowSign;
	}

	public int getHasSignCount() {
		return hasSignCount;
	}

	public void setHasSignCount(int hasSignCount) {
		this.hasSignCount = hasSignCount;
	}

}
