/*
 * Abstract checked exception that records no stack trace. A static flag notes at class load
 * whether the surefire.test.class.path property is set.
 */
package cc.evderen.downloader;

public abstract class NoStackTraceException extends Exception {
  public static final boolean runningInSurefire;

  static {
    runningInSurefire = System.getProperty("surefire.test.class.path") != null;
  }

  /**
   * Shared empty trace array.
   */
  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  // The stack trace is never captured.
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }
}
