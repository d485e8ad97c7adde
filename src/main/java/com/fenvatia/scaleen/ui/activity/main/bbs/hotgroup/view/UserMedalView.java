/*
 * Shows one medal's image, name and description from a MedalBean, using owned or locked artwork,
 * plus an optional just-earned tip placed in a parent RelativeLayout. Call bindMedal first:
 * setMedalClockedDay always reads the bound bean, and updateOwnership reads it when ownership
 * changes. setIsOwenedMedal and setMedalClockedDay only update the maskShown flag. updateMask then
 * creates, shows or hides the tip view to match that flag.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.MedalBean;
import com.fenvatia.scaleen.ui.view.CustomTextView;

public class UserMedalView extends RelativeLayout {

	private ImageView medalImage;
	private CustomTextView nameText;
	private CustomTextView descriptionText;

	private boolean medalOwned = false;

	private View maskView;

	private boolean maskShown = false;

	private MedalBean medalBean;
	private int medalClockedDay;

	private String lockedSrc;
	private String ownedSrc;

	private int maskWidth = AppDeviceUtils.dpToPx(38f);

	public UserMedalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void createMaskView() {
		maskView = new View(getContext());
		LayoutParams params = new LayoutParams(maskWidth, AppDeviceUtils.dpToPx(21f));
		maskView.setLayoutParams(params);
		maskView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medal_get_tips));
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.hotgroup_user_medal_item_layout, this, true);
		medalImage = (ImageView) findViewById(R.id.hotgroup_user_medal_img);
		nameText = (CustomTextView) findViewById(R.id.hotgroup_user_medal_name_tv);
		descriptionText = (CustomTextView) findViewById(R.id.hotgroup_user_medal_des_tv);
	}

	/**
	 * Ownership is set before the image is picked, and setting it clears the mask flag, so call
	 * setMedalClockedDay afterwards if the tip should appear.
	 */
	public void bindMedal(MedalBean medalBean, boolean isOwned) {
		setIsOwenedMedal(isOwned);
		this.medalBean = medalBean;

		ownedSrc = pickImageUrl(medalBean, true);
		lockedSrc = pickImageUrl(medalBean, false);

		setMedalSrc(pickImageUrl(medalBean, isMedalOwned()));
		setMedalName(medalBean.getMedalName());
		setMedalDescription(medalBean.getMedalDesc());
	}

	public boolean isMedalOwned() {
		return medalOwned;
	}

	public View getMaskView() {
		return maskView;
	}

	public MedalBean getMedalBean() {
		return medalBean;
	}

	public int getMedalClockedDay() {
		return medalClockedDay;
	}

	public void setIsOwenedMedal(boolean isOwenedMedal) {
		this.medalOwned = isOwenedMedal;
		maskShown = false;
	}

	/**
	 * Needs a bound bean. The mask flag is true only when the day equals a nonzero condition day
	 * count and the medal is not yet owned. For example, condition 7 with day 7 on a locked medal
	 * sets it; day 6, or an owned medal, does not.
	 */
	public void setMedalClockedDay(int day) {
		this.medalClockedDay = day;
		// 如果勋章是刚获得的就显示遮罩
		maskShown = (day == medalBean.getConditionDays() && medalClockedDay != 0 && medalBean.getConditionDays() != 0 && !medalOwned);
	}

	public void setMedalDescription(String description) {
		descriptionText.setText(description);
	}

	public void setMedalName(String name) {
		nameText.setText(name);
	}

	public void setMedalSrc(String imgUrl) {
		AppImageManager.getInstance().loadImage(imgUrl, medalImage, R.drawable.hotgroup_self_clock_user_medal_default,
				R.drawable.hotgroup_self_clock_user_medal_default);
	}

	/**
	 * Owned medals use the big icon and locked ones the disabled big icon, each falling back to
	 * its small counterpart when the big URL is reported null or empty.
	 */
	private String pickImageUrl(MedalBean bean, boolean isMedalOwned) {
		String imageUrl;
		if (isMedalOwned) {
			imageUrl = bean.getBigIconUrl();
			if (CommonUtils.isNullOrEmpty(imageUrl)) {
				imageUrl = bean.getSmallIconUrl();
			}
		} else {
			imageUrl = bean.getDisableBigIconUrl();
			if (CommonUtils.isNullOrEmpty(imageUrl)) {
				imageUrl = bean.getDisableSmallIconUrl();
			}
		}
		return imageUrl;
	}

	/**
	 * Reloads the image only when ownership actually changes, which also clears the mask flag; the
	 * return value is false in every case.
	 */
	public boolean updateOwnership(boolean medalOwnedSuccess) {
		if (medalOwnedSuccess != isMedalOwned()) {
			setIsOwenedMedal(medalOwnedSuccess);
			setMedalSrc(pickImageUrl(medalBean, isMedalOwned()));
		}
		return false;
	}

	/**
	 * The tip is built only the first time it must show, and only when rl is non-null; after that
	 * it is just made visible or gone. Its position comes from UiHelper.measureView of this view
	 * and of rl: x is this view's first value plus 25dp, and y is this view's second value minus
	 * rl's second value plus 5dp.
	 */
	public void updateMask(RelativeLayout rl) {
		if (isMaskShown()) {
			if (maskView != null) {
				maskView.setVisibility(View.VISIBLE);
			} else {
				if (rl != null) {
					createMaskView();
					rl.addView(maskView);
					int[] medalLocation = UiHelper.measureView(this);
					int[] rlLocation = UiHelper.measureView(rl);

					maskView.setX(medalLocation[0] + AppDeviceUtils.dpToPx(25f));
					int y = medalLocation[1] - rlLocation[1] + AppDeviceUtils.dpToPx(5f);
					maskView.setY(y);
				}
			}
		} else {
			if (maskView != null) {
				maskView.setVisibility(View.GONE);
			}
		}
	}

	public boolean isMaskShown() {
		return maskShown;
	}

}
