/*
 * Runs a physical presence test (PPT) between a device reached through SpapiClient and the Atlas
 * server. requestChallenge fetches a challenge and marks the device as needing verification, and
 * startPpt sends that challenge to the device. checkCoil reports whether the coil is in a usable
 * state, and createTokenRequest turns the device's result notification into a token request tied
 * to the same challenge. requestAndSaveAccessToken posts that request, stores the returned token
 * and clears the verification flag. Failures along the way are mapped to PptStatus.Error subtypes.
 */
package com.privario.spapi.crypto

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasException
import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeRequest_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import com.privario.common.util.SLog
import com.privario.spapi.AtlasSpapiPptOperation
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiCryptoException
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.attr.SecurityPhysicalPresenceTestResultAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.exceptions.ExceptionHandling
import com.privario.spapi.op.SecurityPhysicalPresenceTestOp
import com.privario.spapi.`val`.CoilCoupling2Val
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.combined.CombinedStatusCoilAttr
import io.reactivex.Observable
import kotlinx.coroutines.rx2.await

/**
 * Holds no state besides the Atlas client, so one instance can serve several devices.
 */
class RetrofitAtlasSpapiPptOperation(
    private val atlas: Atlas
) : AtlasSpapiPptOperation {

    /**
     * Emits true when the coil is uncoupled, disconnected or of type CP1000_N22, and false for any
     * other known coupling. Live notifications are merged with a single read so that a value
     * arrives even if the state never changes. Statuses with unknown coupling are dropped, and
     * equal consecutive statuses are emitted only once. doOnError only reports the error, which
     * still ends the stream.
     */
    override fun checkCoil(spapiClient: SpapiClient): Observable<Boolean> {
        SLog.i("PPT status: waiting for coil to be ready...")
        return CombinedStatusCoilAttr(spapiClient)
            .notifications()
            .mergeWith(CombinedStatusCoilAttr(spapiClient).read())
            .filter { statusCoilVal -> statusCoilVal.coilCoupling?.get() != CoilCoupling2Val.Enum.UNKNOWN_COUPLING }
            .distinctUntilChanged()
            .doOnError { ExceptionHandling.raisePotentialIssue("Uncaught exception thrown in code called from verify...", "PPT Error: could not determine coil status", it) }
            .map { statusCoilVal ->
                val coilType = statusCoilVal.coilType
                // For example, a status whose coupling is UNCOUPLED maps to true, while a coupled
                // coil of another type maps to false.
                statusCoilVal.isCoilCoupling(CoilCoupling2Val.Enum.UNCOUPLED.value())
                        || statusCoilVal.isCoilCoupling(CoilCoupling2Val.Enum.DISCONNECTED.value())
                        || (coilType != null && coilType.`is`(CoilType2Val.Enum.CP1000_N22))
            }
    }

    override fun createTokenRequest(
        spapiClient: SpapiClient,
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0,
        challengeResponse: TksRequestDeviceChallengeResponse_1_0
    ): Observable<AtlasDeviceChallengeAuthTokenRequest_1_0> {
        // Each result notification becomes either a token request or an error that ends the
        // stream.
        return SecurityPhysicalPresenceTestResultAttr(spapiClient).notifications()
            .doOnError { SLog.i("could not subscribe to PPT result notification", it) }
            .map { pptResult ->
                SLog.i("PPT status: ended...")

                // A result without clear-text data or flags ends the stream with a
                // NullPointerException.
                val pptClearTextData = pptResult.clearTextData
                    ?: throw NullPointerException("pptResult.clearTextData is null")
                val flags = pptClearTextData.flags
                    ?: throw NullPointerException("pptClearTextData.flags is null")
                SLog.i("PPT status: maneuver was performed: %s", flags.isManoeuvrePerformed)

                val error = pptClearTextData.error
                // Timeout is checked before the manoeuvre flag, so a timed-out test reports
                // Timeout even when the flag is false.
                if (error?.get() == SpapiErr.DEVICE_PRESENCE_TEST_TIMEOUT.value) {
                    SLog.i("PPT status: timeout")
                    throw PptStatus.Error.Timeout()
                }

                if (!flags.isManoeuvrePerformed) {
                    SLog.i("PPT status: failed")
                    throw PptStatus.Error.Failed()
                }
                SLog.i("PPT status: completed")
                // The request carries the challenge identifier, which links this result to the
                // challenge sent in startPpt.
                pptResult.createAtlasDeviceTokenRequest(
                    challengeResponse.identifier,
                    atlasDeviceNumber
                )
            }
    }

    override suspend fun requestAndSaveAccessToken(
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0,
        atlasDeviceTokenRequest: AtlasDeviceChallengeAuthTokenRequest_1_0
    ) {
        try {
            SLog.i("PPT status: request an access token...")

            // The token is stored first, and the verification flag is cleared through andThen only
            // after that store completes.
            val response = atlas.endpoint.post5AuthDeviceToken(atlasDeviceTokenRequest).await()

            SLog.i("PPT status: save the access token...")

            atlas.storeAccessToken(atlasDeviceNumber, response.accessToken)
                .andThen(
                    atlas.setDeviceRequiresVerification(
                        atlasDeviceNumber,
                        false
                    )
                )
                .await()
        } catch (e: Exception) {
            // Challenge-validation HTTP errors become Timeout and network errors become
            // NetworkError. Any other exception is logged and rethrown unchanged.
            when {
                e is AtlasException.AtlasHttpException && e.isCouldNotValidateChallengeDataError() -> {
                    throw PptStatus.Error.Timeout()
                }
                e is AtlasException.AtlasNetworkException -> {
                    throw PptStatus.Error.NetworkError()
                }
                else                       -> {
                    SLog.i("PPT status: unable to verify PPT input with server", e)
                    throw e
                }
            }
        }
    }

    override suspend fun requestChallenge(atlasDeviceNumber: DeviceNumber_1_0): TksRequestDeviceChallengeResponse_1_0 {
        try {
            SLog.i("PPT status: request a device authentication challenge...")

            val deviceRequest = TksRequestDeviceChallengeRequest_1_0(atlasDeviceNumber)

            val response = atlas.endpoint.post5DeviceReqChallenge(deviceRequest).await()

            // The verification flag is set only after the challenge request succeeds. If setting
            // the flag fails, the response is not returned and the error is rethrown.
            atlas.setDeviceRequiresVerification(atlasDeviceNumber, true).await()

            return response
        } catch (e: Exception) {
            SLog.i("PPT Error: failed to request challenge...", e)
            throw e
        }
    }

    override suspend fun startPpt(
        challengeResponse: TksRequestDeviceChallengeResponse_1_0,
        spapiClient: SpapiClient,
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0
    ) {
        try {
            // The "started" log appears only once the device has accepted the test operation.
            SecurityPhysicalPresenceTestOp(spapiClient).execute(challengeResponse.toPptParam()).await()
            SLog.i("PPT status: started...")
        } catch (e: Exception) {
            // Crypto errors that require a forced DHKE become CryptoException carrying that error.
            // A failed PPT verification becomes SpapiException, and every other case becomes
            // Failed. The crypto case is tested first. Past the non-SpapiException branch, e is
            // smart-cast to SpapiException, which makes spapiError reachable.
            val exception = when {
                e is SpapiCryptoException -> {
                    if (e.spapiCryptoError?.requiresForceDhke == true) {
                        SLog.w("Forcing DHKE because of crypto error...", e)
                        PptStatus.Error.CryptoException(e.spapiCryptoError)
                    } else {
                        PptStatus.Error.Failed()
                    }
                }
                e !is SpapiException -> {
                    PptStatus.Error.Failed()
                }
                e.spapiError == SpapiErr.DEVICE_PRESENCE_TEST_REQUEST_VERIFY_FAILED -> {
                    SLog.w("Forcing DHKE because PPT verify failed...", e)
                    PptStatus.Error.SpapiException(e.spapiError!!)
                }
                else -> {
                    PptStatus.Error.Failed()
                }
            }

            throw exception
        }
    }
}
