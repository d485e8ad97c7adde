/*
 * Lets the user decorate a chosen photo with a watermark or a mood tag before moving on to
 * posting. onCreate resets DailyPostState and wires the views. initData then shows the watermark
 * tab, builds a local mood-tag list and displays the image from the picpath extra, and a request
 * tagged 52 replaces that list with server tags. The two tabs swap one horizontal list between a
 * freshly built WatermarkAdapter and the shared TagAdapter, both drawing on cardPhotoView. Next
 * saves the tags, captures the card and starts HotGroupAddPhotoActivity for a result; each tag
 * type it returns in rest_tag is reset in the adapter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.editcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.storage.DailyPostState;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.HotGroupAddPhotoActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.common.CustomSignPhotoView;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.editcard.model.CardItem;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.editcard.model.TagItem;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.editcard.model.WatermarkItem;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.ArrayList;

public final class HotGroupEditPhotoActivity extends FenvatiaBaseActivity {
	/**
	 * Both the log tag and the statistics page name in onPause and onResume use the add-photo
	 * name, not this class's name.
	 */
	private static final String LOG_TAG = "HotGroupAddPhotoActivity";

	/**
	 * Read in showWatermarkTab; a missing extra defaults to 1, which sets the default card text.
	 */
	private static final String WATERMARK_ID_EXTRA = "watermark_id";

	/**
	 * Static handle to the running editor, set in onCreate and cleared to null in onDestroy.
	 */
	public static FenvatiaBaseActivity editphotoActivity = null;

	private CustomSignPhotoView cardPhotoView;
	public ScrollView pic_layout;
	public RelativeLayout hotgroup_bottom_layout;
	private TextView cancelText;
	private TextView nextText;
	private LinearLayout watermarkTab; // 水印区
	private LinearLayout tagTab; // 心情区
	private HotgroupHorizontalListView markerListView; // 水印标签的listview

	private String picPath; // 图片路径

	public static final String PICPATH = "picpath";

	public static final String SHOW_LIMT = "show_main";

	// 切图标签
	public ImageView tab_watermark_img, tab_charactertag_img;
	public TextView tab_watermark_text, tab_charactertag_text;
	int watermarkId;

	// 心情选择
	private TagAdapter tagAdapter;
	/**
	 * Comes from the "tag_id" extra, with -1 meaning none; it is passed to captureSignWithTag and
	 * used to preselect a tag once server tags arrive.
	 */
	private int selectedTagId; // 被选择的心情标签

	/**
	 * These four values keep their initial values here and are only logged in initData.
	 */
	float bmi = 0.0f; // 体质指数
	float fat = 0.0f;
	float weight = 0.0f;
	short unit = 0x03;

	// 水印
	private int[] watermarkTypes = { 1, 2, 4, 3, 5 };

	/**
	 * loadTagItems reads only as many ids as there are titles in tagTitleRes, so only the first
	 * nine are used.
	 */
	private int[] tagIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	/**
	 * Parallel to watermarkTypes and watermarkIconRes: loadWatermarkItems takes the title, icon
	 * and type at the same index, so index 2 pairs type 4 with title3 and the "good" icon.
	 * Reordering one array means reordering all three.
	 */
	private int[] watermarkTitleRes = { R.string.hotgroup_card_item_water_title, R.string.hotgroup_card_item_water_title1,
			R.string.hotgroup_card_item_water_title3, R.string.hotgroup_card_item_water_title2, R.string.hotgroup_card_item_water_title4 };

	private int[] watermarkIconRes = { R.drawable.hotgroup_waterormark_people_selector, R.drawable.hotgroup_waterormark_thin_selector,
			R.drawable.hotgroup_waterormark_good_selector, R.drawable.hotgroup_waterormark_muscle_selector, R.drawable.hotgroup_waterormark_fitness_selector };

	private int[] tagTitleRes = { R.string.hotgroup_card_item_tag_title0, R.string.hotgroup_card_item_tag_title1, R.string.hotgroup_card_item_tag_title2,
			R.string.hotgroup_card_item_tag_title3, R.string.hotgroup_card_item_tag_title4, R.string.hotgroup_card_item_tag_title5, R.string.hotgroup_card_item_tag_title6,
			R.string.hotgroup_card_item_tag_title7, R.string.hotgroup_card_item_tag_title8 };

	/**
	 * Shared by reference with TagAdapter; loadTagItems and tagCallback refill it in place, so the
	 * adapter sees the new contents.
	 */
	ArrayList<CardItem> tagList = new ArrayList<CardItem>();

	/**
	 * 水印切换
	 */
	private ArrayList<CardItem> watermarkList = new ArrayList<CardItem>();

	/**
	 * Must run after initView, since showWatermarkTab uses the tab views, markerListView and
	 * cardPhotoView.
	 */
	private void initData() {
		showWatermarkTab();
		loadTagItems();
		picPath = getIntent().getStringExtra(PICPATH);
		selectedTagId = getIntent().getIntExtra("tag_id", -1);
		// The stored path is a plain file path, so the file scheme is prefixed before it is shown
		// at a 120dp size.
		AppImageManager.getInstance().displayImage("file://" + picPath, cardPhotoView.getImageView(), AppDeviceUtils.dpToPxWithContext(this, 120.0F), 0, 0);

		LogManager.getInstance().info(LOG_TAG, "user data:weight:" + weight + " fat:" + fat + " unit:" + unit + " bmi:" + bmi);

	}

	private void initView() {

		pic_layout = (ScrollView) findViewById(R.id.pic_layout);
		hotgroup_bottom_layout = (RelativeLayout) findViewById(R.id.hotgroup_bottom_layout);

		// title 编辑体重帖子，按钮
		cancelText = (TextView) findViewById(R.id.tv_cancle);
		nextText = (TextView) findViewById(R.id.tv_next);

		watermarkTab = (LinearLayout) findViewById(R.id.tab_watermark_layout);
		tagTab = (LinearLayout) findViewById(R.id.tab_charactertag_layout);
		markerListView = (HotgroupHorizontalListView) findViewById(R.id.markortag_listview);

		tab_watermark_img = (ImageView) findViewById(R.id.tab_watermark_img);
		tab_charactertag_img = (ImageView) findViewById(R.id.tab_charactertag_img);
		tab_watermark_text = (TextView) findViewById(R.id.tab_watermark_text);
		tab_charactertag_text = (TextView) findViewById(R.id.tab_charactertag_text);

		// 切图后的控件
		cardPhotoView = (CustomSignPhotoView) findViewById(R.id.cardimg);
		cardPhotoView.setBackgroundColor(Color.WHITE);
		cardPhotoView.setInLists(false);

		// The same 8dp value is passed for both arguments.
		cardPhotoView.setupTouchListener(AppDeviceUtils.dpToPxWithContext(HotGroupEditPhotoActivity.this, 8.0F),
				AppDeviceUtils.dpToPxWithContext(HotGroupEditPhotoActivity.this, 8.0F));

		// 取消发帖
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotGroupEditPhotoActivity.this.finish();
			}
		});

		// 下一步发帖
		nextText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cardPhotoView != null) {
					// Tags are saved before the card is captured with the selected mood tag.
					cardPhotoView.saveTags();
				}
				cardPhotoView.captureSignWithTag(selectedTagId);
				Intent intent = new Intent(HotGroupEditPhotoActivity.this, HotGroupAddPhotoActivity.class);
				intent.putExtra(PICPATH, picPath); // 传递图片路径数据过去
				// The image path and the ImageSrc extra are passed through unchanged to the next
				// screen.
				intent.putExtra("ImageSrc", getIntent().getSerializableExtra("ImageSrc"));
				// Request code 0 is the one onActivityResult matches.
				startActivityForResult(intent, 0);
			}
		});

		watermarkTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWatermarkTab();
			}
		});

		tagTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTagTab();
				LogManager.getInstance().info(LOG_TAG, "user initTagDatainitTagDatainitTagData.......");
			}
		});

		tagAdapter = new TagAdapter(this, tagList);
		tagAdapter.setPhotoView(cardPhotoView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a successful return from the add-photo screen; each tag type listed in
		// rest_tag is reset in the adapter, and the keyboard is hidden once per item.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			LogManager.getInstance().debug("gg", "HotGroupAddPhotoActivity.HOTGROUP_ADD_PHOTO - 0, result - " + resultCode);
			ArrayList<Integer> restTags = (ArrayList<Integer>) data.getSerializableExtra("rest_tag");
			for (Integer tagType : restTags) {
				if (tagAdapter != null) {
					tagAdapter.resetTag(tagType);
					hiddenKeyBoard();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotgroup_editphoto);
		// Cleared so initData always takes the path from the current intent.
		picPath = null;

		// Reset before initView and initData, so the default card text read in showWatermarkTab
		// comes after the reset.
		DailyPostState.reset();
		initView();
		initData();
		editphotoActivity = HotGroupEditPhotoActivity.this;

		final int networkState = ConnectionChangedReceiver.getNetworkType(this);
		// Uses the same network-type split as elsewhere: types 0 and 5 ask for forcecache and
		// others use normal caching, with tag 52 and a fixed two-value body.
		if (networkState == 0 || networkState == 5) {
			OkHttpManager.getInstance().requestWithBodyAndCacheType(52, tagCallback,
					519, new String[] {
							"10", "1"
					}, CacheType.forcecache);
		} else {
			OkHttpManager.getInstance().requestWithBodyAndCacheType(52, tagCallback,
					519, new String[] {
							"10", "1"
					}, CacheType.normal);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		editphotoActivity = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEnd("HotGroupAddPhotoActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart("HotGroupAddPhotoActivity");
	}

	private void showTagTab() {
		// The active tab is drawn at full alpha (255) and the other at 127, about half.
		tab_watermark_img.getBackground().setAlpha(127);
		tab_charactertag_img.getBackground().setAlpha(255);

		tab_watermark_text.setTextColor(getResources().getColor(R.color.report_curve_line_bg));
		tab_charactertag_text.setTextColor(getResources().getColor(R.color.white));

		// Reuses the single tagAdapter, so tag selections survive switching tabs, unlike the
		// watermark adapter, which is rebuilt each time.
		markerListView.setAdapter(tagAdapter);
		markerListView.setOnItemClickListener(tagAdapter);

	}

	/**
	 * 加载有那些心情标签
	 */
	private void loadTagItems() {
		tagList.clear();
		for (int i = 0; i < tagTitleRes.length; i++) {
			int type;
			// Only the first entry gets type 0 and the rest get type 1, so nine titles give one
			// type-0 item and eight type-1 items.
			if (i == 0) {
				type = 0;
			} else {
				type = 1;
			}
			TagItem tag = new TagItem(tagIds[i], type, getString(tagTitleRes[i]));
			tagList.add(tag);
		}
	}

	/**
	 * 加载水印
	 */
	private void loadWatermarkItems() {
		watermarkList.clear();
		// The fixed count of 5 matches the length of the three watermark arrays; only the first
		// item has its item type changed from 1 to 2.
		for (int i = 0; i < 5; i++) {
			WatermarkItem watermark = new WatermarkItem(1);
			if (i == 0) {
				watermark.setItemType(2);
			}
			watermark.setIconRes(watermarkIconRes[i]);
			watermark.setTitle(getString(watermarkTitleRes[i]));
			watermark.setWatermarkType(watermarkTypes[i]);
			watermarkList.add(watermark);
		}
	}

	/**
	 * 水印选择界面
	 */
	private void showWatermarkTab() {
		tab_watermark_img.getBackground().setAlpha(255);
		tab_charactertag_img.getBackground().setAlpha(127);

		tab_watermark_text.setTextColor(getResources().getColor(R.color.white));
		tab_charactertag_text.setTextColor(getResources().getColor(R.color.report_curve_line_bg));

		// The watermark list and adapter are rebuilt on every visit to this tab.
		loadWatermarkItems();
		WatermarkAdapter watermarkAdapter = new WatermarkAdapter(this, watermarkList);
		watermarkAdapter.setPhotoView(cardPhotoView);

		markerListView.setAdapter(watermarkAdapter);
		markerListView.setOnItemClickListener(watermarkAdapter);

		watermarkId = getIntent().getIntExtra(WATERMARK_ID_EXTRA, 1);
		if (watermarkId == 1) {
			if (cardPhotoView != null) {
				cardPhotoView.setDefaultCardText("" + DailyPostState.getDefaultText());
			}
		}

		// For two device models, matched by substring of Build.MODEL ignoring case, the list is
		// set to 90dp high with a 5dp top margin and the bottom bar to 60dp. This is applied again
		// on each watermark-tab visit.
		String deviceName = android.os.Build.MODEL;
		if (deviceName != null)
			if (deviceName.toLowerCase().contains("nexus 4") || deviceName.toLowerCase().contains("h60-l01")) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 90.0F));
				lp.topMargin = AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 5.0F);
				markerListView.setLayoutParams(lp);

				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 60.0F));
				hotgroup_bottom_layout.setLayoutParams(lp1);
			}
	}

	private ResultCallback<ArrayList<TagItem>> tagCallback =
			new ResultCallback<ArrayList<TagItem>>() {
				@Override
				protected void onResponse(ArrayList<TagItem> t,
										HttpResponse2 hr) {
					// The server list replaces the local one only on success with at least one
					// tag; otherwise the locally built titles stay.
					if (hr.getResponseCode() == ResponseCode.Succeed) {
						if (t != null && t.size() > 0) {
							tagList.clear();
							tagList.addAll(t);
							if (tagAdapter != null) {
								tagAdapter.notifyDataSetChanged();
								// The tag from the intent is preselected, then restoreSelectedTag
								// also runs whenever AppPreferences holds a non-empty saved-tags
								// string.
								if (selectedTagId != -1) {
									tagAdapter.setSelectedTag(selectedTagId);
								}
								if (!AppPreferences.getSavedTags().equals("")) {
									tagAdapter.restoreSelectedTag(selectedTagId);
								}
							}
						}
					}
				}
			};
}
