/*
 * Maps one row of the score_doc table through ORMLite. Each row pairs a text (doc) with a score
 * band from startScore to endScore, for one sex code and one language code. The public COLUMN_
 * constants repeat the column names so query code can use them instead of string literals. No
 * field is marked as an id, so ORMLite DAO calls that need one, such as update or deleteById,
 * cannot address a single row.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分数对应的文本表
 *
 */
@DatabaseTable(tableName = "score_doc")
public class ScoreDoc {

    public static final String COLUMN_SEX = "sex";
    public static final String COLUMN_DOC = "doc";
    public static final String COLUMN_START_SCORE = "start_score";
    public static final String COLUMN_END_SCORE = "end_score";
    public static final String COLUMN_LANG = "lang";

    /**
     * sex is a plain int; nothing in this class limits it to the two codes named beside the field.
     */
    @DatabaseField(columnName = COLUMN_SEX)
    private int sex;                // 性别 0：女 1：男

    @DatabaseField(columnName = COLUMN_DOC)
    private String doc;             // 称重记录对应的分数相关

    @DatabaseField(columnName = COLUMN_START_SCORE)
    private int startScore;         // 开始分数

    @DatabaseField(columnName = COLUMN_END_SCORE)
    private int endScore;           // 结束分数

    @DatabaseField(columnName = COLUMN_LANG)
    private int lang;               // 语言

    public String getDoc() {
        return doc;
    }

    public int getEndScore() {
        return endScore;
    }

    public int getLang() {
        return lang;
    }

    public int getSex() {
        return sex;
    }

    public int getStartScore() {
        return startScore;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setEndScore(int endScore) {
        this.endScore = endScore;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartScore(int startScore) {
        this.startScore = startScore;
    }
}
