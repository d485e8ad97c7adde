/*
 * Walks a BLE advertising or scan-response record as a chain of length-prefixed fields from an
 * offset, and returns the UTF-8 text of the last field typed 8 or 9, or an empty string. A zero
 * length byte ends the walk, while reading past the array is caught and logged, keeping any name
 * already found.
 */
package com.fenvatia.ble.core

import android.annotation.TargetApi
import android.os.Build

import com.fenvatia.ble.util.HexStringUtils

object ScanRecordParser {
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun parseScanRecord(bytes: ByteArray, start: Int): String {
        var name = EMPTY_STRING
        var scanStart = start
        // each field: length byte, type byte, then (length - 1) data bytes
        var fieldLen: Int = bytes[scanStart].toInt() and 0xFF
        try {
            var typeCode: Int
            while (fieldLen > 0) {
                scanStart++
                typeCode = bytes[scanStart++].toInt() and 0xFF

                // copy bytes
                val fieldStart = scanStart

                // The end index is exclusive, so for bytes 3, 9, 'A', 'B', 0 from start 0 the data
                // copied is indices 2 to 3, giving "AB".
                val end = scanStart + fieldLen - 1

                val fieldBytes: ByteArray = bytes.copyOfRange(fieldStart, end)
                if (typeCode == TYPE_NAME_CODE1 || typeCode == TYPE_NAME_CODE2) {
                    name =
                        String(fieldBytes, Charsets.UTF_8)
                }

                // After the type byte, fieldLen - 1 data bytes remain, so this lands on the next
                // length byte (index 4 above, which is 0 and stops).
                fieldLen--
                scanStart += fieldLen
                fieldLen = bytes[scanStart].toInt() and 0xFF

            }
        } catch (e: Exception) {
            ScanLog.logD("handleResult deviceName ,Exception:" + e.message)
        }
        val brdevicesRecord = HexStringUtils.toHexString(bytes)
        ScanLog.logD("handleResult deviceName ,brdevicesRecord:$brdevicesRecord")
        return name
    }


    /**
     * The name type code in scan_response record
     */
    private const val TYPE_NAME_CODE1 = 8
    private const val TYPE_NAME_CODE2 = 9

    private const val EMPTY_STRING = ""

}
