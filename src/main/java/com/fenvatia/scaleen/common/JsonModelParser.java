/*
 * Turns server JSON into app beans: arrays of weight records become WeightInfo or WeightChart
 * lists, and user objects become UserBase. Each parser makes one fresh bean per array element and
 * reads every field by key with the org.json opt methods, so a missing key gives a fallback value
 * instead of an exception. Numbers that arrive as strings are passed through the CommonUtils parse
 * helpers with explicit fallbacks. Optional text fields are copied only when CommonUtils.isValid
 * accepts them; otherwise the bean keeps its own default. Both weight parsers also read the
 * heightAndAge field, which is a string holding a second JSON object.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.fenvatia.utils.common.DateUtils2;

/**
 * @description Json to Model
 */
public class JsonModelParser <T>{

    /**
     * Parse WeightInfo Data From JSON.
     *
     * @param weightArray
     * @return List<WeightInfo>
     */
    public static List<WeightInfo> parseWeightInfos(JSONArray weightArray)
            throws JSONException {

        List<WeightInfo> listWeight = new ArrayList<WeightInfo>();

        for (int i = 0; i < weightArray.length(); i++) {
            // Each element must be a JSON object. Any other element fails this cast with
            // ClassCastException and stops the whole parse.
            JSONObject jsonSingleObject = (JSONObject) weightArray.get(i);

            WeightInfo weightInfo = new WeightInfo();

            // The local id is set to 0, and the server's row number goes into weightId from the
            // "objRow" key.
            weightInfo.setId(0);

            weightInfo
                    .setWeightId(jsonSingleObject.optInt("objRow", 0));

            weightInfo.setUserId(jsonSingleObject.optInt("userId", 0));

            // optString returns an empty string for a missing key, so the parse helper gets "" and
            // 0 is passed as its fallback.
            weightInfo.setFat(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("fat"), 0));

            weightInfo.setBmi(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bmi"), 0));

            weightInfo.setBone(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bone"), 0));

            weightInfo.setBmr(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bmr"), 0));

            weightInfo.setCreateTime(DateUtils2.parseDateWithFormat(jsonSingleObject.optString("createTime"), EnumDateFormatter.DATE_TIME_STR));

            // A device string is copied only when isValid accepts it; otherwise the bean's own
            // default for that field is left in place.
            if (CommonUtils.isValid(jsonSingleObject
                    .optString("deviceName"))) {
                weightInfo.setDeviceName(jsonSingleObject
                        .optString("deviceName"));
            }

            if (CommonUtils.isValid(jsonSingleObject
                    .optString("deviceNo"))) {
                weightInfo.setDeviceNo(jsonSingleObject.optString("deviceNo"));
            }

            if (CommonUtils.isValid(jsonSingleObject
                    .optString("deviceUUID"))) {
                weightInfo.setDeviceUUID(jsonSingleObject
                        .optString("deviceUUID"));
            }

            weightInfo.setKcal(jsonSingleObject
                    .optInt("kcal", 0));

            weightInfo.setSomaAge(jsonSingleObject
                    .optInt("somaAge", 0));

            if (CommonUtils.isValid(jsonSingleObject.optString("macNo"))) {
                weightInfo.setMacNo(jsonSingleObject
                        .optString("macNo"));
            }

            weightInfo.setMuscle(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("muscle"), 0));

            // Every record built from this array is marked as already synced to the cloud.
            weightInfo.setSyncCloud(true);

            weightInfo.setVisceraFat(jsonSingleObject.optInt(
                    "visceraFat", 0));

            weightInfo.setWater(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("water"), 0));

            weightInfo.setWeight(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("weight"), 0));

            weightInfo.setResistance(jsonSingleObject
                    .optInt("resistance", 0));

            weightInfo.setSyncCloudTime(DateUtils2.parseDateWithFormat(jsonSingleObject.optString("syncTime"), EnumDateFormatter.DATE_TIME_STR));

            // A missing dataType gives "0". Any non-numeric text makes Short.valueOf throw
            // NumberFormatException, which ends the whole list.
            weightInfo.setDataSource(Short.valueOf(jsonSingleObject.optString(
                    "dataType", "0")));

            weightInfo.setDeviceVersion(jsonSingleObject.optString(
                    "deviceVer", "0"));

            /**
             * set protein
             */
            weightInfo.setProtein(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("protein"), 0));

