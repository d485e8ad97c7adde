/*
 * Shows live scale readings in an overlay view and runs the dialogs that follow a weighing.
 * Readings come in through showWeight, which stores the value, arms two Handler timeouts and posts
 * the number to the WeighingLayout; showWeightInfo or either timeout clears those timers through
 * resetCheckState. The presenter created in initView calls back into the contract methods, and
 * most of them move onto the main thread via mHandler or ActivityStack.post before touching views.
 * initView must run before anything that uses weighingLayout, mPresenter or maiLog, and
 * destroyView releases the presenter and the EventBus registration.
 */
package com.fenvatia.scaleen.ui.scale.home.weighting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import appdata.AppDataManager
import com.fenvatia.scale.common.DisposableErrorObserver
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.common.CommonUtils
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.common.eventbus.EventBusMessages
import com.fenvatia.scaleen.component.ConfirmDialog
import com.fenvatia.scaleen.component.YesNoDialog
import com.fenvatia.scaleen.logic.bean.UserBase
import com.fenvatia.scaleen.logic.bean.WeightInfo
import com.fenvatia.scaleen.ui.dialog.NoFatTipPopupWindow
import com.fenvatia.scaleen.ui.scale.BodyScoreActivity
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.view.IntelligentRecogDialog
import com.fenvatia.scaleen.ui.scale.view.weighting.WeighingLayout
import com.fenvatia.utils.log.TagLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import weighing.WeighingView
import timber.log.Timber

