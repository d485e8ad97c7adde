/*
 * Holds one exercise's type, name, duration, calories and a selection flag, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor, reached
 * through CREATOR, write and read the same four fields in the same order: name, type, duration,
 * then calories.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动类的通用类
 */
public class ExerciseModule implements Parcelable {
    private int type = 0;
    private String name = null;
    private int duration = 0;
    private int calories = 0;
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR always starts with
     * selectState 0.
     */
    private int selectState = 0;

    public ExerciseModule() {
    }

    /**
     * Rebuilds instances through the Parcel constructor below, so that constructor's read order
     * must follow writeToParcel.
     */
    public static final Creator<ExerciseModule> CREATOR = new Creator<ExerciseModule>() {
        @Override
        public ExerciseModule createFromParcel(Parcel source) {
            return new ExerciseModule(source);
        }

        @Override
        public ExerciseModule[] newArray(int size) {
            return new ExerciseModule[size];
        }
    };

    /**
     * 1 while the exercise is chosen in the add list, else 0.
     */
    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public int getCalories() {
        return calories;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the reads at the Parcel constructor, because Parcel data is
        // positional and a swap would shift every later field.
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.duration);
        dest.writeInt(this.calories);

    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Reads name, type, duration, calories in the order writeToParcel wrote them.
     */
    public ExerciseModule(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.duration = in.readInt();
        this.calories = in.readInt();
    }


}
