/*
 * Lets tests make Atlas endpoint calls fail as network errors on demand, while otherwise behaving
 * as RetrofitAtlas. TestAtlas overrides the endpoint property so that each read checks
 * isThrowExceptions. When the flag is false the read returns the superclass endpoint; when it is
 * true the read returns one NetworkExceptionThrowingEndpoint held for the life of the TestAtlas.
 * That nested endpoint implements each call it overrides by passing a new IOException to
 * AtlasException.networkError and throwing the result at once, ignoring every argument. Tests must
 * set the flag before the code under test reads endpoint, because a reference read earlier keeps
 * pointing at whichever endpoint it got.
 */
package com.privario.atlas.test

import com.privario.atlas.AtlasConfig
import com.privario.atlas.AtlasEndpoint5
import com.privario.atlas.AtlasException
import com.privario.atlas.RetrofitAtlas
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

import io.reactivex.Maybe
import io.reactivex.Single

import java.io.File
import java.io.IOException

import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Open, so tests can subclass it further. The config goes straight to RetrofitAtlas, so the
 * superclass endpoint is built from it and is still used whenever the flag is off.
 */
open class TestAtlas(config : AtlasConfig) : RetrofitAtlas(config) {
    /**
     * Built once along with the TestAtlas and returned on every read while the flag is set, so
     * repeated reads give the same object. The class as shown holds no fields, so sharing one
     * instance across calls carries no state from one call to the next.
     */
    private val networkExceptionThrowingEndpoint : NetworkExceptionThrowingEndpoint =
            NetworkExceptionThrowingEndpoint()
    /**
     * Starts false, so a new TestAtlas sends every call through the superclass endpoint until a
     * test sets it to true.
     */
    var isThrowExceptions : Boolean = false

    /**
     * A getter rather than a stored value, so the choice is made on each access. For example, with
     * the flag at true one read returns the throwing endpoint; after setting it back to false, the
     * next read returns super.endpoint again. Code that kept the result of an earlier read does
     * not see the switch.
     */
    override val endpoint: AtlasEndpoint5
        get() = when {
            // super.endpoint is not read on this branch, so the superclass getter is not run at
            // all while failures are forced.
            isThrowExceptions -> networkExceptionThrowingEndpoint
            else -> super.endpoint
        }

