/*
 * Base activity that inflates its view binding, builds a presenter and registers it for lifecycle
 * events in onCreate. A subclass that returns true from handleWeighing has its weighing view added
 * to the window's decor view on create, then released and removed on destroy.
 */
package com.fenvatia.scale.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.fenvatia.scale.ui.activity.YmBasicActivity
import weighing.WeighingView

abstract class BaseMVPViewBindingActivity<T : Presenter, VB : ViewBinding> : YmBasicActivity(), LifecycleOwner,
    PresenterHost<Presenter?> {

    /**
     * Throws if read before onCreate assigns the presenter or when createPresenter returned null.
     */
    val mPresenter: T
        get() = presenter!!

    private var presenter: T? = null

    open fun getWeightView(): View? {
        return null
    }

    override fun handleWeighing(): Boolean {
        return false
    }

    protected lateinit var binding: VB

    private fun initBinding() {
        binding = ViewBindingUtil.inflateBinding(this, layoutInflater)
        setContentView(binding.root) // 显式 setContentView
    }

    fun onBackClick(view: View?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before createPresenter, so the binding is ready whenever a presenter is built.
        initBinding()
        presenter = createPresenter()
        presenter?.let { lifecycle.addObserver(it) }
        if (handleWeighing()) {
            val weightView = weighingView
            // The run block returns the decor view, which then adds the weighing view; a null view
            // skips adding.
            weightView?.run {
                window.decorView as ViewGroup
            }?.addView(weightView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handleWeighing()) {
            val weightView = weighingView
            weightView?.run {
                val vp = window.decorView as ViewGroup
                (this as WeighingView).release()
                vp.removeView(this)
            }
        }
    }

    override fun setPresenter(presenter: Presenter?) {
        this.presenter = presenter as T
    }

    /**
     * Read in both onCreate and onDestroy, so an override should return the same view each time
     * for removal to take effect.
     */
    override val weighingView: View?
        get() = getWeightView()

    abstract fun createPresenter(): T?
}
