/*
 * Runs a firmware update for a scale over BLE as an exchange driven by the device's replies.
 * execute looks up the client for the request's MAC, starts a timeout, registers a listener on
 * that client and sends a version query. getCmd parses each reply, and the reply moves the process
 * on. An F0 reply makes loadArrayDataByFile split the file into F2 packets held in byteArrayLists
 * and send a 16-byte F1 header. An F1 reply sends the queued packets one at a time with progress,
 * and an F3 reply stops the timer and reports success; cancel clears isExecuted, which makes the
 * next progress step fail and ends the send chain.
 */
package com.fenvatia.ble.fota

import android.util.Log
import com.fenvatia.ble.bean.BleDeviceBean
import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.ble.core.AbstBlueClient
import com.fenvatia.ble.core.BleCore
import com.fenvatia.ble.util.HexStringUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 *
 * Notes: 体脂秤升级call
 *
 **/

class FOTARealScaleCall(private val request: FOTARequest) : FOTACall {

    private val TAG = "fota"

    /**
     * Found by MAC in execute; used by every send and by the timeout to disconnect.
     */
    private var client: AbstBlueClient? = null
    /**
     * Set by execute under a lock and cleared by cancel; updateProgress reads it to decide whether
     * the packet chain goes on.
     */
    private var isExecuted = false // 升级是否已经开始
    /**
     * Progress is only reported when the truncated percentage differs from this value.
     */
    private var lastProgress = 0 // 上次进度（避免重复回调）
    /**
     * Hex text of the last handled reply; an identical reply that arrives right after it is
     * ignored by the listener.
     */
    private var lastResult : String? = null // 上次结果（避免重复回调）
    private var isDebug = false // 是否是调试环境

    /**
     * Copied from the request in execute before the version query goes out, so they are set by the
     * time an F0 reply builds the header, which carries elements 2 and 3 of each.
     */
    private var hardVerCode = 0 // 硬件版本号 code
    private var hardVerName = 0 // 硬件版本号 name
    /**
     * Held so stopTimeOutRunnable can cancel the pending timeout.
     */
    private var timeoutDisposable: Disposable? = null // FOTA超时线程

    /**
     * Codes returned by getCmd for reply commands F0, F1 and F3.
     */
    private val WHAT_BLE_DEVICE_CHECK = 99 // 设备信息校验
    private val WHAT_BLE_UPGRADE_CHECK = 100 //设备升级校验
    private val WHAT_BLE_UPGRADE_OVER_CHECK = 101 //设备升级成功校验


    /**
     * Error codes passed to fotaListener.onError.
     */
    companion object {
        val ERROR_CANCEL = 400
        val ERROR_SENDHEADDATA = 501
        val ERROR_SENDFILE = 502
        val ERROR_TIMEOUT = 500
    }


    /**
     * 获取状态
     */
    private fun getCmd(value: String?): Int {
        // Fewer than 8 hex characters (four bytes) gives -1. A null value throws at the !!, which
        // in the listener ends in its catch.
        if (value!!.length < 8) return -1

        // Byte 2 of the reply (hex chars 4 and 5) is read as a data length, and a non-hex pair
        // throws NumberFormatException. The string must then hold at least that many bytes: a
        // 20-character reply whose byte 2 is 0A passes, since 20 >= 10 * 2.
        val dataLen = value.substring(4, 6).toInt(16)
        if (value.length >= dataLen * 2) {
            // The command is byte 3 and is only read when the string is longer than four bytes;
            // "F1" there maps to WHAT_BLE_UPGRADE_CHECK. Unknown commands and short data return 0,
            // which matches no branch in the listener.
            if (value.length > 8) {
                val cmd = value.substring(6, 8)
                if ("F1".equals(cmd)) {
                    return WHAT_BLE_UPGRADE_CHECK
                } else if ("F0".equals(cmd)) {
                    return WHAT_BLE_DEVICE_CHECK
                } else if ("F3".equals(cmd)) {
                    return WHAT_BLE_UPGRADE_OVER_CHECK
                }
            }
        } else {
            Log.d(TAG, "positionToInt error data:$value strLength:${value.length} dataLength:${dataLen}")
        }
        return 0
    }

