package com.fenvatia.utils.common;

import androidx.annotation.NonNull;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 *
 */

public class ZipUtil {

   /**
    * Entry names are paths relative to rootDir, so nested files keep their folders. rootDir's own
    * name is used only when it is a file or an empty folder.
    */
   private static void addToZip(File srcFile, File rootDir, ZipOutputStream zos) throws IOException {
        if (zos == null) {
            return;
        }
        String name = srcFile.equals(rootDir) ? srcFile.getName()
                : srcFile.getPath().substring(rootDir.getPath().length() + 1);
        // 如果是文件,直接添加压缩
        if (srcFile.isFile()) {
            ZipEntry zipEntry = new ZipEntry(name);
            FileInputStream fis = new FileInputStream(srcFile);
            zos.putNextEntry(zipEntry);
            int len = 0;
            byte[] bs = new byte[4096];
            while ((len = fis.read(bs)) != -1) {
                zos.write(bs, 0, len);
            }
            zos.closeEntry();
            fis.close();
        } else { // 如果是目录，判断目录内文件个数
            String[] listFiles = srcFile.list();
            // 如果是空目录,需要在zip文件中定义一个目录条目
            int length = listFiles == null ? 0 :listFiles.length;
            // A null listing, such as an unreadable directory, is treated as empty and becomes a
            // directory entry.
            if (length <= 0) {
                ZipEntry zipEntry = new ZipEntry(name + File.separator);
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            } else {
                for (String string : listFiles) {
                    // 递归压缩
                    addToZip(new File(srcFile.getPath() + File.separator + string), rootDir, zos);
                }
            }
        }
    }

    /**
     * 获取文件名称
     *
     * @param path
     * @return
     */
    public static String getFileName(String path){
        String name = "";
        // Returns the text after the last '/'. A path with no slash is returned whole, and a
        // trailing slash gives "".
        if(path!=null&&path.length()!=0){
            int length = path.length();
             name = path.substring(path.lastIndexOf("/")+1,length);
        }
        return name;
    }

    public static void unzip(String zipFilePath, String destDirectory) throws Exception {
        // entries resolving outside the destination directory are skipped
        String destPath = new File(destDirectory).getCanonicalPath() + File.separator;
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry entry = zipIn.getNextEntry();
        // iterates over entries in the zip file
        while (entry != null) {
            String filePath = entry.getName();
            if (!entry.isDirectory()) {
                Log.e("ZIP",destDirectory + File.separator + filePath);
                // if the entry is a file, extracts it
                File file = new File(destDirectory + File.separator + filePath);
                // The canonical path resolves "..", so entries such as "../x" fail this check.
                // Existing files are overwritten.
                if (file.getCanonicalPath().startsWith(destPath)) {
                    if(!file.exists()){
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] bytesIn = new byte[1024];
                    int read = 0;
                    while ((read = zipIn.read(bytesIn)) != -1) {
                        fos.write(bytesIn, 0, read);
                        fos.flush();
                    }
                    fos.close();
                }
            } else {
                // if the entry is a directory, make the directory
                String substring = filePath.substring(0, filePath.length() - 1);
                File dir = new File(destDirectory + File.separator + substring);
                if (dir.getCanonicalPath().startsWith(destPath)) {
                    dir.mkdirs();
                }
            }
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
    }



    public static final String LOG_TAG = "ZIP";


    /**
     * 压缩成ZIP
     * @param srcDir 压缩文件夹路径
     * @param destFile 压缩文件保存路径
     * @return false when an IOException left the archive missing or incomplete
     */
    public static boolean zip(@NonNull String srcDir, @NonNull String destFile){
        try {
            FileOutputStream fos = new FileOutputStream(destFile);
            // 压缩文件
            ZipOutputStream zos = new ZipOutputStream(fos);
            addToZip(new File(srcDir), new File(srcDir), zos);
            // 关闭压缩流
            zos.finish();
            zos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
