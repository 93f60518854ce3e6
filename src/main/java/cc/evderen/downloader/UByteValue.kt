/*
 * Holds a byte constant typed as UByte and resolves that type from the module, or uses an error
 * type if it is missing. toString shows the signed value, so -1 gives -1.toUByte().
 */
package cc.evderen.downloader

internal class UByteValue(value: Byte) : ValueHolder<Byte>(value) {
    override fun getType(module: PackageFragmentProvider): KotlinType {
        val byteType = BuiltInNames.Ids.uByte
        return module.findClassAcrossModuleDependencies(byteType)?.defaultType
            ?: ErrorUtils.createErrorType("Unsigned type UByte not found")
    }

    override fun toString() = "${value.toInt()}.toUByte()"
}
