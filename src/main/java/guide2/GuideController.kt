/*
 * Gives each guide a persisted show-once flag in the guide preferences, keyed by the string that
 * getTag returns. Implementers supply the tag and endGuide, call isNeedShow before showing, and
 * call saveNeedShow(false) when finishing.
 */
package guide2

import appdata.AppDataManager
import com.fenvatia.utils.log.LogManager

interface GuideController {

    fun getTag(): String

    fun isNeedShow() = AppDataManager.getInstance().getGuidePreferences().isGuideNeedShow(getTag())

    fun endGuide(errorTag: String)

    fun saveNeedShow(isNeed:Boolean) {
        LogManager.getInstance().info(getTag(), "完成引导")
        AppDataManager.getInstance().getGuidePreferences().setGuideNeedShow(getTag(), isNeed)
    }

    fun saveNeedShowLocal(isNeed:Boolean) {
        LogManager.getInstance().info(getTag(), "完成引导")
        AppDataManager.getInstance().getGuidePreferences().setGuideNeedShow(getTag(), isNeed)
    }

    fun hasShown() = AppDataManager.getInstance().getGuidePreferences().hasGuideShown(getTag())

}
