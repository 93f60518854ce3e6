/*
 * Fixes TypedSetting's value type to String and passes both strings straight to the superclass.
 */
package cc.evderen.downloader;

public final class StringSetting extends TypedSetting<String>
{
    public StringSetting(final String s, final String s2) {
        super(s, s2);
    }
}
