package com.fenvatia.scaleen.logic.appImage;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;

import org.json.JSONObject;

import oss.token.CachedTokenProvider;
import oss.token.FederationToken;
import retrofit2.Response;

/**
 * Supplies temporary OSS credentials from the app server for CachedTokenProvider to cache.
 */
public class CredentialFetcher extends CachedTokenProvider {
    private static final String SUCCESS_CODE = "1004";

    @Override
    public FederationToken fetchToken() {

        // An empty anonymous subclass is made only to reach getService.
        OssNetService ossService = new BasePresenter() {
        }.getService(OssNetService.class);

        FederationToken token = null;
        try {
            // Runs the request synchronously on the calling thread. Any failure, including a
            // missing field or null data (which becomes the string "null"), makes this return
            // null.
            Response resp = ossService.getOss().execute();
            String body = "" + (String) ((HttpResponse) resp.body()).getData();
            JSONObject json = new JSONObject(body);

            String accessKeyId = json.getString("accessKeyId");
            String accessKeySecret = json.getString("accessKeySecret");
            String securityToken = json.getString("securityToken");
            String expiredTime = json.getString("expiration");
            token = new FederationToken(accessKeyId, accessKeySecret,
                    securityToken, expiredTime);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

}
