package in.nic.up.jansunwai.igrsofficials;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.nic.up.jansunwai.igrsofficials";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "4.0.1";
}