    /**
     *  处理CRC校验
     *
     *  @param data  数据
     *  @param endOffset  去掉末尾的位数
     *  @return CRC 校验
     */
    private fun handleCrcArray(data: ByteArray, endOffset: Int): ByteArray {
        // CRC_XModem runs over all but the last endOffset bytes; the int result becomes four
        // bytes, of which loadArrayDataByFile keeps elements 2 and 3.
        val intCrc = HexStringUtils.CRC_XModem(
            java.util.Arrays.copyOfRange(
                data,
                0, data.size - endOffset
            )
        )
        return HexStringUtils.intTobyteArr(intCrc, 4)
    }

    /**
     *  处理异或校验
     *
     *  @param data  数据
     *  @return 异或 校验
     */
    private fun handleXorArray(data: ByteArray): Byte {
        // The last byte is left out because it is the checksum slot itself; callers pass a full
        // copy of the frame, so the XOR covers every byte before the checksum.
        return HexStringUtils.getXor(java.util.Arrays.copyOfRange(data, 0, data.size - 1))
    }


    /**
     * 读取文件指定位数的数据
     */
    @Throws(IOException::class)
    private fun loadArrayDataByFile(locationFilePath: String, mtu: Int): ByteArray {
        val arrayData: ByteArray

        Log.d(TAG, "加载升级文件:${locationFilePath}")
        // The whole file is read into one array sized by available() with a single read; an
        // IOException from opening or reading goes to the caller.
        val inputStream = FileInputStream(locationFilePath)
        val length = inputStream.available()
        Log.d(TAG, "升级文件大小:${length}")
        arrayData = ByteArray(length)
        try {
            inputStream.read(arrayData, 0, length)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }


        /*
         * 每包内容 = MTU - 头(1) - 包长(1) - 命令(1) - 包序号(2) - 内容长度(2) - 校验(1)
         */
        val eachPackageContentAllLength = mtu - eachPackageCommonSize
        Log.d(TAG, "切割每一包 内容长度:${eachPackageContentAllLength}")
        // For mtu 20 (an MTU of 23 minus 3) each packet carries 12 file bytes. A 100-byte file
        // gives 100 / 12 = 8 with remainder 4, so 9 packets: the last is 8 + 4 = 12 bytes long and
        // the others are 20. A content length of zero makes this division throw
        // ArithmeticException.
        var eachPackNumber = length / eachPackageContentAllLength
        val remainder = length % eachPackageContentAllLength

        //如果模数不为0，分包数量加一
        if (remainder != 0) {
            eachPackNumber++
        }


        // Size of the short last packet, used only when remainder is non-zero; otherwise every
        // packet has eachPackageRealSize.
        val totalPackageRealSize = eachPackageCommonSize + remainder
        val eachPackageRealSize = eachPackageCommonSize + eachPackageContentAllLength

        // The queue is shared with queueSendPackage and refilled on each load, so packets from an
        // earlier load do not remain.
        byteArrayLists.clear()

        Log.d(TAG, "总分包数:${eachPackNumber}  单包长度:${eachPackageRealSize}")
        var i = 0
        // Each pass builds packet i. The frame holds 0x0D, the packet size, command 0xF2, the
        // sequence in bytes 3–4, the content length in 5–6 and the file bytes from offset i times
        // the content length copied in from byte 7. The XOR checksum goes last; the fixed fields
        // and checksum make up the eight common bytes.
        while (i < eachPackNumber) {
            //如果是最后一包
            val packetData: ByteArray = if (i + 1 == eachPackNumber && remainder != 0) {
                ByteArray(totalPackageRealSize)
            } else {
                ByteArray(eachPackageRealSize)
            }

            //头 固定值
            packetData[0] = 0x0D.toByte()
            //包长
            packetData[1] = HexStringUtils.intToByte(packetData.size)
            //命令：文件数据包
            packetData[2] = 0xF2.toByte()
            //包序号
            val sequenceBytes: ByteArray = HexStringUtils.intTobyteArr(i, 4)
            packetData[3] = sequenceBytes[2]
            packetData[4] = sequenceBytes[3]
            //包的内容长度
            val contentLengthBytes: ByteArray = HexStringUtils.intTobyteArr(
               if (i + 1 == eachPackNumber && remainder != 0) remainder else eachPackageContentAllLength , 4
            )
            packetData[5] = contentLengthBytes[2]
            packetData[6] = contentLengthBytes[3]

            //加入包内容
            if (i + 1 == eachPackNumber && remainder != 0) {
                // The last packet copies only the remainder, so the copy stays inside the file
                // array.
                System.arraycopy(
                    arrayData, i * eachPackageContentAllLength,
                    packetData, 7, remainder
                )
            } else {
                System.arraycopy(
                    arrayData, i * eachPackageContentAllLength,
                    packetData, 7, eachPackageContentAllLength
                )
            }
            //校验
            packetData[packetData.size - 1] = handleXorArray(packetData.copyOfRange(0, packetData.size))
           Log.d(TAG, "ALL分包数据:${i}:${HexStringUtils.bytes2Hex(packetData)}")
            // Packets are queued in sequence order, and queueSendPackage sends them in this order.
            byteArrayLists.add(packetData)
            i++
        }

        //校验头
        val dataHead = ByteArray(16)
        //头 固定值
        dataHead[0] = 0x0D.toByte()
        //包长
        dataHead[1] = HexStringUtils.intToByte(dataHead.size)
        //命令：固件文件大小
        dataHead[2] = 0xF1.toByte()
        //文件大小
        val byteFileLen: ByteArray = HexStringUtils.intTobyteArr(length, 4)
        // The header holds 0x0D, 16, command 0xF1, the file length in bytes 3–6, the CRC in 7–8,
        // the packet count in 9–10, hardVerCode in 11–12, hardVerName in 13–14 and the XOR in 15.
        // Only the length keeps all four elements of intTobyteArr, and an empty file still yields
        // a header with a count of zero.
        dataHead[3] = byteFileLen[0]
        dataHead[4] = byteFileLen[1]
        dataHead[5] = byteFileLen[2]
        dataHead[6] = byteFileLen[3]
        //CRC校验
        val crcArr = handleCrcArray(arrayData, 0)
        dataHead[7] = crcArr[2]
        dataHead[8] = crcArr[3]
        //分包数量
        val bytePackNum: ByteArray = HexStringUtils.intTobyteArr(eachPackNumber, 4)
        dataHead[9] = bytePackNum[2]
        dataHead[10] = bytePackNum[3]
        //硬件编号
        val byteVerCode: ByteArray = HexStringUtils.intTobyteArr(hardVerCode, 4)
        dataHead[11] = byteVerCode[2]
        dataHead[12] = byteVerCode[3]
        //softVer
        val byteVerName: ByteArray = HexStringUtils.intTobyteArr(hardVerName, 4)
        dataHead[13] = byteVerName[2]
        dataHead[14] = byteVerName[3]
        //校验
        dataHead[dataHead.size - 1] = handleXorArray(dataHead.copyOfRange(0, dataHead.size))
        Log.d(TAG, "读取文件，校验头内容：${HexStringUtils.bytes2Hex(dataHead)}")
        // Only the header is returned; the packets stay in byteArrayLists until the device's F1
        // reply.
        return dataHead
    }


