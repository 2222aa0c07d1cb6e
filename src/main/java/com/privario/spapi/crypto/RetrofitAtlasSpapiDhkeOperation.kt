/*
 * Runs the device side of a key exchange between a device reached through a SpapiClient and the
 * Atlas server, one step per method. checkCertificate decides whether a check is needed. getTks
 * fetches the TKS public key certificate. checkTksOnDevice sends it to the device and gets back
 * the device's ephemeral and signing public keys. startDhke trades those keys for a server
 * verifier, processVerifierOnDevice hands that to the device, and processVerifierOnServer returns
 * the device's answer to Atlas. Each step takes the previous step's output as a parameter.
 * Failures call spapiClient.error and throw DhkeError with a Status.
 */
package com.privario.spapi.crypto

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasException
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.Ecc192PublicKey_1_0
import com.privario.atlas.model.TksProcessVerifierRequest_1_0
import com.privario.atlas.model.TksPublicKeyRequest_1_0
import com.privario.atlas.model.TksPublicKeyResponse_1_0
import com.privario.atlas.model.TksRequestVerifierRequest_1_0
import com.privario.atlas.model.TksRequestVerifierResponse_1_0
import com.privario.atlas.util.toBase64
import com.privario.common.util.SLog
import com.privario.spapi.AtlasSpapiDhkeOperation
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiCryptoException
import com.privario.spapi.op.SecurityProcessVerifierOp
import com.privario.spapi.op.SecuritySetTksPubKeyOp
import com.privario.spapi.transport.ble.BluetoothWorkarounds
import com.privario.spapi.`val`.DeviceToServerVerifierVal
import com.privario.spapi.`val`.Ecc192ServerPublicKeyCertCertTypeVal
import com.privario.spapi.`val`.Ecc192ServerPublicKeyCertFlagsVal
import com.privario.spapi.`val`.Ecc192ServerPublicKeyCertReservedVal
import com.privario.spapi.`val`.Ecc192ServerPublicKeyCertVal
import com.privario.spapi.`val`.SecurityProcessVerifierParamAccessKeyGenerationCountVal
import com.privario.spapi.`val`.SecurityProcessVerifierParamVal
import com.privario.spapi.`val`.SecuritySetTksPubKeyParamKeyExchangeVal
import com.privario.spapi.`val`.SecuritySetTksPubKeyParamVal
import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeUnit

/**
 * The only field is the Atlas client and there is no mutable state, so each call depends only on
 * its arguments and on what Atlas and the device return.
 */
internal class RetrofitAtlasSpapiDhkeOperation(private val atlas: Atlas) : AtlasSpapiDhkeOperation {

    /**
     * Maps the boolean onto the device enum: true becomes REQUIRED and false becomes NOT_REQUIRED.
     */
    private fun toSpapiSetTksPubKeyParamKeyExchange(required: Boolean): SecuritySetTksPubKeyParamKeyExchangeVal {
        return SecuritySetTksPubKeyParamKeyExchangeVal(
            if (required) SecuritySetTksPubKeyParamKeyExchangeVal.Enum.REQUIRED
            else SecuritySetTksPubKeyParamKeyExchangeVal.Enum.NOT_REQUIRED
        )
    }

    /**
     * With forceDhke set, Atlas is not asked and the result starts as true. Otherwise Atlas
     * decides, and an Atlas error counts as "not required". The Bluetooth workaround flag can then
     * turn any false back to true. Example: forceDhke=false, Atlas errors, workaround on: false,
     * then true.
     */
    override suspend fun checkCertificate(
        forceDhke: Boolean,
        atlasDeviceNumber: DeviceNumber_1_0
    ): Boolean {
        var certificateCheckRequired = true
        if (!forceDhke) {
            certificateCheckRequired = atlas.isCertificateCheckRequired(atlasDeviceNumber)
                .onErrorReturn { throwable ->
                    SLog.i("DHKE status: not required due to failed to check certificate", throwable)
                    false
                }
                .await()
        }

        certificateCheckRequired =
            BluetoothWorkarounds.isForceKeyCheckOnEveryConnection() || certificateCheckRequired

        if (!certificateCheckRequired) {
            SLog.i("DHKE status: certificate check is not required")
        }

        return certificateCheckRequired
    }

