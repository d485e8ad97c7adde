/*
 * Checks a rope device's firmware against the server, downloads and MD5-verifies a new image,
 * caches its metadata per user and device, and reports upgrade results. checkUpgrade starts the
 * chain: it reads the device's stored version, asks AppHttpService for an upgrade, and hands the
 * answer to downloadFirmware. downloadFirmware either reuses the cached file or calls
 * downloadFromUrl and then checkAndSaveFirmware. That work runs on the io scheduler;
 * UpgradeCheckObserver then runs on the main thread, may unzip the saved file, and posts the MAC
 * as a sticky event. All persistent state lives in the UpgradeCache companion, keyed by login user
 * id and MAC.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import android.content.Context
import android.os.Environment
import android.util.Log
import com.fenvatia.scale.common.DisposableErrorObserver
import com.fenvatia.scale.common.FDJsonUtil
import com.fenvatia.scale.lib.util.FileUtils2
import com.fenvatia.scale.lib.util.Md5Utils
import com.fenvatia.scale.lib.util.StringHelper
import com.fenvatia.scale.lib.util.ZipUtil
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean
import com.fenvatia.scale.ui.base.BasePresenter
import com.fenvatia.scaleen.MainApplication
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.logic.http.app.AppHttpService
import com.fenvatia.scaleen.ui.rope.RopeDataHolders
import com.fenvatia.scaleen.ui.rope.RopeHttpService
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import com.fenvatia.utils.log.LogManager
import org.greenrobot.eventbus.EventBus
import com.fenvatia.scaleen.common.PreferenceUtils
import timber.log.Timber

class RopeUpgradeManager : BasePresenter() {

    /**
     * Writes the downloaded bytes to a per-MD5 path and emits true only when FileUtils2 confirms
     * the MD5. On success it stores the bean (path, isUpdate false, mac) as the cached upgrade
     * JSON and posts an UpgradeInfoHolder. That stored entry is what downloadFirmware and
     * unzipUpgradeFile later read to find the file.
     */
    private fun checkAndSaveFirmware(
        context: Context,
        upgradeBean: HardwareUpgradeBean,
        data: ByteArray,
        mac: String
    ): ObservableSource<out Boolean>? {
        LogManager.getInstance().debug("jdoe", "checkAndSave checkAndSave$mac")
        // Empty downloads stop here with false, before any directory or cache entry is touched.
        if (data.isEmpty()) {
            Timber.e("jdoe:checkAndSave inputstream null")
            return Observable.just(false)
        }
        // Stays empty when external storage is not mounted, since the path is only built inside
        // the check below.
        var fileDir = ""
        val bean = UpgradeCache.getLocalDevicesBean(MainApplication.mContext, mac)
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // isNodic devices keep a .zip under dfuupgrade. Others use ropeupgrade/<md5>/<md5>, so
            // with MD5 "abc" the file is .../fenvatia/ropeupgrade/abc/abc.
            if (bean != null && bean.isNodic)
                fileDir =
                    context.getExternalFilesDir(null)!!.absolutePath + "/fenvatia/dfuupgrade/" + upgradeBean.fileMD5 + ".zip"
            else
                fileDir =
                    context.getExternalFilesDir(null)!!.absolutePath + "/fenvatia/ropeupgrade/" + upgradeBean.fileMD5 + "/" + upgradeBean.fileMD5
        }

        val file = File(fileDir)
        if (!file.exists()) {
            Log.i("jdoe", "fileDir is no exists!")
            if (!file.mkdirs()) {
                Timber.e("jdoe:checkAndSave fileDir.mkdirs() false")
                return Observable.just(false)
            }
        }
        LogManager.getInstance().debug("jdoe", "downloadByUrl byteStream start writefile " + upgradeBean.fileMD5)
        // Writing and MD5 checking happen in this one call; a false result leaves the cached
        // upgrade JSON unchanged.
        val result = FileUtils2.saveStreamVerifyMd5(
            data.inputStream(),
            fileDir,
            upgradeBean.fileMD5
        )
        if (result) {
            LogManager.getInstance().debug("jdoe", "downloadByUrl MD5 check !$fileDir")
            upgradeBean.path = fileDir
            upgradeBean.isUpdate = false
            upgradeBean.mac = mac
            // Saved under the mac just set on the bean, so the entry lands under the same key
            // downloadFirmware reads on the next check.
            UpgradeCache.saveUpgradeJson(MainApplication.mContext, FDJsonUtil.toJsonString<Any>(upgradeBean), upgradeBean.mac)
            EventBus.getDefault().post(RopeDataHolders.UpgradeInfoHolder(upgradeBean))
            return Observable.just(true)
        } else {
            LogManager.getInstance().debug("jdoe", "downloadByUrl MD5 check error!")
            return Observable.just(false)
        }
    }


    /**
     * Decides whether a server answer needs a download. With a server URL and MD5, a matching
     * cached MD5 plus an existing cached file gives true without network traffic. A matching MD5
     * whose file is gone, or a different MD5, goes to downloadFromUrl. Without server data, an
     * existing cached bean is re-saved with isUpdate true. Every branch yields an
     * Observable<Boolean>, so the caller's flatMap handles all cases alike.
     */
    private fun downloadFirmware(
        context: Context,
        upgradeBean: HardwareUpgradeBean, deviceName : String,
        mac: String
    ): Observable<Boolean> {
        LogManager.getInstance().debug("jdoe", "download upgradeBean:$upgradeBean")
        return run {
            val cachedBean = UpgradeCache.getUpgradeBean(MainApplication.mContext, mac)
            LogManager.getInstance().debug("jdoe", "download tempbean:${cachedBean?.toString()}")
            // Set before any branch so a bean passed on to downloadFromUrl already carries the
            // device MAC.
            upgradeBean.mac = mac
            //本地无Md5 网络有MD5    本地下载//本地md5 网络md5 比较//比较后本地文件不存在 本地下载//网络无 md5//
            if (StringHelper.isNotNullOrEmpty(upgradeBean.hexFileUrl) && StringHelper.isNotNullOrEmpty(upgradeBean.fileMD5)) {
                // A null cachedBean gives null here, which never equals the non-empty server MD5,
                // so a device with no cache always downloads.
                if (cachedBean?.fileMD5 == upgradeBean.fileMD5) {
                    val cachedFile = File(cachedBean?.path)
                    if (!cachedFile.exists() || !cachedFile.isFile) {
                        LogManager.getInstance().error("jdoe", "本地文件被删除....重新下载")
                        downloadFromUrl(context, upgradeBean, mac)
                    } else {
                        // Marks the cached entry as current and re-saves it; the server's
                        // upgradeBean is not stored in this branch.
                        cachedBean?.isUpdate = false
                        UpgradeCache.saveUpgradeJson(MainApplication.mContext, FDJsonUtil.toJsonString<Any>(cachedBean), mac)
                        LogManager.getInstance().debug("jdoe", "更新数据文件，本地有了....")
                        Observable.just(true)
                    }
                } else {
                    LogManager.getInstance().debug("jdoe", "本地开始下载新固件....")
                    downloadFromUrl(context, upgradeBean, mac)
                }
            } else if (cachedBean != null && StringHelper.isNotNullOrEmpty(cachedBean.fileMD5)) {
                cachedBean.isUpdate = true
                LogManager.getInstance().debug("jdoe", "未检查到新固件.....")
                UpgradeCache.saveUpgradeJson(MainApplication.mContext, FDJsonUtil.toJsonString<Any>(cachedBean), mac)
                Observable.just(true)
            } else{
                Observable.just(true)
            }

        }
    }

    /**
     * Consumes the Boolean from reportUpgradeResult and only logs when the server code was 0.
     */
    class ReportUpgradeObserver(context: Context) : DisposableErrorObserver<Any>(context) {
        override fun onNext(t: Any) {
            t as Boolean
            onSuccess(t)
        }

        override fun onError(e: Throwable) {

        }

        fun onSuccess(t: Boolean) {
            if (t) {
                Timber.d("s上报固件更新完成")
            }
        }
    }

    /**
     * Receives the Boolean from downloadFirmware on the main thread. On true, it unzips the cached
     * file for devices whose name contains neither RopeBleManager tag, including an empty name,
     * and leaves tagged devices' files as saved. It then posts the MAC as a sticky StringHolder so
     * later subscribers still receive it. On false nothing is unzipped or posted.
     */
    class UpgradeCheckObserver(
        context: Context,
        private val bean: LocalDevicesBean,
        private val manager: RopeUpgradeManager,
        private val mac: String
    ) : DisposableErrorObserver<Any>(context) {
        override fun onNext(t: Any) {
            t as Boolean
            onCheckSuccess(t)
        }

        override fun onError(e: Throwable) {
        }

        fun onCheckSuccess(t: Boolean) {
            if (t) {
                // Branch order matters: the first case needs both tags absent, so a name with
                // either tag falls to a log-only case, and only a null or empty name reaches else.
                when {
                    StringHelper.isNotNullOrEmpty(bean.deviceName) && !bean.deviceName.contains(
                        RopeBleManager.getPrimaryDeviceTag()
                    ) && !bean.deviceName.contains(RopeBleManager.getSecondaryDeviceTag()) -> {
                        Timber.d("检查固件更新完成！")
                        manager.unzipUpgradeFile(mac)
                    }
                    StringHelper.isNotNullOrEmpty(bean.deviceName) && bean.deviceName.contains(
                        RopeBleManager.getPrimaryDeviceTag()
                    ) -> Timber.d("检查固件更新完成！")
                    StringHelper.isNotNullOrEmpty(bean.deviceName) && bean.deviceName.contains(
                        RopeBleManager.getSecondaryDeviceTag()
                    ) -> Timber.d("检查固件更新完成！")
                    else -> {
                        Timber.d("检查固件更新完成！")
                        manager.unzipUpgradeFile(mac)
                    }
                }
                EventBus.getDefault().postSticky(RopeDataHolders.StringHolder(mac))
            }
            Timber.d("检查固件更新完成111！")
        }
    }

    /**
     * Extracts the cached upgrade file into the folder that holds it. Without a cached bean it
     * does nothing, and unzip failures are only printed, so callers get no signal.
     */
    private fun unzipUpgradeFile(mac: String) {
        val bean = UpgradeCache.getUpgradeBean(MainApplication.mContext, mac)
        if (bean == null){
            return
        }
        Timber.d("检查固件更新完成，，，，，！")
        val filePath = bean.path
        // Everything before the last slash: a path .../ropeupgrade/abc/abc gives
        // .../ropeupgrade/abc.
        val outputDir = filePath.substring(0, filePath.lastIndexOf("/"))
        try {
            Timber.d("jdoe:ouputfile:$outputDir")
            ZipUtil.unzip(filePath, outputDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The download request is built inside flatMap, so it is made only when the chain is
     * subscribed, on the scheduler chosen by checkUpgrade. The whole body is read into memory in
     * 8192-byte chunks, and a copy of the array is passed to checkAndSaveFirmware.
     */
    private fun downloadFromUrl(context: Context, upgradeBean: HardwareUpgradeBean, mac: String): Observable<Boolean> {
        return Observable.just(upgradeBean.hexFileUrl)
            .flatMap { _ ->
                getService(RopeHttpService::class.java).downloadWatchpackage(upgradeBean.hexFileUrl)
                    .map { Md5Utils.readStreamToBytes(it.byteStream(), 8192) }
                    .flatMap { checkAndSaveFirmware(context, upgradeBean, it.clone(), mac) }
            }
    }


    /**
     * Does nothing unless the device cache has a versionCode. The device name from the same entry
     * is sent to the server, and the observer later uses it to decide whether to unzip.
     */
    fun checkUpgrade(context: Context, bleAddr: String) {
        val localDevicesBean: LocalDevicesBean = UpgradeCache.getLocalDevicesBean(context, bleAddr)
        if (localDevicesBean == null  || localDevicesBean.versionCode.isNullOrEmpty()){
            Timber.e("versioncode null,don't checkUpgrade!")
            return
        }
        // versionCode must be a decimal integer string, e.g. "105" gives 105; any other text makes
        // toInt throw here, before a request is sent.
        val versionCode = localDevicesBean.versionCode!!.toString().toInt()
        Timber.d("开始检查固件更新！versioncode: $versionCode")
        getService(AppHttpService::class.java)
            .checkUpgradeMessageV1(versionCode, bleAddr, localDevicesBean.deviceName)
            .flatMap {
                val upgradeBean = it.data as HardwareUpgradeBean
                downloadFirmware(context, upgradeBean, localDevicesBean.deviceName, bleAddr)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(UpgradeCheckObserver(context, localDevicesBean, this, bleAddr))
    }

    /**
     * Reports an upgrade outcome using the MAC of the currently connected BLE device rather than a
     * passed-in address, and maps the response to true when result.code is 0.
     */
    fun reportUpgradeResult(context: Context, upgradeid : Int, newversion: Int,oldVersion: Int, status: Int) {
        val manager = RopeBleManager.getInstance().getBleManager()
        val userMac = manager.getBleAddr()
        Timber.d("开始固件更新 结果上报！")

        getService(RopeHttpService::class.java).reportUpgradeData(upgradeid, newversion, userMac, oldVersion, status)
            .flatMap {
                Observable.just( it.result.code == 0 )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(ReportUpgradeObserver(context))
    }

    /**
     * Keys are a prefix plus login user id plus MAC with no separator, e.g. uid 7 and MAC AA:BB
     * give key_ropeupgrade_device7AA:BB. Each user therefore keeps separate entries per device,
     * and switching the logged-in user hides the previous user's entries.
     */
    companion object UpgradeCache {
        /** The cache as Java callers name it: RopeUpgradeManager.cache. */
        @JvmField
        val cache = this

        private val dbName = "rope_upgrade_db"
        private val deviceKey = "key_ropeupgrade_device"
        private val dataKey = "key_rope_upgrade_data"

        /**
         * An empty stored string yields a new LocalDevicesBean rather than null.
         */
        fun getLocalDevicesBean(context: Context, macaddress: String): LocalDevicesBean {
            val uid = UserInfoManager.getInstance().loginUserId
            val jsonStr = PreferenceUtils.getString(context, dbName, deviceKey + uid + macaddress)
            if (jsonStr.isEmpty()) return LocalDevicesBean()
            return FDJsonUtil.parseObject(jsonStr, LocalDevicesBean::class.java)
        }

        fun getUpgradeBean(context: Context, mac: String): HardwareUpgradeBean? {
            val uid = UserInfoManager.getInstance().loginUserId
            return FDJsonUtil.parseObject(PreferenceUtils.getString(context, dbName, dataKey + uid + mac), HardwareUpgradeBean::class.java)
        }

        /**
         * True only when the stored upgrade string is non-empty; saveUpgradeJson with its default
         * empty json makes this false.
         */
        fun hasUpgradeBean(context: Context, mac: String): Boolean {
            val uid = UserInfoManager.getInstance().loginUserId
            return StringHelper.isNotNullOrEmpty(PreferenceUtils.getString(context, dbName, dataKey + uid + mac))
        }

        /**
         * Writes under the same key getLocalDevicesBean reads, so the string is later parsed as a
         * LocalDevicesBean; the default empty value makes that getter return a fresh bean.
         */
        fun saveVersionAndMac(context: Context, versionAndMac: String = "", macaddress: String) {
            val uid = UserInfoManager.getInstance().loginUserId
            PreferenceUtils.putString(context, dbName, deviceKey + uid + macaddress, versionAndMac)
        }

        fun saveUpgradeJson(context: Context, json: String = "", mac: String) {
            val uid = UserInfoManager.getInstance().loginUserId
            PreferenceUtils.putString(context, dbName, dataKey + uid + mac, json)
        }
    }
}
