/*
 * Serves a member's day charts from one in-memory list. The first read loads every row, drops
 * those with no time and reverses the rest; after that each page is a slice of that list.
 * replaceItem and removeByDateNum edit the kept list in place, and clear makes the next read go to
 * the database again.
 */
package weight;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;

import datasource.PagedSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A member's day charts (one WeightChart row per day), newest first, read from the database once
 * and kept until clear(); one repository per member.
 */
public class WeightChartRepository implements PagedSource<WeightChart> {

    /**
     * One repository per user id, kept for the life of the process; getInstance is synchronized so
     * two threads cannot make two for the same user.
     */
    private static final SparseArray<WeightChartRepository> INSTANCES = new SparseArray<>();

    private final Context context;
    private final int userId;
    private List<WeightChart> charts;

    private WeightChartRepository(Context context, int userId) {
        // The application context is kept, so holding the repository in the static map does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        this.userId = userId;
    }

    public static synchronized WeightChartRepository getInstance(Context context, int userId) {
        WeightChartRepository repository = INSTANCES.get(userId);
        if (repository == null) {
            repository = new WeightChartRepository(context, userId);
            INSTANCES.put(userId, repository);
        }
        return repository;
    }

    /**
     * Loads on first use. It and the public methods lock the same object, so a load cannot
     * interleave with a page read or an edit.
     */
    private synchronized List<WeightChart> charts() {
        if (charts == null) {
            // All of the member's charts, oldest first: turned round to newest first.
            List<WeightChart> rows = new MeasureRecordDbManager(context, MeasureRecordDbManager.TYPE_ALL_DESC,
                    new Object[]{userId}).listAll(WeightChart.class);
            charts = new ArrayList<>();
            if (rows != null) {
                for (WeightChart row : rows) {
                    // Rows without a time are dropped because getEarliestDate returns times and
                    // replaceItem compares them.
                    if (row.getCreateTime() != null) {
                        charts.add(row);
                    }
                }
            }
            Collections.reverse(charts);
        }
        return charts;
    }

    @Override
    public List<WeightChart> queryLatest(int limit) {
        // The first page is the slice starting at offset 0.
        return queryBefore(null, 0, limit);
    }

    @Override
    public synchronized List<WeightChart> queryBefore(Date cursor, int offset, int limit) {
        List<WeightChart> all = charts();
        // Offset is clamped to 0..size, so a negative offset starts at the newest chart and one
        // past the end gives an empty page.
        int from = Math.min(Math.max(offset, 0), all.size());
        // The sum is done in long so a limit near Integer.MAX_VALUE cannot overflow; e.g. 25
        // charts, offset 20, limit 10: from 20, to 25, five charts.
        int to = (int) Math.min((long) from + Math.max(limit, 0), all.size());
        // Copied because subList is a view: the copy keeps later edits of the kept list from
        // reaching, or breaking, a page the caller holds.
        return new ArrayList<>(all.subList(from, to));
    }

    @Override
    public synchronized Date getEarliestDate() {
        List<WeightChart> all = charts();
        // The last chart is the oldest because the list runs newest first.
        return all.isEmpty() ? null : all.get(all.size() - 1).getCreateTime();
    }

    @Override
    public synchronized int getCount() {
        return charts().size();
    }

    /** Puts chart in place of the kept chart of its day, or in date order when the day had none. */
    public synchronized void replaceItem(WeightChart chart) {
        // Before the first read there is nothing kept to edit, so the call does nothing; a chart
        // with no time is refused because the walk below compares times.
        if (charts == null || chart == null || chart.getCreateTime() == null) {
            return;
        }
        // Removing the day first keeps at most one kept chart per day; a chart of a new day is
        // simply inserted.
        removeByDateNum(chart.getDateNum());
        int at = 0;
        // Steps past every chart newer than the new one, so it lands before the first that is not
        // newer; e.g. times 9, 7, 3 and a new 5 go in at index 2, giving 9, 7, 5, 3.
        while (at < charts.size() && charts.get(at).getCreateTime().after(chart.getCreateTime())) {
            at++;
        }
        charts.add(at, chart);
    }

    /** Drops the kept chart of the day dateNum (yyyyMMdd). */
    public synchronized void removeByDateNum(int dateNum) {
        if (charts == null) {
            return;
        }
        Iterator<WeightChart> iterator = charts.iterator();
        while (iterator.hasNext()) {
            // Every chart of that day is removed, not only the first.
            if (iterator.next().getDateNum() == dateNum) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void clear() {
        // Only the list is dropped; the repository stays in INSTANCES and reloads on its next
        // read.
        charts = null;
    }
}
