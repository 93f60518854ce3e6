/*
 * Adds an offset to a string's length, counting null as "null".
 */
package cc.evderen.downloader;

public final class StringLengthUtil {
    public static int lengthPlus (String value, int plus) {
        // A null value becomes "null", so lengthPlus(null, 2) returns 6.
        return String.valueOf(value).length() + plus;
    }
}
