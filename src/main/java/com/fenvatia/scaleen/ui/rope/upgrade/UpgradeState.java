/*
 * States of a firmware upgrade: available, in progress, completed.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

public enum  UpgradeState {

    /**
     * 有更新
     */
    HASUPGRADE,

    /**
     * 正在升级中
     */
    UPGRADEING,
    /**
     * 已经升级过了
     */
    UPGRADED

}
