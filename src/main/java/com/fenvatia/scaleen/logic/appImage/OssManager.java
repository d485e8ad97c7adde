/*
 * Builds Alibaba OSS clients and routes uploads to uploaders for each type. init prepares the
 * credential provider and client configuration that each later OSSClient is built from, so it must
 * run before any upload. A single byte array goes to an avatar, user background or shared topics
 * uploader, and each one is created on first use. A topics_batch list goes through BatchPreparer,
 * which reads every file and hands the uploaders to BatchUploader. BatchUploader runs one
 * background thread that uploads one item at a time and re-queues failures, and it waits on a
 * condition that Handler-posted SignalRunnable tasks signal.
 */
package com.fenvatia.scaleen.logic.appImage;

import android.content.Context;
import android.os.Handler;

import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.AbstractOssUploader;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.AvatarUploader;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.BatchImageUploader;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.UserBgUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.fenvatia.scaleen.logic.appImage.oss.callback.BatchResultCallback;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;
import com.fenvatia.utils.log.LogManager;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import oss.OssConstants;

public class OssManager{
    protected static final String TAG = "OssManager";
    private Context context;


    /**
     * A new OSSClient is assigned each time an uploader or the BatchPreparer is first created.
     * init builds its provider and config only while this is still null.
     */
    private OSS ossClient = null;

    /**
     * Connection and socket timeouts are in milliseconds: 15000 each, that is 15 seconds. init
     * applies them to clientConfig.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    /**
     * The number of times the OSS client retries a failed request before it reports the error.
     */
    private int maxRetries = 5;


    private OSSCredentialProvider credentialProvider;
    private ClientConfiguration clientConfig;

    /**
     * Each is created lazily in uploadBytes and keeps the OSSClient that was current when it was
     * built. topics and topics_batch share topicsUploader.
     */
    private AvatarUploader avatarUploader;
    private UserBgUploader userInfoBgUploader;
    private BatchImageUploader topicsUploader;


    /**
     * Built on the first topics_batch call and then kept, so its listener and client come from
     * that first call.
     */
    BatchPreparer batchPreparer;


    public OssManager(Context context){
        this.context = context;
    }

    /**
     * Only topics_batch lists are handled. Any other type returns without uploading anything and
     * without calling listener.
     */
    public void uploadBatch(ArrayList<ImageItem> items, BatchResultCallback listener, BlucktType blucktType){
        if(blucktType == BlucktType.topics_batch){
            if(batchPreparer == null){
                ossClient = new OSSClient(context, OssConstants.OSS_ENDPOINT, credentialProvider, clientConfig);
                batchPreparer = new BatchPreparer(listener, ossClient);
                batchPreparer.prepare(items);
            }else{
                batchPreparer.prepare(items);
            }
        }

    }

    /**
     * maxCount is passed to the chosen uploader unchanged. A type not matched below does nothing.
     */
    public void uploadBytes(byte[] data, int maxCount, BlucktType blucktType, UploadItemCallback listener){
        if(blucktType == BlucktType.avatar){
            if(avatarUploader == null){
                ossClient = new OSSClient(context, OssConstants.OSS_ENDPOINT, credentialProvider, clientConfig);
                avatarUploader = new AvatarUploader(context, ossClient);
                avatarUploader.upload2(maxCount, data, listener);
            }else{
                avatarUploader.upload2(maxCount, data, listener);
            }
        }else if(blucktType == BlucktType.userInfoBg){
            if(userInfoBgUploader == null){
                ossClient = new OSSClient(context, OssConstants.OSS_ENDPOINT, credentialProvider, clientConfig);
                userInfoBgUploader = new UserBgUploader(context, ossClient);
                userInfoBgUploader.upload(maxCount, data, listener);
            }else{
                userInfoBgUploader.upload(maxCount, data, listener);
            }
        }else if(blucktType == BlucktType.topics_batch){
            if(topicsUploader == null){
                ossClient = new OSSClient(context, OssConstants.OSS_ENDPOINT, credentialProvider, clientConfig);
                topicsUploader = new BatchImageUploader(context, ossClient);
                topicsUploader.upload(maxCount, data, listener);
            }else{
                topicsUploader.upload(maxCount, data, listener);
            }
        }else if(blucktType == BlucktType.topics){
            // Uses the same BatchImageUploader instance as topics_batch, so whichever of the two
            // types arrives first creates it.
            if(topicsUploader == null){
                ossClient = new OSSClient(context, OssConstants.OSS_ENDPOINT, credentialProvider, clientConfig);
                topicsUploader = new BatchImageUploader(context, ossClient);
                topicsUploader.upload(maxCount, data, listener);
            }else{
                topicsUploader.upload(maxCount, data, listener);
            }
        }
    }


