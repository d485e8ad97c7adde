/*
 * Lists weight records in a ListView, one row for each record with weight above zero, showing its
 * time, its weight in the chosen unit and its body fat with a status. The constructor filters the
 * records into WeightItem objects, which format all row text once up front; getView then only
 * copies that text into recycled row views. In selection mode each row shows a toggle whose
 * checked state is mirrored in WeightItem.selected, and a tap on the row flips the toggle and
 * reuses the toggle's click handling. getSelectedWeights and clearSelection read and reset those
 * flags.
 */
package com.fenvatia.scaleen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightDetailAdapter extends BaseAdapter implements View.OnClickListener {

    public static int defaultDisplayMode = 1;
    public static int displayMode = 0;

    private Context context;
    private LayoutInflater inflater;
    private WeightItemHolder viewHolder;
    /**
     * Code passed to EnumWeightUnit.get to pick the unit that weights are converted into.
     */
    private short weightUnit = 0;
    private String weightsLabel;
    private BodyScoreCalculator bodyAnalyzer;
    private ScoreReportVo scoreReport;

    private List<WeightInfo> selectedWeights; //选中删除体重数据
    private boolean selectionMode = false;
    private WeightActionListener listener;
    private String failText;
    private boolean clickLocked = false;
    private List<WeightInfo> weightInfos;
    /**
     * One entry for each kept record, in the same order as the filtered weightInfos list.
     */
    private List<WeightItem> items;
    private List<String> displayLabels;
    /**
     * A positive value forces every row's height; at 0 the layout's own height is kept.
     */
    private int itemHeight = 0;
    private int paddingPx = 0;

    public WeightDetailAdapter(Context context, List<WeightInfo> weightInfos, short weightUnit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.weightUnit = weightUnit;
        this.weightsLabel = this.context.getString(R.string.weights);
        this.weightInfos = weightInfos;
        this.paddingPx = AppDeviceUtils.dpToPxWithContext(context, 20f);
        this.failText = this.context.getResources().getString(R.string.weight_detail_fail);

        buildItems(weightInfos);
    }

    /**
     * Records with weight 0 or less are removed from this.weightInfos, which is the same list
     * object the constructor received, so the caller's list shrinks too.
     */
    private void buildItems(List<WeightInfo> weightInfos) {
        displayLabels = new ArrayList<>();
        items = new ArrayList<>();

        // Fetched once and shared by every WeightItem's score calculation.
        UserBase currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
        String mainFat = this.context.getString(R.string.mainFat);

        for (int i = 0; i < weightInfos.size(); i++) {
            WeightInfo info = weightInfos.get(i);
            if (info.getWeight() <= 0.0f) {
                this.weightInfos.remove(info);
                // Keeps the index in step after a removal: for [a at 0 kg, b at 60 kg], a is
                // removed at i = 0, i drops to -1, and the next pass reads b at index 0.
                i--;
            } else {
                WeightItem item = new WeightItem(info, currentUser);
                items.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // viewHolder is an adapter field, reset on each call and used as scratch space for the row
        // being built.
        viewHolder = null;

        if (convertView == null) {
            viewHolder = new WeightItemHolder();
            convertView = inflater.inflate(R.layout.weight_detail_history_weight_item, null);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.weight_detail_history_weight_item_layout);
            viewHolder.deleteToggle = (ToggleButton) convertView.findViewById(R.id.weight_detail_del_togglebutton);
            viewHolder.timeView = (CustomTextView) convertView.findViewById(R.id.weight_detail_history_time_textview);
            viewHolder.weightStatusView = (CustomTextView) convertView.findViewById(R.id.weight_detail_history_weight_status_textview);
            viewHolder.weightView = (CustomTextView) convertView.findViewById(R.id.weight_detail_history_weight_textview);
            viewHolder.fatStatusView = (CustomTextView) convertView.findViewById(R.id.weight_detail_history_fat_status_textview);
            viewHolder.fatView = (CustomTextView) convertView.findViewById(R.id.weight_detail_history_fat_textview);
            viewHolder.divider = convertView.findViewById(R.id.weight_detail_history_divider_line);

            // Both listeners are attached once, when a row is inflated; recycled rows keep them.
            viewHolder.deleteToggle.setOnClickListener(this);
            viewHolder.itemLayout.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WeightItemHolder) convertView.getTag();
        }

        // Stores the position so onClick can find the WeightItem; it is rewritten on each bind
        // because a recycled toggle may now belong to another position.
        viewHolder.deleteToggle.setTag(position);

        if (selectionMode) {
            viewHolder.deleteToggle.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than hidden, so the toggle takes no space outside selection mode.
            viewHolder.deleteToggle.setVisibility(View.GONE);
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.weight_detail_listview_bg));
        }

        WeightItem item = (WeightItem) getItem(position);

        if (itemHeight > 0) {
            ViewGroup.LayoutParams param = viewHolder.itemLayout.getLayoutParams();
            if (param != null) {
                param.height = itemHeight;
                viewHolder.itemLayout.setLayoutParams(param);
            }
        }
        // Resets alpha and horizontal position so a recycled row starts fully opaque at x = 0,
        // whatever values an earlier use left on it.
        viewHolder.itemLayout.setAlpha(1f);
        viewHolder.itemLayout.setX(0f);

        // The item keeps a reference to the row view it was last bound to.
        item.setItemView(viewHolder.itemLayout);
        // Both the checked state and the background follow the item's flag, so a recycled toggle
        // never carries another record's selection.
        if (item.isSelected()) {
            viewHolder.deleteToggle.setChecked(true);
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.weight_detail_item_checked_bg));
        } else {
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.weight_detail_listview_bg));
            viewHolder.deleteToggle.setChecked(false);
        }

        viewHolder.timeView.setText(item.getTimeText());
        viewHolder.weightStatusView.setText(weightsLabel);
        viewHolder.fatStatusView.setText(item.getFatStatusText());
        viewHolder.weightView.setText(item.getWeightText());
        viewHolder.fatView.setText(item.getFatText());

        // The last row hides its divider.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 获取选中删除的体重数据
     */
    public List<WeightInfo> getSelectedWeights() {
        // Builds a new list on each call, in items order; the field keeps this latest list so
        // clearSelection can empty it.
        selectedWeights = new ArrayList<>();
        for (WeightItem item : items) {
            if (item.isSelected()) {
                selectedWeights.add(item.getWeightInfo());
            }
        }
        return selectedWeights;
    }

    public void clearSelection() {
        // Empties the list object last returned by getSelectedWeights, so a caller still holding
        // it sees it emptied, then unchecks every item.
        if (selectedWeights != null) {
            selectedWeights.clear();
        }

        if (items != null) {
            for (WeightItem item : items) {
                item.setSelected(false);
            }
        }
    }

    public void setListener(WeightActionListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        // Leaving selection mode drops all selections; notifyDataSetChanged then redraws the rows
        // so the toggles show or hide and the backgrounds reset.
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Row model for one record: its text is formatted once in the constructor and only read
     * afterwards, while selected changes through clicks.
     */
    private class WeightItem {
        private WeightInfo weightInfo;
        private boolean selected = false;

        private String fatStatusText;
        private String timeText;
        private String weightText;
        private String fatText;

        private View itemView;

        WeightItem(WeightInfo weightInfo, UserBase currentUser) {
            this.weightInfo = weightInfo;
            String mainFat = context.getString(R.string.mainFat);

            // Writes the outer bodyAnalyzer and scoreReport fields, so after buildItems they hold
            // the calculator and report of the last record built.
            bodyAnalyzer = new BodyScoreCalculator(context, weightInfo, currentUser);
            scoreReport = bodyAnalyzer.getReport();

            //体脂
            String fatStatus = "";
            // A fat value of 0 or less shows "0.0%" with a failure marker instead of a status name
            // from the score report.
            if (weightInfo.getFat() > 0) {
                fatText = DataConvertUtils.formatFloatScaled(weightInfo.getFat(), 1) + "%";

                // 体脂肪的状态
                fatStatus = " (" + scoreReport.getIndexFatName() + ")";
            } else {
                fatText = "0.0%";
                // 检测失败
                fatStatus = " (>_<)";
            }

            fatStatusText = mainFat + fatStatus;

            //时间
            Date createDate = weightInfo.getCreateTime();
            timeText = DateUtils2.formatDefault(createDate, EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());

            //体重
            weightText = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(weightUnit), weightInfo.getWeight(), 1))
                    + CommonUtils.getWeightUnitName(context);

        }

        public WeightInfo getWeightInfo() {
            return weightInfo;
        }

        public String getFatStatusText() {
            return fatStatusText;
        }

        public View getItemView() {
            return itemView;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getFatText() {
            return fatText;
        }

        public String getWeightText() {
            return weightText;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


    }

    /**
     * Callbacks that a host registers through setListener.
     */
    public interface WeightActionListener {
        public void onDeleteRequested(List<WeightInfo> list, int index, String text);

        public void onSelectionChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.weight_detail_del_togglebutton:
                // 按选中状态切换条目背景色和选中标记
                if (clickLocked) {
                    return;
                }

                // The tag holds the row position written in getView.
                WeightItem item = (WeightItem) getItem(Integer.valueOf(v.getTag().toString()));

                if (item == null) {
                    return;
                }
                // Relies on the layout nesting the toggle two levels below the view whose
                // background marks the row as selected.
                View rootView = (View) v.getParent().getParent();
                // The toggle has already flipped by this point, so isChecked gives its new state.
                if (((ToggleButton) v).isChecked()) {
                    rootView.setBackgroundColor(context.getResources().getColor(R.color.weight_detail_item_checked_bg));
                    item.setSelected(true);
                } else {
                    rootView.setBackgroundColor(context.getResources().getColor(R.color.weight_detail_listview_bg));
                    item.setSelected(false);
                }

                break;
            case R.id.weight_detail_history_weight_item_layout:
                // Taps on a row do nothing outside selection mode.
                if (!selectionMode) {
                    return;
                }
                // setChecked does not fire the click listener, so the handler is called directly
                // to apply the same colour and selection update as a tap on the toggle.
                ToggleButton tb = (ToggleButton) v.findViewById(R.id.weight_detail_del_togglebutton);
                if (tb.isChecked()) {
                    tb.setChecked(false);
                } else {
                    tb.setChecked(true);
                }
                onClick(tb);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one row's views; it is stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    public final class WeightItemHolder {
        public RelativeLayout itemLayout;
        public ToggleButton deleteToggle;
        public CustomTextView timeView;
        public CustomTextView weightStatusView;
        public CustomTextView weightView;
        public CustomTextView fatStatusView;
        public CustomTextView fatView;
        public View divider;

    }
}
