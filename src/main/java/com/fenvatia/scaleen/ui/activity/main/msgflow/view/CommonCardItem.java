/*
 * Renders one news card inside a message flow card and opens its article on tap. XML attributes
 * choose the inflated layout and the image style. onFinishInflate inflates that layout into this
 * view and looks up the child views; bindData later fills them from a NewsItem and wires the
 * click. A click starts BBSActivity from ActivityStack's top activity with the article's title and
 * URL, then logs a statistic chosen from the card type and this view's id.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.MessageCard;
import com.fenvatia.scaleen.logic.bean.NewsItem;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scale.ui.ActivityStack;

public class CommonCardItem extends RelativeLayout {

    private static final String TAG = "CommonCardItem";

    /**
     * Holds what inflate returns when given this view as root with attach set, which Android makes
     * this view itself. Its id is therefore the one given to this card in the parent layout.
     */
    private View childView;

    public ImageView childImage;

    private TextView childDetail;

    private TextView childTitle;

    private TextView childReadCount;

    private RelativeLayout childCardContainer;

    private RelativeLayout advertLayout = null;

    private Context context;

    /**
     * The click listener reads this field at click time, so rebinding changes where a tap leads.
     */
    private NewsItem newsItem;

    /**
     * The layout that initViews inflates; only the XML attribute constructor sets it, defaulting
     * to the advert card layout.
     */
    private int layoutResId;

    /**
     * Passed to NewsItem.getImageUrl to choose which image URL to show; defaults to 1.
     */
    private int cardStyle;

    private int position;

    public CommonCardItem(Context context) {
        super(context);
        this.context = context;
    }

    public CommonCardItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * This is the only constructor that reads layoutResId and cardStyle. onFinishInflate, which
     * builds the children, runs for views inflated from XML.
     */
    public CommonCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MessageFlowCardItemView);
            // indices within the MessageFlowCardItemView styleable
            layoutResId = a.getResourceId(1,
                    R.layout.message_flow_advert_card_layout);
            cardStyle = a.getInt(0, 1);
            a.recycle();
        }
    }

    /**
     * A null item changes no view but still stores the null, so later taps are ignored. A non-null
     * item sets position, the click listener, title, read count, image and detail, then shows the
     * card. initViews must have run first because childView is dereferenced.
     */
    public void bindData(NewsItem newsItem, int position, final MessageCard card) {

        if (newsItem != null) {
            this.position = position;

            childView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CommonCardItem.this.newsItem != null) {
                        String url = CommonCardItem.this.newsItem.getUrl();
                        Activity activity = ActivityStack.getInstance()
                                .getTopActivity();
                        Intent intent = new Intent(activity, BBSActivity.class);
                        intent.putExtra("articleTitle",
                                CommonCardItem.this.newsItem.getTitle());
                        intent.putExtra("from_message_flow", true);
                        intent.putExtra("webUrl", url);
                        LogManager.getInstance().debug(TAG, "to news detail from news child url:"
                                + url);
                        activity.startActivity(intent);
                        // card is captured per bind; each bind replaces the listener, so the
                        // statistic uses the latest card.
                        CommonCardItem.this.trackClick(card, v);
                    }
                }
            });

            setChildCardTitleName(newsItem.getTitle());
            // Inserts the read count into format_read_count, so the placeholder there must accept
            // the count's type.
            setChildCardReadText(String.format(
                    getResources().getString(R.string.format_read_count),
                    newsItem.getReadCount()));
            String imageUrl = newsItem.getImageUrl(cardStyle);
            setChildCardImage(imageUrl);
            setChildDetail(newsItem.getDetail());
            this.setVisibility(View.VISIBLE);
            LogManager.getInstance().debug(TAG, "init data news:" + newsItem.toString()
                    + "  newimage:" + imageUrl);
        }
        this.newsItem = newsItem;
    }

    /**
     * The setters null-check their views because findViewById returns null when the chosen layout
     * lacks that id.
     */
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setChildCardReadText(String readText) {
        if (childReadCount != null) {
            childReadCount.setText(readText);
        }
    }

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        childView = mInflater.inflate(layoutResId, this);
        advertLayout = (RelativeLayout) childView
                .findViewById(R.id.child_advert_layout);
        childImage = (ImageView) childView
                .findViewById(R.id.news_child_card_img);
        // childImage is dereferenced directly, so every layout used here must contain
        // news_child_card_img.
        childImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        childTitle = (TextView) childView.findViewById(R.id.child_card_title_tv);
        childReadCount = (TextView) childView.findViewById(R.id.child_card_newscount_tv);
        childDetail = (TextView) childView.findViewById(R.id.childcard_Detail_tv);
    }

    /**
     * Maps the card's type, sub type and the clicked view's id to a statistic event. For example,
     * type 1003 with sub type 4 on a view with id food_info_2 logs c_info_13_foot_3. Types 1007
     * and 1011 each log one event whatever the id, and other types log nothing.
     */
    private void trackClick(MessageCard card, View v) {
        if (card.getType() == 1007) {
            StatisticsUtil.onEvent("c_info_9_video");
        } else if (card.getType() == 1003) {
            if (card.getSubType() == 4) {
                switch (v.getId()) {
                    case R.id.advert_card:
                        StatisticsUtil.onEvent("c_info_13_foot_1");
                        break;
                    case R.id.food_info_1:
                        StatisticsUtil.onEvent("c_info_13_foot_2");
                        break;
                    case R.id.food_info_2:
                        StatisticsUtil.onEvent("c_info_13_foot_3");
                        break;
                    case R.id.food_info_3:
                        StatisticsUtil.onEvent("c_info_13_foot_4");
                        break;
                    default:
                        break;
                }
            } else if (card.getSubType() == 5) {
                // Sub type 5 has no case for advert_card, so a click on that id logs nothing.
                switch (v.getId()) {
                    case R.id.food_info_1:
                        StatisticsUtil.onEvent("c_info_14_sports_1");
                        break;
                    case R.id.food_info_2:
                        StatisticsUtil.onEvent("c_info_14_sports_2");
                        break;
                    case R.id.food_info_3:
                        StatisticsUtil.onEvent("c_info_14_sports_3");
                        break;
                    default:
                        break;
                }
            } else if (card.getSubType() == 6) {
            }
        } else if (card.getType() == 1011) {
            StatisticsUtil.onEvent("c_info_clickads");
        }
    }

}
