/*
 * Binds one weight-record card in the report detail list. It claims positions holding a
 * WeightRecordItem and shows the measurement time with a morning, afternoon or night icon, plus
 * the weight in the user's unit. It also shows either a body-fat or a BMI summary, scored by
 * BodyScoreCalculator. Each card has a BodyCompositionListLayout whose open or closed state lives
 * in the item's showFatHint flag: binding restores that state with no animation, while a tap
 * animates it and then flips the flag so later binds agree. A long press posts a delete event on
 * the default EventBus.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TintHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.adapterdelegate.AdapterDelegate;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.ScoreVo;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

import java.util.Calendar;
import java.util.List;

/**
 * 详情界面 item 内容适配
 */
public class ContentDelegate extends AdapterDelegate<List<WeightHistoryItem>> {

    /**
     * 上午 体重指标项的图标
     */
    private final Drawable morningIcon = TintHelper.getDrawable(MainApplication.mContext,R.drawable.ic_weight_report_detail_morning);

    /**
     * 下午 体重指标项的图标
     */
    private final Drawable afternoonIcon = TintHelper.getDrawable(MainApplication.mContext,R.drawable.ic_weight_report_detail_afternoon);

    /**
     * 夜间 体重指标项的图标
     */
    private final Drawable nightIcon = TintHelper.getDrawable(MainApplication.mContext,R.drawable.ic_weight_report_detail_night);

    /**
     * 间隔 16dp
     */
    private final int marginHorizontal = AppDeviceUtils.dpToPxFromApp(16.0f);

    /**
     * 间隔 12dp
     */
    private final int marginVertical = AppDeviceUtils.dpToPxFromApp(12.0f);

