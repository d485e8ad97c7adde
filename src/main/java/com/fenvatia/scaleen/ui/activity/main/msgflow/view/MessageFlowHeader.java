/*
 * A RecyclerView header that shows the current user's weight in a WeightProgressNumView and
 * animates it. When inflated, it loads the user, the user's weight chart and the score report. It
 * sets up the number view and the score dialog on the minor layout only when both the chart and
 * the report exist. getScrollListener returns a listener that fades, lowers and tilts the number
 * while the header is the first visible row. expand animates the header from the expanded to the
 * collapsed height, first showing the score when canShowScore allows it, and collapse animates it
 * back to the expanded height.
 */
package com.fenvatia.scaleen.ui.activity.main.msgflow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.anim.AnimationCallback;
import com.fenvatia.scaleen.common.anim.AnimatorUtil;
import com.fenvatia.scaleen.component.DialogHelper;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.score.ScoreManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.RecyclerViewHeader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.main.WeightProgressNumView;

public class MessageFlowHeader extends RecyclerViewHeader {

	// +++++++++++++++++ 动画相关 +++++++++++++++++
	// 大小数字布局的高度
	private final int expandedHeightPx = AppDeviceUtils.dpToPx(222f);
	/**
	 * Besides sizing the header, this is the scroll distance over which the scroll listener fades
	 * the number out.
	 */
	private final int collapsedHeightPx = AppDeviceUtils.dpToPx(144f);
	private final int middleHeightPx = AppDeviceUtils.dpToPx(170f);

	private final int smallMarginPxValue = AppDeviceUtils.dpToPx(17f);

	public int defaultNumSizePx = AppDeviceUtils.dpToPxWithContext(getContext(), 144f);
	public int smallNumSizePx = AppDeviceUtils.dpToPxWithContext(getContext(), 111f); 

	/**
	 * 数字border像素属性Y坐标距离
	 */
	private final int marginPx = AppDeviceUtils.dpToPx(8f);

	// +++++++++++++++++ 页面数据变量 +++++++++++++++++
	/**
	 * 体重数字View
	 */
	private WeightProgressNumView weightNumView;

	/**
	 * bmi体验数布局
	 */
	public LinearLayout minorLayout;

	private ScoreReportVo scoreReport;
	/**
	 * 主要体重数据，包括bmi和最新体重值
	 */
	private WeightChart weightChart = null;

	public UserBase userBase;

	private int score;

	private String bmiDescription;
	private float weight;

	/**
	 * Chains through the two-argument constructor to the three-argument one. Views are only looked
	 * up in onFinishInflate, so an instance built in code without inflated children never runs
	 * initViews.
	 */
	public MessageFlowHeader(Context context) {
		this(context, null);
	}

