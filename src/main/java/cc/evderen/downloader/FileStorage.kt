/*
 * Gathers file operations behind one interface, so callers open, create, move, delete and measure
 * files through a FileStorage rather than directly.
 */
package cc.evderen.downloader

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

interface FileStorage {
    @Throws(FileNotFoundException::class) fun openForRead(file: File): FileInput

    @Throws(FileNotFoundException::class) fun openForWrite(file: File): ByteSink

    @Throws(IOException::class) fun createFile(file: File)

    fun exists(file: File): Boolean

    fun move(source: File, destination: File)

    fun deleteFile(file: File)

    @Throws(FileNotFoundException::class) fun openForAppend(file: File): ByteSink

    fun sizeOf(file: File): Long
    companion object {
        /**
         * Created once with the companion object, so every use of DEFAULT shares one
         * DefaultFileStorage.
         */
        val DEFAULT: FileStorage = DefaultFileStorage()
    }
}
