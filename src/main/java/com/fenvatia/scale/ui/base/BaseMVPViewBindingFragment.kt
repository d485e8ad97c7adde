/*
 * Builds a Fragment's view by inflating its ViewBinding through ViewBindingUtil in onCreateView,
 * and keeps the presenter handed over by setPresenter. It clears the binding and raises the
 * hasDestory flag in onDestroy. It also offers toast helpers that only show while the activity is
 * attached and not finishing.
 */
package com.fenvatia.scale.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class BaseMVPViewBindingFragment<T : Presenter, VB : ViewBinding> : Fragment(),
    PresenterHost<Presenter>, LifecycleOwner {
    lateinit var mPresenter: T

    private var _binding: VB? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroy, because
     * _binding is null at those times.
     */
    val binding: VB get() = _binding!!

    protected var hasDestory = false

    fun isHasDestory(): Boolean = hasDestory

    open fun onVisibleChanged(isLarge: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ViewBindingUtil.inflateBinding(this, inflater, container, false)
        hasDestory = false
        return _binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        hasDestory = true
        _binding = null
    }


    override fun setPresenter(presenter: Presenter?) {
        this.mPresenter = presenter as T
    }

    open fun showToast(showText: String?) {
        // No toast appears when the activity is detached or finishing, or when the text is null.
        if (activity != null && !activity!!.isFinishing && showText != null) {
            Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show()
        }
    }

    open fun showText(resId: Int) {
        // resources is read only after the activity check, because reading it needs an attached
        // fragment.
        if (activity != null && !activity!!.isFinishing) {
            val string = resources.getString(resId)
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        }
    }
}
