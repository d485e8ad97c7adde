/*
 * Holds a temporary access key id, secret and security token, plus an expiration stored as whole
 * seconds since the Unix epoch. The expiration arrives either directly as seconds or as a UTC
 * timestamp string. The constructors fill the three strings first, then delegate to the matching
 * expiration setter.
 */
package oss.token;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.alibaba.sdk.android.oss.common.utils.b_2;

import oss.OssLogger;

/**
 * OSS Federation Token Class
 */
public class FederationToken {


    public FederationToken() {}

    /**
     * Seconds, not milliseconds; CachedTokenProvider compares it with b_2.f() / 1000 after
     * subtracting a 300-second margin.
     */
    private long expiration;
    private String tempAk;
    private String tempSk;
    private String securityToken;

    /**
     * Returns the expiration of token
     */
    public long getExpiration() {
        return expiration;
    }

    /**
     * Returns security token for OSS service
     */
    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Returns access key id
     */
    public String getAccessKeyId() {
        return tempAk;
    }

    /**
     * Returns access key secret
     */
    public String getAccessKeySecret() {
        return tempSk;
    }

    /**
     * set expiration
     *
     * @param expiration expiration in second
     */
    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    /**
     * set expiration with format <b>yyyy-MM-dd'T'HH:mm:ss</b> in UTC
     */
    public void setExpirationFromString(String expiration) {
        try {
            // A new SimpleDateFormat per call means no formatter instance is shared between
            // threads; the zone is set to UTC because the pattern carries no offset.
            final DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(expiration);
            // getTime is in milliseconds, so dividing by 1000 drops any fraction; parse may ignore
            // text after the seconds field.
            this.expiration = date.getTime() / 1000;
        } catch (ParseException e) {
            if (OssLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
            // On a parse failure the token gets an expiration of b_2.f() / 1000 + 30 instead of an
            // exception.
            this.expiration = b_2.f() / 1000 + 30;
        }
    }

    /**
     * Set security token
     */
    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Set access key id
     */
    public void setAccessKeyId(String tempAk) {
        this.tempAk = tempAk;
    }

    /**
     * Set access key secret
     */
    public void setAccessKeySecret(String tempSk) {
        this.tempSk = tempSk;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + tempAk + ", tempSk=" + tempSk + ", securityToken=" + securityToken + ", expiration="
                + expiration + "]";
    }

    public FederationToken(String tempAk, String tempSk, String securityToken, long expirationInSeconds) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        setExpiration(expirationInSeconds);
    }

    public FederationToken(String tempAk, String tempSk, String securityToken, String expirationInString) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        setExpirationFromString(expirationInString);
    }
}