    public ContentDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ContentViewHolder(inflate(R.layout.weight_report_detail_content_layout, viewGroup));
    }

    @Override
    public boolean isForViewType(@NonNull List<WeightHistoryItem> data, int position) {
        // Decides which delegate handles a row; the casts in onBindViewHolder depend on this check
        // having claimed the position.
        return data.get(position) instanceof WeightRecordItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<WeightHistoryItem> data, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Skips holders of other types. For a null weightInfo only the listeners below are
        // rebound, and every view keeps whatever a recycled holder last showed.
        if (!(viewHolder instanceof ContentViewHolder)) {
            return;
        }
        WeightRecordItem item = (WeightRecordItem) data.get(position);
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        // Final so the click listener can read it later; the listener checks it for null itself.
        final WeightInfo weightInfo = item.getWeightInfo();

        if (weightInfo != null) {
            // 获取时间
            Calendar calendar = Calendar.getInstance();
            // Hour and minute come from the device's default time zone, because
            // Calendar.getInstance() is used.
            calendar.setTime(weightInfo.getCreateTime());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            // 设置 时分
            String shortTime = padTwoDigits(hour) + ":" + padTwoDigits(minutes);
            // Both parts are zero-padded, so hour 9 and minute 5 give "09:05".
            holder.timeText.setText(shortTime);
            // 设置 time indicate image
            GenericDraweeHierarchy hierarchyTime = holder.timeIndicator.getHierarchy();
            if (hierarchyTime != null) {
                // HOUR_OF_DAY is always 0–23 and MINUTE 0–59, so exactly one branch matches: 11:59
                // gives the morning icon, 17:40 the afternoon icon, 18:00 the night icon. The icon
                // goes in as the hierarchy's placeholder image.
                if (hour >= 0 && minutes >= 0 && hour <= 11 && minutes <= 59) {
                    // [00:00 ~ 11:59] 上午
                    hierarchyTime.setPlaceholderImage(morningIcon);
                } else if (hour >= 12 && minutes >= 0 && hour <= 17 && minutes <= 59) {
                    // [12:00 ~ 17:59] 下午
                    hierarchyTime.setPlaceholderImage(afternoonIcon);
                } else if (hour >= 18 && minutes >= 0 && hour <= 23 && minutes <= 59) {
                    // [18:00 ~ 23:59] 夜间
                    hierarchyTime.setPlaceholderImage(nightIcon);
                }
            }

            // 设置 体重
            String unit = CommonUtils.getWeightUnitName(holder.itemView.getContext());
            // The stored weight is converted with the current unit code, cast to short, and string
            // concatenation turns the result into text. The label on the next line comes from the
            // same context.
            holder.weightValue.setText(DataConvertUtils.normalizeWeightByCode((short) CommonUtils.getWeightUnit(holder.itemView.getContext()).getVal(),weightInfo.getWeight()) + "");
            holder.weightUnit.setText(unit);

            // 是否展示 bmi || fat
            if (item.isShowAgeWarning()) {
                // INVISIBLE rather than GONE keeps the space these views take, so the card does
                // not change shape. Both branches set all three views because holders are
                // recycled.
                holder.centerDivider.setVisibility(View.INVISIBLE);
                holder.fatOrBmiLayout.setVisibility(View.INVISIBLE);
                holder.expandButton.setVisibility(View.INVISIBLE);
            } else {
                holder.centerDivider.setVisibility(View.VISIBLE);
                holder.fatOrBmiLayout.setVisibility(View.VISIBLE);
                holder.expandButton.setVisibility(View.VISIBLE);
                // 计算 每个指标的分数
                BodyScoreCalculator calculator = new BodyScoreCalculator(holder.itemView.getContext(), weightInfo, UserInfoManager.getInstance().getCurrentUser());
                // Scores the record against the current user. A null report skips the summary
                // texts and colours, but the visibility and card handling below still run.
                ScoreVo bodyFatScore = calculator.buildReport();
                // 注意 处理数据显示
                // A fat of 0 means no body-fat reading, so only BMI is shown. The expand button is
                // hidden to match the click handler, which refuses to expand when fat is 0.
                if (bodyFatScore == null) {
                    // 无分数报告时跳过指标显示，其余内容照常绑定
                } else if (weightInfo.getFat() == 0) {
                    // 只有 BMI
                    holder.fatOrBmiTitle.setText(ActivityStack.getInstance().getTopActivity().getString(R.string.mainOneBMI));
                    // BMI is shown with one decimal place.
                    holder.bmiOrFatValue.setText(DataConvertUtils.formatFloatScaled(weightInfo.getBmi(),1));
                    // BMI has no unit, so the unit view is hidden and cleared; the fat branch
                    // turns both back on for a recycled holder.
                    holder.bmiOrFatUnit.setVisibility(View.GONE);
                    holder.bmiOrFatUnit.setText("");
                    holder.expandButton.setVisibility(View.INVISIBLE);
                    // The status text and the colours both come from the BMI side of the score.
                    holder.fatOrBmiStatus.setText(bodyFatScore.getIndexBmiName());
                    // 处理颜色
                    applyStatusColors(bodyFatScore.isBmiNormal(),holder.itemView.getContext(),holder.fatOrBmiCard, holder.fatOrBmiStatus);



                } else {
                    // 有 FAT 指标
                    holder.fatOrBmiTitle.setText(ActivityStack.getInstance().getTopActivity().getString(R.string.mainFat));
                    // Shown again here because an earlier BMI-only bind may have hidden it on this
                    // recycled holder.
                    holder.expandButton.setVisibility(View.VISIBLE);
                    holder.bmiOrFatUnit.setVisibility(View.VISIBLE);
                    holder.bmiOrFatUnit.setText("%");
                    // Fat is shown with one decimal place and a "%" unit, with status and colours
                    // taken from the fat side of the score.
                    holder.bmiOrFatValue.setText(DataConvertUtils.formatFloatScaled(weightInfo.getFat(),1));
                    holder.fatOrBmiStatus.setText(bodyFatScore.getIndexFatName());
                    // 处理颜色
                    applyStatusColors(bodyFatScore.isFatNormal(), holder.itemView.getContext(), holder.fatOrBmiCard, holder.fatOrBmiStatus);

                }

                // 特定语言下隐藏状态卡片
                if(EnumLangType .isLangType1()){
                	// When EnumLangType.isLangType1() is true the status card is hidden; the else
                	// branch restores it for recycled holders.
                	holder.fatOrBmiCard.setVisibility(View.GONE);
                }else{
                	holder.fatOrBmiCard.setVisibility(View.VISIBLE);
                }
            }


            // 处理 上边距
            if (item.isShowTopDivider()) {
                // The cast needs the list to use a StaggeredGridLayoutManager; any other layout
                // manager throws ClassCastException here.
                StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());
                // 16dp on both sides, and a 12dp top margin only for items that ask for the top
                // gap.
                params.setMargins(marginHorizontal, marginVertical, marginHorizontal, 0);
                holder.itemView.setLayoutParams(params);
            } else {
                StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams());
                // Top margin is reset to 0 so a recycled holder does not keep a 12dp gap from an
                // earlier item.
                params.setMargins(marginHorizontal, 0, marginHorizontal, 0);
                holder.itemView.setLayoutParams(params);
            }

            // 填充 body composition
            holder.bodyCompositionList.updateItems(weightInfo, UserInfoManager.getInstance().getCurrentUser());

            // 是否展开和动画处理
            boolean isShow = item.isShowFatHint();
            if (isShow) {
                // 180 degrees is the arrow's expanded pose, the same angle the expand animation
                // ends at.
                holder.expandButton.setRotation(180);
                ViewGroup.LayoutParams listParams = holder.bodyCompositionList.getLayoutParams();
                // WRAP_CONTENT undoes the fixed pixel height that an animation leaves behind,
                // whether that is 0 after collapse or the measured height after expand.
                listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.bodyCompositionList.setLayoutParams(listParams);
                // Alpha is reset because a collapse animation on this view ends at 0.
                holder.bodyCompositionList.setAlpha(1f);
                holder.bodyCompositionList.setVisibility(View.VISIBLE);
            } else {
                holder.expandButton.setRotation(0);
                // Collapsed rows are hidden at once, with no animation, and the arrow is set back
                // to 0 degrees.
                holder.bodyCompositionList.setVisibility(View.GONE);
            }
        }

        // 注意：RecyclerView 中的item 新添加的 click 事件，切记 getAdapterPosition,position 是一直变化的
        // 卡片点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 展开(收缩)动画 限流
                if (!ClickThrottle.tryAcquireWithin(R.id.weight_report_detail_expand, 300)) {
                    // The throttle is keyed on the expand button id with a 300 ms window. A
                    // refused tap is dropped, so a new toggle cannot start while the 300 ms
                    // animations run.
                    return;
                }
                // 当前指标没有体脂，不能展开
                if (weightInfo == null || weightInfo.getFat() == 0) {
                    return;
                }
                // Rows can move after binding, so the position is read at click time.
                // RecyclerView.NO_POSITION (-1) and indexes past the list end stop here.
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= data.size() || data.get(position) == null) {
                    return;
                }
                // The item's own flag, not the view's look, decides the direction: false expands,
                // true collapses.
                WeightRecordItem current = (WeightRecordItem) data.get(position);
                if (!current.isShowFatHint()) {
                    expand(holder.bodyCompositionList, holder.expandButton);
                } else {
                    collapse(holder.bodyCompositionList, holder.expandButton);
                }
                // The flag is flipped after the animation starts, so the next bind reads the new
                // state and draws it statically.
                current.setShowFatHint(!current.isShowFatHint());
            }
        });
        // 卡片长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at press time and checked against the list bounds before
                // the item is taken.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < data.size()) {
                    WeightRecordItem item = (WeightRecordItem) data.get(position);
                    // The event carries the item and its current position for whichever subscriber
                    // deletes the record.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessages.DeleteRecordEvent(item, position));
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

    }

    /**
     * 收起动画
     */
    private void collapse(View itemView, View expandButton) {
        // Shrinks from the list's last measured height to 0 while fading out and turning the arrow
        // from 180 to 0. All three animations run together for 300 ms.
        final int originHeight = itemView.getMeasuredHeight();
        final ViewGroup.LayoutParams params = itemView.getLayoutParams(); // 获取View当前的布局参数

        // 属性动画，透明度
        ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha", 1, 0);
        alpha.setDuration(300);
        // 属性动画：旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(expandButton,"rotation",180,0);
        rotation.setDuration(300);
        // 属性动画 变大变小
        final ValueAnimator appearAnimator = ValueAnimator.ofInt(originHeight, 0);
        appearAnimator.setDuration(300);
        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // Each frame writes the new height into the shared params and reapplies them,
                // which makes the card relayout. For example, 240 px drops through 120 px to 0.
                params.height = val;
                itemView.setLayoutParams(params);
            }
        });
        appearAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The list becomes GONE only once the height reaches 0. Its params height stays 0,
                // which the expanded bind path resets to WRAP_CONTENT.
                itemView.setVisibility(View.GONE);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha,appearAnimator,rotation);
        animatorSet.start();
    }

    /**
     * 展开动画
     */
    private void expand(View itemView, View expandButton) {
        // 测量 展开后的高度
        itemView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED size specs, so this is the list's natural height and
        // becomes the target; content 240 px tall animates from 0 to 240.
        final int originHeight = itemView.getMeasuredHeight();
        // top init
        final ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The height is forced to 0 before the view becomes visible, so it does not flash at full
        // size on the first frame.
        params.height = 0;
        itemView.setLayoutParams(params);

        // 属性动画，透明度
        ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha", 0, 1);
        alpha.setDuration(300);

        // 属性动画：旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(expandButton,"rotation",0f,180f);
        rotation.setDuration(300);

        // 属性动画 height
        final ValueAnimator appearAnimator = ValueAnimator.ofInt(0, originHeight);
        // Runs alongside the fade and the arrow turn from 0 to 180 degrees, all lasting 300 ms.
        appearAnimator.setDuration(300);
        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                params.height = val;
                // The last frame leaves a fixed pixel height rather than WRAP_CONTENT, until a
                // later bind of the expanded state resets it.
                itemView.setLayoutParams(params);
            }
        });
        appearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the start because a bind or a collapse left the list GONE.
                itemView.setVisibility(View.VISIBLE);
            }
        });

        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha,appearAnimator,rotation);
        animatorSet.start();
    }

    /**
     * 补齐两位 : 例如   0 < 10
     */
    private String padTwoDigits(int value) {
        // Values below 10 get a leading zero: 7 gives "07", while 15 stays "15".
        return value < 10 ? "0" + value : String.valueOf(value);
    }


    /**
     * Looks up every card view once per inflated layout and applies fixed setup. Body composition
     * items are not clickable, the time indicator gets a drawee hierarchy, and both numeric values
     * use a bold typeface.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * bmi || fat layout
         */
        ConstraintLayout fatOrBmiLayout;

        /**
         * 时间段指示图标
         */
        SimpleDraweeView timeIndicator;

        /**
         * 中间分隔线
         */
        View centerDivider;

        /**
         * 测量时间 shortTime//:hh:mm
         */
        TextView timeText;

        /**
         * 体重数值
         */
        TextView weightValue;

        /**
         * 体重单位
         */
        TextView weightUnit;

        /**
         * bmi || fat 的标题 BMI || FAT
         */
        TextView fatOrBmiTitle;

        /**
         * bmi || fat 的值
         */
        TextView bmiOrFatValue;

        /**
         * bmi || fat 的体百分比%单位:
         */
        TextView bmiOrFatUnit;

        /**
         * bmi || fat 的状态文案
         */
        TextView fatOrBmiStatus;
        /**
         * bmi || fat 的状态
         */
        HotgroupCardColorBlockLayout fatOrBmiCard;

        /**
         * 展开图标
         */
        ImageView expandButton;
        /**
         * 身体指标列表
         */
        BodyCompositionListLayout bodyCompositionList;

        /**
         * 可展开的body composition
         */
        LinearLayout expandableContainer;

        public ContentViewHolder(View itemView) {
            super(itemView);
            fatOrBmiLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_fat_or_bmi_layout);
            centerDivider = itemView.findViewById(R.id.view_center_dividing);
            timeIndicator = (SimpleDraweeView) itemView.findViewById(R.id.weight_report_detail_time_indicate_dv);
            timeText = (TextView) itemView.findViewById(R.id.weight_report_detail_time_tv);
            weightValue = (TextView) itemView.findViewById(R.id.tv_weight_value);
            weightUnit = (TextView) itemView.findViewById(R.id.tv_weight_unit);
            fatOrBmiTitle = (TextView) itemView.findViewById(R.id.tv_fat_or_bmi_title);
            bmiOrFatValue = (TextView) itemView.findViewById(R.id.tv_bmi_or_fat_value);
            bmiOrFatUnit = (TextView) itemView.findViewById(R.id.tv_bmi_or_fat_unit);
            fatOrBmiStatus = (TextView) itemView.findViewById(R.id.tv_fat_or_bmi_stauts);
            fatOrBmiCard = (HotgroupCardColorBlockLayout) itemView.findViewById(R.id.card_fat_or_bmi_stauts);
            expandButton = (ImageView) itemView.findViewById(R.id.weight_report_detail_expand);
            bodyCompositionList = (BodyCompositionListLayout) itemView.findViewById(R.id.body_composition_list);
            expandableContainer = (LinearLayout) itemView.findViewById(R.id.weight_report_detail_expandable_container);
            // Taps on the composition rows are turned off.
            bodyCompositionList.setItemClick(false);
            // 设置 图片层级
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(itemView.getResources());
            // Gives the time indicator a hierarchy, which onBindViewHolder fetches to set the
            // time-of-day placeholder icon.
            timeIndicator.setHierarchy(builder.build());
            bmiOrFatValue.setTypeface(TypefaceLoader.getAlibabaBold(itemView.getContext()));
            weightValue.setTypeface(TypefaceLoader.getAlibabaBold(itemView.getContext()));
            if (EnumLangType.isLangType1()) {
                // Hidden once at creation and never shown again by bind; under the same language
                // check, bind also hides the whole status card.
                fatOrBmiStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据指标是否正常 设置颜色
     */
    private void applyStatusColors(boolean isNormal, Context context, HotgroupCardColorBlockLayout layout, TextView statusTv) {
        // A false isNormal picks the not-normal background and text colours; otherwise the normal
        // pair is used. The card block and the status text always change together.
        if(!isNormal) {
            layout.setBlockColor(context.getResources().getColor(R.color.scale_body_composition_not_normal_bg));
            statusTv.setTextColor(context.getResources().getColor(R.color.scale_body_composition_not_normal_text));
        } else {
            layout.setBlockColor(context.getResources().getColor(R.color.scale_body_composition_normal_bg));
            statusTv.setTextColor(context.getResources().getColor(R.color.scale_body_composition_normal_text));
        }
    }

}