    override suspend fun checkTksOnDevice(
        spapiClient: SpapiClient,
        forceDhke: Boolean,
        tksPublicKeyResponse: TksPublicKeyResponse_1_0,
        atlasDeviceNumber: DeviceNumber_1_0
    ): Pair<Ecc192PublicKey_1_0, Ecc192PublicKey_1_0>? {
        val key = tksPublicKeyResponse.tksPubKey

        val param = SecuritySetTksPubKeyParamVal()

        // An exchange is requested if either the caller or the Atlas response forces it.
        val forceDiffieHellman = forceDhke || tksPublicKeyResponse.isForceDiffieHellman
        val exchange =
            toSpapiSetTksPubKeyParamKeyExchange(forceDiffieHellman)
        param.keyExchange = exchange

        val cert = Ecc192ServerPublicKeyCertVal()

        cert.certType =
            Ecc192ServerPublicKeyCertCertTypeVal(key.certType.toShort())
        cert.flags =
            Ecc192ServerPublicKeyCertFlagsVal(key.flags.toShort())
        // A null reserved field becomes two zero bytes, so the certificate always carries a
        // reserved value.
        val reserved = key.reserved?.let { it.toSpapiUInt16Bytes() } ?: byteArrayOf(0, 0)
        cert.reserved =
            Ecc192ServerPublicKeyCertReservedVal(reserved)
        cert.issueTimestamp = key.issueTimestamp.toSpapiSecTimestamp()
        cert.expiryTimestamp = key.expiryTimestamp.toSpapiSecTimestamp()
        cert.publicKey = key.publicKey.toSpapiEcc192PublicKey()
        cert.signature = key.signature.toSpapiEcc192Signature()
        param.tksPublicKeyCertificate = cert

        val status: Status

        try {
            // Subscription to the device operation is deferred by 2500 ms, and get() unwraps the
            // list of signatures the device returned.
            val signatures = SecuritySetTksPubKeyOp(spapiClient).execute(param)
                .delaySubscription(2500, TimeUnit.MILLISECONDS)
                .doOnError { SLog.i("could not set TKS public key param value on SP", it) }
                .await()
                .get()

            // Exactly one signature yields the key pair that startDhke needs. Any other count,
            // zero included, records a successful check in Atlas and returns null. An error from
            // that recording is dropped by onErrorComplete.
            return if (signatures.size == 1) {
                val signature = signatures[0]
                // If the device omits either key, the !! throws, and the generic branch below maps
                // that to DHKE_ERROR_DISCONNECTED_FOR_RETRY.
                val ephemeralPublicKey = signature.spEphemeralPubKey!!.toAtlas()
                val signaturePublicKey = signature.spPubKey!!.toAtlas()
                Pair(ephemeralPublicKey, signaturePublicKey)
            } else {
                atlas.markSuccessfulCertificateCheckOrDhke(atlasDeviceNumber)
                    .onErrorComplete()
                    .await()
                null
            }
        } catch (e: Exception) {
            // A crypto failure reports spapiClient.error() without the cause and ends as
            // DHKE_KEY_EXCHANGE_ERROR. Any other exception is passed to error(e) and marked for
            // retry.
            status = if (e is SpapiCryptoException) {
                SLog.issue("DHKE",
                    "Missing or invalid processor key...",
                    "Invalid TKS public key from Atlas.",
                    e)
                spapiClient.error()
                Status.DHKE_KEY_EXCHANGE_ERROR
            } else {
                spapiClient.error(e)
                Status.DHKE_ERROR_DISCONNECTED_FOR_RETRY
            }
        }

        // Reached only from the catch, because both branches of the try return.
        throw DhkeError(status)
    }

    /**
     * On failure, Atlas is asked whether this device has had a successful certificate exchange
     * before. If it has, null is returned instead of an error. If that query itself fails, the
     * answer is taken as false.
     */
    override suspend fun getTks(
        spapiClient: SpapiClient,
        atlasDeviceNumber: DeviceNumber_1_0
    ): TksPublicKeyResponse_1_0? {
        try {
            val request = TksPublicKeyRequest_1_0(atlasDeviceNumber)
            return atlas.basicAuthEndpoint.post5DeviceDhkeTksPublicKey(request)
                .doOnError { SLog.i("could not get TKS public key", it) }
                .await()
        } catch (e: Exception) {
            val certExchangeSuccess = atlas.hasSuccessfulCertificateExchange(atlasDeviceNumber)
                .onErrorReturnItem(false)
                .await()

            if (!certExchangeSuccess) {
                // Atlas code 507 gives DHKE_NO_VALID_TKS_PUBLIC_KEY, a network exception gives
                // DHKE_TKS_NETWORK_ERROR, and anything else gives DHKE_KEY_EXCHANGE_ERROR. Each
                // case calls spapiClient.error() without the cause.
                val status: Status = when {
                    e is AtlasException && e.atlasError?.atlasCode == 507 -> {
                        SLog.issue("DHKE",
                            "Missing or invalid processor key...",
                            "Processor may not be set up in Atlas.",
                            e)

                        Status.DHKE_NO_VALID_TKS_PUBLIC_KEY
                    }
                    e is AtlasException.AtlasNetworkException -> Status.DHKE_TKS_NETWORK_ERROR
                    else -> Status.DHKE_KEY_EXCHANGE_ERROR
                }

                spapiClient.error()
                throw DhkeError(status)
            }

            return null
        }
    }