            /**
             * set visfat
             */
            weightInfo.setVisfat(jsonSingleObject.optInt("visFat", 0));

            /**
             * set skeletalMuscle
             */
            weightInfo.setSkeletalMuscle(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("skeletalMuscle"), 0));
            
            // heightAndAge is itself JSON text, for example {"h":170,"age":30}, which sets
            // userHeight to 170 and userAge to 30. Keys missing from it leave those fields
            // untouched. Text that is not valid JSON throws JSONException out of the method, so no
            // list is returned.
            String jsonString = jsonSingleObject.optString("heightAndAge");
            if(StringHelper.isNotNullOrEmpty(jsonString)){
            	JSONObject jo = new JSONObject(jsonString);
            	if (jo.has("h")) {
            		weightInfo.setUserHeight(jo.optInt("h", 0));
            	}
            	if (jo.has("age")) {
            		weightInfo.setUserAge(jo.optInt("age", 0));
            	}
            }

            listWeight.add(weightInfo);

        }
        return listWeight;
    }

    /**
     * Parse WeightChart Data from the JSON;
     *
     * @param weightArray
     * @return List<WeightChart>
     * @throws JSONException
     */
    public static List<WeightChart> parseWeightCharts(JSONArray weightArray)
            throws JSONException {

        List<WeightChart> listWeight = new ArrayList<WeightChart>();

        // A null array gives an empty list rather than an exception, unlike the other two list
        // parsers.
        if (weightArray == null) {
            return listWeight;
        }

        for (int i = 0; i < weightArray.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, and that ends
            // the whole parse.
            JSONObject jsonSingleObject = weightArray.getJSONObject(i);

            WeightChart weightChart = new WeightChart();

            weightChart.setId(0);

            weightChart.setwChartId(jsonSingleObject
                    .optLong("id", 0));

            weightChart.setUserId(jsonSingleObject
                    .optInt("userId", 0));

            weightChart.setWeightId(jsonSingleObject.optLong(
                    "weightId", 0));

            weightChart.setWeight(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("weight"), 0));

            weightChart.setResistance(jsonSingleObject.optInt(
                    "resistance", 0));

            weightChart.setFat(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("fat"), 0));

            weightChart.setBmi(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bmi"), 0));

            weightChart.setBmr(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bmr"), 0));

            weightChart.setBone(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("bone"), 0));

            weightChart.setKcal(jsonSingleObject.optInt("kcal", 0));

            weightChart.setMuscle(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("muscle"), 0));

            weightChart.setVisceraFat(jsonSingleObject.optInt(
                    "visceraFat", 0));

            weightChart.setWater(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("water"), 0));

            weightChart.setSomaAge(jsonSingleObject.optInt("somaAge",
                    0));
            
            // A record is kept only when createTime is present and parses with DATE_TIME_STR.
            // Other records are logged and skipped, so the result can be shorter than the input
            // and its indexes may not line up with the array's.
            if (!CommonUtils.isNullOrEmpty(jsonSingleObject.optString("createTime"))
                    && DateUtils2.parseDateWithFormat(jsonSingleObject.optString(
                    "createTime"), EnumDateFormatter.DATE_TIME_STR) != null) {
                weightChart.setCreateTime(DateUtils2.parseDateWithFormat(jsonSingleObject.optString("createTime"), EnumDateFormatter.DATE_TIME_STR));

                weightChart.setNumYear(jsonSingleObject.optInt(
                        "numYear", 0));

                weightChart.setNumQuarter(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("numQuarter"), (short) 0));

                weightChart.setNumMonth(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("numMonth"), (short) 0));

                weightChart.setNumWeek(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("numWeek"), (short) 0));

                weightChart.setNumDay(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("numDay"), (short) 0));

                weightChart.setDateNum(jsonSingleObject.optInt(
                        "dateNum", 0));

                // syncTime goes through parseDateOrNull without a format, unlike createTime, which
                // is parsed with DATE_TIME_STR.
                weightChart.setSyncTime(DateUtils2.parseDateOrNull(jsonSingleObject
                        .optString("syncTime")));

                // parseBoolean is true only for "true" in any letter case, so a missing key, which
                // gives "", reads as false.
                weightChart.setDeleted(Boolean.parseBoolean(jsonSingleObject
                        .optString("deleted")));

                weightChart.setProtein(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("protein"), 0));

                weightChart.setVisfat(jsonSingleObject.optInt("visFat",
                        0));

                weightChart.setTimeStamp(jsonSingleObject.optInt(
                        "timeStamp", 0));
                
                weightChart.setSkeletalMuscle(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("skeletalMuscle"), 0));

                // This tests the raw JSON value rather than the bean. A timeStamp that is missing
                // or 0 is replaced with createTime converted by DateUtils2.toSeconds.
                if(jsonSingleObject.optInt(
                        "timeStamp", 0) == 0 && weightChart.getCreateTime() != null){
                    weightChart.setTimeStamp(DateUtils2.toSeconds(weightChart.getCreateTime()));
                }
                
                // The same heightAndAge handling as in parseWeightInfos: only keys that are
                // present are applied, and invalid JSON throws out of the method.
                String jsonString = jsonSingleObject.optString("heightAndAge");
                if(StringHelper.isNotNullOrEmpty(jsonString)){
                	JSONObject jo = new JSONObject(jsonString);
                	if (jo.has("h")) {
                		weightChart.setUserHeight(jo.optInt("h", 0));
                	}
                	if (jo.has("age")) {
                		weightChart.setUserAge(jo.optInt("age", 0));
                	}
                }

                listWeight.add(weightChart);
            } else {
                LogManager.getInstance().error("JsonToModels", "createTime is null or createTime Format not correct");
            }

        }
        return listWeight;
    }

    /**
     * Parse UserBase List Data from json.
     *
     * @param userBaseArray
     * @return
     */
    public static List<UserBase> parseUserBases(JSONArray userBaseArray)
            throws JSONException {
        // An empty array gives an empty list. Each element is handed to parseUserBase, and an
        // element that is not an object makes getJSONObject throw JSONException.
        List<UserBase> listUserBases = new ArrayList<>();

        for (int i = 0; i < userBaseArray.length(); i++) {
            JSONObject jsonSingleObject = userBaseArray.getJSONObject(i);

            listUserBases.add(parseUserBase(jsonSingleObject));
        }

        return listUserBases;
    }

    /**
     * Single User Model.
     * @param jsonSingleObject
     * @return
     */
	public static UserBase parseUserBase(JSONObject jsonSingleObject) {
		UserBase userBase = new UserBase();
        // A null object gives a UserBase with nothing set beyond the bean's own defaults.
        if (jsonSingleObject == null){
        	return userBase;
        }

        userBase.setUserId(jsonSingleObject.optInt("userId", 0));

        // The password and the token fields below are copied only when isValid accepts them, so
        // otherwise the bean keeps its own default for that field.
        if (CommonUtils.isValid(jsonSingleObject.optString("password"))) {
            userBase.setPassword(jsonSingleObject.optString("password"));
        }

        userBase.setStatus(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("status"), (short) 0));

        if (CommonUtils.isValid(jsonSingleObject.optString("avatarUrl"))) {
            userBase.setAvatarUrl(jsonSingleObject.optString("avatarUrl"));
        }

        userBase.setFirstFat(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("firstFat"), 0));

        userBase.setBasisWeight(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("basisWeight"), 0));

        userBase.setBbsId(jsonSingleObject.optInt("bbsId", 0));

        userBase.setBirthday(jsonSingleObject.optInt("birthday", 0));

        userBase.setBust(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("bust"), (short) 0));

        if (CommonUtils.isValid(jsonSingleObject.optString("eMail"))) {
            userBase.seteMail(jsonSingleObject.optString("eMail"));
        }
        userBase.setFirstWeight(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("firstWeight"), 0));

        userBase.setHeight(jsonSingleObject.optInt("height", 0));
        
        // When heightUnit is missing, 1 is used, while most other numeric fields fall back to 0.
        userBase.setHeightUnit(jsonSingleObject.optInt("heightUnit", 1));

        userBase.setFirstWeight(CommonUtils.parseFloatOrDefault(jsonSingleObject.optString("firstWeight"), 0));

        /**
         * set NickName
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("nickName"))) {
            userBase.setNickName(jsonSingleObject.optString("nickName"));
        }

        /**
         * set Description
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("description"))) {
            userBase.setDescription(jsonSingleObject.optString("description"));
        }

        /**
         * set indexImgUrl
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("indexImgUrl"))) {
            userBase.setIndexImgUrl(jsonSingleObject.optString("indexImgUrl"));
        }

        /**
         * set phoneNo
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("phoneNo"))) {
            userBase.setPhoneNo(jsonSingleObject.optString("phoneNo"));
        }

        /**
         * set qqNo
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("qqNo"))) {
            userBase.setQqNo(jsonSingleObject.optString("qqNo"));
        }

        /**
         * set realname
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("realName"))) {
            userBase.setRealName(jsonSingleObject.optString("realName"));
        }

        /**
         * set accessToken
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("accessToken"))) {
            userBase.setAccessToken(jsonSingleObject.optString("accessToken"));
        }

        /**
         * set refreshToken
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("refreshToken"))) {
            userBase.setRefreshToken(jsonSingleObject.optString("refreshToken"));
        }

        /**
         * set randomKey
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("randomKey"))) {
            userBase.setRandomKey(jsonSingleObject.optString("randomKey"));
        }

        /**
         * set loginToken
         */
        if (CommonUtils.isValid(jsonSingleObject.optString("loginToken"))) {
            userBase.setLoginToken(jsonSingleObject.optString("loginToken"));
        }

        userBase.setRegisterType(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("registerType"), (short) 0));

        userBase.setSex(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("sex"), (short) 0));

        userBase.setStatus(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("status"), (short) 0));
       
        // 单位3和0都按单位1处理
        if (jsonSingleObject.optString("unit").equals("3")) {
        	userBase.setUnit((short) 1);
        } else if (jsonSingleObject.optString("unit").equals("0")) {
        	userBase.setUnit((short) 1);
        } else {
        	userBase.setUnit(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("unit"), (short) 1));
        }

        // userName is always set, to "" when isValid rejects the value, so it is never left at the
        // bean's default.
        if (CommonUtils.isValid(jsonSingleObject.optString("userName"))) {
        	userBase.setUserName(jsonSingleObject.optString("userName"));
        } else {
        	userBase.setUserName("");
        }

        userBase.setWaistLine(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("waistLine"), (short) 0));

        if (CommonUtils.isValid(jsonSingleObject.optString("weiBoNo"))) {
            userBase.setWeiBoNo(jsonSingleObject.optString("weiBoNo"));
        }

        if (CommonUtils.isValid(jsonSingleObject.optString("weiXinNo"))) {
            userBase.setWeiXinNo(jsonSingleObject.optString("weiXinNo"));
        }
        
        // optInt without a fallback gives 0 when puId is missing or not numeric.
        userBase.setPUId(jsonSingleObject.optInt("puId"));
        
        // relevanceName is applied only when the key exists and its text is not "null", so a JSON
        // null leaves the bean's value untouched.
        if (jsonSingleObject.has("relevanceName") && !jsonSingleObject.optString("relevanceName").equals("null")) {
        	userBase.setRelevanceName(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("relevanceName"), (short) 0));
        }
        
        // The JSON key "existDevice" fills the bean's ExitDevice field, with 1 used when the value
        // is missing.
        userBase.setExitDevice(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("existDevice"), (short) 1));
        
        // bodyType falls back to -1 rather than 0, so a missing value stays apart from a real type
        // 0.
        userBase.setBodyType(CommonUtils.parseShortOrDefault(jsonSingleObject.optString("bodyType"), (short) -1));

        return userBase;
    }
}
