package com.privario.spapi

import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.Ecc192PublicKey_1_0
import com.privario.atlas.model.TksPublicKeyResponse_1_0
import com.privario.atlas.model.TksRequestVerifierResponse_1_0
import com.privario.spapi.crypto.DhkeError
import com.privario.spapi.`val`.DeviceToServerVerifierVal

/**
 * Operation grouping for SPAPI connection centric flows.
 */
interface AtlasSpapiDhkeOperation {

    @Throws(DhkeError::class)
    suspend fun checkTksOnDevice(
        spapiClient: SpapiClient,
        forceDhke: Boolean,
        tksPublicKeyResponse: TksPublicKeyResponse_1_0,
        atlasDeviceNumber: DeviceNumber_1_0,
    ): Pair<Ecc192PublicKey_1_0, Ecc192PublicKey_1_0>?

    /**
     * Returns the TksPublicKeyResponse_1_0 that checkTksOnDevice takes, so this call has to come
     * first.
     */
    @Throws(DhkeError::class)
    suspend fun getTks(
        spapiClient: SpapiClient,
        atlasDeviceNumber: DeviceNumber_1_0,
    ): TksPublicKeyResponse_1_0?

    /**
     * Checks the device to server certificate with the Atlas API service.
     *
     * @param forceDhke Boolean flag used to remove the previous publicKeySig used from the Atlas data store.
     * @param atlasDeviceNumber The device serial number that is checked with the publicKeySig.
     */
    suspend fun checkCertificate(
        forceDhke: Boolean,
        atlasDeviceNumber: DeviceNumber_1_0,
    ): Boolean

    /**
     * Triggers the DHKE with the SP TKS.
     *
     * @param spapiClient The [SpapiClient] handling SPAPI interaction.
     * @param spEphPubKey The client ephemeral public key used in SPAPI's DHKE.
     * @param spPubKey The client generated public key used in SPAPI's DHKE.
     */
    @Throws(DhkeError::class)
    suspend fun startDhke(
        spapiClient: SpapiClient,
        spEphPubKey: Ecc192PublicKey_1_0,
        spPubKey: Ecc192PublicKey_1_0,
        atlasDeviceNumber: DeviceNumber_1_0,
    ): TksRequestVerifierResponse_1_0

    /**
     * Fetch and store the device's verifier using SPAPI.
     */
    @Throws(DhkeError::class)
    suspend fun processVerifierOnDevice(
        spapiClient: SpapiClient,
        ephemeralPublicKey: Ecc192PublicKey_1_0,
        tksRequestVerifierResponse: TksRequestVerifierResponse_1_0,
    ): DeviceToServerVerifierVal

    /**
     * Takes the DeviceToServerVerifierVal returned by processVerifierOnDevice, so it runs after
     * that step. It returns nothing, so a failure shows only as a thrown DhkeError.
     */
    @Throws(DhkeError::class)
    suspend fun processVerifierOnServer(
        spapiClient: SpapiClient,
        ephemeralPublicKey: Ecc192PublicKey_1_0,
        deviceToServerVerifierVal: DeviceToServerVerifierVal,
        atlasDeviceNumber: DeviceNumber_1_0,
    )
}
