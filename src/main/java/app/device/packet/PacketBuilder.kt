/*
 * Builds the byte frames for the device's commands and returns them without sending anything. Each
 * frame begins with 13, then its total length, then the command code and any parameter bytes, and
 * ends with a check byte. Most builders get that byte from HexStringUtils.CRC8 over every byte but
 * the last. The password builder instead XORs the inner bytes and cuts the frame into chunks of at
 * most 20 bytes, which go out in list order. The object keeps no state.
 */
package app.device.packet

import com.fenvatia.ble.util.HexStringUtils
import timber.log.Timber

/**
 * 设备协议包构建工具
 * 只构建字节数组，不负责发包
 */
object PacketBuilder {

    /**
     * 命令0x24
     */
    fun buildCommand36(type: Int): ByteArray {
        // The slice 0..size-2 hands CRC8 the first four bytes, which leaves out the check slot at
        // the end while it is still zero.
        val cmdBytes = ByteArray(5)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x24.toByte()
        cmdBytes[3] = HexStringUtils.intToByte(type)
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        return cmdBytes
    }

    /**
     * 命令0x20
     */
    fun buildCommand32(): ByteArray {
        // With no parameter the frame is four bytes, so CRC8 covers only the header, the length
        // and the code.
        val cmdBytes = ByteArray(4)

        // Header
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x20.toByte()

        // Checksum (excluding last byte)
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc

        return cmdBytes
    }

    /**
     * 命令0x22：发送密码，按20字节分包
     */
    fun splitPasswordPackets(
        index: Int,
        password: String
    ): ArrayList<ByteArray> {
        val passwordBytes = HexStringUtils.convertAsciiToByte(password)
        // Four leading bytes and one check byte surround the password bytes, so 3 password bytes
        // give an 8-byte frame whose length byte is 8.
        val totalLength = 5 + passwordBytes.size
        val cmdBytes = ByteArray(totalLength)

        Timber.d("lumo:tttt:length:$totalLength")

        cmdBytes[0] = 13
        cmdBytes[1] = HexStringUtils.intToByte(totalLength)
        cmdBytes[2] = 0x22.toByte()
        cmdBytes[3] = HexStringUtils.intToByte(index)

        for (i in passwordBytes.indices) {
            cmdBytes[i + 4] = passwordBytes[i]
            Timber.d("lumo:tttt:length i:${i + 4}")
        }

        // XOR of all bytes except the first and the last
        var crcValue: Byte = 0
        // Index 0 is skipped, so the fixed 13 never enters the check. The last slot is skipped
        // too, since it is still zero here.
        for (i in 0 until totalLength) {
            if (i != 0 && i != totalLength - 1) {
                crcValue = (crcValue.toInt() xor cmdBytes[i].toInt()).toByte()
            }
        }
        cmdBytes[totalLength - 1] = crcValue

        var tempCmdBytes: ByteArray? = null
        if (totalLength >= 20) {
            tempCmdBytes = ByteArray(20)
        } else if (totalLength < 20) {
            tempCmdBytes = ByteArray(totalLength)
        }

        val cmdByteList = ArrayList<ByteArray>()

        var tempIndex = 0
        // Trace for a 25-byte frame: at i = 19 the full 20-byte chunk is added. Since 25 - 19 is
        // not above 20, the next chunk is sized 25 - 19 - 1 = 5. Bytes 20 to 24 fill it, and the
        // final-byte check adds it, giving chunks of 20 and 5.
        for (i in 0 until totalLength) {
            tempCmdBytes!![tempIndex] = cmdBytes[i]
            tempIndex++
            if (tempIndex == 20) {
                cmdByteList.add(tempCmdBytes)
                if (totalLength - i > 20) {
                    tempCmdBytes = ByteArray(20)
                } else {
                    tempCmdBytes = ByteArray(totalLength - i - 1)
                }
                tempIndex = 0
            }
            // The tempIndex > 0 test keeps out the empty array allocated when the length is a
            // multiple of 20. A 40-byte frame therefore yields exactly two 20-byte chunks.
            if (i + 1 == totalLength && tempIndex > 0) {
                cmdByteList.add(tempCmdBytes)
            }
        }

        return cmdByteList
    }

    /**
     * 命令0x26
     */
    fun buildCommand38(): ByteArray {
        val cmdBytes = ByteArray(4)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x26.toByte()
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        return cmdBytes
    }

    /**
     * 命令0x23
     */
    fun buildCommand35(index: Int): ByteArray {
        // Uses the same five-byte layout as command 0x24, with index as the parameter byte.
        val cmdBytes = ByteArray(5)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x23.toByte()
        cmdBytes[3] = HexStringUtils.intToByte(index)
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        return cmdBytes
    }

    /**
     * 命令0x21
     */
    fun buildCommand33(all: Int, from: Int): ByteArray {
        // Byte 3 is always 0x01. Bytes 4 and 5 stay zero when from is negative. Otherwise both
        // take from, unless all is positive, in which case byte 4 takes all: from = 3 gives 3,3
        // when all = 0 and 10,3 when all = 10.
        val cmdBytes = ByteArray(7)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x21.toByte()
        cmdBytes[3] = 0x01.toByte()
        if (from >= 0) {
            cmdBytes[4] = HexStringUtils.intToByte(from)
            cmdBytes[5] = HexStringUtils.intToByte(from)
        }
        if (from >= 0 && all > 0) {
            cmdBytes[4] = HexStringUtils.intToByte(all)
            cmdBytes[5] = HexStringUtils.intToByte(from)
        }
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        return cmdBytes
    }

    /**
     * 命令0x27
     */
    fun buildCommand39(index: Int): ByteArray {
        val cmdBytes = ByteArray(5)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x27.toByte()
        cmdBytes[3] = HexStringUtils.intToByte(index)
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        return cmdBytes
    }

    /**
     * 命令0x25：设置闹钟
     */
    fun buildWifiClockPacket(
        isopen: Boolean,
        choiceday: Int,
        hour: Int,
        minute: Int,
        music: Int
    ): ByteArray {
        Timber.d("ralf:setWifiClockToDevices1 $isopen $choiceday $hour")
        // After the header come the day selection, 1 or 0 for on or off, the music value, the hour
        // and the minute, followed by CRC8 over those first eight bytes.
        val cmdBytes = ByteArray(9)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = 0x25.toByte()
        cmdBytes[3] = HexStringUtils.intToByte(choiceday)
        cmdBytes[4] = if (isopen) HexStringUtils.intToByte(1) else HexStringUtils.intToByte(0)
        cmdBytes[5] = HexStringUtils.intToByte(music)
        cmdBytes[6] = HexStringUtils.intToByte(hour)
        cmdBytes[7] = HexStringUtils.intToByte(minute)
        val crc = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        cmdBytes[cmdBytes.size - 1] = crc
        Timber.d("ralf:setWifiClockToDevices1 $cmdBytes")
        return cmdBytes
    }
}
