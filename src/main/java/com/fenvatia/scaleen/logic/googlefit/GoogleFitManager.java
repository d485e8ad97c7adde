/*
 * Uploads weight and body-fat readings to the Google Fit History API through one static
 * GoogleApiClient, and hands readings that fail to upload to a local sync-state store so they can
 * be retried. syncDataToGoogleFit (fresh readings) and syncUnuploadData (stored readings) both go
 * through insertWeightData. That method saves the batch and its fromLocalCache flag, then either
 * starts WeightUploadTask at once or connects first, in which case onConnected starts the task.
 * The task inserts each weight and then its fat value, blocking up to a minute per call, and logs
 * a one-week read-back. Connection changes are written to FitbitPrefs and reported to the
 * SyncListener.
 */
package com.fenvatia.scaleen.logic.googlefit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.weightcard.FitnessInfo;
import com.fenvatia.scaleen.logic.db.SyncStateDbManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.fenvatia.utils.log.LogManager;

public class GoogleFitManager {
    public static final String TAG = "GoogleFitManager";
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 34;
    /**
     * Created by the first getInstance call, so the Context passed then stays with the instance;
     * later context arguments are ignored.
     */
    private static GoogleFitManager instance;
    public Context context;

    /**
     * Static, so every GoogleFitManager shares it. connectClient and setClient assign it, and
     * resetClient clears it.
     */
    private static GoogleApiClient client;
    /**
     * Taken once at construction. The connection callbacks use it for FitbitPrefs, while upload
     * failures look up the current user again at call time.
     */
    private final UserBase user;
    private SyncListener listener ;
    /**
     * Pending batch read by onConnected. insertWeightData clears and refills it, and
     * WeightUploadTask reassigns it to its argument. It is touched from both the main thread and
     * the background task, hence the copy-on-write list built in the constructor.
     */
    private List<WeightInfo> weightInfos;
    private final SyncStateDbManager database;
    /**
     * Set by insertWeightData before any connect, so that onConnected passes the right flag to the
     * upload task when the connection arrives later.
     */
    private boolean fromLocalCache = false;
    /**
     * Attached to the client only when connectClient builds it.
     */
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            LogManager.getInstance().debug(TAG, "Connect success");
            // Records Google Fit as on (1) for the user captured at construction before notifying
            // the listener.
            FitbitPrefs.setOpenGoogleFit(1, user.getUserId());
            if (listener!= null){
                listener.onConnectionChanged(true);
            }

            LogManager.getInstance().debug(TAG, "weightinfo list size = "+weightInfos.size());
            // A connection started by insertWeightData ends up here, so the queued batch is
            // uploaded now; an empty list means nothing was queued.
            if (weightInfos!= null && weightInfos.size()>0){
                // Runs on an AsyncTask because the upload blocks on PendingResult.await, which
                // Play services does not allow on the main thread.
                new WeightUploadTask().execute(weightInfos,fromLocalCache);
            }

