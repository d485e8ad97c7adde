/*
 * Drives a bottom tab bar whose taps all go through selectTab: it repaints the icons and text
 * colours through updateTabSelection, stores the new id in checkedId, and tells the
 * OnCheckedChangeListener. The child views are looked up in onFinishInflate, so any method that
 * paints tabs needs inflation to have finished first. Two badge dots are kept up to date outside
 * that path. The find dot is refreshed when an account change comes back through ActivityStack to
 * handleMessage. The service dot follows sticky TabDotEvent posts. The owner must call
 * unregisterListeners to undo both registrations.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppConfigManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.sport.SportManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scale.ui.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bottom tab bar. checkedId holds the selected tab's view id, or -1 when none is selected. The
 * account registration made in the constructor and the EventBus one made in onFinishInflate last
 * until unregisterListeners() is called.
 */
public class CustomTabLayout extends LinearLayout implements AccountLogicManager.AccountListener, ActivityStack.MessageCallback {
    private LinearLayout measureLayout;
    private RelativeLayout serviceLayout;
    private LinearLayout findLayout;

    /**
     * Index order is measure 0, service 1, find 2, band 3; selectTabByIndex and setCurrentTab
     * index straight into this array, so an index outside 0–3 throws.
     */
    public int[] tabIds = new int[]{R.id.tab_measure_layout, R.id.tab_service_layout, R.id.tab_find_layout, R.id.tab_band_layout};
    private ImageView measureImg;
    private ImageView serviceImg;
    private ImageView findImg;

    private TextView measureText;
    private TextView serviceText;
    private TextView findText;

    private View serviceDot;

    private View findDot;

    private OnCheckedChangeListener checkedChangeListener;

