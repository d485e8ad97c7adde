package com.fenvatia.scale.logic.bean;

/**
 * @file 固件升级状态
 */

public enum FotaState {

    /**
     * 发送数据成功
     */
    BT_SEND_SUCCESS,

    /**
     * 升级成功
     */
    BT_UPDATE_SUCCESS,

    /**
     * 升级失败
     */
    BT_UPDATEING_ERROR,

    /**
     * 升级过程中蓝牙连接丢失
     */
    BT_CONN_LOST,

    /**
     * 正在升级中
     */
    BT_UPDATE_ING,

    /**
     * 初始化dfu服务超时
     */
    INIT_TIMOUT,

    /**
     * 升级过程中蓝牙断开连接
     */
    BT_UPGRADE_CONN_LOST,

}
