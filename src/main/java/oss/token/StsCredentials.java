/*
 * Holds a fixed access key id, secret and security token, and can wrap them in a FederationToken.
 */
package oss.token;

/**
 * Static credentials that only has AK, SK, STS.
 */
public class StsCredentials extends CredentialProvider {

    private String accessKeyId;
    private String secretKeyId;

    private String securityToken;


    /**
     *
     * @param accessKeyId
     *            accessKeyId
     * @param secretKeyId
     *            secretKeyId
     * @param securityToken
     *            securityToken
     */
    public StsCredentials(String accessKeyId, String secretKeyId, String securityToken) {
        // All three values are trimmed, so none may be null; the setters keep values as given.
        this.accessKeyId = accessKeyId.trim();
        this.secretKeyId = secretKeyId.trim();
        this.securityToken = securityToken.trim();
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }
    public FederationToken toFederationToken() {
        // With Long.MAX_VALUE seconds as the expiration, a check like CachedTokenProvider's (now
        // greater than expiration minus 300) never treats this token as expired.
        return new FederationToken(accessKeyId, secretKeyId, securityToken, Long.MAX_VALUE);
    }
    public String getAccessKeySecret() {
        return secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }


}
