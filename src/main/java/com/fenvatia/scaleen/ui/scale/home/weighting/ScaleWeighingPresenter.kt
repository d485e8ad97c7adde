/*
 * Listens to the interceptor between startWeighing and stopWeighing, holding back readings while
 * the view is busy or another screen is in front. Each result becomes a WeightInfo for the view's
 * member. That info is then either shown with a choice of member, shown with a tip, or saved at
 * once through goSwitchUser. Saving updates the basis weight, stores and uploads the record, and
 * the matching WeightInfoEvent refreshes the home.
 */
package com.fenvatia.scaleen.ui.scale.home.weighting

import appdata.AppDataManager
import ble.scale.ScaleBle
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scaleen.common.BodyCompositionFormula
import com.fenvatia.scaleen.common.EnumFormulaFromType
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.common.eventbus.EventBusMessages
import com.fenvatia.scaleen.logic.bean.UserBase
import com.fenvatia.scaleen.logic.bean.WeightBle
import com.fenvatia.scaleen.logic.bean.WeightInfo
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel
import com.fenvatia.scaleen.service.ResultCallback
import com.fenvatia.scaleen.service.UserAccountService
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import com.fenvatia.utils.log.LogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import weightscale.ble.callback.WeightCallback
import java.util.Date

/**
 * Weighing on the home screen: takes the live readings and the result the scale sends, builds the
 * body values for the current member, asks who stood on the scale when the weight is far from the
 * member's last one, saves the record and, once it is stored, hands it to the view to show.
 */
