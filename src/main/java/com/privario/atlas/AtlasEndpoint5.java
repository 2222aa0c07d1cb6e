/*
 * Declares the version 5 Atlas HTTP calls, from whose annotations Retrofit builds the
 * implementation. Each call yields an RxJava Single, or a Maybe for one call, and the request is
 * sent when that result is subscribed to. @Path arguments fill the braces of the same name in the
 * path, @QueryMap arguments become query parameters, and @Body objects are serialized by the
 * configured converter. The model classes name their JSON fields with Gson annotations. A failed
 * response reaches the caller as an error of the returned Single or Maybe rather than as a value.
 */
package com.privario.atlas;

import com.privario.atlas.model.ApiMetadata_1_1;
import com.privario.atlas.model.ApiVersionMetadata_1_0;
import com.privario.atlas.model.AtlasAccountConsent_1_0;
import com.privario.atlas.model.AtlasAccountDiscoveryRequest_1_0;
import com.privario.atlas.model.AtlasAccountDiscoveryResponse_1_0;
import com.privario.atlas.model.AtlasAccountRequestSetConsent_1_0;
import com.privario.atlas.model.AtlasAdfsUserFragment_1_0;
import com.privario.atlas.model.AtlasAppRegistrationRequest_1_0;
import com.privario.atlas.model.AtlasAppRegistrationResponse_1_0;
import com.privario.atlas.model.AtlasAuthRegistrationRequest_1_0;
import com.privario.atlas.model.AtlasAuthRegistrationResponse_1_0;
import com.privario.atlas.model.AtlasAuthTokenRequest_1_0;
import com.privario.atlas.model.AtlasAuthToken_1_3;
import com.privario.atlas.model.AtlasDeleteUserResponse_1_0;
import com.privario.atlas.model.AtlasDeviceChallengeAuthTokenRequest_1_0;
import com.privario.atlas.model.AtlasDeviceRegistrationRequest_1_0;
import com.privario.atlas.model.AtlasDeviceRegistrationResponse_1_0;
import com.privario.atlas.model.AtlasDeviceRegistrationValidationResponse_1_0;
import com.privario.atlas.model.AtlasHeartbeatUpdateResponse_1_0;
import com.privario.atlas.model.AtlasMediaCredentialsRequest_1_0;
import com.privario.atlas.model.AtlasMediaCredentialsResponse_1_0;
import com.privario.atlas.model.AtlasPersonDomain_1_1;
import com.privario.atlas.model.AtlasPostADFSUserResponse_1_0;
import com.privario.atlas.model.AtlasRegistrationFeatureResponse_1_0;
import com.privario.atlas.model.AtlasRegistrationRecipientClinicAssociationRequest_1_0;
import com.privario.atlas.model.AtlasRegistrationRecipientClinicAssociationResponse_1_0;
import com.privario.atlas.model.AtlasReplicatorCredentialsRequest_1_0;
import com.privario.atlas.model.AtlasReplicatorCredentialsResponse_1_0;
import com.privario.atlas.model.AtlasServiceDiscoveryResponse_1_0;
import com.privario.atlas.model.AtlasSfdcAuthTokenRequest_1_0;
import com.privario.atlas.model.AtlasUserDetails_1_2;
import com.privario.atlas.model.AtlasUserLookupResponse_1_0;
import com.privario.atlas.model.BestPossibleUpgradeResponse_1_0;
import com.privario.atlas.model.ConfirmationResponse_1_0;
import com.privario.atlas.model.Country_1_0;
import com.privario.atlas.model.DeviceFirmwareMetadata_1_0;
import com.privario.atlas.model.DeviceFirmwareParseRequest_1_0;
import com.privario.atlas.model.DeviceFirmwareRequest_1_0;
import com.privario.atlas.model.DeviceFirmwareVersion_1_0;
import com.privario.atlas.model.DeviceRetrieveRequest_1_0;
import com.privario.atlas.model.DeviceUpgradeRequest_1_0;
import com.privario.atlas.model.FirmwareReleaseNotes_1_0;
import com.privario.atlas.model.FreeData;
import com.privario.atlas.model.JWKSet_1_0;
import com.privario.atlas.model.JWK_1_0;
import com.privario.atlas.model.LookupResponse_1_0;
import com.privario.atlas.model.OrganisationInfo_1_1;
import com.privario.atlas.model.RemoteAssistCreateOrJoinSessionRequest_1_0;
import com.privario.atlas.model.RemoteAssistIsRecipientEnrolledRequest_1_0;
import com.privario.atlas.model.RemoteAssistIsRecipientEnrolledResponse_1_0;
import com.privario.atlas.model.RemoteAssistSessionResponse_1_1;
import com.privario.atlas.model.RemoteAssistTksRequestTokenRequest_1_1;
import com.privario.atlas.model.ReplicatorGroupInfo_1_0;
import com.privario.atlas.model.TitanReplicationDoc;
import com.privario.atlas.model.TitanReplicationState;
import com.privario.atlas.model.TksDeviceCertificateRequest_1_0;
import com.privario.atlas.model.TksDeviceCertificateResponse_1_0;
import com.privario.atlas.model.TksProcessVerifierRequest_1_0;
import com.privario.atlas.model.TksProcessVerifierResponse_1_0;
import com.privario.atlas.model.TksPublicKeyRequest_1_0;
import com.privario.atlas.model.TksPublicKeyResponse_1_0;
import com.privario.atlas.model.TksRequestDeviceChallengeRequest_1_0;
import com.privario.atlas.model.TksRequestDeviceChallengeResponse_1_0;
import com.privario.atlas.model.TksRequestTokenRequest_1_0;
import com.privario.atlas.model.TksRequestTokenResponse_1_0;
import com.privario.atlas.model.TksRequestVerifierRequest_1_0;
import com.privario.atlas.model.TksRequestVerifierResponse_1_0;
import com.privario.atlas.model.UserDomainRequest_1_0;
import com.privario.atlas.model.UserNotificationAppleRequest_1_0;
import com.privario.atlas.request.Get5LookupSourceTargetRequest;
import com.privario.atlas.request.Get5RegistrationDeviceRegistrationStatusRequest;
import com.privario.cdm.CDMPersonRef;

