/*
 * Holds four column-name strings as static constants. The class is abstract, so it is only
 * referenced and never instantiated.
 */
package com.fenvatia.scaleen.db.dropdb;

/**
 * 公共列
 */
public abstract class CommonColumns  {

    public static final String ID = "id";
    public static final String MAC_NUMBER = "mac_number";
    public static final String DATE = "date";
    public static final String USER_ID = "user_id";
}
