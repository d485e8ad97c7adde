/*
 * Shows the current user's latest weight in a flip circle, with BMI and body-fat circles beside
 * it, and keeps that display in step with scale weighing callbacks, account changes and
 * weight-chart data events. init() runs in every constructor: it caches user fields, loads the
 * latest chart from WeightChartDao and registers listeners. onFinishInflate then binds the child
 * views, wires the flip-circle animation callbacks and draws the first state. Most redraws go
 * through refreshChart, which posts showChartResult and resetFlipView to the ActivityStack
 * handler. Shared flags such as waitingForInput, hasNewWeight, autoWeighing, isShowingWeight,
 * clickEnabled and flipCount pass state from the weighing callbacks to the animation listeners.
 */
package com.fenvatia.scaleen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumDataSource;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.OnWeightChartListener;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.BmiUtils;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.manager.RandomWeightHelper;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.manager.listener.DataChangeListener;
import com.fenvatia.scaleen.data.WeightTipProvider;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager.USER_ACTION_TYPE;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scaleen.ui.activity.main.msgflow.MessageFlowActivity;
import com.fenvatia.scaleen.ui.picker.WeightInputDialog;
import com.fenvatia.scaleen.ui.view.customcircleview.BaseCircleView;
import com.fenvatia.scaleen.ui.view.customcircleview.CircleStaticView;
import com.fenvatia.scaleen.ui.view.customcircleview.FlipCircleView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.ImageNumAnimCallback;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.manager.BandSyncManager;
import com.fenvatia.scaleen.component.ComponentHelper;
import com.fenvatia.scaleen.logic.score.ScoreManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.activity.main.weight.MainWeightFragment;
import com.fenvatia.scaleen.ui.activity.main.weight.ScaleCallbacks;

import java.util.List;
import java.util.Random;

/**
 * Listens for weighing progress and results, user account changes and chart events. Several view
 * changes are posted through ActivityStack instead of being applied inside the callback.
 */
