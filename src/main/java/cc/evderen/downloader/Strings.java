package cc.evderen.downloader;

public final class Strings {
    /**
     * cap only presizes the builder. The result is s1 followed by s2 whatever cap is.
     */
    public static String concat3(int cap, String s1, String s2) {
        return new StringBuilder(cap).append(s1).append(s2).toString();
    }

    /** True for null or a zero-length text. */
    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