	public RecyclerView.OnScrollListener getScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Scrolling is ignored until initViews has found the number view.
				if (weightNumView == null) {
					return;
				}
				int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
				float translationY;
				// The offset accumulates only while the adapter item at the top is position 0.
				// Once the header has scrolled out, dy is no longer added and the offset keeps its
				// last value.
				if (pos == 0) {
					int collapsedHeight = collapsedHeightPx;
					scrollOffset += dy;
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					// At or beyond the collapsed height the number is hidden, and its translation
					// and rotation keep their last values.
					if (scrollOffset >= collapsedHeight) {
						weightNumView.setAlpha(0f);
						return;
					}
					// move big num down
					float rotationX = 90f / (weightNumView.getHeight() - marginPx * 2) * scrollOffset;
					// This simplifies to offset * (0.5 - marginPx / collapsedHeight). With the dp
					// values 8 and 144 that is about 0.44, so 100 px of scroll moves the number
					// down about 44 px while the list moves up.
					translationY = scrollOffset
							- (scrollOffset * ((marginPx + (float) collapsedHeight / 2) / (float) collapsedHeight));
					

					// Alpha falls linearly from 1 at offset 0 to 0 at the collapsed height. For
					// example, half that offset gives 0.5.
					float alpha = (1f / (float) collapsedHeight) * scrollOffset;
					weightNumView.setAlpha(1f - alpha);
					weightNumView.setTranslationY(translationY);
					weightNumView.setRotationX(rotationX);
				}
			}
		};
	}

	/**
	 * 滚动偏移量
	 */
	private int scrollOffset;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public MessageFlowHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		weightNumView = (WeightProgressNumView) findViewById(R.id.message_flow_animate_num_view);
		minorLayout = (LinearLayout) findViewById(R.id.message_flow_animate_minor);

		userBase = UserInfoManager.getInstance().getCurrentUser();

		weightChart = new WeightChartDao(this.getContext()).queryByUserId(userBase.getUserId());
		scoreReport = ScoreManager.getInstance().getScoreReport();

		// If either the chart or the report is missing, the method returns here. The weight,
		// score, description and the minor layout's click listener are then all left unset.
		if (weightChart != null && (scoreReport != null)) {
			score = DataConvertUtils.roundToInt(scoreReport.getScore());
			// The score is rounded to an int, which expand later shows as text. The weight is
			// passed through normalizeKgToUnit with the user's unit before it is displayed.
			weight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), weightChart.getWeight(), 1);
		} else {
			return;
		}

		weightNumView.setWeight(weight);
		// BMI is rounded half up to one decimal, so 22.46 becomes 22.5. It goes into one of two
		// description strings, chosen by whether the report has a valid description.
		float bmi = DataConvertUtils.roundHalfUp(weightChart.getBmi(), 1);

		
		if (CommonUtils.isValid(scoreReport.getDescription())) {
			bmiDescription = getResources().getString(R.string.newmain_bmi_score_description, bmi,
					scoreReport.getDescription());
		} else {
			bmiDescription = getResources().getString(R.string.newmain_bmi_description, bmi);
		}

		// The number view starts with its top and bottom parts not drawn. expand turns them back
		// on when it shows the score.
		weightNumView.setIsNoDrawTopAndBro(true);
		weightNumView.postInvalidate();
		minorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showScoreDialog();
			}
		});
	}

	/**
	 * 显示分数介绍dialog.
	 */
	private void showScoreDialog() {
		// The dialog is built on the activity at the top of ActivityStack, and its confirm button
		// only dismisses it.
		DialogHelper.Builder builder = new DialogHelper.Builder(ActivityStack.getInstance().getTopActivity()).setConfirmListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		
		builder.create().show();
	}

	/**
	 * 检测首页是否显示分数.
	 * @return 是否显示分数
	 */
	public boolean canShowScore() {
		// A score needs a positive fat value and a user aged 18 or over. A CommonUtils.getLanguageIndex()
		// of 2 also hides it.
		return weightChart != null && weightChart.getFat() > 0
				&& userBase.getAge() >= 18 && CommonUtils.getLanguageIndex() != 2;
	}

	public MessageFlowHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void expand(final Animator.AnimatorListener animatorListener) {
		// Both LayoutParams objects are captured once and changed on every animation frame. Each
		// change is reapplied with setLayoutParams so the new height takes effect.
		final ViewGroup.LayoutParams params = getLayoutParams();

		final ViewGroup.LayoutParams numParams = weightNumView.getLayoutParams();
		// The header is first set to the expanded height, so the animation from expanded to
		// collapsed starts from a known size.
		params.height = expandedHeightPx;
		setLayoutParams(params);
		final ValueAnimator animator = AnimatorUtil.createIntAnimator(expandedHeightPx, collapsedHeightPx, 600,
				null, new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						params.height = (Integer) valueAnimator.getAnimatedValue();

						setLayoutParams(params);
					}
				}, null);
		final ValueAnimator numAnimator = AnimatorUtil.createIntAnimator(middleHeightPx, collapsedHeightPx, 600,
				null, new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						numParams.height = (Integer) valueAnimator.getAnimatedValue();
						weightNumView.setLayoutParams(numParams);
					}
				}, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if (animatorListener != null) {
							animatorListener.onAnimationEnd(animation);
						}
					}
				});
		// When there is a score to show, the number animation runs first and its start switches
		// the view to score mode. The shrink then starts from that animation's end. Otherwise the
		// shrink starts at once, and both branches run the same four transforms and AnimatorSet.
		if (canShowScore()) {
			weightNumView.runNumAnimation(new AnimationCallback() {
				@Override
				public void onStart(View view) {
					weightNumView.setIsDrawScore(true);
					weightNumView.setIsNoDrawTopAndBro(false);
					weightNumView.setScoreString("" + score);
					weightNumView.setUnit(getContext().getResources().getString(
							R.string.reportunit)); 
					weightNumView.postInvalidate();
				}

				@Override
				public void onEnd(View view) {
					weightNumView.animateTranslationY(0f, -AppDeviceUtils.dpToPx(15f), 600);
					weightNumView.animateScale(1.0f, 0.79f, 600);
					weightNumView.animateOffset(0f, -1.2f, 600);
					weightNumView.animateProgress(0f, 1.0f, 600);

					AnimatorSet set = new AnimatorSet();
					set.play(animator).with(numAnimator);
					set.start();
				}
			}, false);
		} else {
			weightNumView.animateTranslationY(0f, -AppDeviceUtils.dpToPx(15f), 600);
			weightNumView.animateScale(1.0f, 0.79f, 600);
			weightNumView.animateOffset(0f, -1.2f, 600);
			weightNumView.animateProgress(0f, 1.0f, 600);

			AnimatorSet set = new AnimatorSet();
			set.play(animator).with(numAnimator);
			set.start();
		}
	}

	/**
	 * Reverses expand in 300 ms: the header grows from the collapsed to the expanded height, and
	 * the number view from the collapsed to the middle height.
	 */
	public void collapse() {
		final ViewGroup.LayoutParams params = getLayoutParams();
		final ViewGroup.LayoutParams numParams = weightNumView.getLayoutParams();
		ValueAnimator animator = AnimatorUtil.createIntAnimator(collapsedHeightPx, expandedHeightPx,
				300, null, new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						params.height = (Integer) valueAnimator.getAnimatedValue();
						setLayoutParams(params);
					}
				}, null);

		ValueAnimator numAnimator = AnimatorUtil.createIntAnimator(collapsedHeightPx, middleHeightPx, 300,
				null, new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						numParams.height = (Integer) valueAnimator.getAnimatedValue();
						weightNumView.setLayoutParams(numParams);
					}
				}, null);

		// These transforms start from fixed values (-20 dp, scale 0.7, offset -1.5) rather than
		// from the view's current state. They end at no translation, full scale and zero progress.
		weightNumView.animateTranslationY(-AppDeviceUtils.dpToPx(20f), 0f, 300);
		weightNumView.animateScale(0.7f, 1.0f, 300);
		weightNumView.animateOffset(-1.5f, 0.0f, 300);
		weightNumView.animateProgress(1.0f, 0.0f, 300);
		// Matches the age rule in canShowScore: for users under 18, the minor layout is disabled
		// and faded from full to zero alpha over 300 ms.
		if (userBase.getAge() < 18) {
			minorLayout.setAlpha(1f);
			minorLayout.setEnabled(false);
			minorLayout.animate().alpha(0f).setDuration(300);
		}

		AnimatorSet set = new AnimatorSet();
		set.play(animator).with(numAnimator);
		set.start();
	}

	/**
	 * 页面是否正在进行动画
	 */
	private boolean animating = false;
}
