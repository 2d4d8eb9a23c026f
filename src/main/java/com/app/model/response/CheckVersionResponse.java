package com.app.model.response;

import java.io.Serializable;

public class CheckVersionResponse implements Serializable {

	private static final long serialVersionUID = 5238719473061124527L;

	private int isUpdate;// 是否有新版本：1有
	private String updateInfo;// 更新说明
	private int type;// 1强制升级，其它可暂不升级
	private String url;// 安装包下载地址
	private String releaseDate;// 发布日期
	private String newVersionCode;// 新版本号

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getNewVersionCode() {
		return newVersionCode;
	}

	public void setNewVersionCode(String newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

}
