/*
 * Runs a two-step weighing screen: the adult is weighed alone, then again holding the baby, and
 * the baby's weight comes from the difference. The presenter pushes readings and results in
 * through the View callbacks, and the activity rewrites texts, animates the layout and offers a
 * save button. startTimeoutCountdown resets the view, asks the presenter to load data and arms a
 * 60-second timer whose handle is kept in timeoutDisposable. A child result, a disconnect or
 * onDestroy disposes that timer. After the adult result, a one-second delay leads to a slide
 * animation and then to the baby view.
 */
package com.fenvatia.scaleen.ui.scale.baby

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ScaleXSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvatia.scale.common.SystemBarUtils
import com.fenvatia.scaleen.common.AppDeviceUtils
import com.fenvatia.scale.lib.util.ScreenHelper
import com.fenvatia.scale.lib.util.TypefaceLoader
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scale.ui.base.BaseMVPViewBindingActivity
import com.fenvatia.scale.ui.view.ToastUtils
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.component.ConfirmDialog
import com.fenvatia.scaleen.databinding.ActivityWithbabyBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.fenvatia.utils.log.LogManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * 描述 带娃模式称重
 */
class ScaleWithBabyActivity : BaseMVPViewBindingActivity<ScaleWithBabyPresenter, ActivityWithbabyBinding>(), ScaleWithBabyContract.View {

    /**
     * Loaded in onCreate before the first initView, which applies it to the main weight text;
     * getTextSpannable also uses it on Android P and later. It is allowed to stay null, and then
     * no typeface span is added.
     */
    var hqNumberTypeface: Typeface? = null

    /**
     * Handle of the current 60-second timeout timer. Each startTimeoutCountdown overwrites it, and
     * disposing it stops showTimeoutDialog from firing.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * Fades the save button in (alpha 0 to 1) while its top margin shrinks from 100dp to 32dp, so
     * it rises into place over 200ms.
     */
    private fun animateSaveButton() {
        val translationYAnimator = ValueAnimator.ofFloat(0f, 1f)
        binding.btnSave.visibility = View.VISIBLE
        binding.btnSave.alpha = 0f
        translationYAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.btnSave.alpha = value
        }

        val topMarginInit = AppDeviceUtils.dpToPxWithContext(getContext(), 100f)
        val topMarginFinal = AppDeviceUtils.dpToPxWithContext(getContext(), 32f)
        // The same params object is changed and assigned back on every frame, because reassigning
        // layoutParams is what makes the view lay out again with the new margin.
        val params = binding.btnSave.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topMarginInit
        binding.btnSave.layoutParams = params
        val topMarginAnim = ValueAnimator.ofInt(topMarginInit,topMarginFinal).apply {
            addUpdateListener {
                params.topMargin = it.animatedValue as Int
                binding.btnSave.layoutParams = params
            }
        }


