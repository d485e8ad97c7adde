/*
 * Sends a local file to a BLE device as CRC-checked frames, in steps driven by the device's
 * notifications. execute() registers a listener on the device's client, starts a timeout and sends
 * an F0 request. An F0 reply makes the class split the file into F2 data frames and send an F1
 * head frame. An F1 reply starts sending the data frames one after another, and an F3 reply
 * carries the result. Every frame it builds starts with 0x0D, a total-length byte and a command
 * byte, and ends with a two-byte CRC-XModem over the preceding bytes; fields carry the shared
 * state between these steps.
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
 * Des: 升级真实实现类
 */
class FOTARealCall(private val request: FOTARequest) : FOTACall {

    private val TAG = "fota"
    /**
     * Copied from request.versionCode in execute() before the F0 request goes out, and written
     * into bytes 11–12 of the head frame.
     */
    private var hardVerCode = 0                    //包内容 硬件编码号
    /**
     * Copied from request.versionName in execute(), and written into bytes 13–14 of the head
     * frame.
     */
    private var hardVerName = 0                      //包内容 硬件版本号
    /**
     * Filled by loadArrayDataByFile (cleared first) and read by queueSendPackage; each entry is
     * one complete F2 frame, in sequence order.
     */
    private var byteArrayLists = ArrayList<ByteArray>()                  //文件切割后的升级数据包
    /**
     * Internal codes returned by getCmd and switched on in execute(), not bytes sent on the wire:
     * an F0 reply maps to 99, F1 to 100 and F3 to 101.
     */
    private val WHAT_BLE_DEVICE_CHECK = 99//准备升级
    private val WHAT_BLE_UPGRADE_CHECK = 100    //升级中
    private val WHAT_BLE_UPGRADE_OVER_CHECK = 101 //升级结果

    /**
     * Values returned by getSendResult for status byte 01 and 00 of an F3 reply.
     */
    private val WHAT_BLE_SEND_SUCCESS = 1
    private var WHAT_BLE_SEND_ERROR = 0

    /**
     * Last percentage passed to onProgress; because it starts at 0, a computed 0% is never
     * reported.
     */
    private var lastProgress: Int = 0 //显示升级进度条
    /**
     * String of the previous notification; an identical next notification is dropped, so a
     * repeated F1 reply cannot start the send queue twice.
     */
    private var lastResult: String? = null

    /**
     * Fixed overhead of each F2 frame: 7 header bytes (0x0D, length, command, 2 sequence bytes, 2
     * payload-length bytes) plus 2 CRC bytes.
     */
    private val eachPackageCommonSize = 9

    private var isDebug = false

    /**
     * Looked up from BleCore by MAC in execute(); the listener, the timeout disconnect and every
     * send go through it.
     */
    private var client: AbstBlueClient? = null
    /**
     * Set under a lock in execute() so a second call throws; cancel() clears it, which makes
     * updateProgress fail the running frame queue.
     */
    private var isExecuted = false

    /**
     * Handle of the one-shot timeout timer, kept so stopTimeOutRunnable can dispose it.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * Subscription of the frame queue, kept so stopSendFileContent can dispose it.
     */
    private var sendFileContentDisposable: Disposable? = null

    companion object {
        /**
         * Codes passed as the first argument of fotaListener.onError; ERROR_CANCEL is chosen when
         * the queue fails with the "cancel upgrade" message from updateProgress.
         */
        val ERROR_TIMEOUT = 500 // 超时
        val ERROR_SENDHEADDATA = 501 // 发固件头部数据错误
        val ERROR_SENDFILE = 502 // 发送文件内容错误
        val ERROR_RESULT = 503 // 固件升级错误（设备返回错误）

        val ERROR_CANCEL = 400 // 取消升级
    }

