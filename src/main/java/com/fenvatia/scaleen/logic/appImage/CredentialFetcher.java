/*
 * Gets a federation token through a blocking call to the app server, reads the response data as
 * JSON, and builds the token from its accessKeyId, accessKeySecret, securityToken and expiration
 * fields.
 */
package com.fenvatia.scaleen.logic.appImage;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Supplies temporary OSS credentials from the app server for OSSFederationCredentialProvider to cache.
 */
public class CredentialFetcher extends OSSFederationCredentialProvider {
    private static final String SUCCESS_CODE = "1004";

    @Override
    public OSSFederationToken getFederationToken() {

        // An empty anonymous BasePresenter subclass is created only so that getService can supply
        // the OssNetService client.
        OssNetService ossService = new BasePresenter() {
        }.getService(OssNetService.class);

        OSSFederationToken token = null;
        try {
            // execute() runs the Retrofit call synchronously, so the thread asking for credentials
            // waits here for the server.
            Response resp = ossService.getOss().execute();
            // If getData() returns null, the concatenation gives the text "null", and JSONObject
            // rejects it because it is not an object.
            String body = "" + (String) ((HttpResponse) resp.body()).getData();
            JSONObject json = new JSONObject(body);

            String accessKeyId = json.getString("accessKeyId");
            String accessKeySecret = json.getString("accessKeySecret");
            String securityToken = json.getString("securityToken");
            String expiredTime = json.getString("expiration");
            token = new OSSFederationToken(accessKeyId, accessKeySecret,
                    securityToken, expiredTime);

        } catch (Exception e) {
            // A failed request, a body that will not parse or a missing field all end up here, so
            // the method returns null.
            e.printStackTrace();
        }

        return token;
    }

}
