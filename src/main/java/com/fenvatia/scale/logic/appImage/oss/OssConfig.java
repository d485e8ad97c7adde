/*
 * Holds one constant, copied from OssEndpointConfig, that image code reads through this class; the
 * private constructor means no instance can be made.
 */
package com.fenvatia.scale.logic.appImage.oss;

import oss.OssEndpointConfig;

/**
 * Object-storage settings the image views read.
 */
public final class OssConfig {

    /** Found in the URLs of the images the storage can resize (x-oss-process). */
    public static final String OSS_HOST = OssEndpointConfig.OSS_HOST;

    private OssConfig() {
    }
}
