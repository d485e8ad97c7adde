/*
 * Shows the scale's state as an icon and text in one view and keeps it current. check runs
 * PermissionChecker, which calls back one permission result. Only when everything is granted does
 * ScaleDeviceChecker choose between broadcast, connecting and connected. Every result goes through
 * show, which also records state, and a tap then acts on that state. Checks run on resume and on
 * link-changing codes from the shared dispatcher, which is listened to only while the view exists.
 */
package com.fenvatia.scaleen.ui.scale.home.view

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import weightscale.ble.callback.DefaultCallback

/**
 * The scale's state in a line of the home's head card: no scale, Bluetooth or location off,
 * connecting, connected, or a broadcast scale to step on. It checks again when the screen comes
 * back and whenever the link to the scale changes; a tap asks for what is missing.
 */
class BleStatusFragment : Fragment(), PermissionCheckCallback, ScaleDeviceCheckCallback {

    private var iconView: ImageView? = null
    private var textView: TextView? = null
    private var state = STATE_NONE

    /**
     * Only codes that change the link or Bluetooth's on/off state trigger a new check, posted
     * through ActivityStack; all other codes are ignored.
     */
    private val linkListener = object : DefaultCallback() {
        override fun handleResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode) {
            when (code) {
                BleResponse.BleResponseCode.BLEDISCOVERED, BleResponse.BleResponseCode.BLEGATTSUCCESS, BleResponse.BleResponseCode.DISCONNECT,
                BleResponse.BleResponseCode.BLEOFF, BleResponse.BleResponseCode.BLEON ->
                    ActivityStack.getInstance().post { check() }
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ble_status, container, false)
        iconView = view.findViewById(R.id.ble_status_icon)
        textView = view.findViewById(R.id.ble_status_text)
        view.setOnClickListener { onStatusClick() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added here and removed in onDestroyView, so link events start no check while the view is
        // gone.
        ScaleDataInterceptor.dispatcher.addListener(linkListener)
    }

    override fun onResume() {
        super.onResume()
        check()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScaleDataInterceptor.dispatcher.removeListener(linkListener)
        // Cleared with the view; a late result still updates state but changes nothing on screen,
        // since show uses safe calls.
        iconView = null
        textView = null
    }

    /** Checks permissions first, then the bound scale. */
    fun check() {
        // A fragment without a context does nothing.
        val context = context ?: return
        PermissionChecker(context).checkPermissions(this)
    }

    /**
     * The last state shown, or STATE_NONE before any check has reported.
     */
    fun getState(): Int = state

    private fun show(newState: Int, textRes: Int, connected: Boolean) {
        state = newState
        textView?.setText(textRes)
        // Broadcast and connected get the connected icon; connecting still shows the disconnected
        // one.
        iconView?.setImageResource(if (connected) R.drawable.scale_ble_status_connected else R.drawable.scale_ble_status_disconnected)
    }

    private fun onStatusClick() {
        val activity = activity ?: return
        when (state) {
            // The system asks the user to turn Bluetooth on.
            STATE_BLE_OFF -> startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            STATE_LOCATION -> {
                val context = requireContext()
                // With the scan permission already granted, location itself must be off, so its
                // settings open. Otherwise the permission is asked for: BLUETOOTH_SCAN from API
                // level S on, fine location before.
                if (PermissionChecker(context).hasScanPermission(context)) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else {
                    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN
                    else Manifest.permission.ACCESS_FINE_LOCATION
                    activity.requestPermissions(arrayOf(permission), REQUEST_SCAN_PERMISSION)
                }
            }
            else -> check()
        }
    }

    override fun onNoDevice() = show(STATE_NO_DEVICE, R.string.scale_ble_status_no_device, false)

    override fun onBluetoothOff() = show(STATE_BLE_OFF, R.string.scale_ble_status_ble_off, false)

    override fun onLocationUnavailable() = show(STATE_LOCATION, R.string.scale_ble_status_location_off, false)

    /**
     * Only after the permission check passes is the bound scale checked, which ends in one of the
     * three device callbacks.
     */
    override fun onPermissionsGranted() {
        val context = context ?: return
        ScaleDeviceChecker(context).checkDevice(this)
    }

    override fun onBroadcastDevice() = show(STATE_BROADCAST, R.string.scale_ble_status_broadcast, true)

    /**
     * A scale the app connects to that is not connected yet shows as connecting.
     */
    override fun onDeviceChecked() = show(STATE_CONNECTING, R.string.scale_ble_status_connecting, false)

    override fun onBleDeviceConnected() = show(STATE_CONNECTED, R.string.scale_ble_status_connected, true)

    companion object {
        const val STATE_NONE = 0
        const val STATE_NO_DEVICE = 1
        const val STATE_BLE_OFF = 2
        const val STATE_LOCATION = 3
        const val STATE_BROADCAST = 4
        const val STATE_CONNECTING = 5
        const val STATE_CONNECTED = 6

        // Request code of the permission dialog; the result goes back to the activity that asked
        // for it.
        private const val REQUEST_SCAN_PERMISSION = 0x51
        private const val ARG_TYPE = "type"

        /** type: where the status shows (1: the scale home). */
        @JvmStatic
        fun newInstance(type: Int): BleStatusFragment = BleStatusFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }
    }
}
