/*
 * Supplies default settings and helpers for requests sent through the HttpRequest interface.
 * Subclasses override getUrl and may call the build methods to turn either the body or the current
 * user into MultipartParams. The three build methods that take an id all go through addSignParams,
 * which adds a minute-based "code" timestamp from currentTimeKey. getHeaders adds the current
 * user's access token. User state is read from the UserInfoManager singleton at each call, so
 * results follow whoever is logged in at that moment.
 */
package com.fenvatia.scaleen.logic.httpmanager.basic;

import android.content.Context;
import android.util.Base64;

import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.ixrivio.yunmaihttpsdk.MultipartParams;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.Md5Utils;
import com.fenvatia.scale.logic.config.ClientConfigJNI;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * Default HttpRequest implementation for the app's requests. The constructor's first argument is
 * stored as actionId and reported by getActionId(), and requestType is reported by
 * getRequestType(). Subclasses supply the URL by overriding getUrl().
 */
public abstract class BaseHttpRequest implements HttpRequest {
	/**
	 * Used together by rsaEncrypt: the key factory reads an X.509-encoded RSA public key, and
	 * PKCS#1 v1.5 padding limits one call's input to the key size in bytes minus 11.
	 */
	public static final String KEY_ALGORITHM = "RSA";
	public static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final String USER_AGENT = "scaleapp_android";
	/**
	 * Both stay 0 when the no-argument constructor is used, so getActionId and getRequestType then
	 * report 0.
	 */
	protected int requestType = 0;
	protected int actionId = 0;
	/**
	 * Read back through getBody. buildParamsWithoutUserId expects a Map<String,String> and
	 * buildParamsList expects a List of such maps; any other type yields empty params or null.
	 */
	protected Object body = null;
	protected Context context = null;

	public BaseHttpRequest(int actionId, int requestType,
                           Object body) {
		super();
		this.requestType = requestType;
		this.actionId = actionId;
		this.body = body;
		// Captured once at construction; getContext returns this stored value rather than looking
		// it up again.
		this.context = MainApplication.mContext;
	}

	public BaseHttpRequest() {
		super();
		this.context = MainApplication.mContext;
	}

	/**
	 * 不带user_id的参数
	 * 
	 * @return
	 */
	protected MultipartParams buildParamsWithoutUserId() {
		MultipartParams requestParams = new MultipartParams();
		Object temp = getBody();
		// Any non-Map body, including null, leaves the result empty; values are assumed to be
		// Strings because of the unchecked cast.
		if (null != temp && temp instanceof Map) {
			Map<String, String> params = (Map<String, String>) getBody();
			Set<Entry<String, String>> sets = params.entrySet();
			for (Entry<String, String> entry : sets) {
				// Drops only the exact key "userId": a map {userId=5, height=170} yields just
				// height=170.
				if (entry.getKey().equals("userId")) {
					continue;
				}
				requestParams.addParam(entry.getKey(), entry.getValue());
			}
		}
		return requestParams;
	}

