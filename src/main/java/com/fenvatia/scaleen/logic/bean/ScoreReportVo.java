/*
 * Holds the text of a body-composition report on top of the scores, status indexes and display
 * names it inherits from ScoreVo. For each of ten measures (BMI, body fat, muscle, bone, water,
 * visceral fat, BMR, protein, subcutaneous fat and skeletal muscle) it keeps a title, a brief text
 * and a long text, and it adds one BMI body-type name. Apart from toString, every member is a
 * plain getter or setter with no checks or conversions. Callers fill the report one field at a
 * time and read it back the same way, while the numeric side still comes from the ScoreVo members.
 */
package com.fenvatia.scaleen.logic.bean;

/**
 * 报告单：体型列表vo
 *
 */
public class ScoreReportVo extends ScoreVo {

    /**
     * The fields come in title, brief and long triples, one triple per measure. The class declares
     * no constructor and no initializers, so every text starts as null. Code that reads the report
     * must expect null for any text that has not been filled in yet.
     */
    private String bmiTitle;//当前身体所测体型标题
    private String bmiBriefText;//当前身体所测体型简短文本
    private String bmiLongText;//当前身体所测体型的详细文本
    /**
     * This name stands apart from the BMI triple and has its own accessors near the end of the
     * class. Nothing here ties it, or the BMI texts, to the inherited indexBmi, so they agree only
     * if the caller sets them from the same index.
     */
    private String bmiName;//当前身体所测体型名称
    private String fatTitle;//体脂肪标题
    private String fatBriefText;
    private String fatLongText;
    private String muscleTitle;//肌肉数据标题
    private String muscleBriefText;
    private String muscleLongText;
    private String boneTitle;//骨量的标题
    private String boneBriefText;
    private String boneLongText;
    private String waterTitle;//水分率标题
    private String waterBriefText;
    private String waterLongText;
    private String visceralTitle;//内脏脂肪标题
    /**
     * The accessors keep this exact spelling (getVisceralBirefText and setVisceralBirefText). Any
     * code or mapping that finds properties by name has to use this spelling too.
     */
    private String visceralBirefText;
    private String visceralLongText;
    private String bmrTitle;//基础代谢标题
    private String bmrBriefText;
    private String bmrLongText;
    private String proteinTitle;//蛋白质标题
    private String proteinBriefText;
    private String proteinLongText;
    private String visFatTitle;//皮下脂肪标题
    private String visFatBriefText;
    private String visFatLongText;
    private String skeletalMuscleTitle;//骨骼肌标题
    private String skeletalMuscleBriefText;
    private String skeletalMuscleLongText;

    /**
     * Each getter returns the stored reference as it is, with no default value and no null
     * replacement.
     */
    public String getBmiTitle() {
        return bmiTitle;
    }

    public String getBmiBriefText() {
        return bmiBriefText;
    }

    public String getBmiLongText() {
        return bmiLongText;
    }

    public String getFatTitle() {
        return fatTitle;
    }

    public String getFatBriefText() {
        return fatBriefText;
    }

    public String getFatLongText() {
        return fatLongText;
    }

    public String getMuscleTitle() {
        return muscleTitle;
    }

    public String getMuscleBriefText() {
        return muscleBriefText;
    }

    public String getMuscleLongText() {
        return muscleLongText;
    }

    public String getBoneTitle() {
        return boneTitle;
    }

    public String getBoneBriefText() {
        return boneBriefText;
    }

    public String getBoneLongText() {
        return boneLongText;
    }

    public String getWaterTitle() {
        return waterTitle;
    }

    public String getWaterBriefText() {
        return waterBriefText;
    }

    public String getWaterLongText() {
        return waterLongText;
    }

    public String getVisceralTitle() {
        return visceralTitle;
    }

    public String getVisceralBirefText() {
        return visceralBirefText;
    }

    public String getVisceralLongText() {
        return visceralLongText;
    }

    public String getBmrTitle() {
        return bmrTitle;
    }

    public String getBmrBriefText() {
        return bmrBriefText;
    }

    public String getBmrLongText() {
        return bmrLongText;
    }

    public String getProteinTitle() {
        return proteinTitle;
    }

    public String getProteinBriefText() {
        return proteinBriefText;
    }

    public String getProteinLongText() {
        return proteinLongText;
    }

    public String getVisFatTitle() {
        return visFatTitle;
    }

    public String getVisFatBriefText() {
        return visFatBriefText;
    }

    public String getVisFatLongText() {
        return visFatLongText;
    }

    /**
     * These skeletal-muscle texts are separate from the muscle texts above. The matching number
     * and status come from the inherited scoreskeletalMuscle and indexskeletalMuscle.
     */
    public String getSkeletalMuscleTitle() {
        return skeletalMuscleTitle;
    }

    public String getSkeletalMuscleBriefText() {
        return skeletalMuscleBriefText;
    }

    public String getSkeletalMuscleLongText() {
        return skeletalMuscleLongText;
    }

    /**
     * Each setter stores its argument unchanged and accepts null or empty strings. A later call
     * simply overwrites the earlier value.
     */
    public void setBmiTitle(String bmiTitle) {
        this.bmiTitle = bmiTitle;
    }

