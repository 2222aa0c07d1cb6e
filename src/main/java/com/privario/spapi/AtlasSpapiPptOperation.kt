package com.privario.spapi

import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import io.reactivex.Observable

/**
 * Operation grouping for the SPAPI PPT flow.
 */
interface AtlasSpapiPptOperation {
    /**
     * Method created to abstract the flow strategy for creating a PPT & access_token request from the API flow.
     */
    fun createTokenRequest(
        spapiClient: SpapiClient,
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0,
        challengeResponse: TksRequestDeviceChallengeResponse_1_0
    ): Observable<AtlasDeviceChallengeAuthTokenRequest_1_0>

    /**
     * Checks to see if a coupled Coil is connected to the device's headstage.
     *
     * An access token cannot be issued if no Coil is present.
     * @param spapiClient The [SpapiClient] handling SPAPI interaction.
     */
    fun checkCoil(spapiClient: SpapiClient): Observable<Boolean>

    /**
     * Requests a challenge from the Atlas API for the given device number.
     *
     * @param atlasDeviceNumber The device serial number that is checked with the publicKeySig.
     */
    suspend fun requestChallenge(
        atlasDeviceNumber: DeviceNumber_1_0
    ): TksRequestDeviceChallengeResponse_1_0

    /**
     * Generates a PPT using SPAPI and sends the token request to the Atlas API.
     *
     * @param challengeResponse The challenge response from the TKS.
     * @param spapiClient The [SpapiClient] handling SPAPI interaction.
     * @param securityMask The mask used to sign the PPT with SPAPI.
     * @param atlasDeviceNumber The device serial number that is checked with the publicKeySig.
     */
    suspend fun startPpt(
        challengeResponse: TksRequestDeviceChallengeResponse_1_0,
        spapiClient: SpapiClient,
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0,
    )

    /**
     * Completes the PPT flow by requesting and saving the access token returned from the API.
     *
     * @param securityMask The mask used to sign the PPT with SPAPI.
     * @param atlasDeviceNumber The device serial number that is checked with the publicKeySig.
     * @param atlasDeviceTokenRequest The [AtlasDeviceChallengeAuthTokenRequest_1_0] that is sent to Atlas.
     */
    suspend fun requestAndSaveAccessToken(
        securityMask: SpapiSecurityMask,
        atlasDeviceNumber: DeviceNumber_1_0,
        atlasDeviceTokenRequest: AtlasDeviceChallengeAuthTokenRequest_1_0
    )
}