            LogManager.getInstance().debug(TAG, "success client = "+client);
            if (client!= null){
                LogManager.getInstance().debug(TAG, "success status = "+client.isConnected());
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Marks Google Fit off (0) on any suspension; the cause checks below only choose the
            // log message.
            FitbitPrefs.setOpenGoogleFit(0, user.getUserId());
            if (listener!= null){
                listener.onConnectionChanged(false);
            }
            if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                LogManager.getInstance().debug(TAG, "Connection lost, Cause: Network Lost.");
            } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                LogManager.getInstance().debug(TAG, "Connection lost, Reason: Service disconnected");
            }
        }
    };

    // Create listener for connection failures
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
                // Receives failures that enableAutoManage in connectClient does not resolve; marks
                // Google Fit off and tells the listener.
                @Override
                public void onConnectionFailed(@NonNull ConnectionResult result) {
                    LogManager.getInstance().debug(TAG, "Google Play services connection failed, Cause: " + result);
                    FitbitPrefs.setOpenGoogleFit(0, user.getUserId());
                    if (listener!= null){
                        listener.onConnectionChanged(false);
                    }
                }
            };


    public GoogleFitManager(Context context) {
        this.context = context;
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        weightInfos = new CopyOnWriteArrayList<>();
        database = new SyncStateDbManager(context);
    }

    /**
     * Deletes FitnessInfo rows matched by selector 2 with the current user id as a string, 2 and
     * the reading's create time. It is reached only after a cached reading's weight and fat
     * inserts both succeed.
     */
    private void deleteLocalSyncData(WeightInfo weightInfo) {
        LogManager.getInstance().debug(TAG, "deleteSyncDataFromLocal");
        int userId = UserInfoManager.getInstance().getCurrentUserInfo().getUserId();

        new SyncStateDbManager(context, 2, new Object[]{userId + "",
            2,
            weightInfo.getCreateTime()
        }).deleteAllOf(FitnessInfo.class);

    }

    public static GoogleFitManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleFitManager(context);
        }
        return instance;
    }


    /**
     * Builds a raw body-fat data set holding one point at the reading's create time, with start 0
     * and end the create time in milliseconds. The Calendar round trip yields the same millis as
     * the Date.
     */
    private DataSet createFatDataSet(WeightInfo weightInfo) {
        LogManager.getInstance().debug(TAG, "Create a fat data insert request");
        DataSource fatSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_BODY_FAT_PERCENTAGE)
                .setStreamName("GoogleFitManager- fat")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet fatDataSet = DataSet.create(fatSource);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weightInfo.getCreateTime());

        long fatTime = calendar.getTimeInMillis();
        DataPoint fatDataPoint =
                fatDataSet.createDataPoint().setTimeInterval(0, fatTime, TimeUnit.MILLISECONDS);

        // insertFatData calls this only when getFat() is positive.
        fatDataPoint.getValue(Field.FIELD_PERCENTAGE).setFloat(weightInfo.getFat());

        fatDataSet.add(fatDataPoint);
        return fatDataSet;
    }

    /**
     * Same shape as createFatDataSet, but the weight is first passed through normalizeKgToUnit
     * with EnumWeightUnit.get(1) and 1, and the result is logged before it is stored.
     */
    private DataSet createWeightDataSet(WeightInfo weightInfo) {
        LogManager.getInstance().debug(TAG, "Create a weight data insert request");

        DataSource weightDatasource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("GoogleFitManager- weight")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet weightDataSet = DataSet.create(weightDatasource);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weightInfo.getCreateTime());
        long weightTime = calendar.getTimeInMillis();

        float score = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(1), weightInfo.getWeight(), 1);
        LogManager.getInstance().debug(TAG, "post weight = "+score);

        DataPoint weightDataPoint =
                weightDataSet.createDataPoint().setTimeInterval(0, weightTime, TimeUnit.MILLISECONDS);
        weightDataPoint.getValue(Field.FIELD_WEIGHT).setFloat(score);

        weightDataSet.add(weightDataPoint);
        return weightDataSet;
    }

    /**
     * Wraps the reading in a FitnessInfo with the given state and the user id as a string, then
     * passes it to database.queryEntity with a null callback, so nothing is reported back. Both
     * callers pass state 2.
     */
    private void saveUnSyncData(WeightInfo weightInfo, int syncState, int userId) {
        LogManager.getInstance().debug(TAG, "saveUnSyncData");
        database.queryEntity(new FitnessInfo(syncState, userId + "", weightInfo), null);
    }

    /**
     * Queries FitnessInfo rows by selector 1 with the current user id and 1, then rebuilds
     * WeightInfo objects holding only weight, fat and create time. It re-uploads them with
     * fromLocalCache true, so failures are not saved again and full successes delete the row.
     */
    public void syncUnuploadData() {
        LogManager.getInstance().debug(TAG, "syncUnuploadData");

        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();

        SyncStateDbManager syncStateDbManager = new SyncStateDbManager(context, 1, new Object[]{
                userBase.getUserId() + "",
                1
        });
        syncStateDbManager.queryAll(FitnessInfo.class, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A null or empty result returns before insertWeightData, leaving the pending
                // batch untouched.
                if (result == null) {
                    return;
                }
                List<FitnessInfo> list = (List<FitnessInfo>) result;
                if (list.size() == 0) {
                    return;
                }
                List<WeightInfo> unSyncData = new ArrayList<>();
                for (FitnessInfo fitnessInfo : list) {
                    WeightInfo weightInfo = new WeightInfo();
                    weightInfo.setWeight(fitnessInfo.getWeight());
                    weightInfo.setFat(fitnessInfo.getFat());
                    weightInfo.setCreateTime(fitnessInfo.getCreateTime());
                    unSyncData.add(weightInfo);
                }
                insertWeightData(unSyncData,true);
            }
        });
    }


    /**
     * Falls back to MainApplication.mContext when context is null. Only SERVICE_MISSING and
     * SERVICE_DISABLED abort, with a toast; other availability codes go on to build the client.
     * enableAutoManage ties the client to the activity's lifecycle and connects it on its own, so
     * no connect() call follows, and success arrives in onConnected.
     */
    public void connectClient(FragmentActivity activity) {
        if (context==null){
            context= MainApplication.mContext;
        }
        int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (availability == ConnectionResult.SERVICE_MISSING
                || availability == ConnectionResult.SERVICE_DISABLED) {
            Toast.makeText(context,"Google Play Service unavailable",Toast.LENGTH_LONG).show();
            return;
        }
        // A connected client is kept as is, and nothing else happens here.
        if (client != null && client.isConnected()) {
            LogManager.getInstance().debug(TAG, "Google Client connect");
        } else {
            LogManager.getInstance().debug(TAG, "Google Client disconnected, build google api client");
            try {
                // Drops a stale disconnected client before building its replacement.
                if (client !=null && !client.isConnected()){
                    LogManager.getInstance().debug(TAG, "mClient != null && !mClient.isSmartScaleConnected()");
                    client = null;
                }
                LogManager.getInstance().debug(TAG, "Google Client mContext = "+context.getClass().getSimpleName());
                client = new GoogleApiClient.Builder(context)
                        .addApi(Fitness.HISTORY_API)
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                        .addConnectionCallbacks(connectionCallbacks)
                        .enableAutoManage(activity, 0, connectionFailedListener)
                        .build();
            }catch (Exception e){
                LogManager.getInstance().debug(TAG, "Google Client connect exception = "+e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects but keeps the reference, unlike resetClient, so a later insertWeightData calls
     * connect() on the same client.
     */
    public void disconnectClient() {
        LogManager.getInstance().debug(TAG, "disConnectClient");
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }

    /**
     * Logs each point's type, start and end times (time of day only, from
     * DateFormat.getTimeInstance) and every field value; used only for read-back logging.
     */
    public void printDataSet(DataSet dataSet) {
        LogManager.getInstance().debug(TAG, "Data returned for Data type : " + dataSet.getDataType().getName());
        DateFormat dateFormat = DateFormat.getTimeInstance();

        for (DataPoint dp : dataSet.getDataPoints()) {
            LogManager.getInstance().debug(TAG, "Data Point:");
            LogManager.getInstance().debug(TAG, "\tType: " + dp.getDataType().getName());
            LogManager.getInstance().debug(TAG, "\tStartTime: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            LogManager.getInstance().debug(TAG, "\tEndTime: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                LogManager.getInstance().debug(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }
    }

    public GoogleApiClient getClient() {
        return client;
    }

    /**
     * Expects objects[0] to be the List<WeightInfo> and objects[1] the Boolean fromLocalCache
     * flag; both callers pass weightInfos itself as the list.
     */
    private class WeightUploadTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... objects) {
            LogManager.getInstance().debug(TAG, "Insert the weight dataset in the History API.");

            weightInfos = (List<WeightInfo>) objects[0];
            for (WeightInfo weightInfo : weightInfos) {
                DataSet weightDataSet = createWeightDataSet(weightInfo);
                // With no client, the reading is skipped without being saved.
                if (getClient() != null) {
                    PendingResult<com.google.android.gms.common.api.Status> pendingResult =
                            Fitness.HistoryApi.insertData(getClient(), weightDataSet);

                    // Waits up to one minute. A timeout returns a non-success status and is
                    // treated as a failure.
                    com.google.android.gms.common.api.Status status = pendingResult.await(1, TimeUnit.MINUTES);
                    if (!status.isSuccess()) {
                        LogManager.getInstance().debug(TAG, "insert weight dataset failed");
                        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();

                        // Stored readings are not saved again on failure, so their existing row
                        // stays for the next syncUnuploadData.
                        if (!(boolean) objects[1]) {
                            LogManager.getInstance().debug(TAG, "insert weight dataset failed, save the data to DB");
                            saveUnSyncData(weightInfo, 2, userBase.getUserId());
                        }
                    } else {
                        LogManager.getInstance().debug(TAG, "insert weight dataset success");
                        // The fat insert runs only after the weight insert succeeds, synchronously
                        // on the same background thread.
                        insertFatData(weightInfo, (Boolean) objects[1]);
                    }
                }
            }
            // After the loop, reads back the last week of weight aggregates and logs them only.
            DataReadRequest readRequest =
                    buildReadRequest(DataType.TYPE_WEIGHT, DataType.AGGREGATE_WEIGHT_SUMMARY);
            if (client != null) {
                DataReadResult dataReadResult =
                        Fitness.HistoryApi.readData(client, readRequest).await(1, TimeUnit.MINUTES);
                printReadResult(dataReadResult);

            }
            return null;
        }
    }

    /**
     * Must run off the main thread because it blocks on await. Readings without a positive fat
     * value return here, before any store update or read-back.
     */
    public void insertFatData(WeightInfo weightInfo, boolean fromLoaclCache) {
        if (weightInfo.getFat()<=0){
            return;
        }
        DataSet fatDataSet = createFatDataSet(weightInfo);
        LogManager.getInstance().debug(TAG, "Insert the fat dataset in the History API.");

        PendingResult<com.google.android.gms.common.api.Status> pendingResult =
                Fitness.HistoryApi.insertData(client, fatDataSet);

        com.google.android.gms.common.api.Status status = pendingResult.await(1, TimeUnit.MINUTES);
        if (!status.isSuccess()) {
            LogManager.getInstance().debug(TAG, "insert fat dataset failed.");
            // Mirrors the weight path: only fresh readings are handed to saveUnSyncData.
            if (!fromLoaclCache) {
                LogManager.getInstance().debug(TAG, "insert fat dataset failed, save the data to DB");
                saveUnSyncData(weightInfo, 2, UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
            }
        } else {
            LogManager.getInstance().debug(TAG, "insert fat dataset success.");
            // A cached row is deleted only here, once both the weight and fat inserts have
            // succeeded.
            if (fromLoaclCache) {
                LogManager.getInstance().debug(TAG, "insert data success, delete the unsync data from DB");
                deleteLocalSyncData(weightInfo);
            }
            DataReadRequest readRequest =
                    buildReadRequest(DataType.TYPE_BODY_FAT_PERCENTAGE, DataType.AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY);

            DataReadResult dataReadResult =
                    Fitness.HistoryApi.readData(client, readRequest).await(1, TimeUnit.MINUTES);

            printReadResult(dataReadResult);
        }
    }

    /**
     * Copies the list into weightInfos and sets the flag before connecting, because onConnected
     * reads both. A connected client uploads now, a disconnected one calls connect() and uploads
     * in onConnected, and a null client goes through connectClient, which assumes the top activity
     * is a FragmentActivity.
     */
    public void insertWeightData(List<WeightInfo> weightInfoList,boolean fromLoaclCache) {
        LogManager.getInstance().debug(TAG, "InsertWeightData");
        weightInfos.clear();
        weightInfos.addAll(weightInfoList);
        fromLocalCache = fromLoaclCache;

        if (getClient() != null) {
            LogManager.getInstance().debug(TAG, "insertWeightData Client not null");
            if (!getClient().isConnected()) {
                LogManager.getInstance().debug(TAG, "mClient status = "+getClient().isConnected());
                getClient().connect();
            } else {
                new WeightUploadTask().execute(weightInfos,fromLoaclCache);
            }
        } else {
            LogManager.getInstance().debug(TAG, "insertWeightData Client null");
            connectClient((FragmentActivity) ActivityStack.getInstance().getTopActivity());
        }

    }

    /**
     * Prefers bucketed results, as produced by buildReadRequest, and falls back to flat data sets
     * when there are no buckets; a null result logs nothing.
     */
    public void printReadResult(DataReadResult dataReadResult) {
        if (dataReadResult != null && dataReadResult.getBuckets().size() > 0) {
            LogManager.getInstance().debug(TAG, "Number of returned buckets of DataSets is : " + dataReadResult.getBuckets().size());
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    printDataSet(dataSet);
                }
            }
        } else if (dataReadResult != null && dataReadResult.getDataSets() != null && dataReadResult.getDataSets().size() > 0) {
            LogManager.getInstance().debug(TAG, "Number of returned DataSets is : " + dataReadResult.getDataSets().size());
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                printDataSet(dataSet);
            }
        }
    }


    /**
     * Covers now minus one calendar week up to now, aggregated into one-day buckets. For example,
     * a call at noon asks for roughly seven daily buckets from the same time a week earlier. type
     * is the raw type and aggDataType the summary type it aggregates into.
     */
    public DataReadRequest buildReadRequest(DataType type, DataType aggDataType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        long endTime = calendar.getTimeInMillis();

        // Set range start time: one week before now
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        DateFormat dateFormat = DateFormat.getDateInstance();
        LogManager.getInstance().debug(TAG, "startTime = "+dateFormat.format(startTime)+" endTime = "+dateFormat.format(endTime));
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(type, aggDataType)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        return readRequest;
    }


    /**
     * Both branches send the same fine-location request with LOCATION_PERMISSION_REQUEST_CODE. The
     * answer reaches the activity's onRequestPermissionsResult under that code.
     */
    public void requestLocationPermission(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Disconnects and clears the shared client, so the next insertWeightData builds a fresh one
     * through connectClient.
     */
    public void resetClient() {
        LogManager.getInstance().debug(TAG, "resetGoogleApiClient");
        if (client != null) {
            if (client.isConnected()) {
                client.disconnect();
            }
            client = null;
        }
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    /**
     * Gets true from onConnected and false on suspension or connection failure.
     */
    public interface SyncListener{
        void onConnectionChanged(boolean connected);
    }

    /**
     * Replaces the static client for every instance. The callbacks of this class are attached only
     * when connectClient builds a client.
     */
    public void setClient(GoogleApiClient client) {
        GoogleFitManager.client = client;
    }



    /**
     * Entry point for fresh readings: a null or empty list does nothing, and the false flag sends
     * failed uploads to saveUnSyncData.
     */
    public void syncDataToGoogleFit(List<WeightInfo> weightInfos) {
        LogManager.getInstance().debug(TAG, "syncDataToGoogleFit");
        if (weightInfos != null && weightInfos.size() > 0) {
            insertWeightData(weightInfos,false);
        }
    }

}
