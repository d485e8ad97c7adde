/*
 * Drives the two weighings of baby mode and saves their difference. loadData resets the steps,
 * registers the weight and link callbacks and this object on EventBus once, and asks the connected
 * scale for report mode 1. Scale callbacks pass through ActivityStack.post before they touch step
 * or the view. A locked reading moves step from adult, to adult with baby, to done; onSave then
 * stores the difference and waits for a WeightInfoEvent carrying that same object before
 * finishing. release undoes the registrations and sets report mode 0.
 */
package com.fenvatia.scaleen.ui.scale.baby

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scale.lib.util.DataConvertUtils
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scaleen.common.BodyCompositionFormula
import com.fenvatia.scaleen.common.CommonUtils
import com.fenvatia.scaleen.common.EnumFormulaFromType
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.common.eventbus.EventBusMessages
import com.fenvatia.scaleen.logic.bean.WeightBle
import com.fenvatia.scaleen.logic.bean.WeightInfo
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance
import com.fenvatia.utils.log.LogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import weightscale.ble.callback.DefaultCallback
import weightscale.ble.callback.WeightCallback
import java.util.Date

/**
 * Baby mode: puts the scale in its baby-report mode, takes the adult's weight first, then the
 * weight with the baby in arms, shows the difference and saves it as the current member's (the
 * baby's) weight.
 */
class ScaleWithBabyPresenter(private val view: ScaleWithBabyContract.View) : ScaleWithBabyContract.Presenter {

    /** Adult alone, then adult with baby, then done. */
    private var step = STEP_MAN
    /**
     * Both weights are kept as the scale reports them, in kg, and are converted only for display.
     */
    private var manWeight = 0f
    private var allWeight = 0f
    /**
     * The record being saved; while it is set onSave does nothing, and only an event for this
     * exact object completes the save.
     */
    private var saving: WeightInfo? = null
    /**
     * Guards the registrations, since registering the same subscriber with EventBus twice throws.
     */
    private var listening = false

    /**
     * Read on every use, so a unit changed elsewhere applies to the next reading shown.
     */
    private val unitCode: Short
        get() = UserInfoManager.getInstance().currentUserInfo.unit

    private val unitName: String
        get() = CommonUtils.getWeightUnitName(view.getContext())

    private fun toUnit(kg: Float): Float = DataConvertUtils.normalizeWeightByCode(unitCode, kg)

    private val weightCallback = object : WeightCallback() {
        override fun onWeight(mac: String, name: String, weight: Float) {
            ActivityStack.getInstance().post { onLiveWeight(weight) }
        }

        override fun onWeightBle(mac: String, name: String, weightBle: WeightBle) {
            ActivityStack.getInstance().post { onResult(weightBle) }
        }
    }