import java.io.File;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Version 5 of the Atlas REST API. Each method is named after its HTTP method and path, e.g.
 * post5DeviceTokenReqToken is POST /5/device/token/reqToken. Paths are absolute, so they replace
 * any path of the configured base URL.
 */
public interface AtlasEndpoint5 {

    /**
     * Reads the server root rather than the version 5 subtree, and returns the API name with every
     * version it serves.
     */
    @GET("/")
    Single<ApiMetadata_1_1> get();

    /**
     * Returns metadata for version 5 alone, as one version string and one status string.
     */
    @GET("/5")
    Single<ApiVersionMetadata_1_0> get5();

    /**
     * Returns the JSON array of strings as sent, so an empty array gives an empty list.
     */
    @GET("/5/account/clinicRelationship")
    Single<List<String>> get5AccountClinicRelationship();

    @GET("/5/account/consent")
    Single<List<AtlasAccountConsent_1_0>> get5AccountConsent();

    /**
     * Retrofit URL-encodes the id, so an id "a/b" is sent as /5/account/consent/a%2Fb and adds no
     * path segment.
     */
    @GET("/5/account/consent/{id}")
    Single<AtlasAccountConsent_1_0> get5AccountConsentId(@Path("id") String id);

    @GET("/5/activeInstallation")
    Single<List<OrganisationInfo_1_1>> get5ActiveInstallation();

    /**
     * Returns the same type as get5User, but from the auth subtree.
     */
    @GET("/5/auth/user")
    Single<AtlasUserDetails_1_2> get5AuthUser();

    /**
     * Lists firmware metadata entries. get5DeviceFirmwareIdProductModel reads a single entry.
     */
    @GET("/5/device/firmware")
    Single<List<DeviceFirmwareMetadata_1_0>> get5DeviceFirmware();

    @GET("/5/device/firmware/country")
    Single<List<Country_1_0>> get5DeviceFirmwareCountry();

    @GET("/5/device/firmware/country/{id}")
    Single<Country_1_0> get5DeviceFirmwareCountryId(@Path("id") String id);

    /**
     * The values are placed by brace name, not by argument position. For example, id "7" and
     * productModel "X" request /5/device/firmware/7/X.
     */
    @GET("/5/device/firmware/{id}/{productModel}")
    Single<DeviceFirmwareMetadata_1_0> get5DeviceFirmwareIdProductModel(@Path("id") String id, @Path("productModel") String productModel);

