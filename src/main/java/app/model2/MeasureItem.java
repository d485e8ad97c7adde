/*
 * Describes a measured quantity by label, code and unit, with optional bounds. The label, code and
 * unit are set at construction. minValue and maxValue stay null until set, so a null bound means
 * none was given.
 */
package app.model2;

public class MeasureItem extends BaseSummary {

    private String label;
    private String code;
    private String unit;
    private Integer minValue;
    private Integer maxValue;

    public MeasureItem(String label, String code, String unit) {
        this.label = label;
        this.code = code;
        this.unit = unit;
    }

    public String getLabel() {
        return label;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public String getCode() {
        return code;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Takes a primitive int, so once set, minValue cannot be put back to null. setMaxValue accepts
     * null.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
