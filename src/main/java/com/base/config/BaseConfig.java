package com.base.config;

/**
 * 基础库的全局配置.
 */
public class BaseConfig {

    /** 日志TAG */
    public static final String LOG_TAG = "aahl";

    /** 程序在存储卡上的目录名 */
    public static final String appDirName = "aahl";

    /** 接口地址后缀 */
    public static final String URL_SUFFIX = ".go";

    /** 同 {@link #URL_SUFFIX} */
    public static final String urlSuffix = URL_SUFFIX;
}