    /**
     * Once any client exists, further calls change nothing. After release clears the client, a
     * call builds a new provider and configuration.
     */
    public void init(){
        if(ossClient == null){
            credentialProvider = new CredentialFetcher();
            clientConfig = new ClientConfiguration();
            // 配置连接超时时间
            clientConfig.setConnectionTimeout(connectTimeout);
            // 配置Socket超时时间
            clientConfig.setSocketTimeout(readTimeout);
            // 配置请求异常时的最大重试次数
            clientConfig.setMaxErrorRetry(maxRetries);
            // 配置请求的最大并发量
            clientConfig.setMaxConcurrentRequest(2);
            LocalServerRedirect.install(clientConfig);
        }

    }

    /**
     * Clears only the client and context references. The uploaders and the BatchPreparer are kept
     * and still hold the client they were built with.
     */
    public void release(){
        ossClient = null;
        context = null;
    }


    /**
     * Turns ImageItem lists into uploaders and feeds them to a single BatchUploader, created on
     * the first prepare.
     */
    class BatchPreparer{
        BatchResultCallback listener;
        OSS client;
        BatchUploader uploader;

        BatchPreparer(BatchResultCallback listener, OSS client){
            this.listener = listener;
            this.client = client;
        }

        /**
         * synchronized, so batches are prepared one at a time. Null items, items without a path
         * and missing files are skipped; a missing file is also logged.
         */
        public synchronized void prepare(ArrayList<ImageItem> items){

            if(uploader == null){
                uploader = new BatchUploader(context, listener);
            }
            // Every call replaces the queues, so the pending items and results of an earlier batch
            // are discarded before the new batch is enqueued.
            uploader.initQueues();

            ArrayList<AbstractOssUploader> uploads = new ArrayList<AbstractOssUploader>();

            // An IOException while reading a file ends the loop, but the uploads already built are
            // still enqueued below.
            try {
                for(ImageItem item: items){
                    if(item != null && item.getFilePath() != null){
                        File file = new File(item.getFilePath());
                        if(file.exists()){

                            AbstractOssUploader upload = new BatchImageUploader(context, client, item);
                            // The local path serves as the object key, and the whole file is read
                            // into memory as the upload data.
                            upload.setObjectKey(item.getFilePath());
                            upload.setData(FileUtils.readFileToByteArray(file));
                            upload.setCallback(listener);

                            uploads.add(upload);
                        }else{
                            LogManager.getInstance().debug("dddd", "imagebean file no exist!" + (file != null ? file.getPath() : ""));
                        }
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            uploader.enqueue(uploads);
        }
    }


    /**
     * Owns the upload thread and four collections guarded by lock: pending uploaders, failed ones
     * waiting to be re-queued, succeeded ones, and a map of the succeeded ones keyed by object
     * key.
     */
    class BatchUploader {
        private Lock lock = new ReentrantLock();
        private final Condition condition = lock.newCondition();
        private boolean running = false;
        private ArrayList<AbstractOssUploader> pendingList = null;
        private ArrayList<AbstractOssUploader> failedList = null;
        private HashMap<String, AbstractOssUploader> uploadedMap = null;
        private ArrayList<AbstractOssUploader> succeededList = null;
        private Thread uploadThread;
        /**
         * Bound to the Looper of the thread that constructs BatchUploader, and that thread must
         * have a Looper. SignalRunnable tasks run there.
         */
        private Handler handler = new Handler();

        BatchResultCallback listener;

        /**
         * Passed as maxCount to each item's upload. Nothing here changes it from 0.
         */
        int retryCount = 0;

        private AbstractOssUploader currentItem = null;

        /**
         * Written by the upload callback and read by the loop thread; volatile makes the change
         * visible to the loop.
         */
        private volatile boolean uploadDone = false;


        SignalRunnable signalTask;

        BatchUploader(Context context, BatchResultCallback listener){
            this.listener = listener;
        }

        /**
         * Starts one upload and returns. The result arrives later through the callback, which sets
         * uploadDone and schedules a signal so runUploadLoop can go on. The callback reads
         * currentItem, so it relies on only one upload being in flight.
         */
        private void uploadItem(AbstractOssUploader uploader){
            currentItem = uploader;
            if(currentItem == null){
                return;
            }
            uploader.upload(retryCount, uploader.getData(), new UploadItemCallback() {
                @Override
                public void onSuccess(String fileId, String cloudUrl, String objectKey) {
                    AbstractOssUploader item = currentItem;
                    // Stores the object key reported by the uploader on the ImageItem that the
                    // uploader was built from.
                    item.getImage().setObjectKey(objectKey);
                    addToSucceeded(item);

                    LogManager.getInstance().debug("dddd", "asycUploadFile onSuccess:" + objectKey);
                    uploadDone = true;
                    scheduleSignal();
                }

                @Override
                public void onFailure(String fileId) {
                    addToFailed(currentItem);
                    LogManager.getInstance().debug("dddd", "asycUploadFile onFailure:" + fileId);
                    uploadDone = true;
                    scheduleSignal();
                }

                @Override
                public void onProgress(String fileId, int progress, int total) {

                }
            });
        }

        /**
         * Duplicates are skipped, so an item listed as failed appears only once until the loop
         * re-queues it.
         */
        private void addToFailed(AbstractOssUploader item){
            if(!failedList.contains(item)){
                failedList.add(item);
            }

        }


        /**
         * The map key is the uploader's objectKey, which prepare set to the local file path. Both
         * checks keep an item from being added twice.
         */
        private void addToSucceeded(AbstractOssUploader item){
            if(!uploadedMap.containsValue(item)){
                uploadedMap.put(item.objectKey, item);
            }
            if(!succeededList.contains(item)){
                succeededList.add(item);
            }
        }

        /**
         * Starts the loop thread only once. Later calls return at once while running is true.
         */
        private void startThread(){
            if(running){
                return;
            }
            running = true;
            uploadThread = new Thread(new UploadLoopRunnable(), "BatchUploadThread");
            uploadThread.start();
        }


        /**
         * Each pass works like this. If nothing is pending, failed uploaders move back to pending;
         * if none failed, the listener gets copies of the succeeded map and list, and the thread
         * waits for a signal. Then one pending uploader is taken and uploaded outside the lock,
         * and the thread waits until its callback sets uploadDone. Example: with three items where
         * the second fails, the items upload in order, the second is re-queued and tried again,
         * and the results are reported only after it succeeds.
         */
        private void runUploadLoop(){
            AbstractOssUploader item;
            while(running){
                lock.lock();

                try {

                    if (pendingList.size() <= 0) {
                        //没有新的可以执行

                        if(failedList != null && failedList.size() > 0){
                            //重新加入失败了的队列
                            lock.lock();
                            // ReentrantLock lets this thread lock again while it already holds the
                            // lock. The matching unlock keeps the hold count balanced.
                            pendingList.addAll(failedList);
                            LogManager.getInstance().debug("dddd", "run failUploadlist is no null.size:"+failedList.size());
                            failedList.clear();
                            LogManager.getInstance().debug("dddd", "run failUploadlist is no null123.size:"+failedList.size());
                            lock.unlock();
                        }else{
                            //这里调用一次success
                            if(listener != null){
                                HashMap<String, AbstractOssUploader> temp = new HashMap<String, AbstractOssUploader>();
                                temp.putAll(uploadedMap);
                                listener.onUploadedMap(temp);

                                //保存临时存放列表
                                ArrayList<AbstractOssUploader> temp2 = new ArrayList<AbstractOssUploader>();
                                temp2.addAll(succeededList);
                                listener.onUploadedList(temp2);

                                // Only the map is cleared after reporting. succeededList keeps its
                                // entries until the next prepare replaces the queues.
                                uploadedMap.clear();
                                LogManager.getInstance().debug("dddd", "run failUploadlist null, success.....");
                            }

                            //pendingList.size() 0重试失败列表也为0就完成
                            condition.await();
                        }

                    }

                    // Reached after a signal or after failures were re-queued. The list may still
                    // be empty, in which case item stays null and uploadItem returns at once.
                    item = null;
                    if(pendingList.size() > 0){
                        item = pendingList.remove(0);
                    }
                    // Reset before the upload starts, so only the completion of this upload ends
                    // the wait below.
                    uploadDone = false;

                    // The lock is released before uploading, so enqueue and the signal task can
                    // take it in the meantime.
                    lock.unlock();

                    //开始上传
                    uploadItem(item);

                    if(item != null && pendingList.size() >= 0){
                        // await needs the lock held. It waits until the upload callback has
                        // reported; SignalRunnable, run on the handler thread, signals.
                        lock.lock();
                        //等待上传回调发出的信号
                        while(!uploadDone){
                            // Loops because a signal can arrive while uploadDone is still false,
                            // for example a delayed signal left by the previous item or one sent
                            // by enqueue.
                            condition.await();
                        }
                        lock.unlock();

                        // Leaves a signal due in 10000 ms. It wakes a later idle wait unless
                        // another scheduleSignal or scheduleSignalDelayed call replaces it first.
                        scheduleSignalDelayed();
                    }


                    //短暂等待
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    // await takes the lock back before throwing, so it is released here, and the
                    // loop goes on while running is true.
                    lock.unlock();
                    LogManager.getInstance().debug(TAG, e.getStackTrace().toString());
                }
            }
        }


        protected class UploadLoopRunnable implements Runnable{

            @Override
            public void run() {
                runUploadLoop();
            }
        }

        /**
         * Signals one waiter, and only while running is true. It runs on the handler's thread, not
         * on the upload thread.
         */
        class SignalRunnable implements  Runnable{

            @Override
            public void run() {
                lock.lock();
                if(running){
                    condition.signal();
                }
                lock.unlock();
            }
        }


        /**
         * Null or empty lists are ignored. Otherwise the uploaders are appended under the lock,
         * and the loop thread is either started on first use or signalled so that an idle wait
         * wakes up.
         */
        public void enqueue(ArrayList<AbstractOssUploader> uploaders){
            if(uploaders == null || uploaders.size() == 0){
                return;
            }

            lock.lock();
            pendingList.addAll(uploaders);

            if(!running){
                startThread();
            }else{
                if(uploadThread == null){
                    uploadThread = new Thread(new UploadLoopRunnable(), "BatchUploadThread");
                    uploadThread.start();
                }
                condition.signal();
            }

            lock.unlock();
        }


        /**
         * Drops the uploaders the loop has not taken yet. The failed and succeeded collections are
         * left as they are.
         */
        public void clearPending(){
            if(pendingList != null){
                pendingList.clear();
            }
        }



        /**
         * Replaces all four collections with new empty ones. enqueue and the loop need these
         * lists, so this must run before the first enqueue.
         */
        public void initQueues(){
            pendingList = new ArrayList<AbstractOssUploader>();
            failedList = new ArrayList<AbstractOssUploader>();
            uploadedMap = new HashMap<String, AbstractOssUploader>();
            succeededList = new ArrayList<AbstractOssUploader>();

            LogManager.getInstance().debug(TAG, "queryUploadlist:" + pendingList.size());
        }

        /**
         * Cancels any signal not yet run, including a pending delayed one, then posts a new one.
         * signalTask holds only the latest task.
         */
        public void scheduleSignal(){
            if(signalTask!=null){
                handler.removeCallbacks(signalTask);
            }
            //传递消息
            signalTask = new SignalRunnable();
            handler.post(signalTask);
        }

        //延迟10秒发出信号
        public void scheduleSignalDelayed(){
            if(signalTask!=null){
                handler.removeCallbacks(signalTask);
            }
            //传递消息
            signalTask = new SignalRunnable();
            handler.postDelayed(signalTask, 1000 * 10);
        }


    }


}
