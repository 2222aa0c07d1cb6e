/*
 * Stands in for the AtlasEndpoint5 client with an object that fits anywhere an AtlasEndpoint5 is
 * expected but refuses every operation. Each override ignores its arguments and throws
 * ShouldNeverBeCalledException from the method body. The message is a fixed prefix plus the shared
 * DEFAULT_REASON constant from the companion object. The class holds no state, so call order never
 * matters: every method fails the same way whenever it runs. Because the throw happens while the
 * method runs, callers get the exception on their own stack rather than as an error signal from a
 * returned Single or Maybe.
 */
package com.privario.sabretooth.demo

import com.privario.atlas.AtlasEndpoint5
import com.privario.atlas.model.ApiMetadata_1_1
import com.privario.atlas.model.ApiVersionMetadata_1_0
import com.privario.atlas.model.AtlasAccountConsent_1_0
import com.privario.atlas.model.AtlasAccountDiscoveryRequest_1_0
import com.privario.atlas.model.AtlasAccountDiscoveryResponse_1_0
import com.privario.atlas.model.AtlasAccountRequestSetConsent_1_0
import com.privario.atlas.model.AtlasAdfsUserFragment_1_0
import com.privario.atlas.model.AtlasAppRegistrationRequest_1_0
import com.privario.atlas.model.AtlasAppRegistrationResponse_1_0
import com.privario.atlas.model.AtlasAuthRegistrationRequest_1_0
import com.privario.atlas.model.AtlasAuthRegistrationResponse_1_0
import com.privario.atlas.model.AtlasAuthTokenRequest_1_0
import com.privario.atlas.model.AtlasAuthToken_1_3
import com.privario.atlas.model.AtlasDeleteUserResponse_1_0
import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0
import com.privario.atlas.model.AtlasDeviceRegistrationRequest_1_0
import com.privario.atlas.model.AtlasDeviceRegistrationResponse_1_0
import com.privario.atlas.model.AtlasDeviceRegistrationValidationResponse_1_0
import com.privario.atlas.model.AtlasHeartbeatUpdateResponse_1_0
import com.privario.atlas.model.AtlasMediaCredentialsRequest_1_0
import com.privario.atlas.model.AtlasMediaCredentialsResponse_1_0
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasPostADFSUserResponse_1_0
import com.privario.atlas.model.AtlasRegistrationFeatureResponse_1_0
import com.privario.atlas.model.AtlasRegistrationRecipientClinicAssociationRequest_1_0
import com.privario.atlas.model.AtlasRegistrationRecipientClinicAssociationResponse_1_0
import com.privario.atlas.model.AtlasReplicatorCredentialsRequest_1_0
import com.privario.atlas.model.AtlasReplicatorCredentialsResponse_1_0
import com.privario.atlas.model.AtlasServiceDiscoveryResponse_1_0
import com.privario.atlas.model.AtlasSfdcAuthTokenRequest_1_0
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.atlas.model.AtlasUserLookupResponse_1_0
import com.privario.atlas.model.BestPossibleUpgradeResponse_1_0
import com.privario.atlas.model.ConfirmationResponse_1_0
import com.privario.atlas.model.Country_1_0
import com.privario.atlas.model.DeviceFirmwareMetadata_1_0
import com.privario.atlas.model.DeviceFirmwareParseRequest_1_0
import com.privario.atlas.model.DeviceFirmwareRequest_1_0
import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.DeviceRetrieveRequest_1_0
import com.privario.atlas.model.DeviceUpgradeRequest_1_0
import com.privario.atlas.model.FirmwareReleaseNotes_1_0
import com.privario.atlas.model.FreeData
import com.privario.atlas.model.JWKSet_1_0
import com.privario.atlas.model.JWK_1_0
import com.privario.atlas.model.LookupResponse_1_0
import com.privario.atlas.model.OrganisationInfo_1_1
import com.privario.atlas.model.RemoteAssistCreateOrJoinSessionRequest_1_0
import com.privario.atlas.model.RemoteAssistIsRecipientEnrolledRequest_1_0
import com.privario.atlas.model.RemoteAssistIsRecipientEnrolledResponse_1_0
import com.privario.atlas.model.RemoteAssistSessionResponse_1_1
import com.privario.atlas.model.RemoteAssistTksRequestTokenRequest_1_1
import com.privario.atlas.model.ReplicatorGroupInfo_1_0
import com.privario.atlas.model.TitanReplicationDoc
import com.privario.atlas.model.TitanReplicationState
import com.privario.atlas.model.TksDeviceCertificateRequest_1_0
import com.privario.atlas.model.TksDeviceCertificateResponse_1_0
import com.privario.atlas.model.TksProcessVerifierRequest_1_0
import com.privario.atlas.model.TksProcessVerifierResponse_1_0
import com.privario.atlas.model.TksPublicKeyRequest_1_0
import com.privario.atlas.model.TksPublicKeyResponse_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeRequest_1_0
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0
import com.privario.atlas.model.TksRequestTokenRequest_1_0
import com.privario.atlas.model.TksRequestTokenResponse_1_0
import com.privario.atlas.model.TksRequestVerifierRequest_1_0
import com.privario.atlas.model.TksRequestVerifierResponse_1_0
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.atlas.model.UserNotificationAppleRequest_1_0
import com.privario.atlas.request.Get5LookupSourceTargetRequest
import com.privario.atlas.request.Get5RegistrationDeviceRegistrationStatusRequest
import com.privario.cdm.CDMPersonRef
import com.privario.sabretooth.util.ShouldNeverBeCalledException
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File

