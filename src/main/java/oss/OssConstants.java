package oss;

/**
 * OSS SDK 常量定义
 */
public final class OssConstants {

    // ==================== SDK 版本 ====================

    /** SDK 版本号 */
    public static final String VERSION = "2.3.0";

    // ==================== 服务端点 ====================

    /** 默认 OSS 服务端点 */
    public static final String OSS_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";

    // ==================== 编码 ====================

    /** UTF-8 编码格式 */
    public static final String ENCODING_UTF8 = "utf-8";

    /**
     * Same value as ENCODING_UTF8, but it is a separate constant. Changing one leaves the other
     * unchanged.
     */
    public static final String CONTENT_ENCODING = "utf-8";

    /** 默认 MIME 类型 */
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    // ==================== 缓冲区大小 ====================

    /** 1K 缓冲区 (1024 字节) */
    public static final int BUFFER_SIZE_1K = 1024;

    /** 8K 缓冲区 (8192 字节) */
    public static final int BUFFER_SIZE_8K = 8192;

    /** 128KB */
    public static final int PART_SIZE_128K = 128 * 1024;

    // ==================== 并发控制 ====================

    public static final int MAX_CONCURRENT_REQUESTS = 2;

    /**
     * Independent of MAX_PART_RETRY_TIMES. They hold different values, 5 and 3.
     */
    public static final int MAX_RETRY_TIMES = 5;

    /**
     * Kept separately from MAX_RETRY_TIMES, so each count can be tuned on its own.
     */
    public static final int MAX_PART_RETRY_TIMES = 3;

    // ==================== 文件大小 ====================

    /** 5GB */
    public static final long MAX_FILE_SIZE = 5L * 1024L * 1024L * 1024L;

    /** 100KB */
    public static final long MULTIPART_THRESHOLD = 100 * 1024L;

    // ==================== 模块名称 ====================

    /** 公共模块 */
    public static final String MODULE_COMMON = "common";

    /** OSS 模块 */
    public static final String MODULE_OSS = "oss";

    // ==================== 其他常量 ====================

    public static final int DEFAULT_BUFFER_SIZE = 1024;

    /** 阿里云域名列表 */
    public static final String[] ALIYUN_DOMAINS = {"aliyuncs.com", "aliyun-inc.com", "aliyun.com"};
}
