package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Samsung Health Data SDK's HealthResultHolder (the SDK is not served by any
 * registry): the pending result of a request to Samsung Health, handed to a listener on the
 * handler's thread (the main thread unless the caller gave one).
 */
public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    void setResultListener(ResultListener<T> listener);

    interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    class BaseResult {
        public static final int STATUS_UNKNOWN = 0;
        public static final int STATUS_SUCCESSFUL = 1;
        public static final int STATUS_FAILED = 4;

        private final int status;
        private final int count;

        public BaseResult(int status, int count) {
            this.status = status;
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }

    /** A result that is already known; the listener gets it on the next turn of the handler. */
    final class Ready<T extends BaseResult> implements HealthResultHolder<T> {
        private final T result;
        private final Handler handler;

        Ready(T result, Handler handler) {
            this.result = result;
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Override
        public void setResultListener(final ResultListener<T> listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }
}
