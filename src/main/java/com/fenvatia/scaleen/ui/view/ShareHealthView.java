/*
 * Builds a shareable health-report card from one weight measurement, the current user and the
 * score report held by ScoreManager. The constructor picks a full or a no-data layout by whether
 * the measurement has a fat value, then looks up every child view. bindReport then fills in the
 * avatar, name and measurement date, and fills the result image, score, weight, unit, analysis and
 * BMI only if a score report exists. The avatar first shows a local placeholder, which is replaced
 * once Fresco delivers the decoded bitmap on the UI thread.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.manager.ScoreManager;
import com.fenvatia.scaleen.ui.activity.main.msgflow.holder.MsgFlowHealthBinder;
import com.fenvatia.utils.common.CalendarUtil;

public class ShareHealthView extends RelativeLayout {

	private View avatarView;

	private ImageView avatarImage;
	private ImageView resultImage;
	private TextView userNameText;
	private TextView currentTimeText;
	private TextView scoreText;
	private TextView weightText;
	private TextView analyseText;
	private TextView weightUnitText;
	private TextView bmiText;

	private Context context;
	/**
	 * The measurement being shared; initViews uses it to choose the layout and bindReport reads
	 * its weight, BMI and creation time.
	 */
	private WeightChart weightChart;
	private ScoreReportVo scoreReport;

	/**
	 * Stores only the context and inflates no layout; the share content is built only by the
	 * three-argument constructor.
	 */
	public ShareHealthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The order is required: initViews needs weightChart to choose a layout, and bindReport writes
	 * into the views that initViews looks up.
	 */
	public ShareHealthView(Context context, String report, WeightChart weightChart) {
		super(context);
		this.context = context;
		this.weightChart = weightChart;
		initViews();
		bindReport(report);
	}

	private void bindReport(String report) {
		// The score report is read from the ScoreManager singleton at bind time, not passed in, so
		// the card shows whatever report is current when it is built.
		scoreReport = ScoreManager.getInstance().getScoreReport();
		UserBase user = UserInfoManager.getInstance().getCurrentUser();
        setAvatarInfo(user);
		setCurrentTime();
		// Without a score report, only the avatar, name and date are set; the other fields keep
		// the values from the inflated layout.
		if (scoreReport == null) {
		    return;
		}
		resultImage.setImageResource(getResultImageResId(user));
		setScore();
		// Converts the stored kilogram weight to the user's chosen unit, keeping one decimal
		// place.
		float weight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getUnit()), weightChart.getWeight(), 1);
		weightText.setText(String.valueOf(weight));
		String unit = CommonUtils.getWeightUnitName(context);
	    // Uses the plural unit only above one, so a weight of 1.0 shows "lb" and 150.2 shows
	    // "lbs"; other unit names pass through unchanged.
	    if(weight > 1 && unit.equals("lb")) {
	        unit = "lbs";
	    }

		weightUnitText.setText(unit);
		// A null report leaves the analysis text as it was inflated.
		if (report != null) {
		    analyseText.setText(report);
		}
		bmiText.setText(context.getString(R.string.mainOneBMI) + " " + DataConvertUtils.roundHalfUp(weightChart.getBmi(), 1));
	}

	private void setScore() {
		// Guards against a layout that has no score view, since findViewById returns null for a
		// missing id.
		if (scoreText == null) {
		    return;
		}
		scoreText.setText(String.valueOf(DataConvertUtils.roundToInt(scoreReport.getScore())));
	}

	private int getResultImageResId(UserBase user) {
		// 没有匹配的结果时按 0 分取图
		return UiHelper.getBodyTypeIcon(UiHelper.findBmiType(scoreReport.getResultKey()) != null
				? UiHelper.findBmiType(scoreReport.getResultKey()).getVal() : 0, user);
	}

	/**
	 * Shows the date the measurement was created, not the current date.
	 */
	private void setCurrentTime() {
		currentTimeText.setText(CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarFromDate(weightChart.getCreateTime()), true));
	}

	private void setAvatarInfo(UserBase user) {
	      String userName;
	        // 88888888 为游客账号
	        if (user.getUserId() == 88888888) {
	            userName = context.getString(R.string.menberGust);
	        } else {
	            userName = user.getUserName();
	        }
	        userNameText.setText(userName);
        // The placeholder is set before the URL check, so a user with no avatar URL keeps it.
        avatarImage.setImageResource(R.drawable.info_avatarman);
        if (user.getAvatarUrl() == null) {
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(user.getAvatarUrl())).setProgressiveRenderingEnabled(true).build();

        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getContext());

        // Callbacks run on the UI-thread executor, so setImageBitmap runs on the main thread; a
        // null bitmap or a failure leaves the placeholder.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {

                if (avatarImage != null) {
                    if (bitmap != null) {
                        avatarImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A positive fat value selects the full report layout and hands it to MsgFlowHealthBinder;
		// otherwise the reduced no-data layout is used.
		if (weightChart.getFat() > 0) {
			avatarView = inflater.inflate(R.layout.message_flow_share_health_report, this);
			new MsgFlowHealthBinder(avatarView, weightChart);
		} else {
			avatarView = inflater.inflate(R.layout.message_flow_share_health_report_no_data, this);
		}
		// The avatar view is cast to RoundImageView but kept in an ImageView field.
		avatarImage = (RoundImageView) avatarView.findViewById(R.id.share_health_avatar);
		userNameText = (TextView) avatarView.findViewById(R.id.share_health_user_name);
		currentTimeText = (TextView) avatarView.findViewById(R.id.share_health_current_time);
		resultImage = (ImageView) avatarView.findViewById(R.id.health_result_img_main);
		scoreText = (TextView) avatarView.findViewById(R.id.health_score);
		weightText = (TextView) avatarView.findViewById(R.id.result_weight);
		weightUnitText = (TextView) avatarView.findViewById(R.id.result_weight_unit);
		analyseText = (TextView) avatarView.findViewById(R.id.health_analyse);
		bmiText = (TextView) avatarView.findViewById(R.id.result_BMI);
	}
}
