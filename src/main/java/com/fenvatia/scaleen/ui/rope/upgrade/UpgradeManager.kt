/*
 * Runs one firmware update at a time over the rope's BLE link, through the companion object.
 * startUpgrade looks up the stored upgrade bean for the mac and picks the firmware file. It then
 * cancels any running call, builds a FOTARequest on the rope's write characteristic and executes
 * it, keeping the call in the shared field so release can cancel it. Every outcome, including a
 * missing file or a refused start, is reported as a FotaTaskHolder event rather than as a return
 * value.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.ble.fota.FOTACall
import com.fenvatia.ble.fota.FOTARealCall
import com.fenvatia.ble.fota.FOTARequest
import com.fenvatia.ble.fota.IFOTAListener
import com.fenvatia.scale.common.FDJsonUtil
import com.fenvatia.scaleen.MainApplication
import com.fenvatia.scaleen.ui.rope.RopeDataHolders
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File

/**
 * The firmware update of the ropes that take it over the app's own link (not the Nordic boot
 * loader): the firmware file RopeUpgradeManager downloaded for the rope is sent through the BLE
 * part's FOTA call on the rope's write characteristic, and its progress and outcome go out as
 * FotaTaskHolder events, which BindFirmwareUpdateActivity shows.
 */
class UpgradeManager {

    companion object {
        /**
         * The only call in flight, shared by all callers; release cancels and clears it.
         */
        private var call: FOTACall? = null

        /**
         * Starts the update of the rope at mac, whose running image is imageCode.
         */
        @JvmStatic
        fun startUpgrade(mac: String, imageCode: String) {
            val context = MainApplication.mContext
            val bean = RopeUpgradeManager.getUpgradeBean(context, mac)
            val file = firmwareFile(bean?.path)
            // A null bean or no usable file ends here with progress 0 and INIT_TIMOUT, before any
            // running call is touched.
            if (bean == null || file == null) {
                Timber.e("rope fota: no firmware for $mac")
                EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(0, FotaState.INIT_TIMOUT))
                return
            }
            release()
            // The address of the locally held device comes first; mac is used only when that
            // bleAddr is null.
            val request = FOTARequest.Builder(RopeBleManager.getInstance().getLocalBleDeviceBean().bleAddr ?: mac, file.absolutePath)
                .setFotaGattCharacteristic(RopeBleManager.getInstance().getWriteCharacteristic())
                .setVersionCode(imageCode.toIntOrNull() ?: 0)
                .setFotaListener(object : IFOTAListener {
                    override fun onProgress(progress: Int) {
                        EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(progress, FotaState.BT_UPDATE_ING))
                    }

                    override fun onSuccess() {
                        // The bean is marked updated and stored again under mac before success is
                        // posted, so a screen reacting to the event reads the saved state.
                        bean.isUpdate = true
                        RopeUpgradeManager.saveUpgradeJson(context, FDJsonUtil.toJsonString<Any>(bean), mac)
                        EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(100, FotaState.BT_UPDATE_SUCCESS))
                        // The mac goes out as a sticky event, so a subscriber that registers later
                        // still receives it.
                        EventBus.getDefault().postSticky(RopeDataHolders.StringHolder(mac))
                    }

                    override fun onError(code: Int, msg: String) {
                        Timber.e("rope fota error $code: $msg")
                        EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(0, FotaState.BT_CONN_LOST))
                    }

                    override fun onBleResponse(response: BleResponse) {
                    }
                })
                .build()
            val newCall = FOTARealCall(request)
            call = newCall
            try {
                newCall.execute()
            } catch (e: IllegalStateException) {
                Timber.e("rope fota not started: ${e.message}")
                // When the start is refused with IllegalStateException, call is cleared, so a
                // later release has nothing to cancel.
                call = null
                EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(0, FotaState.INIT_TIMOUT))
            }
        }

        /**
         * Stops an update under way.
         */
        @JvmStatic
        fun release() {
            call?.cancel()
            call = null
        }

        /**
         * The downloaded file, or, for a package RopeUpgradeManager unzipped into its folder, the
         * firmware unpacked beside it.
         */
        private fun firmwareFile(path: String?): File? {
            if (path.isNullOrEmpty()) {
                return null
            }
            val file = File(path)
            if (!file.isFile) {
                return null
            }
            // Example: for a.zip next to b.bin the result is b.bin; a file alone in its folder, or
            // one with no parent, is returned itself.
            return file.parentFile?.listFiles()?.firstOrNull { it.isFile && it != file } ?: file
        }
    }
}
