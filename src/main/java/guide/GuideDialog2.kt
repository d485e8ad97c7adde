/*
 * Shows a full-screen, dimmed guide over the rope home. The content is moved down to the y the
 * host passes as "showY", less the status bar, so its mode buttons sit where the host asked. Each
 * mode button closes the guide before starting its exercise screen; the close text only closes it.
 */
package guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvatia.scale.common.SystemBarUtils
import com.fenvatia.scale.ui.base.BaseDialogFragment
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.databinding.RopeDialogGuide2Binding
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeActivity
import com.fenvatia.scaleen.ui.rope.exercise.freedom.RopeExerciseFreedomActivity
import com.fenvatia.scaleen.ui.rope.exercise.num.RopeExerciseNumActivity
import com.fenvatia.scaleen.ui.rope.exercise.time.RopeExerciseTimeActivity

/**
 * The rope home's second guide: after the first guide's count mode, it lays the four exercise
 * modes over the home screen at the height the home passes as "showY"; a mode opens its screen,
 * the close text only closes the guide.
 */
class GuideDialog2 : BaseDialogFragment() {

    private lateinit var binding: RopeDialogGuide2Binding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature has to run before super, which sets the dialog's content; once the
        // content is set the window refuses new features.
        dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.setBackgroundDrawableResource(R.color.black_30)
        // The attributes are set to MATCH_PARENT both ways so the guide covers the whole screen
        // and can place its content at a screen y.
        val params = dialog!!.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RopeDialogGuide2Binding.inflate(inflater, container, false)
        // A missing argument gives 0, which puts the content at the top, minus the status bar.
        val showY = arguments?.getInt("showY") ?: 0
        val layoutParams = binding.llContent.layoutParams as ConstraintLayout.LayoutParams
        // The margin is measured inside the dialog's layout, so the status bar height comes off
        // showY; e.g. showY 600 with a 72 px status bar gives a top margin of 528.
        layoutParams.topMargin = showY - SystemBarUtils.getStatusBarHeight(context)
        // Setting layoutParams back makes the view ask for a new layout with the changed margin.
        binding.llContent.layoutParams = layoutParams

        binding.llExerciseNum.setOnClickListener { open { RopeExerciseNumActivity.to(activity) } }
        binding.llExerciseTime.setOnClickListener { open { RopeExerciseTimeActivity.to(activity) } }
        binding.llExerciseFreedom.setOnClickListener { open { RopeExerciseFreedomActivity.to(activity) } }
        binding.llExerciseChallenge.setOnClickListener { open { RopeChallengeActivity.to(activity) } }
        binding.tvClose.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * Dismisses before starting the screen, so the guide is not left over the home when the user
     * comes back from the exercise.
     */
    private fun open(start: () -> Unit) {
        dismiss()
        start()
    }
}
