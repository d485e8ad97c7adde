/*
 * Shows body-size pages in a swipeable pager under a scrollable tab strip, and opens
 * BodySizeHistoryActivity when rightText is tapped. onCreate binds the views, then initData
 * attaches an adapter of TAB_COUNT pages to the pager and tab strip, styles every tab and marks
 * tab 0 as selected. onPageSelected keeps currentPosition in step with the pager, restyling only
 * the old and new tabs and passing the shown index to the adapter.
 */
package com.fenvatia.scaleen.ui.activity.bodysize;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.adapter.BodySizeFragmentAdapter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomViewPager;

public class BodySizeActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private TabLayout tabLayout;
	private CustomViewPager viewPager;
	private BodySizeFragmentAdapter adapter;
	/**
	 * Page count given to the adapter and also the modulus applied to the index in onPageSelected.
	 */
	final int TAB_COUNT = 6;
	
	/**
	 * Index of the tab currently drawn green; it must match that tab, because onPageSelected
	 * restyles it as unselected when another page is chosen.
	 */
	private int currentPosition = 0;
	
	private TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_size);
		viewPager = (CustomViewPager) findViewById(R.id.mainviewpager_body_size);
		tabLayout = (TabLayout) findViewById(R.id.body_detail_tab_ll_body_size);
		rightText = (TextView) findViewById(R.id.rightText);
		// Must run after the lookups above, since initData dereferences viewPager, tabLayout and
		// rightText.
		initData();
	}
	
	/**
	 * Cached widest label width in pixels; 0 means not yet measured, so getMaxLenth keeps
	 * recomputing until a nonzero width is found.
	 */
	private float maxTabWidth = 0;
	
	
	/**
	 * Builds a fresh centered label each call rather than recoloring the old one; position must be
	 * a valid index into the body_size array, or the lookup throws.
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
		
		// The float width is truncated to whole pixels, e.g. 57.8 becomes 57.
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
		adapter = new BodySizeFragmentAdapter(getSupportFragmentManager(), TAB_COUNT);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// setupWithViewPager creates one tab per adapter page, so the loop below sees TAB_COUNT
		// tabs.
		tabLayout.setupWithViewPager(viewPager);

		viewPager.setCurrentItem(0);
		adapter.selectPage(0);

		// Every tab is drawn unselected first, and tab 0 is then restyled green below to match
		// currentPosition 0.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			styleTab(tabLayout.getTabAt(i), false, i);
		}
		// 使用自定义的适配器之后手动设置一次tabmode，强制刷新tab移动模式为滚动模式

		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		styleTab(tabLayout.getTabAt(0), true, 0);
		currentPosition = 0;
		rightText.setOnClickListener(this);
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reselecting the already green tab does nothing, e.g. page 0 right after initData.
		if(currentPosition != position){
			styleTab(tabLayout.getTabAt(currentPosition), false, currentPosition);
			styleTab(tabLayout.getTabAt(position), true, position);
			currentPosition = position;
			
			// Wraps the index into 0 to TAB_COUNT-1, e.g. position 7 gives 1; positions 0 to 5
			// pass through unchanged.
			adapter.selectPage(position % TAB_COUNT);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private float measureTextWidth(String text,Paint paint){
		return paint.measureText(text, 0, text.length());
	}
	/**
	 * 获取上方tab栏中的字体的最大的长度
	 */
	public float getMaxLenth() {
		// Returns 0 while tabLayout is unbound, otherwise the cached width once it is nonzero.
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
		// Bounded by both tab count and array length so a shorter string array is never read past
		// its end.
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
	public void onClick(View view) {
		// Only rightText registers this listener, in initData.
		switch (view.getId()) {
		case R.id.rightText:
			startActivity(new Intent(this, BodySizeHistoryActivity.class));
			break;

		default:
			break;
		}
	}
	
}