        val animatorSet = AnimatorSet().apply {
            playTogether(translationYAnimator, topMarginAnim)
            duration = 200L
            interpolator = LinearInterpolator()
        }
        animatorSet.start()
    }

    override fun finishActivity() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    override fun showLoading() {
        showLoadDialog(false)
    }

    override fun hideLoading() {
        hideLoadDialog()
    }

    override fun createPresenter(): ScaleWithBabyPresenter {
        return ScaleWithBabyPresenter(this)
    }

    /**
     * With showBtn false the button is GONE and frees its space, unlike the INVISIBLE used in
     * showManWeightView, which keeps the layout height.
     */
    override fun showChildWeightView(showBtn: Boolean) {
        binding.tvTitle.text =  getString(R.string.scale_with_baby_weight)
        binding.tvResultTitle.text = getString(R.string.scale_baby_weight)
        if (showBtn)  {
            animateSaveButton()
        } else {
            binding.btnSave.visibility = View.GONE
        }
        binding.imgTips.setImageResource(R.drawable.ic_withbaby_tips_woman_baby)
        setMargin(AppDeviceUtils.dpToPxWithContext(this, 2f))
    }

    override fun showManWeightView() {
        binding.tvTitle.text = getString(R.string.scale_man_weight_first)
        binding.tvDesc.text = getString(R.string.scale_man_weight_desc)
        binding.tvResultTitle.text = getString(R.string.scale_man_weight)
        // INVISIBLE rather than GONE keeps the button's space reserved, so the layout does not
        // jump when animateSaveButton later shows it.
        binding.btnSave.visibility = View.INVISIBLE
        setMargin(AppDeviceUtils.dpToPxWithContext(this, 2f))
    }

    override fun showUnit(unit: String) {
        Timber.d("scalebaby:showUnit $unit")
        binding.tvUnit.text = unit
    }

    /**
     * The UI update is posted, but the timeout is disposed at once on the calling thread. A zero
     * child weight counts as a failed measurement: the dialog either finishes the activity or
     * restarts the whole countdown.
     */
    override fun onShowChildResult(childWeight: Float, unit: String) {
        ActivityStack.getInstance().post {
            binding.tvWeight.text = childWeight.toString()
            showUnit(unit)
            if (childWeight == 0f) {
                showChildWeightView(false)
                val dialog = ConfirmDialog(getContext(),
                                           getString(R.string.scale_with_baby_timeout_title),
                                           getString(R.string.scale_with_baby_weight_error_desc))
                dialog.setLeftButton(getString(R.string.cancel)) { _, _ ->
                    finish()
                }.setRightButton(getString(R.string.reportbtn)) { _, _ ->
                    startTimeoutCountdown()
                }.show()
            } else {
                showChildWeightView(true)
            }
        }
        timeoutDisposable?.dispose()
    }

    /**
     * 体重
     */
    override fun onWeightingV2(readingWeight: Float, withBaby: Boolean, unit: String) {
        if (withBaby) {
            binding.tvWeight.text = "0.0"
            val desc = getString(R.string.scale_man_baby_weight_desc,readingWeight.toString()) + unit
            binding.tvDesc.text = getTextSpannable(readingWeight, desc)
        } else {
            binding.tvWeight.text = readingWeight.toString()
            showUnit(unit)
        }
    }


    /**
     * Shows the adult's final weight and then, through showWeightWithDelay, moves to the combined
     * step.
     */
    override fun onShowManWeightResult(manWeight: Float, unit: String) {
        ActivityStack.getInstance().post {
            showManWeightView()
            showWeightWithDelay(manWeight, unit)
        }
    }

    /**
     * With isAnimator true, the root layout slides left by one screen width while fading out, its
     * content is swapped, and then it slides back in from the right while fading in. Without
     * animation the content is swapped at once.
     */
    override fun onShowManBabyWeightResult(
        manWeight: Float,
        allWeight: Float,
        unit: String,
        isAnimator: Boolean,
    ) {
        LogManager.getInstance().info("scale", "onShowManBabyWeightResult $manWeight allWeight:$allWeight")
        ActivityStack.getInstance().post {

            if (isAnimator) {
                val width = ScreenHelper.getScreenWidth(getContext())
                val outMoveHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat("translationX", 0f, -width * 1f)
                val inMoveHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat("translationX", width * 1f, 0f)

                val outAlphaHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                val inAlphaHolder: PropertyValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

                val outAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(binding.rootLayout, outAlphaHolder, outMoveHolder)
                val inAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(binding.rootLayout, inAlphaHolder, inMoveHolder)
                outAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Runs between the two halves, while the root is off-screen and transparent,
                    // so the in-animation reveals the new content.
                    override fun onAnimationEnd(animation: Animator) {
                        LogManager.getInstance().info("scale", "onAnimationEnd onAnimationEnd!!")
                        showChildWeightView(false)
                        showBabyWeightResult(manWeight, allWeight, unit)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                // The set's 200ms duration applies to each child animator, and before() chains
                // them, so the whole transition takes about 400ms.
                val set = AnimatorSet().apply {
                    duration = 200L
                    interpolator = LinearInterpolator()
                    play(outAnimator).before(inAnimator)
                }
                set.start()

            } else {
                showChildWeightView(false)
                showBabyWeightResult(manWeight, allWeight, unit)
            }
        }
    }

    /**
     * Not cancelable, so its only button, which finishes the activity, is the one way out.
     */
    private fun showTimeoutDialog() {
        ConfirmDialog(getContext(),
                      getString(R.string.scale_with_baby_timeout_title),
                      getString(R.string.scale_with_baby_timeout_desc)).apply { setCancelable(false) }
            .setRightButton(getString(R.string.reportbtn)) { _, _ ->
                finish()
            }.show()
    }

    override fun showOpenBabyModelToast() {
        ToastUtils.showResourceToast(R.string.scale_with_baby_model_open, this)
    }

    /**
     * Unlike the timeout and charging dialogs this one can be cancelled. It also stops the timeout
     * so the two dialogs cannot stack.
     */
    override fun showDisConnectDialog() {
        ConfirmDialog(getContext(),
                      getString(R.string.scale_with_baby_timeout_title),
                      getString(R.string.scale_with_baby_bledisconnect_desc)).apply { setCancelable(true) }
            .setRightButton(getString(R.string.reportbtn)) { _, _ ->
                finish()
            }.show()
        timeoutDisposable?.dispose()
    }

    override fun showChargingDialog() {
        ConfirmDialog(getContext(),
                      getString(R.string.scale_with_baby_timeout_title),
                      getString(R.string.scale_with_baby_charging_desc)).apply { setCancelable(false) }
            .setRightButton(getString(R.string.reportbtn)) { _, _ ->
                finish()
            }.show()
    }

    /**
     * The typeface must be loaded before startTimeoutCountdown, because that call runs initView,
     * which applies the typeface to tvWeight.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.setTranslucentStatus(this)
        SystemBarUtils.setSystemUiFlags(this, true)
        hqNumberTypeface = TypefaceLoader.getAlibabaBold(this)
        startTimeoutCountdown()
        binding.btnSave.setOnClickListener {
            saveBtn(it)
        }
    }

    /**
     * Disposing the timer here keeps showTimeoutDialog from running on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.release()
        timeoutDisposable?.dispose()
    }

    /**
     * 保存记录
     */
    fun saveBtn(v: View) {
        Timber.d("scalebaby:saveBtn click!!!")
        mPresenter.onSave()
    }

    /**
     * Sets only the top margin of the tips image, in pixels. Callers convert from dp first.
     */
    fun setMargin(margin: Int) {
        val params = binding.imgTips.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = margin
        binding.imgTips.layoutParams = params
    }

    /**
     * A non-positive combined weight is shown as it stands. Otherwise the difference goes to the
     * presenter, e.g. combined 70.5 and adult 62.5 give 8.0 to calcChildWeight.
     */
    private fun showBabyWeightResult(manWeight: Float, allWeight: Float, unit: String) {
        if (allWeight <= 0f) {
            binding.tvWeight.text = allWeight.toString()
        } else {
            binding.tvWeight.text = mPresenter.calcChildWeight(allWeight - manWeight).toString()
        }

        // The description always shows the combined weight, which is 0.0 on the first call from
        // showWeightWithDelay.
        val desc = getString(R.string.scale_man_baby_weight_desc, allWeight.toString()) + unit
        binding.tvDesc.text = getTextSpannable(allWeight, desc)
        showUnit(unit)
    }

    /**
     * Finds the weight's toString form inside the text and styles that range: black colour, 36sp
     * size, and a number font or a horizontal squeeze. E.g. 62.5 gives the four characters "62.5".
     */
    fun getTextSpannable(readingWeight: Float, text: String): SpannableString {
        val weightStart = text.indexOf("$readingWeight")
        val textLength = text.length
        val weightLength = "$readingWeight".length
        val spannableString = SpannableString(text)

        // Applies the spans only when the matched range ends within the text.
        if (weightStart + weightLength <= textLength) {
            //设置Spannable
            spannableString.setSpan(ForegroundColorSpan(
                ContextCompat.getColor(this,
                                       R.color.app_text_black)), weightStart, weightStart + weightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //大字体
            spannableString.setSpan(AbsoluteSizeSpan(
                resources.getDimensionPixelSize(R.dimen.textSP36)), weightStart, weightStart + weightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //数字字体
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // TypefaceSpan taking a Typeface object exists only from Android P, hence the
                // version check.
                val typeface = hqNumberTypeface
                if (typeface != null) {
                    spannableString.setSpan(TypefaceSpan(typeface), weightStart, weightStart + weightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Before Android P the number is instead narrowed to 70% width.
                spannableString.setSpan(ScaleXSpan(0.7f), weightStart, weightStart + weightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    /**
     * Resets the screen to the adult-only step. It runs on every countdown start, including the
     * restart from the zero-weight dialog.
     */
    private fun initView() {
        binding.tvWeight.typeface = hqNumberTypeface
        showManWeightView()
    }

    /**
     * Shows the adult weight for one second before moving on. The isFinishing check stops the
     * delayed step from animating a closing activity.
     */
    private fun showWeightWithDelay(manWeight: Float, unit: String) {
        binding.tvWeight.text = manWeight.toString()
        showUnit(unit)
        ActivityStack.getInstance().postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            // Passes 0 as the combined weight, so showBabyWeightResult displays 0.0 until real
            // combined data arrives.
            onShowManBabyWeightResult(manWeight, 0f, unit, true)
        }, 1000)
    }

    /**
     * Order matters: the view is reset and data loading starts before the timer is armed. Nothing
     * else re-arms the timer, so if no result arrives within 60 seconds the timeout dialog
     * appears.
     */
    private fun startTimeoutCountdown() {
        initView()
        mPresenter.loadData()
        Observable.timer(60L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Storing the handle in onSubscribe lets later callbacks and onDestroy cancel this
                // timer.
                override fun onSubscribe(d: Disposable) {
                    timeoutDisposable = d
                }

                // Fires once on the main thread after 60 seconds. It is skipped if the activity is
                // already finishing.
                override fun onNext(t: Long) {
                    if (isFinishing) {
                        return
                    }
                    showTimeoutDialog()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    companion object {
        const val INTENT_KEY_FROM_TYPE = "intent_key_from_type"

        //主页触发
        const val SCALE_BABY_FROM_TYPE_SCALE_MAIN = 888

        //家庭成员触发
        const val SCALE_BABY_FROM_TYPE_FAMILY_MEMBER_MAIN = 777

        /**
         * 启动带娃模式称重
         * @param fromType 从哪个页面触发
         */
        fun start(context: Context, fromType: Int) {
            // The caller's origin travels as an int extra under INTENT_KEY_FROM_TYPE, normally one
            // of the two constants above.
            val starter = Intent(context, ScaleWithBabyActivity::class.java).putExtra(INTENT_KEY_FROM_TYPE, fromType)
            context.startActivity(starter)
        }
    }
}
