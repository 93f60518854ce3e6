/*
 * Lists the four unsigned array classes by identifier and exposes each one's short class name.
 */
package cc.evderen.downloader

enum class UnsignedArrayType(classId: ClassIdentifier) {
    UBYTEARRAY(ClassIdentifier.fromString("kotlin/UByteArray")),
    USHORTARRAY(ClassIdentifier.fromString("kotlin/UShortArray")),
    UINTARRAY(ClassIdentifier.fromString("kotlin/UIntArray")),
    ULONGARRAY(ClassIdentifier.fromString("kotlin/ULongArray"));

    /**
     * Read once per constant from the constructor's classId, which is not itself kept as a
     * property.
     */
    val shortName: IdentifierName = classId.shortClassName
}
