package com.ixrivio.yunmaihttpsdk;

/*
 * 自动生成的文件。不要修改！
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixrivio.yunmaihttpsdk";
    public static final String BUILD_TYPE = "release";
}
