/*
 * Shows a three-page full-screen guide in a ViewPager with three dot indicators, and closes with
 * RESULT_OK from either a button on the last page or the back key. onCreate must run initView
 * before initDots, because the dot array is sized from the page list; after that, onPageSelected
 * marks the matching dot and hides the dot row on the last page.
 */
package com.fenvatia.scaleen.ui.view.guideactivityviewPage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener{
	private List<View> pages;
	private ViewPager viewPager;
	private ListPagerAdapter adapter;
	private ImageView[] dots;
	private final String tag = "ViewPagerActivity";
	public int[] dotIds = new int[]{R.id.dot1,R.id.dot2,R.id.dot3};

	
	/**
	 * Needs pages to be built already, since the dot array is sized from pages.size(). dotIds has
	 * only three ids, so there can be at most three pages. The first dot starts selected.
	 */
	private void initDots(){
		dots = new ImageView[pages.size()];
		for(int i=0;i<pages.size();i++){
			dots[i]=(ImageView) findViewById(dotIds[i]);
			dots[0].setSelected(true);
		}
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		// Inflated without a parent; the adapter attaches each view to the ViewPager when its page
		// is instantiated.
		pages.add( inflater.inflate(R.layout.guide_fragment_1, null) );
		pages.add( inflater.inflate(R.layout.guide_fragment_2, null) );
		pages.add( inflater.inflate(R.layout.guide_fragment_3, null) );
		adapter = new ListPagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.vp_activity);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// The finish button lives inside the third page's layout, so it is looked up on that view
		// rather than through the activity.
		Button finish = (Button) pages.get(2).findViewById(R.id.tvInNew);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns RESULT_OK to whichever activity started this one for a result.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the guide is laid out without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_viewpager);
		initView();
		initDots();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled like the finish button, giving RESULT_OK instead of the default
			// RESULT_CANCELED.
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Walks dotIds.length, which assumes the dots array holds exactly three entries.
		for (int i = 0; i < dotIds.length; i++) {
			dots[i].setSelected(index == i ? true : false);
		}
		// Hides the dot row on the last page.
		if (index == 2) {
			findViewById(R.id.lldots).setVisibility(View.GONE);
		} else {
			findViewById(R.id.lldots).setVisibility(View.VISIBLE);
		}

	}
}
