/*
 * Holds a named report with category, unit label, enabled flag, note and a list of ScaleItem
 * entries. It also holds three optional integer values: start, goal and end. These stay null until
 * their setters run. The items list is created once and owned here: setItems replaces its contents
 * and addItem appends.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class ReportInfo extends BaseRecord {

    private String name;
    private String category;
    /**
     * Null means not set; a getter that returns null unboxed into an int throws
     * NullPointerException.
     */
    private Integer startValue;
    private Integer goal;
    private Integer endValue;
    private List<ScaleItem> items = new ArrayList();
    private String unitLabel;
    private boolean enabled;
    private String note;

    public void addItem(ScaleItem item) {
        items.add(item);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public Integer getStartValue() {
        return startValue;
    }

    public Integer getGoal() {
        return goal;
    }

    public Integer getEndValue() {
        return endValue;
    }

    /**
     * Returns the live list, so changes through it alter this report.
     */
    public List<ScaleItem> getItems() {
        return items;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public String getNote() {
        return this.note;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The int parameter is boxed on assignment. After any of the three value setters runs, that
     * field can no longer become null.
     */
    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /**
     * null or an empty list clears items. Otherwise the elements are copied, so the caller's list
     * stays separate.
     */
    public void setItems(List<ScaleItem> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

    }

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
