/*
 * Shows one news entry with title, detail, read count and image, and opens the article when the
 * item or its go-to button is tapped. onFinishInflate inflates a fixed layout into this view and
 * wires the button once. bindData fills the texts and image and, on each call, replaces the item
 * listener with one bound to the given position. Both taps start BBSActivity from the top activity
 * with the URL and title, and log a statistic from the position and this view's id. Only an item
 * tap also logs c_info_visfat.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.NewsItem;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scale.ui.ActivityStack;

public class CustomNewsCardItemsSplit extends RelativeLayout {

	private static final String TAG = "CustomNewsCardItemsNew";

	private static final String TAG_SPLIT = "_";

	/**
	 * TAG_LINE, the position, TAG_SPLIT and the item number are joined in that order to form the
	 * click statistic name.
	 */
	private static final String TAG_LINE = "c_info_info_";

	/**
	 * Is this view itself, as inflate returns the root, so its id is the one set in the enclosing
	 * layout.
	 */
	private View itemView;

	public ImageView childImage;

	private TextView childTitle;

	private TextView childDetail;

	private TextView childReadCount;

	private Button gotoButton;

	private LinearLayout itemLayout = null;

	private Context context;

	private NewsItem newsItem;

	/**
	 * The button listener reads this field when tapped; the item listener uses the position
	 * captured at bind time, which equals it after that bind.
	 */
	private int position;

	public CustomNewsCardItemsSplit(Context context) {

		super(context);
		this.context = context;
	}

	public CustomNewsCardItemsSplit(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	public CustomNewsCardItemsSplit(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
	}

	/**
	 * The item listener is installed only for a non-null item, so before such a bind a tap on the
	 * body does nothing. A later null item keeps the old listener, which then finds newsItem null
	 * and does nothing.
	 */
	public void bindData(NewsItem newsItem, final int position) {

		if (newsItem != null) {
			this.position = position;
			
			itemView.setOnClickListener(new OnClickListener() {

                @Override
	            public void onClick(View v) {
                    if (CustomNewsCardItemsSplit.this.newsItem != null) {
                                String url = CustomNewsCardItemsSplit.this.newsItem.getUrl();
                                Activity activity = ActivityStack.getInstance().getTopActivity();
                                Intent intent = new Intent(activity, BBSActivity.class);
                                intent.putExtra("from_message_flow", true);
                                intent.putExtra("articleTitle", CustomNewsCardItemsSplit.this.newsItem.getTitle());
                                intent.putExtra("webUrl", url);
                                LogManager.getInstance().debug(TAG, "to news detail from news child url:" + url);
                                activity.startActivity(intent);

                            switch (itemView.getId()) {
                                case R.id.info_1:
                                    // String concatenation runs left to right, so position 3 with
                                    // id info_2 gives c_info_info_3_2; the item number is appended
                                    // as text, not added to position.
                                    StatisticsUtil.onEvent(TAG_LINE + position + TAG_SPLIT + 1);
                                    // c_info_visfat is logged only for body taps; the button
                                    // listener does not log it.
                                    StatisticsUtil.onEvent("c_info_visfat");
                                    break;
                                case R.id.info_2:
                                    StatisticsUtil.onEvent(TAG_LINE + position + TAG_SPLIT + 2);
                                    StatisticsUtil.onEvent("c_info_visfat");
                                    break;
                                // Only info_1 and info_2 have cases here; any other id opens the
                                // article but logs nothing.
                                default:
                                    break;
                            }
                    }
                }
            });
			
			setChildCardTitleName(newsItem.getTitle());
			setChildCardReadText(String.format(getResources().getString(R.string.format_read_count),
					newsItem.getReadCount()));
			// Uses the no-argument image URL, so unlike CommonCardItem there is no style choice.
			String imageUrl = newsItem.getImageUrl();
			setChildCardImage(imageUrl);
			setChildDetail(newsItem.getDetail());
			this.setVisibility(View.VISIBLE);
			LogManager.getInstance().debug(TAG, "init data news:" + newsItem.toString() + "  newimage:" + imageUrl);
		}
		this.newsItem = newsItem;

	}

	private void setChildCardImage(String imageUrl) {
		if (childImage != null) {
			AppImageManager.getInstance().displayImage(imageUrl, childImage,
					R.drawable.message_flow_health_news_item_card_img_default,
					R.drawable.message_flow_health_news_item_card_img_default);
		}
	}

	private void setChildCardTitleName(String name) {
		if (childTitle != null) {
			childTitle.setText(name);
		}
	}

	private void setChildDetail(String detail) {
		if (childDetail != null) {
			childDetail.setText(detail);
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
	 * Has no null check, so initViews must have run first.
	 */
	public void setChildCardReadText(String readText) {
		childReadCount.setText(readText);
	}

	/**
	 * Draws the drawable as the image's background, behind whatever image the loader sets.
	 */
	public void setTitleIconDrawable(Drawable drawable) {

		childImage.setBackgroundDrawable(drawable);

	}

	/**
	 * childImage, childReadCount and gotoButton are used without null checks, so the split layout
	 * must hold all of them.
	 */
	private void initViews() {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = mInflater.inflate(R.layout.message_flow_card_item_list_item_split_layout, this);
		itemLayout = (LinearLayout) itemView.findViewById(R.id.childcard_itemlayout);
		childImage = (ImageView) itemLayout.findViewById(R.id.news_child_carditem_img);
		childImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		childTitle = (TextView) itemLayout.findViewById(R.id.childcard_title_tv);
		childReadCount = (TextView) itemLayout.findViewById(R.id.childcard_newscount_tv);
		childDetail = (TextView) itemLayout.findViewById(R.id.childcard_Detail_tv);

		gotoButton = (Button) itemLayout.findViewById(R.id.childcard_goto_btn);

		// Set once here, not per bind; it reads newsItem and position from the fields at tap time.
		gotoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newsItem != null) {
					String url = newsItem.getUrl();
					Activity activity = ActivityStack.getInstance()
							.getTopActivity();
					Intent intent = new Intent(activity, BBSActivity.class);
					intent.putExtra("from_message_flow", true);
					intent.putExtra("webUrl", url);
					intent.putExtra("articleTitle", newsItem.getTitle());
					LogManager.getInstance().debug(TAG, "to news detail from news child url:" + url);
					activity.startActivity(intent);
					switch (itemView.getId()) {
					case R.id.info_1:
						StatisticsUtil.onEvent(TAG_LINE + position + TAG_SPLIT + 1);
						break;
					case R.id.info_2:
						StatisticsUtil.onEvent(TAG_LINE + position + TAG_SPLIT + 2);
						break;
					default:
						break;
					}
				}
			}

		});

	}

}
