package cc.evderen.cinemana;

/** Build constants (a Gradle build generates this class; the Maven build keeps it as source). */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
