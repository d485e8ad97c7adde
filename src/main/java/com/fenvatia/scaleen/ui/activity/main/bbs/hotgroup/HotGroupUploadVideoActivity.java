/*
 * Lets the user preview a recorded local video, edit a caption that starts with coloured hashtag
 * tags, mark the post private or public, and publish it. initView reads the path, duration and
 * origin from the intent, builds the tag list and caption prefix, and prepares a MediaPlayer on a
 * square SurfaceView. Tapping the thumbnail plays the video, and surfaceCreated calls play() again
 * once the surface exists. Submitting locks the send button; sendData reads the whole file and
 * uploads it through AppImageManager. On upload success, postVideoInfo sends the caption,
 * duration, URL, tag JSON and privacy value to OkHttpManager, and uploadCallback then updates the
 * daily-post state and closes the screens.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import org.apache.commons.lang.StringUtils;
import com.fenvatia.scaleen.preferences.DailyPostState;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.oss.callback.ImageUploadCallback;
import com.fenvatia.scaleen.logic.bean.weightcard.CardsDetailBean;
import com.fenvatia.scaleen.logic.bean.weightcard.Tags;
import com.fenvatia.scaleen.logic.hotgroup.CardDataManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.CustomEditText;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HotGroupUploadVideoActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the local video file path, read in initView and used for the thumbnail,
     * playback and upload.
     */
    public static final String VIDEOPATH = "videopath";
    /**
     * Intent extra key for the video duration; initView falls back to 10 when the extra is absent,
     * and postVideoInfo sends it as a string.
     */
    public static final String VIDEOTIME = "videotime";
    private static final String TAG      = "HotGroupUploadVideoActivity";
    private SurfaceView         surfaceView;
    private ImageView           previewImage;
    private String          videoPath;               // 视频本地路径
    private CustomEditText  contentEdit;
    private MediaPlayer     mediaPlayer;
    private TextView        cancelView;
    private TextView        submitView;
    private FrameLayout     surfaceContainer;
    private LinearLayout    container;
    private ProgressBar     uploadProgress;
    private RelativeLayout  privateShareLayout; // 私密发布运动圈卡片
    private RelativeLayout  shareCbContainer;
    private TextView        tbView;
    /**
     * Privacy value sent as the last request argument; the private-share row toggles it between
     * "0" and "5", always together with isPrivate.
     */
    private String          privacyValue     = "0";
    private CheckBox        privateCheckBox;
    private TextView        privateStatusText;
    private boolean         isPrivate;
    private ImageView       qipaoImage;
    /**
     * Tags sent as JSON in postVideoInfo, filled once in initView with the optional passed tag
     * first and the small-video tag last.
     */
    private ArrayList<Tags> tagList          = new ArrayList<>();
    private int             videoTime        = 10;
    /**
     * Origin read from the "from" extra (default 1): 1 adds only the small-video tag, 2 also adds
     * the "tag" extra, and any other value adds no tags.
     */
    private int             from;

    private void initView() {
        shareCbContainer = (RelativeLayout) findViewById(R.id.rl_share_cb_container);
        tbView = (TextView) findViewById(R.id.tv_tb);
        shareCbContainer.setVisibility(View.INVISIBLE);
        tbView.setVisibility(View.INVISIBLE);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        submitView = (TextView) findViewById(R.id.tv_video_submit);
        previewImage = (ImageView) findViewById(R.id.img);
        contentEdit = (CustomEditText) findViewById(R.id.content);
        // Places the cursor after any preset text before the tag prefix is appended below.
        contentEdit.setSelection(contentEdit.getText().length());
        uploadProgress = (ProgressBar) findViewById(R.id.video_upload_progress);
        uploadProgress.setVisibility(View.INVISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        previewImage.setOnClickListener(this);
        surfaceContainer = (FrameLayout) findViewById(R.id.fl_surfaceView);
        container = (LinearLayout) findViewById(R.id.ll_container);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                // The clickable flag guards against a second upload from repeated taps;
                // handleSuccess, handlefail or the blank-caption return in sendData turn it back
                // on.
                if (submitView.isClickable()) {
                    submitView.setClickable(false);
                    sendData();
                }
            }
        });
        videoPath = getIntent().getStringExtra(VIDEOPATH);
        from = getIntent().getIntExtra("from", 1);
        videoTime = getIntent().getIntExtra(VIDEOTIME, 10);
        AppImageManager.getInstance().displayImage("file://" + videoPath, previewImage, AppDeviceUtils.dpToPxWithContext
                (this, 60.0F), 0, 0);
        // With a small-video tag string "X" this yields "#X#", the default caption prefix when
        // from is 1.
        String tagStr = formatTag(getResources().getString(R.string.small_video_tag));
        Tags smallVideoTag = new Tags();
        smallVideoTag.setType(1);
        smallVideoTag.setName(getResources().getString(R.string.small_video_tag));
        // Trace for from == 2 with tag "Run": leftTag is "#Run#", the prefix becomes "#Run##X#"
        // and tagList is [Run, X]; if the passed tag equals "X" the prefix stays "#X#" and X is
        // listed once.
        if (from == 1) {
            tagList.add(smallVideoTag);
        } else if (from == 2) {
            String leftTag = formatTag(getIntent().getStringExtra("tag"));
            // Expects the "tag" extra to be present when from is 2, since equals is called on it
            // directly.
            if (!getIntent().getStringExtra("tag").equals(getResources().getString(R.string
                    .small_video_tag))) {
                Tags tag = new Tags();
                tag.setType(1);
                tag.setName(getIntent().getStringExtra("tag"));
                tagList.add(tag);
            } else {
                leftTag = "";
            }
            tagStr = leftTag + tagStr;
            tagList.add(smallVideoTag);
        }
        // Colours the whole tag prefix, from index 0 to its length, so every tag reads as one
        // highlighted block.
        SpannableString tagText = new SpannableString(tagStr);
        tagText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue)), 0,
                tagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending puts the coloured tags after whatever text the editor already holds.
        contentEdit.append(tagText);
        initSurfaceView();
        privateShareLayout = (RelativeLayout) findViewById(R.id.rl_private_shere);
        qipaoImage = (ImageView) findViewById(R.id.iv_qipao);
        privateCheckBox = (CheckBox) findViewById(R.id.private_share);
        privateStatusText = (TextView) findViewById(R.id.tv_private_or_public);
        privateShareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips isPrivate and updates the lock icon, the status text, its colour
                // and privacyValue together, so these four never disagree.
                if (!isPrivate) {
                    privateCheckBox.setBackgroundResource(R.drawable.private_lock);
                    privateStatusText.setText(getString(R.string.hotgroup_addcard_private));
                    privateStatusText.setTextColor(Color.parseColor("#25C998"));
                    isPrivate = true;
                    privacyValue = "5";
                } else {
                    privateCheckBox.setBackgroundResource(R.drawable.private_lock_open);
                    isPrivate = false;
                    privateStatusText.setText(getString(R.string.hotgroup_addcard_public));
                    privateStatusText.setTextColor(Color.parseColor("#C1C1C1"));
                    privacyValue = "0";
                }
            }
        });
    }

    /**
     * Restores the idle send button after a published post; like the other handle methods, it
     * hands its view changes to ActivityStack's post, because it is called from network and upload
     * callbacks.
     */
    public void handleSuccess() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                uploadProgress.setVisibility(View.INVISIBLE);
                submitView.setText(getString(R.string.send));
                submitView.setClickable(true);
            }
        });
    }

    /**
     * Runs on every upload progress callback; it shows the spinner and "sending" text but leaves
     * the button locked.
     */
    public void handleUploading() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                hiddenKeyBoard();
                uploadProgress.setVisibility(View.VISIBLE);
                submitView.setText(getString(R.string.video_sending));
            }
        });
    }

    /**
     * Shared failure path for upload errors, non-success responses and request IO errors: it
     * unlocks the button, resets its text and shows a toast.
     */
    public void handlefail() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                uploadProgress.setVisibility(View.INVISIBLE);
                submitView.setText(getString(R.string.send));
                submitView.setClickable(true);
                showToast(getString(R.string.addMenberTipUploadFail));
            }
        });
        StatisticsUtil.onEvent("c_hg_punchclock_video_succ");
    }

    /**
     * The surface is given a height equal to the screen width, making a square playback area; on
     * completion the player hides the surface and restores the edit controls.
     */
    public void initSurfaceView() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        params.height = AppDeviceUtils.getScreenSize().x;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                surfaceContainer.setVisibility(View.INVISIBLE);
                setViewVisiblity(PlayStatus.PLAY_END);
            }
        });
        // Keeps the screen on while the preview surface is showing.
        surfaceView.getHolder().setKeepScreenOn(true);
        // The callback restarts playback each time the surface is created, which happens when its
        // container becomes visible.
        surfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    @Override
    public void onBackPressed() {
        // Back during playback only stops the preview and returns to editing; otherwise the player
        // is released and the screen closes.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            surfaceContainer.setVisibility(View.INVISIBLE);
            setViewVisiblity(PlayStatus.PLAY_END);
        } else {
            mediaPlayer.release();
            mediaPlayer = null;
            exitPage();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img:
                // Hides the keyboard and swaps the edit controls for the playback surface before
                // starting the preview; a failure to read the file is only printed.
                hiddenKeyBoard();
                surfaceContainer.setVisibility(View.VISIBLE);
                setViewVisiblity(PlayStatus.PLAYING);
                StatisticsUtil.onEvent("c_hg_punchclock_video_preview");
                try {
                    play();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_surfaceView:
                mediaPlayer.stop();
                surfaceContainer.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotgroup_upload_video);
        videoPath = null;
        initView();
    }

    /**
     * reset() returns the player to idle so it can be reused after stop or completion; prepare()
     * is synchronous, and setDisplay needs the surface to exist for frames to show.
     */
    public void play() throws IllegalArgumentException, SecurityException, IllegalStateException,
            IOException {
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(videoPath);
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void sendData() {
        // The tag prefix counts as content, so for example "#X#" alone passes; only a caption the
        // user has fully cleared is rejected here.
        if (StringUtils.isBlank(contentEdit.getText().toString())) {
            showToast(getString(R.string.publish_fail_tip));
            submitView.setClickable(true);
            return;
        }
        // With a null path nothing is uploaded.
        if (videoPath != null) {
            byte[] bitmap;
            try {
                // Reads the whole video into memory; the log prints its size in KB, so 2,560,000
                // bytes logs as "2500k" through integer division.
                bitmap = FileUtils.readFileToByteArray(new File(videoPath));
                LogManager.getInstance().debug(TAG, "bitmap:" + bitmap.length / 1024 + "k");
                // Uploads the bytes under the logged-in user's id; only onSuccess moves on to
                // postVideoInfo, using the returned URL.
                AppImageManager.getInstance().uploadVideo(bitmap, UserInfoManager.getInstance().getLoginUserId(), new ImageUploadCallback() {

                    @Override
                    public void onSuccess(String bucket, String imgKey, String imgUrl) {
                        postVideoInfo(imgUrl);
                    }

                    @Override
                    public void onProgress(String imgKey, int precents, int total) {
                        handleUploading();
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        handlefail();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PLAYING hides the cancel, send and caption controls and shows the surface; PLAY_END shows
     * the controls again but does not change the surface, so callers hide surfaceContainer
     * themselves.
     */
    public void setViewVisiblity(PlayStatus status) {
        switch (status) {
            case PLAYING:
                cancelView.setVisibility(View.INVISIBLE);
                submitView.setVisibility(View.INVISIBLE);
                container.setVisibility(View.INVISIBLE);
                surfaceView.setVisibility(View.VISIBLE);
                break;
            case PLAY_END:
                submitView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 将tag转换为显示用带"#"的格式
     *
     * @param tagStr 标签名
     * @return 格式化后的字符串
     */
    private String formatTag(String tagStr) {
        // "Run" becomes "#Run#"; null or empty input gives "", so a missing tag adds nothing to
        // the caption.
        if (!TextUtils.isEmpty(tagStr)) {
            return "#" + tagStr + "#";
        } else {
            return "";
        }
    }

    /**
     * Argument order is an empty first value, the full caption including tags, the duration, the
     * uploaded video URL, the tag list as JSON and the privacy value; uploadCallback handles the
     * reply.
     */
    private void postVideoInfo(String Url) {
        String[] arg = new String[]{"", contentEdit.getText().toString()
                , videoTime + "", Url, JSON.toJSON(tagList)
                .toString(), privacyValue};
        OkHttpManager.getInstance().request(2, uploadCallback, 538, arg);
    }

    private void exitPage() {
        hiddenKeyBoard();
        finish();
    }

    /**
     * Drives setViewVisiblity: PLAYING while the preview runs, PLAY_END when it stops or finishes.
     */
    public enum PlayStatus {
        PLAYING, PLAY_END
    }

    /**
     * Starts playback once the preview surface is ready; any exception from play() is only
     * printed.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            try {
                play();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * A post counts as successful only when the transport code is Succeed and the result code is
     * 0; every other outcome ends in handlefail.
     */
    private ResultCallback uploadCallback = new ResultCallback() {

        @Override
        protected void onResponse(Object tag, HttpResponse2 response) {
            if (response.getResponseCode() == ResponseCode.Succeed) {
                if (response.getResultCode() == 0) {
                    handleSuccess();
                    StatisticsUtil.onEvent("c_hg_punchclock_video_succ");
                    try {
                        String message = response.getMessage();
                        try {
                            // URL-decodes the message when possible; if decoding throws, the raw
                            // message is parsed instead.
                            message = URLDecoder.decode(message, "utf-8");
                        } catch (Exception e) {
                        }
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject != null) {
                            // Expects a "result" object holding "data"; getJSONObject throws
                            // JSONException when either is missing, which is logged, and the
                            // post-success steps below still run.
                            jsonObject = jsonObject.getJSONObject("result");
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject != null) {
                                new CardsDetailBean(jsonObject);
                                // The three video URLs are read with optString, so a missing key
                                // yields an empty string.
                                videoDVURL = jsonObject.optString("videoDVUrl");
                                videoHDURL = jsonObject.optString("videoHDUrl");
                                videoSDURL = jsonObject.optString("videoSDUrl");
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.getInstance().debug(TAG, " HotGroupUploadVideoActivity card create error - "
                                + e.getMessage());
                    }
                    // isDailyPost is captured before the state changes, so listeners learn whether
                    // an earlier post already existed today; the first post of the day raises the
                    // card count by one and records the day.
                    boolean isDailyPost = DailyPostState.isPostedToday();
                    if (!DailyPostState.isPostedToday()) {
                        int cardCount = UserInfoManager.getInstance().getCardCount();
                        UserInfoManager.getInstance().setCardCount(++cardCount);
                        Date now = new Date(System.currentTimeMillis());
                        String day = DateUtils2.formatDefaultDate(now);
                        LogManager.getInstance().debug(TAG, "day:" + day);
                        DailyPostState.setPostDay(day);
                        DailyPostState.setPostedToday(true);
                    }
                    CardDataManager.getInstance().notifyPostState(isDailyPost);
                    // Listeners receive the raw, undecoded response message.
                    CardDataManager.getInstance().notifyCardCreated(response.getMessage());
                    // Closes the video-add screen through its static reference, if one is set, and
                    // then this screen.
                    if (null != HotGroupAddVideoActivity.hotGroupAddVideoActivity) {
                        HotGroupAddVideoActivity.hotGroupAddVideoActivity.finish();
                    }
                    finish();
                    return;
                }
            }
            handlefail();
        }

        @Override
        protected void onFailure(IOException exception) {
            handlefail();
        }
    };
    /**
     * Filled from the response's data object in uploadCallback.
     */
    public  String                                  videoDVURL;
    public  String                                  videoHDURL;
    public  String                                  videoSDURL;
}
