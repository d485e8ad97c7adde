/*
 * A caller reads the first page with queryLatest, then pages back with queryBefore, passing how
 * many records it already holds; clear drops what an implementation keeps, so the next query reads
 * the database again.
 */
package datasource;

import java.util.Date;
import java.util.List;

/**
 * A member's records, newest first, read a page at a time.
 */
public interface PagedSource<T> {

    /** The newest records, at most limit of them. */
    List<T> queryLatest(int limit);

    /**
     * The next page after the offset records already read (which end at cursor, the oldest of
     * them): at most limit records, newest first.
     */
    List<T> queryBefore(Date cursor, int offset, int limit);

    /** The time of the oldest record, or null with none. */
    Date getEarliestDate();

    /**
     * In both repositories here, all of the member's records, not only those read so far.
     */
    int getCount();

    /** Forgets what was read, so the next query reads the database again. */
    void clear();
}
