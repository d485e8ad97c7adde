/*
 * Day header for the weight messages. bindItem shows "today" or a calendar-formatted date for the
 * record's creation time, and resets the header to its closed state. Tapping the close icon hides
 * it and animates a clear button open. Tapping that button clears the day's messages through the
 * listener, first via a confirmation dialog while the user setting still asks for tips. Once the
 * dialog has been shown, the setting is turned off, so later clears go straight to the listener.
 */
package com.fenvatia.scaleen.ui.activity.main.wifimessage.holder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weightmessage.WeightMessageView;
import com.fenvatia.utils.common.CalendarUtil;

/**
 * 描述：title
 */
public class TitleHolder extends AbstractWeightMessageHolder<WifiWeightInfo> implements View.OnClickListener{
    private TextView dateText;
    private ImageView closeIcon;
    private TextView closeOperaText;
    /**
     * Record and position from the latest bind, passed to clearOneDayMessage by both clear paths.
     */
    private WifiWeightInfo info;
    private Context viewContext;

    public TitleHolder(View itemView, WeightMessageView listener) {
        super(itemView, listener);
        viewContext = itemView.getContext();
    }
    
    /**
     * 描述：弹出清除当天消息的确认框
     */
    public void showDeleteDialog() {
        // The dialog needs an Activity, so it uses the top one. If there is none, or it is
        // finishing, the tap does nothing and the tip setting is left on.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if(topActivity != null && !topActivity.isFinishing()) {
            new ConfirmDialog(topActivity, viewContext.getString(R.string.menberDeltitle),
                    viewContext.getString(R.string.weight_acitivity_clear_tips_content)).setPositiveButton(viewContext.getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(listener != null) {
                                // Uses the position and record stored by the latest bindItem call.
                                listener.clearOneDayMessage(position, info);
                            }
                        }
                    }).setNegativeButton(viewContext.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            // Turned off as soon as the dialog appears, whether the user then deletes or cancels.
            UserSettingsFacade.setShowClearTips(false);
        }
    }

    @Override
    protected void initViews() {
        dateText = (TextView) itemView.findViewById(R.id.weight_message_date);
        closeIcon = (ImageView) itemView.findViewById(R.id.weight_close);
        closeOperaText = (TextView) itemView.findViewById(R.id.weight_close_opera);
        closeIcon.setOnClickListener(this);
        closeOperaText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_close:
                // The icon is hidden first, so the clear button appears to grow in its place.
                closeIcon.setVisibility(View.GONE);
                UserInfoManager.getInstance().getCurrentUserInfo();
                // Width runs from 0 to 44dp, converted to pixels for this device, over 300 ms.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, AppDeviceUtils.dpToPx(44));
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = closeOperaText.getLayoutParams();
                        // Writing the width back through setLayoutParams makes the button relayout
                        // on each frame.
                        layoutParams.width = (int) animation.getAnimatedValue();
                        closeOperaText.setLayoutParams(layoutParams);
                        // The button becomes visible only on the final frame, when the animated
                        // fraction reaches exactly 1. Until then it widens while still GONE from
                        // bindItem.
                        if(animation.getAnimatedFraction() == 1f) {
                            closeOperaText.setVisibility(View.VISIBLE);
                        }
                    }
                });
                valueAnimator.start();
                break;
            case R.id.weight_close_opera:
                if(UserSettingsFacade.shouldShowClearTips()) {
                    showDeleteDialog();
                }else {
                    if(listener != null) {
                        listener.clearOneDayMessage(position, info);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindItem(WifiWeightInfo info, int position) {
        // Today is detected by comparing the record's date string with the current date string,
        // both from DateUtils2. Other days fall back to CalendarUtil's relative format.
        String currentDateNumStr = DateUtils2.formatDateNum(info.getCreateTime());
        if(DateUtils2.getCurrentDateNumStr().equals(currentDateNumStr)) {
            dateText.setText(viewContext.getString(R.string.today));
        }else {
            String relativeTime = CalendarUtil.formatDate(viewContext, CalendarUtil.getCalendarFromDate(info.getCreateTime()), false);
            dateText.setText(relativeTime);
        }
        this.position = position;
        this.info = info;
        // Restores the closed state on every bind, so a header left open by an earlier tap starts
        // closed again.
        closeIcon.setVisibility(View.VISIBLE);
        closeOperaText.setVisibility(View.GONE);
    }
}
