/*
 * Holds compile-time constant switches for logging and debug tools, the build type name and a
 * package name.
 */
package com.fenvatia.scale.lib.util;

/**
 * 此类用于设置一些通用属性.
 */

public final class AppConfig {
    /**
     * 日志开关
     */
    public static final boolean ENABLE_LOG = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_DEBUG_TOOLS = false;

    public static final String PACKAGE_NAME = "com.fenvatia.scale.lib.util";
}
