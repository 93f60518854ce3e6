/*
 * Lists field kinds, each holding a fixed default value; ENUM and MESSAGE carry null.
 */
package cc.evderen.downloader;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(hn5.s),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    private FieldType(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
