package com.fenvatia.scaleen.ui.rope.bean;

import io.reactivex.w_2;

import java.util.List;

import db.DatabaseTable2;
import db.Delete;
import db.Insert;
import db.Query2;
import db.Update;

@DatabaseTable2(entitie = RopeRowDetailBean.class)
public interface RopeDetailDao {


    @Insert
    w_2<Boolean> insert(RopeRowDetailBean rowDetailBean);

    @Update
    w_2<Boolean> update(RopeRowDetailBean rowDetailBean);


    @Query2("select * from table_44 where c_02 = :userId and c_12 = :startTime")
    w_2<List<RopeRowDetailBean>> queryByStartTime(int userId, int startTime);

    @Query2("select * from table_44 where c_02 = :userId and c_16 = :dateNum")
    w_2<List<RopeRowDetailBean>> queryByDateNum(int userId, int dateNum);

    @Query2("select * from table_44 where c_02 = :userId and c_16 in (select distinct (c_16) from table_02 order by c_16 desc limit 7)")
    w_2<List<RopeRowDetailBean>> queryRecentSevenDays(int userId);

    @Query2("select * from table_44 where c_02 = :userId and c_08 = 1 and c_04 = 1")
    w_2<List<RopeRowDetailBean>> queryChallengeRecords(int userId);

    @Query2("select * from table_44 where c_02 = :userId and c_12 <= :endTime  order by c_12")
    w_2<List<RopeRowDetailBean>> queryBeforeTime(int userId, int endTime);

    @Query2("select * from table_44 where c_02 = :userId and c_12 >= :startTime and c_12 <= :endTime  order by c_12 desc")
    w_2<List<RopeRowDetailBean>> queryTimeRange(int userId, int startTime, int endTime);

    @Query2("select * from table_44 where c_02 = :userId and c_15 = 0 and c_12 >= :startTime and c_12 <= :endTime order by c_12 desc")
    w_2<List<RopeRowDetailBean>> queryTimeRangeOrdered(int userId, int startTime, int endTime);

    @Query2("select * from table_44 where c_02 = :userId and c_15 = 0")
    w_2<List<RopeRowDetailBean>> queryNotUploaded(int userId);

    @Delete
    w_2<Boolean> delete(RopeRowDetailBean rowDetailBean);
}
