/*
 * Serves a member's weighings from one in-memory list, loaded on first use in the query's
 * newest-first order, with rows that have no time dropped. Each page is a copied slice by offset,
 * getItemsByDay filters the whole list, and removeByIds edits the kept list after rows leave the
 * database. clear makes the next call load again.
 */
package weight;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;

import datasource.PagedSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A member's weighings (WeightInfo rows), newest first, read from the database once and kept
 * until clear(); one repository per member.
 */
public class WeightInfoRepository implements PagedSource<WeightInfo> {

    /**
     * One repository per user id for the life of the process; entries are never removed here, only
     * their lists dropped by clear.
     */
    private static final SparseArray<WeightInfoRepository> INSTANCES = new SparseArray<>();

    private final Context context;
    private final int userId;
    private List<WeightInfo> records;

    private WeightInfoRepository(Context context, int userId) {
        // The application context is kept, so the static map does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.userId = userId;
    }

    public static synchronized WeightInfoRepository getInstance(Context context, int userId) {
        WeightInfoRepository repository = INSTANCES.get(userId);
        if (repository == null) {
            repository = new WeightInfoRepository(context, userId);
            INSTANCES.put(userId, repository);
        }
        return repository;
    }

    private synchronized List<WeightInfo> records() {
        if (records == null) {
            // Not reversed, unlike the day charts: the order the query returns is kept as newest
            // first.
            List<WeightInfo> rows = new WeightRecordQuery(context, WeightRecordQuery.USER_DESC,
                    new Object[]{userId}).listAll(WeightInfo.class);
            records = new ArrayList<>();
            if (rows != null) {
                for (WeightInfo row : rows) {
                    // Rows without a time are dropped because getItemsByDay and getEarliestDate
                    // read the time.
                    if (row.getCreateTime() != null) {
                        records.add(row);
                    }
                }
            }
        }
        return records;
    }

    @Override
    public List<WeightInfo> queryLatest(int limit) {
        return queryBefore(null, 0, limit);
    }

    @Override
    public synchronized List<WeightInfo> queryBefore(Date cursor, int offset, int limit) {
        List<WeightInfo> all = records();
        // Clamped to 0..size; e.g. 3 records and offset 5 give from 3 and an empty page, and a
        // negative limit also gives an empty page.
        int from = Math.min(Math.max(offset, 0), all.size());
        // The sum is done in long so a very large limit cannot overflow the int.
        int to = (int) Math.min((long) from + Math.max(limit, 0), all.size());
        // Copied because subList is a view that later edits of the kept list would break.
        return new ArrayList<>(all.subList(from, to));
    }

    @Override
    public synchronized Date getEarliestDate() {
        List<WeightInfo> all = records();
        // The last record is the oldest because the list runs newest first.
        return all.isEmpty() ? null : all.get(all.size() - 1).getCreateTime();
    }

    @Override
    public synchronized int getCount() {
        return records().size();
    }

    /** The weighings of one day (yyyyMMdd), newest first. */
    public synchronized List<WeightInfo> getItemsByDay(int dayKey) {
        List<WeightInfo> day = new ArrayList<>();
        // Scans every record on each call; the list order is kept, so the day's weighings come out
        // newest first.
        for (WeightInfo info : records()) {
            // The record's time is turned into a day key to compare with dayKey.
            if (ReportDateUtil.toDateKey(info.getCreateTime()) == dayKey) {
                day.add(info);
            }
        }
        return day;
    }

    /** Drops the kept weighings with these ids (deleted from the database). */
    public synchronized void removeByIds(List<Long> ids) {
        // Before the first load there is nothing kept to edit, and null ids do nothing.
        if (records == null || ids == null) {
            return;
        }
        java.util.Iterator<WeightInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            // A linear contains per record: n records against m ids cost about n × m comparisons.
            if (ids.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void clear() {
        // Only the list is dropped; the repository stays in INSTANCES and reloads on its next
        // read.
        records = null;
    }
}