/**
 * Demo implementation of [AtlasEndpoint5] to avoid calling the actual API during a demo.
 *
 * All calls throw [ShouldNeverBeCalledException].
 */
class DemoAtlasEndpoint5 : AtlasEndpoint5 {
    /**
     * The exception is thrown before any Single exists, so it never reaches a subscriber's
     * onError. It is caught only by a surrounding try block or by a wrapper such as Single.defer
     * that calls this method during subscription. The message reads "An operation should never be
     * called: Should not be called in demo mode!".
     */
    override fun get(): Single<ApiMetadata_1_1> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The declared Single<List<String>> only satisfies the interface signature; the body never
     * completes normally, so no value of that type is ever produced.
     */
    override fun get5AccountClinicRelationship(): Single<List<String>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5AccountConsent(): Single<List<AtlasAccountConsent_1_0>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The nullable id is never read, so null, an empty string and any real id all lead to the same
     * exception.
     */
    override fun get5AccountConsentId(id: String?): Single<AtlasAccountConsent_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * Returns nothing for any caller; a demo screen that depends on this list has to get its data
     * elsewhere, because this call always ends in the throw.
     */
    override fun get5ActiveInstallation(): Single<List<OrganisationInfo_1_1>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This member and get5User share the AtlasUserDetails_1_2 return type, and neither has a demo
     * result: both end in the same exception.
     */
    override fun get5AuthUser(): Single<AtlasUserDetails_1_2> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The MutableList return type is irrelevant here, since no list is ever created for a caller
     * to change.
     */
    override fun get5DeviceFirmware(): Single<MutableList<DeviceFirmwareMetadata_1_0>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5DeviceFirmwareCountry(): Single<MutableList<Country_1_0>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The id parameter is not looked up or checked, so even an id that would be valid against the
     * real service fails.
     */
    override fun get5DeviceFirmwareCountryId(id: String?): Single<Country_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * Neither id nor productModel is read, so the failure does not depend on their values or on
     * whether they are null.
     */
    override fun get5DeviceFirmwareIdProductModel(id: String?, productModel: String?): Single<DeviceFirmwareMetadata_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5Jwk(): Single<JWKSet_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The kid argument is ignored, so no key lookup takes place and no JWK_1_0 is returned for any
     * key id.
     */
    override fun get5JwkKid(kid: String?): Single<JWK_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The two path strings and the query object are all ignored; none of the query's fields are
     * read before the throw.
     */
    override fun get5LookupSourceTarget(source: String?, target: String?, query: Get5LookupSourceTargetRequest?): Single<LookupResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The status query is not inspected, so this method reports neither a valid nor an invalid
     * registration: it only throws.
     */
    override fun get5RegistrationDeviceRegistrationStatus(query: Get5RegistrationDeviceRegistrationStatusRequest?): Single<AtlasDeviceRegistrationValidationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5RegistrationFeatureRecipientId(recipientId: String?): Single<AtlasRegistrationFeatureResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This member and get5ReplicatorStateGroup take a group name that is never read, so no group,
     * known or unknown, yields a list.
     */
    override fun get5ReplicatorDocGroup(group: String?): Single<MutableList<TitanReplicationDoc>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * Both key parts, group and id, are ignored; the call cannot tell a missing document from an
     * existing one.
     */
    override fun get5ReplicatorDocGroupId(group: String?, id: String?): Single<TitanReplicationState> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5ReplicatorGroups(): Single<MutableList<ReplicatorGroupInfo_1_0>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5ReplicatorStateGroup(group: String?): Single<MutableList<TitanReplicationState>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This is the read counterpart of put5ReplicatorStateGroupId; neither keeps state, so nothing
     * written through one could be read back through the other.
     */
    override fun get5ReplicatorStateGroupId(group: String?, id: String?): Single<TitanReplicationState> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5ServicesDiscovery(): Single<AtlasServiceDiscoveryResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5User(): Single<AtlasUserDetails_1_2> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5UserDomain(): Single<AtlasPersonDomain_1_1> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun get5UserLookupUsername(username: String?): Single<AtlasUserLookupResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The body list is neither read nor modified, so whatever the caller passes in, including null
     * or an empty list, stays as it was.
     */
    override fun post5AccountClinicRelationship(body: MutableList<String>?): Single<List<String>> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5AccountDiscovery(body: AtlasAccountDiscoveryRequest_1_0?): Single<AtlasAccountDiscoveryResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5AccountRequestSetConsent(body: AtlasAccountRequestSetConsent_1_0?): Single<ConfirmationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * An empty or null fragment list is treated exactly like a full one, because the body is not
     * examined.
     */
    override fun post5AdfsUser(body: MutableList<AtlasAdfsUserFragment_1_0>?): Single<AtlasPostADFSUserResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * Each token-issuing override here, this one, post5AuthSfdcToken and post5AuthToken, throws
     * instead of returning an AtlasAuthToken_1_3, so no demo session ever gets a token from this
     * class.
     */
    override fun post5AuthDeviceToken(body: AtlasDeviceChallengeAuthTokenRequest_1_0?): Single<AtlasAuthToken_1_3> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This member takes no arguments and has no side effects; the exception is its only outcome.
     */
    override fun post5AuthLogout(): Single<ConfirmationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5AuthRegister(body: AtlasAuthRegistrationRequest_1_0?): Single<AtlasAuthRegistrationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5AuthSfdcToken(body: AtlasSfdcAuthTokenRequest_1_0?): Single<AtlasAuthToken_1_3> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5AuthToken(body: AtlasAuthTokenRequest_1_0?): Single<AtlasAuthToken_1_3> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The certificate request is discarded unread; no TksDeviceCertificateResponse_1_0 is ever
     * built.
     */
    override fun post5DeviceDeviceCertificate(body: TksDeviceCertificateRequest_1_0?): Single<TksDeviceCertificateResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The verifier exchange methods, this one and post5DeviceDhkeReqVerifier, never take part in a
     * key exchange; the request body is ignored at each step.
     */
    override fun post5DeviceDhkeProcessVerifier(body: TksProcessVerifierRequest_1_0?): Single<TksProcessVerifierResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceDhkeReqVerifier(body: TksRequestVerifierRequest_1_0?): Single<TksRequestVerifierResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceDhkeTksPublicKey(body: TksPublicKeyRequest_1_0?): Single<TksPublicKeyResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceFirmware(body: DeviceFirmwareRequest_1_0?): Single<ConfirmationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceFirmwareParse(body: DeviceFirmwareParseRequest_1_0?): Single<DeviceFirmwareMetadata_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceReqChallenge(body: TksRequestDeviceChallengeRequest_1_0?): Single<TksRequestDeviceChallengeResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceTokenReqToken(body: TksRequestTokenRequest_1_0?): Single<TksRequestTokenResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * Unlike the Single-returning members, the interface lets this one signal "no upgrade" with an
     * empty Maybe. Even so, it neither completes empty nor emits a value: it throws like the rest.
     */
    override fun post5DeviceUpdateBestPossibleUpgrade(body: DeviceUpgradeRequest_1_0?): Maybe<BestPossibleUpgradeResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5DeviceUpdateReleaseNotes(body: DeviceFirmwareVersion_1_0?): Single<FirmwareReleaseNotes_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This is the only body parameter declared non-null. Kotlin checks non-null parameters of
     * public functions on entry, so a Java caller passing null gets a NullPointerException naming
     * body before the throw below is reached.
     */
    override fun post5DeviceUpdateRetrieveUpgrade(body: DeviceRetrieveRequest_1_0): Single<File> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The FreeData body is ignored, so no heartbeat is recorded and no update response is
     * produced.
     */
    override fun post5Heartbeat(body: FreeData?): Single<AtlasHeartbeatUpdateResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5MediaCredentials(body: AtlasMediaCredentialsRequest_1_0?): Single<AtlasMediaCredentialsResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5RegistrationApp(body: AtlasAppRegistrationRequest_1_0?): Single<AtlasAppRegistrationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5RegistrationDevice(body: AtlasDeviceRegistrationRequest_1_0?): Single<AtlasDeviceRegistrationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5RegistrationRecipientClinicAssociation(body: AtlasRegistrationRecipientClinicAssociationRequest_1_0?): Single<AtlasRegistrationRecipientClinicAssociationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This has the same request and response types as post5DeviceReqChallenge and behaves
     * identically: the argument is ignored and the same exception follows.
     */
    override fun post5RemoteAssistDeviceReqChallenge(body: TksRequestDeviceChallengeRequest_1_0?): Single<TksRequestDeviceChallengeResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The RemoteAssistTksRequestTokenRequest_1_1 body is not read, so its contents make no
     * difference to the result.
     */
    override fun post5RemoteAssistDeviceTokenReqToken(body: RemoteAssistTksRequestTokenRequest_1_1?): Single<TksRequestTokenResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5RemoteAssistIsRecipientEnrolled(body: RemoteAssistIsRecipientEnrolledRequest_1_0?): Single<RemoteAssistIsRecipientEnrolledResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5RemoteAssistSessionCreateOrJoin(body: RemoteAssistCreateOrJoinSessionRequest_1_0?): Single<RemoteAssistSessionResponse_1_1> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * All four arguments (group, id, hash and body) are ignored; the exception does not depend on
     * any of them being null.
     */
    override fun post5ReplicatorCredentialsGroupIdHash(group: String?, id: String?, hash: String?, body: AtlasReplicatorCredentialsRequest_1_0?): Single<AtlasReplicatorCredentialsResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * The document passed in is not echoed back, even though the return type matches the argument
     * type.
     */
    override fun post5ReplicatorDoc(body: TitanReplicationDoc?): Single<TitanReplicationDoc> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5UserDomain(body: UserDomainRequest_1_0?): Single<CDMPersonRef> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun post5UserNotificationsApple(body: UserNotificationAppleRequest_1_0?): Single<ConfirmationResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This method stores nothing, so a document passed here can never be returned by
     * get5ReplicatorDocGroupId.
     */
    override fun put5ReplicatorDocGroupId(group: String?, id: String?, body: TitanReplicationDoc?): Single<TitanReplicationDoc> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun put5ReplicatorStateGroupId(group: String?, id: String?, body: TitanReplicationState?): Single<TitanReplicationState> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * No user is deleted; the call fails before any state could change.
     */
    override fun delete5User(): Single<AtlasDeleteUserResponse_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This is a separate override from get(), with a different return type, ApiVersionMetadata_1_0
     * instead of ApiMetadata_1_1; both end in the same exception.
     */
    override fun get5(): Single<ApiVersionMetadata_1_0> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    /**
     * This companion object holds the only piece of data in the class: the reason text shared by
     * every method.
     */
    companion object {
        /**
         * As a const val, this string is copied into the code that reads it at compile time.
         * Editing the text changes the message of every method here at once, but other modules
         * that read DEFAULT_REASON keep the old text until they are recompiled.
         */
        const val DEFAULT_REASON = "Should not be called in demo mode!"
    }
}
