package indicator;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.synerel.viewpagerindicator";
  public static final String buildType = "release";
}