    /**
     * Returns the whole key set. get5JwkKid reads one key by its kid.
     */
    @GET("/5/jwk")
    Single<JWKSet_1_0> get5Jwk();

    @GET("/5/jwk/{kid}")
    Single<JWK_1_0> get5JwkKid(@Path("kid") String kid);

    /**
     * source and target fill the two path segments, and the entries of query form the query
     * string. For example, source "a" and target "b" request /5/lookup/a/b followed by those
     * parameters.
     */
    @GET("/5/lookup/{source}/{target}")
    Single<LookupResponse_1_0> get5LookupSourceTarget(@Path("source") String source, @Path("target") String target, @QueryMap Get5LookupSourceTargetRequest query);

    /**
     * Every parameter comes from the query object, since the path has no braces.
     */
    @GET("/5/registration/device/registrationStatus")
    Single<AtlasDeviceRegistrationValidationResponse_1_0> get5RegistrationDeviceRegistrationStatus(@QueryMap Get5RegistrationDeviceRegistrationStatusRequest query);

    /**
     * The response lists the feature names enabled for the recipient in the path.
     */
    @GET("/5/registration/feature/{recipientId}")
    Single<AtlasRegistrationFeatureResponse_1_0> get5RegistrationFeatureRecipientId(@Path("recipientId") String recipientId);

    /**
     * Lists the documents of one group. Adding {id} at get5ReplicatorDocGroupId returns a
     * TitanReplicationState instead.
     */
    @GET("/5/replicator/doc/{group}")
    Single<List<TitanReplicationDoc>> get5ReplicatorDocGroup(@Path("group") String group);

    @GET("/5/replicator/doc/{group}/{id}")
    Single<TitanReplicationState> get5ReplicatorDocGroupId(@Path("group") String group, @Path("id") String id);

    /**
     * Lists the replicator groups, whose names can fill {group} in the other replicator calls.
     */
    @GET("/5/replicator/groups")
    Single<List<ReplicatorGroupInfo_1_0>> get5ReplicatorGroups();

    /**
     * Returns every state of the group. get5ReplicatorStateGroupId narrows this to one id.
     */
    @GET("/5/replicator/state/{group}")
    Single<List<TitanReplicationState>> get5ReplicatorStateGroup(@Path("group") String group);

    @GET("/5/replicator/state/{group}/{id}")
    Single<TitanReplicationState> get5ReplicatorStateGroupId(@Path("group") String group, @Path("id") String id);

    /**
     * Returns the base URLs of related services, here the notifications API URL.
     */
    @GET("/5/services/discovery")
    Single<AtlasServiceDiscoveryResponse_1_0> get5ServicesDiscovery();

    @GET("/5/user")
    Single<AtlasUserDetails_1_2> get5User();

    /**
     * Returns the user as a person, their related people and optional data sync settings.
     */
    @GET("/5/user/domain")
    Single<AtlasPersonDomain_1_1> get5UserDomain();

    /**
     * The username is URL-encoded into the last path segment.
     */
    @GET("/5/user/lookup/{username}")
    Single<AtlasUserLookupResponse_1_0> get5UserLookupUsername(@Path("username") String username);

    /**
     * Sends a JSON array of strings and receives one back.
     */
    @POST("/5/account/clinicRelationship")
    Single<List<String>> post5AccountClinicRelationship(@Body List<String> body);

    /**
     * Sends a user name and learns whether an account exists and, optionally, its login URL.
     */
    @POST("/5/account/discovery")
    Single<AtlasAccountDiscoveryResponse_1_0> post5AccountDiscovery(@Body AtlasAccountDiscoveryRequest_1_0 body);

    /**
     * Sends one consent type with its granted flag and receives a ConfirmationResponse_1_0.
     */
    @POST("/5/account/requestSetConsent")
    Single<ConfirmationResponse_1_0> post5AccountRequestSetConsent(@Body AtlasAccountRequestSetConsent_1_0 body);

    /**
     * The body is a JSON array of key/value fragments, and the response carries a user id.
     */
    @POST("/5/adfs/user")
    Single<AtlasPostADFSUserResponse_1_0> post5AdfsUser(@Body List<AtlasAdfsUserFragment_1_0> body);

