/*
 * Holds a fixed access key id and secret as a CredentialProvider.
 */
package oss.token;

/**
 * Basic credentials that only has AK, SK.
 */
public class BasicCredentials extends CredentialProvider {

    private String accessKeyId;
    private String secretKeyId;

    /**
     *
     * @param accessKeyId
     *            AccessKeyId
     * @param secretKeyId
     *            SecretKeyId
     */
    public BasicCredentials(String accessKeyId, String secretKeyId) {
        // The constructor trims both values, so a null argument throws NullPointerException; the
        // setters store values untrimmed.
        this.accessKeyId = accessKeyId.trim();
        this.secretKeyId = secretKeyId.trim();
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return secretKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

}
