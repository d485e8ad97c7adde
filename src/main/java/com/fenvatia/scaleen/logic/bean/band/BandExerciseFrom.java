/*
 * Maps one row of the band_exercise_from table through ORMLite, pairing a user id with an exercise
 * id and an exercise name. The class holds only getters and setters, with no logic.
 */
package com.fenvatia.scaleen.logic.bean.band;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "band_exercise_from")
public class BandExerciseFrom implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id = 0; // 自增id

	@DatabaseField(columnName = USER_ID_COLUMN, defaultValue = "0")
	private long userId = 0; // 用户id

	@DatabaseField(columnName = EXERCISE_ID_COLUMN, defaultValue = "0")
	private int exerciseId = 0;
	
	/**
	 * The Java field starts as null, while the table column default is the string "0".
	 */
	@DatabaseField(columnName = EXERCISE_NAME_COLUMN, defaultValue = "0")
	private String exerciseName = null;

	public BandExerciseFrom() {
		super();
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public String getExerciseName() {
		return exerciseName;
	}

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public int getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(int exerciseId) {
		this.exerciseId = exerciseId;
	}
	
	public void setExerciseName(String exerciseName) {
		this.exerciseName = exerciseName;
	}

	/**
	 * These constants are private, so only this class's annotations can use them. The id field
	 * uses the literal "id" rather than ID_COLUMN.
	 */
	private static final String ID_COLUMN = "id";
	private static final String USER_ID_COLUMN = "user_id";
	private static final String EXERCISE_ID_COLUMN = "exercise_id";
	private static final String EXERCISE_NAME_COLUMN = "exercise_name";
	
}
