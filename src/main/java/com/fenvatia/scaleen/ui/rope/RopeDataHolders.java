/*
 * Small static nested classes, each holding either one value or a few related values, plus several
 * empty classes whose type alone is what an instance carries. None of them do any checks: every
 * constructor stores its arguments exactly as given, including null. Some are read-only through
 * getters, some have setters, and a few expose fields at package or public level, so how a value
 * can change depends on the class.
 */
package com.fenvatia.scaleen.ui.rope;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.upgrade.FotaState;

import java.util.List;

public class RopeDataHolders {


    /**
     * The info may be null, as the annotation says, and getInfo returns it unchanged, so callers
     * must check for null.
     */
    public static class UpgradeInfoHolder {
        private final HardwareUpgradeBean info;

        public UpgradeInfoHolder(@androidx.annotation.Nullable HardwareUpgradeBean info) {
            this.info = info;
        }

        public HardwareUpgradeBean getInfo() {
            return info;
        }
    }

    /**
     * The code field is not final but has no setter, so code outside this package cannot change it
     * after construction.
     */
    public static class ResponseCodeHolder {
        private BleResponse.BleResponseCode code;

        public ResponseCodeHolder(BleResponse.BleResponseCode code) {
            this.code = code;
        }

        public BleResponse.BleResponseCode getCode() {
            return code;
        }
    }

    /**
     * Has no fields, so creating one signals only that something of this type happened.
     */
    public static class DefaultHolder {
    }

    /**
     * The value field has package access and no setter, so only code in this package can change it
     * after construction. MutableIntHolder adds a setter.
     */
    public static class IntHolder {
        int value;

        public IntHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The flag field has package access and no getter, so only code in this package can read it.
     */
    public static class FlagHolder {
        boolean flag;

        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class MarkerHolder { }

    public static class StringHolder {
        private final String text;

        public StringHolder(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Both progress and state can be changed after construction, so one instance can be updated in
     * place as a task moves on. Progress has no range check.
     */
    public static class FotaTaskHolder {
        private int progress;
        private FotaState state;

        public FotaTaskHolder(int progress, FotaState state) {
            this.progress = progress;
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public FotaState getState() {
            return state;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setState(FotaState state) {
            this.state = state;
        }
    }

    /**
     * The count and flag fields are public and also have setters, so writing a field directly or
     * calling its setter changes the same value.
     */
    public static class CountFlagHolder {
        public CountFlagHolder(int count, boolean flag) {
            this.count = count;
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int count;

        public boolean flag;
    }

    /**
     * Same as IntHolder but with a public setter, so the value can change after construction.
     */
    public static class MutableIntHolder {
        int value;

        public MutableIntHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Has no fields, so only its type tells it apart from the other empty marker classes.
     */
    public static class EmptyMarker {}

    public static class NullMarker {}

    /**
     * Both strings can be replaced through setters, and null is accepted.
     */
    public static class StringPairHolder {

        private String first;

        private String second;

        public StringPairHolder(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getRecords.
     */
    public static class DailyRecordsHolder {

        private RopeDailyBean today;
        private List<RopeDailyBean> records;

        public DailyRecordsHolder(RopeDailyBean today, List<RopeDailyBean> records) {
            this.today = today;
            this.records = records;
        }

        public List<RopeDailyBean> getRecords() {
            return records;
        }

        public RopeDailyBean getToday() {
            return today;
        }
    }

    /**
     * Holds today's entry and two separate lists, all replaceable through setters. The lists are
     * kept as the same references that were passed in.
     */
    public static class DailySplitHolder {
        private RopeDailyBean today;
        private List<RopeDailyBean> records;
        private List<RopeDailyBean> history;

        public DailySplitHolder(RopeDailyBean today, List<RopeDailyBean> records, List<RopeDailyBean> history) {
            this.today = today;
            this.records = records;
            this.history = history;
        }

        public List<RopeDailyBean> getHistory() {
            return history;
        }

        public RopeDailyBean getToday() {
            return today;
        }

        public List<RopeDailyBean> getRecords() {
            return records;
        }

        public void setHistory(List<RopeDailyBean> history) {
            this.history = history;
        }

        public void setToday(RopeDailyBean today) {
            this.today = today;
        }

        public void setRecords(List<RopeDailyBean> records) {
            this.records = records;
        }
    }
}
