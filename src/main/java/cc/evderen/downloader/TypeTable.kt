/*
 * Wraps a proto type table and exposes its types. When bit 1 of the bit field is set, every type
 * at or after firstNullable is rebuilt with its nullable flag on. For example, with firstNullable
 * 2 and four types, indices 2 and 3 become nullable. The list is computed once at construction.
 */
package cc.evderen.downloader

class TypeTable(typeTable: ProtoTypeTable) {
    val types: List<ProtoType> =
        typeTable.typeList.run {
            if ((typeTable.bitField and 1) == 1) {
                val firstNullable = typeTable.firstNullable
                mapIndexed { i, type ->
                    if (i >= firstNullable) {
                        // Types from the first nullable index on are rebuilt as nullable
                        val builder = ProtoType.newBuilder(type)
                        // Bit 2 marks the nullable field as present in the rebuilt message.
                        builder.bitField = builder.bitField or 2
                        builder.nullable = true
                        val nullableType = builder.buildPartial()
                        // buildPartial skips the required-field check, so it is done here
                        // explicitly.
                        if (!nullableType.isInitialized()) {
                            throw AbstractMessage.Builder.newUninitializedMessageException(nullableType)
                        }
                        nullableType
                    } else {
                        type
                    }
                }
            } else {
                this
            }
        }

    operator fun get(index: Int) = types[index]

}
