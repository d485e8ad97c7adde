/*
 * Looks again for a bound scale, showing a status, a countdown and a retry button.
 * NewBindPresenter does the search and calls back showSuccessFragment, showFailFragment and
 * refreshCountDownText. Success opens the Wi-Fi binding and closes this screen; failure shows
 * retry.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenvatia.scale.ui.base.BaseMVPActivity
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.logic.ScalesBean
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.BindWifiActivity
import com.fenvatia.scaleen.ui.view.CustomTitleView

/**
 * Sets a bound scale's Wi-Fi anew: first finds the scale (a countdown while searching), then on
 * a match goes on to the Wi-Fi binding; on a failure the search can be tried again.
 */
class NewBindMainActivity : BaseMVPActivity<NewBindPresenter>(), BindContract.BindView {

    private var scalesBean: ScalesBean? = null
    private lateinit var statusText: TextView
    private lateinit var countDownText: TextView
    private lateinit var retryButton: TextView

    override fun getLayoutId(): Int = R.layout.activity_new_bind_main

    override fun createPresenter(): NewBindPresenter = NewBindPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null; the presenter then reports a failure at once.
        scalesBean = intent.getSerializableExtra(EXTRA_SCALE) as ScalesBean?
        findViewById<CustomTitleView>(R.id.new_bind_title)!!.setTitleResource(getString(R.string.bind_weight_title))
        statusText = findViewById<TextView>(R.id.new_bind_status)!!
        countDownText = findViewById<TextView>(R.id.new_bind_countdown)!!
        retryButton = findViewById<TextView>(R.id.new_bind_retry)!!
        // Retry runs the same search again, and the presenter cancels the previous call first.
        retryButton.setOnClickListener { search() }
        search()
    }

    private fun search() {
        // Each search hides retry and shows the countdown until a result comes.
        retryButton.visibility = View.GONE
        countDownText.visibility = View.VISIBLE
        statusText.text = getString(R.string.scale_ble_status_connecting)
        presenter.onScaleSelected(scalesBean, FROM_DEVICE_INFO)
    }

    override fun onDestroy() {
        // Released before super, so the search, the countdown and the link listener stop with the
        // screen.
        presenter.release()
        super.onDestroy()
    }

    override fun getFragmentActivity(): FragmentActivity = this

    override fun isActivityFinishing(): Boolean = isFinishing

    /**
     * Reached from a link match or an already connected scale; the text is set, then the Wi-Fi
     * step opens and this screen finishes.
     */
    override fun showSuccessFragment(deviceName: String) {
        countDownText.visibility = View.GONE
        statusText.text = getString(R.string.bind_weight_succ_desc, deviceName)
        goResetWifi()
    }

    override fun showFailFragment(msg: String) {
        countDownText.visibility = View.GONE
        statusText.text = msg
        // Retry appears only after a failure.
        retryButton.visibility = View.VISIBLE
    }

    override fun refreshCountDownText(time: String) {
        countDownText.text = time
    }

    override fun goResetWifi() {
        BindWifiActivity.toActivity(this)
        finish()
    }

    override fun getContext(): Context = this

    /**
     * A null message shows nothing.
     */
    override fun showMsg(msg: String?) {
        if (msg != null) {
            showToast(msg)
        }
    }

    override fun showLoading() {
        showLoadDialog(false)
    }

    override fun hideLoading() {
        hideLoadDialog()
    }

    companion object {
        private const val EXTRA_SCALE = "scalesBean"
        private const val FROM_DEVICE_INFO = 1

        @JvmStatic
        fun start(context: Context, scalesBean: ScalesBean?) {
            context.startActivity(Intent(context, NewBindMainActivity::class.java).putExtra(EXTRA_SCALE, scalesBean))
        }
    }
}