    /**
     * 发送队列
     */
    private var byteArrayLists: ArrayList<ByteArray> = ArrayList(); // 分包数据队列
    private val eachPackageCommonSize = 8; // 包的头和公共内容

    /**
     * fromIterable emits all packets at once, delay shifts them together by one second, and
     * concatMap subscribes to one send at a time. Each packet therefore waits for the previous
     * send, progress step and interval to finish, and an error from any step ends the whole chain.
     */
    private fun queueSendPackage(): Observable<Boolean> {
        val allpagSize = byteArrayLists.size
        return Observable.fromIterable(byteArrayLists)
            .delay(1000, TimeUnit.MILLISECONDS)
            .concatMap {
                // indexOf on ByteArray compares by reference, so it finds this packet's own
                // position for progress.
                return@concatMap sendOnePackageInQueue(it, byteArrayLists.indexOf(it),allpagSize)
            }
    }

    /**
     *  发送数据
     */
    private fun sendArray(isResetTimeout: Boolean, sendArray: ByteArray) : Observable<String> {
        // A new FOTASender per call; used for the version query with isResetTimeout true and for
        // the header with false.
        val sender = FOTASender()
        return sender.sendData(sendArray, 80, 5, request.fotaGattCharacteristic, isResetTimeout, client)
    }

