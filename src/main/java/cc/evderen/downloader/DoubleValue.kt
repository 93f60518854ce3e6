package cc.evderen.downloader

class DoubleValue(value: Double) : TypeParameter<Double>(value) {
    override fun getType(module: PackageFragmentProvider): KotlinType {
        val builtIns = module.builtIns
        val doubleType = builtIns.getPrimitiveKotlinType(PrimitiveType.DOUBLE)
        // A missing built-in type is reported, then raised as an NPE.
        if (doubleType == null) {
            BuiltIns.reportNull(61)
            throw NullPointerException()
        }
        return doubleType
    }

    override fun toString(): String = "${value}.toDouble()"
}
