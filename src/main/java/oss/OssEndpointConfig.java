package oss;

/**
 * Where the uploaded images live: the storage domain the uploaders build their URLs on, and the
 * image domain the app shows them from (the storage domain swapped for it).
 */
public final class OssEndpointConfig {

    /** The storage domain of {@link OssConstants#OSS_ENDPOINT}: a bucket is {@code <bucket>.DOMAIN}. */
    public static final String DOMAIN = OssConstants.OSS_ENDPOINT.substring(OssConstants.OSS_ENDPOINT.indexOf("//") + 2);

    /** The part of a storage URL that the image domain replaces. */
    public static final String SOURCE_DOMAIN = DOMAIN;

    /** The image domain in front of the storage, which also resizes (x-oss-process). */
    public static final String TARGET_DOMAIN = "img.scale-vendor.example";

    /** Found in the URLs of the images the app can have resized. */
    public static final String OSS_HOST = TARGET_DOMAIN;

    private OssEndpointConfig() {
    }
}
