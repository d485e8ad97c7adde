/*
 * Answers History calls from GoogleFitApp's stored history, not from Google Fit's servers.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's entry point Fitness (play-services-fitness is refused by the
 * registry): the History API that a GoogleApiClient (the real one, from play-services-base) adds,
 * and its calls, which insert into and aggregate from the user's history kept by GoogleFitApp.
 * Writing body data needs the fitness.body.write scope; reading needs it or fitness.body.read.
 */
public final class Fitness {
    static final String SCOPE_BODY_WRITE = "https://www.googleapis.com/auth/fitness.body.write";
    static final String SCOPE_BODY_READ = "https://www.googleapis.com/auth/fitness.body.read";
    /** Google Fit's status code for a call whose OAuth scope the user has not granted. */
    static final int NEEDS_OAUTH_PERMISSIONS = 5000;

    private static final Api.ClientKey<FitnessApiClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = new Api<>("Fitness.HISTORY_API",
            new Api.AbstractClientBuilder<FitnessApiClient, Api.ApiOptions.NoOptions>() {
                @Override
                public FitnessApiClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new FitnessApiClient(context, looper, settings.getRequiredScopes(), callbacks);
                }
            }, CLIENT_KEY);

    public static final HistoryApi HistoryApi = new HistoryApi() {
        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            FitnessApiClient fit = client.getClient(CLIENT_KEY);
            if (!fit.isConnected()) {
                return PendingResults.immediatePendingResult(new Status(17, "API not connected"));
            }
            if (!fit.mayUse(SCOPE_BODY_WRITE)) {
                return PendingResults.immediatePendingResult(
                        new Status(NEEDS_OAUTH_PERMISSIONS, "needs " + SCOPE_BODY_WRITE));
            }
            GoogleFitApp.insert(dataSet);
            // Each result comes back already completed, whereas Google Fit's calls finish later on
            // its service.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
            FitnessApiClient fit = client.getClient(CLIENT_KEY);
            List<Bucket> buckets = new ArrayList<>();
            if (!fit.isConnected()) {
                return PendingResults.immediatePendingResult(new DataReadResult(new Status(17, "API not connected"),
                        buckets, Collections.<DataSet>emptyList()));
            }
            if (!fit.mayUse(SCOPE_BODY_WRITE) && !fit.mayUse(SCOPE_BODY_READ)) {
                return PendingResults.immediatePendingResult(new DataReadResult(
                        new Status(NEEDS_OAUTH_PERMISSIONS, "needs " + SCOPE_BODY_READ), buckets,
                        Collections.<DataSet>emptyList()));
            }
            // Only time buckets are made and no plain data sets are read, so a raw read comes back
            // with no data sets, unlike Google Fit, which returns them.
            long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start < end; start += step) {
                long bucketEnd = Math.min(start + step, end);
                buckets.add(new Bucket(start, bucketEnd, Collections.singletonList(
                        summary(request, GoogleFitApp.read(request.getInputType(), start, bucketEnd), start, bucketEnd))));
            }
            return PendingResults.immediatePendingResult(
                    new DataReadResult(Status.RESULT_SUCCESS, buckets, Collections.<DataSet>emptyList()));
        }
    };

    private Fitness() {
    }

    /** One summary point (average, max, min of the single field) when the bucket holds data. */
    private static DataSet summary(DataReadRequest request, List<DataPoint> points, long start, long end) {
        DataType type = request.getAggregateType();
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(type)
                .setStreamName("aggregated").setType(DataSource.TYPE_DERIVED).build());
        if (points.isEmpty()) {
            return set;
        }
        Field field = request.getInputType().getFields().get(0);
        float sum = 0;
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (DataPoint point : points) {
            float v = point.getValue(field).asFloat();
            sum += v;
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        DataPoint point = set.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_AVERAGE).setFloat(sum / points.size());
        point.getValue(Field.FIELD_MAX).setFloat(max);
        point.getValue(Field.FIELD_MIN).setFloat(min);
        set.add(point);
        return set;
    }
}
