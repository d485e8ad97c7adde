/*
 * Forwards the two user-base hooks to abstract handlers. onUserbaseRequest calls
 * handleUserbaseRequest with the MAC, and onUserIdList hands the same ArrayList of user IDs to
 * handleUserIdList. Its tag is ScaleTag.Userbase.
 */
package weightscale.ble.callback

import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag

/**
 * 秤上人员库相关回调
 */
abstract class UserbaseCallback: ScaleCallback() {
    abstract fun handleUserIdList(mac: String, userIdList: ArrayList<Int>)

    abstract fun handleUserbaseRequest(mac: String)

    override fun onUserbaseRequest(mac: String) {
        handleUserbaseRequest(mac)
    }

    override fun onUserIdList(mac: String, userIdList: ArrayList<Int>) {
        handleUserIdList(mac, userIdList)
    }

    /**
     * 回调TAG
     */
    override fun getTag(): ScaleTag {
        return ScaleTag.Userbase
    }
}
