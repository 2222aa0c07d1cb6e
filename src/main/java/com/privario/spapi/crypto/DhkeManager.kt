/*
 * Runs a Diffie-Hellman key exchange with a device by driving the operation object through a fixed
 * sequence of steps, reporting progress through the onNextStatus callback. A certificate check
 * decides whether anything runs at all. Next, a TKS is fetched from the server and checked on the
 * device, which yields a session key and a public key. The exchange is then started, a verifier is
 * produced on the device and submitted to the server. Any DhkeError is turned into a session
 * status and a null result.
 */
package com.privario.spapi.crypto

import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.common.util.SLog
import com.privario.spapi.AtlasSpapiDhkeOperation
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiCryptoSession

internal open class DhkeManager(
    private val atlasSpapiDhkeOperation: AtlasSpapiDhkeOperation
) {

    /**
     * Returns true when the exchange completes and false when it is not needed or a preparatory
     * step yields nothing. Returns null when a DhkeError was thrown. Exceptions of any other type
     * reach the caller.
     */
    open suspend fun performDhke(
        onNextStatus: (SpapiCryptoSession.Status) -> Unit,
        forceDhke: Boolean,
        spapiClient: SpapiClient,
        atlasDeviceNumber: DeviceNumber_1_0
    ): Boolean? = try {
        if (atlasSpapiDhkeOperation.checkCertificate(forceDhke, atlasDeviceNumber)) {

            onNextStatus(SpapiCryptoSession.Status.CRYPTO_CHECKING_TKS_STATUS_WITH_SP)

            val tks = atlasSpapiDhkeOperation.getTks(spapiClient, atlasDeviceNumber)
            if (tks != null) {

                // A null result leaves the whole function with false through the non-local return
                // inside run, so no later step or status callback happens.
                val (tksSessionKey, dhkePublicKey) =
                    atlasSpapiDhkeOperation.checkTksOnDevice(
                        spapiClient,
                        forceDhke,
                        tks,
                        atlasDeviceNumber
                    ) ?: run {
                        SLog.i("DHKE status: not required, could not set TKS public key param value on SP")
                        return false
                    }

                onNextStatus(SpapiCryptoSession.Status.CRYPTO_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE)

                // startDhke is evaluated first as an argument, and its result feeds
                // processVerifierOnDevice; the verifier it returns is then needed by
                // processVerifierOnServer, so this order is fixed.
                val verifier = atlasSpapiDhkeOperation.processVerifierOnDevice(
                    spapiClient,
                    tksSessionKey,
                    atlasSpapiDhkeOperation.startDhke(
                        spapiClient,
                        tksSessionKey,
                        dhkePublicKey,
                        atlasDeviceNumber
                    )
                )

                atlasSpapiDhkeOperation.processVerifierOnServer(
                    spapiClient,
                    tksSessionKey,
                    verifier,
                    atlasDeviceNumber
                )

                SLog.i("DHKE status: done")
                true
            } else {
                SLog.i("DHKE status: not required, failed to get TKS from the server")
                false
            }
        } else {
            false
        }
    } catch (e: DhkeError) {

        SLog.i("DHKE status: failed", e)

        // The when is an exhaustive expression over Status, so a new entry will not compile until
        // it is mapped here. Both error entries collapse to CRYPTO_ERROR, while DHKE_NOT_REQUIRED
        // and DHKE_DONE give null, and the safe call then skips the callback.
        when (e.atlasSpapiDhkeStatus) {
            Status.DHKE_NO_VALID_TKS_PUBLIC_KEY -> SpapiCryptoSession.Status.CRYPTO_ERROR_MISSING_OR_INVALID_PROCESSOR_KEY
            Status.DHKE_KEY_EXCHANGE_ERROR -> SpapiCryptoSession.Status.CRYPTO_ERROR_KEY_EXCHANGE
            Status.DHKE_CHECKING_TKS -> SpapiCryptoSession.Status.CRYPTO_CHECKING_TKS_STATUS_WITH_SP
            Status.DHKE_TKS_NETWORK_ERROR -> SpapiCryptoSession.Status.CRYPTO_ERROR_NETWORK
            Status.DHKE_STARTED -> SpapiCryptoSession.Status.CRYPTO_PERFORMING_DIFFIE_HELLMAN_KEY_EXCHANGE
            Status.DHKE_ERROR -> SpapiCryptoSession.Status.CRYPTO_ERROR
            Status.DHKE_ERROR_DISCONNECTED_FOR_RETRY -> SpapiCryptoSession.Status.CRYPTO_ERROR
            // ignore these
            Status.DHKE_NOT_REQUIRED,
            Status.DHKE_DONE -> null
        }?.also(onNextStatus)

        // The result is null whether or not a status was reported.
        null
    }

}
