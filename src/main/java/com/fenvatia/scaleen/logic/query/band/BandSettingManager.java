/*
 * Loads, creates and saves the band settings row of the signed-in user. Every query is limited to
 * the current login user id. getSetting returns the stored row, or stores and returns defaults
 * built by createDefaultSetting, and save stamps the update time before writing.
 */
package com.fenvatia.scaleen.logic.query.band;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;

/**
 * The signed-in user's band settings (do not disturb, sedentary reminder, time system, the
 * exercises shown on the band...), one row per user in band_user_setting_bean.
 */
public class BandSettingManager extends BaseDbManager {

    public BandSettingManager() {
        super(MainApplication.mContext);
        BandTables.ensure(BandUserSettingBean.class);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        // The user id is read at query time, so after a change of login the next query selects the
        // new user's row.
        qb.where().eq(BandUserSettingBean.USER_ID, UserInfoManager.getInstance().getLoginUserId());
        return qb;
    }

    /**
     * The stored settings of the signed-in user, null when none are stored.
     */
    public static BandUserSettingBean getLocalSetting() {
        return new BandSettingManager().findSingle(BandUserSettingBean.class);
    }

    /**
     * New settings for the signed-in user and the bound band, with the defaults of the bean.
     */
    public static BandUserSettingBean createDefaultSetting() {
        BandUserSettingBean setting = new BandUserSettingBean();
        setting.setUserId(UserInfoManager.getInstance().getLoginUserId());
        setting.setMacNumber(DeviceUtils.getMacNumber());
        // Times are kept in whole seconds since the epoch; the create and update times start
        // equal.
        long now = System.currentTimeMillis() / 1000;
        setting.setCreateTime(now);
        setting.setUpdateTime(now);
        return setting;
    }

    /**
     * The signed-in user's settings; the defaults are stored the first time.
     */
    public static BandUserSettingBean getSetting() {
        BandUserSettingBean setting = getLocalSetting();
        if (setting == null) {
            setting = createDefaultSetting();
            // Stored right away, so later calls find this row instead of making fresh defaults
            // each time.
            save(setting);
        }
        return setting;
    }

    /**
     * Same result as getSetting.
     */
    public static BandUserSettingBean getUserSetting() {
        return getSetting();
    }

    /**
     * Same result as getSetting.
     */
    public static BandUserSettingBean getBandUserSetting() {
        return getSetting();
    }

    /**
     * Stores the settings (new or changed) with the time of the change.
     */
    public static int save(BandUserSettingBean setting) {
        // Overwrites the update time on the caller's object before it is written; a null setting
        // throws NullPointerException.
        setting.setUpdateTime(System.currentTimeMillis() / 1000);
        return new BandSettingManager().update(setting);
    }
}
