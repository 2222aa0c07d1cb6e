/*
 * Uploads a file to an S3 bucket and suspends until the transfer finishes or fails. Each call
 * builds its own credentials, S3 client and TransferUtility from the package metadata and the
 * configured bucket region. It then starts the upload and turns the transfer listener callbacks
 * into the result of the suspended coroutine.
 */
package com.privario.nucleussmart.features.diagnostics.services

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.privario.nucleussmart.shared.domain.file.FileUploader
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.getMetaData
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class AmazonSupportBucketFileUploader @Inject constructor(
    private val context: Context,
    private val appConfiguration: ApplicationConfiguration
) : FileUploader {

    override suspend fun upload(file: File) = suspendCancellableCoroutine<Unit> { continuation ->
        val metaData = context.getMetaData(context.packageName)

        val credentialsProvider = StaticCredentialsProvider(
            BasicAWSCredentials(
                metaData.getString("com.amazon.supportBucketAccessKey"),
                metaData.getString("com.amazon.supportBucketSecretKey")
            )
        )

        val transferUtility: TransferUtility = TransferUtility.builder()
            .context(context)
            .defaultBucket(metaData.getString("com.amazon.supportBucketName"))
            .s3Client(
                AmazonS3Client(
                    credentialsProvider,
                    Region.getRegion(appConfiguration.awsBucketRegion)
                )
            ).build()

        // The object key in the default bucket is the file's name, not its path. Two files with
        // the same name therefore map to the same key.
        val transferObserver = transferUtility.upload(file.name, file)
        transferObserver.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only COMPLETED resumes the coroutine, and other states are ignored. The local
                // file is deleted once the upload completes.
                if (state == TransferState.COMPLETED) {
                    file.delete()
                    continuation.resume(Unit)
                }
            }

            override fun onProgressChanged(id: Int, current: Long, total: Long) {}

            // On error the local file is deleted as well, and the exception is rethrown to the
            // suspended caller.
            override fun onError(id: Int, ex: Exception) {
                file.delete()
                continuation.resumeWithException(ex)
            }
        })

        // If the caller is cancelled, the listener is cleared from the observer so later transfer
        // callbacks no longer reach this continuation.
        continuation.invokeOnCancellation {
            transferObserver.cleanTransferListener()
        }
    }
}
