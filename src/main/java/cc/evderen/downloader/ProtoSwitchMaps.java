/*
 * Holds lookup tables that turn enum ordinals into small case numbers for switch statements over
 * FieldValueType and ProtoFieldKind.
 */
package cc.evderen.downloader;

/**
 * Switch maps over the ordinals of {@link FieldValueType} and {@link ProtoFieldKind}.
 */
public final class ProtoSwitchMaps {
    /**
     * Sized from the enum's current constant count. An entry not set below stays 0, which no case
     * number uses.
     */
    public static final int[] $SwitchMap$cc$evderen$downloader$FieldValueType = new int[FieldValueType.values().length];
    public static final int[] $SwitchMap$cc$evderen$downloader$ProtoFieldKind;

    static {
        // Each store is wrapped so that a NoSuchFieldError from a missing enum constant leaves
        // that entry at 0 instead of failing class initialization.
        try {
            $SwitchMap$cc$evderen$downloader$FieldValueType[FieldValueType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$evderen$downloader$FieldValueType[FieldValueType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FieldValueType stringType = FieldValueType.STRING;
            $SwitchMap$cc$evderen$downloader$FieldValueType[6] = 3;
        } catch (NoSuchFieldError e) {}
        // Created only after the FieldValueType table is filled, so the final field is assigned
        // exactly once inside the static block.
        $SwitchMap$cc$evderen$downloader$ProtoFieldKind = new int[ProtoFieldKind.values().length];
        try {
            $SwitchMap$cc$evderen$downloader$ProtoFieldKind[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$evderen$downloader$ProtoFieldKind[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cc$evderen$downloader$ProtoFieldKind[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
