/*
 * Checks a scale's firmware against the server, fetches and stores a new package when one is
 * offered, unzips it, and reports upgrade outcomes. checkUpgrade reads the stored version for a
 * Bluetooth address and queries the server. prepareDownload then reuses a stored file with a
 * matching MD5, downloads it through fetchFirmwarePackage and verifyAndSaveFirmware, or re-saves
 * the existing record; each path emits one Boolean. UpgradeCheckObserver receives that Boolean on
 * the main thread and, on true, unzips the stored package. The per-address upgrade record in the
 * upgrade preferences is the shared state: prepareDownload and verifyAndSaveFirmware write it, and
 * unzipFirmware reads its path.
 */
package com.fenvatia.scaleen.ui.scale.setting.fota

import android.content.Context
import android.util.Log
import com.fenvatia.scale.common.DisposableErrorObserver
import com.fenvatia.scale.common.FDJsonUtil
import com.fenvatia.scale.common.HttpResponse
import com.fenvatia.scale.lib.util.FileUtils2
import com.fenvatia.scale.lib.util.Md5Utils
import com.fenvatia.scale.lib.util.StringHelper
import com.fenvatia.scale.lib.util.ZipUtil
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean
import com.fenvatia.scale.logic.bean.LocalDevicesBean
import com.fenvatia.scale.ui.base.BasePresenter
import com.fenvatia.scaleen.logic.http.app.AppHttpService
import com.fenvatia.scaleen.ui.rope.RopeHttpService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.fenvatia.utils.log.LogManager
import appdata.AppDataManager
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class FirmwareUpgradeChecker : BasePresenter() {

    /**
     * Emits true only when the server's result code is 0, via mapUpgradeResult; nothing is sent
     * here, so the caller must subscribe.
     */
    fun reportUpgradeResult(
            bleName: String,
            bleAddr: String,
            currentVer: Int,
            upgradeId: Int,
            startTime: Int,
            status: Int,
            duration: Int,
            errorDesc: String
    ): Observable<Boolean> {
        Timber.d("开始固件更新 结果上报！")
        return getService(AppHttpService::class.java)
                .reportUpgradeResult(bleName, bleAddr, currentVer, upgradeId, startTime, status, duration, errorDesc)
                .flatMap { mapUpgradeResult(it) }
                .subscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(getObservable())
    }

    fun checkUpgrade(context: Context, bleAddr: String, bleName: String) {
        val localBean: LocalDevicesBean = AppDataManager.getInstance().getUpgradePreferences()
                .getLocalDevice(bleAddr)
        // Without a stored version code there is nothing to compare against, so no request is
        // made.
        if (localBean.versionCode.isNullOrEmpty()) {
            Timber.e("fota:versioncode null,don't checkUpgrade!")
            return
        }
        val versioncode: Int = localBean.versionCode.toInt()
        Timber.d("fota:开始检查固件更新！code:$versioncode bleaddr:$bleAddr bleName:$bleName")
        // Network work runs on the getObservable() scheduler; the single Boolean and any error go
        // to UpgradeCheckObserver on the main thread.
        getService(AppHttpService::class.java)
                .checkUpgradeMessageV1(versioncode, bleAddr, bleName)
                .flatMap { extractUpgradeBean(this, context, bleAddr, it) }
                .subscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(getObservable())
                .subscribe(UpgradeCheckObserver(context, this, bleAddr))
    }

    /**
     * The presenter argument is the checker itself at the one call site shown, so the response
     * data goes straight into this instance's prepareDownload.
     */
    private fun extractUpgradeBean(
            presenter: FirmwareUpgradeChecker,
            context: Context,
            bleAddr: String,
            response: HttpResponse<HardwareUpgradeBean>
    ): Observable<Boolean> {
        val bean = response.data
        return presenter.prepareDownload(context, bean, bleAddr)
    }

    // Reuses a stored firmware file with the same MD5 if it still exists, otherwise downloads it
    private fun prepareDownload(context: Context, bean: HardwareUpgradeBean, mac: String): Observable<Boolean> {
        LogManager.getInstance().debug("fota", "download upgradeBean:$bean")
        val storedBean: HardwareUpgradeBean? = AppDataManager.getInstance().getUpgradePreferences().getUpgradeBean(mac)
        LogManager.getInstance().debug("fota", "download tempbean:$storedBean")
        // Sets the address on the new bean before branching, so it is already on the record if a
        // download follows.
        bean.mac = mac
        // A new package counts as offered only when both URL and MD5 are present. For example, if
        // the stored MD5 equals the offered one and the stored file still exists, the record is
        // re-saved with isUpdate false and no download happens.
        return if (StringHelper.isNotNullOrEmpty(bean.hexFileUrl) && StringHelper.isNotNullOrEmpty(bean.fileMD5)) {
            if (storedBean != null && storedBean.fileMD5 == bean.fileMD5) {
                val file = File(storedBean.path)
                if (file.exists() && file.isFile) {
                    storedBean.isUpdate = false
                    AppDataManager.getInstance().getUpgradePreferences()
                            .saveUpgradeBean(FDJsonUtil.toJsonString<Any>(storedBean), mac)
                    LogManager.getInstance().debug("fota", "更新数据文件，本地有了....")
                    Observable.just(true)
                } else {
                    LogManager.getInstance().error("nora", "本地文件被删除....重新下载")
                    downloadFirmware(context, bean, mac)
                }
            } else {
                LogManager.getInstance().debug("fota", "本地开始下载新固件....")
                downloadFirmware(context, bean, mac)
            }
        } else {
            // Nothing offered: an existing record with an MD5 is re-saved with isUpdate true. True
            // is emitted either way, so the observer still unzips whatever package is stored.
            if (storedBean != null && StringHelper.isNotNullOrEmpty(storedBean.fileMD5)) {
                storedBean.isUpdate = true
                LogManager.getInstance().debug("fota", "未检查到新固件.....")
                AppDataManager.getInstance().getUpgradePreferences()
                        .saveUpgradeBean(FDJsonUtil.toJsonString<Any>(storedBean), mac)
            }
            Observable.just(true)
        }
    }

    /**
     * Wraps the URL in an Observable so the download starts only when the chain is subscribed.
     */
    private fun downloadFirmware(context: Context, bean: HardwareUpgradeBean, mac: String): Observable<Boolean> =
        Observable.just(bean.hexFileUrl)
                .flatMap { url -> fetchFirmwarePackage(this, bean, context, mac, url) }

    class UpgradeCheckObserver(
            context: Context,
            private val checker: FirmwareUpgradeChecker,
            private val bleAddr: String
    ) : DisposableErrorObserver<Boolean>(context) {

        override fun onNext(t: Boolean) {
            handleCheckResult(t)
        }

        override fun onError(throwable: Throwable) {
            Timber.d("fota:检查固件 Throwable！" + throwable.localizedMessage)
        }

        /**
         * Only true triggers the unzip; the second log line runs for both values.
         */
        fun handleCheckResult(check: Boolean) {
            if (check) {
                Timber.d("fota:检查固件更新完成！")
                runDecodeAfterCheck(checker, bleAddr)
            }
            Timber.d("fota:检查固件更新完成111！")
        }
    }

    // Unzips the stored firmware package into the directory that contains it
    private fun unzipFirmware(bleaddr: String) {
        val storedBean = AppDataManager.getInstance().getUpgradePreferences().getUpgradeBean(bleaddr)
        if (storedBean != null) {
            Timber.d("fota:decodeZipFile 检查固件更新完成，，，，，！")
            val filePath = storedBean.path
            // Takes the directory part of the stored path, e.g. ".../upgrade/abc/abc" gives
            // ".../upgrade/abc", so the archive extracts beside itself.
            val outputDir = filePath.substring(0, filePath.lastIndexOf("/"))
            // Unzip failures are caught and printed, so they never reach the observer's onError.
            try {
                Timber.d("fota:ouputfile:$outputDir")
                ZipUtil.unzip(filePath, outputDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun verifyAndSaveFirmware(
            context: Context,
            bean: HardwareUpgradeBean,
            dataBytes: ByteArray,
            bleAddr: String
    ): Observable<Boolean> {
        LogManager.getInstance().debug("fota", "checkAndSave checkAndSave")
        // An empty download yields false and leaves the stored record untouched.
        if (dataBytes.isEmpty()) {
            Timber.e("nora:checkAndSave inputstream null")
            return Observable.just(false)
        }
        val upgradeDir = File(context.getExternalFilesDir(null)!!.absolutePath + "/scalehub/upgrade/")
        // The file lives at upgrade/<md5>/<md5>, so each firmware version gets its own folder.
        val filePath: String = context.getExternalFilesDir(null)!!.absolutePath +
                "/scalehub/upgrade/" + bean.fileMD5 + "/" + bean.fileMD5
        val file = File(filePath)
        // The MD5 comes from the server and is used in the path. A value like "../x" resolves to
        // .../scalehub/x, which fails the check and yields false.
        if (!isInsideDir(upgradeDir, file)) {
            Timber.e("nora:checkAndSave fileDir outside upgrade dir")
            return Observable.just(false)
        }
        if (!file.exists()) {
            Log.i("Log", "fileDir is no exists!")
            // Only the parent folder is created; if mkdirs fails, false is emitted before any
            // write.
            if (!file.parentFile!!.exists() && !file.parentFile!!.mkdirs()) {
                Timber.e("nora:checkAndSave fileDir.mkdirs() false")
                return Observable.just(false)
            }
        }
        LogManager.getInstance().debug("fota", "downloadByUrl byteStream start writefile " + bean.fileMD5)
        val inputStream: InputStream = ByteArrayInputStream(dataBytes)
        // The Boolean from this call alone decides whether the record is updated.
        val isWriteOk: Boolean = FileUtils2.saveStreamVerifyMd5(inputStream, filePath, bean.fileMD5)
        if (isWriteOk) {
            LogManager.getInstance().debug("fota", "downloadByUrl MD5 check!")
            // Stores the path, clears isUpdate and sets the address; unzipFirmware later reads
            // this path from the saved JSON.
            bean.run {
                path = filePath
                isUpdate = false
                mac = bleAddr
            }
            AppDataManager.getInstance().getUpgradePreferences()
                    .saveUpgradeBean(FDJsonUtil.toJsonString<Any>(bean), bleAddr)
            return Observable.just(true)
        } else {
            LogManager.getInstance().debug("fota", "downloadByUrl MD5 check error!")
            return Observable.just(false)
        }
    }

    /**
     * The trailing separator stops sibling folders from matching: base "/a/upgrade" becomes
     * "/a/upgrade/", so "/a/upgrade2/f" is rejected. Canonical paths resolve ".." before
     * comparing.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath + File.separator
        return target.canonicalPath.startsWith(basePath)
    }

    companion object {

        /**
         * Only a result code of exactly 0 counts as success.
         */
        private fun mapUpgradeResult(response: HttpResponse<*>): Observable<Boolean> =
                Observable.just(response.result.code == 0)

        private fun runDecodeAfterCheck(checker: FirmwareUpgradeChecker, bleAddr: String) {
            checker.unzipFirmware(bleAddr)
        }

        /**
         * Downloads bean.hexFileUrl through RopeHttpService, reads the body into a byte array,
         * then verifies and saves it. The result is false for an empty body or a failed check.
         */
        private fun fetchFirmwarePackage(
                checker: FirmwareUpgradeChecker,
                bean: HardwareUpgradeBean,
                context: Context,
                mac: String,
                url: String
        ): Observable<Boolean> = checker.getService(RopeHttpService::class.java)
                .downloadWatchpackage(bean.hexFileUrl)
                .map { readResponseBytes(it) }
                .flatMap { bytes -> verifyDownloadedBytes(checker, context, bean, mac, bytes) }

        private fun verifyDownloadedBytes(
                checker: FirmwareUpgradeChecker,
                context: Context,
                bean: HardwareUpgradeBean,
                mac: String,
                bytes: ByteArray
        ) = checker.verifyAndSaveFirmware(context, bean, bytes.copyOf(), mac)

        /**
         * Reads the whole response stream into memory, passing 8192 as the second argument.
         */
        private fun readResponseBytes(body: ResponseBody) =
                Md5Utils.readStreamToBytes(body.byteStream(), 8192)
    }
}
