/*
 * Creates the RopeRowDetailBean table if it is absent and then rebuilds the UserBase table from
 * its ORMLite mapping. Both steps run in one try; a failure is logged and swallowed, and if the
 * RopeRowDetailBean creation throws, UserBase is left exactly as it was.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import java.sql.SQLException;

import upgrade.DatabaseUpgradeTask;

public class RopeRowDbUpgrade implements DatabaseUpgradeTask {
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.d("HandlerUpgrade","HandlerUpgrade20200601 oldVersion"+oldVersion+" newVersion "+newVersion);
            TableUtils.createTableIfNotExists(connectionSource, RopeRowDetailBean.class);
            //重新创建用户表，表中原有数据会丢失
            TableUtils.dropTable(connectionSource, UserBase.class, true);
            // The table is recreated from the current class mapping, so its columns match UserBase
            // without any ALTER.
            TableUtils.createTableIfNotExists(connectionSource, UserBase.class);
        } catch (SQLException e) {
            Log.d("HandlerUpgrade","HandlerUpgrade20200601 e"+e.getMessage());
            e.printStackTrace();
            Log.e("alex",e.getMessage());
        }
    }
}