    /**
     *  队列，发送第 index 包
     */
    private fun sendOnePackageInQueue(sendArray: ByteArray, index: Int, total : Int): Observable<Boolean> {

        // Only the first packet is logged here; updateProgress logs every one.
        if (index == 0) {
            Log.d(TAG, "sendOnePackageInQueue 发送第${index} 包")
        }

        val sender = FOTASender()
        val delayTime = request.intervalTime // 每包发送间隔
        return sender.sendData(
            sendArray,
            request.retryIntervalTime,
            10,
            request.fotaGattCharacteristic,
            false,
            client
        ).flatMap {// 更新进度
            // updateProgress returns an error once cancel has run, which stops the chain before
            // the next packet. The delay after it holds completion back by intervalTime, and
            // concatMap waits for that before sending the next packet.
            updateProgress(index, total)
        }.delay(delayTime, TimeUnit.MILLISECONDS)// 延迟发下一次的包

    }


    /**
     * 启动fota超时线程
     */
    private fun startTimeOutRunnable(timeOut: Long) {
        // A one-shot timer of timeOut seconds, counted from execute. If it is not disposed first,
        // it reports ERROR_TIMEOUT and disconnects the device by MAC on the main thread. Only
        // cancel and the F3 success reply dispose it.
        io.reactivex.Observable.just(true).delay(timeOut, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FOTAObserver<Boolean>() {

                override fun onNext(next: Boolean) {
                    if (next) {
                        /*延时之后*/
                        if (request.fotaListener != null) {
                            request.fotaListener!!.onError(
                                ERROR_TIMEOUT,
                                "SendData Timeout!"
                            )
                        }
                        val bean = BleDeviceBean()
                        bean.bleAddr = request.deviceMac
                        client?.disconnect(bean)
                    }
                }

                // Storing the disposable here is what lets stopTimeOutRunnable cancel the timer.
                override fun onSubscribe(disposable: Disposable) {
                    timeoutDisposable = disposable
                }
            })

    }

    private fun stopTimeOutRunnable() {
        if (timeoutDisposable != null && !timeoutDisposable!!.isDisposed) {
            timeoutDisposable!!.dispose()
        }
    }


    /**
     * 更新进度
     */
    private fun updateProgress(index: Int, total: Int): Observable<Boolean> {
        var progress = 0
        val current = index + 1

        // Index 2 of 9 gives 3 / 9 * 100 = 33.33, truncated to 33; the last packet gives exactly
        // 100.
        progress = (current.toFloat() / total * 100).toInt()

        Log.d(TAG, "updateProgress 发送第:${index} 包 progress:${progress} main:${Thread.currentThread().name}")

        // Several packets can map to the same percentage; only a change is reported.
        if (lastProgress != progress) {
            lastProgress = progress
            if (null != request.fotaListener) {
                request.fotaListener!!.onProgress(progress)
            }
        }
        // The message "cancel upgrade" is matched in execute to tell a cancel from a send failure.
        return if (isExecuted) {
            io.reactivex.Observable.just(true)
        } else {
            Observable.error(Throwable("cancel upgrade"))
        }
    }


    /**
     * 取消fota(停止文件发送）
     */
    override fun cancel() {
        // A packet already being sent finishes, and the chain stops at the next updateProgress.
        isExecuted = false
        stopTimeOutRunnable()
    }


