/*
 * A bottom bar with two tabs, home and me, inflated from view_main_tab into this frame. Tapping a
 * tab passes its index to the registered OnTabCheckedListener. The tap does not change the
 * highlight itself; setCheckedTab does, by resetting both tabs to their unchecked look and then
 * marking one. A dot on the me tab is shown or hidden once, when the views are set up, based on a
 * stored setting and the current user's info.
 */
package com.fenvatia.scaleen.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.UserSettingsFacade;

public class MainTabLayout extends FrameLayout {

	public static final int TAB_HOME = 0;
	public static final int TAB_ME = 1;

	private ImageView homeImage;
	private ImageView meImage;
	private TextView homeText;
	private TextView meText;
	private LinearLayout homeLayout;
	private LinearLayout meLayout;
	private View meDot;

	private OnTabCheckedListener listener;

	private int selectedIndex=0;

	public MainTabLayout(@NonNull Context context) {
		this(context, null);
	}

	public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflation must come before initViews, because initViews looks up the children it adds.
		LayoutInflater.from(context).inflate(R.layout.view_main_tab, this);
		initViews();
	}

	private void initViews() {
		meDot=findViewById(R.id.tab_me_dot);
		homeLayout = (LinearLayout) findViewById(R.id.tab_home_layout);
		meLayout = (LinearLayout) findViewById(R.id.tab_me_layout);
		homeImage = (ImageView) findViewById(R.id.tab_home_img);
		meImage = (ImageView) findViewById(R.id.tab_me_img);
		homeText = (TextView) findViewById(R.id.tab_home_text);
		meText = (TextView) findViewById(R.id.tab_me_text);
		homeText.setText(getResources().getString(R.string.tab_measure));
		meText.setText(getResources().getString(R.string.settingI));

		homeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				selectTab(TAB_HOME);
			}
		});
		meLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				selectTab(TAB_ME);
			}
		});
		updateDotVisibility();
	}

	private void selectTab(int index) {
		selectedIndex=index;
		// Only records the index and notifies the listener if one is set; with no listener a tap
		// has no visible effect.
		if(index!=-1 && listener!=null) {
			listener.onCheckedChanged(this, index);
		}
	}

	private void updateDotVisibility(){
		// Shown only when the stored flag is set and the current user's PUId is 0. It is evaluated
		// only from initViews, so it does not follow later changes to either value.
		if(UserSettingsFacade.isMeDotFlagSet() && UserInfoManager.getInstance().getCurrentUserInfo().getPUId() == 0){
			meDot.setVisibility(View.VISIBLE);
		}else{
			meDot.setVisibility(View.GONE);
		}
	}

	public void setCheckedTab(int index) {
		// Resetting first means any index other than TAB_HOME or TAB_ME leaves both tabs
		// unchecked.
		resetTabColors();
		switch (index) {
			case TAB_HOME:
				homeImage.setImageResource(R.drawable.hq_en_main_tab_home_1);
				homeText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
				break;
			case TAB_ME:
				meImage.setImageResource(R.drawable.hq_en_main_tab_me_1);
				meText.setTextColor(getResources().getColor(R.color.tab_bottom_text_checked2));
				break;
		}
	}

	public void resetTabColors() {
		homeImage.setImageResource(R.drawable.hq_en_main_tab_home_2);
		meImage.setImageResource(R.drawable.hq_en_main_tab_me_2);
		homeText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
		meText.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck2));
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void setOnCheckedChangeListener(OnTabCheckedListener listener){
		this.listener=listener;
	}
	public interface OnTabCheckedListener {
		void onCheckedChanged(MainTabLayout tabLayout, int index);
	}
}
