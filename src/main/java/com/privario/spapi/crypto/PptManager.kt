/*
 * Runs a physical presence test (PPT) for a device. It waits until a coil check reports ready,
 * then fetches a challenge. Next it starts the test while building a token request, and finally
 * requests and saves an access token. A shared VerificationState holds whether verification is
 * required, whether its security mask has been handed out, and how many start attempts have gone
 * uncleared. verify turns each failure type into a status callback plus a result, or into null
 * when no follow-up result applies.
 */
package com.privario.spapi.crypto

import androidx.annotation.VisibleForTesting

import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import com.privario.common.util.SLog
import com.privario.spapi.AtlasSpapiPptOperation
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiSecurityMask

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxObservable

internal open class PptManager(
    private val operation: AtlasSpapiPptOperation,
    private val onNextStatus: (SpapiCryptoSession.Status) -> Unit
) {
    companion object {
        /**
         * requestChallenge refuses once this many starts are counted. startPpt resets the count
         * only after operation.startPpt returns, so in practice this caps consecutive starts that
         * threw.
         */
        @VisibleForTesting
        const val MAXIMUM_ATTEMPTS_TO_START_PPT_SINCE_LAST_SUCCESSFUL = 3
    }

    @VisibleForTesting
    val verificationStatus = VerificationState()

    private fun completeVerification() {
        // Called only after the access token is saved, so verification state survives any earlier
        // failure.
        verificationStatus.clear()
    }

    private fun createTokenRequest(
        spapiClient: SpapiClient,
        atlasDeviceNumber: DeviceNumber_1_0,
        securityMask: SpapiSecurityMask,
        challengeResponse: TksRequestDeviceChallengeResponse_1_0
    ): Observable<AtlasDeviceChallengeAuthTokenRequest_1_0> {
        // The operation takes securityMask before the device number, unlike this method's
        // parameter order.
        return operation.createTokenRequest(spapiClient, securityMask, atlasDeviceNumber, challengeResponse)
    }

    private suspend fun requestAndSaveAccessToken(
        atlasDeviceNumber: DeviceNumber_1_0,
        securityMask: SpapiSecurityMask,
        atlasDeviceTokenRequest: AtlasDeviceChallengeAuthTokenRequest_1_0
    ) {
        operation.requestAndSaveAccessToken(securityMask, atlasDeviceNumber, atlasDeviceTokenRequest)
        // Runs only if the save returned without throwing; COMPLETE is then emitted and the state
        // cleared, in that order.
        SLog.i("PPT status: device token saved.")
        onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_COMPLETE)
        completeVerification()
    }

    @Throws(PptStatus.Error.MaxAttemptsExceeded::class)
    private suspend fun requestChallenge(atlasDeviceNumber: DeviceNumber_1_0): TksRequestDeviceChallengeResponse_1_0 {
        // With counts 0, 1 or 2 the challenge is requested. At 3 the count is reset to 0 before
        // throwing, so the next verify call gets three fresh attempts.
        if (verificationStatus.attemptsToStartPptSinceLastSuccessful >= MAXIMUM_ATTEMPTS_TO_START_PPT_SINCE_LAST_SUCCESSFUL) {
            verificationStatus.resetPptStartedCount()
            throw PptStatus.Error.MaxAttemptsExceeded()
        }
        SLog.i("PPT status: coil disconnected, continuing PPT by refreshing challenge...")
        return operation.requestChallenge(atlasDeviceNumber)
    }

    private suspend fun startPpt(
        spapiClient: SpapiClient,
        atlasDeviceNumber: DeviceNumber_1_0,
        securityMask: SpapiSecurityMask,
        challengeResponse: TksRequestDeviceChallengeResponse_1_0
    ) {
        // Counted before the operation runs, so a start that throws stays counted. The reset below
        // runs only after STARTED is emitted.
        verificationStatus.countPptStarted()
        operation.startPpt(challengeResponse, spapiClient, securityMask, atlasDeviceNumber)
        onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_STARTED)
        verificationStatus.resetPptStartedCount()
    }

    private fun waitForCoilReady(spapiClient: SpapiClient): Observable<Unit> {
        // A checkCoil error counts as not ready, so the wait continues instead of failing. Each
        // false emits WAITING and is dropped, and each true emits DISCONNECTED and passes on as
        // Unit.
        return operation.checkCoil(spapiClient).onErrorReturnItem(false)
            .filter { isCoilReady ->
                if (!isCoilReady) {
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT)
                }
                isCoilReady
            }
            .map { onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED) }
    }

    fun getSecurityMaskForVerifying(): SpapiSecurityMask? {
        // The mask is returned only while verification is required and not yet called. Marking it
        // called makes later calls return null until the state changes.
        if (verificationStatus.required && !verificationStatus.called) {
            verificationStatus.setVerificationCalled()
            return verificationStatus.securityMask
        }
        return null
    }

    fun setRequiresVerify(securityMask: SpapiSecurityMask) {
        verificationStatus.setRequiresVerify(securityMask)
        onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED)
    }

    suspend fun verify(
        spapiClient: SpapiClient,
        spapiDeviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask
    ): PptStatus.Result? {
        val atlasDeviceNumber = spapiDeviceNumber.toAtlasDeviceNumber()
        try {
            // check if coil disconnected before start PPT
            waitForCoilReady(spapiClient).awaitFirst()
            val challengeResponse = requestChallenge(atlasDeviceNumber)
            // start PPT and create the token request in parallel
            val atlasDeviceTokenRequest = Observable
                    .merge(
                            rxObservable<AtlasDeviceChallengeAuthTokenRequest_1_0> {
                                // This block emits no item, so the merge's first value comes from
                                // createTokenRequest. An exception thrown by startPpt surfaces as
                                // an error of the merged stream.
                                startPpt(spapiClient, atlasDeviceNumber, securityMask, challengeResponse)
                            },
                            createTokenRequest(spapiClient, atlasDeviceNumber, securityMask, challengeResponse)
                    )
                    .awaitFirst()
            requestAndSaveAccessToken(atlasDeviceNumber, securityMask, atlasDeviceTokenRequest)
            // Success tells the caller to go on and obtain the device token.
            return PptStatus.Result.ObtainDeviceTokenRequired
        } catch (e: Exception) {
            SLog.e("PPT error: ", e)
            // Branches that do not return fall through to the null at the end; these are the
            // network, max-attempts, timeout and unrecognised cases.
            when (e) {
                is PptStatus.Error.CryptoException -> e.cryptoError.also {
                    SLog.issue(
                        "PPT",
                        "PPT failed because of crypto error...",
                        "Error: %s - %s",
                        it.errorCode,
                        it.errorIdentifier
                    )
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_FORCING_DHKE_BECAUSE_OF_CRYPTO_ERROR)
                    // Crypto and SPAPI errors both force a new DHKE, but with different statuses.
                    return PptStatus.Result.ForceDhkeRequired
                }
                is PptStatus.Error.SpapiException -> {
                    SLog.issue("PPT", "PPT failed because of SPAPI error...", "Error: %s", e.spapiError.name)
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_FORCING_DHKE_BECAUSE_PPT_VERIFY_FAILED)
                    return PptStatus.Result.ForceDhkeRequired
                }
                is PptStatus.Error.NetworkError -> {
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_ERROR_NETWORK)
                }
                is PptStatus.Error.Failed -> {
                    // Returns without emitting any status.
                    return PptStatus.Result.CheckDeviceTokenRequired
                }
                is PptStatus.Error.MaxAttemptsExceeded -> {
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_ERROR_COULD_NOT_START_PPT)
                }
                is PptStatus.Error.Timeout -> {
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_ERROR_PPT_TIMEOUT)
                    // A timeout re-arms verification with the same mask and emits REQUIRED again,
                    // matching what setRequiresVerify does.
                    verificationStatus.setRequiresVerify(securityMask)
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_PHYSICAL_PRESENCE_TEST_REQUIRED)
                }
                else -> {
                    onNextStatus(SpapiCryptoSession.Status.CRYPTO_ERROR)
                    // Any unmatched exception is also passed to the client's error handling after
                    // the generic status.
                    spapiClient.error(e)
                }
            }
            return null
        }
    }
}
