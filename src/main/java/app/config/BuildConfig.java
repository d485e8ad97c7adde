package app.config;

/**
 * 针对当前应用模块的配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvatia.blesdk";
  public static final String BUILD_TYPE = "release";
}
