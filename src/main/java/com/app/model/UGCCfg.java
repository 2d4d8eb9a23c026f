package com.app.model;

import java.io.Serializable;

/**
 * 用户内容配置
 */
public class UGCCfg implements Serializable {

	private static final long serialVersionUID = 2279035575844340315L;
}
