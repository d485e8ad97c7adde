/*
 * Runs one jump-rope session with a BLE rope. init picks the mode, fills the upload record and
 * sends a start or query command, while a one-second Handler tick counts duration. Real-time
 * packets from the connect listener flow through onExerciseData, which updates count and calorie
 * totals, refreshes the view and checks the mode's target. finishExercise is the single exit: it
 * stops the timer and sends the stop command, then either uploads and opens the result screen or
 * returns home when too little was recorded. clear must be called to drop the BLE listener, timer,
 * voice coach and EventBus registration made here.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.WindowManager;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSender;
import com.fenvatia.scaleen.ui.rope.ble.RopeDecodeUtils;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository2;
import com.fenvatia.scaleen.ui.rope.exercise.ExerciseContract.ExercisePresenter;
import com.fenvatia.scaleen.ui.rope.exercise.ExerciseContract.ExerciseView;
import com.fenvatia.scaleen.ui.rope.voice.SoundPlayer;
import com.fenvatia.scaleen.ui.rope.voice.VoiceCoach;
import com.fenvatia.scaleen.ui.rope.voice.VoiceResources;
import com.fenvatia.scaleen.ui.rope.voice.VoiceSettings;
import com.fenvatia.ble.util.HexStringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.fenvatia.utils.log.LogManager;
import timber.log.Timber;

public class RopeExerciseingPresenter implements ExercisePresenter {

    private static final String TAG = "ExerciseingPresenter";
    private final Context          context;

    private final Handler handler = new Handler();
    /**
     * Counts elapsed seconds by re-posting itself every 1000 ms. It is started by start() and
     * removed in finishExercise and clear, so duration is the presenter's own clock, not a value
     * from the device.
     */
    private       Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            duration++;
            handler.postDelayed(timerRunnable, 1000);
        }
    };
    private final ExerciseView     view;
    /**
     * Running sum of the per-window calorie values, kept as a float so rounding happens only once,
     * when it is copied into energy.
     */
    private       float            totalEnergy;
    /**
     * Guards finishExercise, so repeated target hits or a disconnect after the end run the finish
     * steps only once.
     */
    private       boolean          finished = false;
    private       int              count;
    private       int              duration;
    private       int              energy;
    /**
     * Set by init: 0 uses a count target, 1 a time target, 2 no target with a query command, and 3
     * is a challenge.
     */
    private       int              exerciseType;
    private       BleCore.onConnectListener connectListener;
    /**
     * Text for the exit dialog, overwritten by checkMinRequirement with the reason the session is
     * too short.
     */
    private String    noNeedMessage;
    /**
     * Session start in whole seconds since the epoch, taken in start().
     */
    private int       startTime;
    private RopeUploadBean uploadBean;
    /**
     * Latest device sample; the target checks, the minimum check and the upload all read its
     * count.
     */
    private RopeDecodeBean currentRecord;

    /**
     * Baseline sample for the calorie window. It is null until the first packet arrives and moves
     * forward only when a window is closed.
     */
    private       RopeDecodeBean                  lastRecord;
    private       ConfirmDialog disconnectDialog;
    private final Activity                        activity;
    private HashMap<Integer, ArrayList<RopeDecodeBean>> recordsByCount;

    private RopeChallengeModel challengeModel;

    /**
     * The view must supply an Activity as its context, or the cast below throws. The EventBus
     * registration made here is undone only in clear.
     */
    public RopeExerciseingPresenter(ExerciseView view) {
        this.view = view;
        this.context = view.getContext();
        activity = (Activity) context;
        currentRecord = new RopeDecodeBean();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取挑战模式的数据
     */
    @Override
    public RopeChallengeModel getChallengeModel() {
        return challengeModel;
    }

    /**
     * Builds the BLE listener and registers it; it is called only from init. Disconnects and
     * discovered services are passed to RopeConnectionManager, and only packets whose type parses
     * to 89 are treated as real-time exercise data.
     */
    private void initConnectListener() {
        connectListener = new BleCore.onConnectListener() {

            @Override
            public void onResult(BleResponse result) {




                switch (result.getCode()) {
                    case STARTCONN:
                        LogManager.getInstance().debug(TAG, "fitco:onResult STARTCONN......");
                        break;
                    case CONNECTED:
                        LogManager.getInstance().debug(TAG, "fitco:onResult CONNECTED......");
                        break;
                    case DISCONNECT:
                        // Shows the prebuilt dialog before reporting the status; nothing appears
                        // if init has not built it yet.
                        showDisconnectDialogIfAlive();
                        RopeConnectionManager.getInstance().onConnectStatusChanged(false, result);
                        break;
                    case BLEDISCOVERED:
                        RopeConnectionManager.getInstance().onConnectStatusChanged(true, result);
                        break;
                    case SUCCESS:

                        final BleDeviceBean bean = result.getBean();

                        // A SUCCESS without a device bean carries no characteristic value, so it
                        // is logged and ignored.
                        if (bean == null) {
                            LogManager.getInstance().debug("fitco", "success error!");
                            return;
                        }

                        String decode = HexStringUtils.byteToStr(bean.getCharacteristic().getValue());
                        LogManager.getInstance().debug("fitco", "success result!" + decode);

                        if (StringHelper.isNotNullOrEmpty(decode)) {
                            int dataType = RopeDecodeUtils.parseDataType(decode);
                            Timber.d("dtata:" + dataType + " result:" + decode);

                            if (dataType == 89) {//实时测量数据
                                final RopeDecodeBean detail = RopeDecodeUtils.parseSimpleData(decode);


                                LogManager.getInstance().debug("fitco", "实时数据：" + detail + "\nstartTime" + startTime);
                                Timber.d("实时数据：" + detail + "\nstartTime" + startTime);
                                // The parsed sample is handed to ActivityStack.post instead of
                                // being processed directly inside the BLE callback.
                                ActivityStack.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onExerciseData(detail);
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        };
        RopeBleManager.Companion.getInstance().addConnectListener(connectListener);
    }

    /**
     * Stores the sample first so that isTargetReached sees the new count. A reached target ends
     * the session without refreshing the view; otherwise calories are added per window and the
     * count, duration and energy are pushed to the view.
     */
    private void onExerciseData(RopeDecodeBean info) {
        LogManager.getInstance().debug("ropedev", "beingExercise:" + info.toString() + " duration:" + duration);
        currentRecord = info;
        if (isTargetReached()) {
            //跳转到结束页
            finishExercise(true);
        } else {
            // The first sample only sets the baseline; no calories are counted for it.
            if (lastRecord == null) {
                lastRecord = info;
            } else {

                int usertime = info.getActionTime() - lastRecord.getActionTime();
                currentRecord = info;

                LogManager.getInstance().debug("ropedevex", "usertime:" + usertime);
                // Calories are added only once at least 5 actionTime units have passed since the
                // baseline. Shorter gaps keep the old baseline, so they add up into the next
                // window.
                if (usertime >= 5) {

                    int count = info.getCount() - lastRecord.getCount();
                    // Jumps per minute over the window. For example, counts 100 to 150 with
                    // actionTime 20 to 30 give 50 jumps in 10 units, so 60 * 5 = 300, which
                    // selects met 0.089.
                    double speed = 60 * ((double) count / (double) usertime);
                    LogManager.getInstance().debug("ropedevex", "count:" + count + " speed:" + speed);
//        计算方式：MET * 体重(单位：磅) * (5 / 60)
                    float met = (float) 0.074;
                    if (speed == 0) { //初始值，停止状态为0
                        met = 0;
                    } else if (speed <= 100) {
                        met = 0.074f;
                    } else if (speed <= 135) {
                        met = 0.080f;
                    } else {
                        met = 0.089f;
                    }
                    // A zero weight falls back to 60 when sex is 1 and to 48 otherwise.
                    float basicWeight = UserInfoManager.getInstance().getCurrentUserInfo().getBasisWeight();
                    if (basicWeight == 0) {
                        if (UserInfoManager.getInstance().getCurrentUserInfo().getSex() == 1) {
                            basicWeight = 60;
                        } else {
                            basicWeight = 48;
                        }
                    }

                    // Weight times 2.2046226 gives pounds, and 0.083333333 is the fixed 5/60 from
                    // the comment, so each closed window counts as 5 seconds whatever its length.
                    // For example, weight 60 gives 11.0231, and with met 0.089 that is about 0.98
                    // after rounding to two places.
                    float energy = DataConvertUtils.roundHalfUp(met * (float) (basicWeight * 2.2046226 * 0.083333333), 2);
                    totalEnergy += energy;
                    LogManager.getInstance().debug("ropedevex", "lastEnergy:" + totalEnergy + " energy:" + energy);
                    // 四舍五入
                    this.energy = DataConvertUtils.roundToInt(totalEnergy);
                    // The baseline moves here and only here, so the next window starts from this
                    // sample.
                    lastRecord = info;

                }
            }
            // Also assigns the count field. The local count above is out of scope here, so the
            // view receives the device's total count.
            VoiceSettings.setNumber(this.count = info.getCount());






            view.refreshShowData(duration, count, energy);


        }
    }

    private void toHomeView() {
        view.toHomeActvity();
    }

    /**
     * The upload is started but not awaited before the result screen opens with the same bean.
     */
    private void toEndView() {
        uploadResult(uploadBean);
        view.toEndActvity(uploadBean, exerciseType);
    }

    /**
     * Only builds the disconnect dialog; showDisconnectDialogIfAlive shows it later, and
     * confirming it ends the session.
     */
    private void showDisconnectDialog() {
        disconnectDialog = new ConfirmDialog(context, context.getString(R.string.rope_exercise_device_disconnect), context.getString(R.string.rope_exercise_device_disconnect_des));
        disconnectDialog.setPositiveButton(context.getString(R.string.sure),this::onDisconnectConfirmed).setShowCancel(false);

    }

    /**
     * challengeStatus is 1 only in challenge mode, when the count target is met and either the
     * rope is a gap rope or duration is still within the target time; every other case records 0.
     */
    private void updateChallengeStatus() {
        if (exerciseType == 3) {
            if (currentRecord.getCount() >= challengeModel.getTargetCount()
                    && (challengeModel.isGapRope() || duration <= challengeModel.getTargetDuration())) {
                uploadBean.setChallengeStatus(1);
            } else {
                uploadBean.setChallengeStatus(0);
            }
        } else {
            uploadBean.setChallengeStatus(0);
        }
    }

    /**
     * Mode 2 never returns true, so that session ends only through endExercise or a disconnect. A
     * non-gap challenge needs the count reached while duration is still within the target, and
     * duration only grows.
     */
    private boolean isTargetReached() {
        if (exerciseType == 0) {
            if (currentRecord.getCount() >= RopeConfigPrefs.getExerciseTargetNum()) {
                return true;
            }
        }
        if (exerciseType == 1) {
            if (duration >= RopeConfigPrefs.getExerciseTargetTime()) {
                return true;
            }
        }

        if (exerciseType == 3 && challengeModel.isGapRope()) {
            if (currentRecord.getCount() >= challengeModel.getTargetCount()) {
                return true;
            }
        }

        if (exerciseType == 3 && !challengeModel.isGapRope()) {
            if (currentRecord.getCount() >= challengeModel.getTargetCount() && duration <= challengeModel.getTargetDuration()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查跳绳数据是否满足最小要求
     *
     * @return true 满足跳绳要求
     */
    private boolean checkMinRequirement() {

        // At least 2 jumps and 10 counted seconds are needed. The count check runs first, so when
        // both are short the message names the count.
        if (currentRecord.getCount() < 2) {
            noNeedMessage = context.getResources().getString(R.string.roep_exercise_no_need_date_num);
            return false;
        }
        if (duration < 10) {
            noNeedMessage = context.getResources().getString(R.string.rope_exercise_no_need_date_time);
            return false;
        }
        return true;
    }

    /**
     * Finishes through the normal path, so a session with enough data is still uploaded after a
     * disconnect.
     */
    private void onDisconnectConfirmed(DialogInterface dialog, int which) {
        disconnectDialog.dismiss();
        finishExercise(false);
    }

    /**
     * 关闭弹窗
     */
    private static void dismissDialog(ConfirmDialog dialog, DialogInterface dialog1, int which) {
        dialog.dismiss();
    }

    /**
     * Leaving from the exit dialog sends stop and goes home without filling or uploading the
     * result.
     */
    private void onExitClicked(ConfirmDialog dialog, DialogInterface dialog1, int which) {
        sendStopCommand();
        dialog.dismiss();
        view.toHomeActvity();
        stopVoicePrompt();
    }

    private void finishExercise(boolean targetReached) {
        if (finished) {
            return;
        }
        finished = true;
        // The timer is removed before the values are copied, so duration cannot change while the
        // bean is filled and the challenge status is judged.
        handler.removeCallbacks(timerRunnable);
        timerRunnable = null;


        uploadBean.setCount(currentRecord.getCount());
        uploadBean.setEnergy(energy);
        uploadBean.setDuration(duration);
        updateChallengeStatus();

        sendStopCommand();
        stopVoicePrompt();
        // Too little data still stops the rope, but the upload is skipped and the app returns
        // home.
        if (checkMinRequirement()) {
            toEndView();
        } else {
            toHomeView();
        }
    }


    /**
     * Plays the exercise-over sound once and finalizes the player on completion or on error.
     */
    private void stopVoicePrompt() {
        SoundPlayer player = new SoundPlayer(context);
        player.setListener(new SoundPlayer.PlayerListener() {

            @Override
            public void onMetadata(Map<String, Long> metadata, int position) {

            }

            @Override
            public void onCompletion(int msgType) {
                player.finalize();
            }

            @Override
            public void onLoadStart(int msgType) {

            }

            @Override
            public void onPrepared(int msgType) {

            }

            @Override
            public void onError(Exception e) {
                player.finalize();
            }
        }).playAsset(VoiceResources.exerciseOverPath);
    }

    /**
     * 上传跳绳数据
     */
    private void uploadResult(RopeUploadBean bean) {
        // The result is ignored apart from logging errors; nothing waits for this to finish.
        new RopeDataRepository2()
                .uploadRope(bean)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogManager.getInstance().error(TAG, " End "+" onError " + e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 弹出断开连接弹窗，activity finishing时不显示
     */
    private void showDisconnectDialogIfAlive() {
        // A finishing activity gets no dialog. Before init builds it, disconnectDialog is null and
        // nothing shows.
        if (activity.isFinishing()) {
            return;
        }

        if (disconnectDialog != null) {
            disconnectDialog.show();
        }
    }

    /**
     * The positive button dismisses and keeps the session running; the negative one runs
     * onExitClicked.
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, noNeedMessage);
        dialog.setPositiveButton(context.getString(R.string.rope_exercise_go_on),
                (dialog1, which) -> dismissDialog(dialog, dialog1, which)).setNegativeButton(
                context.getString(R.string.rope_exercise_exit), (dialog1, which) -> onExitClicked(dialog, dialog1, which)).show();
    }

    /**
     * uploadBean must already exist, which is why init creates it before calling this; the first
     * tick comes one second later.
     */
    private void start() {
        startTime = (int) (System.currentTimeMillis() / 1000);
        uploadBean.setStartTime(startTime);
        currentRecord.setStartTime(startTime);
        uploadBean.setMacNo(RopeConnectionManager.getInstance().getMacAddress());
        handler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void endExercise() {
        // Short sessions ask the user before leaving; otherwise the session ends and the result is
        // uploaded.
        if (checkMinRequirement()) {
            finishExercise(false);
        } else {
            showExitDialog();
        }
    }

    /**
     * @param mode 运动类型
     * @param model 挑战模式对应的数据
     */
    @Override
    public void init(int mode,  RopeChallengeModel model) {
        // Mode and model are set before the listener and the start command, so the first packets
        // are checked against them. Modes 0 and 3 send start type 1 with a count, mode 1 sends
        // type 2 with a time, and mode 2 only sends a query.
        exerciseType = mode;
        challengeModel = model;
        noNeedMessage = context.getResources().getString(R.string.roep_exercise_no_need_date_num);
        ((Activity) this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initConnectListener();
        uploadBean = new RopeUploadBean();
        recordsByCount = new HashMap<>();

        // Voice mode 2 goes with the time target of mode 1; mode 3 selects it from the bean's
        // target duration.
        int voiceExerciseMode = 1;
        if (mode == 1) {
            voiceExerciseMode = 2;
        } else if (mode == 3 && uploadBean.getTargetDuration() != 0) {
            voiceExerciseMode = 2;
        }

        VoiceCoach.getInstance(this.context).playExerciseStart(voiceExerciseMode);

        start();
        if (mode == 0) {//自由模式
            uploadBean.setIsChallenge(0);
            uploadBean.setTargetType(2);
            uploadBean.setTargetCount(RopeConfigPrefs.getExerciseTargetNum());
            sendStartCommand(1, RopeConfigPrefs.getExerciseTargetNum());
        }else if (mode == 1) {
            uploadBean.setIsChallenge(0);
            uploadBean.setTargetType(1);
            uploadBean.setTargetDuration(RopeConfigPrefs.getExerciseTargetTime());
            sendStartCommand(2, RopeConfigPrefs.getExerciseTargetTime());
        }else if (mode == 2) {
            uploadBean.setIsChallenge(0);
            uploadBean.setTargetType(3);
            sendQueryCommand();
        }else if (mode == 3 && model != null) {
            uploadBean.setIsChallenge(1);
            uploadBean.setTargetCount(model.getTargetCount());
            uploadBean.setChallengeId(model.getChallengeId());
            // Gap-rope challenges record target type 2 and no duration. Other challenges also
            // store the time limit with type 4, while the rope is started by count in both cases.
            if (model.isGapRope()) {

                uploadBean.setTargetType(2);
                sendStartCommand(1, model.getTargetCount());
            } else {
                uploadBean.setTargetDuration(model.getTargetDuration());
                uploadBean.setTargetType(4);
                sendStartCommand(1, model.getTargetCount());
            }

        }


        // Built last, so a disconnect reported during init shows no dialog.
        showDisconnectDialog();

    }

    @Override
    public void clear() {
        // Undoes the listener, timer, voice coach and EventBus registration; call it when the
        // screen goes away.
        RopeBleManager.Companion.getInstance().removeConnectListener(connectListener);
        handler.removeCallbacks(timerRunnable);
        VoiceCoach.getInstance(this.context).release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBleOffEvent(RopeDataHolders.ResponseCodeHolder holder) {
        // Bluetooth being turned off is handled like a disconnect, with no BleResponse to pass on.
        if (holder.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            showDisconnectDialogIfAlive();
            RopeConnectionManager.getInstance().onConnectStatusChanged(false, null);
        }
    }

    /**
     * The first onResume is skipped because init has just started the voice prompt; later resumes
     * continue the coach that onStop paused.
     */
    boolean firstResume = true;

    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            VoiceCoach.getInstance(this.context).resume();
        }
    }

    @Override
    public void onStop() {
        VoiceCoach.getInstance(this.context).pause();
    }

    /**
     * 发送查询指令
     */
    public void sendQueryCommand() {
        final byte[] orderBytes = RopeBleManager.Companion.buildOrder(RopeBleManager.ORDER_QUERY);
        // The query is fire-and-forget; no callback reacts to its outcome.
        new RopeBleSender()
                .sendData(orderBytes, 100)
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                    }
                });

    }

    /**
     * 发送运动开始指令
     *
     * @param type 运动类型：1=按个数；2=按时间
     * @param num 运动个数或者时间
     */
    public void sendStartCommand(int type, int num) {

        Timber.d("发送开始指令 " + type + "  " + num);
        final byte[] orderBytes = RopeBleManager.Companion.buildStartOrder(type, num);
        LogManager.getInstance().debug("ropedev", "发送数据：" + HexStringUtils.byteToStr(orderBytes));
        // No callback reacts to success or failure, so a lost start command is not retried here.
        new RopeBleSender()
                .sendData(orderBytes, 100)
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                    }
                });

    }

    /**
     * 发送运动停止指令
     */
    public void sendStopCommand() {
        final byte[] orderBytes = RopeBleManager.Companion.buildOrder(RopeBleManager.ORDER_STOP);
        // Called from both finishExercise and the exit dialog; the outcome is not observed.
        new RopeBleSender()
                .sendData(orderBytes, 100)
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                    }
                });
    }
}
