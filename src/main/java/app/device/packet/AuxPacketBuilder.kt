/*
 * Each public builder chooses a command code and a payload and hands both to frame, which adds the
 * header, the length and the checksum. The payloads use fixed byte positions: single bytes from
 * toByte, and 4-byte fields from HexStringUtils.intTobyteArr through int32. The object holds no
 * state, so every call returns a new array and calls can run in any order.
 */
package app.device.packet

import app.ble.user.BleUserBase
import com.fenvatia.ble.util.HexStringUtils

/**
 * Builds the scale's user and measurement commands, framed like [PacketBuilder]'s: the header 13,
 * the total length counting the checksum, the command, the payload, then the CRC8 of all
 * preceding bytes. Only builds byte arrays; sending is BleDataSender's job.
 *
 * Commands: 0x10 user (opcode, user id, height, age, sex, unit, basis weight, body type),
 * 0x11 start measuring, 0x12 reset the measurement, 0x13 report (baby) mode, 0x14 small-object
 * mode, 0x15 firmware info, 0x16 serial number, 0x17 user id list, 0x18 time sync,
 * 0x19 raw payload from a hex string.
 */
object AuxPacketBuilder {
    const val CMD_USER = 0x10
    const val CMD_START_MEASURE = 0x11
    const val CMD_RESET_MEASURE = 0x12
    const val CMD_REPORT_MODE = 0x13
    const val CMD_SMALL_MODE = 0x14
    const val CMD_FIRMWARE_INFO = 0x15
    const val CMD_SERIAL_NUMBER = 0x16
    const val CMD_USER_LIST = 0x17
    const val CMD_TIME_SYNC = 0x18

    /**
     * Frames cmd and payload and puts the CRC8 of everything before it in the last byte.
     */
    private fun frame(cmd: Int, payload: ByteArray): ByteArray {
        // Header, length, command and checksum take 4 bytes, and the payload adds its size. An
        // empty payload gives a 4-byte frame, and the user command's 13 bytes give 17.
        val cmdBytes = ByteArray(4 + payload.size)
        cmdBytes[0] = 13
        cmdBytes[1] = cmdBytes.size.toByte()
        cmdBytes[2] = cmd.toByte()
        System.arraycopy(payload, 0, cmdBytes, 3, payload.size)
        // The slice ends one byte short of the end, so the CRC covers the header through the
        // payload but not its own slot.
        cmdBytes[cmdBytes.size - 1] = HexStringUtils.CRC8(cmdBytes.sliceArray(IntRange(0, cmdBytes.size - 2)))
        return cmdBytes
    }

    /**
     * Every 4-byte field passes through here, so the user id and the time-sync seconds share
     * HexStringUtils' byte order.
     */
    private fun int32(value: Int): ByteArray = HexStringUtils.intTobyteArr(value, 4)

    /**
     * User command: opcode (EnumBleUserOpt.val), user id (4 bytes, big-endian), height in cm, age,
     * sex, unit, basis weight in 0.01 kg (2 bytes), body type (-1, unset, goes as 0xFF) and
     * whether the user was synced before (1) or is new to the scale (0).
     */
    fun buildUserCommand(opt: Int, user: BleUserBase): ByteArray {
        // Example: 65.3 kg times 100 rounds to 6530, which is 0x1982, so bytes 9 and 10 carry 0x19
        // then 0x82. Values above 65535 keep only their low 16 bits.
        val weight = Math.round(user.basisWeight * 100)
        val payload = ByteArray(13)
        payload[0] = opt.toByte()
        System.arraycopy(int32(user.userId), 0, payload, 1, 4)
        // height, age, sex and unit each keep only their low 8 bits through toByte.
        payload[5] = user.height.toByte()
        payload[6] = user.age.toByte()
        payload[7] = user.sex.toByte()
        payload[8] = user.unit.toByte()
        payload[9] = (weight shr 8).toByte()
        payload[10] = weight.toByte()
        payload[11] = user.bodyType.toByte()
        payload[12] = if (user.isSyncBle) 1 else 0
        return frame(CMD_USER, payload)
    }

    fun buildStartMeasureCommand(): ByteArray = frame(CMD_START_MEASURE, ByteArray(0))

    fun buildResetMeasureCommand(): ByteArray = frame(CMD_RESET_MEASURE, ByteArray(0))

    /**
     * type 1 turns report (baby) mode on, 0 off.
     */
    fun buildReportModeCommand(type: Int): ByteArray = frame(CMD_REPORT_MODE, byteArrayOf(type.toByte()))

    /**
     * type 1 turns small-object mode on, 0 off.
     */
    fun buildSmallModeCommand(type: Int): ByteArray = frame(CMD_SMALL_MODE, byteArrayOf(type.toByte()))

    fun buildFirmwareInfoCommand(): ByteArray = frame(CMD_FIRMWARE_INFO, ByteArray(0))

    fun buildSerialNumberCommand(): ByteArray = frame(CMD_SERIAL_NUMBER, ByteArray(0))

    fun buildUserListCommand(): ByteArray = frame(CMD_USER_LIST, ByteArray(0))

    /**
     * The phone's time in seconds since 1970, so the scale stamps its measurements.
     */
    fun buildTimeSyncCommand(seconds: Int): ByteArray = frame(CMD_TIME_SYNC, int32(seconds))
}
