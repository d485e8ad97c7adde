/*
 * Shows a swipeable five-page guide built from BandInstructionFragment pages, with a dot indicator
 * that follows the current page and a close button that returns to NewMainActivity. onCreate sets
 * the layout, initViews binds the views and attaches the click and page listeners, and only then
 * is the adapter attached and the indicator sized.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.wristband.DotsLayout;

public class BandInstructionsActivity extends FenvatiaBaseActivity {

	private ViewPager viewPager;
	private DotsLayout dotsLayout;
	private CustomTextView closeTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_instructions);
		initViews();;
		BandPagerAdapter adapter = new BandPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Margin and dot size are given in dp and converted to pixels here. The dot count is read
		// from the adapter, so the indicator always matches the number of pages.
		dotsLayout.setMarginLeft(AppDeviceUtils.dpToPx(9.0f));
		dotsLayout.setDotSize(AppDeviceUtils.dpToPx(7.0f));
		dotsLayout.setDotCount(adapter.getCount());
		dotsLayout.setSelectedIndex(0);
	}
	
	private void initViews(){
		viewPager = (ViewPager) findViewById(R.id.band_viewpager);
		dotsLayout = (DotsLayout) findViewById(R.id.dots_layout);
		closeTv = (CustomTextView) findViewById(R.id.close_tv);
		closeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BandInstructionsActivity.this, NewMainActivity.class);
				// CLEAR_TOP makes an existing NewMainActivity on the back stack come forward with
				// the activities above it removed, and finish drops this screen as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only a settled page selection moves the dot, so the dot jumps between positions
				// rather than sliding during a drag.
				dotsLayout.setSelectedIndex(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	/**
	 * Being static, the adapter holds no reference to the activity. The state adapter lets far-off
	 * page fragments be destroyed and keeps only their saved state.
	 */
	private static class BandPagerAdapter extends FragmentStatePagerAdapter{

		BandPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return BandInstructionFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			// Fixed page count: positions 0 to 4 are passed to newInstance, and the dot indicator
			// reads its count from here.
			return 5;
		}
	}
}
