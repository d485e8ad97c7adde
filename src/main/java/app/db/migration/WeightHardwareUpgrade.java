/*
 * Adds the integer columns c_33 and c_34 to table_11 and table_12, and an integer c_11 with
 * DEFAULT 0 to table_71, each through a DAO fetched from the DatabaseHelper singleton. All five
 * ALTERs share one try, so the first failure, such as a duplicate column when the step runs again,
 * skips the rest and is only logged.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.sql.SQLException;

import upgrade.DatabaseUpgradeTask;

public class WeightHardwareUpgrade implements DatabaseUpgradeTask {
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.d("HandlerUpgrade","HandlerUpgrade20220616 oldVersion"+oldVersion+" newVersion "+newVersion);

            Dao daoWeightList = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightInfo.class);
            daoWeightList.executeRaw("ALTER TABLE 'table_11' ADD COLUMN 'c_33' integer ;");
            daoWeightList.executeRaw("ALTER TABLE 'table_11' ADD COLUMN 'c_34' integer ;");

            Dao daoWeightChart = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightChart.class);
            daoWeightChart.executeRaw("ALTER TABLE 'table_12' ADD COLUMN 'c_33' integer ;");
            daoWeightChart.executeRaw("ALTER TABLE 'table_12' ADD COLUMN 'c_34' integer ;");

            Dao hardwareUpgradeBeanDao =  DatabaseHelper.getInstance(MainApplication.mContext).getDao(HardwareUpgradeBean.class);
            // DEFAULT 0 makes existing rows read 0 in c_11, whereas the four columns added above
            // read NULL in rows that predate them.
            hardwareUpgradeBeanDao.executeRaw("ALTER TABLE 'table_71' ADD COLUMN 'c_11' integer DEFAULT 0;");
        } catch (SQLException e) {
            Log.d("HandlerUpgrade","HandlerUpgrade20220616 e"+e.getMessage());
            e.printStackTrace();
            Log.e("alex",e.getMessage());
        }
    }
}
