package com.brinetec.android.plugin.config;

/**
 * 生产环境（"01"）可轮换的服务域名，BrinetecConfig按domainIndex取用
 */
final class DomainList {
	static final String[] domains = { "mobile.brinetec.com" };
}
