/*
 * Keeps a local copy of advertisements in the private SharedPreferences file "admall" and picks
 * which one to show. refreshAds fetches two advertisement lists, joins them, replaces the stored
 * JSON only when it differs, and prefetches every image to Fresco's disk cache. getShowAd reads
 * the stored list back and returns the first ad of the requested type whose show window contains
 * the given time and whose image this instance's adType has not yet marked as shown. Shown
 * markers, the etag and the auth code live in the same file, so clearLocalAds removes them too.
 */
package com.fenvatia.scaleen.logic.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;

import io.reactivex.annotations.NonNull;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.CommonUtils;

public class AdManager extends BasePresenter {
    public static final String PREFS_NAME      = "admall";
    private static final String KEY_AD_BEANS = "ADbeans";
    /**
     * Prefix for per-image shown markers; the full key is prefix + adType + image URL, so one
     * image tracked by managers with different adType values gets separate markers.
     */
    private static final String KEY_SHOW_URL_PREFIX = "ADbeans_showurl";
    private static final String KEY_AUTH_CODE = "ADbeans_authcode";
    private static final String KEY_ETAG = "ADbeans_ETAG";
    /**
     * Static, so all instances share one executor supplier for prefetch callbacks instead of
     * creating one per call.
     */
    private static final DefaultExecutorSupplier PREFETCH_EXECUTORS = new DefaultExecutorSupplier(3);

    private final Context context;
    /**
     * Only namespaces shown markers; it does not filter which ads are loaded or returned.
     */
    private final int adType;

    public AdManager(Context context, int type){
        this.context = context;
        this.adType = type;
    }

