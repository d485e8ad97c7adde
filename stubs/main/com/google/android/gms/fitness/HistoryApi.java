package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

/**
 * Stand-in for Google Fit's HistoryApi: inserting data into, and reading it from, the user's
 * fitness history (GoogleFitApp).
 */
public interface HistoryApi {
    /**
     * Only insert and read here; the real HistoryApi also has deleteData, updateData and
     * readDailyTotal.
     */
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);

    PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request);
}
