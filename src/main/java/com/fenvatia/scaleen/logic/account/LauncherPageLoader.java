/*
 * Decides whether a cached launch-page image can be shown and reports one boolean to a listener.
 * loadLaunchPage stores the listener, checks the bean cached in app prefs through
 * handleLaunchPage, arms a timeout on ActivityStack, and then refreshes the cache from the
 * network. If the cached bean is inside its time window and has status 1, its image from
 * getImgUrl_1080_1920 is prefetched to Fresco's disk cache, and the prefetch result decides
 * success; otherwise failure is reported. The network refresh only rewrites the cache for a later
 * launch and never notifies. notifySuccess and notifyFailure null the listener, so the first
 * outcome is delivered and later ones are dropped.
 */
package com.fenvatia.scaleen.logic.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.LauncherPageBean;
import app.repository.AppDataRepository;
import com.fenvatia.utils.log.LogManager;
import appdata.AppDataManager;

import java.io.IOException;

public class LauncherPageLoader extends ResultCallback {

	/**
	 * Delay before timeoutTask reports failure: 5 * 1000 = 5000 ms.
	 */
	private static final int TIMEOUT_MS = 5 * 1000;

	/**
	 * Set by loadLaunchPage and cleared by the first notify call; null here means an outcome was
	 * already delivered.
	 */
	private OnLaunchPageCompleteListener listener;

	//定义超时任务。若指定时间内没有去执行，则执行下一步的流程。
	private Runnable timeoutTask = () -> onTimeout();

	@Override
	protected void onFailure(IOException e) {
		super.onFailure(e);
		notifyFailure();
	}

	/**
	 * Reached through ResultCallback: a non-null result is cast to LauncherPageBean and validated,
	 * while a null result reports failure and blanks the cached bean.
	 */
	@Override
	protected void onResponse(Object o, HttpResponse2 response2) {
		if (o != null){
			LauncherPageBean bean = (LauncherPageBean)o;
			handleLaunchPage(bean);
		}else {
			notifyFailure();
			AppDataManager.getInstance().getAppPrefs().saveLaunchPageBean("");
		}
	}

	private void fetchNetAd() {
		// Only writes the prefs and never touches listener, so fetched data affects the next
		// loadLaunchPage call, not the current one; a non-zero result code leaves the cache as it
		// was.
		new AppDataRepository().fetchLauncherPageAd().subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
			@Override
			public void onNext(HttpResponse<String> stringHttpResponse) {
				if (stringHttpResponse.getResult().getCode()==0) {
					String netData = stringHttpResponse.getData();
					LogManager.getInstance().debug("tubageowen", "getNetAD :"+netData);
					// Invalid data stores an empty string, which replaces any older bean.
					if (CommonUtils.isValid(netData)) {
						AppDataManager.getInstance().getAppPrefs().saveLaunchPageBean(netData);
					} else {
						AppDataManager.getInstance().getAppPrefs().saveLaunchPageBean("");
					}
				}
			}
		});
	}

	/***
	 * 处理启动页：在有效期内且状态为启用时，异步用fresco预加载图片，加载完成后再通知；否则直接通知失败
	 */
	private void handleLaunchPage(LauncherPageBean bean){
		if (bean == null){
			return;
		}
		long now = System.currentTimeMillis();
		// Both bounds are inclusive: with start 1000 and end 2000, now 2000 still prefetches while
		// now 2001 fails; the bounds are compared with currentTimeMillis, so they must be epoch
		// milliseconds.
		if (now < bean.getStartTime() || now > bean.getEndTime() || bean.getStatus() != 1){
			notifyFailure();
			AppDataManager.getInstance().getAppPrefs().saveLaunchPageBean("");
		}else {
			prefetchImage(MainApplication.mContext, bean.getImgUrl_1080_1920());
		}
	}

	/**
	 * Runs from ActivityStack after TIMEOUT_MS; if an outcome was already delivered, listener is
	 * null and nothing happens.
	 */
	private void onTimeout(){
		notifyFailure();
	}

	/**
	 * Delivers at most once per listener: clearing it after the call lets the timeout, prefetch
	 * and response paths all call this without a second delivery.
	 */
	private void notifyFailure(){
		if (listener != null){
			listener.onLoadLauncherPageComplete(false);
		}
		listener = null;
	}

	private void notifySuccess(){
		if (listener != null){
			listener.onLoadLauncherPageComplete(true);
		}
		listener = null;
	}

	private void prefetchImage(Context context, String url) {
		// Returning here sends no result, so the caller is reached only through the timeout.
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		// FULL_FETCH lets the request go to the network when the image is not cached; only disk
		// caching is requested, not decoding for display.
		DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(
		                                                 ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
		                                                                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
		                                                                    .build(),
		                                                 context);

		// The callbacks run on a background executor, so the listener is invoked off the main
		// thread.
		dataSource.subscribe((DataSubscriber<Void>) (DataSubscriber) new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				notifySuccess();
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				notifyFailure();
			}
		}, new DefaultExecutorSupplier(3).forBackgroundTasks());
	}

	/**
	 * A second call replaces the listener and posts another timeout.
	 */
	public void loadLaunchPage(OnLaunchPageCompleteListener listener){
		this.listener = listener;

		LauncherPageBean readBean = AppDataManager.getInstance().getAppPrefs().getLaunchPageBean();
		// With no cached bean nothing can report success this launch, and the timeout delivers
		// failure after 5000 ms.
		if (readBean != null){
			//若本地有存储，直接进入后续流程即可
			handleLaunchPage(readBean);
		}

		//开启超时机制
		ActivityStack.getInstance().postDelayed(timeoutTask, TIMEOUT_MS);

		// 调用接口加载
		fetchNetAd();
	}

	public interface OnLaunchPageCompleteListener {
		void onLoadLauncherPageComplete(boolean isSuccess);
	}
}
