/*
 * Declares long arithmetic, comparisons, a maximum value, a sign test and conversion to TimeRange.
 */
package cc.evderen.downloader;

public interface TimeRangeOps {
    long subtract(long a, long b);

    boolean isPositive();

    long getMaxValue();

    long add(long a, long b);

    long min(long a, long b);

    long abs(long value);

    long max(long a, long b);

    TimeRange toRange(long value);

    long negate(long value);

    long div(long a, long b);
}
