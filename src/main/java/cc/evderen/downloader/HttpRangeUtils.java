/*
 * Builds HTTP Range request headers and reads the full resource length from a Content-Range
 * response header.
 */
package cc.evderen.downloader;

import android.text.TextUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A length of -1 means the length is unset.
public final class HttpRangeUtils {

  public static final Pattern RANGE_PATTERN = Pattern.compile("bytes (\\d+)-(\\d+)/(?:\\d+|\\*)");
  public static final Pattern TOTAL_LENGTH_PATTERN =
          Pattern.compile("bytes (?:(?:\\d+-\\d+)|\\*)/(\\d+)");

  /**
   * Position 100 with length 50 gives bytes=100-149, and length -1 gives the open range
   * bytes=100-. Position 0 with length -1 returns null, since the whole resource needs no header.
   */
  public static String buildRangeHeader(long position, long length) {
    if (position == 0 && length == -1L) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    sb.append("bytes=").append(position).append("-");
    if (length != -1L) {
      sb.append(position + length - 1);
    }
    return sb.toString();
  }

  public static long parseTotalLength(String contentRangeHeader) {
    if (TextUtils.isEmpty(contentRangeHeader)) {
      return -1L;
    }
    Matcher matcher = HttpRangeUtils.TOTAL_LENGTH_PATTERN.matcher(contentRangeHeader);
    return matcher.matches() ? Long.parseLong(Objects.requireNonNull(matcher.group(1))) : -1L;
  }
}