    private val linkCallback = object : DefaultCallback() {
        override fun handleResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode) {
            // A disconnect after both weights are in is ignored, so it does not interrupt saving.
            if (code == BleResponse.BleResponseCode.DISCONNECT && step != STEP_DONE) {
                ActivityStack.getInstance().post { view.showDisConnectDialog() }
            }
        }
    }

    /** Starts (or starts again) from the adult's weight. */
    override fun loadData() {
        step = STEP_MAN
        manWeight = 0f
        allWeight = 0f
        view.showUnit(unitName)
        // Calling loadData again restarts the steps without adding the callbacks a second time.
        if (!listening) {
            ScaleDataInterceptor.instance.addWeightCallback(weightCallback)
            ScaleDataInterceptor.dispatcher.addListener(linkCallback)
            EventBus.getDefault().register(this)
            listening = true
        }
        val device = ScaleLocalBluetoothInstance.getInstance().getConnectedDevice()
        // Without a connected, ready scale the dialog is shown and the report mode is left
        // unchanged, while the callbacks stay registered.
        if (device == null || !ScaleLocalBluetoothInstance.isReady()) {
            view.showDisConnectDialog()
            return
        }
        ScaleBleInstance.setReportMode(1, device.bleAddr, object : ScaleBleInstance.ScaleCommands.CommandCallback {
            override fun onSuccess() {
                ActivityStack.getInstance().post { view.showOpenBabyModelToast() }
            }

            override fun onError(msg: String?) {
                LogManager.getInstance().error(TAG, "baby mode not set: $msg")
            }
        })
    }

    private fun onLiveWeight(kg: Float) {
        when (step) {
            STEP_MAN -> view.onWeightingV2(toUnit(kg), false, unitName)
            STEP_WITH_BABY -> view.onWeightingV2(toUnit(kg), true, unitName)
        }
    }

    private fun onResult(ble: WeightBle) {
        // History records and readings of 0 or less never advance a step.
        if (ble.historydata == 1 || ble.weight <= 0f) {
            return
        }
        // In STEP_DONE no branch matches, so further results change nothing until loadData resets
        // the steps.
        when (step) {
            STEP_MAN -> {
                manWeight = ble.weight
                step = STEP_WITH_BABY
                view.onShowManWeightResult(toUnit(manWeight), unitName)
            }
            STEP_WITH_BABY -> {
                allWeight = ble.weight
                step = STEP_DONE
                view.onShowManBabyWeightResult(toUnit(manWeight), toUnit(allWeight), unitName, false)
                // The child weight is the difference of the two converted values, e.g. 78.46 kg
                // with the baby and 70.0 kg alone give 8.46, shown as 8.5; a result of 0 or less
                // shows 0.
                view.onShowChildResult(calcChildWeight(toUnit(allWeight) - toUnit(manWeight)), unitName)
            }
        }
    }

    /** The baby's weight from the difference, to one decimal; 0 when it is not above 0. */
    override fun calcChildWeight(weight: Float): Float =
        if (weight <= 0f) 0f else DataConvertUtils.roundHalfUp(weight, 1)

    /** Saves the difference (in kg) as the current member's weight. */
    override fun onSave() {
        // Saving needs both weights, a total above the adult's weight and no save already running.
        if (step != STEP_DONE || allWeight <= manWeight || saving != null) {
            return
        }
        val user = UserInfoManager.getInstance().currentUserInfo
        val device = ScaleLocalBluetoothInstance.getInstance().getConnectedDevice()
        val ble = WeightBle()
        // Stored in kg rounded to two decimals, e.g. 78.46 - 70.0 gives 8.46, whatever unit is
        // shown.
        ble.weight = DataConvertUtils.roundHalfUp(allWeight - manWeight, 2)
        ble.createTime = Date()
        ble.userId = user.userId
        ble.deviceName = device?.bleName ?: ""
        ble.macNo = device?.bleAddr ?: ""
        val info = BodyCompositionFormula.buildWeightInfo(user, ble, EnumFormulaFromType.FROM_MAIN, false)
        // saving is set before the save starts, so the event the save triggers can be matched.
        saving = info
        view.showLoading()
        try {
            OfflineWeightModel(view.getContext()).saveWeightInfo(info, true)
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "save baby weight failed: " + e.message)
            // A thrown error clears saving and hides the loading view, so the user can call onSave
            // again.
            saving = null
            view.hideLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeightStored(event: EventBusMessages.WeightInfoEvent) {
        val info = saving ?: return
        // Compared by identity, so weight events for other records pass through untouched.
        if (event.weightInfo !== info) {
            return
        }
        saving = null
        view.hideLoading()
        // Other screens learn of the new weight through WeightChangeEvent before this screen
        // closes.
        EventBus.getDefault().post(EventBusMessages.WeightChangeEvent(info))
        view.finishActivity()
    }

    override fun release() {
        if (listening) {
            ScaleDataInterceptor.instance.removeWeightCallback(weightCallback)
            ScaleDataInterceptor.dispatcher.removeListener(linkCallback)
            EventBus.getDefault().unregister(this)
            listening = false
        }
        // The report mode is reset whenever a device is connected, even if loadData never
        // registered anything.
        val device = ScaleLocalBluetoothInstance.getInstance().getConnectedDevice()
        if (device != null) {
            ScaleBleInstance.setReportMode(0, device.bleAddr, null)
        }
    }

    companion object {
        private const val TAG = "ScaleWithBaby"
        private const val STEP_MAN = 0
        private const val STEP_WITH_BABY = 1
        private const val STEP_DONE = 2
    }
}
