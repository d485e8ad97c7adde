/*
 * Shows a user's tag types as a row of 16dp icons, mapping each type to a drawable with
 * getRankIconRes; a type with no icon (-1) stops the row at that point. Existing child ImageViews
 * are reused first, new ones are added when there are more tags than children, and children left
 * over are hidden. The stored list also drives the nickname colour in setTextColorByTags and the
 * width estimate in getIdentifyLabelWith.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.db.dropdb.UserTags;

import java.util.List;

/**
 * 身份标签显示
 */
public class MCIdentifyLabelLayout extends LinearLayout {

    /**
     * Kept as passed in, including null; later setTextColorByTags and getIdentifyLabelWith calls
     * read it.
     */
    private List<UserTags> userTags;
    /**
     * Updated only when a non-null list is set, and read only by the width estimate.
     */
    private int marginLeft = 0, marginRight = 0;

    public MCIdentifyLabelLayout(Context context) {
        this(context, null);
    }

    public MCIdentifyLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCIdentifyLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserTags(List<UserTags> mTags) {
        setUserTagsWithMargins(mTags, 0, 0, 0, 0);
    }

    /**
     * 设置标签，并且设置左右边距
     *
     * @param mTags        需要显示的标签
     * @param marginLeft   左边距
     * @param marginTop    顶部边距
     * @param marginRight  右边距
     * @param marginBottom 底部边距
     */
    public void setUserTagsWithMargins(List<UserTags> mTags, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.userTags = mTags;
        int viewCount = getChildCount();
        // A null list hides the children but keeps them for reuse.
        if (mTags == null) {
            for (int i = 0; i < viewCount; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
            return;
        }
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;

        int tagsCount = mTags.size();
        if (tagsCount > viewCount) {
            for (int i = 0; i < viewCount; i++) {
                View v = getChildAt(i);
                int res = getRankIconRes(mTags.get(i).getType());
                // Stops at the first tag type with no icon. Later tags are not shown, and the
                // children from that point on are hidden.
                if (res == -1) {
                    for (int j = i; j < viewCount; j++) {
                        getChildAt(j).setVisibility(GONE);
                    }
                    return;
                }
                // Every child of this layout must be an ImageView, or this cast throws.
                ImageView iv = (ImageView) v;
                iv.setVisibility(VISIBLE);
                iv.setBackgroundResource(res);
            }
            // Reached only when every existing child got an icon; an unknown type here ends
            // creation, and later tags are dropped without a view.
            for (int i = viewCount; i < tagsCount; i++) {
                int res = getRankIconRes(mTags.get(i).getType());
                if (res == -1) {
                    break;
                }
                ImageView iv = new ImageView(getContext());
                LayoutParams params;
                int viewWidth = AppDeviceUtils.dpToPx(16);
                int viewHeight = AppDeviceUtils.dpToPx(16);
                params = new LayoutParams(viewWidth, viewHeight);
                // i begins at viewCount, so only in a layout with no children does the first icon
                // go without margins. With no children and 3 tags, icons 2 and 3 get margins.
                if (i != 0) {
                    params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                }
                iv.setLayoutParams(params);
                iv.setBackgroundResource(res);

                addView(iv);
            }
        } else if (tagsCount <= viewCount) {
            for (int i = 0; i < viewCount; i++) {
                View v = getChildAt(i);
                if (i < tagsCount) {
                    int res = getRankIconRes(mTags.get(i).getType());
                    // An unknown type ends the shown tags: this child and the rest are hidden.
                    if (res == -1) {
                        // Lowering tagsCount to i sends every later index to the hiding branch.
                        tagsCount = i;
                        v.setVisibility(GONE);
                        continue;
                    }
                    v.setVisibility(VISIBLE);
                    ImageView iv = (ImageView) v;
                    iv.setBackgroundResource(res);
                } else {
                    // Surplus children are hidden.
                    v.setVisibility(GONE);
                }
            }
        }
    }

    public void setTextColorByTags(TextView nickName, int defaultColor) {
        if (userTags == null || userTags.size() == 0) {
            nickName.setTextColor(defaultColor);
            return;
        }

        for (UserTags userTag : userTags) {
            // Only the presence of type 110 matters; its position in the list does not.
            if (userTag.getType() == 110) {
                nickName.setTextColor(0xFFFF533E);
                return;
            }
        }
        nickName.setTextColor(defaultColor);
    }

    public int getIdentifyLabelWith() {
        int identifyLabelWidth = 0;
        if (userTags != null && userTags.size() != 0) {
            // The layout's params must be MarginLayoutParams, or this cast throws.
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            identifyLabelWidth += params.leftMargin;
            int iconWidth = AppDeviceUtils.dpToPx(16);
            // Every stored tag is counted, including ones hidden for an unknown type, and each
            // gets both side margins. With 3 tags, a 16dp icon of 48 px at density 3, margins 6
            // and 0 and a leftMargin of 10, the result is 10 + 3 × 54 = 172.
            identifyLabelWidth += userTags.size() * (iconWidth + marginLeft + marginRight);
        }
        return identifyLabelWidth;
    }

    public List<UserTags> getUserTagsList() {
        return userTags;
    }

    public int getRankIconRes(int rank) {
        // Any type other than 110 or 1–5 yields -1, which setUserTagsWithMargins treats as the end
        // of the row.
        int res = -1;
        if (rank == 110) {
            res = R.drawable.ic_mc_talent;
        } else if (rank == 1) {
            res = R.drawable.ic_mc_man_rank;
        } else if (rank == 2) {
            res = R.drawable.ic_mc_goddes_rank;
        } else if (rank == 3) {
            res = R.drawable.ic_mc_perseverance_rank;
        } else if (rank == 4) {
            res = R.drawable.ic_mc_new_people_rank;
        } else if (rank == 5) {
            res = R.drawable.ic_mc_coach;
        }
        return res;
    }
}
