package com.base.util.file;

/**
 * 文件相关常量.
 */
public class FileConstants {

    /** 程序在存储卡上的目录(相对存储卡根目录) */
    public static final String APP_DIR = PathConfig.rootDir;
}
