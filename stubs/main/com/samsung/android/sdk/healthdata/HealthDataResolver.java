package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;

import com.samsung.android.sdk.SamsungHealthApp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Samsung Health Data SDK's HealthDataResolver: inserts records into Samsung
 * Health (SamsungHealthApp) and reads them back as a cursor, for a connected store whose app
 * holds the write or read permission of the data type.
 */
public class HealthDataResolver {

    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(List<HealthData> list) {
            data.addAll(list);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                if (dataType == null || dataType.isEmpty()) {
                    throw new IllegalArgumentException("data type is not set");
                }
                return new InsertRequest(dataType);
            }
        }
    }

    public static class ReadRequest {
        private final String dataType;

        ReadRequest(String dataType) {
            this.dataType = dataType;
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null || dataType.isEmpty()) {
                    throw new IllegalArgumentException("data type is not set");
                }
                return new ReadRequest(dataType);
            }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult {
        private final Cursor cursor;

        ReadResult(Cursor cursor) {
            super(STATUS_SUCCESSFUL, cursor.getCount());
            this.cursor = cursor;
        }

        public Cursor getResultCursor() {
            return cursor;
        }
    }

    private static final String WEIGHT = "com.samsung.health.weight";
    /** The properties of a weight record; those not given read as null. */
    private static final String[] WEIGHT_PROPERTIES = {"start_time", "time_offset", "weight", "height",
            "body_fat", "body_fat_mass", "fat_free_mass", "skeletal_muscle", "skeletal_muscle_mass",
            "muscle_mass", "basal_metabolic_rate", "total_body_water", "deviceuuid", "pkg_name"};

    private final HealthDataStore store;
    private final Handler handler;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        store.checkConnected();
        checkPermission(request.dataType, "WRITE");
        String packageName = store.getContext().getPackageName();
        List<ContentValues> rows = new ArrayList<>();
        for (HealthData data : request.data) {
            if (data.getSourceDevice() == null) {
                throw new IllegalArgumentException("source device is not set");
            }
            ContentValues row = new ContentValues(data.getValues());
            row.put("deviceuuid", data.getSourceDevice());
            row.put("pkg_name", packageName);
            rows.add(row);
        }
        SamsungHealthApp.insert(request.dataType, rows);
        return new HealthResultHolder.Ready<>(
                new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, rows.size()), handler);
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        store.checkConnected();
        checkPermission(request.dataType, "READ");
        // A read here is by data type alone and gives back every row kept for it. The SDK's
        // ReadRequest.Builder can also choose properties, a filter, a time range and a sort order,
        // and this stub can express none of these.
        List<ContentValues> rows = SamsungHealthApp.read(request.dataType);
        Set<String> columns = new LinkedHashSet<>();
        if (WEIGHT.equals(request.dataType)) {
            columns.addAll(java.util.Arrays.asList(WEIGHT_PROPERTIES));
        }
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.size()];
            int i = 0;
            for (String column : columns) {
                values[i++] = row.get(column);
            }
            cursor.addRow(values);
        }
        return new HealthResultHolder.Ready<>(new ReadResult(cursor), handler);
    }

    private void checkPermission(String dataType, String type) {
        if (!SamsungHealthApp.isGranted(store.getContext().getPackageName(), dataType + "|" + type)) {
            throw new SecurityException(dataType + " " + type + " permission is not acquired");
        }
    }
}
