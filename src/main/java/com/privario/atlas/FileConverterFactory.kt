/*
 * Retrofit converter factory that handles only java.io.File bodies: outgoing files become
 * multipart/form-data request bodies, and response bodies are streamed into new, uniquely named
 * files in a cache directory. For any other type it returns null, so Retrofit moves on to the next
 * registered factory. The cache directory must already be a directory when the factory is built
 * and when each response converter is built.
 */
package com.privario.atlas

import com.privario.common.util.IoUtils
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class FileConverterFactory(private val cacheDirectory: File) : Converter.Factory() {

    init {
        // Fails with IllegalArgumentException at construction rather than on the first download.
        require(cacheDirectory.isDirectory) { "cacheDirectory argument is not a directory" }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): FileRequestConverter? {
        // The type must match File exactly, so a parameterized or wildcard type gets null.
        return if (type != File::class.java) null else FileRequestConverter(MEDIA_TYPE!!)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): FileResponseConverter? {
        return if (type != File::class.java) null else FileResponseConverter(cacheDirectory)
    }

    class FileRequestConverter(private val mediaType: MediaType) : Converter<File, RequestBody> {

        override fun convert(value: File): RequestBody {
            return value.asRequestBody(mediaType)
        }
    }

    class FileResponseConverter(private val cacheDirectory: File) : Converter<ResponseBody, File> {

        init {
            // Checked again because this converter can be constructed directly, without the
            // factory.
            require(cacheDirectory.isDirectory) { "cacheDirectory argument is not a directory" }
        }

        @Throws(IOException::class)
        override fun convert(value: ResponseBody): File {
            return value.use {
                // The name is a random UUID, lowercased with its dashes removed, plus ".atlas" (32
                // hex characters then the suffix), so simultaneous downloads do not collide.
                val file = File(cacheDirectory, UUID.randomUUID().toString().lowercase().replace("-", "") + ".atlas")

                try {
                    // The inner use closes the file stream and the outer use closes the response
                    // body, whether the copy succeeds or throws.
                    SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outputStream ->
                        IoUtils.copy(value.byteStream(), outputStream)
                    }
                    file
                } catch (e: IOException) {
                    // Remove the partially written file before rethrowing
                    try {
                        // Any deletion error is swallowed so that the original IOException is the
                        // one rethrown.
                        if (file.exists()) {
                            file.delete()
                        }
                    } catch (ignored: Exception) {
                    }
                    throw e
                }
            }
        }
    }

    companion object {
        /**
         * Built once from a fixed string; the request converter asserts it is non-null.
         */
        private val MEDIA_TYPE = "multipart/form-data".toMediaTypeOrNull()
    }
}
