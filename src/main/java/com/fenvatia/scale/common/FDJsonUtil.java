/*
 * Wraps fastjson parsing and serialisation so that failures don't reach the caller as exceptions.
 * Each method catches parse errors, records them through logParseError and returns a fallback
 * instead: a fresh instance, null or an empty list.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

/**
 * JSON解析类
 */
public class FDJsonUtil {
    //通用异常
    static class JSONParserException extends Exception {
        /**
         * Logs the message to LogManager under the "dev" tag as soon as the exception is built.
         */
        JSONParserException(String str) {
            super(str);
            LogManager.getInstance().error("dev", str);
        }
    }

    /**
     * JSON string 解析为Object
     */
    public static <T> T parseObject(String jsonString, Class<T> classType) {
        T object;
        try {
            object = JSON.parseObject(jsonString, classType);
        }catch(Exception ex) {
            logParseError();
            // After a parse failure the caller gets a new instance built with the no-argument
            // constructor. Null is returned only if that class can't be instantiated.
            try {
                object = classType.newInstance();
            } catch (InstantiationException | IllegalAccessException e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return object;
    }

    /**
     * 解析并返回一个类的String字段，注意如果发现这个类没有这个字段，那么默认返回null
     */
    public static String getStringField(String jsonString, String key) {
        JSONObject jsonObject;
        // Null arguments are only logged; parsing still goes ahead.
        if (null == jsonString || key == null) {
            logParseError();
        }

        try {
            jsonObject = JSON.parseObject(jsonString);
        }catch(Exception ex) {
            jsonObject = null;

            logParseError();
        }

        if (null == jsonObject) {
            logParseError();
            return null;
        }
        // A key absent from the object yields null.
        return jsonObject.getString(key);
    }

    /**
     * Builds and catches its own exception, so each call both writes to LogManager and prints a
     * stack trace.
     */
    private static void logParseError() {
        try {
            throw new JSONParserException("解析JSON出错");
        }catch(JSONParserException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * JSON string 解析为List<T>
     */
    public static <T> List<T> parseArray(String jsonString, Class<T> classType) {
        // Starts as an empty list so that a parse that throws returns an empty list.
        List<T> object = new ArrayList<T>();
        if (jsonString == null) {
            logParseError();
        }
        try {
            object = JSON.parseArray(jsonString, classType);
        }catch(Exception ex) {
            logParseError();
        }

        return object;
    }

    /**
     * JSON string 解析为List<T>，需要先解析field字段
     */
    public static <T> List<T> parseArrayField(String jsonString, String field, Class<T> classType) {
        List<T> arr = new ArrayList<T>();
        JSONObject jsonObject;
        if (null == jsonString || field == null) {
            logParseError();
        }

        try {
            jsonObject = JSON.parseObject(jsonString);
        }catch(Exception ex) {
            jsonObject = null;
            logParseError();
        }

        // The field is read as a string, and that text is parsed again as a list; a missing field
        // gives an empty list. Example: {"items":[...]} with field "items" yields the parsed
        // items.
        if (jsonObject == null || jsonObject.getString(field) == null) {
            logParseError();
            return arr;
        }

        return parseArray(jsonObject.getString(field).toString(), classType);
    }

    /**
     * Object 解析为 Json String
     */
    public static <T> String toJsonString(Object object) {
        String jsonString;


        try {
            jsonString = JSON.toJSONString(object);
        }catch(Exception ex) {
            // A serialisation failure returns null.
            jsonString = null;
            logParseError();
        }

        return jsonString;
    }
}
