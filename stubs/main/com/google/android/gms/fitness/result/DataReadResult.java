package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's DataReadResult: the status of a read and the buckets (aggregate reads)
 * or data sets it gave.
 */
public final class DataReadResult implements Result {
    private final Status status;
    private final List<Bucket> buckets;
    private final List<DataSet> dataSets;

    /**
     * No getDataSet(DataType) here, unlike the real result; callers search getDataSets or the
     * buckets themselves.
     */
    public DataReadResult(Status status, List<Bucket> buckets, List<DataSet> dataSets) {
        this.status = status;
        this.buckets = Collections.unmodifiableList(buckets);
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