    /**
     * Exchanges a device challenge answer for the same token type that post5AuthToken returns.
     */
    @POST("/5/auth/deviceToken")
    Single<AtlasAuthToken_1_3> post5AuthDeviceToken(@Body AtlasDeviceChallengeAuthTokenRequest_1_0 body);

    @POST("/5/auth/logout")
    Single<ConfirmationResponse_1_0> post5AuthLogout();

    /**
     * Email and password are required, while countryCode and language may be null.
     */
    @POST("/5/auth/register")
    Single<AtlasAuthRegistrationResponse_1_0> post5AuthRegister(@Body AtlasAuthRegistrationRequest_1_0 body);

    @POST("/5/auth/sfdcToken")
    Single<AtlasAuthToken_1_3> post5AuthSfdcToken(@Body AtlasSfdcAuthTokenRequest_1_0 body);

    /**
     * Serves both the password grant and the refresh_token grant of AtlasAuthTokenRequest_1_0. The
     * token returned after a refresh may leave out the refresh and replication tokens.
     */
    @POST("/5/auth/token")
    Single<AtlasAuthToken_1_3> post5AuthToken(@Body AtlasAuthTokenRequest_1_0 body);

    /**
     * Each of these device calls sends its own Tks request type and receives the matching response
     * type.
     */
    @POST("/5/device/deviceCertificate")
    Single<TksDeviceCertificateResponse_1_0> post5DeviceDeviceCertificate(@Body TksDeviceCertificateRequest_1_0 body);

    @POST("/5/device/dhke/processVerifier")
    Single<TksProcessVerifierResponse_1_0> post5DeviceDhkeProcessVerifier(@Body TksProcessVerifierRequest_1_0 body);

    @POST("/5/device/dhke/reqVerifier")
    Single<TksRequestVerifierResponse_1_0> post5DeviceDhkeReqVerifier(@Body TksRequestVerifierRequest_1_0 body);

    @POST("/5/device/dhke/tksPublicKey")
    Single<TksPublicKeyResponse_1_0> post5DeviceDhkeTksPublicKey(@Body TksPublicKeyRequest_1_0 body);

    /**
     * Returns only a ConfirmationResponse_1_0, not the stored metadata.
     */
    @POST("/5/device/firmware")
    Single<ConfirmationResponse_1_0> post5DeviceFirmware(@Body DeviceFirmwareRequest_1_0 body);

    /**
     * Returns the same metadata type as the entries of get5DeviceFirmware.
     */
    @POST("/5/device/firmware/parse")
    Single<DeviceFirmwareMetadata_1_0> post5DeviceFirmwareParse(@Body DeviceFirmwareParseRequest_1_0 body);

    /**
     * Uses the same request and response types as post5RemoteAssistDeviceReqChallenge, under a
     * different path.
     */
    @POST("/5/device/reqChallenge")
    Single<TksRequestDeviceChallengeResponse_1_0> post5DeviceReqChallenge(@Body TksRequestDeviceChallengeRequest_1_0 body);

    /**
     * Returns the same response as post5RemoteAssistDeviceTokenReqToken, which takes the
     * RemoteAssistTksRequestTokenRequest_1_1 request type instead.
     */
    @POST("/5/device/token/reqToken")
    Single<TksRequestTokenResponse_1_0> post5DeviceTokenReqToken(@Body TksRequestTokenRequest_1_0 body);

    /**
     * This is the only Maybe, so a caller must handle completion without a value as well as a
     * value.
     */
    @POST("/5/device/update/bestPossibleUpgrade")
    Maybe<BestPossibleUpgradeResponse_1_0> post5DeviceUpdateBestPossibleUpgrade(@Body DeviceUpgradeRequest_1_0 body);

    /**
     * Sends a firmware version and receives its release notes.
     */
    @POST("/5/device/update/releaseNotes")
    Single<FirmwareReleaseNotes_1_0> post5DeviceUpdateReleaseNotes(@Body DeviceFirmwareVersion_1_0 body);

    /**
     * The result is delivered as a java.io.File.
     */
    @POST("/5/device/update/retrieveUpgrade")
    Single<File> post5DeviceUpdateRetrieveUpgrade(@Body DeviceRetrieveRequest_1_0 body);

