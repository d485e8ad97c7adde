/*
 * Holds the summary row for comment messages: an unread count, a read flag, a link to the latest
 * CommentMessage and the id of the user the summary belongs to. summaryType is the table's primary
 * key and defaults to 4. As a result, every summary left at the default shares one id.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.messagecenter.data.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.base.DbModel;

import java.io.Serializable;

/**
 * 评论消息的,总结数据,包含未读数量,回复消息的详细内容，用户消息的用户ID
 *
 */
@DatabaseTable(tableName = "table_42")
public class CommentMessageSummary implements Serializable, DbModel {

    private static final long serialVersionUID = -2288174481370710181L;

    public static final String SUMMARY_TYPE = "c_01";

    public static final String COUNT = "c_02";

    public static final String IS_READ = "c_03";

    public static final String COMMENT_MESSAGE_KEY = "c_04";

    public static final String CURRENT_USER_ID = "c_05";

    /**
     * id = true makes this the primary key. The default 4 differs from the 3 and 2 used by
     * FansMessageSummary and LikeMessageSummary, so the summary kinds have distinct ids as long as
     * the defaults are kept.
     */
    @DatabaseField(columnName = SUMMARY_TYPE, id = true)
    private int summaryType = 4;
    @DatabaseField(columnName = COUNT)
    private int count;
    @DatabaseField(columnName = IS_READ)
    private boolean isRead;
    /**
     * A nullable foreign link holding the latest message's id; with foreignAutoRefresh, the whole
     * CommentMessage row is loaded along with the summary.
     */
    @DatabaseField(columnName = COMMENT_MESSAGE_KEY, foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private CommentMessage last;

    /**
     * A plain int column rather than a foreign key, so no User row is fetched with it.
     */
    @DatabaseField(columnName = CURRENT_USER_ID)
    private int currentUserId;

    public int getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(int summaryType) {
        this.summaryType = summaryType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public CommentMessage getLast() {
        return last;
    }

    public void setLast(CommentMessage last) {
        this.last = last;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Includes last, which prints the linked message through CommentMessage's own toString.
     */
    @Override
    public String toString() {
        return "CommentMessageSummary{" +
                "summaryType=" + summaryType +
                ", count=" + count +
                ", isRead=" + isRead +
                ", last=" + last +
                ", currentUserId=" + currentUserId +
                '}';
    }
}
