/*
 * Builds a sign photo card: a full-size background image, a bottom strip with weight, fat and BMI
 * value rows plus a logo, and tag layouts laid over the photo. initViews builds the child tree,
 * and the show methods choose which bottom rows are visible and refill them through
 * buildValueViews and buildBmiViews. onLayout stores layoutWidth and layoutHeight and resizes the
 * strip; tag placement reads those sizes, which stay zero until the first layout. Tracked tags are
 * kept in tagLayouts, which saveTags writes as JSON into DailyPostState and captureSignWithTag
 * uses while taking a snapshot.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.state.DailyPostState;
import com.fenvatia.scaleen.share.task.ViewSnapshotTask;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.Tags;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.CustomTagLayout;

import java.util.ArrayList;

public class CustomSignPhotoView extends RelativeLayout {
    /**
     * Retry counters for randomX and randomY. They are static, so all instances share them.
     * addTagLayout resets both to zero before a random placement.
     */
    public static int randomXRetries;
    public static int randomYRetries;
    /**
     * Size of weightLayout: the strip height when it is known at build time, otherwise 70dp; the
     * width is always 270dp.
     */
    private int bottomLayoutHeight;
    private int bottomLayoutWidth;
    private SimpleDraweeView imageView;
    private LinearLayout bmiLayout;
    private LinearLayout weightLayout;

    /**
     * Only tags added with track true land here. Deleted tags can stay in the list, marked by
     * isdel(), so counts and saving skip them.
     */
    public ArrayList<CustomTagLayout> tagLayouts = new ArrayList<CustomTagLayout>();
    /**
     * buildDigitImages appends every digit image it creates to this list.
     */
    private ArrayList<ImageView> digitViews = new ArrayList<ImageView>();
    /**
     * The most recently inflated tag. saveTags and the touch listener commit its name when it is a
     * custom tag.
     */
    private CustomTagLayout lastTagLayout;
    private LinearLayout fatLayout;
    private ImageView spareImageView;
    private ImageView extraImageView;
    private TextView logoView;
    /**
     * Set in onLayout. layoutWidth is the right coordinate minus one and layoutHeight is bottom
     * minus top; tag fractions and random positions are scaled by them.
     */
    private int layoutWidth, layoutHeight;
    /**
     * Fraction of the view height given to the bottom strip, e.g. a 1000px tall card gets a 200px
     * strip.
     */
    private static final float HEIGHT_RATIO = 0.2f;
    private static final float MAX_SCALE_RATIO = 1.8f;
    
    /**
     * Only stored and returned here; nothing in this view reads it.
     */
    private boolean inLists = true;

    private static final String LOG_TAG = "CustomSignPhotoView";
    private Context context;

    /**
     * Both constructors build the child views at once, so every layout field is non-null after
     * construction.
     */
    public CustomSignPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomSignPhotoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private RelativeLayout bottomView;
    /**
     * Status bar height plus title bar height. It is the lower bound for randomY and is passed to
     * each tag as its top draw margin.
     */
    private int contentTopOffset;
    private TextView recomTextView;

    /**
     * Removes all children first, so calling it again rebuilds the card from scratch. The image is
     * added before the bottom strip, and tags are added later, so the photo is drawn underneath
     * everything else.
     */
    public void initViews() {
        removeAllViews();

        imageView = new SimpleDraweeView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The sign_default drawable is passed as both the placeholder and the failure image.
        AppImageManager.getInstance().displayImage("", imageView, R.drawable.sign_default, R.drawable.sign_default);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(imageView, layoutParams);

        bottomView = new RelativeLayout(getContext());
        bottomView.setPadding(0, 0, 0, AppDeviceUtils.dpToPxWithContext(getContext(), 2f));

        LayoutParams bottomLayoutParams = null;
        int bottomMeasureHeight = 0;

        // During construction the view has not been measured, so getHeight() is 0 and the
        // WRAP_CONTENT branch runs. onLayout later sets the strip height to 20% anyway.
        if (getHeight() > 0) {
            LogManager.getInstance().debug("tubage", "initView initView height:" + bottomMeasureHeight);
            bottomMeasureHeight = (int) (getHeight() * HEIGHT_RATIO);
            bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, bottomMeasureHeight);

        } else {
            bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }

        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomLayoutParams);

        //----体重布局----//
        weightLayout = new LinearLayout(getContext());
        weightLayout.setOrientation(LinearLayout.HORIZONTAL);
        weightLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        // Ties the weight row height to the strip height when that height is known at build time.
        if (bottomMeasureHeight > 0) {
            bottomLayoutHeight = bottomMeasureHeight;
        } else {
            bottomLayoutHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 70);
        }
        bottomLayoutWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 270);
        RelativeLayout.LayoutParams weightLayoutParams = new RelativeLayout.LayoutParams(bottomLayoutWidth, bottomLayoutHeight);
        weightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        weightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weightLayoutParams.bottomMargin = AppDeviceUtils.dpToPxWithContext(context, 1.5f);
        weightLayoutParams.leftMargin = AppDeviceUtils.dpToPxWithContext(context, 8.0f);

        weightLayout.setLayoutParams(weightLayoutParams);
        bottomView.addView(weightLayout);

        //----脂肪布局----//
        fatLayout = new LinearLayout(getContext());
        fatLayout.setOrientation(LinearLayout.HORIZONTAL);
        fatLayout.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams fatLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fatLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fatLayoutParams.bottomMargin = AppDeviceUtils.dpToPxWithContext(context, 2.0f);

        fatLayout.setLayoutParams(fatLayoutParams);
        bottomView.addView(fatLayout);

        // logoView and bmiLayout share the right-bottom corner with the same margins.
        // setDefaultCardText, showTag, showSignTag and showBodyData each leave exactly one of the
        // two visible.
        logoView = new TextView(getContext());
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoLayoutParams.bottomMargin = AppDeviceUtils.dpToPxWithContext(context, 2.0f);
        logoLayoutParams.rightMargin = AppDeviceUtils.dpToPxWithContext(context, 8.0f);

        logoView.setLayoutParams(logoLayoutParams);
        logoView.setTextColor(Color.WHITE);
        logoView.setBackgroundResource(R.drawable.hotgroup_image_app_logo);
        logoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bottomView.addView(logoView);

        //----指数布局----//
        bmiLayout = new LinearLayout(getContext());
        bmiLayout.setOrientation(LinearLayout.HORIZONTAL);
        bmiLayout.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams bottomLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams2.bottomMargin = AppDeviceUtils.dpToPxWithContext(context, 2.0f);
        bottomLayoutParams2.rightMargin = AppDeviceUtils.dpToPxWithContext(context, 8.0f);

        bmiLayout.setLayoutParams(bottomLayoutParams2);
        bottomView.addView(bmiLayout);
        addView(bottomView);

        // The tag views themselves were already dropped by removeAllViews above; this empties the
        // tracking list to match.
        tagLayouts.clear();
        contentTopOffset = ScreenHelper.getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(R.dimen.app_title_height);
    }

    public boolean isInLists() {
        return inLists;
    }

    /**
     * Walks the children from last to first, so removing one does not shift the indexes still to
     * be visited. The test matches a child whose class CustomTagLayout is assignable to.
     * tagLayouts is left unchanged.
     */
    synchronized public void removeTagLayouts() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view != null && view.getClass().isAssignableFrom(CustomTagLayout.class)) {
                removeView(view);
            }
        }
    }

    /**
     * Makes every bottom row and the logo visible and empties all three rows. A show method must
     * run afterwards to fill them again.
     */
    public void resetView() {
        weightLayout.setVisibility(View.VISIBLE);
        weightLayout.removeAllViews();
        fatLayout.setVisibility(View.VISIBLE);
        fatLayout.removeAllViews();
        bmiLayout.setVisibility(View.VISIBLE);
        bmiLayout.removeAllViews();
        logoView.setVisibility(View.VISIBLE);
        requestLayout();
        LogManager.getInstance().debug("tubage", "resetView resetView resetView ");

    }

    /**
     * Commits the pending name of the last custom tag first, so that tag is included. If
     * tagLayouts is empty nothing is written, and any earlier JSON in DailyPostState stays.
     */
    public void saveTags() {
        if (lastTagLayout != null && lastTagLayout.isCustom()) {
            lastTagLayout.checkTagnameAndSave();
        }
        if (tagLayouts.size() > 0) {
            ArrayList<Tags> array = new ArrayList<Tags>();
            for (CustomTagLayout layout : tagLayouts) {
                // Tags that are deleted or have no name are left out of the saved JSON.
                if (!layout.isdel() && layout.hasTagName()) {
                    array.add(layout.getTags());
                }
            }
            DailyPostState.setTagsJson(JSON.toJSON(array).toString());
        }
    }

    /**
     * Each call adds another 40x20dp badge in the top-left corner; earlier badges are not removed.
     */
    public void addRecomText() {
        recomTextView = new TextView(getContext());
        RelativeLayout.LayoutParams recomTextLayoutParams = new RelativeLayout.LayoutParams(AppDeviceUtils.dpToPxWithContext(getContext(), 40), AppDeviceUtils.dpToPxWithContext(getContext(), 20));
        recomTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        recomTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recomTextLayoutParams.topMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 6f);
        recomTextView.setLayoutParams(recomTextLayoutParams);
        recomTextView.setTextColor(Color.WHITE);
        recomTextView.setGravity(Gravity.CENTER);
        recomTextView.setBackgroundResource(R.drawable.hotgroup_follow_recom);
        recomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        recomTextView.setText(getResources().getString(R.string.hotgroup_recom));

        addView(recomTextView);
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    public SimpleDraweeView getImageView() {
        return imageView;
    }

    /**
     * Counts only tags not marked deleted. addTagLayout uses this count for its limit of ten tags.
     */
    public int getTagListSize() {
        int size = 0;
        for (CustomTagLayout layout : tagLayouts) {
            if (!layout.isdel()) {
                size++;
            }
        }
        return size;
    }

    /**
     * On every layout pass the bottom strip is set to 20% of the current height, e.g. 600px gives
     * 120px. setLayoutParams on the strip requests a further layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (bottomView == null) {
            return;
        }

        RelativeLayout.LayoutParams bottomMeasureHeight = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        int heightspec = (int) (getHeight() * HEIGHT_RATIO);
        bottomMeasureHeight.height = heightspec;
        bottomView.setLayoutParams(bottomMeasureHeight);
        // right is in the parent's coordinates, so this equals width minus one only when left is
        // zero.
        layoutWidth = right - 1;
        layoutHeight = bottom - top;
    }

    /**
     * Shows the logo and the empty weight row and hides BMI and fat. The argument is passed on to
     * clearWeightViews, which does not read it.
     */
    public void setDefaultCardText(String todayWeight) {
        if (logoView != null) {
            logoView.setVisibility(View.VISIBLE);
        }
        if (bmiLayout != null) {
            bmiLayout.setVisibility(View.GONE);
        }
        if (fatLayout != null) {
            fatLayout.setVisibility(View.GONE);
        }
        if (weightLayout != null) {
            weightLayout.setVisibility(View.VISIBLE);
        }

        clearWeightViews(todayWeight);
    }

    public void setInLists(boolean inList) {
        this.inLists = inList;
    }

    /**
     * Copies only the width and height to the background image so it always covers the whole card;
     * margins and rules from params are not copied.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(params.width, params.height);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Draws a radius-4 shadow with no offset around the white text so it stays readable on light
     * photos.
     */
    public void setShadowLayer(TextView tv) {
        tv.setShadowLayer(4, 0, 0, context.getResources().getColor(R.color.black_deep));
    }


    /**
     * Tag x and y are fractions of the card size, e.g. x 0.25 with layoutWidth 719 gives
     * roundToInt(179.75) = 180. The tags are added untracked, so they are not in tagLayouts and
     * saveTags skips them. Exceptions are printed and swallowed, which can leave some tags placed
     * and others not.
     */
    public void setTagsView(ArrayList<Tags> tagsList){
    	try {
    		removeTagLayouts();
    		if (tagsList != null && tagsList.size() > 0) {
    			for(Tags tags : tagsList){

    				String mTagName = tags.getName();
    				float x = tags.getX();
    				float y = tags.getY();
    				int mTagId = tags.getId();
    				int mTypeId = tags.getType();

    				int marginLeft = DataConvertUtils.roundToInt(x * this.layoutWidth);
    				int marginTop = DataConvertUtils.roundToInt(y * this.layoutHeight);
    				int side = tags.getSide();
    				addTagLayout(mTagName, mTagId, mTypeId, marginLeft, marginTop, false, false, side);
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * A null value changes nothing. Types 1 and 2 build an icon row in bmiLayout, with a unit
     * label for type 1, and type 3 builds a BMI row; any other type leaves bmiLayout as it was.
     * The weight row is always emptied.
     */
    public void showTag(String tagName, String tagValue, int type) {
        if (tagValue == null)
            return;

        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        if (bmiLayout != null) {
            bmiLayout.setVisibility(View.VISIBLE);
        }
        if (fatLayout != null) {
            fatLayout.setVisibility(View.GONE);
        }
        if (weightLayout != null) {
            weightLayout.setVisibility(View.VISIBLE);
        }

        // tagName reaches only clearWeightViews, which ignores it.
        clearWeightViews(tagName);

        if (type == 1 || type == 2) {
            buildValueViews(bmiLayout, tagValue, type);
        } else if (type == 3) {
            buildBmiViews(bmiLayout, tagValue);
        }

    }

    /**
     * Hides the delete controls of every tag whose tagId differs from index, waits for a layout
     * with non-zero width, saves a snapshot as shareSignPic.png at quality 10, then shows those
     * controls again.
     */
    public void captureSignWithTag(final int index) {
        for (CustomTagLayout tag : tagLayouts) {
            if (index != tag.getTags().getTagId()) {
                tag.dismissDelLayout();
            }
        }
        final CustomSignPhotoView self = this;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0) {
                    // The listener removes itself before taking the snapshot, so later layouts do
                    // not save it again.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ViewSnapshotTask snapshotTask = new ViewSnapshotTask(self, "shareSignPic.png");
                    snapshotTask.setQuality(10);
                    snapshotTask.execute();

                    for (CustomTagLayout tag : tagLayouts) {
                        if (index != tag.getTags().getTagId()) {
                            tag.showDelLayout();
                        }
                    }
                }
            }
        });

    }

    /**
     * Same row handling as showTag. The name passed to clearWeightViews comes from
     * DailyPostState.getSignValue() instead of an argument.
     */
    public void showSignTag(String tagValue, final int type) {
        if (tagValue == null)
            return;

        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        if (bmiLayout != null) {
            bmiLayout.setVisibility(View.VISIBLE);
        }
        if (fatLayout != null) {
            fatLayout.setVisibility(View.GONE);
        }
        if (weightLayout != null) {
            weightLayout.setVisibility(View.VISIBLE);
        }

        String signName = DailyPostState.getSignValue() + "";

        clearWeightViews(signName);

        if (type == 1 || type == 2) {
            buildValueViews(bmiLayout, tagValue, type);
        } else if (type == 3) {
            buildBmiViews(bmiLayout, tagValue);
        }

    }

    /**
     * Fills all three rows. The floats become strings by concatenation, e.g. 65.5f gives "65.5".
     * The weight is converted to the user's unit inside buildValueViews.
     */
    public void showBodyData(float weightValue, float fatValue, float bmiValue) {

        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        if (weightLayout != null) {
            weightLayout.setVisibility(View.VISIBLE);
        }
        if (fatLayout != null) {
            fatLayout.setVisibility(View.VISIBLE);
        }
        if (bmiLayout != null) {
            bmiLayout.setVisibility(View.VISIBLE);
        }

        buildValueViews(weightLayout, weightValue + "", 1);
        buildValueViews(fatLayout, fatValue + "", 2);
        buildBmiViews(bmiLayout, bmiValue + "");
    }

    /**
     * Replaces the row contents with a BMI label and the value text, both 23sp. The -2.7dp bottom
     * margins pull the text down toward the row's bottom edge.
     */
    private LinearLayout buildBmiViews(LinearLayout layout, String bmiValue) {
        layout.removeAllViews();
        // 标题
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 3f);
        layoutParams.bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -2.7f);

        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setText(context.getString(R.string.mainOneBMI));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        textView.setGravity(Gravity.BOTTOM);
        textView.setGravity(Gravity.RIGHT);
        setShadowLayer(textView);
        layout.addView(textView);

        // 数值
        TextView valueView = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams1 = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams1.bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -2.7f);
        valueView.setLayoutParams(layoutParams1);
        valueView.setTextColor(Color.WHITE);
        valueView.setText(bmiValue + "");
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        valueView.setGravity(Gravity.BOTTOM);
        valueView.setGravity(Gravity.RIGHT);
        setShadowLayer(valueView);

        layout.addView(valueView);
        return layout;

    }

    /**
     * Types 1 and 2 get an icon first, and only type 1 gets a unit label after the value. Any
     * other type produces just the value text.
     */
    private LinearLayout buildValueViews(LinearLayout layout, String bmiValue, int type) {

        layout.removeAllViews();
        // 图标
        if (type == 1 || type == 2) {
            ImageView valueView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.rightMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 3f);
            layoutParams1.bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 1.28f);
            valueView.setLayoutParams(layoutParams1);

            if(type == 1) {
                valueView.setImageResource(R.drawable.card_edit_img_watermark_weight);
                // The value is taken as kilograms and converted to the current user's unit. A
                // non-numeric string makes Float.parseFloat throw NumberFormatException.
                bmiValue = String.valueOf(DataConvertUtils.normalizeKgToUnit(
                        EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()), Float.parseFloat(bmiValue), 1));
            }
            else if(type == 2) {
                valueView.setImageResource(R.drawable.card_edit_img_watermark_fat);
            }
            layout.addView(valueView);
        }

        // 数值
        TextView valueView = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The -5dp top margin pulls the text up against the icon in the bottom-aligned row.
        layoutParams2.topMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -5f);
        valueView.setLayoutParams(layoutParams2);
        valueView.setTextColor(Color.WHITE);
        valueView.setText(bmiValue + "");
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        valueView.setGravity(Gravity.BOTTOM);
        valueView.setGravity(Gravity.RIGHT);
        setShadowLayer(valueView);
        layout.addView(valueView);

        // 单位
        if (type == 1) {
            // The unit label is 9sp, small next to the 23sp value, and is offset by 1dp.
            String unit = CommonUtils.getWeightUnitName(context);
            TextView unitViews = new TextView(getContext());
            android.widget.LinearLayout.LayoutParams ulayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ulayoutParams.topMargin = AppDeviceUtils.dpToPxWithContext(getContext(), -5f);
            ulayoutParams.leftMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 1f);
            unitViews.setLayoutParams(ulayoutParams);
            unitViews.setTextColor(Color.WHITE);
            unitViews.setText(unit + "");
            unitViews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            unitViews.setGravity(Gravity.BOTTOM);
            unitViews.setGravity(Gravity.RIGHT);
            setShadowLayer(unitViews);
            layout.addView(unitViews);
        }
        return layout;
    }

    /**
     * On each touch-down, if the last tag is custom, hides the soft keyboard and commits that
     * tag's name. Returning false lets the touch go on to normal handling.
     */
    public void setupTouchListener(int signWidth, int signHeight) {
        if (weightLayout == null)
            return;
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (lastTagLayout != null && lastTagLayout.isCustom()) {
                        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        lastTagLayout.checkTagnameAndSave();
                    }
                }
                return false;
            }
        });
        invalidate();
    }

    /**
     * Only empties the weight row; the argument is not read.
     */
    private void clearWeightViews(String filedValue) {
        weightLayout.removeAllViews();
    }

    /**
     * Removes only the first tag whose id matches. The break is needed because removeTagLayout
     * changes tagLayouts during the for-each loop, and going on would throw
     * ConcurrentModificationException.
     */
    public void removeTagById(int tagId) {
        if (tagLayouts != null && tagLayouts.size() > 0) {
            int size = tagLayouts.size();
            for (CustomTagLayout layout : tagLayouts) {
                if (layout.getTags().getId() == tagId) {
                    removeTagLayout(layout);
                    break;
                }
            }
        }
    }

    /**
     * Always adds three image slots to the weight row. Slots past the string length are GONE, and
     * only the first three characters are shown, e.g. "65" shows 6 and 5 and hides the third slot.
     * A non-digit character throws NumberFormatException.
     */
    private void buildDigitImages(String valueStr) {
        int len = valueStr.length();
        for (int i = 0; i < 3; i++) {

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 2dp gap is added only before the second and third slots, and only when there is
            // more than one digit.
            if (len > 1) {
                if (i != 0) {
                    layoutParams.leftMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 2f);
                }
            }

            imageView.setLayoutParams(layoutParams);
            if (i < len) {
                int num = Integer.parseInt(String.valueOf(valueStr.charAt(i)));
                imageView.setImageResource(digitToDrawable(num));
            } else {
                imageView.setVisibility(View.GONE);
            }

            weightLayout.addView(imageView);
            digitViews.add(imageView);
        }

    }

    /**
     * Returns null for an empty name, or when ten live tags are tracked; in that case a toast is
     * posted through ActivityStack. Otherwise it inflates a tag and places it in one of three
     * ways, chosen by animation and track.
     */
    public CustomTagLayout addTagLayout(String tagName, final int tagId, final int type, int left, int top, boolean animation, final boolean track, int side) {

        if (CommonUtils.isNullOrEmpty(tagName))
            return null;

        if (getTagListSize() >= 10) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CustomSignPhotoView.this.getContext(), CustomSignPhotoView.this.getResources().getString(R.string.hotgroup_card_item_tag_max_warn), Toast.LENGTH_SHORT).show();
                }
            };
            ActivityStack.getInstance().post(run);
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root and made the last tag before placement, so a later touch or save
        // commits this tag.
        CustomTagLayout pLayout = (CustomTagLayout) inflater.inflate(R.layout.hotgroup_edit_tag_textlayout, null);
        lastTagLayout = pLayout;
        pLayout.init(null, side, layoutWidth, layoutHeight);
        pLayout.setDrawMargin(bottomView.getHeight(), contentTopOffset);

        pLayout.showTagName(tagName, tagId, type, animation);
        addView(pLayout);

        if (animation) {
            // UNSPECIFIED mode is 0, so this spec is 0 and the test is just left >= layoutWidth.
            // In that case the tag is drawn at x 0.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (left >= layoutWidth - widthSpec) {
                pLayout.drawInParent(track, widthSpec, top);
            } else {
                pLayout.drawInParent(track, left, top);
            }
        } else if (!animation && !track) {//当前布局
            pLayout.dismissDelLayout();
            pLayout.drawInParent(track, left, top);
        } else {
            randomXRetries = 0;
            randomYRetries = 0;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            pLayout.measure(widthSpec, heightSpec);
            int tagWidth = pLayout.getMeasuredWidth();
            int tagHeight = pLayout.getMeasuredHeight();
            int x = randomX(tagWidth);
            int y = randomY(bottomView.getHeight(), contentTopOffset);
            pLayout.drawInParent(track, x, y);
        }


        // Only tracked tags enter tagLayouts, so only they count toward the limit and are saved.
        if (track)
            tagLayouts.add(pLayout);
        return pLayout;
    }

    /**
     * With track true and animation false, addTagLayout takes the random-placement branch, so left
     * and top have no effect on where the tag appears.
     */
    public void addTagAndTrack(String tagName, final int tagId, final int type, int left, int top, int side) {
        CustomTagLayout pLayout = addTagLayout(tagName, tagId, type, left, top, false, true, side);
        tagLayouts.add(pLayout.dismissDelLayout());
    }

    /**
     * Draws y from 0 to 999 and accepts it only when it lies strictly between contentTopOffset and
     * layoutHeight minus bottomHeight; otherwise it recurses. On the tenth draw in a row it falls
     * back to 400. E.g. offset 150, height 800 and strip 160 accept 151 to 639.
     */
    public int randomY(int bottomHeight, int contentTopOffset) {
        int y = 0;
        randomYRetries = randomYRetries + 1;
        for (int j = 0; j < 1; j++) {
            y = (int) (Math.random() * 1000);
            if (contentTopOffset < y && y < layoutHeight - bottomHeight) {
                break;
            }
            if (randomYRetries == 10) {
                y = 400;
            } else {
                return randomY(bottomHeight, contentTopOffset);
            }
        }
        return y;
    }

    /**
     * Draws x from 0 to 999 and accepts it only when it lies strictly between tagWidth and
     * layoutWidth minus tagWidth; otherwise it recurses, and on the tenth draw it falls back to
     * 400. E.g. tagWidth 120 and layoutWidth 719 accept 121 to 598.
     */
    public int randomX(int tagWidth) {
        int x = 0;
        randomXRetries = randomXRetries + 1;
        for (int i = 0; i < 1; i++) {
            x = (int) (Math.random() * 1000);
            if (tagWidth < x && x < layoutWidth - tagWidth) {
                break;
            }
            if (randomXRetries == 10) {
                x = 400;
            } else {
                return randomX(tagWidth);
            }
        }
        return x;
    }

    /**
     * Removes the tag from both the view tree and the tracking list, so the count of live tags
     * drops at once.
     */
    public void removeTagLayout(CustomTagLayout tagLayout) {
        if (tagLayouts != null && tagLayout != null) {
            removeView(tagLayout);
            tagLayouts.remove(tagLayout);
        }
    }

    /**
     * Empties the last tag's own children, then removes every tag view from the card. tagLayouts
     * is not cleared here.
     */
    public void clearAll() {
        if (lastTagLayout != null) {
            lastTagLayout.removeAllViews();
        }
        removeTagLayouts();
    }

    /**
     * Maps 0 to 9 to their digit drawables. Any other value keeps the initial num_9 drawable.
     */
    private int digitToDrawable(int i) {
        int drawable = R.drawable.hotgroup_image_num_9;
        switch (i) {
            case 0:
                drawable = R.drawable.hotgroup_image_num_0;
                break;
            case 1:
                drawable = R.drawable.hotgroup_image_num_1;
                break;
            case 2:
                drawable = R.drawable.hotgroup_image_num_2;
                break;
            case 3:
                drawable = R.drawable.hotgroup_image_num_3;
                break;
            case 4:
                drawable = R.drawable.hotgroup_image_num_4;
                break;
            case 5:
                drawable = R.drawable.hotgroup_image_num_5;
                break;
            case 6:
                drawable = R.drawable.hotgroup_image_num_6;
                break;
            case 7:
                drawable = R.drawable.hotgroup_image_num_7;
                break;
            case 8:
                drawable = R.drawable.hotgroup_image_num_8;
                break;
            case 9:
                drawable = R.drawable.hotgroup_image_num_9;
                break;
        }
        return drawable;
    }

}
