/*
 * One instance per process, holding the application context so no activity is kept alive, and a
 * map from file name to open handle. The factory and openDatabase are both synchronized, so two
 * threads asking for the same name never copy or open it at the same time.
 */
package com.fenvatia.scale.common.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases the app ships as assets (the standards database xmstandarddata.db that
 * com.fenvatia.scaleen.db.StaticDatabase reads): on first use the asset of that name is copied
 * into the app's databases directory, and the copy is opened for reading and writing. A copy
 * already there is kept, so rows written into it stay; StaticDatabase deletes it when its version
 * changes.
 */
public class StaticDbHelpers {

    private static StaticDbHelpers instance;

    private final Context context;

    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private StaticDbHelpers(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StaticDbHelpers getInstance(Context context) {
        if (instance == null) {
            instance = new StaticDbHelpers(context);
        }
        return instance;
    }

    /**
     * Returns the open database of that asset name, copying the asset first when the databases
     * directory holds no copy. A database opened earlier is returned again while it stays open.
     */
    public synchronized SQLiteDatabase openDatabase(String dbFileName) {
        SQLiteDatabase db = databases.get(dbFileName);
        File dbFile = context.getDatabasePath(dbFileName);
        // A cached handle is reused only while it is open and its file still exists; when the file
        // was deleted under it, the code below copies the asset again and replaces the map entry
        // with a handle on the new file.
        if (db != null && db.isOpen() && dbFile.exists()) {
            return db;
        }
        if (!dbFile.exists()) {
            copyAsset(dbFileName, dbFile);
        }
        // OPEN_READWRITE without the create flag: the file must exist here, which the copy above
        // ensures, and SQLiteDatabase throws if it cannot open it.
        db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(dbFileName, db);
        return db;
    }

    private void copyAsset(String assetName, File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Can't create " + dir);
        }
        // The asset is written to a ".part" file and renamed only when complete, so a failed copy
        // never leaves a partial file under the real name, and the next openDatabase finds no file
        // and copies again.
        File part = new File(target.getPath() + ".part");
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            throw new IllegalStateException("Can't copy the asset " + assetName, e);
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IllegalStateException("Can't move the copy of " + assetName + " to " + target);
        }
    }
}
