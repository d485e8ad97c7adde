/*
 * Draws a seven-column calendar: a row of week titles, then day numbers from a ClockCalendarModel,
 * shown either as one week or as a month grid with faded days of the neighbouring months. onDraw
 * sets the pen position in the cursorX and cursorY fields and then calls drawDays once per day
 * set. drawDays advances that shared cursor and dayIndex, so consecutive sets continue the same
 * grid. applyDayColor picks day colours and the selected-day outline, and filled highlight circles
 * grow with animationProgress, which startAnimation drives. A model must be set, and the paints
 * from initBounds created, before the view draws.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

import java.util.ArrayList;

public class CustomClockCalendarView extends AbstractBaseCustomView {

    /**
     * Sizes are converted to pixels once per instance. headerHeight doubles as the row height, and
     * weekRowOffset is the gap from the top of the title row to the first date row.
     */
    private final int headerHeight = AppDeviceUtils.dpToPxFromApp(44), rowPadding = AppDeviceUtils.dpToPxFromApp(30),
            dateTextSize = AppDeviceUtils.spToPx(14), weekRowOffset =  AppDeviceUtils.dpToPxFromApp(23),
            innerPadding = AppDeviceUtils.dpToPxFromApp(14), circleRadius = AppDeviceUtils.dpToPxFromApp(15),
            strokeWidth = AppDeviceUtils.dpToPxFromApp(1);
    private final int colorGreen = resolveColor(R.color.bg_check_green), colorGray = resolveColor(R.color.gray_text);

    /**
     * onMeasure always reports VIEW_HEIGHT as the height.
     */
    public static final int VIEW_HEIGHT = AppDeviceUtils.dpToPxFromApp(266), TITLE_HEIGHT = AppDeviceUtils.dpToPxFromApp(47);

    private Paint weekPaint, datePaint, highlightPaint;
    /**
     * columnWidth is a seventh of the width. dayIndex counts the cells drawn in the current
     * onDraw, starting at 1 and running across all drawDays calls.
     */
    private int columnWidth, rowHeight, dayIndex;
    /**
     * animationProgress starts at 1, so highlight circles are full size when no animation has run.
     */
    private float cursorX, cursorY, animationProgress = 1.0f;
    private ClockCalendarModel model;

    private ValueAnimator animator;

    public CustomClockCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In week mode the number shown is the array value; in month mode it is the key.
     */
    private void drawDays(Canvas canvas, SparseIntArray days, boolean fill, boolean isWeekMode) {
        if (days == null)
            return;

        for (int c = 0, cs = days.size(); c < cs; c++) {
            int index = isWeekMode ? days.valueAt(c) : days.keyAt(c);
            String str = String.valueOf(index);
            float strW = measureTextWidth(str, datePaint);
            float strH = getTextHeight(datePaint, str);

            // Unfilled sets keep whatever colour and alpha the caller set on datePaint.
            if (fill) {
                if (model.getHighlightDays() != null) {
                    // SparseIntArray.get returns 0 for a missing key, so only days stored with a
                    // non-zero value get a filled circle and white text.
                    if (model.getHighlightDays().get(index) != 0) {
                        highlightPaint.setStyle(Paint.Style.FILL);
                        highlightPaint.setStrokeWidth(0);
                        // The text baseline sits at cursorY + strH, so this centre lies on the
                        // text's middle. The radius scales with progress, for example 15 dp times
                        // 0.5 halfway through the animation.
                        canvas.drawCircle(cursorX, cursorY + strH / 2, circleRadius * animationProgress, highlightPaint);
                        datePaint.setColor(Color.WHITE);
                    } else {
                       applyDayColor(canvas, index, cursorX, cursorY + strH / 2, isWeekMode);
                    }
                } else {
                    applyDayColor(canvas, index, cursorX, cursorY + strH / 2, isWeekMode);
                }
            }

            canvas.drawText(str, cursorX - strW / 2, cursorY + strH, datePaint);
            // Wraps after every seventh cell: at dayIndex 7 the cursor returns to the first column
            // centre and moves down one row. Otherwise it moves right one column.
            if (dayIndex % 7 == 0) {
                cursorX = columnWidth / 2.0f;
                cursorY += rowHeight;
            } else {
                cursorX += columnWidth;
            }

            dayIndex++;
        }
    }

    /**
     * The cursorX and cursorY parameters hide the fields and already hold the circle centre. With
     * selectedIndex -1 every day is gray. Otherwise days before the selection are gray, the
     * selected day gets a full-radius green outline that is not animated plus green text, and
     * later days are black.
     */
    private void applyDayColor(Canvas canvas, int index, float cursorX, float cursorY, boolean isWeekMode) {
        if (model.getSelectedIndex() != -1) {
            SparseIntArray days = model.weekDays;
            int startDay = model.getSelectedIndex();
            int startKey = -1, currentKey = -1;
            if (isWeekMode) {
                // Week mode needs both the selected day and index to be values in weekDays, since
                // indexOfValue returns -1 for a missing value.
                startKey = days.keyAt(days.indexOfValue(startDay));
                currentKey = days.keyAt(days.indexOfValue(index));
            }
            // In week mode a day is gray only when its key orders before the selected day's key.
            // The numeric comparison alone cannot order days within a week.
            if (isWeekMode ? currentKey < startKey : index < startDay) {
                datePaint.setColor(colorGray);
            } else {
                if (index == model.getSelectedIndex()) {
                    highlightPaint.setStyle(Paint.Style.STROKE);
                    highlightPaint.setStrokeWidth(strokeWidth);
                    canvas.drawCircle(cursorX, cursorY, circleRadius, highlightPaint);
                    datePaint.setColor(colorGreen);
                } else {
                    datePaint.setColor(Color.BLACK);
                }
            }
        } else {
            datePaint.setColor(colorGray);
        }
    }

    public ClockCalendarModel getClockCalendarModel() {
        return model;
    }

    @Override
    public void initPaint() {
    }


    @Override
    public void initBounds() {
        weekPaint = getBasePaint();
        weekPaint.setColor(Color.BLACK);
        // Alpha 51 of 255 draws the titles at 20 % opacity.
        weekPaint.setAlpha(51);
        weekPaint.setTextSize(AppDeviceUtils.spToPx(8));

        datePaint = getBasePaint();
        datePaint.setColor(Color.BLACK);

        highlightPaint = getBasePaint();
        // Same colour resource as colorGreen; it is used for both the filled highlight and the
        // selection outline.
        highlightPaint.setColor(resolveColor(R.color.bg_check_green));
    }

    public void startAnimation() {
        // The previous animator is ended before being replaced, so only the new one keeps updating
        // animationProgress.
        if (animator != null) {
            animator.removeAllListeners();
            animator.end();
        }

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the 0-to-1 fraction and redraws through postInvalidate, so
                // over 400 ms filled circles grow from 0 to circleRadius.
                animationProgress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a 1080 px width gives 154 px columns, with centres at 77, 231 and so
        // on.
        columnWidth = getWidth() / 7;
        rowHeight = headerHeight;
        // These locals serve the title row; the date rows use the fields of the same names.
        float cursorX = columnWidth / 2.0f, cursorY = 0;
        // week text
        for (int i = 0, size = model.getWeekTitles().size(); i < size; i++) {
            String s = model.getWeekTitles().get(i);
            canvas.drawText(s, cursorX - measureTextWidth(s, weekPaint) / 2,
                    cursorY + getTextHeight(weekPaint, s), weekPaint);
            cursorX += columnWidth;
        }

        // date text
        dayIndex = 1;
        this.cursorX = columnWidth / 2.0f;
        this.cursorY = cursorY + weekRowOffset;
        // Colour and size are reset on every draw because drawDays leaves datePaint gray, green or
        // white.
        datePaint.setColor(Color.BLACK);
        datePaint.setTextSize(dateTextSize);


        if (model.isWeekMode()) {
            drawDays(canvas, model.getWeekDays(), true, true);
        } else {
            // previous month
            datePaint.setAlpha(51);
            drawDays(canvas, model.getPreviousMonthDays(), false, false);
            //current month
            datePaint.setAlpha(255);
            drawDays(canvas, model.getCurrentMonthDays(), true, false);
            //next month
            datePaint.setColor(Color.BLACK);
            datePaint.setAlpha(51);
            drawDays(canvas, model.getNextMonthDays(), false, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalH = VIEW_HEIGHT;
        // The measure specs are ignored: the width is the full screen width and the height is the
        // fixed VIEW_HEIGHT.
        setMeasuredDimension(AppDeviceUtils.getScreenSize().x, finalH);
    }

    public void setClockCalendarModel(ClockCalendarModel model) {
        this.model = model;
    }

    /**
     * Plain data holder read by the view. clone is the shallow Object.clone, so copies share the
     * same SparseIntArray and list instances.
     */
    public static class ClockCalendarModel implements Cloneable {
        SparseIntArray highlightDays, currentMonthDays, weekDays, previousMonthDays, nextMonthDays;
        ArrayList<String> weekTitles;
        int selectedRow, monthDayCount, firstDayOffset, selectedIndex;
        boolean weekMode;

        @Override
        public ClockCalendarModel clone() throws CloneNotSupportedException {
            return (ClockCalendarModel) super.clone();
        }

        public SparseIntArray getHighlightDays() {
            return highlightDays;
        }

        public SparseIntArray getCurrentMonthDays() {
            return currentMonthDays;
        }

        public SparseIntArray getWeekDays() {
            return weekDays;
        }

        public ArrayList<String> getWeekTitles() {
            return weekTitles;
        }

        public SparseIntArray getPreviousMonthDays() {
            return previousMonthDays;
        }

        public int getFirstDayOffset() {
            return firstDayOffset;
        }

        public SparseIntArray getNextMonthDays() {
            return nextMonthDays;
        }

        public int getSelectedRow() {
            return selectedRow;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public int getMonthDayCount() {
            return monthDayCount;
        }

        public boolean isWeekMode() {
            return weekMode;
        }

        public void setHighlightDays(SparseIntArray highlightDays) {
            this.highlightDays = highlightDays;
        }

        public void setCurrentMonthDays(SparseIntArray currentMonthDays) {
            this.currentMonthDays = currentMonthDays;
        }

        public void setWeekDays(SparseIntArray weekDays) {
            this.weekDays = weekDays;
        }

        public void setWeekTitles(ArrayList<String> weekTitles) {
            this.weekTitles = weekTitles;
        }

        public void setPreviousMonthDays(SparseIntArray previousMonthDays) {
            this.previousMonthDays = previousMonthDays;
        }

        public void setFirstDayOffset(int firstDayOffset) {
            this.firstDayOffset = firstDayOffset;
        }

        public void setNextMonthDays(SparseIntArray nextMonthDays) {
            this.nextMonthDays = nextMonthDays;
        }

        public void setSelectedRow(int selectedRow) {
            this.selectedRow = selectedRow;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void setWeekMode(boolean weekMode) {
            this.weekMode = weekMode;
        }

        public void setMonthDayCount(int monthDayCount) {
            this.monthDayCount = monthDayCount;
        }

        @Override
        public String toString() {
            // Needs weekTitles and all three month arrays to be non-null. counter includes
            // previous-month days, so the newline after every seventh cell lines up with the grid
            // rows; the previous-month loop itself adds no line breaks.
            StringBuilder sb = new StringBuilder();
            sb.append("isWeekMode - " + isWeekMode());

            for (int i = 0; i < weekTitles.size(); i++) {
                sb.append(weekTitles.get(i)).append(" ");
            }
            sb.append("\n");

            int counter = 0;
            for (int i = 0; i < previousMonthDays.size(); i++, counter++) {
                sb.append(previousMonthDays.keyAt(i)).append(" ");
            }
            for (int i = 0; i < currentMonthDays.size(); i++, counter++) {
                sb.append(currentMonthDays.keyAt(i)).append(" ");
                if ((counter + 1) % 7 == 0)
                    sb.append("\n");
            }
            for (int i = 0; i < nextMonthDays.size(); i++, counter++) {
                sb.append(nextMonthDays.keyAt(i)).append(" ");
                if ((counter + 1) % 7 == 0)
                    sb.append("\n");
            }

            return sb.toString();
        }
    }
}
