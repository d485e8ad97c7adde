/*
 * Extracts a zip archive into a local folder and takes the last part of a slash-separated path.
 * unzip reads entries in order, creating folders for directory entries and copying each file
 * entry's bytes into a file below the folder; entries whose canonical path lands outside the
 * folder are skipped. Exceptions from reading or writing reach the caller.
 */
package com.fenvatia.scale.lib.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    public static final String ZIP_TAG = "ZIP";

    public static void unzip(String zipfileabspath, String localfolder)
            throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(
                zipfileabspath));
        ZipEntry zipEntry;
        String zipEntryName;
        // entries must stay inside the target folder
        String rootPath = new File(localfolder).getCanonicalPath() + File.separator;

        while ((zipEntry = inZip.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // strip the trailing separator
                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                File folder = new File(localfolder + File.separator + zipEntryName);
                if (!(folder.getCanonicalPath() + File.separator).startsWith(rootPath)) {
                    continue;
                }
                folder.mkdirs();
            } else {

                Log.e(ZIP_TAG, localfolder + File.separator + zipEntryName);
                File file = new File(localfolder + File.separator + zipEntryName);
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                // Parent folders are created here because file entries need not follow an entry
                // for their directory; an existing file is overwritten by the stream below.
                if (!file.exists()) {
                    Log.e(ZIP_TAG, "Create the file:" + localfolder + File.separator + zipEntryName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // get the output stream of the file
                FileOutputStream outfile = new FileOutputStream(file);
                // read (len) bytes into buffer
                byte[] buffer = new byte[1024];
                int len;

                // read returns -1 at the end of the current entry, not the archive, so the loop
                // copies one entry.
                while ((len = inZip.read(buffer)) != -1) {
                    outfile.write(buffer, 0, len);
                    outfile.flush();
                }
                outfile.close();

            }
        }
        inZip.close();
    }

    public static String getFileName(String pathandname) {
        if (pathandname == null) {
            return "";
        }
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.length();
        // Without a slash lastIndexOf gives -1 and the whole string is returned; "a/b.txt" gives
        // "b.txt" and a trailing slash gives "".
        return pathandname.substring(start + 1, end);
    }
}
