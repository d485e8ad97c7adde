/*
 * Turns the ScaleCallback clock hooks into two abstract handlers. onDeviceClock passes its
 * DeviceClockBean unchanged to handleDeviceClock, and onClockSync calls handleClockSync, so a
 * subclass supplies only these two.
 */
package weightscale.ble.callback

import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean

/**
 * 设备时钟同步回调
 */
abstract class ClockCallback: ScaleCallback() {

    abstract fun handleDeviceClock(deviceClockBean: DeviceClockBean)

    abstract fun handleClockSync()

    override fun onDeviceClock(deviceClockBean: DeviceClockBean) {
        handleDeviceClock(deviceClockBean)
    }

    override fun onClockSync() {
        handleClockSync()
    }

    /**
     * 回调TAG
     */
    override fun getTag(): ScaleTag {
        // Identifies this callback as ScaleTag.Clock.
        return ScaleTag.Clock
    }
}
