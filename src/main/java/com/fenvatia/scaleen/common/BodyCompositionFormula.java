/*
 * Turns a scale reading and the user's profile into a WeightInfo record. buildWeightInfo takes the
 * fat percentage from the scale (firmware version 30 and up) or from the native
 * FormulaJNI.formFat, and passes it to FormulaJNI.formValue for the other metrics. It then sets
 * fat outside 5–75 % to 0 and derives protein and visceral-fat level with this class's Java
 * formulas. Readings from users under 18, with no usable fat or with no resistance keep weight and
 * BMI but zero every composition value. The other public methods compute BMR, protein, fat and
 * lean mass, and visceral level directly.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.logic.config.FormulaJNI;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.StandardRangeService;
import com.fenvatia.utils.log.LogManager;

import java.util.Locale;
import com.fenvatia.utils.common.DateUtils2;

public class BodyCompositionFormula {
    private static final String NULL_KEY = null;
    private final static float VISCERA_LOW_DIVISOR = 1.4f;
    private final static float VISCERA_HIGH_DIVISOR = 1.1f;
    private final static float VISCERA_GENDER_DIVISOR = 1.8f;
    private final static float VISCERA_DEFAULT_DIVISOR = 1.1f;


    /**
     * 计算蛋白质率
     *
     * @param weight 公斤
     *
     * @return 蛋白质率
     */
    public static float calcProteinRate(float bmi, float weight) {
        double proteinRate;
        // The offset from the 18 % baseline falls as BMI rises past 22 (fourth root of the excess)
        // and rises below 22 (cube root of the shortfall), and it is limited to ±2.5. BMI 24 gives
        // −1.19, so 16.81; BMI 14 gives +2, so 20.
        if (bmi > 22f) {
            proteinRate = 0 - Math.pow(bmi - 22, 0.25);
        } else {
            proteinRate = Math.pow(22 - bmi, 1f / 3);
        }
        if (proteinRate <= -2.5) {
            proteinRate = -2.5;
        } else if (proteinRate >= 2.5) {
            proteinRate = 2.5;
        }
        double standardRate = 18 + proteinRate;
        // Weight is multiplied in and then divided out again, so for any non-zero weight the
        // result is 18 plus the offset, rounded half up to two decimals; 70 kg at BMI 24 gives
        // 11.77 kg of protein and 16.81 %.
        double accurate = weight / 100f * standardRate / 100f * 100;
        float rate = DataConvertUtils.roundHalfUp((float) accurate / weight * 100f, 2);
        return rate;
    }
    /**
     * 计算脂肪量
     */
    public static float calcFatMass(float weight, float fatPercent) {
        return calcMassByPercent(weight, fatPercent, 2);
    }

    /**
     * 计算百分比对应的值
     */
    public static float calcMassByPercent(float weight, float percent, int digit){
        // A zero or negative percentage gives 0; otherwise 20 % of 70 kg gives 14.00 kg, rounded
        // half up to digit places.
        if (percent <= 0) {
            return 0f;
        } else {
            return DataConvertUtils.roundHalfUp(percent / 100f * weight, digit);
        }
    }

    /**
     * Lean mass is weight minus the two-decimal fat mass, so 70 kg at 20 % gives 56.00 kg; with no
     * fat reading the result is 0, not the full weight.
     */
    public static float calcLeanMass(float weight, float fatPercent) {
        if (fatPercent <= 0) {
            return 0f;
        } else {
            return DataConvertUtils.roundHalfUp(weight - calcFatMass(weight, fatPercent), 2);
        }
    }

    private static int calcVisceralFatLevel(UserBase user, float fatPercent, float weight, String language, int bodyType) {
        int sex = user.getSex();
        int visFat = 1;
        // This fixed 1–9 scale applies only when "en" contains the language code and the body type
        // is 1. Every other case uses the visceral maximum from StandardRangeService with
        // calcVisceralLevel.
        if ("en".contains(language)) {
            if (bodyType == 1) {
                // Level 6 matches 15 % fat, with one step per 1.1 % above it and per 1.4 % below
                // it; each step count is truncated toward zero and the result is held to 1–9. 26 %
                // gives 6 + 10, capped at 9, and 10 % gives 6 − 3 = 3.
                if (fatPercent > 15f) {
                    visFat = (int) ((fatPercent - 15f) / 1.1f);
                } else {
                    visFat = -(int) ((15f - fatPercent) / 1.4f);
                }
                visFat += 6;
                if (visFat < 1) {
                    visFat = 1;
                } else if (visFat > 9) {
                    visFat = 9;
                }
                return visFat;
            }
        }

        StandardRangeService standardRangeService = new StandardRangeService(MainApplication.mContext);
        // The end value of the user's visceral standard range serves as the reference fat
        // percentage for calcVisceralLevel.
        float maxVisFat = standardRangeService.getStandardData(EnumStandardDateType.TYPE_GETMAXVISCERAL, user, fatPercent, weight).getEndData();
        visFat = calcVisceralLevel(fatPercent, maxVisFat, sex);
        return visFat;
    }

    public static WeightInfo buildWeightInfo(UserBase user, WeightBle weightBle, EnumFormulaFromType fromType, boolean forBrScale) {
        WeightInfo weightInfo = new WeightInfo();
        float weight = weightBle.getWeight();
        float bmi, bmr, fatPercent, waterPercent, musclePercent, bone, skeletalMusclePercent;
        int somaAge, visFat;

        // From firmware version 30 the scale sends its own fat value. Below that, fat is computed
        // natively from height, age, sex, weight and resistance, with "brdevices" or "devices"
        // chosen by forBrScale.
        if (weightBle.getScaleDevicesVer() >= 30) { // 秤端版本>=30时直接使用秤端脂肪值
            fatPercent = weightBle.getFat();
            // For an out-of-range scale value, the recalculated fat is only logged; fatPercent
            // keeps the scale value, which clampFatPercent later turns into 0.
            if ((fatPercent < 5) || (fatPercent > 75)) {
                float temp = FormulaJNI.formFat(user.getHeight(), user.getAge(), user.getSex(), weight,
                        weightBle.getResistance(), weightBle.getScaleDevicesVer(), user.getBodyType(),
                        Locale.getDefault().getLanguage(), forBrScale ? "brdevices" : "devices");
                LogManager.getInstance().info("scale", "fromWeightInfo fat 越界：尝试处理，tempFat:" + temp);
            }
        } else {
            fatPercent = FormulaJNI.formFat(user.getHeight(), user.getAge(), user.getSex(), weight,
                    weightBle.getResistance(), weightBle.getScaleDevicesVer(), user.getBodyType(),
                    Locale.getDefault().getLanguage(), forBrScale ? "brdevices" : "devices");
        }

        // formValue receives fat before it is clamped. Its array is read by position: 1 BMI, 2
        // muscle, 3 bone, 4 water, 5 BMR, 6 body age, 7 skeletal muscle; index 0 is not read here.
        float[] values = FormulaJNI.formValue(user.getHeight(), user.getAge(), user.getSex(), weight,
                weightBle.getResistance(), fatPercent, weightBle.getScaleDevicesVer(), user.getBodyType(),
                Locale.getDefault().getLanguage(), forBrScale ? "brdevices" : "devices");

        bmi = values[1];
        bmr = values[5];
        fatPercent = clampFatPercent(fatPercent);
        waterPercent = values[4];
        musclePercent = values[2];
        bone = values[3];
        somaAge = DataConvertUtils.roundToInt(values[6]);
        // Visceral level and protein use the clamped fat and the BMI from the native array.
        visFat = calcVisceralFatLevel(user, fatPercent, weight, Locale.getDefault().getLanguage(), user.getBodyType());

        float protein = calcProteinRate(bmi, weight);
        skeletalMusclePercent = values[7];

        // 年龄小于18岁，BMR，身体年龄,骨量肌肉、脂肪、水分均显示0
        if (user.getAge() < 18 || fatPercent <= 0 || weightBle.getResistance() <= 0) {
            weightInfo.setBmi(bmi);
            weightInfo.setBmr(0);
            weightInfo.setSomaAge(0);
            weightInfo.setBone(0);
            weightInfo.setFat(0);   //脂肪，水分，肌肉 均为0
            weightInfo.setId(0l);
            weightInfo.setKcal(0);
            weightInfo.setMuscle(0f);
            weightInfo.setResistance(0);
            weightInfo.setUserId(user.getUserId());
            weightInfo.setVisceraFat(0);
            weightInfo.setWater(0f);
            weightInfo.setProtein(0f);
            weightInfo.setVisfat(0);
            weightInfo.setWeight(weightBle.getWeight());

            weightInfo.setCreateTime(weightBle.getCreateTime());
            weightInfo.setTimeStamp(DateUtils2.toSeconds(weightBle.getCreateTime()));
            weightInfo.setDeviceName(weightBle.getDeviceName());
            weightInfo.setDeviceNo(weightBle.getDeviceNo());
            weightInfo.setDeviceUUID(weightBle.getDeviceUUID());
            weightInfo.setMacNo(weightBle.getMacNo());
            weightInfo.setDeviceVersion(String.valueOf(weightBle.getScaleDevicesVer()));
            if (user.getAge() < 18) {
                weightInfo.setDataSource(EnumDataSource.TYPE_YOUNG.getVal());
            } else if (weightBle.getResistance() <= 0) {
                weightInfo.setDataSource(EnumDataSource.TYPE_RESISTANCE_ZERO.getVal());
            }
            weightInfo.setSkeletalMuscle(0);
        } else {
            weightInfo.setBmi(bmi);
            weightInfo.setBmr(bmr);
            weightInfo.setSomaAge(somaAge);
            weightInfo.setBone(bone);

            weightInfo.setCreateTime(weightBle.getCreateTime());
            weightInfo.setTimeStamp(DateUtils2.toSeconds(weightBle.getCreateTime()));
            weightInfo.setDeviceName(weightBle.getDeviceName());
            weightInfo.setDeviceNo(weightBle.getDeviceNo());
            weightInfo.setDeviceUUID(weightBle.getDeviceUUID());
            weightInfo.setMacNo(weightBle.getMacNo());

            weightInfo.setFat(fatPercent);
            weightInfo.setId(0l);
            weightInfo.setKcal(0);
            weightInfo.setMuscle(musclePercent);
            weightInfo.setResistance(weightBle.getResistance());
            weightInfo.setUserId(user.getUserId());

            // VisceraFat is 1 when the reading belongs to this user and the reading's user id
            // otherwise; the step below replaces it for three source types.
            if(weightBle.getUserId() == user.getUserId()){
                weightInfo.setVisceraFat(1);
            } else {
                weightInfo.setVisceraFat(weightBle.getUserId());
            }
            weightInfo.setWater(waterPercent);
            weightInfo.setWeight(weightBle.getWeight());

            weightInfo.setDeviceVersion(String.valueOf(weightBle.getScaleDevicesVer()));
            weightInfo.setDataSource(EnumDataSource.TYPE_DEFAULT.getVal());

            weightInfo.setProtein(protein);
            weightInfo.setVisfat(visFat);
            if (fatPercent == 0) { //脂肪错了，肌肉跟着错
                weightInfo.setSkeletalMuscle(0);
            } else {
                weightInfo.setSkeletalMuscle(skeletalMusclePercent);
            }
        }

        // These markers overwrite VisceraFat in either branch: 200 for FROM_OFFLINE and 100 for
        // FROM_MAIN or FROM_INPUT; other sources keep the value already set.
        if (fromType == EnumFormulaFromType.FROM_OFFLINE) {
            weightInfo.setVisceraFat(200);
        } else if (fromType == EnumFormulaFromType.FROM_MAIN || fromType == EnumFormulaFromType.FROM_INPUT) {
            weightInfo.setVisceraFat(100);
        }

        return weightInfo;
    }

    /**
     * 根据规则对fat clamp
     */
    private static float clampFatPercent(float fatPercent) {
        float decPercent = 0f;
        //脂肪不在5-75之间显示0
        float minFatPercent = 5.0f;
        float maxFatPercent = 75f;
        // Both limits are inclusive: 5 and 75 are kept, while 4.9 and 75.1 become 0.
        if (fatPercent < minFatPercent) {
            return decPercent;
        } else if (fatPercent > maxFatPercent) {
            return decPercent;
        } else {
            return fatPercent;
        }
    }

    /**
     * 计算基础代谢
     *
     * @param weight （kg）
     */
    public static int calcBmr(UserBase user, float weight) {
        int myWeight = 0;
        float height = user.getHeight();
        float age = user.getAge();
        // Mifflin–St Jeor equation: sex 1 uses the +5 constant and any other value uses −161. The
        // sum is truncated to an int.
        if (user.getSex() != 1) {
            myWeight = (int) (10 * weight + 6.25 * height - 5 * age - 161);
        } else {
            myWeight = (int) (10 * weight + 6.25 * height - 5 * age + 5);
        }
        //公式计算出来的基础代谢值取整百计算
        if (myWeight > 100) {
            // Results above 100 are cut down to whole hundreds; a 30-year-old at 175 cm and 70 kg
            // with sex 1 gives 1648.75, then 1648, then 1600.
            myWeight = (myWeight / 100) * 100;
        }
        return myWeight;
    }

    /**
     * 根据性别，得到内脏脂肪的级别 1-30
     *
     * @param currentFat 当前用户脂肪指数
     * @param normalFat  标准体脂 参照国标
     * @param sex        性别 EnumSex
     * @return 内脏脂肪的级别
     */
    public static int calcVisceralLevel(float currentFat, float normalFat, int sex) {
        float div = 0.0f;
        float diff = currentFat - normalFat;
        // Starting from level 9, fat above the reference adds one level per 1.1 %. Fat at or below
        // it subtracts one level per 1.8 % for sex 2 and per 1.4 % otherwise.
        if (diff > 0) {
            div = VISCERA_HIGH_DIVISOR;
        } else if (sex == 2) {
            div = VISCERA_GENDER_DIVISOR;
        } else {
            div = VISCERA_LOW_DIVISOR;
        }


        final double value = 9 + diff / div;
        // Adding 0.5 and truncating rounds to the nearest level, and the result is held to 1–30.
        // 29 % against 21 % gives 9 + 7.27 = 16.27, so 16; 15 % against 21 % for sex 2 gives 9 −
        // 3.33 = 5.67, so 6.
        int fatLevel = (int) (value + 0.5);
        if (fatLevel < 1) {
            fatLevel = 1;
        } else if (fatLevel > 30) {
            fatLevel = 30;
        }
        return fatLevel;
    }

    /**
     * Prints the level for 29 % fat against a 21 % reference with sex 1, which the formula above
     * puts at 16.
     */
    public static void testVisceralLevel(String[] args) {
        BodyCompositionFormula bf = new BodyCompositionFormula();
        float fat = 29;
        float maxFat = 21;
        int ret = BodyCompositionFormula.calcVisceralLevel(fat, maxFat, 1);
        System.out.println("visFat:" + ret);
    }

}