    private int checkedId = -1;
    /**
     * Index into tabIds that a tap on the measure tab selects. setCurrentTab stores any index
     * except 2, so after setCurrentTab(3) a measure tap selects the band id, which
     * updateTabSelection also paints as measure.
     */
    private int currentFragment = 0;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AccountLogicManager.getInstance().addAccountListener(this);
    }

    private void initViews() {
        findDot = findViewById(R.id.tab_find_dot);
        serviceDot = findViewById(R.id.tab_service_dot);
        measureLayout = (LinearLayout) findViewById(R.id.tab_measure_layout);
        serviceLayout = (RelativeLayout) findViewById(R.id.tab_service_layout);
        findLayout = (LinearLayout) findViewById(R.id.tab_find_layout);

        measureImg = (ImageView) findViewById(R.id.tab_measure_img);
        serviceImg = (ImageView) findViewById(R.id.tab_service_img);
        findImg = (ImageView) findViewById(R.id.tab_find_img);

        measureText = (TextView) findViewById(R.id.tab_measure_text);
        serviceText = (TextView) findViewById(R.id.tab_service_text);
        findText = (TextView) findViewById(R.id.tab_find_text);

        measureText.setText(getResources().getString(R.string.tab_measure));
        serviceText.setText(getResources().getString(R.string.tab_service));
        findText.setText(getResources().getString(R.string.settingI));

        // The service tab is visible only when the language index is 4; otherwise it is gone and
        // its click listener can never fire.
        if (CommonUtils.getLanguageIndex() == 4) {
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }

        // This only paints measure as selected; checkedId stays -1 and the listener is not called.
        showMeasureTab(true);

        measureLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(tabIds[currentFragment]);
            }
        });
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(tabIds[1]);
                // The refresh runs on every tap, including when the service tab is already
                // selected.
                SportManager.getInstance().refresh();
            }
        });

        findLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(tabIds[2]);
            }
        });

        // The reset is performed each time the bar is inflated, as long as the preference still
        // asks for it.
        if (AppPreferences.isConfigResetNeeded()) {
            AppConfigManager.getInstance().saveConfigFlag(getContext(), false);
        }
        updateFindDot();
    }

    private void updateFindDot() {
        // The dot needs both the preference and a current user whose sex value is 0; any other
        // value hides it.
        if (AppPreferences.isFindDotEnabled() && UserInfoManager.getInstance().getCurrentUserInfo().getSex() == 0) {
            findDot.setVisibility(View.VISIBLE);
        } else {
            findDot.setVisibility(View.GONE);
        }
    }

    /**
     * The listener hears every call, including a repeat of the same id and -1.
     */
    private void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    public void selectTab(int tabId) {
        // Because updateTabSelection first resets all tabs, repainting the old tab is overwritten
        // when a new tab is painted after it. With tabId -1 (clearSelection) only the old tab is
        // repainted, so it stays highlighted while checkedId becomes -1.
        int lastTabId = this.checkedId;
        if (lastTabId != -1)
            updateTabSelection(lastTabId);
        if (tabId != -1)
            updateTabSelection(tabId);
        setCheckedId(tabId);
    }

    public void resetTabColors() {
        measureImg.setImageResource(R.drawable.bar_measure_off2);
        serviceImg.setImageResource(R.drawable.tab_bbs_icon_n);
        findImg.setImageResource(R.drawable.setting_icon_n);

        measureText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
        serviceText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
        findText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reached through the message that onAccountChanged sends to ActivityStack, so the find
        // dot follows the new account's user info.
        updateFindDot();
    }

    @Override
    public void preMessage(Message msg) {

    }

    @Subscribe(sticky = true)
    public void onEvent(EventBusMessages.TabDotEvent event){
        // Only serviceDot follows this event; findDot is driven by updateFindDot.
        if(event == null) return;
        if(event.isShow()){
            serviceDot.setVisibility(View.VISIBLE);
        }else{
            serviceDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Registered once the dot views exist, since a sticky TabDotEvent is delivered at once.
        EventBus.getDefault().register(this);
        // Repaints a selection that was stored before this point; otherwise the measure look set
        // by showMeasureTab in initViews remains.
        if (checkedId != -1) {
            LogManager.getInstance().debug("show", "mCheckedId:" + checkedId);
            selectTab(checkedId);
        }
    }

    public void setCurrentShowFragment(int position) {
        currentFragment = position;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        checkedChangeListener = onCheckedChangeListener;
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomTabLayout customTabLayout, int tabId);
    }

    @Override
    public void onAccountChanged() {
        // The dot is not refreshed here; the message is handed to ActivityStack with this view as
        // callback, and the work happens when handleMessage is called.
        ActivityStack.getInstance().send(new Message(), this);
    }

    public void updateTabSelection(int tabId) {
        // All three tabs go back to the unselected look first, so at most one is lit; an unknown
        // id leaves all three unselected. The service branch also re-checks the find dot.
        resetTabColors();
        if (tabId == R.id.tab_measure_layout) {
            measureImg.setImageResource(R.drawable.bar_measure2);
            measureText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
        } else if (tabId == R.id.tab_service_layout) {
            serviceImg.setImageResource(R.drawable.tab_bbs_icon_p);
            serviceText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
            updateFindDot();
        } else if (tabId == R.id.tab_find_layout) {
            findImg.setImageResource(R.drawable.setting_icon_p);
            findText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
        } else if (tabId == R.id.tab_band_layout) {
            measureImg.setImageResource(R.drawable.bar_measure2);
            measureText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
        }
    }

    public void clearSelection() {
        selectTab(-1);
    }

    public void selectTabByIndex(int index) {
        selectTab(tabIds[index]);
    }

    public void showMeasureTab(boolean isScale) {
        // Both branches paint the same state, so the result is the same whatever isScale is;
        // checkedId and the listener are untouched.
        if (isScale) {
            measureImg.setImageResource(R.drawable.bar_measure2);
            serviceImg.setImageResource(R.drawable.tab_bbs_icon_n);
            findImg.setImageResource(R.drawable.setting_icon_n);

            measureText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
            serviceText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
            findText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
        } else {
            measureImg.setImageResource(R.drawable.bar_measure2);
            serviceImg.setImageResource(R.drawable.tab_bbs_icon_n);
            findImg.setImageResource(R.drawable.setting_icon_n);

            measureText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
            serviceText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
            findText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
        }
    }

    // 释放监听
    public void unregisterListeners() {
        AccountLogicManager.getInstance().removeAccountListener(this);
        EventBus.getDefault().unregister(this);
    }

    public void setCurrentTab(int i) {
        // Index 2 (find) leaves currentFragment alone, so the measure tab keeps pointing at the
        // last non-find tab chosen here.
        if (i != 2)
            currentFragment = i;
        selectTab(tabIds[i]);
    }
}
