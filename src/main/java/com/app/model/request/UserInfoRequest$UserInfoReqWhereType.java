/*
 * Six int constants, numbered 0 to 5, grouped in one interface as the accepted codes for a
 * where-type value.
 */
package com.app.model.request;

public interface UserInfoRequest$UserInfoReqWhereType {

	int Where_YuanFen = 0;
	int Where_NearBy_People = 1;
	int Where_NearBy_NewThing = 2;
	int Where_PersonalLetterListRecentContact = 3;
	int Where_PersonalLetterList = 4;
	int Where_SearchUser = 5;
}
