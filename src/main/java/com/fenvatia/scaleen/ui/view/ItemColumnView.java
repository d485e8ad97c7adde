/*
 * Shows food or exercise names as tappable chips that flow left to right and wrap into rows.
 * setFoods or setExercises replaces all children with new TextViews. onLayout then estimates each
 * chip's width from its text, alternates background colours, and stops placing chips once a row
 * would pass the bottom edge. A tap hides the soft keyboard and hands the chosen item to
 * SearchManager.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.sport.Exercise;
import com.fenvatia.scaleen.logic.bean.sport.Food;
import com.fenvatia.scaleen.logic.search.SearchManager;
import com.fenvatia.scaleen.logic.search.SearchUtil;

import java.util.List;

public class ItemColumnView extends ViewGroup {

    // 每个column高度和间隔
    private int itemSpacing = AppDeviceUtils.dpToPxWithContext(getContext(), 6);
    /**
     * Field initializers run after the super constructor has returned, so getContext() is already
     * set here.
     */
    private int itemHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 33);
    private int textSize = 14;
    /**
     * Top padding roughly centres one line of text, taking the line as textSize + 5 dp: (33 − 19)
     * / 2 = 7 dp, or 14 px at density 2 (66 − 38 = 28, halved).
     */
    private int topPadding = (itemHeight - AppDeviceUtils.dpToPxWithContext(getContext(), textSize + 5)) / 2;

    public ItemColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width estimate: half the text size in px per display-width unit, plus 40dp. At density
        // 2, 14dp is 28 px, so a unit is 14 px; a text with display width 8 gives 8 × 14 + 80 =
        // 192 px.
        int unitWidth = AppDeviceUtils.dpToPxWithContext(getContext(), textSize) / 2;
        boolean isYello = true;
        boolean isRed = true;
        int right = 0;
        int left = 0;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView childView =  (TextView) getChildAt(i);
            int chipWidth = CommonUtils.getDisplayWidth(childView.getText().toString()) * unitWidth + AppDeviceUtils.dpToPxWithContext(getContext(), 40);
            // Texts under 4 characters alternate red and blue, longer ones yellow and blue; each
            // alternation has its own flag, so each starts with its non-blue colour.
            if(childView.getText().length()<4){
                if(isRed){
                    childView.setBackgroundResource( R.drawable.selector_search_food_item_red);
                    isRed = !isRed;
                }else{
                    childView.setBackgroundResource(R.drawable.selector_search_food_item_blue);
                    isRed = !isRed;
                }
            }else{
                if(isYello){
                    childView.setBackgroundResource(R.drawable.selector_search_food_item_yellow);
                    isYello = !isYello;
                }else{
                    childView.setBackgroundResource (R.drawable.selector_search_food_item_blue);
                    isYello = !isYello;
                }
            }

            // 放不下则换行
            if (right + chipWidth > r - l) {
                // A new row starts at x = 0, one item height plus spacing lower; a chip wider than
                // the whole view still gets a row of its own and runs past the right edge.
                top = top + itemHeight + itemSpacing;
                right = chipWidth;
                left = 0;
            } else {
                right = chipWidth + left;
            }

            int bottom = itemHeight + top;

            // 判断是否超出view范围
            if (bottom > (b - t)) {
                // Chips after the first one that does not fit vertically are not laid out in this
                // pass.
                break;
            }
            childView.layout(left, top, right, bottom);
            // The next chip starts one spacing to the right of this one.
            left = itemSpacing + right;
        }
    }

    public void setExercises(final List<Exercise> exercises) {
        if (exercises == null) {
            return;
        }
        // A null list leaves the current chips in place; an empty list removes them all.
        removeAllViews();
        for (int i = 0; i < exercises.size(); i++) {
            final TextView tv = new TextView(getContext());
            tv.setHeight(itemHeight);
            tv.setPadding(0, topPadding, 0, 0);
            tv.setText(exercises.get(i).getName());
            tv.setTextSize(textSize);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // The list is read again at tap time, so changing it after this call changes which
            // item a chip selects.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // The chip's exercise goes to SearchManager together with the current search
                    // parameters, and the statistics event is logged afterwards.
                    SearchManager.getInstance().selectExercise(exercises.get(index),
                            SearchUtil.getSearchParam(getContext()), 1);
                    StatisticsUtil.onEvent("c_sd_sport_chotseach");
                }
            });
            addView(tv);
        }
    }

    public void setFoods(final List<Food> foods) {
        if (foods == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < foods.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setHeight(itemHeight);
            tv.setPadding(0, topPadding, 0, 0);
            tv.setText(foods.get(i).getName());
            tv.setTextSize(textSize);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    SearchManager.getInstance().selectFood(foods.get(index), 1);
                }
            });
            addView(tv);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
