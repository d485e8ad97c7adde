package com.fenvatia.scaleen.db.dropdb;

/**
 * 标记接口
 */
public interface RecordMarker {
}
