/*
 * Shows a one-time highlight guide over a given view, then records that it was seen. show first
 * checks the persisted flag through GuideController. It then builds a single page: a rounded
 * rectangle around the anchor view, with a text label placed above it and aligned to its right
 * edge. The page is displayed with touch-to-dismiss enabled. The finish listener and any exception
 * thrown during setup both route to endGuide, which writes the flag as false and releases the
 * builder.
 */
package guide.main

import android.content.Context
import android.view.View
import com.fenvatia.scale.ui.view.guide.BaseGuideView
import com.fenvatia.scale.ui.view.guide.EnumOffsetGravity
import com.fenvatia.scale.ui.view.guide.GuideBuilder
import com.fenvatia.scale.ui.view.guide.item.BaseGuideTextView
import com.fenvatia.scale.ui.view.guide.item.GuideItems
import guide2.GuideController
import com.fenvatia.utils.log.LogManager

class MainGuideController(val mContext: Context) : GuideController {

    override fun getTag(): String = TAG

    /**
     * Assigned only after show passes the isNeedShow check, so endGuide must test initialization
     * before releasing it.
     */
    private lateinit var pageBuilder: GuideBuilder

    fun show(mainView: View) {
        try {
            if (!isNeedShow()) {
                return
            }

            pageBuilder = GuideBuilder(mContext)

            /*添加指引 start*/

            val builderList = GuideItems.GuideBuilderList()
            val mainGuides = ArrayList<GuideItems.GuideBuilder>()
            val mainViewGuide = GuideItems.GuideBuilder().apply {
                setAnchorView(mainView)
                setShape(BaseGuideView.EnumShape.RECTANGULAR)
                setPadding(0)
                setCornerRadius(10)
                addTextView(BaseGuideTextView().apply {
                    setText("点击这里进入抱婴模式称重")
                    setTextSize(16)
                    setMargin(10)
                    setOffsetGravityY(EnumOffsetGravity.Y.TOP)
                    setOffsetGravityX(EnumOffsetGravity.X.RIGHT_TO_RIGHT)
                })
            }
            mainGuides.add(mainViewGuide)
            builderList.setBuilders(mainGuides)
            // build may return null; the safe calls then skip both the finish listener and show,
            // and the flag is left unchanged.
            pageBuilder.addPage(
                builderList,
                View.OnClickListener {
                })
                .setTouchDismiss(true)
                .build()?.setFinishListener(View.OnClickListener { endGuide("手动跳过") }
                )?.show()
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "引导异常 " + e.message)

            // endGuide runs only when the exception carries a message; with a null message the
            // flag keeps its stored value.
            e.message?.let { endGuide(it) }
        }
    }


    /**
     * errorTag is used only in the log line; every call writes false for this tag through
     * saveNeedShow.
     */
    override fun endGuide(errorTag:String) {
        LogManager.getInstance().error(MainGuideController.TAG, "引导结束 ：$errorTag")
        saveNeedShow(false)

        if (::pageBuilder.isInitialized) {
            pageBuilder.release()
        }
    }

    companion object {
        /**
         * Returned by getTag, so it keys the persisted flag and also serves as the log tag.
         */
        const val TAG = "MainGuideV370"
    }
}