    public void refreshAds(){
        // Computed once so both advertisement requests use the same time and region values.
        String timeStr = DateUtils2.getCurrentDateTimeStr();
        String regionCode = CommonUtils.getCountryCode();

        //分别获取两类设备广告后做合并
        AdRepository adRepository = new AdRepository();
        // Rope and scale ad results are only logged; neither outcome affects the advertisement
        // list handled below.
        Observable<Boolean> ropeAd = adRepository.loadRopeAds(regionCode);
        Observable<Boolean> scaleAd = adRepository.loadScaleAds(regionCode);

        Observable.merge(ropeAd, scaleAd)
           .subscribe(new Observer<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean aBoolean) {
            LogManager.getInstance().debug("ad", "更新设备广告结果" + aBoolean);
        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                LogManager.getInstance().debug("ad", "更新设备广告异常" + e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
        });


        // zip waits for both requests and pairs their first emissions; if either errors, the
        // combined stream errors and nothing is saved or prefetched.
        Observable.zip(new AccountHttpManager().getAdvertisement(timeStr, regionCode, 1),
                new AccountHttpManager().getAdvertisement(timeStr, regionCode, 2),
                new BiFunction<List<AdBean>,List<AdBean>, List<AdBean>>() {
                    @NonNull
                    @Override
                    public List<AdBean> apply(
                            @NonNull List<AdBean> data2,
                            @NonNull List<AdBean> data1) throws Exception {
                        // Appends the second request's list to the first in place, so the stored
                        // JSON lists the first request's ads first, and getShowAd returns the
                        // earliest qualifying entry in that order.
                        data2.addAll(data1);
                        return data2;
                    }
                })
                .flatMap(new Function<List<AdBean>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull List<AdBean> data) throws Exception {
                        // True when the downloaded list serializes to exactly the stored string,
                        // meaning its images were already prefetched by an earlier refresh.
                        boolean isDownLoad = false;
                        Boolean hasAdBean =  hasLocalAds(context);
                        if (!hasAdBean) {
                            LogManager.getInstance().debug("ad", "getMainADreturn checkLocalAdBean false! saving!!!");
                            saveLocalAds(context, data);
                        } else {
                            String localAdBean = getLocalAdJson(context);
                            String downLoadAdBeanString = JSON.toJSONString(data);
                            // Compared as serialized text, so any changed field or reordering
                            // counts as different and causes a re-save and re-prefetch.
                            if (localAdBean.equals(downLoadAdBeanString)){
                                isDownLoad = true;
                            }else{
                                LogManager.getInstance().debug("ad", "getMainADreturn removeLocalAdBean start");
                                removeLocalAds(context);
                                LogManager.getInstance().debug("ad", "getMainADreturn removeLocalAdBean end");
                                saveLocalAds(context, data);
                            }
                        }
                        if (isDownLoad) {
                            // The error ends the chain before the prefetch loop, and the
                            // subscriber ignores it, so an unchanged list produces no further
                            // work.
                            return Observable.error(new Throwable("has download img!"));
                        }

                        // Runs after a first save and after every change; each URL is prefetched
                        // without waiting for the others.
                        for (AdBean bean : data) {
                            LogManager.getInstance().debug("ad", "getMainADreturn prefetchImage image:" + bean.getImgUrl());
                            prefetchImage(context, bean.getImgUrl());
                        }

                        return Observable.just(true);
                    }
                }).subscribe(new DisposableErrorObserver<Boolean>() {
            // Both callbacks are empty, so refresh success and failure are not reported to
            // callers.
            @Override
            public void onNext(Boolean isSuccess) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    public boolean hasLocalAds(Context context) {
        // Checks only that the key exists, not that it holds parseable JSON; an empty list saved
        // as "[]" still counts.
        return getPreferences(context).contains(KEY_AD_BEANS);
    }

    public void clearLocalAds(){
        // commit writes synchronously, and clear removes every key in the file, including the
        // etag, auth code and all shown markers.
        getPreferences(context).edit().clear().commit();
    }

    public void readAuthCode(Context context, String adAuthCode) {
        String authCode = getPreferences(context).getString(KEY_AUTH_CODE, "");
    }

    public String getEtag() {
        // Returns an empty string when no etag has been saved.
        return getPreferences(context).getString(KEY_ETAG, "");
    }

    public List<AdBean> loadLocalAds(Context context){
        List<AdBean> ads = null;
        // Returns null when the key is missing, the string is empty, or parsing throws, because
        // the exception is swallowed; callers must null-check.
        String json = getPreferences(context).getString(KEY_AD_BEANS, null);
        try {
            if (!TextUtils.isEmpty(json)) {
                ads = JSON.parseArray(json, AdBean.class);
            }
        } catch (Exception e) {
        }
        return ads;
    }

    public String getLocalAdJson(Context context) {
        return getPreferences(context).getString(KEY_AD_BEANS, null);
    }

    /**
     * 遍历本地保存的广告,返回一个当前可展示的广告
     */

    public AdBean getShowAd(int currentTime, int positiion) {
        List<AdBean> beanList = loadLocalAds(context);
        if (null != beanList) {
            LogManager.getInstance().debug("ad", "setting beanlist size :" + beanList.size() + "position :" + positiion + " currentTime:" + currentTime);
            for (AdBean bean : beanList) {
                // positiion must equal the bean type; beans of other types are skipped before
                // their dates are parsed.
                if (bean.getType() == positiion) {
                    int endTime = DateHelper.parseTimestampSeconds(bean.getShowEndTime());
                    int startTime = DateHelper.parseTimestampSeconds(bean.getShowStartTime());
                    LogManager.getInstance().debug("ad", "setting getShowImage starttime :" + startTime + " endtime:" + endTime);

                    // Strict comparisons: with start 100 and end 200, currentTime 101 to 199
                    // qualifies while 100 and 200 do not; an image already marked shown is skipped
                    // even inside its window, so it is returned once per adType until markers are
                    // cleared.
                    if (!isImageShown(context, bean.getImgUrl()) && startTime < currentTime && currentTime < endTime) {
                        return bean;
                    }
                }
            }
        }
        // Reached both when nothing is stored and when no bean qualifies, so callers must handle
        // null.
        LogManager.getInstance().error("ad", "setting getShowImage return null");
        return null;
    }

    protected SharedPreferences getPreferences(Context context){
        // Every accessor opens the same private file, so keys written by one AdManager are visible
        // to all instances.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isImageShown(Context context, String url){
        return getPreferences(context).contains(KEY_SHOW_URL_PREFIX + adType +url);
    }

    public void prefetchImage(Context context, String url) {
        // FULL_FETCH lets the prefetch download from the network; the outcome is not reported to
        // the caller.
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                   .setLowestPermittedRequestLevel(
                                           ImageRequest.RequestLevel.FULL_FETCH)
                                   .build(),
                context);

        dataSource.subscribe((DataSubscriber<Void>) (DataSubscriber) new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {

            }

            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, PREFETCH_EXECUTORS.forBackgroundTasks());
    }

    public void removeLocalAds(Context context){
        // Removes only the ad list; shown markers, etag and auth code stay.
        getPreferences(context).edit().remove(KEY_AD_BEANS).apply();
    }

    public void saveEtag(String etag) {
        getPreferences(context).edit().putString(KEY_ETAG, etag).apply();
    }

    /**
     * A null list removes the key, so hasLocalAds becomes false; a non-null list is stored as its
     * fastjson string, even when empty.
     */
    public void saveLocalAds(Context context, List<AdBean> ads){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        String json = JSON.toJSONString(ads);
        LogManager.getInstance().debug("ad", "saveLocalAdBean saveLocalAdBean json::" + json);
        if (null != ads && !TextUtils.isEmpty(json)) {
            editor.putString(KEY_AD_BEANS, json).apply();
        }else {
            editor.remove(KEY_AD_BEANS).apply();
        }
    }

    public void saveAuthCode(Context context, String adAuthCode) {
        getPreferences(context).edit().putString(KEY_AUTH_CODE, adAuthCode).apply();
    }

    public void markImageShown(String imageUrl){
        // Uses the context given at construction.
        markImageShown(context, imageUrl);
    }

    public void markImageShown(Context context, String imageUrl){
        // Stores true, but isImageShown only checks that the key exists, so the stored value
        // itself is never read.
        getPreferences(context).edit().putBoolean(KEY_SHOW_URL_PREFIX + adType + imageUrl, true).apply();
    }
}
