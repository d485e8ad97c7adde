/*
 * Renders a share card with rope totals and two bar charts, covering either one day or a recent
 * range of days, plus the current user's name and avatar. The constructor stores the mode and
 * data, then inflates and binds the views, which also starts the avatar load. refreshByMode then
 * picks the day path or the range path. Both paths fill the same totals and pass one list of
 * ReportBarBean to both chart views. Missing or empty data falls back to a zeroed card dated
 * today.
 */
package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarBean;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarView;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportCooerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.fenvatia.utils.common.CalendarUtil;

public class ShareReportView extends FrameLayout {
    private Context context;

    /**
     * 0 shows one day, 1 a seven-day range, and any other value a thirty-day range.
     */
    int mode ;

    TextView allNumText;

    TextView numText;

    TextView energyText;

    TextView timeText;

    TextView unitText;

    TextView dateText;

    ReportCooerView cooerView;

    ReportBarView barView;

    /**
     * Source for the day mode; its row details become the bars.
     */
    RopeDailyBean dailyBean;

    /**
     * Source for the range modes, with one bar per entry.
     */
    List<RopeDailyBean> dailyBeans;

    RoundAvatarImageView avatarView;

    TextView nameText;

    public ShareReportView(@NonNull Context context,int mode, List<RopeDailyBean> list, RopeDailyBean dayBean) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.dailyBean = dayBean;
        this.dailyBeans = list;
        initViews();
        refreshByMode();
    }

    /**
     * Maps each day to one bar: duration is the bottom value, count the top value, and the day
     * timestamp the start. Type 1 marks these bars, while per-row bars from toDetailBarBeans use
     * type 0.
     */
    private List<ReportBarBean> toBarBeans(List<RopeDailyBean> list){
        List<ReportBarBean> barList = new ArrayList<>();

        for (RopeDailyBean bean : list){
            ReportBarBean barBean = new ReportBarBean();
            barBean.setBottomValue(bean.getDuration());
            barBean.setTopValue(bean.getCount());
            barBean.setStartTime(bean.getDayTimestamp());
            barBean.setShowTime(bean.getShowDateToReport());
            barBean.setType(1);
            barList.add(barBean);
        }
        return barList;
    }

    private void refreshByMode(){
        if (mode == 0){
            showDay();
        } else if (mode == 1){
            showRange(true);
        } else {
            showRange(false);
        }
    }

    private void initViews(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rope_view_share_report,this);
        allNumText = view.findViewById(R.id.tv_all_num);
        numText = view.findViewById(R.id.tv_num);
        energyText = view.findViewById(R.id.tv_energy);
        timeText = view.findViewById(R.id.tv_time);
        unitText = view.findViewById(R.id.text);
        dateText = view.findViewById(R.id.tv_date);
        avatarView = view.findViewById(R.id.iv_head);
        cooerView = view.findViewById(R.id.cooerView);
        barView = view.findViewById(R.id.reportBarView);
        nameText = view.findViewById(R.id.tv_name);

        Typeface typeface = TypefaceLoader.getAlibabaBold(context);

        allNumText.setTypeface(typeface);
        numText.setTypeface(typeface);
        energyText.setTypeface(typeface);
        timeText.setTypeface(typeface);
        // The unit label is fixed here and is the same for every mode.
        unitText.setText(context.getString(R.string.rope_number_unit));

        // The avatar fetch starts during view setup, before any data is shown, and completes
        // asynchronously.
        loadAvatar();
    }

    private void showEmpty(){
        // The empty card shows a total count of 0 and placeholders for the other figures, and both
        // charts receive empty lists.
        dateText.setText(CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarFromDate(new Date()), false));
        allNumText.setText("0");
        AppDeviceUtils.showPlaceholder(timeText);
        AppDeviceUtils.showPlaceholder(numText);
        AppDeviceUtils.showPlaceholder(energyText);

        cooerView.setBarBeans(new ArrayList<>());
        barView.setBarBeans(new ArrayList<>());

    }

    private void showSummary(List<RopeDailyBean> list,boolean isWeek){

        // Totals are plain int sums across every day in the list.
        int allNum = 0 ;
        int ropeNum = 0;
        int duration =0;
        int energy =0;
        for (RopeDailyBean bean : list){

            ropeNum +=  bean.getRopeNum();
            allNum +=  bean.getCount();
            duration  += bean.getDuration();
            energy +=bean.getEnergy();

        }

        allNumText.setText(""+allNum);
        numText.setText(""+ropeNum);
        timeText.setText(""+ DateHelper.formatDurationHm(duration));
        energyText.setText(""+energy);

        // The start of today in seconds; the range label ends at today.
        int todayStart = DateHelper.startOfTodaySeconds();
        // The label covers a window ending today, whichever days the list actually holds.
        String endString = DateHelper.formatDateWith(new Date(todayStart*1000L),
                EnumDateFormatter.DATE_MONTH_NUM);

        // range start: 7 days (week) or 30 days back, counting today
        String dateStr = "";
        if (isWeek){
            // 6 days are 6*24*60*60 = 518400 seconds back from today's start, and 29 days are
            // 2505600 seconds; the result is converted to milliseconds for Date.
            dateStr = CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarFromDate(new Date((todayStart-6*24*60*60)*1000L)), false);
        } else {
            dateStr = CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarFromDate(new Date((todayStart-29*24*60*60)*1000L)), false);

        }
        dateText.setText(dateStr+"-"+endString);



    }

    private void showDay(){

        // Today's date is set first, and showEmpty sets the same date again if the day has no
        // data.
        dateText.setText(CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarFromDate(new Date()), false));

        // A day bean whose row list is null is treated as no day at all. An empty but non-null
        // list still shows the bean's totals, with no bars.
        if (dailyBean == null || dailyBean.getRowDetailModels() == null){

            showEmpty();
            return;
        }

        allNumText.setText(""+dailyBean.getCount());
        numText.setText(""+dailyBean.getRopeNum());
        // Unlike the range path, the day's time text comes preformatted from the bean.
        timeText.setText(""+dailyBean.getShowDuration());
        energyText.setText(""+dailyBean.getEnergy());
        List<ReportBarBean> list = toDetailBarBeans(dailyBean);
        cooerView.setBarBeans(list);
        // Both charts share the same list instance.
        barView.setBarBeans(list);

    }

    private void loadAvatar(){
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        String avatarUrl = userBase.getAvatarUrl();

        // The real name is used when set, and the user name is the fallback.
        if (userBase.getRealName() == null) {
            nameText.setText(userBase.getUserName());
        } else {
            nameText.setText(userBase.getRealName());
        }

        // A missing avatar URL shows the single default avatar, with no sex-based choice.
        if (avatarUrl == null) {
            avatarView.setImageResource(R.drawable.default_avator);
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(avatarUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // The decoded bitmap is delivered on the UI thread; a failure leaves the current image.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (avatarView != null && bitmap != null) {
                    avatarView.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
    private void showRange(boolean isWeek){
        // A null or empty day list falls back to the zeroed card.
        if (dailyBeans == null || dailyBeans.size() == 0){
            showEmpty();
            return;
        }
        // Totals and the date label are set first, then the same per-day list feeds both charts.
        showSummary(dailyBeans,isWeek);

        List<ReportBarBean> list = toBarBeans(dailyBeans);

        cooerView.setBarBeans(list);
        barView.setBarBeans(list);

    }

    /**
     * Maps each row of the day to a type 0 bar: the row's start time is the start, its end time is
     * the label, duration is the bottom value and count the top value.
     */
    private List<ReportBarBean> toDetailBarBeans(RopeDailyBean dailyBean){
        List<RopeRowDetailBean> detailBeans = dailyBean.getRowDetailModels();
        List<ReportBarBean> list = new ArrayList<>();
        for (RopeRowDetailBean bean : detailBeans){
            ReportBarBean barBean = new ReportBarBean();
            barBean.setBottomValue(bean.getDuration());
            barBean.setTopValue(bean.getCount());
            barBean.setStartTime(bean.getStartTime());
            barBean.setShowTime(bean.getShowEndTime());
            barBean.setType(0);
            list.add(barBean);
        }
        return list;
    }
}