    /**
     * 开始fota
     */
    override fun execute() {
        // Only the check and set of isExecuted are locked, so a second call on the same instance
        // throws here; clone gives a fresh call.
        synchronized(this) {
            if (isExecuted) {
                throw IllegalStateException("FOTA:fotacall already executed!!")
            }
            isExecuted = true
        }

        if (!File(request.filePath).exists()) {
            throw IllegalStateException("FOTA:localFile does not exist")
        }

        // BleCore is asked for the client by MAC; if there is none, execute throws after
        // isExecuted has already been set.
        val client = BleCore.getInstance().getClient(request.deviceMac)
        this.client = client
        if (client == null) {
            throw java.lang.IllegalStateException("FOTA:fotaClient does not exist!!!")
        }
        if (client == null) return

        // The timer starts before the listener is set, so the whole exchange, including every wait
        // for replies, counts toward request.timeout.
        startTimeOutRunnable(request.timeout)

        // Handles every response from the client: successful ones are parsed as device replies,
        // and the others go to onBleResponse.
        client.setFotaConnectlistener {
            if (it.code == BleResponse.BleResponseCode.SUCCESS) {
                if (it.bean == null || it.bean?.characteristic == null) return@setFotaConnectlistener // 没有返回结果，则等待

                val reply = HexStringUtils.byteToStr(it.bean?.characteristic?.value)
                // Only back-to-back duplicates are dropped, since lastResult holds a single reply.
                if (reply == lastResult) return@setFotaConnectlistener // 结果一样，不处理
                lastResult = reply

                try {
                    // Any exception from parsing, or from loading the file below, lands in the
                    // catch at the end and is only printed.
                    val state = getCmd(reply)
                    if (state == WHAT_BLE_UPGRADE_CHECK) {
                        // 固件升级包
                        Log.d(TAG, "开始发包任务!!!")
                        // Runs when the device answers the header with F1.
                        queueSendPackage().subscribe(object : FOTAObserver<Boolean>() {
                            override fun onNext(next: Boolean) {
                                if (next) {
                                    Log.d(TAG, "queueSendPackage 发包完成")
                                }
                            }

                            override fun onError(throwable: Throwable) {
                                Log.e(TAG, "queueSendPackage 发包异常：${throwable.message}")

                                if (throwable.message.equals("cancel upgrade")) {
                                    if (request.fotaListener != null) {
                                        request.fotaListener!!.onError(
                                                FOTARealCall.ERROR_CANCEL, throwable.message.toString()
                                        )
                                    }
                                } else {
                                    if (request.fotaListener != null) {
                                        request.fotaListener!!.onError(
                                                ERROR_SENDFILE, throwable.message.toString()
                                        )
                                    }
                                }


                                // On any send error, cancel clears isExecuted and stops the timer.
                                cancel()
                            }
                        })
                    } else if (state == WHAT_BLE_DEVICE_CHECK) {
                        // 设备信息 request
                        Log.d(
                            TAG,
                            "收到设备信息，解析版本号！!!! ${reply}"
                        )
                        // An F0 reply of 16 hex characters (eight bytes) or fewer is ignored.
                        if (reply.length <= 16) return@setFotaConnectlistener // 没有返回结果，则等待


                        if (client != null) {
                            // loadArrayDataByFile runs right away on this thread, before the
                            // subscription, so the packet queue is filled before the header goes
                            // out; the mtu passed is the client's MTU minus 3.
                            Observable.just(loadArrayDataByFile(request.filePath, client.currentMtu - 3))
                                .flatMap { sendArray(false, it) }
                                .subscribe(object : FOTAObserver<String>() {
                                    override fun onNext(next: String) {
                                        if (next.isNotEmpty()) {
                                            Log.d(TAG, "sendHeadArray 成功！")
                                        }
                                    }

                                    // A header send failure is only reported; the timer keeps
                                    // running.
                                    override fun onError(throwable: Throwable) {
                                        Log.d(TAG, "sendHeadArray throwable error！！" + throwable.message)
                                        if (request.fotaListener != null) {
                                            request.fotaListener!!.onError(
                                                ERROR_SENDHEADDATA, throwable.message.toString()
                                            )
                                        }
                                    }

                                })
                        }

                    } else if (state == WHAT_BLE_UPGRADE_OVER_CHECK) {
                        // 固件升级成功
                        Log.d(
                            TAG,
                            "升级成功！！ success!!!!!! ${reply}"
                        )

                        // Besides cancel, this is the only path that stops the timeout.
                        stopTimeOutRunnable()
                        if (request.fotaListener != null) {
                            request.fotaListener!!.onSuccess()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (request.fotaListener != null) {
                    request.fotaListener!!.onBleResponse(it)
                }
            }
        }

        // Set before the version query goes out, so the header built on the F0 reply carries them.
        hardVerCode = request.versionCode
        hardVerName = request.versionName

        // 0d 05 f0 00 + 异或校验
        val versionQuery = ByteArray(5)
        // Version query frame: 0x0D, length 5, command 0xF0, a zero byte and the XOR of the first
        // four bytes.
        versionQuery[0] = 0x0d.toByte()
        versionQuery[1] = HexStringUtils.intToByte(versionQuery.size)
        versionQuery[2] = 0xf0.toByte()
        versionQuery[3] = HexStringUtils.intToByte(0)
        versionQuery[versionQuery.size - 1] = handleXorArray(versionQuery.copyOfRange(0, versionQuery.size))

        // The device's F0 reply is handled by the listener above; this subscription only logs.
        sendArray(true, versionQuery)?.subscribe({
            Log.d(TAG, "sendVersionArray data!" + it)
        }, {
            Log.e(TAG, "sendVersionArray error：" + it.message)
        })
    }

    override fun clone(): FOTACall {
        // A new call on the same request with fresh state, so the upgrade can run again after this
        // instance has executed.
        return FOTARealScaleCall(request = request)
    }
}
