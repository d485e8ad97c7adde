/*
 * Each public method chains a service call into a map step that parses the response text and
 * writes the rows through an ORMLite DAO. The parse and the writes run on the thread that delivers
 * the response. A SQLException from the DAO, or a parse error, ends the Observable with an error,
 * while a failed or empty answer emits false.
 */
package score;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.RetrofitApiManager;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.WeightScore;
import com.fenvatia.scaleen.logic.bean.WeightStandard;
import com.fenvatia.scaleen.logic.http.standard.StandardService;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Fetches the score bands and the standard ranges the server holds (logic/http/standard/
 * StandardService) and writes them into the standards database (StaticDatabase): a row with the
 * id of a stored row replaces it, any other is added. The server's data is the JSON array of the
 * rows, with the beans' field names. Each call answers true when it wrote rows, false when the
 * answer held none.
 */
public class ScoreRequestBuilder {

    public Observable<Boolean> getScore(final Context context, String date) {
        return RetrofitApiManager.getInstance().getService(StandardService.class).getScore(date)
                .map(response -> save(rows(response, WeightScore.class),
                        StaticDatabase.getInstance(context).getWeightScoreDao()));
    }

    public Observable<Boolean> getStandard(final Context context, String date) {
        return RetrofitApiManager.getInstance().getService(StandardService.class).getStandard(date)
                .map(response -> save(rows(response, WeightStandard.class),
                        StaticDatabase.getInstance(context).getStandardRecordDao()));
    }

    private static <T> List<T> rows(HttpResponse<String> response, Class<T> type) {
        // A null response, a missing result or a non-zero code all count as no rows, so the
        // Observable emits false rather than an error.
        if (response == null || response.getResult() == null || response.getResult().getCode() != 0) {
            return Collections.emptyList();
        }
        String data = response.getData();
        // Data that is not a JSON array, such as an object, also gives no rows; the trim lets
        // leading white space through.
        if (data == null || !data.trim().startsWith("[")) {
            return Collections.emptyList();
        }
        // A malformed array makes fastjson throw, which ends the Observable with an error.
        return JSON.parseArray(data, type);
    }

    private static <T> boolean save(List<T> rows, Dao<T, Integer> dao) throws SQLException {
        // createOrUpdate looks each row up by its id and updates it when found, inserts it
        // otherwise. The rows go in one by one, not in one transaction, so a failure midway leaves
        // the earlier rows written.
        for (T row : rows) {
            dao.createOrUpdate(row);
        }
        // True means at least one row was parsed and written.
        return !rows.isEmpty();
    }
}
