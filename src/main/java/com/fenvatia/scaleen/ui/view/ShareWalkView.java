/*
 * Builds a shareable walking-summary card from one WalkData record and the current user. The
 * constructor inflates the card layout and then binds the record. Binding sets a gender-specific
 * figure, the user's name and avatar, today's date and time, the step count, the distance, a line
 * about the step goal and a calorie line with an image. The avatar loads through Fresco and
 * replaces a local placeholder on the UI thread.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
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
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WalkData;

import java.util.Date;
import com.fenvatia.utils.common.CalendarUtil;

public class ShareWalkView extends RelativeLayout {

	private Context context;

	private View rootView;
	private RoundImageView avatarImage;
	private TextView userNameText;
	private TextView createTimeText;
	private TextView currentTimeText;
	private TextView stepCountText;
	private TextView distanceText;
	private TextView remainStepText;
	private TextView calorieCountText;
	private TextView calorieVisualText;

	private ImageView calorieImage;
	private ImageView mainImage;

	/**
	 * The views must be looked up before bindWalkData writes into them.
	 */
	public ShareWalkView(Context context, WalkData walkdata) {
		super(context);
		this.context = context;
		initViews();
		bindWalkData(walkdata);
	}

	/**
	 * Only stores the context and inflates nothing, so the view fields stay null until initViews
	 * runs.
	 */
	public ShareWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Reads the user from getCurrentUserInfo and fills the figure image, name and avatar.
	 */
	private void bindUserInfo() {
		UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();
		
		// A sex value of 1 selects the boy figure; any other value selects the girl figure.
		if (user.getSex() == 1) {
			mainImage.setImageResource(R.drawable.share_walk_runboy);
		} else {
			mainImage.setImageResource(R.drawable.share_walk_rungirl);	
		}
		
		userNameText.setText(user.getUserName());
		Log.d("alex", "setAvatar info:" + user.getAvatarUrl());

		// Shown first and kept when the user has no avatar URL or the download fails.
		avatarImage.setImageResource(R.drawable.info_avatarman);
		if (user.getAvatarUrl() == null) {
			return;
		}

		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(user.getAvatarUrl()))
		.setProgressiveRenderingEnabled(true)
		.build();
		
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getContext());
		
		// Results arrive on the UI-thread executor, so the ImageView can be updated directly; a
		// null bitmap keeps the placeholder.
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

	/**
	 * Both texts come from the current clock, a date and a time of day, not from any time in the
	 * walk record.
	 */
	private void setTimes() {
		createTimeText.setText(CalendarUtil.formatDate(getContext(), CalendarUtil.getCalendarNow(), true));
		currentTimeText.setText(CalendarUtil.formatTimeOfDay(getContext(), CalendarUtil.getCalendarNow(), Boolean.valueOf(true)));
	}

	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.message_flow_walk_share, this);
		// Forces software rendering for the whole inflated card.
		rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		avatarImage = (RoundImageView) rootView.findViewById(R.id.share_walk_avatar);

		calorieImage = (ImageView) rootView.findViewById(R.id.share_walk_img_calorie);
		mainImage = (ImageView) rootView.findViewById(R.id.share_walk_img_main);

		userNameText = (TextView) rootView.findViewById(R.id.share_walk_user_name);
		createTimeText = (TextView) rootView.findViewById(R.id.share_walk_create_time);

		currentTimeText = (TextView) rootView.findViewById(R.id.current_time);

		stepCountText = (TextView) rootView.findViewById(R.id.share_walk_step_count);
		distanceText = (TextView) rootView.findViewById(R.id.share_walk_distance_count);
		calorieCountText = (TextView) rootView.findViewById(R.id.share_walk_calorie_count);
		calorieVisualText = (TextView) rootView.findViewById(R.id.share_walk_calorie_visual);
		remainStepText = (TextView) rootView.findViewById(R.id.share_walk_remain_step);
	}

	public void bindWalkData(WalkData walkData) {
		// A null record binds nothing, not even the user info or times, so the card keeps its
		// inflated defaults.
		if (walkData == null) {
			return;
		}

		bindUserInfo();
		setTimes();
		int stepCount = walkData.getStepCount();
		stepCountText.setText(String.valueOf("" + (stepCount)));
		distanceText.setText(String.valueOf("≈" + walkData.getDistance() + "km"));
		String remainText = "";
		// When the goal is not yet reached, the shortfall is formatted into the string, e.g. goal
		// 8000 and 6500 steps gives "1500".
		if (walkData.getTargetStep() > stepCount) {
			remainText = context.getResources().getString(R.string.message_flow_walk_share_step_remain, ((walkData.getTargetStep() - stepCount) + ""));
		} else if (walkData.getTargetStep() >= stepCount || walkData.getTargetStep() != 0) {
			remainText = context.getResources().getString(R.string.message_flow_walk_share_step_finish);
		} else if (walkData.getTargetStep() == 0) {
			distanceText.setVisibility(INVISIBLE);
			remainText = context.getResources().getString(R.string.message_flow_walk_share_equal) + walkData.getDistance() + "km";
		}
		remainStepText.setText(remainText);

		// The calorie amount is passed as a string into the resource format.
		calorieCountText.setText(context.getResources().getString(R.string.message_flow_walk_share_calorie_count, walkData.getCalorie() + ""));
		// Above 25 the record's own food image and food name are shown, so 30 shows a food and 25
		// falls through to the cookie image and the "lack" string.
		if (walkData.getCalorie() > 25) {
			calorieImage.setImageResource(walkData.getCalorieImage());
			calorieVisualText.setText(context.getResources().getString(R.string.message_flow_walk_share_equal) + walkData.getCalorieFood());
		} else {
			calorieImage.setImageResource(R.drawable.message_flow_cookie);
			calorieVisualText.setText(context.getResources().getString(R.string.message_flow_walk_share_lack));
		}
	}
}
