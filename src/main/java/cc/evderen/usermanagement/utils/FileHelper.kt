/*
 * Copies the content behind a Uri into the app cache dir and wraps that copy as a multipart form
 * part for upload.
 */
package cc.evderen.usermanagement.utils

import android.content.Context
import android.net.Uri
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object FileHelper {
    fun createTemporaryFile(context: Context, uri: Uri, suffix: String?): File? {
        // Returns null when the resolver gives no stream. Both streams are closed by use.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            val tmp: File = File.createTempFile("tmp", suffix, context.cacheDir)
            tmp.outputStream().use { output -> input.copyTo(output) }
            tmp
        }
    }

    fun getMultipartProfilePicture(fileParamName: String, context: Context, uri: Uri?): MultipartBody.Part? {
        if (uri == null) return null
        val tmpFile = createTemporaryFile(context, uri, ".jpg")
        // The file always gets a ".jpg" suffix, while the media type comes from the resolver and
        // is null if unknown.
        val mediaType = context.contentResolver.getType(uri).toMediaTypeOrNull()
        // If the stream could not be opened, this throws a NullPointerException.
        val requestBody = tmpFile!!.asRequestBody(mediaType)
        return MultipartBody.Part.createFormData(fileParamName, tmpFile.name, requestBody)
    }
}
