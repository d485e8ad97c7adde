/*
 * Persists device selection and binding state in the private scale_preference SharedPreferences
 * file. The device list chosen at registration is kept as raw JSON, the bound scale's fields as
 * separate keys, and a network-matched ScalesBean as one fastjson string. Binding is written by
 * saveBindDevice and read back into a fresh ScalesBean by getBindDevice, while the matched bean
 * goes through saveMatchBean, getMatchBean and clearMatchBean. All writes use a synchronous
 * commit.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;

import java.util.ArrayList;
import java.util.List;

public class ScalePrefs {
    private static final String PREFS_NAME = "scale_preference";
    private static SharedPreferences prefs;
    //注册选择的设备
    private static final String KEY_SELECT_DEVICE = "register_select_device";
    //绑定成功的设备信息
    private static final String KEY_HAVE_WIFI = "bind_device_have_wifi";
    private static final String KEY_DEVICE_NAME = "bind_device_name";
    private static final String KEY_DEVICE_MODEL = "bind_device_model";
    private static final String KEY_DEVICE_ID = "bind_device_id";
    private static final String KEY_PRODUCT_ID = "bind_product_id";
    //配网匹配到的设备
    private static final String KEY_MATCH_BEAN = "bind_match_bean";

    public static void clearBindInfo() {
        SharedPreferences.Editor ed = getPrefs().edit();
        // Only the wifi flag, name, device id and product id are reset. Model, picture URL,
        // product name, device name and MAC address keep their stored values.
        ed.putBoolean(KEY_HAVE_WIFI, false);
        ed.putString(KEY_DEVICE_NAME, "");
        ed.putInt(KEY_DEVICE_ID, -1);
        ed.putInt(KEY_PRODUCT_ID, -1);
        ed.commit();
    }

    public static void clearMatchBean() {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.remove(KEY_MATCH_BEAN);
        ed.commit();
    }

    public static ScalesBean getBindDevice() {
        ScalesBean bean = new ScalesBean();
        // A new bean is built on each call. Missing ids read as -1 and missing text as an empty
        // string, which matches what clearBindInfo writes.
        bean.setDeviceId(getPrefs().getInt(KEY_DEVICE_ID, -1));
        bean.setName(getPrefs().getString(KEY_DEVICE_NAME, ""));
        bean.setProductName(getPrefs().getString("product_product_name", ""));
        bean.setProductPictureUrl(getPrefs().getString("product_picture_url", ""));
        bean.setDeviceName(getPrefs().getString("product_device_name", ""));
        bean.setMacNo(getPrefs().getString("device_mac_no", ""));
        bean.setProductModel(getPrefs().getString(KEY_DEVICE_MODEL, ""));
        bean.setProductId(getPrefs().getInt(KEY_PRODUCT_ID, -1));
        return bean;
    }

    public static ScalesBean getMatchBean() {
        String json = getPrefs().getString(KEY_MATCH_BEAN, "");
        // Any string shorter than five characters, including an absent key, is treated as no match
        // and returns null before reaching the parser.
        if (json == null || json.length() < 5) {
            return null;
        }
        return JSON.parseObject(json, ScalesBean.class);
    }

    public static List<MainDevicesBean> getSelectDevices() {
        String selectJson = getPrefs().getString(KEY_SELECT_DEVICE, "");
        // A string that fails CommonUtils.isValid gives a new empty list rather than null.
        if (CommonUtils.isValid(selectJson)) {
            return FDJsonUtil.parseArray(selectJson, MainDevicesBean.class);
        }
        return new ArrayList<MainDevicesBean>();
    }

    public static SharedPreferences getPrefs() {
        if (null == prefs) {
            prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    //保存绑定成功的设备信息
    public static void saveBindDevice(ScalesBean bean) {
        SharedPreferences.Editor ed = getPrefs().edit();
        // The bean's getters are stored as they are, and these keys must stay in step with the
        // ones read in getBindDevice.
        ed.putString(KEY_DEVICE_MODEL, bean.getProductModel());
        ed.putString(KEY_DEVICE_NAME, bean.getName());
        ed.putString("product_picture_url", bean.getProductPictureUrl());
        ed.putString("product_product_name", bean.getProductName());
        ed.putString("product_device_name", bean.getDeviceName());
        ed.putString("device_mac_no", bean.getMacNo());
        ed.putInt(KEY_DEVICE_ID, bean.getDeviceId());
        ed.putInt(KEY_PRODUCT_ID, bean.getProductId());
        ed.commit();
    }

    public static void saveMatchBean(ScalesBean bean) {
        SharedPreferences.Editor ed = getPrefs().edit();
        // fastjson serialises the whole bean, and getMatchBean parses it back with the same
        // library into a ScalesBean.
        String json = JSON.toJSONString(bean);
        ed.putString(KEY_MATCH_BEAN, json);
        ed.commit();
    }

    public static void saveSelectDevice(String json) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putString(KEY_SELECT_DEVICE, json);
        ed.commit();
    }
}
