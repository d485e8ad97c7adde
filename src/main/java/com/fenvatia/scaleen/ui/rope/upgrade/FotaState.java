package com.fenvatia.scaleen.ui.rope.upgrade;

/**
 * Upgrade states carried by FotaTaskHolder events and handled in refreshFotaState.
 */
public enum FotaState{
     BT_SEND_SUCCESS,
     BT_UPDATE_SUCCESS,//升级成功
     BT_UPDATEING_ERROR,//升级中发生异常
     BT_CONN_LOST,
     BT_UPDATE_ING,
     INIT_TIMOUT,
     BT_UPGRADE_CONN_LOST
}
