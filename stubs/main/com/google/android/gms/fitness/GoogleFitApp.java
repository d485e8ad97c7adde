package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Google Fit side of Google Play services, which can't be had here: the signed-in
 * user's fitness history (the data points that apps insert) and the OAuth consent screen, whose
 * user grants the scopes an app asks for (unless a test has the user refuse).
 */
public final class GoogleFitApp {

    private static boolean userGrants = true;
    /** "package|scope" for each scope the user granted. */
    private static final Set<String> granted = new HashSet<>();
    private static final List<DataPoint> history = new ArrayList<>();

    private GoogleFitApp() {
    }

    public static synchronized void setUserGrants(boolean grants) {
        userGrants = grants;
    }

    /** The consent screen: the user grants every scope asked for, or none. */
    static synchronized boolean askUser(String packageName, Collection<String> scopes) {
        for (String scope : scopes) {
            if (userGrants) {
                granted.add(packageName + "|" + scope);
            } else {
                granted.remove(packageName + "|" + scope);
            }
        }
        return userGrants;
    }

    static synchronized boolean isGranted(String packageName, String scope) {
        return granted.contains(packageName + "|" + scope);
    }

    static synchronized void insert(DataSet dataSet) {
        history.addAll(dataSet.getDataPoints());
    }

    /** The points of a data type whose end time falls in [start, end) milliseconds. */
    public static synchronized List<DataPoint> read(DataType type, long startMillis, long endMillis) {
        List<DataPoint> points = new ArrayList<>();
        for (DataPoint point : history) {
            long end = point.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS);
            if (point.getDataType() == type && end >= startMillis && end < endMillis) {
                points.add(point);
            }
        }
        return points;
    }

    /** Forgets the history and the grants (a fresh account, for tests). */
    public static synchronized void reset() {
        userGrants = true;
        granted.clear();
        history.clear();
    }
}
