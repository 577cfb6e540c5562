/*
 * Compile-time SDK build metadata: release build type with debug off, plus application id and
 * version name.
 */
package sdkinfo;

public final class SdkBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.synerel.wxk.sdk.adssdk";
  public static final String buildType = "release";
  public static final String versionName = "1.2.2";
}