	/**
	 * Builds one MultipartParams per map in a List body, keeping list order. An empty list gives a
	 * zero-length array and a non-List body gives null, so callers must check for null.
	 */
	protected MultipartParams[] buildParamsList() {
		Object temp = getBody();
		if (null != temp && temp instanceof List<?>) {
			List<Map<String, String>> paramsList = (List<Map<String, String>>) temp;
			MultipartParams[] requestParamsList = new MultipartParams[paramsList
					.size()];
			for (int i = 0; i < paramsList.size(); i++) {
				MultipartParams requestParams = new MultipartParams();
				Map<String, String> params = paramsList.get(i);
				Set<Entry<String, String>> sets = params.entrySet();
				for (Entry<String, String> entry : sets) {
					requestParams.addParam(entry.getKey(), entry.getValue());
				}
				requestParamsList[i] = requestParams;
			}

			return requestParamsList;
		}
		return null;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	@Deprecated
	public String getRawBody() {
		try {
			// getUrl returns null unless overridden; then indexOf throws and the catch falls
			// through to the fixed fallback string.
			String url = getUrl();
			int endIndex = url.indexOf("?");
			// Strips the query, so "a/b.json?x=1" becomes "a/b.json".
			if (endIndex != -1) {
				return url.substring(0, endIndex);
			} else {
				return url;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "service.example";
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public MultipartParams getFormParams() {
		return null;
	}

	@Override
	public int getRetryCount() {
		return 30000;
	}

	@Override
	public boolean isCacheEnabled() {
		return false;
	}

	@Override
	@Deprecated
	public Object getValue(String key, int type) {
		return new Object();
	}

	@Override
	public <T> T getTypedValue(String key, int type) {
		return null;
	}

	@Override
	public int getActionId() {
		return actionId;
	}

	@Override
	public int getRequestType() {
		return requestType;
	}

	@Override
	public int getMaxRetries() {
		return 30000;
	}

	@Override
	public boolean isJsonFormat() {
		return false;
	}

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		// A new map is built on each call. The accessToken header is added only for a non-empty
		// token, so with no logged-in user only User-Agent is sent.
		HashMap<String, String> map = new HashMap<String, String>();
		String accessToken = getAccessToken();
		if (accessToken != null && accessToken.length() > 0)
			map.put("accessToken", accessToken);
		map.put("User-Agent",USER_AGENT);
		return map;
	}

	@Override
	public Object getBody() {
		return body;
	}

	public byte[] base64Decode(final String publicKey) throws Exception {
		return Base64.decode(publicKey.getBytes("utf-8"), Base64.DEFAULT);
	}
	

	public byte[] rsaEncrypt(String strSrc, String pubKey) throws Exception {
		// pubKey must be Base64 text of an X.509 SubjectPublicKeyInfo; a malformed key makes
		// generatePublic throw, and the exception reaches the caller.
		byte[] keyBytes = base64Decode(pubKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		PublicKey key = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// getBytes uses the platform default charset; the result is raw ciphertext, not Base64
		// text.
		return cipher.doFinal(strSrc.getBytes());
	}

	/**
	 * 获取accessToken
	 * 
	 * @return
	 */
	public String getAccessToken() {

		// Starts empty so the caller gets "" rather than null when there is no current user;
		// getHeaders then sends no token.
		String key = "";
		if (UserInfoManager.getInstance().getCurrentUser() != null) {
			key = UserInfoManager.getInstance().getCurrentUser()
					.getAccessToken();
		}
		return key;
	}

	public Context getContext() {
		return context;
	}

	protected MultipartParams buildParamsWithUserId() {
		MultipartParams requestParams = new MultipartParams();
		// Dereferences the current user without a null check, so this needs a logged-in user.
		UserBase user = UserInfoManager.getInstance().getCurrentUser();
    	addSignParams(requestParams, user.getUserId()+"");
    	return requestParams;
	}

	protected MultipartParams buildParamsWithSessionId() {
		MultipartParams requestParams = new MultipartParams();
		// Uses the login user id rather than the current user object, so no user object is
		// dereferenced here.
		int sessionId = UserInfoManager.getInstance().getLoginUserId();
    	addSignParams(requestParams, sessionId+"");
    	return requestParams;
	}
	
	public String currentTimeKey(){
		Date date = new Date();
		// Formatting to minute precision drops the seconds before the value is parsed back through
		// DateHelper.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String formatedDate = dateFormat.format(date);
		// Milliseconds are divided by 100000 and multiplied by 100, giving seconds rounded down to
		// a multiple of 100: 1700000123456 ms gives 17000001, then "1700000100".
		return DateHelper.parseDateWithFormat(formatedDate, EnumDateFormatter.DATE_TIME_MM_STR).getTime()/100000*100 + "";
	}
	
	protected MultipartParams buildParamsWithDefaultUserId() {
		MultipartParams requestParams = new MultipartParams();
		// Unlike buildParamsWithUserId, reads the id through getUserIdOrDefault instead of
		// dereferencing the current user.
		String userId = UserInfoManager.getInstance().getUserIdOrDefault() + "";
		addSignParams(requestParams, userId);
		return requestParams;
	}
	protected MultipartParams addSignParams(MultipartParams requestParams, String id) {
		// A null target is not filled: a new, empty MultipartParams comes back without the code
		// parameter.
		if (requestParams == null) {
			return new MultipartParams();
		}
		UserBase base = UserInfoManager.getInstance().getCurrentUserInfo();
		String userId;
		// A null id falls back to the current user info's id, so that user info must then be
		// non-null.
		if(id == null){
			userId = base.getUserId()+"";
		}
		else{
			userId = id;
		}
        String code= currentTimeKey();
        // An id of "0" is treated as no user and signed as an empty string.
        if (userId.equals("0")) {
        	userId="";
		}
        String sign= code+"@13f@"+userId+"@13f@"+code+AppConstants.getServiceKey(MainApplication.mContext);
        String hashSign = null;
		try {
			hashSign = Md5Utils.getStringMd5(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Adds the same code value used in the signature string; the passed object is changed in
        // place and also returned.
        requestParams.addParam("code", code);
        return requestParams;
	}

    public String getSignValue(MultipartParams paramsMap) {
    	UserBase user = UserInfoManager.getInstance().getCurrentUser();
        // The TreeMap copy sorts parameters by key, so ClientConfigJNI sees them in the same order
        // whatever the insertion order was.
        TreeMap<String, String> params = new TreeMap<String, String>(paramsMap.params);
        // Falls back to a fixed literal key when there is no user or the user has no random key.
        String key = "test";
        if (user != null && user.getRandomKey() != null) {
            key = user.getRandomKey();
        }
        return ClientConfigJNI.getSignValue(MainApplication.mContext, params, key);
    }
    /**
     * Signs timestamp@13f@id@13f@timestamp followed by the service key, e.g. timestamp="1700000100", id="42" gives
     * "1700000100@13f@42@13f@1700000100" plus the key. A null userId uses the login user id.
     * Returns null if the MD5 call throws.
     */
    public String hashSign(String timestamp,String userId){
    	String userId4Sign = userId;
    	if(userId == null){
    		userId4Sign = UserInfoManager.getInstance().getLoginUserId()+"";
    	}
		String sign= timestamp+"@13f@"+userId4Sign+"@13f@"+ timestamp +AppConstants.getServiceKey(MainApplication.mContext);
        String hashSign = null;
		try {
			hashSign = Md5Utils.getStringMd5(sign);
		} catch (Exception el) {
			el.printStackTrace();
		}
		return hashSign;
    }
    /**
	 * 优先返回getStoredUserId()，为0时返回登录用户id
	 * @return
	 */
	protected int getStoredOrLoginUserId(){
		// A stored id of 0 counts as unset, so the login user id is used instead.
		if (UserInfoManager.getInstance().getStoredUserId() != 0) {
			return UserInfoManager.getInstance().getStoredUserId();
		} else {
			return UserInfoManager.getInstance().getLoginUserId() ;
		}
	}
}