    public void setBmiBriefText(String bmiBriefText) {
        this.bmiBriefText = bmiBriefText;
    }

    public void setBmiLongText(String bmiLongText) {
        this.bmiLongText = bmiLongText;
    }

    public void setFatTitle(String fatTitle) {
        this.fatTitle = fatTitle;
    }

    public void setFatBriefText(String fatBriefText) {
        this.fatBriefText = fatBriefText;
    }

    public void setFatLongText(String fatLongText) {
        this.fatLongText = fatLongText;
    }

    public void setMuscleTitle(String muscleTitle) {
        this.muscleTitle = muscleTitle;
    }

    public void setMuscleBriefText(String muscleBriefText) {
        this.muscleBriefText = muscleBriefText;
    }

    public void setMuscleLongText(String muscleLongText) {
        this.muscleLongText = muscleLongText;
    }

    public void setBoneTitle(String boneTitle) {
        this.boneTitle = boneTitle;
    }

    public void setBoneBriefText(String boneBriefText) {
        this.boneBriefText = boneBriefText;
    }

    public void setBoneLongText(String boneLongText) {
        this.boneLongText = boneLongText;
    }

    public void setWaterTitle(String waterTitle) {
        this.waterTitle = waterTitle;
    }

    public void setWaterBriefText(String waterBriefText) {
        this.waterBriefText = waterBriefText;
    }

    public void setWaterLongText(String waterLongText) {
        this.waterLongText = waterLongText;
    }

    public void setVisceralTitle(String visceralTitle) {
        this.visceralTitle = visceralTitle;
    }

    public void setVisceralBirefText(String visceralBirefText) {
        this.visceralBirefText = visceralBirefText;
    }

    public void setVisceralLongText(String visceralLongText) {
        this.visceralLongText = visceralLongText;
    }

    public void setBmrTitle(String bmrTitle) {
        this.bmrTitle = bmrTitle;
    }

    public void setBmrBriefText(String bmrBriefText) {
        this.bmrBriefText = bmrBriefText;
    }

    public void setBmrLongText(String bmrLongText) {
        this.bmrLongText = bmrLongText;
    }

    public void setProteinTitle(String proteinTitle) {
        this.proteinTitle = proteinTitle;
    }

    public void setProteinBriefText(String proteinBriefText) {
        this.proteinBriefText = proteinBriefText;
    }

    public void setProteinLongText(String proteinLongText) {
        this.proteinLongText = proteinLongText;
    }

    public void setVisFatTitle(String visFatTitle) {
        this.visFatTitle = visFatTitle;
    }

    public void setVisFatBriefText(String visFatBriefText) {
        this.visFatBriefText = visFatBriefText;
    }

    public void setVisFatLongText(String visFatLongText) {
        this.visFatLongText = visFatLongText;
    }

    public void setSkeletalMuscleTitle(String skeletalMuscleTitle) {
        this.skeletalMuscleTitle = skeletalMuscleTitle;
    }

    public void setSkeletalMuscleBriefText(String skeletalMuscleBriefText) {
        this.skeletalMuscleBriefText = skeletalMuscleBriefText;
    }

    public void setSkeletalMuscleLongText(String skeletalMuscleLongText) {
        this.skeletalMuscleLongText = skeletalMuscleLongText;
    }

    public String getBmiName() {
        return bmiName;
    }

    public void setBmiName(String bmiName) {
        this.bmiName = bmiName;
    }


    /**
     * Builds a one-line debug string from each measure's brief and long texts and the
     * skeletal-muscle title. It does not call super.toString(), so the inherited scores and
     * indexes are left out. Null fields print as the word null through string concatenation.
     */
    @Override
    public String toString() {
        return "ScoreReportVo{" + "bmiBriefText='" + bmiBriefText + '\'' + ", bmiLongText='" + bmiLongText +
                '\'' + ", fatBriefText='" + fatBriefText + '\'' + ", fatLongText='" + fatLongText + '\'' +
                ", muscleBriefText='" + muscleBriefText + '\'' + ", muscleLongText='" + muscleLongText +
                '\'' + ", boneBriefText='" + boneBriefText + '\'' + ", boneLongText='" + boneLongText + '\'' +
                ", waterBriefText='" + waterBriefText + '\'' + ", waterLongText='" + waterLongText +
                '\'' + ", visceralBirefText='" + visceralBirefText + '\'' + ", visceralLongText='" +
                visceralLongText + '\'' + ", bmrBriefText='" + bmrBriefText + '\'' + ", bmrLongText=" +
                "'" + bmrLongText + '\'' + ", proteinBriefText='" + proteinBriefText + '\'' + ", " +
                "proteinLongText='" + proteinLongText + '\'' + ", visFatBriefText='" + visFatBriefText +
                '\'' + ", visFatLongText='" + visFatLongText + '\'' + ", skeletalMuscleLongText" +
                "" + skeletalMuscleLongText + '\'' + ", skeletalMuscleBriefText" + skeletalMuscleBriefText +
                '\'' + ", skeletalMuscleTitle" + skeletalMuscleTitle + '\'' + '}';
    }
}
