/*
 * OkHttp interceptor that adds common authentication parameters, optional signatures, an access
 * token header and a cached User-Agent to outgoing requests, then retries after a token refresh
 * when the response asks for it. intercept sends tagged requests to retryWithToken, POST to
 * interceptPost and everything else to interceptGet. Each path forwards token refresh URLs
 * unchanged, takes values from the AuthProvider through buildCommonParams and proceeds. On result
 * code 131 or 132 it calls refreshAccessToken and recurses with the new token and a higher retry
 * count.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import com.fenvatia.scale.lib.util.AppInfoUtils;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名校验
 */
public class SignInterceptor implements Interceptor {

	/**
	 * Header name and value that, taken together, opt a request out of the default parameter and
	 * signing handling in intercept.
	 */
	private static final String REQUEST_TAG = "Request";
	private static final String NOT_DEFAULT_REQUEST_TAG = "Not_Default_Request";
	private static final String USER_AGENT_HEADER = "User-Agent";
	/**
	 * Static, so the User-Agent built for the first request is reused by every instance; an empty
	 * value means it has not been built yet.
	 */
	private static String cachedUserAgent = "";

	/** 不使用默认的Request */
	public static final String REQUEST_TAG_PAIR = REQUEST_TAG + ":" + NOT_DEFAULT_REQUEST_TAG;

	/**
	 * Source of the user id, tokens, sign secret, language, context and the HTTP client used for
	 * token refresh; it is read afresh for every request.
	 */
	private final AuthProvider provider;

	public SignInterceptor(AuthProvider provider) {
		this.provider = provider;
	}

	@Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //请求体请求对象
        Request request = chain.request();

        boolean isDefaultRequest = true; // 默认使用默认封装的校验体
        // Only a header named Request whose value is exactly Not_Default_Request switches paths;
        // other values of that header leave the default handling on.
        Headers headers = request.headers();
        // 检查Headers
        for (int i = 0, count = headers.size(); i < count; i++) {
            if (REQUEST_TAG.equals(headers.name(i)) && NOT_DEFAULT_REQUEST_TAG.equals(headers.value(i))) {
                isDefaultRequest = false;
            }
        }

