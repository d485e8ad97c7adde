/*
 * Shows body-size history pages in a swipeable pager under a scrollable tab strip. onCreate binds
 * the tab strip and pager, then initData attaches an adapter of TAB_COUNT pages, lets the tab
 * strip build one tab per page and styles them with the first marked selected. Tab labels come
 * from the body_size string array, green for the selected tab and gray otherwise, with widths
 * taken from the cached widest label. onPageSelected moves the highlight and tells the adapter
 * which page is now shown.
 */
package com.fenvatia.scaleen.ui.activity.bodysize;

import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.adapter.BodySizeHistoryAdapter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomViewPager;

/**
 * 身体维度历史界面
 */
public class BodySizeHistoryActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener{
	public static final String TAG = "BodySizeHistoryActivity";
	private TabLayout tabLayout;
	private CustomViewPager viewPager;
	private BodySizeHistoryAdapter adapter;
	/**
	 * Tracks the tab drawn green so onPageSelected can restore it to gray when the page changes.
	 */
	private int currentPosition = 0;
	/**
	 * Used both as the adapter's page count and as the modulus in onPageSelected.
	 */
	private int TAB_COUNT = 6;// 界面个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_size_history);
		initView();
		// initData needs the views bound by initView, so the two calls must stay in this order.
		initData();
	}

	private void initView() {
		tabLayout = (TabLayout) findViewById(R.id.body_size_history_tab_ll);
		viewPager = (CustomViewPager) findViewById(R.id.body_size_history_view_pager);
	}
	
	/**
	 * Zero means unmeasured; getMaxLenth fills it on the first call that finds tabs.
	 */
	private float maxTabWidth = 0;
	
	/**
	 * Replaces the tab's custom view with a new centered label for array entry position; position
	 * must index into the body_size array.
	 */
	private void styleTab(TabLayout.Tab tab, boolean isSelect, int position) {
		if (tab == null) {
			return;
		}
		tab.setCustomView(null);
		// 每个tab的自定义布局
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams textParams = linearLayout.getLayoutParams();
		
		// Truncates the widest label width to whole pixels, e.g. 42.6 becomes 42.
		textParams.width = (int)getMaxLenth();

		TextView textView = new TextView(this);
		textView.setTextSize(14);
		
		String[] array = getResources().getStringArray(R.array.body_size);
		textView.setText(array[position]);
		if (isSelect) {
			textView.setTextColor(getResources().getColor(R.color.bg_check_green));
		} else {
			textView.setTextColor(getResources().getColor(R.color.gray_text));
		}
		linearLayout.addView(textView);
		tab.setCustomView(linearLayout);
	}

	private void initData() {
		adapter = new BodySizeHistoryAdapter(getSupportFragmentManager(), TAB_COUNT);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Creates the tabs from the adapter, so tab count equals TAB_COUNT before styling starts.
		tabLayout.setupWithViewPager(viewPager);

		viewPager.setCurrentItem(0);
		adapter.selectPage(0);

		// All tabs start gray; tab 0 is recolored green afterwards to agree with currentPosition
		// 0.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			styleTab(tabLayout.getTabAt(i), false, i);
		}
		// 使用自定义的适配器之后手动设置一次tabmode，强制刷新tab移动模式为滚动模式

		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		styleTab(tabLayout.getTabAt(0), true, 0);
		currentPosition = 0;
	}

	private float measureTextWidth(String text,Paint paint){
		return paint.measureText(text, 0, text.length());
	}
	/**
	 * 获取上方tab栏中的字体的最大的长度
	 */
	public float getMaxLenth() {
		// Caches after the first nonzero measurement; before tabLayout is bound it returns 0
		// without measuring.
		if(tabLayout == null ||  maxTabWidth != 0){
			return maxTabWidth;
		}
		
		String[] tabTexts = this.getResources().getStringArray(R.array.body_size);
		Paint paint = new Paint();
		
		paint.setStyle(Paint.Style.FILL);
		// 设置字体大小
		paint.setTextSize(AppDeviceUtils.dpToPx(14));
		paint.setAntiAlias(true);
		
		float tabWidth = 0;
		maxTabWidth = 0;
		// Stops at the shorter of tab count and label array so the array index stays in range.
		for (int index = 0; index < tabLayout.getTabCount() && index < tabTexts.length; index++) {
			String tabText = tabTexts[index];
			tabWidth = measureTextWidth(tabText, paint);
			if (tabWidth > maxTabWidth) {
				maxTabWidth = tabWidth;
			}
		}
		return maxTabWidth;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Ignores a selection of the tab already green, such as page 0 after initData.
		if (currentPosition != position) {
			styleTab(tabLayout.getTabAt(currentPosition), false, currentPosition);
			styleTab(tabLayout.getTabAt(position), true, position);
			currentPosition = position;
			// Modulus keeps the index within 0 to TAB_COUNT-1; with 6 pages, position 8 would give
			// 2.
			adapter.selectPage(position % TAB_COUNT);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
