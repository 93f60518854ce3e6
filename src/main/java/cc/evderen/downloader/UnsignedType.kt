/*
 * Enumerates the four unsigned Kotlin types, each holding its class id plus a short class name and
 * an array class id derived in init.
 */
package cc.evderen.downloader

enum class UnsignedType(classId: v20) {
    UBYTE(v20.e("kotlin/UByte")),
    USHORT(v20.e("kotlin/UShort")),
    UINT(v20.e("kotlin/UInt")),
    ULONG(v20.e("kotlin/ULong"));
    
    val arrayClassId: v20
    val classId: v20
    val shortClassName: hw2

    init {
        this.classId = classId
        val shortName = classId.j()
        this.shortClassName = shortName
        this.arrayClassId = v20(classId.h(), hw2.u(shortClassName.h() + "Array"))
    }

}
