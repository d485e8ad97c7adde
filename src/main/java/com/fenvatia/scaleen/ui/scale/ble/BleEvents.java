/*
 * Defines the small event objects posted between screens during the Bluetooth connection flow.
 * CheckStateInfo pairs an EnumBleCheckState with a checked flag. TextHolder and FlagHolder each
 * wrap one mutable value, and DeviceTypeInfo carries an integer type and a name. BindSuccessEvent
 * carries the MAC, device name and bind id of a completed binding. The setters of DeviceTypeInfo
 * and BindSuccessEvent return the instance, so several fields can be set in one chained
 * expression.
 */
package com.fenvatia.scaleen.ui.scale.ble;

/**
 * 蓝牙连接过程界面流程事件定义类
 *
 */
public class BleEvents {
    /**检查状态*/
    public static class CheckStateInfo {

        /**
         * Leaves checked at its default of false; use the two-argument constructor to mark the
         * state as already checked.
         */
        public CheckStateInfo(EnumBleCheckState state) {
            this.state = state;
        }

        /**
         * No setters exist, so state and checked are fixed once a constructor returns.
         */
        private final EnumBleCheckState state;
        private boolean checked = false;

        public EnumBleCheckState getState() {
            return state;
        }

        public boolean isChecked() {
            return checked;
        }

        public CheckStateInfo(EnumBleCheckState state, boolean checked) {
            this.state = state;
            this.checked = checked;
        }
    }

    /**占位*/
    public static class Placeholder {
    }

    /**字符串事件*/
    public static class TextHolder {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**Bool holder*/
    public static class FlagHolder {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**类型及名称*/
    public static class DeviceTypeInfo {
        /**
         * Named values for the type field; setType stores any int without checking it against
         * these.
         */
        public static final int TYPE_FIRST = 100;
        public static final int TYPE_SECOND = 200;

        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public DeviceTypeInfo setType(int type) {
            this.type = type;
            return this;
        }

        public DeviceTypeInfo setName(String name) {
            this.name = name;
            return this;
        }
    }

    /** 绑定成功*/
    public static class BindSuccessEvent {
        private String macNo;
        private String deviceName;
        /**
         * Package-private, unlike the other fields, so code in this package can read or set it
         * directly without the chained setter.
         */
        long bindId;

        public long getBindId() {
            return bindId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getMacNo() {
            return macNo;
        }

        public BindSuccessEvent setBindId(long bindId) {
            this.bindId = bindId;
            return this;
        }

        public BindSuccessEvent setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public BindSuccessEvent setMacNo(String macNo) {
            this.macNo = macNo;
            return this;
        }

        @Override
        public String toString() {
            return "BindSuccessEvent{" +
                    ", macNo='" + macNo + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", bindId=" + bindId +
                    '}';
        }
    }
}
