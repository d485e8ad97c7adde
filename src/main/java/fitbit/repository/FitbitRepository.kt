/*
 * Builds authorized FitbitHttpService requests from values kept in FitbitPrefs. The Authorization
 * header is the token type and access token joined by a space, the language header is the default
 * Locale's language and country joined by "_", and each resource path starts with the stored user
 * id. These values are read when a method is called, not at subscription, so an Observable built
 * before a token change still carries the old token. Each Observable subscribes on getObservable()
 * and delivers on the main thread.
 */
package fitbit.repository

import com.fenvatia.scale.ui.base.BasePresenter
import com.fenvatia.scaleen.common.Base64Codec
import com.fenvatia.scaleen.db.FitbitPrefs
import com.fenvatia.scaleen.logic.http.fitbit.FitbitHttpService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class FitbitRepository : BasePresenter() {

    fun fetchUser(userId: String): Observable<String> {
        // Example: token type "Bearer", token "abc" and locale en_US give "Bearer abc", "en_US"
        // and the path "<storedId>/profile.json". The userId argument is sent separately from the
        // stored id used in the path.
        return getService(FitbitHttpService::class.java).getUser("${FitbitPrefs.getTokenType()} ${FitbitPrefs.getAccessToken()}", "${Locale.getDefault().language}_${Locale.getDefault().country}",
            "${FitbitPrefs.getUserId()}/profile.json", userId)
            .subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Basic authentication with the client credentials.
    fun revokeAccess(): Observable<String> {
        // toByteArray uses UTF-8, and the access token goes in the body as the token to revoke,
        // not in the header.
        return getService(FitbitHttpService::class.java).revoke(
            "Basic " + Base64Codec.encode("CLIENT_ID:CLIENT_SECRET".toByteArray()),
            FitbitPrefs.getAccessToken())
            .subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveFat(fat: String, date: String, time: String): Observable<String> {
        // fat, date and time are forwarded as given strings, so any formatting is the caller's
        // job.
        return getService(FitbitHttpService::class.java).saveFat("${FitbitPrefs.getTokenType()} ${FitbitPrefs.getAccessToken()}", "${Locale.getDefault().language}_${Locale.getDefault().country}",
            "${FitbitPrefs.getUserId()}/body/log/fat.json", fat, date, time)
            .subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same request shape as saveFat, but posting to the weight log.
     */
    fun saveWeight(weight: String, date: String, time: String): Observable<String> {
        // Only the path suffix and the value name differ from saveFat.
        return getService(FitbitHttpService::class.java).saveWeight("${FitbitPrefs.getTokenType()} ${FitbitPrefs.getAccessToken()}", "${Locale.getDefault().language}_${Locale.getDefault().country}",
            "${FitbitPrefs.getUserId()}/body/log/weight.json", weight, date, time)
            .subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