    /**
     * Copies the verifier from the server response into the device parameter. The generation count
     * is widened to Long, and expiryTimestamp lands in the field named expiryTime.
     */
    override suspend fun processVerifierOnDevice(
        spapiClient: SpapiClient,
        ephemeralPublicKey: Ecc192PublicKey_1_0,
        tksRequestVerifierResponse: TksRequestVerifierResponse_1_0
    ): DeviceToServerVerifierVal {
        val processVerifierParam = SecurityProcessVerifierParamVal()

        val verifier = tksRequestVerifierResponse.verifier
        processVerifierParam.accessKeyGenerationCount =
            SecurityProcessVerifierParamAccessKeyGenerationCountVal(
                verifier.accessKeyGenerationCount.toLong())
        processVerifierParam.issueTimestamp = verifier.issueTimestamp.toSpapiSecTimestamp()
        processVerifierParam.expiryTime = verifier.expiryTimestamp.toSpapiSecTimestamp()
        processVerifierParam.serverEphemeralPublicKey =
            verifier.serverEphPubKey.toSpapiEcc192PublicKey()
        processVerifierParam.serverVerifier = verifier.serverVerifier.toSpapiEcc192Signature()

        try {
            // Subscription to the device operation is deferred by 5000 ms. Any failure, timing or
            // device, ends as DHKE_ERROR_DISCONNECTED_FOR_RETRY.
            return SecurityProcessVerifierOp(spapiClient).execute(processVerifierParam)
                .doOnError { SLog.i("could not send verifier to the SP", it) }
                .delaySubscription(5000, TimeUnit.MILLISECONDS)
                .await()
        } catch (e: Exception) {
            spapiClient.error(e)
            throw DhkeError(Status.DHKE_ERROR_DISCONNECTED_FOR_RETRY)
        }
    }

    override suspend fun processVerifierOnServer(
        spapiClient: SpapiClient,
        ephemeralPublicKey: Ecc192PublicKey_1_0,
        deviceToServerVerifierVal: DeviceToServerVerifierVal,
        atlasDeviceNumber: DeviceNumber_1_0
    ) {
        // The device's signature bytes are sent Base64-encoded. A missing signature throws at the
        // !! before any request is made.
        val tksProcessVerifierRequest = TksProcessVerifierRequest_1_0(
            ephemeralPublicKey,
            atlasDeviceNumber,
            deviceToServerVerifierVal.signature!!.get().toBase64()
        )

        try {
            val verifierResponse = atlas.basicAuthEndpoint
                .post5DeviceDhkeProcessVerifier(tksProcessVerifierRequest)
                .doOnError { SLog.i("could not send verifier to remote server", it) }
                .map { it.isOk }
                .await()
            // A response that is not ok throws DhkeError inside the try. The catch's first branch
            // rethrows that same status, so spapiClient.error runs only once.
            if (!verifierResponse) {
                SLog.issue("DHKE",
                    "DHKE unsuccessful processing verifier is returned in a 200 response...",
                    "device: [%s]",
                    spapiClient.record.loggingIdentifier)
                spapiClient.error()

                throw DhkeError(Status.DHKE_ERROR)
            }
            // Success is recorded only after the server accepts the verifier, and an error while
            // recording it is ignored.
            atlas.markSuccessfulCertificateCheckOrDhke(atlasDeviceNumber)
                .onErrorComplete()
                .await()
        } catch (e: Exception) {
            // atlasCode is null for any exception that is not an AtlasException, so such
            // exceptions fall to the retry branch.
            val atlasCode = (e as? AtlasException)?.atlasError?.atlasCode

            val status: Status = when {
                e is DhkeError -> e.atlasSpapiDhkeStatus
                // Atlas code 502 is treated as a final DHKE_ERROR, reported without the cause,
                // rather than as a retryable disconnect.
                atlasCode == 502 -> {
                    SLog.issue("DHKE",
                        "DHKE unsuccessful processing verifier...",
                        "device: [%s]",
                        spapiClient.record.loggingIdentifier)
                    spapiClient.error()
                    Status.DHKE_ERROR
                }
                else -> {
                    spapiClient.error(e)
                    Status.DHKE_ERROR_DISCONNECTED_FOR_RETRY
                }
            }

            throw DhkeError(status)
        }
    }

    /**
     * Sends both keys returned by checkTksOnDevice, and the response feeds
     * processVerifierOnDevice. Any failure reports error(e) and asks for a retry.
     */
    override suspend fun startDhke(
        spapiClient: SpapiClient,
        spEphPubKey: Ecc192PublicKey_1_0,
        spPubKey: Ecc192PublicKey_1_0,
        atlasDeviceNumber: DeviceNumber_1_0
    ): TksRequestVerifierResponse_1_0 {
        val tksRequestVerifierRequest =
            TksRequestVerifierRequest_1_0(spEphPubKey, spPubKey, atlasDeviceNumber)
        try {
            return atlas.basicAuthEndpoint.post5DeviceDhkeReqVerifier(tksRequestVerifierRequest)
                .doOnError { SLog.i("could not start DHKE", it) }
                .await()
        } catch (e: Exception) {
            spapiClient.error(e)
            throw DhkeError(Status.DHKE_ERROR_DISCONNECTED_FOR_RETRY)
        }
    }
}
