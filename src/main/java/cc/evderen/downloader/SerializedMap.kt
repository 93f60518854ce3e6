/*
 * Serializes a map as a flag byte, an entry count and alternating keys and values. On reading it
 * rebuilds the entries into a builder marked read-only, and readResolve hands back that map in
 * place of this wrapper.
 */
package cc.evderen.downloader

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

@Suppress("UNCHECKED_CAST")
class SerializedMap(private var map: Map<*, *>) : Externalizable {

    /** Required for serialization support. */
    constructor() : this(emptyMap<Any, Any>())

    /**
     * Deserialization yields the rebuilt map itself, so callers never see a SerializedMap
     * instance.
     */
    private fun readResolve(): Any {
        return this.map
    }

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // Only flag value 0 is understood, matching what writeExternal writes. Any other value, or
        // a negative size, is rejected with InvalidObjectException.
        if (flags != 0) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }

        val size = input.readInt()
        if (size < 0) {
            throw InvalidObjectException("Illegal size value: $size.")
        }
        val tmpMap = MutableMapBuilder<Any, Any>(size)
        for (index in 0 until size) {
            // Each entry takes two reads, key first and then value, mirroring the write order
            // below.
            tmpMap[input.readObject()] = input.readObject()
        }
        tmpMap.build()
        tmpMap.isReadOnly = true
        this.map = tmpMap
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(this.map.size)
        for (entry in this.map.entries) {
            output.writeObject(entry.key)
            output.writeObject(entry.value)
        }
    }
}
