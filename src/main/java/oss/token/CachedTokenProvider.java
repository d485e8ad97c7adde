package oss.token;

import com.alibaba.sdk.android.oss.common.utils.b_2;

import oss.OssLogger;

/**
 * The base class for token provider with automatic refresh.
 *
 * The caching is achieved by wrapping the {@link #fetchToken()} method with a simple cache strategy.
 *
 * When retuning the token, a token that expires in 300 seconds will be considered as "expired" so that it can give
 * user some time to request before the token is really expired, otherwise there is a chance the token is expired
 * after retrieved and before uploaded.
 */
public abstract class CachedTokenProvider extends CredentialProvider {


    private volatile FederationToken token;

    /**
     * Returns the token from cache or {@link #fetchToken()} if it's expired.
     */
    public synchronized FederationToken getToken() {
        // A token counts as expired 300 seconds early. With expiration 10000, any time value above
        // 9700 triggers fetchToken.
        if (token == null || b_2.f() / 1000 > token.getExpiration() - 5 * 60) {
            if (token != null) {
                OssLogger.debug("token expired! current time: " + b_2.f() / 1000 + " token expired: " + token.getExpiration());
            }
            // Synchronization limits concurrent callers to one fetch. A null result is stored and
            // fetched again on the next call.
            this.token = fetchToken();
        }
        return this.token;
    }

    /**
     * To be implemented by subclass to provide a custom new token retrieving procedure.
     */
    public abstract FederationToken fetchToken();
}