    /**
     * Nested rather than inner, so it holds no reference to a TestAtlas and can be created on its
     * own. It is open and its overrides are not marked final, so a subclass can replace chosen
     * calls with canned responses while the rest keep throwing.
     */
    open class NetworkExceptionThrowingEndpoint : AtlasEndpoint5 {
        /**
         * Throws during the call itself instead of returning a Single, so the failure reaches the
         * caller before any subscription and does not arrive through onError. A caller has to
         * catch it around the call. Each call builds a fresh IOException, so the stack trace
         * starts at the code that made the call.
         */
        override fun get(): Single<ApiMetadata_1_1> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Takes no arguments and fails the same way as get, so version lookups give no response
         * that could be checked.
         */
        override fun get5(): Single<ApiVersionMetadata_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The message text is the same in every method, so a test cannot tell from the message
         * which call failed; it has to know which call it made.
         */
        override fun get5AccountClinicRelationship(): Single<MutableList<String>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5AccountConsent(): Single<MutableList<AtlasAccountConsent_1_0>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The id is never read, so any value gives the same exception, including an empty string
         * or an id that does not exist.
         */
        override fun get5AccountConsentId(@Path("id") id: String): Single<AtlasAccountConsent_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5ActiveInstallation(): Single<MutableList<OrganisationInfo_1_1>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * No AtlasUserDetails_1_2 is built, so code that needs user details after this call never
         * gets them while the flag is set.
         */
        override fun get5AuthUser(): Single<AtlasUserDetails_1_2> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5DeviceFirmware(): Single<MutableList<DeviceFirmwareMetadata_1_0>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5DeviceFirmwareCountry(): Single<MutableList<Country_1_0>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The id parameter is nullable to match the overridden signature; because it is ignored,
         * null and non-null ids end in the same throw.
         */
        override fun get5DeviceFirmwareCountryId(id: String?): Single<Country_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Neither id nor productModel is checked, so passing null for either or both still reaches
         * the same throw.
         */
        override fun get5DeviceFirmwareIdProductModel(id: String?, productModel: String?) : Single<DeviceFirmwareMetadata_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5Jwk(): Single<JWKSet_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The kid is not looked up, so a missing key throws this network error rather than
         * producing any not-found result.
         */
        override fun get5JwkKid(kid: String): Single<JWK_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The Retrofit annotations on these parameters are not read by anything in this class.
         * Source, target and the query object are all ignored, and no URL is built.
         */
        override fun get5LookupSourceTarget(@Path("source") source: String, @Path("target") target: String, @QueryMap query: Get5LookupSourceTargetRequest): Single<LookupResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * A null query is accepted and ignored, like every other argument in this class.
         */
        override fun get5RegistrationDeviceRegistrationStatus(query: Get5RegistrationDeviceRegistrationStatusRequest?): Single<AtlasDeviceRegistrationValidationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5RegistrationFeatureRecipientId(recipientId: String?): Single<AtlasRegistrationFeatureResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The group name is never looked up, so a group that does not exist gives the same network
         * error as one that does.
         */
        override fun get5ReplicatorDocGroup(@Path("group") group: String): Single<List<TitanReplicationDoc>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5ReplicatorDocGroupId(@Path("group") group: String, @Path("id") id: String): Single<TitanReplicationState> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Returns no group list, so code that walks the groups gets the exception before it
         * reaches its first element.
         */
        override fun get5ReplicatorGroups(): Single<MutableList<ReplicatorGroupInfo_1_0>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5ReplicatorStateGroup(@Path("group") group: String): Single<MutableList<TitanReplicationState>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Group and id are both ignored; with no state kept here, calling this after a put to the
         * same group and id still throws.
         */
        override fun get5ReplicatorStateGroupId(@Path("group") group: String, @Path("id") id: String): Single<TitanReplicationState> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5ServicesDiscovery(): Single<AtlasServiceDiscoveryResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5User(): Single<AtlasUserDetails_1_2> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun get5UserDomain(): Single<AtlasPersonDomain_1_1> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * A null username is allowed by the signature and ignored, so lookups fail the same way
         * whatever name is passed.
         */
        override fun get5UserLookupUsername(username: String?): Single<AtlasUserLookupResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The body list is neither read nor changed, so the caller's list is left exactly as it
         * was passed in.
         */
        override fun post5AccountClinicRelationship(@Body body: MutableList<String>): Single<MutableList<String>> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5AccountDiscovery(@Body body: AtlasAccountDiscoveryRequest_1_0): Single<AtlasAccountDiscoveryResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5AccountRequestSetConsent(@Body body: AtlasAccountRequestSetConsent_1_0): Single<ConfirmationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The list of fragments is ignored whether it is empty or not, so an empty list does not
         * produce a different outcome.
         */
        override fun post5AdfsUser(@Body body: List<AtlasAdfsUserFragment_1_0>): Single<AtlasPostADFSUserResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * None of the token calls here returns a token, so this endpoint never creates an
         * AtlasAuthToken_1_3.
         */
        override fun post5AuthDeviceToken(@Body body: AtlasDeviceChallengeAuthTokenRequest_1_0): Single<AtlasAuthToken_1_3> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Takes no body, yet fails like the rest, so a test can check how logout code copes when
         * the logout call itself fails.
         */
        override fun post5AuthLogout(): Single<ConfirmationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5AuthRegister(@Body body: AtlasAuthRegistrationRequest_1_0): Single<AtlasAuthRegistrationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5AuthSfdcToken(@Body body: AtlasSfdcAuthTokenRequest_1_0): Single<AtlasAuthToken_1_3> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5AuthToken(@Body body: AtlasAuthTokenRequest_1_0): Single<AtlasAuthToken_1_3> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * No certificate response is created, so nothing after this call receives device
         * certificate data.
         */
        override fun post5DeviceDeviceCertificate(@Body body: TksDeviceCertificateRequest_1_0): Single<TksDeviceCertificateResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceDhkeProcessVerifier(@Body body: TksProcessVerifierRequest_1_0): Single<TksProcessVerifierResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceDhkeReqVerifier(@Body body: TksRequestVerifierRequest_1_0): Single<TksRequestVerifierResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceDhkeTksPublicKey(@Body body: TksPublicKeyRequest_1_0): Single<TksPublicKeyResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceFirmware(body: DeviceFirmwareRequest_1_0): Single<ConfirmationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceFirmwareParse(body: DeviceFirmwareParseRequest_1_0?): Single<DeviceFirmwareMetadata_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceReqChallenge(@Body body: TksRequestDeviceChallengeRequest_1_0): Single<TksRequestDeviceChallengeResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceTokenReqToken(@Body body: TksRequestTokenRequest_1_0): Single<TksRequestTokenResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Declared to return Maybe, but it throws before any Maybe exists, so the caller gets
         * neither an empty Maybe nor a value.
         */
        override fun post5DeviceUpdateBestPossibleUpgrade(body: DeviceUpgradeRequest_1_0): Maybe<BestPossibleUpgradeResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5DeviceUpdateReleaseNotes(body: DeviceFirmwareVersion_1_0?): Single<FirmwareReleaseNotes_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * No File is created or written before the throw, so nothing is left on disk by this call.
         */
        override fun post5DeviceUpdateRetrieveUpgrade(body: DeviceRetrieveRequest_1_0): Single<File> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The FreeData body is not inspected, so the content of a heartbeat has no effect on the
         * outcome.
         */
        override fun post5Heartbeat(@Body body: FreeData): Single<AtlasHeartbeatUpdateResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5MediaCredentials(body: AtlasMediaCredentialsRequest_1_0): Single<AtlasMediaCredentialsResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5RegistrationApp(body: AtlasAppRegistrationRequest_1_0?): Single<AtlasAppRegistrationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * A null request body is accepted by the signature and gives the same throw as a filled
         * one.
         */
        override fun post5RegistrationDevice(body: AtlasDeviceRegistrationRequest_1_0?): Single<AtlasDeviceRegistrationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5RegistrationRecipientClinicAssociation(@Body body: AtlasRegistrationRecipientClinicAssociationRequest_1_0): Single<AtlasRegistrationRecipientClinicAssociationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5RemoteAssistDeviceReqChallenge(body: TksRequestDeviceChallengeRequest_1_0?): Single<TksRequestDeviceChallengeResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5RemoteAssistDeviceTokenReqToken(body: RemoteAssistTksRequestTokenRequest_1_1?): Single<TksRequestTokenResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The enrolment check never returns a response, so neither an enrolled nor a not-enrolled
         * answer can be produced while the flag is set.
         */
        override fun post5RemoteAssistIsRecipientEnrolled(body: RemoteAssistIsRecipientEnrolledRequest_1_0?): Single<RemoteAssistIsRecipientEnrolledResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5RemoteAssistSessionCreateOrJoin(body: RemoteAssistCreateOrJoinSessionRequest_1_0?): Single<RemoteAssistSessionResponse_1_1> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Takes four arguments and reads none of them; the group, id and hash values are passed
         * through no check before the throw.
         */
        override fun post5ReplicatorCredentialsGroupIdHash(@Path("group") group: String, @Path("id") id: String, @Path("hash") hash: String, @Body body: AtlasReplicatorCredentialsRequest_1_0): Single<AtlasReplicatorCredentialsResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * The document passed in is not echoed back, even though the return type matches the body
         * type.
         */
        override fun post5ReplicatorDoc(@Body body: TitanReplicationDoc): Single<TitanReplicationDoc> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * No CDMPersonRef is produced, so any code that goes on to use the returned reference is
         * not reached.
         */
        override fun post5UserDomain(@Body body: UserDomainRequest_1_0): Single<CDMPersonRef> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        override fun post5UserNotificationsApple(@Body body: UserNotificationAppleRequest_1_0): Single<ConfirmationResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Group, id and body are all ignored, and nothing is stored, so a later get for the same
         * group and id still throws.
         */
        override fun put5ReplicatorDocGroupId(@Path("group") group: String, @Path("id") id: String, @Body body: TitanReplicationDoc): Single<TitanReplicationDoc> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Like the put above, it keeps no record of the state it was given, so repeated puts do
         * not change any later result.
         */
        override fun put5ReplicatorStateGroupId(@Path("group") group: String, @Path("id") id: String, @Body body: TitanReplicationState): Single<TitanReplicationState> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }

        /**
         * Throws straight away like every override above, so nothing is sent or changed by this
         * endpoint for a user delete.
         */
        override fun delete5User(): Single<AtlasDeleteUserResponse_1_0> {
            throw AtlasException.networkError(IOException("Dummy network exception..."))
        }
    }
}