class ScaleWeighingPresenter(private val view: WeightingContract.WeightingView) :
    WeightingContract.WeightingPresenter {

    /** The last result, for the member it was built for. */
    private var weightInfo: WeightInfo? = null

    /** The scale's reading behind weightInfo, kept to rebuild it for another member. */
    private var weightBle: WeightBle? = null

    /** The record being stored; its WeightInfoEvent ends the weighing. */
    private var savingInfo: WeightInfo? = null

    /**
     * Registered with the shared dispatcher only while weighing; each hook goes straight to the
     * handlers below.
     */
    private val weightCallback = object : WeightCallback() {
        override fun onWeight(mac: String, name: String, weight: Float) {
            onLiveWeight(mac, weight)
        }

        override fun onWeightBle(mac: String, name: String, weightBle: WeightBle) {
            onResult(mac, name, weightBle)
        }
    }

    fun start() {
        // Guarded because EventBus refuses to register the same subscriber twice, so start can be
        // called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        startWeighing()
    }

    override fun startWeighing() {
        ScaleDataInterceptor.instance.addWeightCallback(weightCallback)
    }

    override fun stopWeighing() {
        ScaleDataInterceptor.instance.removeWeightCallback(weightCallback)
    }

    override fun getWeightInfo(): WeightInfo = weightInfo ?: WeightInfo()

    override fun release() {
        stopWeighing()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // With savingInfo cleared, a WeightInfoEvent arriving after release is ignored.
        weightInfo = null
        weightBle = null
        savingInfo = null
    }

    /**
     * While a dialog asks about the last result, new readings wait; while another screen is in
     * front of the view's (binding, baby mode), that screen takes the readings.
     */
    private fun isAsking(): Boolean {
        val activity = view.getActivity()
        val top = ActivityStack.getInstance().topActivity
        // A missing activity or top activity is not taken as another screen in front.
        if (activity != null && top != null && top !== activity) {
            return true
        }
        return view.isWeighingDone() || view.isWeightSaved()
    }

    private fun onLiveWeight(mac: String, weight: Float) {
        if (isAsking()) {
            return
        }
        view.showWeight(mac, weight)
    }

    private fun onResult(mac: String, name: String, ble: WeightBle) {
        // Records the scale kept while nobody was connected are OfflineWeightInfoModel's.
        if (ble.historydata == 1 || isAsking()) {
            return
        }
        view.onScaleWeight(mac, name, ble.deviceNo, ble.weight)
        // A zero or negative weight is reported to the view but builds and saves nothing.
        if (ble.weight <= 0f) {
            view.setNeedDelay(false)
            return
        }
        // A scale clock ahead of the phone would date the record in the future.
        val time = ble.createTime?.time ?: 0L
        // A missing time (0) is replaced by the phone's time as well.
        if (time == 0L || time > System.currentTimeMillis()) {
            ble.createTime = Date()
        }
        val user = view.getUser()
        val info = buildInfo(user, ble)
        // Both are kept so goSwitchUser can save this result later, or rebuild it for another
        // member.
        weightBle = ble
        weightInfo = info
        view.showWeightInfo(info)

        // The first full reading asks once whether the member trains as an athlete, whose body
        // values the scale works out another way.
        if (ble.fat > 0f && !AppDataManager.getInstance().getUserSettings().getShowUserFeatureDialog()) {
            view.onWeightingError()
        }

        val basis = user.basisWeight
        // Example: with a basis of 60 kg, 63.5 kg is 3.5 kg off, so the view asks; 61.5 kg goes
        // on. A member with no basis (0) is never asked. An adult result without fat shows the tip
        // instead of saving.
        if (basis > 0f && Math.abs(info.weight - basis) > SAME_MEMBER_GAP) {
            // Far from the member's last weight: ask who stood on the scale.
            view.saveWeight(user, info, false)
        } else if (info.fat == 0f && user.age >= 18) {
            view.showNoFatTip()
        } else {
            goSwitchUser()
        }
    }

    private fun buildInfo(user: UserBase, ble: WeightBle): WeightInfo =
        BodyCompositionFormula.buildWeightInfo(user, ble, EnumFormulaFromType.FROM_MAIN, ScaleBle.isFenvatiaAdv(ble.deviceName))

    /**
     * Saves the last result for the current member, who may have been switched in the meantime:
     * the body values are worked out again for that member first.
     */
    fun goSwitchUser() {
        // weightBle is cleared below, so each result is saved at most once, even if a member
        // switch also calls this.
        val ble = weightBle ?: return
        val user = UserInfoManager.getInstance().currentUserInfo
        // The built info is reused only when it was built for the current member's id.
        val info = if (weightInfo?.userId == user.userId) weightInfo!! else buildInfo(user, ble)
        weightInfo = info
        weightBle = null
        updateBasis(user, info)
        // Set before saving, so onWeightStored can tell this record's event from others.
        savingInfo = info
        try {
            OfflineWeightModel(view.getAppContext()).saveWeightInfo(info, true)
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "save weight failed: " + e.message)
            savingInfo = null
            view.setNeedDelay(false)
            return
        }
        view.uploadWeightInfo(info)
    }

    /**
     * A weight more than 2 kg from the member's basis (or a first weight) becomes the new basis,
     * which the scale uses to tell members apart; the member goes to the server and the scale.
     */
    private fun updateBasis(user: UserBase, info: WeightInfo) {
        val gap = info.weight - user.basisWeight
        // Example: with a basis of 60, a weight of 62.5 is 2.5 off and becomes the basis; 61.9 or
        // exactly 62.0 leave it. The scale gets the member only once the cloud sync completes.
        if (user.basisWeight == 0f || gap < -SAME_MEMBER_GAP || gap > SAME_MEMBER_GAP) {
            user.basisWeight = info.weight
            user.firstWeight = info.weight
            user.firstFat = info.fat
            user.setSyncBle(false)
            UserAccountService().syncUserToCloud(user, object : ResultCallback<String>() {
                override fun onComplete() {
                    ScaleLocalBluetoothInstance.getInstance().selectUser(user)
                }
            })
        }
    }

    /** The member was switched in the choice dialog: the result is saved for the new member. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSwitched(event: EventBusMessages.UserSwitchEvent) {
        // Only a result still waiting to be saved, during a weighing not yet done, is saved for
        // the new member.
        if (weightBle != null && !view.isWeighingDone()) {
            goSwitchUser()
        }
    }

    /** The record is stored: the home refreshes and the result is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeightStored(event: EventBusMessages.WeightInfoEvent) {
        val info = savingInfo ?: return
        // Compared by identity: only the very object this presenter saved ends the weighing.
        if (event.weightInfo !== info) {
            return
        }
        savingInfo = null
        // The change event goes out first; the view update is posted through ActivityStack.
        EventBus.getDefault().post(EventBusMessages.WeightChangeEvent(info))
        ActivityStack.getInstance().post { view.updateWeightInfo(info) }
    }

    companion object {
        private const val TAG = "ScaleWeighingPresenter"

        /** Within this many kg of the basis weight the reading is taken as the current member's. */
        private const val SAME_MEMBER_GAP = 2.0f
    }
}
