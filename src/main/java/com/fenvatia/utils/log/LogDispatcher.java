/*
 * Moves log writes off the caller's thread. dispatch packs a title and message into a Handler
 * Message whose what is the level. LogFileWriter, a Handler on a background looper, appends each
 * message as a new line to a per-title file and rolls to a new numbered file once the newest one
 * reaches the size limit.
 */
package com.fenvatia.utils.log;

import androidx.annotation.NonNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogDispatcher {
    @NonNull
    private final Handler handler;

    public LogDispatcher(@NonNull Handler handler) {
        this.handler = requireNonNull(handler);
    }

    @NonNull
    public static <T> T requireNonNull(@NonNull T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    public void dispatch(int level, @NonNull String title, @NonNull String message) {
        requireNonNull(message);
        // The title picks the file and the message is the line text; the level travels in
        // Message.what, but the writer does not read it.
        String[] info = new String[]{title, message};
        handler.sendMessage(handler.obtainMessage(level, info));
    }

    static class LogFileWriter extends Handler {
        private final String directory;
        private final int fileSizeLimit;

        LogFileWriter(@NonNull Looper looper, @NonNull String directory, int fileSizeLimit) {
            super(requireNonNull(looper));
            this.directory = requireNonNull(directory);
            this.fileSizeLimit = fileSizeLimit;
        }

        private File getLogFile(@NonNull String directory, @NonNull String fileName) {
            File fileOfFolder = new File(directory);
            if (!fileOfFolder.exists()) {
                boolean mkRes = fileOfFolder.mkdirs();
                if (!mkRes) {
                    Log.println(Log.ERROR, "saveLog", "文件创建失败，可能是无读写权限！");
                }
            }

            // The first file is named title-0.log and later ones title_1.log, title_2.log and so
            // on; the loop walks up to the first missing name and remembers the last existing one.
            File targetFile = new File(directory, String.format("%s-%s.log", fileName, 0));
            File lastFile = null;
            int index = 0;
            while (targetFile.exists()) {
                lastFile = targetFile;
                index++;
                targetFile = new File(directory, String.format("%s_%s.log", fileName, index));
            }
            if (lastFile != null) {
                // Keeps appending to the newest file while it is under the limit; with a 5 MB
                // limit and title_2.log at 6 MB, it returns the unused title_3.log.
                return (lastFile.length() < fileSizeLimit) ? lastFile : targetFile;
            }
            return targetFile;

        }

        private void writeLine(@NonNull FileWriter fileWriter, @NonNull String message) throws IOException {
            // The newline goes before the message, so each file begins with an empty line.
            fileWriter.append('\n').append(message);
        }

        @Override
        public void handleMessage(Message message) {
            String[] info = (String[]) message.obj;
            String title = info[0];
            String detail = info[1];
            File targetFile = getLogFile(directory, title);
            FileWriter fos = null;
            try {
                fos = new FileWriter(targetFile, true);
                writeLine(fos, detail);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (Exception closeError) {
                    e.printStackTrace();
                }
            }
        }
    }
}