    /*
    读取升级文件，切割后的数据包存入 byteArrayLists，返回头部校验包
    */
    private fun loadArrayDataByFile(localFilePath: String, mtu: Int): ByteArray {
        //指定文件路径读取数据
        Log.d(TAG, "加载升级文件:$localFilePath")
        // The whole file is read into one buffer sized by available(); an open or read failure
        // propagates to execute()'s listener, where it is caught and printed.
        val fis = FileInputStream(localFilePath)
        val available = fis.available()
        val buffer = ByteArray(available)
        Log.d(TAG, "升级文件大小:$available")
        try {
            fis.read(buffer, 0, available)
            fis.close()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

        //以下是具体数值，需要与固件沟通确认
        //
        // 第一步，读取文件内容，切割为多个数据段，每个数据段用于打包成对应的命令数据
        // 文件大小 较小，就不做分段读取了，直接全部读入，
        // 循环获取每一段的数据段
        //payloadSize 代表每一个数据段的长度，
        val payloadSize = mtu - eachPackageCommonSize
        Log.d(TAG, "切割每一包 内容长度:$payloadSize")
        // payloadSize must be above zero; an mtu of 9 divides by zero here. Example: mtu 20 gives
        // payloadSize 11; a 100-byte file gives 9 full frames with remainder 1, so allPackets
        // becomes 10 and the last frame is 1 + 9 = 10 bytes while the others are 20.
        var allPackets = available / payloadSize //总共多少个数据段
        val remSize = available % payloadSize     //剩余的文件数据
        if (remSize != 0) {
            allPackets++
        }


        // Cleared so a repeated F0 reply rebuilds the list instead of appending a second copy of
        // the frames.
        byteArrayLists.clear()

        val lastPackageSize = remSize + eachPackageCommonSize
        val packageSize = payloadSize + eachPackageCommonSize
        Log.d(TAG, "总分包数:$allPackets" + "  单包长度:$packageSize")

        for (packets in 0 until allPackets) {
            val packetData: ByteArray

            // Only the final frame is shorter, and only when the file size is not a multiple of
            // payloadSize; with an exact multiple every frame, the last included, is packageSize
            // bytes.
            if (packets + 1 == allPackets && remSize != 0) {//当前数据段是最后一个数据段，且文件数据还有剩余没处理过，则需要 创建数据段最后的剩余长度
                packetData = ByteArray(lastPackageSize)
            } else {//还有好几个以上的数据段没处理过，直接创建合适的 数据段的数据大小
                packetData = ByteArray(packageSize)
            }

            //第一个Int(1),是某个命令数据段的命令吗
            packetData[0] = 0x0D
            //命令内容长度
            packetData[1] = HexStringUtils.intToByte(packetData.size)
            //某个命令吗
            packetData[2] = 0xF2.toByte()

            //数据段的序号
            var offset = packets * payloadSize
            // Sequence number and payload length each take elements 2 and 3 of intTobyteArr's
            // four-byte result; the sequence is the 0-based frame index, and offset is that
            // frame's start in the file buffer.
            val sequenceBytes = HexStringUtils.intTobyteArr(packets, 4)
            packetData[3] = sequenceBytes[2]
            packetData[4] = sequenceBytes[3]

            //数据段的长度值
            val payloadSizeByte = HexStringUtils.intTobyteArr(
                if (packets + 1 == allPackets && remSize != 0)
                    remSize
                else
                    payloadSize, 4
            )
            packetData[5] = payloadSizeByte[2]
            packetData[6] = payloadSizeByte[3]


            //填充具体的数据段对应的内容数据
            if (packets + 1 == allPackets && remSize != 0) {
                //remainingSize表示是最后一个数据段，并且有剩余数据
                System.arraycopy(buffer, offset, packetData, 7, remSize);
            } else {
                //一般数据段，或者没有剩余数据的最后一个数据段
                System.arraycopy(buffer, offset, packetData, 7, payloadSize);
            }

            //CRC16校验
            val CRClen = packetData.size
            // The CRC covers every byte before the last two, header plus payload, so it must be
            // computed after all other bytes are filled.
            val CRCData =
                packetData.copyOfRange(0, CRClen - 2)
            val outCRC = HexStringUtils.intTobyteArr(
                HexStringUtils.CRC_XModem(CRCData), 4
            )
            packetData[CRClen - 2] = outCRC[2]
            packetData[CRClen - 1] = outCRC[3]
            //这里，单个数据段包装OK了
            Log.d(TAG, "ALL分包数据:$packets:" + HexStringUtils.bytes2Hex(packetData))
            // Frames are added in index order, which queueSendPackage relies on for sequencing and
            // progress.
            byteArrayLists.add(packetData)
        }


        //第一步，生成一个 对应 指定命令（命令F1）的请求数据
        //CMD + LEN + Cmd + fileSize(4byte) + crc校验(2byte) + allPackages(2byte) + hardVerCode(2byte) + hardVerName(2byte) + crc校验（2）
        var headPacketData = ByteArray(17)

        //第一个Int(1),是某个命令数据段的命令吗
        headPacketData[0] = 0x0D
        //命令内容长度
        headPacketData[1] = HexStringUtils.intToByte(headPacketData.size)
        //某个命令吗
        headPacketData[2] = 0xF1.toByte()


        //填入固件总大小 available
        val fileSizeBytes = HexStringUtils.intTobyteArr(available, 4)
        // Unlike the other numeric fields, all four bytes of the file size are sent, in bytes 3 to
        // 6.
        headPacketData[3] = fileSizeBytes[0]
        headPacketData[4] = fileSizeBytes[1]
        headPacketData[5] = fileSizeBytes[2]
        headPacketData[6] = fileSizeBytes[3]


        //填入固件校验码：整个固件文件的 CRC16校验码
        val crcHead = HexStringUtils.CRC_XModem(buffer)
        // This CRC covers the whole file buffer, not the frame; two of its result bytes go into
        // bytes 7–8.
        val crcByteArray = HexStringUtils.intTobyteArr(crcHead, 4)
        headPacketData[7] = crcByteArray[2]
        headPacketData[8] = crcByteArray[3]

        //填充 固件包的总包数
        val packetCountBytes = HexStringUtils.intTobyteArr(allPackets, 4)
        // Tells the receiver how many F2 frames follow; 10 in the 100-byte example above.
        headPacketData[9] = packetCountBytes[2]
        headPacketData[10] = packetCountBytes[3]

        //填充 固件硬件代码
        val hardVerCodeBytes = HexStringUtils.intTobyteArr(hardVerCode, 4)
        // Read from the field, so execute() must set it before an F0 reply arrives, which it does
        // before sending the F0 request.
        headPacketData[11] = hardVerCodeBytes[2]
        headPacketData[12] = hardVerCodeBytes[3]

        //填充 固件硬件版本号
        val hardVerNameBytes = HexStringUtils.intTobyteArr(hardVerName, 4)
        headPacketData[13] = hardVerNameBytes[2]
        headPacketData[14] = hardVerNameBytes[3]


        //头部指令的校验码
        val CRC2len = headPacketData.size
        val CRC2Data =
            headPacketData.copyOfRange(0, CRC2len - 2)
        val outCRC2 = HexStringUtils.intTobyteArr(
            HexStringUtils.CRC_XModem(CRC2Data), 4
        )
        // Frame CRC over bytes 0–14 goes into bytes 15–16, completing the 17-byte layout: 3 header
        // bytes, 4 size, 2 file CRC, 2 count, 2 + 2 version fields, 2 CRC.
        headPacketData[CRC2len - 2] = outCRC2[2]
        headPacketData[CRC2len - 1] = outCRC2[3]

        //返回升级请求头部的数据
        Log.d(TAG, "读取文件，校验头内容：" + HexStringUtils.bytes2Hex(headPacketData))
        return headPacketData;
    }


    /**
     * 队列发送byteArrayLists所有的数据
     * @return Boolean
     */
    private fun queueSendPackage(): Observable<Boolean> {
        // Every emission is shifted by one second, so the first frame leaves about a second after
        // subscription; concatMap subscribes to one frame's send only after the previous one
        // completes, so frames go out in order without overlap.
        val byteArrayList = byteArrayLists
        val size = byteArrayList.size
        return Observable.fromIterable(byteArrayList)
            .delay(1000, TimeUnit.MILLISECONDS)
            .concatMap {
                // indexOf matches by array identity, since ByteArray equality is reference
                // equality, so each frame gets its own index even if two frames hold equal bytes.
                sendOnePackageInQueue(it, byteArrayList.indexOf(it), size)
            }
    }

    /**
     * Used for the F0 request and the F1 head frame; a new FOTASender is created per call, with
     * the fixed arguments 80 and 5 passed through.
     */
    private fun sendArray(isNotify: Boolean, data: ByteArray): Observable<String> {
        return FOTASender().sendData(
            data,
            80,
            5,
            request.fotaGattCharacteristic,
            isNotify, client
        )
    }

    /**
     * Each data frame goes through a fresh FOTASender with the request's retryIntervalTime and the
     * fixed argument 10; its result becomes a progress update, and that result is held back by
     * intervalTime milliseconds, which spaces consecutive frames in the concatMap queue.
     */
    private fun sendOnePackageInQueue(
        data: ByteArray,
        index: Int,
        size: Int
    ): Observable<Boolean> {
        // Only the first frame is logged here; updateProgress logs every frame.
        if (index == 0) {
            Log.d(TAG, "sendOnePackageInQueue 发送第" + index + " 包")
        }


        var time = request.intervalTime
        return FOTASender().sendData(data, request.retryIntervalTime, 10, request.fotaGattCharacteristic, false, client)
            .flatMap {
                updateProgress(index, size)
            }.delay(time, TimeUnit.MILLISECONDS)
    }

    /**
     * One-shot timer started by execute(); if it fires it reports ERROR_TIMEOUT and disconnects
     * the device by MAC. Only stopTimeOutRunnable, called from cancel() or on an F3 success,
     * prevents it from firing.
     */
    private fun startTimeOutRunnable(timeOutSecond: Long) {
        Observable.just(true).delay(timeOutSecond, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FOTAObserver<Boolean>() {
                override fun onSubscribe(d: Disposable) {
                    // The handle is stored at subscription, so cancel() can stop the timer before
                    // it fires.
                    timeoutDisposable = d
                }

                override fun onNext(t: Boolean) {
                    if (t) {
                        request.fotaListener?.onError(
                            ERROR_TIMEOUT,
                            "SendData Timeout!"
                        )
                        val bleDeviceBean = BleDeviceBean()
                        bleDeviceBean.bleAddr = request.deviceMac
                        client?.disconnect(bleDeviceBean)
                    }
                }
            })
    }

    // 取消发送文件
    private fun stopSendFileContent() {
        // Checked for null and disposed state, so calling it before the queue starts, or twice,
        // does nothing.
        if (sendFileContentDisposable != null && !sendFileContentDisposable!!.isDisposed()) {
            sendFileContentDisposable!!.dispose()
        }
    }

    // 取消超时
    private fun stopTimeOutRunnable() {
        if (timeoutDisposable != null && !timeoutDisposable!!.isDisposed()) {
            timeoutDisposable!!.dispose()
        }
    }

    /*
    * 进度回调
    * */
    private fun updateProgress(index: Int, size: Int): Observable<Boolean> {
        // Example: index 2 of 10 frames gives 3/10*100 = 30; the last index always gives 100. With
        // 300 frames, index 0 gives 0, which equals the initial lastProgress and is not reported.
        val progress: Int = ((index + 1).toFloat() / size.toFloat() * 100).toInt()
        Log.d(TAG, "updateProgress 发送第:" + index + " 包 progress:" + progress + " main:" + Thread.currentThread().name)
        if (lastProgress != progress) {
            lastProgress = progress
            request.fotaListener?.onProgress(progress)
        }
        // The cancel check comes after the progress callback, so the frame just sent is still
        // reported; execute() matches this message text to choose ERROR_CANCEL.
        if (!isExecuted) {
            return Observable.error(Throwable("cancel upgrade"))
        }
        return Observable.just(true)
    }

    /**
     * Clearing isExecuted makes the next updateProgress fail the queue with "cancel upgrade"; both
     * subscriptions are then disposed. It is also called from the queue's own onError.
     */
    override fun cancel() {
        isExecuted = false
        stopTimeOutRunnable()
        stopSendFileContent()
    }

    override fun execute() {
        // The check-and-set is synchronized so two concurrent calls cannot both start; the later
        // checks run outside the lock and throw IllegalStateException to the caller.
        synchronized(this) {
            if (isExecuted) throw IllegalStateException("FOTA:fotacall already executed!!")
            isExecuted = true
        }
        if (!File(request.filePath).exists()) throw IllegalStateException("FOTA:localFile does not exist")
        client = BleCore.getInstance().getClient(request.deviceMac);
        if (client == null) {
            throw IllegalStateException("FOTA:fotaClient does not exist!!!")
        }
        client?.run {
            startTimeOutRunnable(request.timeout)
            // Registered before the F0 request is sent, so the first reply is handled; every later
            // step runs from inside this listener.
            setFotaConnectlistener {
                // Only successful responses are parsed; any other response is handed to
                // fotaListener.onBleResponse.
                if (it.code == BleResponse.BleResponseCode.SUCCESS) {
                    it.bean?.characteristic?.run {
                        if (it.bean?.characteristic != null) {
                            // getCmd and getSendResult read this string as hex pairs, one per
                            // byte, so byte 1 is at characters 2–3.
                            val data = HexStringUtils.byteToStr(it.bean?.characteristic?.value)

                            if (data == lastResult) {
                                return@setFotaConnectlistener
                            }

                            lastResult = data
                            // Any exception from parsing, file loading or frame building is caught
                            // and only printed; fotaListener is not told.
                            try {
                                when (getCmd(data)) {

                                    // The device has answered the F1 head frame, so the prepared
                                    // F2 frames are now sent in order.
                                    WHAT_BLE_UPGRADE_CHECK -> {
                                        Log.d(TAG, "开始发包任务!!!")

                                        queueSendPackage().subscribe(object : FOTAObserver<Boolean>() {

                                            override fun onSubscribe(d: Disposable) {
                                                super.onSubscribe(d)
                                                sendFileContentDisposable = d
                                            }

                                            override fun onNext(t: Boolean) {
                                                if (t) {
                                                    Log.d(TAG, "queueSendPackage 发包完成")
                                                }
                                            }

                                            override fun onError(throwable: Throwable) {
                                                Log.e(TAG, "queueSendPackage 发包异常：" + throwable.message)
                                                // Matched by message text: only updateProgress's
                                                // "cancel upgrade" error gives ERROR_CANCEL, and any
                                                // other send failure gives ERROR_SENDFILE.
                                                if (throwable.message.equals("cancel upgrade")) {
                                                    request.fotaListener?.onError(
                                                        ERROR_CANCEL,
                                                        throwable.message.toString()
                                                    )
                                                } else {
                                                    request.fotaListener?.onError(
                                                        ERROR_SENDFILE,
                                                        throwable.message.toString()
                                                    )
                                                }
                                                // Stops the timeout and disposes the queue after
                                                // either error.
                                                cancel()
                                            }
                                        })
                                    }

                                    // The device has answered the F0 request; only a reply longer
                                    // than 14 characters (over 7 bytes) leads to loading the file
                                    // and sending the head frame, and a shorter one is ignored.
                                    WHAT_BLE_DEVICE_CHECK -> {
                                        //发送头部信息
                                        Log.d(TAG, "收到设备信息，解析版本号！!!!! $data")
                                        if (data.length > 14) {//获取到设备号 + 设备版本信息，直接读取固件数据，发包升级
                                            // currentMtu - 3 leaves room for the 3-byte ATT write
                                            // header, so each F2 frame is currentMtu - 3 bytes
                                            // carrying currentMtu - 12 bytes of file data; an MTU
                                            // of 247 gives 244-byte frames with 235 data bytes.
                                            client?.let { fotaClient ->
                                                val sendHead = loadArrayDataByFile(
                                                    request.filePath,
                                                    fotaClient.currentMtu - 3
                                                )
                                                Observable.just(sendHead)
                                                    .flatMap {
                                                        sendArray(false, it)
                                                    }.subscribe(object : FOTAObserver<String>() {
                                                        override fun onNext(t: String) {
                                                            if (t.isNotEmpty()) {
                                                                Log.d(TAG, "sendHeadArray 成功！")
                                                            }
                                                        }

                                                        override fun onError(throwable: Throwable) {
                                                            Log.d(TAG, "sendHeadArray throwable error！！" + throwable.message)
                                                            request.fotaListener?.onError(
                                                                ERROR_SENDHEADDATA,
                                                                throwable.message.toString()
                                                            )
                                                        }
                                                    })
                                            }
                                        }
                                    }

                                    // Status 01 stops the timer and reports success; 00 stops the
                                    // queue and reports ERROR_RESULT; -1 from a short frame
                                    // matches neither and is ignored.
                                    WHAT_BLE_UPGRADE_OVER_CHECK -> {
                                        Log.d(TAG, "升级结果！！ 返回数据!!!!!! $data")
                                        val sendResult = getSendResult(data)
                                        if (sendResult == WHAT_BLE_SEND_SUCCESS) {
                                            stopTimeOutRunnable()
                                            request.fotaListener?.onSuccess()
                                        } else if (sendResult == WHAT_BLE_SEND_ERROR) {
                                            stopSendFileContent()
                                            request.fotaListener?.onError(
                                                ERROR_RESULT,
                                                "升级失败"
                                            )
                                        }
                                    }

                                }

                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }

                        }
                    }
                } else {
                    request.fotaListener?.onBleResponse(it)
                }
            }
            // Stored before the F0 request is sent, so the values are in place when an F0 reply
            // triggers loadArrayDataByFile.
            hardVerCode = request.versionCode
            hardVerName = request.versionName
            // F0 request layout: 0x0D, length 6, command F0, a zero byte, then the CRC-XModem of
            // bytes 0–3 in bytes 4–5.
            val versionTask = ByteArray(6)
            versionTask[0] = 0x0D
            versionTask[1] = HexStringUtils.intToByte(6)
            versionTask[2] = 0xF0.toByte()
            versionTask[3] = HexStringUtils.intToByte(0)
            val versionCRCLen = versionTask.size
            val versionCRCData = versionTask.copyOfRange(0, versionCRCLen - 2)
            val versionOutCRC = HexStringUtils.intTobyteArr(
                HexStringUtils.CRC_XModem(versionCRCData), 4
            )
            versionTask[versionCRCLen - 2] = versionOutCRC[2]
            versionTask[versionCRCLen - 1] = versionOutCRC[3]

            // The only send with isNotify set to true; failures are only logged and fotaListener
            // is not told.
            sendArray(true, versionTask).subscribe({
                Log.d(TAG, "sendVersionArray data!$it")
            }, {
                Log.e(TAG, "sendVersionArray error：" + it.message)
            })

        }

    }

    /**
     * Returns a fresh call for the same request, with its own cleared isExecuted flag and empty
     * state, so the upgrade can be run again.
     */
    override fun clone(): FOTACall {
        return FOTARealCall(request)
    }

    /**
     * Frames under 6 characters give -1. Otherwise the length byte, doubled, must equal the string
     * length; "0D06F0…" needs 12 characters. A mismatch, a frame of exactly 3 bytes or an unknown
     * command gives 0, which execute() ignores. A non-hex length byte throws, and execute()
     * catches it.
     */
    private fun getCmd(data: String): Int {

        if (data.length < 6) {
            return -1
        }

        //解析数据长度字段（16进制）
        val dataLength = data.substring(2, 4).toInt(16)

        if (data.length != dataLength * 2) {
            Log.d(
                TAG,
                "positionToInt error data:" + data
                        + " strLength:" + data.length + " dataLength:"
                        + dataLength
            )
        } else {

            if (data.length > 6) {
                val command = data.substring(4, 6)
                // Each reply command maps to the step it triggers: F1 starts the frame queue, F0
                // builds the head frame, F3 carries the result.
                if (command == "F1") {
                    return WHAT_BLE_UPGRADE_CHECK
                } else if (command == "F0") {
                    return WHAT_BLE_DEVICE_CHECK
                } else if (command == "F3") {
                    return WHAT_BLE_UPGRADE_OVER_CHECK
                }
            }
        }

        return 0

    }

    /**
     * @param data String
     * @return Int  升级结果 1成功， 0失败
     */
    private fun getSendResult(data: String?): Int {

        // A null frame or one under 12 characters (6 bytes) gives -1, which execute() ignores.
        if (data == null) {
            return -1
        }

        if (data.length < 12) {
            return -1
        }
        try {

            //解析数据长度字段（16进制）
            val dataLength = data.substring(2, 4).toInt(16)

            if (data.length != dataLength * 2) {
                Log.d(
                    TAG,
                    "positionToInt error data:" + data
                            + " strLength:" + data.length + " dataLength:"
                            + dataLength
                )
            } else {

                // The status is the fourth byte, characters 6–7, right after the F3 command byte.
                val status = data.substring(6, 8)
                if (status == "01") {
                    return WHAT_BLE_SEND_SUCCESS
                } else if (status == "00") {
                    return WHAT_BLE_SEND_ERROR
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached after a length mismatch, a caught exception or a status other than 00 or 01; 0
        // equals WHAT_BLE_SEND_ERROR, so execute() reports such a frame as ERROR_RESULT.
        return 0

    }


}
