/*
 * Methods a profile-editing screen implements so other code can switch its displayed page by index
 * and set the value of each edited profile field.
 */
package com.app.callback;

public interface ProfileEditView {
		
	public void replaceFragment(int currentItem);
	public void setCharacter(String character);
	public void setHobby(String hobby);
	public void setJob(String job);
	public void setStature(String stature);
	public void setIncome(String income);
	public void setLikeType(int type);
	public void setOption(int option);
	public void setNickName(String nickName);

}
