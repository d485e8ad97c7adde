/*
 * Renders a share card for one rope session from a RopeUploadBean, plus the current user's name
 * and avatar. The constructor inflates the layout and binds the views, then fills them in one
 * pass: totals, end time, count-per-minute rate, a result badge chosen by challenge or target
 * type, and the current time. The avatar arrives later, because it is fetched asynchronously and
 * set on the UI thread once decoded.
 */
package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;

import java.util.Date;

public class ShareExerciseView extends FrameLayout {

    private Context context;

    TextView resultText;

    TextView speedText;

    TextView timeText;

    TextView countText;

    TextView dateText;

    TextView energyText;

    ImageView stateImage;

    RoundAvatarImageView avatarView;

    private RopeUploadBean uploadBean;

    TextView nameText;

    TextView nowDateText;


    public ShareExerciseView(@NonNull Context context, RopeUploadBean bean) {
        super(context);
        this.context = context;
        this.uploadBean = bean;
        // initViews must run before fillData, because fillData writes into the view fields that
        // initViews looks up.
        initViews();
        fillData();
    }

    private void fillData(){
        energyText.setText(""+uploadBean.getEnergy());
        timeText.setText(DateHelper.formatDurationHm(uploadBean.getDuration()));
        // Start time and duration are treated as seconds. Their sum is the session end, which is
        // multiplied by 1000L to get the milliseconds Date expects; for example, start 1000 plus
        // duration 60 gives 1,060,000 ms.
        Date date = new Date((uploadBean.getStartTime()+uploadBean.getDuration())*1000L);
        dateText.setText(DateHelper.formatDateTimePattern(date, EnumDateFormatter.DATE_TIME_STR.getFormatter()));
        // The duration is divided by 60f to get fractional minutes, so 300 jumps over 150 seconds
        // gives 300 / 2.5 = 120. With a zero duration the float division is not finite, and
        // Math.round yields 0 for NaN or Integer.MAX_VALUE for infinity.
        int minuteNum = Math.round(uploadBean.getCount()/(uploadBean.getDuration()/60f));
        speedText.setText(""+minuteNum);
        // The badge is set after timeText was filled above, so the duration-target branch can
        // overwrite timeText with a done/target pair.
        setImageStateByData(uploadBean);

        // This stamp is the moment the card is built, not the session time shown in dateText.
        nowDateText.setText(DateHelper.formatDateWith(new Date(), EnumDateFormatter.DATE_TIME_MM_STR));
        loadAvatar();
    }

    private void initViews(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rope_view_share_exercise,this);
        stateImage = view.findViewById(R.id.img_isSucc);
        resultText = view.findViewById(R.id.tv_isSucc);
        dateText = view.findViewById(R.id.tv_date);
        speedText = view.findViewById(R.id.tv_speed);
        timeText = view.findViewById(R.id.tv_time);
        countText = view.findViewById(R.id.tv_num);
        energyText = view.findViewById(R.id.tv_energy);
        nameText = view.findViewById(R.id.tv_name);
        avatarView = view.findViewById(R.id.iv_head);
        nowDateText = view.findViewById(R.id.tv_now_date);

        Typeface typeface = TypefaceLoader.getBoldTypeface(getContext());
        speedText.setTypeface(typeface);
        timeText.setTypeface(typeface);
        countText.setTypeface(typeface);
        energyText.setTypeface(typeface);

    }

    private void loadAvatar(){
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        String avatarUrl = userBase.getAvatarUrl();

        // A sex value equal to 1 selects the boy placeholder; any other value selects the girl
        // one.
        short nSex = Short.valueOf("1");
        boolean isMale  = (userBase.getSex() == nSex);

        // The real name is used when set, and the user name is the fallback.
        if (userBase.getRealName() == null) {
            nameText.setText(userBase.getUserName());
        } else {
            nameText.setText(userBase.getRealName());
        }

        // With no avatar URL the placeholder is final and no fetch starts.
        if (avatarUrl == null) {
            avatarView.setImageResource(isMale ? R.drawable.new_add_visitor_boy : R.drawable.new_add_visitor_girl);
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(avatarUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // The decoded bitmap is delivered through UiThreadImmediateExecutorService, so
        // setImageBitmap runs on the UI thread. On failure the view keeps whatever image it had.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (avatarView != null && bitmap != null) {
                    avatarView.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void setImageStateByData(RopeUploadBean uploadBean){

        // Challenge sessions are judged only by challengeStatus, and the count shows as
        // done/target, for example 480/500.
        if (uploadBean.getIsChallenge() == 1){
            if (uploadBean.getChallengeStatus() == 1){
                stateImage.setImageResource(R.drawable.ts_ic_challenge_success);
                resultText.setText(R.string.rope_challenge_succ);
            }else {
                stateImage.setImageResource(R.drawable.ts_ic_challenge_fail);
                resultText.setText(R.string.rope_challenge_fail);
            }
            countText.setText(uploadBean.getCount()+"/"+uploadBean.getTargetCount());
        } else {
            // 如果不是挑战
            if (uploadBean.getTargetType() == 2){

                // For a count target, reaching the target exactly counts as finished: 500 of 500
                // takes the success branch, while 499 of 500 takes the unfinished one.
                if (uploadBean.getTargetCount() > uploadBean.getCount()){
                    stateImage.setImageResource(R.drawable.ts_ic_finish_fail);
                    resultText.setText(R.string.rope_exercise_noend);
                } else {
                    resultText.setText(R.string.rope_exercise_end);
                    stateImage.setImageResource(R.drawable.ts_ic_finish_succ);

                }
                countText.setText(uploadBean.getCount()+"/"+uploadBean.getTargetCount());
            } else if (uploadBean.getTargetType() == 1){
                // For a duration target the same rule applies to seconds, and timeText is replaced
                // by the formatted done and target durations joined with a slash.
                if (uploadBean.getTargetDuration() > uploadBean.getDuration()){
                    resultText.setText(R.string.rope_exercise_noend);
                    stateImage.setImageResource(R.drawable.ts_ic_finish_fail);
                } else {
                    resultText.setText(R.string.rope_exercise_end);
                    stateImage.setImageResource(R.drawable.ts_ic_finish_succ);

                }
                countText.setText(uploadBean.getCount()+"");
                timeText.setText(DateHelper.formatDurationHm(uploadBean.getDuration())+"/"
                        +DateHelper.formatDurationHm(uploadBean.getTargetDuration()));
            } else if (uploadBean.getTargetType()== 3){
                // Target type 3 shows the completed badge with the plain count. Any other target
                // type leaves the badge, the result text and the count untouched.
                stateImage.setImageResource(R.drawable.ts_ic_finish_succ);
                resultText.setText(R.string.rope_exercise_complete);
                countText.setText(uploadBean.getCount()+"");
            }
        }
    }

}
