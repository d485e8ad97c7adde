/*
 * Full-screen dimmed dialog offering two rows: open the exercise-count screen or dismiss.
 * onCreateView inflates the layout and calls initViews, which binds the rows and moves the
 * exercise row to the vertical position passed as "showY". onActivityCreated then sets up the
 * window. Each click first forwards the view to the optional mClickListener, then closes the
 * dialog. The exercise row also starts RopeExerciseNumActivity.
 */
package guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvatia.scale.common.SystemBarUtils
import com.fenvatia.scale.ui.base.BaseDialogFragment
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.ui.rope.exercise.num.RopeExerciseNumActivity

class RopeGuideDialog : BaseDialogFragment() {

    /**
     * Optional hook set by the host; clicks check isInitialized, so leaving it unset just skips
     * the callback.
     */
    lateinit var mClickListener: View.OnClickListener

    lateinit var mExerciseNumIv: AppCompatImageView
    lateinit var mExerciseNumLl: LinearLayout
    lateinit var mLaterLl: LinearLayout

    fun initViews(view: View) {
        // Missing arguments or a missing key give 0, which makes the top margin the negative
        // status bar height.
        val showY = arguments?.getInt("showY") ?: 0
        mExerciseNumLl = view.findViewById<LinearLayout>(R.id.ll_exercise_num)!!
        mLaterLl = view.findViewById<LinearLayout>(R.id.ll_later)!!
        mExerciseNumIv = view.findViewById<AppCompatImageView>(R.id.iv_exercise_num)!!

        mExerciseNumLl.setOnClickListener { onExerciseNumClick(it) }
        mLaterLl.setOnClickListener { onLaterClick(it) }

        // Places the guide below the given vertical position, minus the status bar height.
        val layoutParams = mExerciseNumLl.layoutParams as ConstraintLayout.LayoutParams
        // Example: showY 300 and a status bar height of 72 give a topMargin of 228.
        layoutParams.topMargin = showY - SystemBarUtils.getStatusBarHeight(context)
        mExerciseNumLl.layoutParams = layoutParams

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is set, and
        // super.onActivityCreated sets the dialog's content view, so this must come first.
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.setBackgroundDrawableResource(R.color.black_30)
        val params = dialog!!.window?.attributes
        // Matching the parent in both directions lets the translucent background cover the whole
        // screen around the guide rows.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_rope_guide, container, true)
        initViews(view)
        return view
    }

    private fun onExerciseNumClick(view: View) {
        if (::mClickListener.isInitialized) {
            mClickListener.onClick(view)
        }
        // The listener runs before dismiss, so it receives the clicked view while the dialog is
        // still showing.
        dismiss()
        RopeExerciseNumActivity.to(activity)
    }

    private fun onLaterClick(view: View) {
        if (::mClickListener.isInitialized) {
            mClickListener.onClick(view)
        }
        dismiss()
    }
}
