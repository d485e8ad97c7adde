package weightscale.ble.callback

import com.fenvatia.scaleen.logic.bean.WeightBle
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag

/**
 * 体重秤体重数据回调
 */
open class WeightCallback: ScaleCallback() {
    /**
     * 称上秤的体重数据
     * @param mac 设备MAC地址
     * @param name 广播名称
     * @param weightBle 体重回调
     */
    override fun onWeightBle(mac: String, name: String, weightBle: WeightBle) {}


    /**
     * 称上秤的体重数据
     * @param mac 设备MAC地址
     * @param name 广播名称
     * @param weight 体重
     */
    override fun onWeight(mac: String, name: String, weight: Float) {}

    /**
     * 回调TAG
     */
    override fun getTag(): ScaleTag {
        // The Weight tag marks this callback's kind; both weight methods do nothing unless a
        // subclass overrides them.
        return ScaleTag.Weight
    }

}
