/*
 * Lists the field value types along with each type's default: zero for numbers, false, an empty
 * string or ByteString.EMPTY, and null for ENUM and MESSAGE.
 */
package cc.evderen.downloader;

public enum FieldType2 {
        INT(0),
        LONG((long) 0L),
        FLOAT((float) 0f),
        DOUBLE((double) 0.0d),
        BOOLEAN((boolean) false),
        STRING(""),
        BYTE_STRING(ByteString.EMPTY),
        ENUM(null),
        MESSAGE(null);

        public final Object defaultValue;

        FieldType2(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