        if (isDefaultRequest) { // 使用默认封装的校验请求体
            // Post或者get
            if ("POST".equals(request.method())) {
                // Only the exact method name POST goes to interceptPost; GET, PUT, DELETE and all
                // other methods take the query-parameter path.
                return interceptPost(request, chain, null, 0);
            } else {
                return interceptGet(request, chain, null, 0);
            }
        } else { // 不使用默认封装的校验，只对返回的code和result进行是否登录的判断
            // With a null token and isSign false, retryWithToken forwards the original request
            // unchanged, tag header included, and does no relogin check.
            return retryWithToken(request, chain, null, 0, isDefaultRequest);
        }
    }

	/*
	 * 构建一些常用的公共的参数
	 * @param userId 为null时使用当前用户的id
	 * @return new String[]{userId, code, accessToken, signSecret, 用于刷新的refreshToken, lang}
	 */
	public String[] buildCommonParams(String userId) {
		String[] param = new String[6];
		// A null argument takes the provider's id through string concatenation, so a null id from
		// the provider turns into the text null rather than an empty value.
		if (userId == null) {
			userId = "" + provider.getUserId();
		}
		// Each call produces a fresh time seed, so every recursive retry sends an updated code.
		String code = currentTimeSeed();
		String accessToken = provider.getAccessToken();
		String signsecret = provider.getSignSecret();
		String refreshToken = provider.getRefreshToken();
		param[0] = userId;
		param[1] = code;
		param[2] = accessToken;
		param[3] = signsecret;
		param[4] = refreshToken;
		// 语言
		param[5] = "" + provider.getLanguage();
		return param;
	}

	// 判断是否是鸿蒙操作系统
	protected boolean isHarmonyOs(Context context) {
		try {
			// getIdentifier returns 0 when the system has no config_os_brand string; getString
			// then throws, and the catch reports false, as it does for any other failure. The
			// match is case-sensitive on lowercase harmony.
			return context.getString(Resources.getSystem().getIdentifier("config_os_brand", "string", "android")).contains("harmony");
		} catch (Exception e) {
			return false;
		}
	}

	private String buildUserAgent() {
		// Built only once per process; every later caller gets the cached value.
		if (cachedUserAgent.length() > 0) {
			return cachedUserAgent;
		}

		StringBuffer ua = new StringBuffer();
		// Any exception in this block is swallowed, and the finally block caches whatever text was
		// appended before it, so later calls reuse that partial string.
		try {
			// 制造商/平台(系统版本号,APP版本号)
			ua.append(Build.BRAND + "/");
			ua.append("android" + "(" + AppInfoUtils.getRelease() + "," + AppInfoUtils.getVersionName(this.provider.getContext()) + ")");

			// app
			if (this.provider != null && this.provider.getContext() != null) {
				if (isHarmonyOs(this.provider.getContext())) {
					ua.append("/harmony"); // 鸿蒙标识
				}

				// 渠道
				ua.append(" channel(" + AppInfoUtils.getChannel(this.provider.getContext()) + ")");

				// app(版本号,版本名)
				ua.append(" app(" + AppInfoUtils.getVersionCode(this.provider.getContext()));
				ua.append("," + AppInfoUtils.getVersionName(this.provider.getContext()) + ")");
				//屏幕
				Point screen = AppDeviceUtils.getDisplaySize(this.provider.getContext());
				if (screen != null) {
					ua.append("screen(w,h=" + screen.x);
					ua.append("," + screen.y + ")");
				}

				// 包名
				String packageName = this.provider.getContext().getPackageName();
				// Only the last dot-separated segment is appended, so a.b.app adds /app; a name
				// with no dot after its first character adds nothing.
				if (packageName != null && packageName.length() > 0 && packageName.lastIndexOf(".") > 0) {
					ua.append("/" + packageName.substring(packageName.lastIndexOf(".") + 1));
				}
			}

		} catch (Exception ex) {

		} finally {
			// With brand B, release 10, version name 2.1, version code 21, channel c, a 1080 by
			// 2340 display and package a.b.app, the cached text is B/android(10,2.1) channel(c)
			// app(21,2.1)screen(w,h=1080,2340)/app, with /harmony inserted after the first closing
			// parenthesis on such systems.
			cachedUserAgent = ua.toString();
		}

		return cachedUserAgent;
	}

	public String currentTimeSeed() {
		// The clock is cut to minute precision by formatting, parsed back with DATE_TIME_MM_STR,
		// divided by 100000 and multiplied by 100, which gives seconds rounded down to a multiple
		// of 100. For example, 123456789000 ms becomes 1234567 and then 123456700, so all requests
		// in the same 100-second window share a code.
		String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		long timeSeed = DateHelper.parseDateWithFormat(format, EnumDateFormatter.DATE_TIME_MM_STR).getTime() / 100000;
		timeSeed *= 100;
		return "" + timeSeed;
	}

    public String signV0(HashMap<String,String> rawtable,String safecodeKey){
        // A null secret falls back to the literal key test; the TreeMap orders parameters by key
        // before the native signer receives them.
        String key = safecodeKey == null ? "test" : safecodeKey;
        return ClientConfigJNI.getSignValue(provider.getContext(), new TreeMap(rawtable), key);
    }

    public String signV1(HashMap<String,String> rawtable){
        // Uses the same key ordering as signV0 but no secret; the native V1 signer is called with
        // version argument 1.
        return ClientConfigJNI.getSignValueV1(provider.getContext(), new TreeMap(rawtable),1);
    }

    // 参数值先做URL解码再签名
    public String signV1Encoded(HashMap<String,String> rawtable){

        // Values are URL-decoded into a copy, so the signature covers decoded text; if decoding
        // throws UnsupportedEncodingException, the loop stops and only the entries decoded so far
        // are signed.
        HashMap<String,String> table = new HashMap<>();
        try {
            for (Map.Entry<String,String> entry:rawtable.entrySet()) {
                String ecode = entry.getValue();
                String decode = URLDecoder.decode(ecode, "UTF-8");
                table.put(entry.getKey(),decode);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ClientConfigJNI.getSignValueV1(provider.getContext(), new TreeMap(table),1);
    }

    public HashMap<String,String> buildTokenRequestParams(String refreshToken){
        // refreshAccessToken uses the url entry as the target instead of sending it; code here is
        // the millisecond clock, not the 100-second seed used by other requests.
        HashMap<String,String> table = new HashMap<>();
        // token刷新使用的
        table.put("url","https://intaccount.example/api/android/auth/token.d");
        table.put("refreshToken",refreshToken);
        table.put("code",""+System.currentTimeMillis());
        table.put("signVersion","3");
        return table;
    }

    /*
    刷新accessToken
    return 返回获取到的新的AccessToken
     */
    private String refreshAccessToken(String[] param){
        // 返回的用来验证的accessToken
        String retAccessToken = null;
        // Sends the refresh token from param[4] as a form POST through the provider's client,
        // outside this chain. It returns the new token after saving it through the provider, an
        // empty string after onUnauthorized on result code 133, and null when data has no
        // accessToken or an I/O or JSON error occurs.
        try {
            HashMap<String,String> table =  buildTokenRequestParams(param[4]);
            FormBody.Builder formBodyBuilder = null;
            Request request = null;
            Response response = null;
            if(table!=null){
                // Body构建
                formBodyBuilder = new FormBody.Builder();
                // Every other entry (refreshToken, code and signVersion) becomes a form field.
                for (Map.Entry<String,String> entry:table.entrySet()) {
                    if(entry.getKey().equals("url")){
                        continue;
                    }
                    formBodyBuilder.add(entry.getKey(),entry.getValue());
                }

                FormBody body = formBodyBuilder.build();
                request = new Request.Builder().
                        url(table.get("url")).
                        post(body).build();
                // If the provider's client carries this interceptor, the token.d checks in
                // interceptGet and interceptPost pass this request through unchanged instead of
                // signing or retrying it.
                response = provider.getHttpClient().newCall(request).execute();

                // 防止请求数据过大了，从而导致潜在的OOM
                ResponseBody responseBody = response.peekBody(1024*1024);
                if (responseBody!=null){
                    JSONObject json = new JSONObject(responseBody.string());

                    if(json.has("result")){
                        JSONObject result = json.optJSONObject("result");
                        if(result.has("code")){
                            int code = result.optInt("code");
                            // Code 133 ends the refresh before the data object is read, so no
                            // token is saved.
                            if(code==133){
                                // 认证出错，特殊处理下
                                provider.onUnauthorized();
                                return "";
                            }
                        }
                    }

                    if(json.has("data")){
                        JSONObject data = json.optJSONObject("data");
                        if(data.has("accessToken")){
                            retAccessToken = data.optString("accessToken");
                            this.provider.saveAccessToken(retAccessToken);
                        }
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return retAccessToken;
    }

	/**
	 * True only when the response is successful with a body and its JSON result.code is 131 or 132. Any
	 * parse failure counts as false. peekBody leaves the body readable for the caller.
	 */
	private boolean isRelogin(Response response) {
		if (response != null && response.isSuccessful() && response.body() != null) {
			try {
				// 防止请求数据过大了，从而导致潜在的OOM
				ResponseBody responseBody = response.peekBody(1024 * 1024);
				String body = responseBody.string();
				JSONObject json = new JSONObject(body);
				if (json.has("result")) {
					JSONObject result = json.getJSONObject("result");
					if (result.has("code")) {
						int code = result.optInt("code");
						if (code == 131 || code == 132) {
							return true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

    /*
     * Get拦截及请求
     * @param 请求对象
     * @param chain拦截器链
     * @param tokenRetry
     * @param retryCount 出错重试次数，
     * @return
     */
    private Response interceptGet(Request request, Interceptor.Chain chain, String tokenRetry, int retryCount) throws IOException {
        // Common parameters are rebuilt on every call, including each retry, so the code seed and
        // the provider's stored access token are read again.
        String[] param = buildCommonParams(null);
        // 所有的请求返回的结果
        Response response;
        Request.Builder requestBuilder = request.newBuilder();
        Headers headers = request.headers();
        requestBuilder.headers(headers);
        // query参数
        HashMap<String,String> querytable = new HashMap<>();
        // token验证使用的公共参数
        HttpUrl url = request.url();
        URL retUrl = null;
        if(url!=null){
            retUrl = url.url();
        }
        // The original query string is kept so that signQueryParams can add its pairs to the
        // signed table.
        String qurey = retUrl.getQuery();
        String jsonUrl = retUrl.toString();
        // token验证请求的URL对应的处理
        if(StringHelper.isNotNullOrEmpty(jsonUrl) &&
                jsonUrl.contains("android/auth/token.d")){
            // Token refresh requests pass through untouched, so they are never signed or retried
            // here.
            return chain.proceed(request);
        }else{
            //添加nonsymmetric参数
            HttpUrl.Builder httpBuilder = request.url().newBuilder().addQueryParameter("signVersion", "3");
            querytable.put("signVersion","3");
            //请求的url没有包含公共参数的userId就加上
            if (StringHelper.isNotNullOrEmpty(param[0]) && !httpBuilder.toString().contains("&userId=") && !httpBuilder.toString().contains("?userId=")) {
                httpBuilder.addQueryParameter("userId", param[0]);
                querytable.put("userId",param[0]);
            }
            //请求的url没有包含公共参数的code就加上
            if (!httpBuilder.toString().contains("&code=") && !httpBuilder.toString().contains("?code=")) {
                httpBuilder.addQueryParameter("code", param[1]);
                querytable.put("code",param[1]);
            }

            //请求的url没有包含公共参数的lang就加上
            if (!httpBuilder.toString().contains("&lang=") && !httpBuilder.toString().contains("?lang=")) {
                httpBuilder.addQueryParameter("lang", param[5]);
                querytable.put("lang",param[5]);
            }

            if(headers!=null){
                // GET signing depends only on the IssignV1 header; the V0 Issign header is not
                // checked on this path, and an empty signature is not added.
                String issign = headers.get("IssignV1");
                // 需要加密，那么返回 sign字段 需要加上签名后的参数
                if(issign!=null&&issign.equals("open")) {
                    String sign = signQueryParams(querytable,qurey);
                    if (StringHelper.isNotNullOrEmpty(sign)) {
                        httpBuilder.addQueryParameter("sign", sign);
                    }
                }
            }

            // Token precedence is the refreshed token, then the provider's stored token, then no
            // accessToken header; an empty or null refresh result therefore falls back to the
            // stored token.
            if(StringHelper.isNotNullOrEmpty(tokenRetry)){
                requestBuilder.url(httpBuilder.build()).header("accessToken", tokenRetry);
            }else{
                if(StringHelper.isNotNullOrEmpty(param[2])){
                    requestBuilder.url(httpBuilder.build()).header("accessToken", param[2]);
                }else{
                    requestBuilder.url(httpBuilder.build());
                }
            }

			String userAgent = buildUserAgent();
			if (userAgent != null && userAgent.length() > 0) {
				// Removing before adding leaves exactly one User-Agent header and replaces any
				// value set by the caller.
				requestBuilder.removeHeader(USER_AGENT_HEADER).addHeader(USER_AGENT_HEADER, userAgent);
			}

            response = chain.proceed(requestBuilder.build());
            // 默认最多重试10次
            if(this.isRelogin(response)&&retryCount<=MAX_RETRY_COUNT&&StringHelper.isNotNullOrEmpty(param[4])){
                retryCount++;
                // 这种情况下，accessToken静默刷新对应的refreshToken也不能动了
                response.close();
                String newToken = refreshAccessToken(param);
                return interceptGet(request,chain,newToken,retryCount);
            }
            return response;
        }
    }

    private String signQueryParams(HashMap<String,String> querytable,String qurey){
        if(StringHelper.isNotNullOrEmpty(qurey)){
            // Splits the raw query on & and =, keeping only pairs with exactly two parts, which
            // override any common parameter of the same name; for a=1&b=&c=x=y only a=1 is added.
            // signV1Encoded then URL-decodes the values before signing.
            String[] tmpKeyVal = qurey.split("&");
            for(int i = 0;i<tmpKeyVal.length;i++){
                String[] kv = tmpKeyVal[i].split("=");
                if(kv.length==2){
                    // 小于两个长度的就默认无效，不添加到请求参数中
                    querytable.put(kv[0],kv[1]);
                }
            }
        }
        return signV1Encoded(querytable);
    }
    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_COUNT = 10;

    /**
     *  Post拦截及请求
     * @param request 请求体对象
     * @param chain 拦截器
     * @param accessToken Post过程中，accessToken过期，重新通过refreshToken而获取到的accessToken
     * @return Response
     * @throws IOException
     */
    private Response interceptPost(Request request, Interceptor.Chain chain, String accessToken, int retryCount) throws IOException {
        // Post请求中body没有公共参数，需要额外添加，同时header中添加token参数
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl url = request.url();
        URL retUrl = null;
        Headers headers = request.headers();
        requestBuilder.headers(headers);
        if(url!=null){
            retUrl = url.url();
        }
        // request跳转到token验证的Api接口上，应该直接请求返回，不然会有死循环
        if (retUrl!=null&&retUrl.toString().contains("android/auth/token.d")) {
            return chain.proceed(request);
        } else {
            // Only form-encoded bodies are rewritten; any other body type, and a POST without a
            // body, falls through to the final proceed unchanged, with no token header, User-Agent
            // or retry.
            if(request.body() instanceof FormBody){
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                // 保存请求体中的数据
                FormBody originFormBody = (FormBody) request.body();
                //是否包含公共参数
                boolean hasExistCode = false;
                boolean hasExistUserId = false;
                boolean hasExistLang = false;
                String sign = null;
                int count = originFormBody.size();
                // Original fields are copied in order, while the loop records whether code, userId
                // or lang are already present.
                for (int i = 0;i<count;i++) {
                    // 查找到code字段的出现
                    if(originFormBody.name(i).equals("code")){
                        hasExistCode = true;
                    }
                    // 查找到userId字段的出现
                    if(originFormBody.name(i).equals("userId")){
                        hasExistUserId = true;
                    }
                    // 查找到lang字段的出现
                    if(originFormBody.name(i).equals("lang")){
                        hasExistLang = true;
                    }
                    // 不需要对 body的value解码
                    formBodyBuilder.add(originFormBody.name(i),originFormBody.value(i));
                }
                String[] param = buildCommonParams(null);

                if(headers!=null){
                    String issign = headers.get("Issign");
                    // 需要加密，那么返回 sign字段 需要加上签名后的参数
                    if(issign!=null&&issign.equals("open")) {
                        // V0 signing is switched on by the Issign header and uses the provider's
                        // sign secret from param[3].
                        sign = buildSignV0(originFormBody, count, param);
                    }
                }

                // sign不为空，就添加参数
                if (sign!=null){
                    formBodyBuilder.add("sign",sign);
                }

                // Common parameters are appended only when the caller's body lacks them, so a
                // caller-supplied userId, code or lang is kept.
                if (StringHelper.isNotNullOrEmpty(param[0]) && !hasExistUserId) {
                    formBodyBuilder.add("userId", param[0]);
                }
                if (StringHelper.isNotNullOrEmpty(param[1]) && !hasExistCode) {
                    formBodyBuilder.add("code", param[1]);
                }
                // 语言
                if (StringHelper.isNotNullOrEmpty(param[5]) && !hasExistLang) {
                    formBodyBuilder.add("lang", param[5]);
                }

                // 添加默认参数signVersion=3
                formBodyBuilder.add("signVersion", "3");

                if(headers!=null){
                    String issignV1 = headers.get("IssignV1");
                    // 需要加密，那么返回 sign字段 需要加上签名后的参数
                    if(issignV1!=null&&issignV1.equals("open")) {
                        // 加密参数不能进行UrlEncoded
                        String signV1 = buildSignV1(originFormBody, count, param);
                        Log.d("devuser10", "sign:"+signV1);
                        if(signV1!=null){
                            formBodyBuilder.add("sign", signV1);
                        }
                    }
                }

                // 更新了changeToken的情况下，accessToken需要使用上次的
                if(StringHelper.isNotNullOrEmpty(accessToken)){
                    FormBody body = formBodyBuilder.build();
                    requestBuilder.post(body).
                            url(url).
                            header("accessToken", accessToken);
                }else{
                    FormBody body = formBodyBuilder.build();

                    requestBuilder.post(body).
                            url(url);
                    // 首次后，accessToken需要添加到请求头上
                    if (StringHelper.isNotNullOrEmpty(param[2])) {
                        requestBuilder.header("accessToken", param[2]);
                    }
                }

				String userAgent = buildUserAgent();
				if (userAgent != null && userAgent.length() > 0) {
					requestBuilder.removeHeader(USER_AGENT_HEADER).addHeader(USER_AGENT_HEADER, userAgent);
				}

                Response response = chain.proceed(requestBuilder.build());
                // 默认最多重试10次
                if(this.isRelogin(response)&&retryCount<=MAX_RETRY_COUNT&&StringHelper.isNotNullOrEmpty(param[4])){
                    retryCount++;
                    // 这种情况下，accessToken静默刷新对应的refreshToken也不能动了
                    response.close();
                    String newToken = refreshAccessToken(param);
                    return interceptPost(request,chain,newToken,retryCount);
                }
                return response;
            }
        }
        return chain.proceed(request);
    }

    /*
     * 构造SignV0的签名所需要的参数
     */
    private String buildSignV0(FormBody originBody,int count,String[] params){
        // userId is included only when non-empty and code always; original form fields are added
        // afterwards and replace these on a name clash. Neither lang nor signVersion is part of
        // the V0 table.
        HashMap<String,String> rawtable = new HashMap<>();
        if(StringHelper.isNotNullOrEmpty(params[0])){
            rawtable.put("userId", params[0]);
        }
        rawtable.put("code", params[1]);
        for (int i=0;i<count;i++){
            String key = originBody.name(i);
            rawtable.put(key,originBody.value(i));
        }
        return signV0(rawtable,params[3]);
    }

    /*
     * 构造SignV1的签名所需要的参数
     */
    private String buildSignV1(FormBody originBody,int count,String[] params){
        // Unlike V0, signVersion 3 is included, and fields with an empty name or value are left
        // out, so a field such as note with an empty value is sent in the body but not signed.
        HashMap<String,String> rawtable = new HashMap<>();
        if(StringHelper.isNotNullOrEmpty(params[0])){
            rawtable.put("userId", params[0]);
        }
        rawtable.put("code", params[1]);
        rawtable.put("signVersion", "3");
        for (int i=0;i<count;i++){
            String key = originBody.name(i);
            String val = originBody.value(i);
            if(StringHelper.isNotNullOrEmpty(key)&& StringHelper.isNotNullOrEmpty(val)){
                Log.d("devuser10", "getSignValueFromBodyBuilderV1"+key);
                rawtable.put(key,val);
            }
        }
        return signV1(rawtable);
    }

    /*
     * 到accessToken出错的情况下，重新拼装Request，进行动态参数的更新等
     */
    private Response retryWithToken(Request request, Interceptor.Chain chain,String tryedAccessToken,int retryCount,boolean isSign) throws IOException {
        // token验证请求的URL对应的处理
        HttpUrl url = request.url();
        URL retUrl = null;
        if(url!=null){
            retUrl = url.url();
        }
        String jsonUrl = retUrl != null ? retUrl.toString() : "";
        if(StringHelper.isNotNullOrEmpty(jsonUrl) &&
                jsonUrl.contains("android/auth/token.d")){
            return chain.proceed(request);
        }

        // 构造新的带accessToken的Request体，附带上公有参数
        String[] param = buildCommonParams(null);
        // Builder
        Request.Builder requestBuilder = request.newBuilder();

        Headers headers = request.headers();
        int headerCount = headers.size();
        Headers.Builder headersBuilder = new Headers.Builder();
        // Every header named Request is dropped whatever its value, so the tag does not reach the
        // server when the request is rebuilt.
        for (int i = 0; i < headerCount; i++) {
            // 不是Request:Not_Default_Request
            if (!REQUEST_TAG.equals(headers.name(i))) {
                headersBuilder.add(headers.name(i), headers.value(i));
            }
        }

        // A refreshed token wins; otherwise a signing caller gets the provider's stored token, and
        // a non-signing caller has its original request sent as is.
        if (StringHelper.isNotNullOrEmpty(tryedAccessToken)) {
            requestBuilder.headers(headersBuilder.build()).url(request.url()).header("accessToken", tryedAccessToken);
        } else {
            if(isSign){
                requestBuilder.headers(headersBuilder.build()).url(request.url()).header("accessToken", param[2]);
            }else{
                // 如果accessToken都是空的，而且也不需要带上无效校验，那么返回本次的处理结果
                return chain.proceed(request);
            }
        }

		String userAgent = buildUserAgent();
		if (userAgent != null && userAgent.length() > 0) {
			requestBuilder.removeHeader(USER_AGENT_HEADER).addHeader(USER_AGENT_HEADER, userAgent);
		}

        Response response = chain.proceed(requestBuilder.build());

        // 默认最多重试10次
        if(this.isRelogin(response)&&retryCount<=MAX_RETRY_COUNT&&StringHelper.isNotNullOrEmpty(param[4])){
            retryCount++;
            // 这种情况下，accessToken静默刷新对应的refreshToken也不能动了
            response.close();
            String newToken = refreshAccessToken(param);
            return retryWithToken(request,chain,newToken,retryCount,isSign);
        }
        return response;
    }

    /**
     * Supplies everything the interceptor reads per request; getLanguage is sent as its decimal
     * text in lang, and within this class saveAccessToken and onUnauthorized are called only from
     * refreshAccessToken.
     */
    public interface AuthProvider {
        Context getContext();
        String getUserId();//获取user_id
        String getSignSecret();
        String getAccessToken();
        String getRefreshToken();
        /**
         * Used for the token refresh call, which runs outside the current interceptor chain.
         */
        OkHttpClient getHttpClient();
        int getLanguage();
        /** token校验失败时调用 */
        void onUnauthorized();
        /** 存储accessToken */
        void saveAccessToken(String accessToken);
    }
}
