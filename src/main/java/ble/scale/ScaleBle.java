/*
 * Static entry point to the scale's Bluetooth layer. Name tests classify a device from its
 * advertised name. Most other methods forward to BleCore or to the shared
 * ScaleLocalBluetoothInstance, mostly through Companion.getInstance(), and initBle prepares both.
 * getLastDevice reads the saved device from AppDataManager's preferences instead.
 */
package ble.scale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scale.common.EnumBleUserOpt;
import com.fenvatia.scale.logic.bean.YmDevicesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.ble.WriteNormalUserUnitObserver;
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor;
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance;

import appdata.AppDataManager;

/*
*  蓝牙API 部分
 */
public class ScaleBle {

    //蓝牙是否打开
    @Nullable
    public static boolean isBleOpen() {
        return BleCore.getInstance().isBleOpen();
    }

    /**
     * Name tests upper-case the name and look for a fixed tag anywhere in it, so matching ignores
     * case and position; a null name gives false.
     */
    public static boolean isIsmw2(String deviceName){
        return deviceName!=null && deviceName.toUpperCase().contains("FENVATIA-ISMW2");
    }

    public static boolean isIsmw2OrIs2p(String deviceName){
        return deviceName!=null && ( deviceName.toUpperCase().contains("FENVATIA-ISMW2")
                || deviceName.toUpperCase().contains("FENVATIA-IS2P"));
    }

    public static boolean isScale3g(String deviceName){
        return deviceName!=null && ( deviceName.toUpperCase().contains("FENVATIA-SCALE-3G"));
    }

    public static boolean isFenvatiaAdv(String deviceName){
        return deviceName!=null && deviceName.toUpperCase().contains("FENVATIA-ADV");
    }

    /**
     * The broadcast (advertising) scale, which the formulas call "brdevices".
     */
    public static boolean isBrDevice(String deviceName) {
        // isBrDevice, isAdvancedDevice and isBroadcastScale all return exactly isFenvatiaAdv, so
        // they always agree.
        return isFenvatiaAdv(deviceName);
    }

    public static boolean isAdvancedDevice(String deviceName) {
        return isFenvatiaAdv(deviceName);
    }

    public static boolean isBroadcastScale(String deviceName) {
        return isFenvatiaAdv(deviceName);
    }
    public static boolean isScaleConnected(){
        // Connection state and name matching go through Companion statics, while readiness and the
        // commands below go through the shared instance from getInstance().
        return ScaleLocalBluetoothInstance.Companion.isConnected();
    }
    public static boolean isDeviceMatched(String deviceName) {
        return ScaleLocalBluetoothInstance.Companion.isDeviceMatched(deviceName);
    }

    @Nullable
    public static boolean isScaleReady() {
        return ScaleLocalBluetoothInstance.Companion.getInstance().isReady();
    }

    // 执行断连, 手动强制断开设备
    public static void disconnect() {
        LogManager.getInstance().info("scale", "执行断连");
        ScaleLocalBluetoothInstance.Companion.getInstance().disconnect();
    }

    /**
     * 初始化蓝牙
     *
     * */
    public static void initBle(@NonNull Context context) {
        // BleCore receives the Context before the scale instance's init runs.
        BleCore.getInstance().initModel(context);
        ScaleLocalBluetoothInstance.Companion.getInstance().init();
    }

    /**
     * 设置扫描模式
     *
     * */
    public static void setScanMode(int mode) {
        // The mode is handed unchanged to the instance's playRing.
        ScaleLocalBluetoothInstance.Companion.getInstance().playRing(mode);
    }

    public static void stopScale(){
        ScaleLocalBluetoothInstance.Companion.getInstance().stopScale();
    }

    public static void startMeasure() {
        ScaleLocalBluetoothInstance.Companion.getInstance().startMeasure();
    }

    @Nullable
    public static Boolean getDefaultFlag(){
        // Always null, so callers must handle a missing Boolean rather than unbox it.
        return null;
    }

    /**
     * 始终返回 false
     * */
    public static boolean isUnsupported(@Nullable String deviceName) {
        return false;
    }

    /**
     * 设置蓝牙秤测量参数
     *
     */
    public static void setDataParams(boolean disableQuickWeight, int chunkedType, int halfPointNumber) {
        // Quick weighing is only ever switched off here, never back on; the two numbers then go
        // unchanged to requestWifiNames.
        if (disableQuickWeight) {
            ScaleDataInterceptor.Companion.getInstance().disableQuickWeight();
        }
        ScaleLocalBluetoothInstance.Companion.getInstance().requestWifiNames(chunkedType, halfPointNumber);
    }

    public static void sendCommand(@NonNull String command) {
        ScaleLocalBluetoothInstance.Companion.getInstance().sendCommand(command);
    }

    public static void setCallback(ScaleBleInstance.ScaleCommands.CommandCallback callback) {
        ScaleLocalBluetoothInstance.Companion.getInstance().setCallback(callback);
    }

    /**
    * 关闭扫描操作
    * */
    public static void stopScan(){
        LogManager.getInstance().info("scale", "执行stopScan()");
        ScaleLocalBluetoothInstance.Companion.getInstance().stopScan();
    }

    /**
     * 设置用户信息给蓝牙秤
     * */
    public static void setUser(@Nullable UserBase userBase){
        ScaleLocalBluetoothInstance.Companion.getInstance().setUser(userBase);
    }

    public static void addOrUpdateUser(@Nullable UserBase user) {
        // Adds or updates through updateUser with the USER_ADD_OR_UPDATE operation and a null
        // third argument.
        ScaleLocalBluetoothInstance.Companion.getInstance().updateUser(user, EnumBleUserOpt.USER_ADD_OR_UPDATE,null);
    }

    /**
     * The delete's result is subscribed here with a WriteNormalUserUnitObserver, so the caller
     * gets nothing back to observe.
     */
    public static void deleteUser(@Nullable UserBase user) {
        // Not through updateUser: its write refuses a user of age 0, which a delete by id is.
        ScaleLocalBluetoothInstance.Companion.getInstance().deleteUser(user).subscribe(new WriteNormalUserUnitObserver());
    }

    public static void setUserIndex(int userIndex){
        // The index is passed unchanged to setWifiMode.
        ScaleLocalBluetoothInstance.Companion.getInstance().setWifiMode(userIndex);
    }

    public static void resetMeasure(){
        ScaleLocalBluetoothInstance.Companion.getInstance().resetMeasure();
    }

    public static void selectUser(UserBase userBase){
        ScaleLocalBluetoothInstance.Companion.getInstance().selectUser(userBase);
    }

    /**
     * 获取最后绑定的设备
     *
     * */
    @Nullable
    public static YmDevicesBean getLastDevice(){
        // An empty YmDevicesBean replaces a null from the preferences, so this method never
        // returns null.
        YmDevicesBean ymDevicesBean = AppDataManager.getInstance().getAppPrefs().getLastDevice();
        if(null == ymDevicesBean){
            ymDevicesBean = new YmDevicesBean();
        }
        return ymDevicesBean;
    }

}
