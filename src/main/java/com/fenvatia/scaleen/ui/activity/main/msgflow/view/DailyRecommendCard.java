/*
 * A RelativeLayout card that shows one NewsItem. Once the card is inflated from XML,
 * onFinishInflate inflates the item layout into the card and caches its child views. bindNews then
 * fills the title, read count and image and installs a click handler. That handler reads the item
 * stored by the latest bindNews and opens BBSActivity from the top activity in ActivityStack,
 * passing the title and URL. It also sends statistics events chosen by the card's own view id.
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

public class DailyRecommendCard extends RelativeLayout{
	/**
	 * Set by the one- and two-argument constructors and read by initView to get the layout
	 * inflater service.
	 */
	private Context context;
	
    private final static String TAG = "DailyRecommendCard";
	private LinearLayout cardLayout = null;

    private View cardRoot;

    private TextView titleView;
    public ImageView childCardImage;
    private TextView categoryView;
    private TextView readCountView;

    private int position;
    private NewsItem newsItem;

	
	public DailyRecommendCard(Context context) {
		super(context);
		this.context = context;
	}

	public DailyRecommendCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DailyRecommendCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with this card as its parent, so inflate returns the card itself.
		// cardRoot is therefore this view, and the later cardRoot.getId() reads the id the card
		// has in its own parent layout.
		cardRoot = inflater.inflate(R.layout.message_flow_dailyrecommend_list_item_layout, this); 
		cardLayout = (LinearLayout) cardRoot.findViewById(R.id.child_card_layout);
		  childCardImage=(ImageView) cardLayout.findViewById(R.id.news_child_card_img);
		childCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		titleView = (TextView) cardLayout.findViewById(R.id.child_card_title_tv);
		categoryView=(TextView) cardLayout.findViewById(R.id.category_tv);
		// 0x99 is 153 of 255, so the category label's background is drawn at about 60% opacity.
		categoryView.getBackground().setAlpha(0x99);
		readCountView = (TextView) cardLayout.findViewById(R.id.child_card_newscount_tv);
	}



    /**
     * 填值.
     * 
     * @param newsItem newsItem
     */
	public void bindNews(final NewsItem newsItem,final  int position) {
		// A null item skips every view update and leaves any earlier click listener in place. The
		// field is still set to null at the end, so a later click then does nothing.
		if (newsItem != null) {
			this.position = position;
			cardRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DailyRecommendCard.this.newsItem != null) {
						String childUrl = DailyRecommendCard.this.newsItem.getUrl();
						Activity activity = ActivityStack.getInstance().getTopActivity();
						Intent intent = new Intent(activity, BBSActivity.class);
						intent.putExtra("from_message_flow", true);
						intent.putExtra("articleTitle", DailyRecommendCard.this.newsItem.getTitle());
						intent.putExtra("webUrl", childUrl);
						LogManager.getInstance().debug(TAG, "to news detail from news child url:" + childUrl);
						activity.startActivity(intent);
						// Event names carry the position captured at this bind. For example,
						// position 3 on the card with id daily_info_1 sends c_info_info_3_1 plus
						// c_info_12_recommended_1. Cards with any other id send no event.
						int cardId = cardRoot.getId();
						switch (cardId) {
						case R.id.daily_info_1:
							StatisticsUtil.onEvent("c_info_info_"
											+ position + "_1");
							StatisticsUtil.onEvent("c_info_12_recommended_1");
							break;
						case R.id.daily_info_2:

							StatisticsUtil.onEvent("c_info_info_"
											+ position +"_2");
							StatisticsUtil.onEvent("c_info_12_recommended_2");
							break;

						default:
							break;
						}
					}
				}
			});
			setChildCardTitleName(newsItem.getTitle());
			// The read count is inserted into the format_read_count string resource through
			// String.format.
			setChildCardReadText(String.format(getResources().getString(R.string.format_read_count),
					newsItem.getReadCount()));
			String childCardImageUrl = newsItem.getImageUrl();
			setChildCardImage(childCardImageUrl);
			setChildDetail(newsItem.getDetail());
			setVisibility(View.VISIBLE);
			LogManager.getInstance().debug(TAG, "init data news:" + newsItem.toString() + "  newimage:" + childCardImageUrl);
		}
        // Stored after the listener is set up. The listener reads this field at click time rather
        // than the newsItem argument, so it acts on the most recently bound item.
        this.newsItem = newsItem;
	}
	
    private void setChildDetail(String childDetailStr) {
    }

    /**
     * 设居卡片的标题文字.
     * @param titleStr
     */
    private void setChildCardTitleName(String titleStr) {
        if (titleView != null) {
            titleView.setText(titleStr);
        }
    } 

    /**
     * 设置标题字体大小.
     * @param dimension
     */
    private void setTitleSize(float dimension) {
    	LogManager.getInstance().debug(TAG, "dimension:"+ dimension);
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimension);
        }
    }

    private void setChildCardImage(String url) {
        if (childCardImage != null) {
            AppImageManager.getInstance().displayImage(url, childCardImage, R.drawable.message_flow_health_news_item_card_img_default,
                    R.drawable.message_flow_health_news_item_card_img_default);
        }

    }

    /**
     * 设置现实阅读文字.
     * 
     * @param readText 阅读量
     */
    public void setChildCardReadText(String readText) {
    	 readCountView.setText(readText);
    }

	/**
	 * Sets the image view's background, which is drawn behind whatever image displayImage has
	 * loaded rather than in place of it.
	 */
	public void setTitleIconDrawable(Drawable resid) {
		childCardImage.setBackgroundDrawable(resid);
	}

}