class ScaleWeighingView(
    mContext: Context
) : WeighingView(mContext), WeightingContract.WeightingView {

    /**
     * Null until setScaleBinder is called; until then the Boolean? queries return null and
     * onScaleWeight drops readings.
     */
    private var scaleBinder: WeightingCallback? = null

    /**
     * Updated from ActivityResumed events, while curActivity comes only from setActivity;
     * isActivityChanged compares the two.
     */
    private var lastActivity: Activity? = null
    private var curActivity: Activity? = null

    lateinit var mPresenter: ScaleWeighingPresenter
    lateinit var maiLog: TagLogger
    private var userBase: UserBase? = null
    /**
     * The last reading from showWeight; a value of exactly 0f is what arms the zero check.
     */
    private var currentResult = 0f

    /**
     * Ensures only one zero check is armed per weighing; only resetCheckState clears it.
     */
    private var checkZeroRequested = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so every
     * post and timeout runs there.
     */
    private val mHandler = Handler()
    private var intelligentRecognitionDialog: IntelligentRecogDialog? = null
    private var noFatTipPopupWindow: NoFatTipPopupWindow? = null
    private lateinit var weighingLayout: WeighingLayout
    /**
     * Time of the last back press in the check-device dialog, used for the
     * press-twice-within-2000-ms exit.
     */
    var mClickTime: Long = 0
    /**
     * True while the body-type dialog is open, so onWeightingError does not stack a second one.
     */
    private var isShowChoiceUserFeature = false

    override fun resetWeighing() {
        weighingLayout.stopRotationWithBounce()
    }

    fun setScaleBinder(iScaleBind: WeightingCallback) {
        scaleBinder = iScaleBind
    }

    override fun isCurrentScaleConnected(): Boolean? {
        return scaleBinder?.isBleConnected()
    }

    private fun setWeightReadingOnUi(weight: Float) {
        weighingLayout.setWeightReading(weight)
    }

    override fun setNeedDelay(needDelay: Boolean) {
        mHandler.post { hideWeighingLayout(needDelay) }
    }

    fun setActivity(activity: Activity) {
        curActivity = activity
    }

    private fun onTimeoutReset() {
    }

    private val checkZeroRunnable = Runnable {
        checkZeroTimeout()
    }

    /**
     * Restarts the 8000 ms timer on every reading, so it fires only after 8 s with no reading or
     * reset; readings at 0 s and 5 s make it fire at 13 s.
     */
    private fun scheduleUnfinishedCheck() {
        // 移除旧任务
        mHandler.removeCallbacks(unfinishedRunnable)
        // 启动新计时
        mHandler.postDelayed(unfinishedRunnable, UNFINISHED_TIMEOUT_MS)
    }

    /**
     * Arms only on an exact zero when no check is pending. A later nonzero reading does not cancel
     * it, and the flag stays set until resetCheckState, so another zero does not re-arm it.
     */
    private fun scheduleCheckZero() {
        if (currentResult == 0f && !checkZeroRequested) {
            checkZeroRequested = true
            mHandler.removeCallbacks(checkZeroRunnable)
            mHandler.postDelayed(checkZeroRunnable, CHECK_ZERO_TIMEOUT_MS)
        }

    }

    /**
     * Re-reads currentResult when it fires. For example, 0 at 0 s and then 62.5 at 1 s means
     * nothing happens at 4 s.
     */
    private fun checkZeroTimeout() {
        if (currentResult == 0f) {
            maiLog.debug("checkZeroRunnable run!!!")
            resetCheckState()
            onTimeoutReset()
            setNeedDelay(false)
        }
    }

    override fun initView() {
        // The layout must be inflated into this view before findViewById can find the weighing
        // layout, which stays hidden until readings arrive.
        LayoutInflater.from(context).inflate(R.layout.weighting_dialog_v1, this, true)
        weighingLayout = findViewById<WeighingLayout>(R.id.weighting_layout)!!
        weighingLayout.visibility = View.GONE


        // Sets the companion field, which is shared by every instance.
        mode = 1
        mPresenter = ScaleWeighingPresenter(this)
        mPresenter.start()

        maiLog = TagLogger("weight_online")
        maiLog.debug("ScaleWeighingView init!!!")
        // The check keeps a second initView from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onScaleWeight(
        currentScaleMac: String,
        currentScaleDeviceName: String,
        deviceNo: String?,
        weight: Float
    ) {
        // Readings are forwarded only when a binder is set.
        scaleBinder?.onWeightReceived(currentScaleMac, currentScaleDeviceName, deviceNo, weight)
    }

    override fun onWeightingFinish() {
        mHandler.post {
            showCheckDeviceDialog()
        }
    }

    /**
     * Clears both timers right away, then posts the animation reset to the handler thread.
     */
    override fun showWeightInfo(weightInfo: WeightInfo) {
        val text = "称重完成，体重：" + weightInfo.weight + " fat:" + weightInfo.fat
        maiLog.debug(text)
        resetCheckState()
        mHandler.post { resetWeighing() }

    }

    /**
     * Returns early while the body-type dialog is open.
     */
    override fun onWeightingError() {
        if (isShowChoiceUserFeature) {
            return
        }
        mHandler.post {
            showBodyTypeDialog()
        }
    }

    /**
     * Acts only when the current activity's simple class name contains "NewMainActivity": it hides
     * the layout with delay and opens BodyScoreActivity. Otherwise, and when no activity is set,
     * it does nothing.
     */
    override fun updateWeightInfo(weightInfo: WeightInfo) {
        val activity = curActivity
        if (activity != null) {
            val activityName = activity.javaClass.simpleName
            if (activityName.contains("NewMainActivity")) {
                setNeedDelay(true)
                BodyScoreActivity.to(getActivity())
            }
        }
    }

    override fun uploadWeightInfo(weightInfo: WeightInfo) {

    }

    override fun saveWeight(
        userbase: UserBase,
        weightInfo: WeightInfo,
        needDelay: Boolean
    ) {
        ActivityStack.getInstance().post { showUserChoiceDialog(weightInfo, userbase, needDelay) }
    }

    override fun showNoFatTip() {
        ActivityStack.getInstance().post { showNoFatTipPopup() }
    }

    /**
     * Reports whether the no-fat popup is showing; false if it was never created.
     */
    override fun isWeightSaved(): Boolean {
        return noFatTipPopupWindow?.isShowing ?: false
    }

    /**
     * Reports whether the recognition dialog is showing; false if it was never created.
     */
    override fun isWeighingDone(): Boolean {
        return intelligentRecognitionDialog?.isShowing ?: false
    }

    override fun isWeighingEnabled(): Boolean? {
        return scaleBinder?.isWeighingEnabled()
    }

    /**
     * Returns true when either activity is unknown; otherwise it compares them with equals.
     */
    override fun isActivityChanged(): Boolean {
        val current = curActivity ?: return true
        val last = lastActivity ?: return true
        return current != last
    }

    override fun getActivity() = curActivity

    override fun getAppContext() = context

    /**
     * Caches the current user in userBase, and the !! throws if no user is logged in.
     */
    override fun getUser(): UserBase {
        val base = UserInfoManager.getInstance().getCurrentUserInfo()
        userBase = base
        return base!!
    }

    companion object {
        @JvmField
        var mode = 1
    }

    /**
     * Releases the presenter and unregisters from EventBus.
     */
    override fun destroyView() {
        mPresenter.release()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        maiLog.debug("ScaleWeighingView unInitView....")
    }

    /**
     * The timers are armed on the calling thread, and only the display update is posted.
     */
    override fun showWeight(mac: String, weight: Float) {
        currentResult = weight
        scheduleCheckZero()
        scheduleUnfinishedCheck()
        mHandler.post { setWeightReadingOnUi(weight) }
    }

    private fun hideWeighingLayout(needDelay: Boolean) {
        weighingLayout.hide(needDelay)
    }

    private fun showUserChoiceDialog(
        weightInfo: WeightInfo,
        userbase: UserBase,
        delay: Boolean
    ) {
        // Throws if no activity was set, and returns quietly if it is finishing.
        val activity = getActivity()!!
        if (activity.isFinishing) return
        // 若已有弹窗在显示，先关掉
        intelligentRecognitionDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        intelligentRecognitionDialog =
            IntelligentRecogDialog(context, weightInfo).apply {
                setListener(object : IntelligentRecogDialog.UserSelectListener {
                    override fun onCurrentUserSelected() {
                        // The no-fat tip shows only for fat exactly 0, age 18 or more and no
                        // delay. For example, fat 0 and age 30 show the tip, while age 17 switches
                        // the user.
                        if (weightInfo.fat == 0f && userbase.age >= 18 && !delay) {
                            Timber.d("tubage: notifyIsYouDialog chooseMyself ")
                            showNoFatTip()
                        } else {
                            Timber.d("tubage:goSwitchUser chooseMyself")
                            mPresenter.goSwitchUser()
                        }
                    }

                    override fun onUserSwitching() {
                        Timber.d("tubage: notifyIsYouDialog chooseOthers ")
                        // Choosing someone else, like dismissing below, hides the layout with
                        // delay.
                        setNeedDelay(true)

                    }

                    override fun onDismissed() {
                        Timber.d("tubage: notifyIsYouDialog chooseFail ")
                        setNeedDelay(true)
                    }
                })
                // Together with the listener, this makes the user pick one of the dialog's
                // actions.
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun showNoFatTipPopup() {
        // Kept in a field so isWeightSaved can read its visibility. Button 0 hides the layout with
        // delay, and button 1 switches the user.
        noFatTipPopupWindow = NoFatTipPopupWindow(context).apply {
            setButtonListener(0) {
                dismissWithAnimation()
                setNeedDelay(true)
            }
            setButtonListener(1) {
                dismissWithAnimation()
                mPresenter.goSwitchUser()
            }
            showAtCenter()
        }
    }

    private fun showBodyTypeDialog() {
        // The user is read before building so both buttons and the dismiss listener share the same
        // object.
        val userbase = getUser()
        YesNoDialog.YesNoDialogBuilder(getActivity())
            .setLayoutId(R.layout.ymkindpeople)
            .setYesListener { dialog, which ->
                dialog.dismiss()
                userbase.setBodyType(1)
            }
            .setNoListener { dialog, which ->
                dialog.dismiss()
                userbase.setBodyType(0)
            }
            .create()
            .apply {
                // 挂上 dismiss 监听
                setOnDismissListener { dialog ->
                    isShowChoiceUserFeature = false

                    // On every dismiss, including back-key ones, the current body type is written
                    // to the scale. The result is only logged.
                    ScaleLocalBluetoothInstance.getInstance()
                        .writeNormalUserData(userbase)
                        .subscribe(object : DisposableErrorObserver<String>(getActivity()) {
                            override fun onComplete() {
                                Timber.d("owen:resetUser write ok!")
                            }

                            override fun onError(e: Throwable) {
                                Timber.e("owen: resetUser writeNormalUserData error!" + e.message)
                            }
                        })
                    // The toast shows only when Yes set body type 1.
                    if (userbase.getBodyType().toInt() == 1) {
                        showCreateUserFeatureToast()
                    }
                }
                // 保存标志并展示
                AppDataManager.getInstance().getUserSettings().setShowUserFeatureDialog(true)
                show()
                // Set after show() and cleared in the dismiss listener.
                isShowChoiceUserFeature = true
            }
    }

    /**
     * Leaves currentResult unchanged, so a pending zero reading is cleared only by the next
     * showWeight.
     */
    private fun resetCheckState() {
        maiLog.debug("resetHandle resetHandle!!!")
        checkZeroRequested = false
        mHandler.removeCallbacks(unfinishedRunnable)
        mHandler.removeCallbacks(checkZeroRunnable)
    }

    private fun showCheckDeviceDialog() {

        val confirmDialog = ConfirmDialog(
            context,
            CommonUtils.getString(R.string.main_check_device_title),
            CommonUtils.getString(R.string.main_check_device_content)
        )
        // With no cancel button and outside touches off, the only ways out are the download button
        // or a double back press.
        confirmDialog.setShowCancel(false)
        confirmDialog.setPositiveButton(R.string.main_check_device_download) { dialog, id ->
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val uri = Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")
            intent.data = uri
            // Requires a non-null current activity to launch the view intent.
            getActivity()!!.startActivity(intent)

        }
        // Returns true for every key, so all keys are consumed. A first back press shows a toast,
        // and a second within 2000 ms exits, but not one 3 s later.
        confirmDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                if (System.currentTimeMillis() - mClickTime > 2000L) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.guideJumpExit),
                        Toast.LENGTH_SHORT
                    ).show()
                    mClickTime = System.currentTimeMillis()
                } else {
                    dialog.dismiss()
                    // Finishes every activity on the stack, ending the app's UI.
                    ActivityStack.getInstance().finishAll()
                }
            }
            true
        }
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.show()
    }

    private fun showCreateUserFeatureToast() {
        // The toast takes the top activity, but its custom view is inflated through getActivity(),
        // which must not be null.
        val toast = Toast(ActivityStack.getInstance().topActivity)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(
            (getActivity()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.ymdialog_create_userfeature_succ, null)
        )
        toast.show()
    }

    /**
     * Zero check delay in milliseconds.
     */
    private var CHECK_ZERO_TIMEOUT_MS = 4000L
    /**
     * Inactivity delay in milliseconds, longer than the zero check.
     */
    private var UNFINISHED_TIMEOUT_MS = 8000L

    private val unfinishedRunnable = Runnable {
        unfinishedTimeout()
    }

    /**
     * Unlike checkZeroTimeout, it resets and hides the layout no matter what the last reading was.
     */
    private fun unfinishedTimeout() {
        maiLog.debug("unfinishedRunnable run!!!")
        resetCheckState()
        onTimeoutReset()
        setNeedDelay(false)
    }

    // 接收 ActivityEvent 的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleEvent(event: EventBusMessages.ActivityResumed) {
        // With ThreadMode.MAIN this runs on the main thread, and it records the resumed activity
        // for isActivityChanged.
        this.lastActivity = event.activity
    }
}
