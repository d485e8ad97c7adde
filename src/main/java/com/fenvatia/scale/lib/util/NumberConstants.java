/*
 * Holds shared integer constants, of which only zero is defined.
 */
package com.fenvatia.scale.lib.util;

/**
 * 常用数字常量
 */
public class NumberConstants {

    public static final int ZERO = 0;//零

}
