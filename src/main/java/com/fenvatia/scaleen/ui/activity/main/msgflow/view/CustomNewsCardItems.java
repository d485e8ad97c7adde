/*
 * Shows one news entry in a list-style card and opens its article when the whole item or its go-to
 * button is tapped. onFinishInflate inflates a fixed layout into this view and installs both
 * listeners once. bindData only fills title, read count and image, and stores the item and
 * position that the listeners read at click time. Each tap starts BBSActivity from the top
 * activity with the article's URL and title, then logs a statistic built from the position and
 * this view's id.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.NewsItem;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scale.ui.ActivityStack;

public class CustomNewsCardItems extends RelativeLayout {

	private static final String TAG = "CustomCardItemTitle";

	/**
	 * inflate with this view as root returns this view, so itemView.getId() is the id given to
	 * this item in the enclosing layout, and that id picks the statistic.
	 */
	private View itemView;

	public ImageView childImage;

	private TextView childTitle;

	private TextView childReadCount;

	private Button gotoButton;

	private RelativeLayout childLayout = null;

	private Context context;
	
	private NewsItem newsItem;
	
	/**
	 * Becomes part of the statistic name; stays 0 until a non-null item is bound.
	 */
	private int position;

	public CustomNewsCardItems(Context context) {

		super(context);
		this.context = context;
	}

	public CustomNewsCardItems(Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);

	}

	public CustomNewsCardItems(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * A null item leaves the views as they were but clears newsItem, so both listeners then ignore
	 * taps.
	 */
	public void bindData(NewsItem newsItem, int position){
		
		if(newsItem != null){
			this.position = position;
			setChildCardTitleName(newsItem.getTitle());
			setChildCardReadText(String.format(getResources().getString(R.string.format_read_count),
					newsItem.getReadCount()));
			// Uses the no-argument image URL, so unlike CommonCardItem there is no style choice.
			String imageUrl = newsItem.getImageUrl();
			setChildCardImage(imageUrl);
			this.setVisibility(View.VISIBLE);
			LogManager.getInstance().debug(TAG, "init data news:"+newsItem.toString()+"  newimage:"+imageUrl);
		}
		this.newsItem = newsItem;
		
		
	}

	private void setChildCardImage(String imageUrl) {
		if(childImage != null){
			AppImageManager.getInstance().displayImage(imageUrl, childImage,
					R.drawable.message_flow_health_news_item_card_img_default, R.drawable.message_flow_health_news_item_card_img_default);
		}
	}
	
	private void setChildCardTitleName(String name) {
		if (childTitle != null) {
			childTitle.setText(name);
		}
	}
	
	private void setTitleSize(float TitleSize) {

		LogManager.getInstance().debug(TAG, "dimension:" + TitleSize);

		if (childTitle != null) {
			childTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSize);
		}

	}

	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}
	
	/**
	 * Has no null check, so initViews must have run first; bindData calls it too.
	 */
	public void setChildCardReadText(String readText){
		childReadCount.setText(readText);
	}
	
	public void setTitleIconDrawable(Drawable drawable) {

		childImage.setBackgroundDrawable(drawable);

	}

	private void initViews() {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = mInflater
				.inflate(R.layout.message_flow_card_item_list_itemlayout, this);
		childLayout = (RelativeLayout) itemView
				.findViewById(R.id.childcard_itemlayout);
		childImage = (ImageView) childLayout
				.findViewById(R.id.news_child_carditem_img);
		childImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		childTitle = (TextView) childLayout
				.findViewById(R.id.childcard_title_tv);
		childReadCount = (TextView) childLayout
				.findViewById(R.id.childcard_newscount_tv);
		gotoButton = (Button) childLayout.findViewById(R.id.childcard_goto_btn);

		// Both listeners are set here once, not per bind, and read newsItem and position from the
		// fields when tapped.
		gotoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(newsItem != null){
					String url = newsItem.getUrl();
					Activity activity = ActivityStack.getInstance().getTopActivity();
					Intent intent = new Intent(activity, BBSActivity.class);
					intent.putExtra("from_message_flow", true);
					intent.putExtra("webUrl", url);
					intent.putExtra("articleTitle", newsItem.getTitle());
					LogManager.getInstance().debug(TAG, "to news detail from news child url:"+url);
					activity.startActivity(intent);
					// For position 2 and id info_1 the event is c_info_info_2_1; an id other than
					// info_1 to info_3 logs nothing.
					switch (itemView.getId()) {
					case R.id.info_1:
						StatisticsUtil.onEvent("c_info_info_"+position+"_1");
						break;
					case R.id.info_2:
						StatisticsUtil.onEvent("c_info_info_"+position+"_2");
						break;
					case R.id.info_3:
						// Falls into default, which only breaks, so the result matches the other
						// cases.
						StatisticsUtil.onEvent("c_info_info_"+position+"_3");
					default:
						break;
					}
				}
			}

		});
		// Takes the same route as the button, so a tap on the body and a tap on the button log the
		// same event.
		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(newsItem != null){
					String url = newsItem.getUrl();
					Activity activity = ActivityStack.getInstance().getTopActivity();
					Intent intent = new Intent(activity, BBSActivity.class);
					intent.putExtra("from_message_flow", true);
					intent.putExtra("articleTitle", newsItem.getTitle());
					intent.putExtra("webUrl", url);
					LogManager.getInstance().debug(TAG, "to news detail from news child url:"+url);
					activity.startActivity(intent);
					switch (itemView.getId()) {
					case R.id.info_1:
						StatisticsUtil.onEvent("c_info_info_"+position+"_1");
						break;
					case R.id.info_2:
						StatisticsUtil.onEvent("c_info_info_"+position+"_2");
						break;
					case R.id.info_3:
						StatisticsUtil.onEvent("c_info_info_"+position+"_3");
					default:
						break;
					}
				}
			}
		});

	}

}