public class CustomWeightinfoProgressLayout  extends RelativeLayout implements ScaleCallbacks.WeighingListener,
		View.OnClickListener, AccountLogicManager.OnUserChangeListener, ScaleCallbacks.ResultListener,
		OnWeightChartListener {
	private final static String TAG = CustomWeightinfoProgressLayout.class.getSimpleName();
	/**
	 * Most recent chart known for the current user. setLatestChart(null) reloads it from the DAO.
	 * It stays null when the user has no records, and showChartResult draws that as the
	 * never-weighed state.
	 */
	private WeightChart latestWeightChart;
	private WeightChartDao chartRepository;
	private UserBase user;
	/**
	 * Unit code of the cached user. resetUser compares it with an incoming user to detect a unit
	 * change. init overwrites the initial 1.
	 */
	private int weightUnit = 1;
	/**
	 * Chart currently drawn, assigned only in showChartResult. While it is null, report clicks are
	 * ignored and the flip/progress listeners do nothing.
	 */
	private WeightChart currentWeightChart;
	/**
	 * Chart built from the last weighing result. showChartResult reads it only in random-weight
	 * mode, as the shown weight.
	 */
	private WeightChart pendingWeightChart;
	private FlipCircleView flipCircleView;
	private ValueAnimator midTextAnimator;
	/** 状态机状态 */
	private final int stateIdle = 0;
	private final int stateWeighing = 1;
	private final int stateResult = 2;
	
	/**
	 * Cleared while a weighing runs. It is set again when the progress or counting animation ends,
	 * on failure or timeout, and when the input dialog closes. Report clicks are ignored while it
	 * is false.
	 */
	private boolean clickEnabled = true;

	private WeightInputDialog weightInputDialog;
	/**
	 * Report computed in showChartResult from WeightTipProvider. onFlipMiddle reads its score for
	 * the back face of the flip circle.
	 */
	private ScoreReportVo scoreReport;
	private CircleStaticView bmiCircleView;
	private CircleStaticView fatCircleView;
	private WeightTipProvider tipProvider;

	private CustomTextView weightingStatusText;
	private LinearLayout weightDesLayout;
	private CustomTextView weightDesText;
	/**
	 * True while the flip circle's face shows the weight. onFlipMiddle sets it false once it has
	 * switched the face to the score.
	 */
	private boolean isShowingWeight = true;

	private boolean flipStarted = false;
	/**
	 * True from onWeighing/onWeighingStart until a result, failure or timeout. While it is set,
	 * weighing results are accepted and the stretch animation is held back.
	 */
	private boolean waitingForInput = false;
	/**
	 * Set by a new result (except for user id 88888888) or by a saved manual entry. The
	 * progress-end or stretch-end listener consumes it and logs "c_info_auto" once.
	 */
	private boolean hasNewWeight = false;
	/**
	 * Set when the manual-entry dialog saves. Cleared after its event is logged by the
	 * progress-end listener or at the end of the mid-text animation.
	 */
	private boolean autoWeighing = false;

	private int mode;

	public List<WeightInfo> weightInfoList;

	private Animation slideUpAnimation; // 小标签弹入动画
	private Animation slideDownAnimation; // 小标签弹出动画

	private String userSex;
	private String userKey;
	private int userAge = 0;
	private int userId;

	private Button inputWeightButton;

	/**
	 * Limits the flip back to the weight face to one per weighing. It is reset to 0 by a result
	 * and in onFlipMiddle.
	 */
	private int flipCount = 0;

	private MainWeightFragment mainFragment;

	/**
	 * Set when the input button flips away from the score face, so that onFlipMiddle rewrites the
	 * weight face with "0.0".
	 */
	private boolean needsReset = false;

	private ComponentHelper componentHelper;

	// 随机体重显示模式
	private boolean randomWeightMode = false;

	// 动画锁
	private boolean animationLocked = false;

	/**
	 * Each constructor calls init(), which reads the current user at once, so UserInfoManager must
	 * already hold one.
	 */
	public CustomWeightinfoProgressLayout(Context context) {
		super(context);
		init();
	}

	public CustomWeightinfoProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomWeightinfoProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FlipCircleView getFlipCircleView() {
		return flipCircleView;
	}

	@Override
	public void setAnimationLock(boolean flag) {
		animationLocked = flag;
	}

	/**
	 * Handles two sources: the manual weight input button and the flip circle, which acts as the
	 * report button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_weight_btn:// 输入体重
			// Drops repeated taps that come within the throttle window for this button id.
			if (ClickThrottle.isRecentlyTriggered(R.id.input_weight_btn)) {
				return;
			}
			// Looks up the weight fragment on each click. If the cast fails, the exception is only
			// logged and the field keeps its earlier value.
			try {
				mainFragment = (MainWeightFragment) ((FragmentActivity) getContext()).getSupportFragmentManager()
						.findFragmentByTag(BaseFragment.makeFragmentName(0));
			} catch (ClassCastException e) {
				StatisticsUtil.log("ClassCastException:" + e.getMessage(), -1f);
			}

			if (getContext() == null || mainFragment == null) {
				return;
			}

			// Builds a new dialog on every click. The fragment is told an input popup is showing
			// until the popup is dismissed.
			weightInputDialog = new WeightInputDialog(getContext());
			weightInputDialog.getPopup().show();
			mainFragment.setInputShowing(true);
			weightInputDialog.setOnWeightInputListener(new WeightInputDialog.OnWeightInputListener() {

				@Override
				public void onWeightInput(WeightInfo weightInfo) {
					mainFragment.addWeight(weightInfo);
				}
			});
			// Unsaved with a previous weight: redraws the latest chart and clears the pending
			// flags. Saved: redraws and sets autoWeighing and hasNewWeight so the next animation
			// end logs the event. Unsaved with no previous weight: nothing changes.
			weightInputDialog.getPopup().setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mainFragment.setInputShowing(false);
					if (!weightInputDialog.isSaved() && latestWeightChart != null) {
						refreshChart(latestWeightChart, true, false);
						autoWeighing = false;
						hasNewWeight = false;
						clickEnabled = true;
					} else if (weightInputDialog.isSaved()) {
						refreshChart(latestWeightChart, true, false);
						autoWeighing = true;
						hasNewWeight = true;
						clickEnabled = true;
					}
				}
			});

			// With no earlier weight there is nothing to zero out, so the circles are left as they
			// are.
			if (latestWeightChart == null) {
				return;
			}

			// 有上次体重则重置BMI和体脂圆圈
			bmiCircleView.setTopText("0.0");
			bmiCircleView.setBottomText("-");
			bmiCircleView.postInvalidate();
			fatCircleView.setTopText("0.0");
			fatCircleView.setBottomText("-");
			fatCircleView.postInvalidate();
			
			// When the score face is showing and the chart has fat data, the view flips back with
			// needsReset so that onFlipMiddle writes "0.0". Otherwise it relabels the face and
			// counts the displayed number down to 0. That path parses the mid text as a float, so
			// the text must hold a plain number.
			if (!isShowingWeight && latestWeightChart.getFat() > 0f) {
				flipCircleView.stopAllAnimations();
				flipCircleView.resetProgress();
				needsReset = true;
				flipCircleView.startFlip();
				weightingStatusText.setText(getContext().getString(R.string.weights));
			} else {
				flipCircleView.setIsTopTextHasSuffix(false);
				flipCircleView.setTopText(getContext().getString(R.string.now));
				weightingStatusText.setText(getContext().getString(R.string.weights));
				flipCircleView.stopAllAnimations();
				animateMidText(Float.valueOf(flipCircleView.getMidText()).floatValue(), 0f);
			}

			StatisticsUtil.onEvent("c_home_setweight");
			break;

		case R.id.flipcircleview: // 点击报告按钮（FlipCircleView）
			// Needs a shown chart, a computed report and enabled clicks. Marking the report read
			// stops onFlipEnd from starting the stretch animation for this user.
			if (currentWeightChart == null || scoreReport == null || !clickEnabled) {
				return;
			}
			AppPreferences.setReportRead(user.getUserId(), true);
			StatisticsUtil.onEvent("c_info");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onWeightResult(WeightInfo weightInfo) {
		if (waitingForInput) {
			flipCount = 0;
			pendingWeightChart = weightInfo.entityToWeightChart();
			resetFlipView();
			float fat = -1.0f;
			if (weightInfo != null) {
				fat = weightInfo.getFat();
			}
			waitingForInput = false;
			if (user.getUserId() != 88888888) {
				hasNewWeight = true;
			}
			AppPreferences.setReportRead(user.getUserId(), false);
		}
	}

	@Override
	public void onWeightReceived(WeightInfo weightInfo) {
		if (latestWeightChart == null && (user.getAge() < 18 || (weightInfo.getFat() > 0.0f))) {
			int userid = user.getUserId();
		}
	}

	@Override
	public void setFirstWeighing(boolean isFirst) {

	}

	@Override
	public void onWeighingCanceled() {
		hasNewWeight = false;
	}

	@Override
	public void onWeighingFailed() {
		hasNewWeight = false;
		if (user.getAge() >= 18) {
			weightingStatusText.setText(getContext().getString(R.string.failweighting));
			waitingForInput = false;
			clickEnabled = true;
			ActivityStack.getInstance().postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshChart(latestWeightChart, true, false);
				}
			}, 1000);
		}
	}

	@Override
	public void onWeighingTimeout() {
		if (user.getAge() >= 18) {
			weightingStatusText.setText(getContext().getString(R.string.failweighting));
			waitingForInput = false;
			clickEnabled = true;
			ActivityStack.getInstance().postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshChart(latestWeightChart, true, false);
				}
			}, 1000);
		}
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);

	}

	@Override
	public void onWeightResultAnimated(final WeightInfo weightInfo, ImageNumAnimCallback aniCallBack) {
		if (waitingForInput) {
			flipCount = 0;
			pendingWeightChart = weightInfo.entityToWeightChart();
			resetFlipView();
			float fat = -1.0f;
			if (weightInfo != null)
				fat = weightInfo.getFat();

			waitingForInput = false;
			if (user.getUserId() != 88888888) {
				hasNewWeight = true;
			}
			AppPreferences.setReportRead(user.getUserId(), false);
		}
	}

	@Override
	public void onWeightSaved(WeightInfo weightInfo) {
	}

	@Override
	public void onWeightDeleted(WeightInfo weightInfo) {
	}

	@Override
	public void resetWeightData(WeightType resetTypeEnum) {
	}

	@Override
	public void resetUser(UserBase baseuser, USER_ACTION_TYPE type) {
		if (baseuser == null) {
			return;
		}
		if (baseuser.getStatus() == 3) {
			return;
		}
		
		if (((type == USER_ACTION_TYPE.RESET || type == USER_ACTION_TYPE.UPDATE) && baseuser.getUserId() != userId)
				|| ((type == USER_ACTION_TYPE.RESET || type == USER_ACTION_TYPE.UPDATE)
						&& baseuser.getUserId() == userId
						&& (baseuser.getUnit() != weightUnit || baseuser.getHeight() != user.getHeight()))
				|| type == USER_ACTION_TYPE.RESETDATA
				|| type == USER_ACTION_TYPE.DELETE_WEIGHT_DATA
				|| (type == USER_ACTION_TYPE.ADD && baseuser.getUserId() == 88888888)) {

			// Posted before refreshChart posts its own runnable, so the animations stop before the
			// redraw runs.
			ActivityStack.getInstance().post(new Runnable() {

				@Override
				public void run() {
					flipCircleView.stopAllAnimations();
				}
			});

			// Re-reads the user, then passes null so the latest chart is reloaded from the DAO for
			// the new id.
			user = UserInfoManager.getInstance().getCurrentUser();
			weightUnit = user.getUnit();
			userId = user.getUserId();
			setLatestChart(null);
			refreshChart(latestWeightChart, true, false);
		}
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// Loaded first because hideWeightDes depends on the slide-down animation's end listener.
		initAnimations();
		flipCircleView = (FlipCircleView) findViewById(R.id.flipcircleview);
		bmiCircleView = (CircleStaticView) findViewById(R.id.bmistatus_circleview);
		fatCircleView = (CircleStaticView) findViewById(R.id.fatstatus_circleview);
		weightingStatusText = (CustomTextView) findViewById(R.id.weightingstatus_textview);
		weightDesLayout = (LinearLayout) findViewById(R.id.weightdes_layout);
		weightDesText = (CustomTextView) findViewById(R.id.weightdes_textview);
		inputWeightButton = (Button) findViewById(R.id.input_weight_btn);
		inputWeightButton.setOnClickListener(this);

		// When progress reaches its target: a chart with fat data only clears hasNewWeight,
		// because the score appears through the flip. A chart without fat data logs "c_info_auto"
		// when autoWeighing or hasNewWeight is set. Clicks are re-enabled in both cases.
		flipCircleView.setProgressAnimationListener(new BaseCircleView.IProgressAnimationListener() {
			@Override
			public void onProgressAnimationEnd() {
				if (currentWeightChart != null) {
					if (currentWeightChart.getFat() > 0f) {
						if (hasNewWeight && !animationLocked) {
							hasNewWeight = false;
						}
					} else {
						if ((autoWeighing || hasNewWeight) && !animationLocked) {
							StatisticsUtil.onEvent("c_info_auto");
							autoWeighing = false;
							hasNewWeight = false;
						}
					}
					clickEnabled = true;
				}
			}
		});
		
		flipCircleView.setFlipViewAnimationListener(new BaseCircleView.IFlipViewAnimationListener() {

			@Override
			public void onFlipMiddle() {
				// At the flip midpoint the face is swapped. Going to the score face, the top shows
				// the weight converted to the user's unit with one decimal plus the unit suffix,
				// and the middle shows the score rounded to an integer before counting starts.
				if (currentWeightChart != null && !flipCircleView.getIsStopAnimation()) {
					flipStarted = false;
					// 有体脂数据时翻转显示评分
					if (isShowingWeight && currentWeightChart.getFat() > 0f) {
						float weight = DataConvertUtils.normalizeKgToUnit(
								EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()),
								currentWeightChart.getWeight(), 1);
						flipCircleView.setTopText(String.valueOf(weight));
						flipCircleView.setIsTopTextHasSuffix(true);
						flipCircleView.setTopTextSuffix(CommonUtils.getWeightUnitName(getContext()));
						flipCircleView.setMidText(String.valueOf(DataConvertUtils.roundToInt(scoreReport
								.getScore())));
						flipCircleView.setBottomText(getContext().getString(R.string.reportunit));
						flipCircleView.postInvalidate();
						flipCircleView.startCountingAnimation();
						isShowingWeight = false;
						flipCount = 0;
						showWeightDes();
						weightingStatusText.setText(getContext().getString(R.string.examinitionscore));
					} else {
						// Going back to the weight face. The zeroed text is written only when the
						// input button asked for it through needsReset.
						if (needsReset) {
							flipCircleView.setIsTopTextHasSuffix(false);
							flipCircleView.setTopText(getContext().getString(R.string.now));
							flipCircleView.setMidText("0.0");
							flipCircleView.setBottomText(CommonUtils.getWeightUnitName(getContext()));
							flipCircleView.postInvalidate();
							needsReset = false;
						}
						isShowingWeight = true;
					}
				}
			}

			@Override
			public void onFlipStart() {
				// Leaving the score face during a weighing slides the evaluation label away.
				if (!isShowingWeight && waitingForInput) {
					hideWeightDes(true);
				}
			}

			@Override
			public void onFlipEnd() {
				// The stretch animation only starts on the score face, with the report unread and
				// no weighing running. Manually added weights are skipped.
				if (currentWeightChart != null && !flipCircleView.getIsStopAnimation()) {
					if (!AppPreferences.isReportRead(user.getUserId()) && !waitingForInput
							&& !isShowingWeight) {
						// 体重的来源为手动添加时，不开启动画
						if (currentWeightChart.getDataSource() != EnumDataSource.TYPE_MANUALLY_ADD.getVal()) {
							flipCircleView.startStretchAnimation();
						}
					}
				}
			}
		});
		
		flipCircleView.setOnStretchViewListener(new BaseCircleView.OnStretchViewAnimationListener() {
			
			@Override
			public void onStretchEnd(View view) {
				// Logs the automatic info event once per new weight and then clears the flag.
				if (!hasNewWeight) {
					return;
				}
				StatisticsUtil.onEvent("c_info_auto");
				hasNewWeight = false;
			}
		});
		
		flipCircleView.setOnCountingAnimationListener(new FlipCircleView.ICountingAnimationListener() {
			@Override
			public void onCountingEnd() {
				// The score count-up finishing is another point where report clicks become allowed
				// again.
				clickEnabled = true;
			}
		});

		flipCircleView.setOnClickListener(this);
		// First draw uses whatever chart init() loaded, which may be null.
		refreshChart(latestWeightChart, true, false);
	}

	/**
	 * The throttle lets a launch through only when tryAcquire grants it. Pending launches are
	 * removed before posting, so at most one stays queued.
	 */
	private void messageFlowLogic() {
		if (ClickThrottle.tryAcquire(R.id.flipcircleview)) {
			ActivityStack.getInstance().getHandler().removeCallbacks(messageFlowLauncher);
			ActivityStack.getInstance().getHandler().postDelayed(messageFlowLauncher, 0);
		}
	}

	/**
	 * Progress is reset in every case, but it only animates up to 100 when a chart is shown.
	 */
	private void resetFlipView() {
		if (flipCircleView == null) {
			return;
		}
		flipCircleView.setStopAnimation(false);
		flipCircleView.resetProgress();
		if (currentWeightChart != null) {
			flipCircleView.setProgressValue(100);
			flipCircleView.startProgressAnimation();
		}
	}

	/**
	 * 显示体重评价。
	 */
	private void showWeightDes() {
		weightDesLayout.setVisibility(View.VISIBLE);
		weightDesLayout.startAnimation(slideUpAnimation);
	}

	/**
	 * The animated path hides the view through the slide-down animation's end listener. The other
	 * path hides it at once.
	 */
	private void hideWeightDes(boolean withAnimation) {
		if (withAnimation) {
			weightDesLayout.startAnimation(slideDownAnimation);
		} else {
			weightDesLayout.setVisibility(View.INVISIBLE);
		}
	}

	// 初始化
	private void init() {
		// The DAO must exist before setLatestChart(null), which reads the latest chart from it.
		// Views are not inflated yet, so only data is prepared here.
		chartRepository = new WeightChartDao(getContext());
		AccountLogicManager.getInstance().addUserListener(this);

		user = UserInfoManager.getInstance().getCurrentUser();
		userSex = user.getSex();
		userKey = user.getUserKey();
		weightUnit = user.getUnit();
		userAge = user.getAge();
		userId = user.getUserId(); // 用户id
		setLatestChart(null);
		registerListeners();
	}

	/**
	 * 加载体重评价的弹入、弹出动画
	 */
	private void initAnimations() {
		slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.newmain_weightdes_slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.newmain_weightdes_slide_down);
		// 注册监听就是为了隐藏view
		slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				weightDesLayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Only the chart listener is registered, with BandSyncManager. List callbacks treat the last
	 * element as the newest.
	 */
	private void registerListeners() {
		DataChangeListener<WeightChart> chartListener = new DataChangeListener<WeightChart>() {
			@Override
			public void onListSynced(List<WeightChart> datas, WeightType type) {
				super.onListSynced(datas, type);
				if (datas == null || datas.size() < 1) {
					return;
				}
				// A first chart triggers a redraw. A newer chart only updates latestWeightChart
				// without redrawing.
				WeightChart w = datas.get(datas.size() - 1);
				if (latestWeightChart == null) {
					setLatestChart(w);
					refreshChart(latestWeightChart, true, false);
				} else if (w.getCreateTime().getTime() > latestWeightChart.getCreateTime().getTime()) {
					setLatestChart(w);
				}
			}

			@Override
			public void onAdded(WeightChart chart) {
				super.onAdded(chart);
				// Each added chart becomes the latest, whatever its time, and no redraw happens.
				setLatestChart(chart);
			}

			@Override
			public void onListAdded(List<WeightChart> datas, WeightType type) {
				super.onListAdded(datas, type);
				if (datas == null || datas.size() < 1) {
					return;
				}
				WeightChart w = datas.get(datas.size() - 1);
				if (latestWeightChart == null) {
					setLatestChart(w);
					refreshChart(latestWeightChart, true, false);
				} else if (w.getCreateTime().getTime() > latestWeightChart.getCreateTime().getTime()) {
					setLatestChart(w);
				}
			}

			@Override
			public void onChanged(WeightChart chart, WeightType type) {
				super.onChanged(chart, type);
				setLatestChart(chart);
				if (currentWeightChart == null || currentWeightChart.getCreateTime() == null)
					return;
				// Redraws only when the changed chart is newer than the one shown. Example: shown
				// time 1000 ms and changed time 2000 ms gives a redraw.
				if (chart.getCreateTime().getTime() > currentWeightChart.getCreateTime().getTime()) {
					showChartResult(latestWeightChart);
				}
			}
		};

		DataChangeListener<UserBase> userListener = new DataChangeListener<UserBase>() {
			@Override
			public void onChanged(UserBase data, WeightType type) {
				super.onChanged(data, type);
				if (data.getSex() != userSex
						|| data.getUserKey() != userKey
						|| data.getUnit() != weightUnit
						|| data.getAge() != userAge) {

					user = UserInfoManager.getInstance().getCurrentUser();
					if (data.getUserId() == user.getUserId()) {
						weightUnit = user.getUnit();
						userAge = user.getAge();
						latestWeightChart = chartRepository.getLatestChart(user.getUserId());
						refreshChart(latestWeightChart, true, false);
					}
				}
			}
		};

		BandSyncManager.getInstance(getContext()).addListener(chartListener);
	}

	/**
	 * 显示正在测量的体重
	 * 
	 * @param weight
	 */
	private void showWeighing(float weight) {
		// The weighing-state switch is posted, while the texts below are set directly.
		ActivityStack.getInstance().post(new Runnable() {
			@Override
			public void run() {
				flipCircleView.showWeighingState();
			}
		});

		float displayWeight = DataConvertUtils.normalizeKgToUnit(
				EnumWeightUnit.get(user.getUnit()), weight, 1);
		// Only values up to 300 in the display unit are written. For a larger value only the
		// status text changes and the previous number stays.
		if (displayWeight <= 300) {
			flipCircleView.setIsTopTextHasSuffix(false);
			flipCircleView.setTopText(getContext().getString(R.string.now));
			flipCircleView.setMidText(String.valueOf(displayWeight));
			flipCircleView.setBottomText(CommonUtils.getWeightUnitName(getContext()));
			flipCircleView.postInvalidate();
		}
		weightingStatusText.setText(getContext().getString(R.string.weights));
	}

	/**
	 * Null means "reload from the DAO for the current user", not "clear".
	 */
	private void setLatestChart(WeightChart weightChart) {
		if (weightChart == null) {
			latestWeightChart = chartRepository.getLatestChart(user.getUserId());
		} else {
			latestWeightChart = weightChart;
		}
	}

	/**
	 * 打开消息流页面
	 */
	public void showMessageFlow() {
		// 体验用户不打开
		if (UserInfoManager.getInstance().getLoginUserId() == 88888888) {
			return;
		}
		screenHeight = getHeight();
		messageFlowLogic();
	}

	/** 打开消息流页面 */
	Runnable messageFlowLauncher = new Runnable() {
		@Override
		public void run() {

			Activity activity = ActivityStack.getInstance().getTopActivity();
			if (activity.getLocalClassName() != null && activity.getLocalClassName().contains("MessageFlowActivity")) {
				return;
			}

			activity.startActivityForResult(new Intent(getContext(), MessageFlowActivity.class), 10);
			ActivityTransitions.startTransition(activity, 5);
		}
	};

	/**
	 * Static, so every instance writes the same value.
	 */
	public static int screenHeight; // 布局高度

	@Override
	public void onWeighingStart(String mac) {
		if (mac.length() > 16) {
			waitingForInput = true;
			clickEnabled = false;
			if (!isShowingWeight && !flipCircleView.getIsFliping() && flipCount < 1) {
				flipCircleView.startFlip();
				flipStarted = true;
				flipCount++;
			}
		}
	}

	private void setupRandomWeight(final boolean animation) {
		if (currentWeightChart != null && randomWeightMode && RandomWeightHelper.isEnabled(user.getUserId())) {
			flipCircleView.startRandomWeight(currentWeightChart.getWeight());
			flipCircleView.setOnRandomWeightListener(new FlipCircleView.RandomWeightListener() {
				@Override
				public void onRandomEnd() {
					if (currentWeightChart != null) {
						flipCircleView.setMidText(String.valueOf(DataConvertUtils.normalizeKgToUnit(
								EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()),
								currentWeightChart.getWeight(), 1)));
						String bottomText = "- " + RandomWeightHelper.getOffset(user.getUserId()) + "g";
						
						flipCircleView.setBottomText(bottomText);
						flipCircleView.postInvalidate();
					}
				}
			});
			
			flipCircleView.setOnBottomTextTranslationListener(new FlipCircleView.BottomTextTranslationListener() {
				@Override
				public void onTranslationEnd() {
					flipCircleView.setBottomText(CommonUtils.getWeightUnitName(getContext()));
					flipCircleView.finishRandomWeight();
					if (animation) {
						resetFlipView();
					}
				}
			});
		}
	}

	/**
	 * 显示体重数据
	 * 
	 * @param weightChart
	 */
	private void showChartResult(WeightChart weightChart) {
		// Resets the flip circle to its front face before drawing. A null chart draws the
		// never-weighed state, with an age label on the fat circle for users under 18.
		hideWeightDes(false);
		flipCircleView.resetFlip();
		weightingStatusText.setText(getContext().getString(R.string.weights));
		currentWeightChart = weightChart;
		isShowingWeight = true;
		// 新用户、没有体重数据
		String hint = getContext().getString(R.string.now);
		if (weightChart == null) {
			String neverWeighedHint = getContext().getString(R.string.neverweighted);
			flipCircleView.setIsTopTextHasSuffix(false);
			flipCircleView.setTopText(neverWeighedHint);
			flipCircleView.setMidText("0.0");
			flipCircleView.setBottomText(CommonUtils.getWeightUnitName(getContext()));
			flipCircleView.postInvalidate();
			bmiCircleView.setTopText("0.0");
			bmiCircleView.setBottomText("-");
			bmiCircleView.postInvalidate();
			fatCircleView.setTopText("0.0");
			fatCircleView.setBottomText("-");
			if (user.getAge() < 18) {
				fatCircleView.setBottomText(getResources().getString(R.string.nonage));
			}
			fatCircleView.postInvalidate();
		} else {
			String value;

			// User id 88888888 gets a fixed label. Other users get a text relative to the chart's
			// creation time.
			if (user.getUserId() == 88888888) {
				hint = getContext().getResources().getString(R.string.newly);
			} else {
				hint = DateUtils2.getSinceDateStr(DateUtils2.parseDateTime(DateUtils2.formatDefault(weightChart.getCreateTime(), (String) null)),
						getContext());
			}
			String weight;
			// In random-weight mode the pending chart's weight is shown, or 0.0 when there is
			// none.
			if (!randomWeightMode || !RandomWeightHelper.isEnabled(user.getUserId())) {
				weight = String.valueOf(DataConvertUtils.normalizeKgToUnit(
						EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()),
						weightChart.getWeight(), 1));
			} else {
				float tempWeight;
				if (pendingWeightChart != null) {
					tempWeight = DataConvertUtils.normalizeKgToUnit(
							EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()),
							pendingWeightChart.getWeight(), 1);
				} else {
					tempWeight = 0.0f;
				}

				weight = String.valueOf(tempWeight);

			}
			flipCircleView.setIsTopTextHasSuffix(false);
			flipCircleView.setTopText(hint);
			flipCircleView.setMidText(weight);
			flipCircleView.setBottomText(CommonUtils.getWeightUnitName(getContext()));
			flipCircleView.postInvalidate();

			tipProvider = new WeightTipProvider(getContext(), weightChart.toWeightInfo(), user);
			scoreReport = tipProvider.getScoreReport();
			
			// The report is computed again from this chart and passed to ScoreManager.
			ScoreManager.getInstance().setScoreReport(scoreReport);
			value = DataConvertUtils.formatFloatScaled(weightChart.getBmi(), 1);
			bmiCircleView.setTopText(value);
			value = BmiUtils.isEmpty(scoreReport.getBmiStatus()) ? "-" : scoreReport
					.getBmiStatus();
			bmiCircleView.setBottomText(value);
			bmiCircleView.postInvalidate();

			if (user.getAge() >= 18) {
				// 随机取多个提示语中的一个显示。
				String totalTips = tipProvider.getTips();
				// One tip is picked at random from the ';'-separated text. Example: "a;b;c" shows
				// one of a, b or c.
				String[] texts = totalTips.split(";");
				Random rd = new Random();
				int position = rd.nextInt(texts.length);
				String text = texts[position];
				weightDesText.setText(("" + text).trim());

				value = DataConvertUtils.formatFloatScaled(weightChart.getFat(), 1);
				fatCircleView.setTopText(value);
				value = BmiUtils.isEmpty(scoreReport.getFatStatus()) ? "-" : scoreReport
						.getFatStatus();
				fatCircleView.setBottomText(value);
				// Zero fat overrides the formatted value and status with placeholders.
				if (weightChart.getFat() == 0.0f) {
					fatCircleView.setTopText("0.0");
					fatCircleView.setBottomText("-");
				}
				fatCircleView.postInvalidate();
			} else {
				fatCircleView.setTopText("0.0");
				fatCircleView.setBottomText(getResources().getString(R.string.nonage));
				fatCircleView.postInvalidate();
			}
		}
	}

	@Override
	public void refreshChart(final WeightChart weightChart, final boolean withAnimation, boolean forceRefresh) {
		randomWeightMode = false;
		ActivityStack.getInstance().post(new Runnable() {
			@Override
			public void run() {
				flipCircleView.stopAllAnimations();
				showChartResult(weightChart);
				if (!randomWeightMode
						|| !RandomWeightHelper.isEnabled(user.getUserId()) && withAnimation) {
					resetFlipView();
				}
			}
		});
	}

	@Override
	public void onLatestChart(WeightChart weightChart) {
		setLatestChart(weightChart);
	}

	@Override
	public void onWeighing(float weight) {
		waitingForInput = true;
		clickEnabled = false;
		if (!isShowingWeight) {
			if (!flipCircleView.getIsFliping() && flipCount < 1) {
				flipCircleView.startFlip();
				flipStarted = true;
				flipCount++;
			}
		} else {
			showWeighing(weight);
		}
	}

	/**
	 * 大圆圈数字滚动动画
	 */
	public void animateMidText(float currentValue, float targetValue) {
		midTextAnimator = ValueAnimator.ofFloat(currentValue, targetValue);
		midTextAnimator.setDuration(1300);
		midTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float value = (Float) animation.getAnimatedValue();
				flipCircleView.setMidText(DataConvertUtils.formatFloatScaled(value.floatValue(), 1));
				flipCircleView.postInvalidate();
			}
		});

		midTextAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (autoWeighing) {
					StatisticsUtil.onEvent("c_info_auto");
					autoWeighing = false;
				}
			}
		});
		midTextAnimator.start();
	}
}
