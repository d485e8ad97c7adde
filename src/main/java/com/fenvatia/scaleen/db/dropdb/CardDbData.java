/*
 * Maps one row of table Carddbtable through ORMLite, pairing a card id with a boolean flag and a
 * comment count. The public constants let query code name the same columns that the field
 * annotations use.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Carddbtable")
public class CardDbData {
	public static final String COLUMN_CARDID = "cardid";
    public static final String COLUMN_ISZAN = "iszan";
    public static final String COLUMN_COMMENTNUM = "commentnum";
    public static final String COLUMN_ID = "id";
    /**
     * generatedId means the database assigns id on insert and ORMLite writes it back into the
     * object, so a new instance should leave it at 0.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long id;
    /**
     * The defaultValue strings become the column defaults in the table definition: 1 for the flag,
     * 0 for the comment count and card id.
     */
    @DatabaseField(columnName = COLUMN_ISZAN, defaultValue = "1")
    private boolean isZan;
    @DatabaseField(columnName = COLUMN_COMMENTNUM, defaultValue = "0")
    private int commentNum;
    @DatabaseField(columnName = COLUMN_CARDID, defaultValue = "0")
    private int cardId;
    
    public CardDbData() {
	}
    
    /**
     * Sets every column except id, which stays 0 so the database can generate it on insert.
     */
    public CardDbData(int cardid,boolean is,int num) {
    	this.cardId=cardid;
    	this.isZan=is;
    	this.commentNum=num;
	}
    public int getCardId() {
		return cardId;
	}
    public int getCommentNum() {
        return commentNum;
    }
    public long getId() {
        return id;
    }
    public boolean isZan() {
        return isZan;
    }
    public void setCardId(int cardId) {
		this.cardId = cardId;
	}
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setZan(boolean isZan) {
        this.isZan = isZan;
    }

    @Override
    public String toString() {
        return "CardDBData{" +
                "id=" + id +
                ", isZan=" + isZan +
                ", commentNum=" + commentNum +
                ", cardId=" + cardId +
                '}';
    }
}
