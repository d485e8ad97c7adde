/*
 * A screen opts in to the weighing overlay by returning true from handleWeighing and supplying the
 * overlay through weighingView.
 */
package weighing

import android.view.View

/**
 * A screen that can lay the weighing view over its content while a scale reports a reading. The
 * base activities ask handleWeighing() in onCreate and, when it is true, add weighingView to the
 * decor view; they release and remove it in onDestroy.
 */
interface WeighingHost {

    fun handleWeighing(): Boolean

    val weighingView: View?
}