    /**
     * Sends FreeData and receives a timestamp string.
     */
    @POST("/5/heartbeat")
    Single<AtlasHeartbeatUpdateResponse_1_0> post5Heartbeat(@Body FreeData body);

    /**
     * Sends a media type and receives temporary credentials with an expiry string.
     */
    @POST("/5/media/credentials")
    Single<AtlasMediaCredentialsResponse_1_0> post5MediaCredentials(@Body AtlasMediaCredentialsRequest_1_0 body);

    /**
     * Sends the app id, platform and version, and receives a registration id.
     */
    @POST("/5/registration/app")
    Single<AtlasAppRegistrationResponse_1_0> post5RegistrationApp(@Body AtlasAppRegistrationRequest_1_0 body);

    /**
     * Sends a recipient id and a sound processor serial number, and receives a registered flag.
     */
    @POST("/5/registration/device")
    Single<AtlasDeviceRegistrationResponse_1_0> post5RegistrationDevice(@Body AtlasDeviceRegistrationRequest_1_0 body);

    @POST("/5/registration/recipientClinicAssociation")
    Single<AtlasRegistrationRecipientClinicAssociationResponse_1_0> post5RegistrationRecipientClinicAssociation(@Body AtlasRegistrationRecipientClinicAssociationRequest_1_0 body);

    @POST("/5/remoteAssist/device/reqChallenge")
    Single<TksRequestDeviceChallengeResponse_1_0> post5RemoteAssistDeviceReqChallenge(@Body TksRequestDeviceChallengeRequest_1_0 body);

    @POST("/5/remoteAssist/device/token/reqToken")
    Single<TksRequestTokenResponse_1_0> post5RemoteAssistDeviceTokenReqToken(@Body RemoteAssistTksRequestTokenRequest_1_1 body);

    @POST("/5/remoteAssist/isRecipientEnrolled")
    Single<RemoteAssistIsRecipientEnrolledResponse_1_0> post5RemoteAssistIsRecipientEnrolled(@Body RemoteAssistIsRecipientEnrolledRequest_1_0 body);

    @POST("/5/remoteAssist/session/createOrJoin")
    Single<RemoteAssistSessionResponse_1_1> post5RemoteAssistSessionCreateOrJoin(@Body RemoteAssistCreateOrJoinSessionRequest_1_0 body);

    /**
     * The three values fill the braces by name. For example, group "g", id "i" and hash "h" post
     * to /5/replicator/credentials/g/i/h with deviceId in the body.
     */
    @POST("/5/replicator/credentials/{group}/{id}/{hash}")
    Single<AtlasReplicatorCredentialsResponse_1_0> post5ReplicatorCredentialsGroupIdHash(@Path("group") String group, @Path("id") String id, @Path("hash") String hash, @Body AtlasReplicatorCredentialsRequest_1_0 body);

    /**
     * Sends a document without any path values. put5ReplicatorDocGroupId addresses a document by
     * group and id.
     */
    @POST("/5/replicator/doc")
    Single<TitanReplicationDoc> post5ReplicatorDoc(@Body TitanReplicationDoc body);

    /**
     * Returns a CDMPersonRef.
     */
    @POST("/5/user/domain")
    Single<CDMPersonRef> post5UserDomain(@Body UserDomainRequest_1_0 body);

    @POST("/5/user/notifications/apple")
    Single<ConfirmationResponse_1_0> post5UserNotificationsApple(@Body UserNotificationAppleRequest_1_0 body);

    /**
     * group and id fill the path, and the body is the full document.
     */
    @PUT("/5/replicator/doc/{group}/{id}")
    Single<TitanReplicationDoc> put5ReplicatorDocGroupId(@Path("group") String group, @Path("id") String id, @Body TitanReplicationDoc body);

    /**
     * Sends a state to one group and id, and receives a state back.
     */
    @PUT("/5/replicator/state/{group}/{id}")
    Single<TitanReplicationState> put5ReplicatorStateGroupId(@Path("group") String group, @Path("id") String id, @Body TitanReplicationState body);

    /**
     * Sends no body and receives a message.
     */
    @DELETE("/5/user")
    Single<AtlasDeleteUserResponse_1_0> delete5User();
}
