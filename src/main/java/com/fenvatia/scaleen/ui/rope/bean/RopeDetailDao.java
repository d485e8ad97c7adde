/*
 * Declares the database access for RopeRowDetailBean rows, mapped to that entity through the
 * annotations. Each method returns an RxJava Observable, so nothing runs until a caller
 * subscribes. Insert, update and delete take a whole bean and emit a Boolean. Every query reads
 * table_44 and keeps only the rows whose c_02 equals the given userId.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import io.reactivex.Observable;

import java.util.List;

import db.DatabaseTable2;
import db.Delete;
import db.Insert;
import db.Query2;
import db.Update;

@DatabaseTable2(entitie = RopeRowDetailBean.class)
public interface RopeDetailDao {


    @Insert
    Observable<Boolean> insert(RopeRowDetailBean rowDetailBean);

    @Update
    Observable<Boolean> update(RopeRowDetailBean rowDetailBean);


    /**
     * Matches c_12 exactly, and the result is a list because more than one row can share that
     * value.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_12 = :startTime")
    Observable<List<RopeRowDetailBean>> queryByStartTime(int userId, int startTime);

    @Query2("select * from table_44 where c_02 = :userId and c_16 = :dateNum")
    Observable<List<RopeRowDetailBean>> queryByDateNum(int userId, int dateNum);

    /**
     * The subquery picks the seven largest distinct c_16 values for this user, and the outer query
     * returns every row with one of them. Gaps are skipped: with rows at c_16 values 1, 3 and 9,
     * all three are returned.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_16 in (select distinct (c_16) from table_44 t where t.c_02 = table_44.c_02 order by c_16 desc limit 7)")
    Observable<List<RopeRowDetailBean>> queryRecentSevenDays(int userId);

    /**
     * Both c_08 and c_04 must equal 1.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_08 = 1 and c_04 = 1")
    Observable<List<RopeRowDetailBean>> queryChallengeRecords(int userId);

    /**
     * endTime is inclusive, and rows come in ascending c_12 order.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_12 <= :endTime  order by c_12")
    Observable<List<RopeRowDetailBean>> queryBeforeTime(int userId, int endTime);

    /**
     * Both bounds are inclusive and rows come newest c_12 first; when startTime > endTime the list
     * is empty.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_12 >= :startTime and c_12 <= :endTime  order by c_12 desc")
    Observable<List<RopeRowDetailBean>> queryTimeRange(int userId, int startTime, int endTime);

    /**
     * Same as queryTimeRange, but it also requires c_15 = 0.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_15 = 0 and c_12 >= :startTime and c_12 <= :endTime order by c_12 desc")
    Observable<List<RopeRowDetailBean>> queryTimeRangeOrdered(int userId, int startTime, int endTime);

    /**
     * Returns every row of the user with c_15 = 0, with no time filter and no order.
     */
    @Query2("select * from table_44 where c_02 = :userId and c_15 = 0")
    Observable<List<RopeRowDetailBean>> queryNotUploaded(int userId);

    @Delete
    Observable<Boolean> delete(RopeRowDetailBean rowDetailBean);
}
