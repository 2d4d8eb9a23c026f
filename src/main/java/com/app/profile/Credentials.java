/*
 * Mutable holder for a username and password, both defaulting to empty strings.
 */
package com.app.profile;

/**
 * 用户名和密码
 * 
 */
public class Credentials {
	public String		username	= "";
	public String		password	= "";
}
