/*
 * Singleton that reports the result of saving a picture locally as a short toast, plus two static
 * helpers. A message posted to its handler carries a boolean under "ISSUCCESS" in its data;
 * handleMessage shows the success or failure string with the context field, and
 * cancelPendingMessages drops anything still queued. isAppInstalled asks the package manager for
 * an application's info, and buildOssResizeUrl appends resize parameters to an image URL.
 */
package com.fenvatia.scale.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 保存图片至本地的结果提示
 */
public class PictureSaver {
    /**
     * handleMessage ignores msg.what and reads only the boolean in the message data.
     */
    public static final int MSG_SAVE_SUCCESS = 1000;
    public static final int MSG_SAVE_FAILURE = 1001;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, which must have one.
     */
    private SaveResultHandler handler = new SaveResultHandler(PictureSaver.this);
    private Context context;

    public static PictureSaver getInstance() {
        return PictureSaver.InstanceHolder.INSTANCE;
    }

    /**
     * 检查是否安装对应的包
     *
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // An unknown package makes getApplicationInfo throw, which is caught and gives false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    private static String buildOssResizeUrl(String url, int size) {
        if (url == null) {
            return null;
        } else {
            // For "a.jpg" and 300 this gives
            // "a.jpg?x-oss-process=image/resize,w_300/quality,Q_90".
            return url+"?x-oss-process=image/resize,w_" + size + "/quality,Q_90"; //阿里云OSS图片缩放参数
        }
    }

    /**
     * 清除所有的handler的消息或回调,防止内存泄露
     */
    public void cancelPendingMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 静态内部类,在需要的时候才初始化,(方便外部直接调用单例对象)
     */
    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder {
        private static PictureSaver INSTANCE = new PictureSaver();
    }

    @SuppressLint("HandlerLeak")
    private class SaveResultHandler extends Handler {
        private WeakReference<PictureSaver> ownerRef;

        SaveResultHandler(PictureSaver pictureSaver) {
            ownerRef = new WeakReference<>(pictureSaver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PictureSaver pictureSaver = ownerRef.get();
            if (pictureSaver != null) {
                // getBoolean returns false when the key is absent, so a message without the flag
                // shows the failure text.
                Boolean isSuccess = msg.getData().getBoolean("ISSUCCESS");
                if (isSuccess) {
                    Toast.makeText(context, R.string.save_pic_in_local_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.save_pic_in_local_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
