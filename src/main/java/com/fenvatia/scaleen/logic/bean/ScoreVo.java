/*
 * Carries a body-composition result as per-measure status indexes and display names, with float
 * scores for six measures, and derives a capped total score from them. Most measures use index 2
 * for normal, and the isXNormal methods test for it. getScoreTotal computes the total lazily and
 * writes it back into scoreTotal, so later changes to the component scores show up only after
 * scoreTotal is reset to 0. ScoreReportVo extends this class to add report texts, and instances
 * are Serializable.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;

import java.io.Serializable;

public class ScoreVo implements Serializable {

    /*-----------------------------bmi---------------------------*/
    private float scoreBMI = 0;
    /**
     * A default of 1 leaves BMI, fat, water, skeletal muscle and protein reading as not normal.
     * isBmiNormal, isFatNormal, isWaterNormal, isKeletalMuscleNormal and isProteinNormal all
     * compare against 2, so they return false until an index is set.
     */
    private int indexBmi = 1;
    private String indexBmiName = "";// 对应文字

    /*-----------------------------体脂肪---------------------------*/
    private float scoreFat = 0;
    private int indexFat = 1;
    private String indexFatName = "";
    /*-----------------------------肌肉---------------------------*/
    private float scoreMuscle = 0;
    private int indexMuscle = 1;
    private String indexMuscleName = "";
    /*-----------------------------骨骼---------------------------*/
    private float scoreBone = 0;
    private int indexBone = 1;
    private String indexBoneName = "";
    /*-----------------------------水分---------------------------*/
    private float scoreWater = 0;
    private int indexWater = 1;
    private String indexWaterName = "";
    /*-----------------------------基础代谢---------------------------*/
    private int indexBmr = 2;
    /**
     * This initializer runs on every construction of a ScoreVo or a subclass, so
     * MainApplication.mContext must already hold a context. BMR and body age start at index 2 with
     * this same normal label. The other names start as empty strings, except the body-fat-rate
     * name, which starts as null.
     */
    private String indexBmrName = MainApplication.mContext.getResources().getString(R.string.bmiNormal);
    /*-----------------------------骨骼肌---------------------------*/
    private float scoreskeletalMuscle = 0;
    private int indexskeletalMuscle = 1;
    private String indexskeletalMuscleName = "";
    /*-----------------------------蛋白质---------------------------*/
    private int indexProtein = 1;
    private String indexProteinName = "";
    /*-----------------------------内脏脂肪---------------------------*/
    private int indexVisceral = 2;
    private String indexVisceralName = "";
    /*-----------------------------身体年龄---------------------------*/
    private int indexSomaAge = 2;
    private String indexSomaAgeName = MainApplication.mContext.getResources().getString(R.string.bmiNormal);

    /**
     * getScoreTotal treats 0 here as "not yet computed", so a stored 0 is replaced on the next
     * read.
     */
    private float scoreTotal;
    private int bmiType = 2;
    /*-----------------------------体脂率---------------------------*/
    private int indexBodyFatIndex;
    /**
     * Body-fat rate uses its own index scale, on which indexBodyFatIndexIsNormal accepts 3 or 4.
     * With no initializer, the index starts at 0 and this name starts at null.
     */
    private String indexBodyFatName;
    /**
     * This flat bonus is added only when getScoreTotal computes the total itself. The sum in the
     * six-argument constructor leaves it out.
     */
    private static final int baseScore = 4;

    /**
     * Leaves every field at its initializer, so the total is computed on the first call to
     * getScoreTotal.
     */
    public ScoreVo() {
    }

    /**
     * Sets five scores and stores their plain sum as scoreTotal. This sum uses scoreMuscle and no
     * baseScore. Example: scores 20, 18, 17, 19 and 18 store 92, which getScoreTotal returns as it
     * is. If all five are 0, the stored 0 counts as not computed, and the first read yields
     * baseScore alone, which is 4.
     */
    public ScoreVo(float scoreBMI, float scoreFat, float scoreMuscle,
                   float scoreBone, float scoreWater, int bmiType) {
        super();
        this.scoreBMI = scoreBMI;
        this.scoreFat = scoreFat;
        this.scoreMuscle = scoreMuscle;
        this.scoreBone = scoreBone;
        this.scoreWater = scoreWater;
        this.bmiType = bmiType;
        this.scoreTotal = scoreBMI + scoreFat + scoreMuscle + scoreBone + scoreWater;
    }

    /**
     * Copies every argument straight into its field, including an explicit scoreTotal; passing 0
     * for it defers to the lazy sum in getScoreTotal. Protein, visceral, body age and body-fat
     * rate keep their initializer values.
     */
    public ScoreVo(float scoreBMI, int indexBmi, String indexBmiName,
                   float scoreFat, int indexFat, String indexFatName,
                   float scoreMuscle, int indexMuscle, String indexMuscleName,
                   float scoreBone, int indexBone, String indexBoneName,
                   float scoreWater, int indexWater, String indexWaterName,
                   int indexBmr, String indexBmrName, float scoreTotal, int bmiType
            , float scoreskeletalMuscle, int indexskeletalMuscle, String indexskeletalMuscleName) {
        super();
        this.scoreBMI = scoreBMI;
        this.indexBmi = indexBmi;
        this.indexBmiName = indexBmiName;
        this.scoreFat = scoreFat;
        this.indexFat = indexFat;
        this.indexFatName = indexFatName;
        this.scoreMuscle = scoreMuscle;
        this.indexMuscle = indexMuscle;
        this.indexMuscleName = indexMuscleName;
        this.scoreBone = scoreBone;
        this.indexBone = indexBone;
        this.indexBoneName = indexBoneName;
        this.scoreWater = scoreWater;
        this.indexWater = indexWater;
        this.indexWaterName = indexWaterName;
        this.indexBmr = indexBmr;
        this.indexBmrName = indexBmrName;
        this.scoreTotal = scoreTotal;
        this.bmiType = bmiType;
        this.scoreskeletalMuscle = scoreskeletalMuscle;
        this.indexskeletalMuscle = indexskeletalMuscle;
        this.indexskeletalMuscleName = indexskeletalMuscleName;
    }

    /**
     * Both fat checks read indexFat through getIndexFat, so a subclass that overrides getIndexFat
     * changes their result. isFatNormal reads the field directly instead.
     */
    public boolean fatIsNormal() {
        return getIndexFat() == 2;
    }

    public boolean fatMassIsNormal() {
        return getIndexFat() == 2;
    }

    public int getBmiType() {
        return bmiType;
    }

    public int getIndexBmi() {
        return indexBmi;
    }

    public String getIndexBmiName() {
        return indexBmiName;
    }

    public int getIndexBmr() {
        return indexBmr;
    }

    public String getIndexBmrName() {
        return indexBmrName;
    }

    public int getIndexBodyFatIndex() {
        return indexBodyFatIndex;
    }

    public String getIndexBodyFatName() {
        return indexBodyFatName;
    }

    public int getIndexBone() {
        return indexBone;
    }

    public String getIndexBoneName() {
        return indexBoneName;
    }

    public int getIndexFat() {
        return indexFat;
    }

    public String getIndexFatName() {
        return indexFatName;
    }

    public int getIndexMuscle() {
        return indexMuscle;
    }

    public String getIndexMuscleName() {
        return indexMuscleName;
    }

    public int getIndexProtein() {
        return indexProtein;
    }

    public String getIndexProteinName() {
        return indexProteinName;
    }

    public int getIndexSomaAge() {
        return indexSomaAge;
    }

    public String getIndexSomaAgeName() {
        return indexSomaAgeName;
    }

    public int getIndexVisceral() {
        return indexVisceral;
    }

    public String getIndexVisceralName() {
        return indexVisceralName;
    }

    public int getIndexWater() {
        return indexWater;
    }

    public String getIndexWaterName() {
        return indexWaterName;
    }

    public int getIndexskeletalMuscle() {
        return indexskeletalMuscle;
    }

    public String getIndexskeletalMuscleName() {
        return indexskeletalMuscleName;
    }

    public float getScoreBMI() {
        return scoreBMI;
    }

    public float getScoreBone() {
        return scoreBone;
    }

    public float getScoreFat() {
        return scoreFat;
    }

    public float getScoreMuscle() {
        return scoreMuscle;
    }

    /**
     * When scoreTotal is 0, sums the BMI, fat, skeletal-muscle, bone and water scores plus
     * baseScore, then caps the result at 99. Both steps write back to the field, so reading the
     * total changes state, and later component setters leave the cached value alone. Example:
     * 20+18+17+19+18+4 returns 96, while 22+20+20+20+20+4 = 106 is stored and returned as 99. The
     * sum takes scoreskeletalMuscle, not scoreMuscle.
     */
    public float getScoreTotal() {
        if (scoreTotal == 0) {
            scoreTotal = scoreBMI + scoreFat + scoreskeletalMuscle + scoreBone + scoreWater + baseScore;
        }
        if (scoreTotal > 99) {
            scoreTotal = 99f;
        }
        return scoreTotal;
    }

    public float getScoreWater() {
        return scoreWater;
    }

    public float getScoreskeletalMuscle() {
        return scoreskeletalMuscle;
    }

    /**
     * Body-fat rate counts as normal at index 3 or 4. Its default of 0 reads as not normal.
     */
    public boolean indexBodyFatIndexIsNormal() {
        return indexBodyFatIndex == 3 || indexBodyFatIndex == 4;
    }

    /**
     * These checks compare the raw field with 2. Any other value, including a default of 1 or an
     * out-of-range number, reads as not normal.
     */
    public boolean isBmiNormal() {
        return indexBmi == 2;
    }

    public boolean isBmrNormal() {
        return indexBmr == 2;
    }

    public boolean isFatNormal() {
        return indexFat == 2;
    }

    public boolean isKeletalMuscleNormal() {
        return indexskeletalMuscle == 2;
    }

    public boolean isProteinNormal() {
        return indexProtein == 2;
    }

    /**
     * Body age counts as normal at index 1 as well as at index 2.
     */
    public boolean isSomaAgeNormal() {
        return indexSomaAge == 2 || indexSomaAge == 1;
    }

    public boolean isViscrealNormal() {
        return indexVisceral == 2;
    }

    public boolean isWaterNormal() {
        return indexWater == 2;
    }

    public void setBmiType(int bmiType) {
        this.bmiType = bmiType;
    }

    public void setIndexBmi(int indexBmi) {
        this.indexBmi = indexBmi;
    }

    public void setIndexBmiName(String indexBmiName) {
        this.indexBmiName = indexBmiName;
    }

    public void setIndexBmr(int indexBmr) {
        this.indexBmr = indexBmr;
    }

    public void setIndexBmrName(String indexBmrName) {
        this.indexBmrName = indexBmrName;
    }

    public void setIndexBodyFatIndex(int indexBodyFatIndex) {
        this.indexBodyFatIndex = indexBodyFatIndex;
    }

    public void setIndexBodyFatName(String indexBodyFatName) {
        this.indexBodyFatName = indexBodyFatName;
    }

    public void setIndexBone(int indexBone) {
        this.indexBone = indexBone;
    }

    public void setIndexBoneName(String indexBoneName) {
        this.indexBoneName = indexBoneName;
    }

    public void setIndexFat(int indexFat) {
        this.indexFat = indexFat;
    }

    public void setIndexFatName(String indexFatName) {
        this.indexFatName = indexFatName;
    }

    public void setIndexMuscle(int indexMuscle) {
        this.indexMuscle = indexMuscle;
    }

    public void setIndexMuscleName(String indexMuscleName) {
        this.indexMuscleName = indexMuscleName;
    }

    public void setIndexProtein(int indexProtein) {
        this.indexProtein = indexProtein;
    }

    public void setIndexProteinName(String indexProteinName) {
        this.indexProteinName = indexProteinName;
    }

    public void setIndexSomaAge(int indexSomaAge) {
        this.indexSomaAge = indexSomaAge;
    }

    public void setIndexSomaAgeName(String indexSomaAgeName) {
        this.indexSomaAgeName = indexSomaAgeName;
    }

    public void setIndexVisceral(int indexVisceral) {
        this.indexVisceral = indexVisceral;
    }

    public void setIndexVisceralName(String indexVisceralName) {
        this.indexVisceralName = indexVisceralName;
    }

    public void setIndexWater(int indexWater) {
        this.indexWater = indexWater;
    }

    public void setIndexWaterName(String indexWaterName) {
        this.indexWaterName = indexWaterName;
    }

    public void setIndexskeletalMuscle(int indexskeletalMuscle) {
        this.indexskeletalMuscle = indexskeletalMuscle;
    }

    public void setIndexskeletalMuscleName(String indexskeletalMuscleName) {
        this.indexskeletalMuscleName = indexskeletalMuscleName;
    }

    public void setScoreBMI(float scoreBMI) {
        this.scoreBMI = scoreBMI;
    }

    public void setScoreBone(float scoreBone) {
        this.scoreBone = scoreBone;
    }

    public void setScoreFat(float scoreFat) {
        this.scoreFat = scoreFat;
    }

    public void setScoreMuscle(float scoreMuscle) {
        this.scoreMuscle = scoreMuscle;
    }

    /**
     * Setting 0 makes the next getScoreTotal recompute from the current scores. Any other value is
     * kept as it is, but a read caps it at 99 and writes the cap back.
     */
    public void setScoreTotal(float scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setScoreWater(float scoreWater) {
        this.scoreWater = scoreWater;
    }

    public void setScoreskeletalMuscle(float scoreskeletalMuscle) {
        this.scoreskeletalMuscle = scoreskeletalMuscle;
    }

    /**
     * Builds a debug string of the scores, indexes and names. It reads the scoreTotal field
     * directly, so it shows 0 until getScoreTotal has run. Protein, visceral and body-fat-rate
     * fields are not included.
     */
    @Override
    public String toString() {
        return "ScoreVo [scoreBMI=" + scoreBMI + ", indexBmi=" + indexBmi
                + ", indexBmiName=" + indexBmiName + ", scoreFat=" + scoreFat
                + ", indexFat=" + indexFat + ", indexFatName=" + indexFatName
                + ", scoreMuscle=" + scoreMuscle + ", indexMuscle="
                + indexMuscle + ", indexMuscleName=" + indexMuscleName
                + ", scoreBone=" + scoreBone + ", indexBone=" + indexBone
                + ", indexBoneName=" + indexBoneName + ", scoreWater="
                + scoreWater + ", indexWater=" + indexWater
                + ", indexWaterName=" + indexWaterName + ", indexBmr="
                + indexBmr + ", indexBmrName=" + indexBmrName
                + ", indexSomaAge=" + indexSomaAge + ", indexSomaAgeName="
                + indexSomaAgeName + ", scoreTotal=" + scoreTotal
                + ", bmiType=" + bmiType + ",scoreskeletalMuscle" + scoreskeletalMuscle +
                ",indexskeletalMuscle" + indexskeletalMuscle + ",indexskeletalMuscleName" +
                "" + indexskeletalMuscleName + "]";
    }


}
