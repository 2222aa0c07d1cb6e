/*
 * Defines the numeric Atlas error codes as constants grouped by category, along with two extension
 * functions that relate an AtlasError's nullable atlasCode back to those constants. Each nested
 * enum implements AtlasErrorCode by passing its number to its constructor. Any constant can
 * therefore be used wherever an AtlasErrorCode is expected, and it is compared only by that Int.
 * matches tests one AtlasError against one known constant. toErrorCode turns the raw number back
 * into its constant through a hand-written lookup table. The numbers form a single namespace
 * across all categories: no two constants here share a number, which is what lets both functions
 * ignore the category.
 */
package com.privario.atlas.model

import com.privario.atlas.model.AtlasErrorCode.Authorisation
import com.privario.atlas.model.AtlasErrorCode.Couch
import com.privario.atlas.model.AtlasErrorCode.Firmware
import com.privario.atlas.model.AtlasErrorCode.Identimatch
import com.privario.atlas.model.AtlasErrorCode.Lookup
import com.privario.atlas.model.AtlasErrorCode.Missing
import com.privario.atlas.model.AtlasErrorCode.Persistence
import com.privario.atlas.model.AtlasErrorCode.Registration
import com.privario.atlas.model.AtlasErrorCode.Server
import com.privario.atlas.model.AtlasErrorCode.Session
import com.privario.atlas.model.AtlasErrorCode.Sfdc
import com.privario.atlas.model.AtlasErrorCode.Tks
import com.privario.atlas.model.AtlasErrorCode.User
import com.privario.atlas.model.AtlasErrorCode.Validation

/**
 * Interface for all Atlas error codes
 *
 * Each category of error codes is further grouped into an enum under this interface.
 */
interface AtlasErrorCode {
    /**
     * The error code number
     */
    val atlasCode: Int

    /**
     * Declaration order is not numeric order: ClientAuthenticationInvalid (8) sits after 311. A
     * constant's ordinal therefore never stands for its code, and any code that needs the number
     * must read atlasCode.
     */
    enum class Authorisation(override val atlasCode: Int) : AtlasErrorCode {
        ClientAuthorisationInsufficient(6),
        UserAuthorisationInsufficient(7),
        GroupInvalidUserPermissions(12),
        IdInvalidUserDataSharingPermissions(22),
        IdInvalidGroupClinicalSoftwareRecordPermissions(23),
        IdInvalidClinicalSoftwareRecordPermissions(26),
        ConsentInvalidPermissions(30),
        UserInvalidManagesPermissions(90),
        InvalidGrantType(300),
        MissingUsername(301),
        MissingPassword(302),
        MissingRefreshToken(303),
        MissingParameters(304),
        InvalidResponseType(305),
        InvalidRedirectUri(306),
        MissingAccessToken(307),
        MissingCode(308),
        MissingState(309),
        UserAuthenticationInvalid(310),
        MissingSingleUseToken(311),
        ClientAuthenticationInvalid(8),
        TokenMissingOrExpired(315),
        MissingAuthHeader(320),
        MissingAuthCredentials(321),
        UnexpectedAuthHeaderStructure(322),
        UnexpectedAuthCredentialStructure(323),
        BasicAuthRequired(324),
        BearerAuthRequired(325),
        DeviceAuthRequired(326),
        RefreshTokenNotFound(330),
        UserNotFound(331),
        AdfsUserNotAuthorised(95),
        SamlAssertionMissing(96),
        SamlAssertedUserMissing(97),
        AdfsConfigMissing(340),
        OperationNotAuthorisedForDevice(341),
        RecipientNotFoundOrNotAuthorised(342)
    }

    /**
     * Couch.BadRequest (700) and Registration.BadRequest (900) share a constant name but not a
     * number. Only the enum prefix or the number tells them apart, and matches and toErrorCode go
     * by the number.
     */
    enum class Couch(override val atlasCode: Int) : AtlasErrorCode {
        BadRequest(700),
        UnauthorisedRequest(701)
    }

    /**
     * Firmware codes fill the block 800 to 816 without gaps. Firmware.MetadataRequired (812) is a
     * different code from Validation.MetadataRequired (45), despite the shared name.
     */
    enum class Firmware(override val atlasCode: Int) : AtlasErrorCode {
        FirmwareNotFound(800),
        FileNotZipFile(801),
        CountryNotFound(802),
        MissingFolder(803),
        SaveFirmwareError(804),
        MissingImageFile(805),
        MissingSha256HashFile(806),
        MissingSignatureFile(807),
        ReadManifestError(808),
        RetrieveFirmwareError(809),
        RetrieveCountryError(810),
        ImageRequired(811),
        MetadataRequired(812),
        ReleaseNotesError(813),
        ReleaseNotesNotFound(814),
        RetrieveAccountSettingsError(815),
        ReleaseFirmwareWithoutReleaseNotesError(816)
    }

    /**
     * Identimatch sits at 70 and 71, inside the low range otherwise used by Validation,
     * Persistence and Missing. A number's range alone does not reveal its category.
     */
    enum class Identimatch(override val atlasCode: Int) : AtlasErrorCode {
        MalformedMatcherResponse(70),
        MatcherError(71)
    }

    enum class Lookup(override val atlasCode: Int) : AtlasErrorCode {
        InvalidSource(91),
        InvalidTarget(92)
    }

    /**
     * Missing mixes general codes (2, 82, 84) with the 400 to 403 block, so its members are not
     * contiguous.
     */
    enum class Missing(override val atlasCode: Int) : AtlasErrorCode {
        NotSupported(2),
        EntityNotFound(82),
        TargetClientNotFound(84),
        TksCertificateNotFound(400),
        TksCcoaKeyNotFound(401),
        TksDskKeyNotFound(402),
        TksJwkSetNotFound(403)
    }

    /**
     * Persistence owns 50 to 54. The next number, 55, has no constant anywhere, so toErrorCode
     * yields null for it.
     */
    enum class Persistence(override val atlasCode: Int) : AtlasErrorCode {
        UpdateConflict(50),
        IdMismatch(51),
        BelongsToMismatch(52),
        DataAccessTokenFail(53),
        DataAccessTokenFormatError(54)
    }

    enum class Registration(override val atlasCode: Int) : AtlasErrorCode {
        BadRequest(900),
        AccessTokenFailed(901),
        AccessForbidden(902),
        ResponseFailed(903),
        ClientInitialisationFailed(904),
        RecordNotFound(905)
    }

    /**
     * ServerError is the only member and holds the lowest number, 1.
     */
    enum class Server(override val atlasCode: Int) : AtlasErrorCode {
        ServerError(1)
    }

    /**
     * Session codes 1000 to 1004 are the highest numbers declared, so toErrorCode returns null for
     * any number above 1004.
     */
    enum class Session(override val atlasCode: Int) : AtlasErrorCode {
        OpenTokApiMissing(1000),
        OpenTokApiSessionMissing(1001),
        UpsertSessionError(1002),
        OpenTokKeyDoesNotMatch(1003),
        RecipientIsNotEnrolledInRemoteCare(1004)
    }

    /**
     * Sfdc numbers skip 604, 607 to 609 and 611 to 614. An AtlasError carrying one of those
     * numbers converts to null and matches no constant here.
     */
    enum class Sfdc(override val atlasCode: Int) : AtlasErrorCode {
        MissingAuthzServiceUrl(600),
        MissingRevokeServiceUrl(601),
        MissingTokenServiceUrl(602),
        MissingBrowserLogoutUrl(603),
        MissingClientId(605),
        MissingClientSecret(606),
        MissingRedirectUrl(610),
        MissingPrivarioIdForLogin(615),
        SfdcLoginError(616),
        SfdcLogoutError(617),
        SfdcTokenError(618),
        SfdcRefreshError(619),
        MissingSignupServiceUrl(620)
    }

    /**
     * Tks fills 500 to 512 without gaps. The Tks-named not-found codes at 400 to 403 belong to
     * Missing, not to this enum.
     */
    enum class Tks(override val atlasCode: Int) : AtlasErrorCode {
        KeyMismatch(500),
        RequestVerifierFailure(501),
        ProcessVerifierFailure(502),
        DhkeRequired(503),
        DhkeSecretCommitFailed(504),
        BadSerialNumber(505),
        ChallengeResponseValidationFailure(506),
        InvalidKey(507),
        InvalidTksCertificate(508),
        InvalidDskKey(509),
        InvalidDeviceCertificate(510),
        ChallengeDataFailure(511),
        RecipientUuidMismatch(512)
    }

    /**
     * User combines 4 and 5 with the 200 to 203 block. Kotlin permits the trailing comma after the
     * last constant, and it has no effect.
     */
    enum class User(override val atlasCode: Int) : AtlasErrorCode {
        UserMissingPrivarioID(4),
        UserMissingUsername(5),
        InvalidRole(200),
        MissingEmail(201),
        NonAdfsUser(202),
        DeleteUserFailed(203),
    }

    /**
     * Validation spreads across several ranges, interleaved with other categories' numbers: 9 to
     * 49, 60 to 64, parts of 80 to 94, 350 to 354, and 702 to 711. When adding a code, check its
     * number against every enum, because a clash would make both matches and toErrorCode
     * ambiguous.
     */
    enum class Validation(override val atlasCode: Int) : AtlasErrorCode {
        General(9),
        GroupNotFound(10),
        GroupInvalid(11),
        GroupFormatInvalid(13),
        UsernameFormatInvalid(14),
        PrivarioIdInvalid(15),
        CdmEntityFormatInvalid(16),
        CdmEntitySchemaInvalid(17),
        IdNotFound(20),
        IdInvalid(21),
        IdFormatInvalid(24),
        IdOutsideValidRange(25),
        BodyRequired(40),
        GroupRequired(41),
        IdRequired(42),
        HashRequired(43),
        DocumentIdentityInvalidForPath(44),
        MetadataRequired(45),
        UserDataRequired(46),
        UserDataUsernameRequired(47),
        UserDataPrivarioIdRequired(48),
        BelongsToRequired(49),
        /**
         * ViewNameRequired (27) is declared after 49 but numbered between 26 and 30. Position in
         * this list carries no meaning.
         */
        ViewNameRequired(27),
        RecipientsRequired(60),
        ClinicRequired(61),
        ClinicIdMismatch(62),
        ClinicPrivarioIdMismatch(63),
        InstallationRequired(64),
        StatusRequired(80),
        InvalidStatus(81),
        InvalidStatusTransition(83),
        InvalidAdfsUserRequest(93),
        InvalidRelationshipRole(94),
        UserNamespaceMismatch(350),
        HashedUuidMismatch(351),
        MissingDevice(352),
        InvalidDevice(353),
        RelationshipRoleRequired(354),
        /**
         * BadFirmwareVersion and FirmwareUnavailable use 702 and 703, directly after Couch's 700
         * and 701, rather than the Firmware block at 800.
         */
        BadFirmwareVersion(702),
        FirmwareUnavailable(703),
        TargetRequired(710),
        PrivarioIdNotFound(711),
    }
}

/**
 * Compares numbers only, so the category plays no part. For example, an AtlasError with atlasCode
 * 700 matches Couch.BadRequest but not Registration.BadRequest (900). Being infix, it reads as
 * error matches Validation.General.
 */
infix fun AtlasError.matches(code: AtlasErrorCode): Boolean {
    // An AtlasError whose atlasCode is null matches nothing and does not throw. For example, a
    // null atlasCode checked against Server.ServerError gives false.
    return atlasCode != null && atlasCode == code.atlasCode
}

/**
 * Maps this error's atlasCode to its constant through an explicit when table instead of searching
 * the enums. Every new constant therefore needs its own branch here, or it comes back as null.
 * Numbers with no branch, such as 3 or 604, return null. The atlasCode must not be null, because
 * the !! below throws NullPointerException before any lookup happens.
 */
fun AtlasError.toErrorCode(): AtlasErrorCode? {
    // Every constant declared above has exactly one branch, and each branch agrees with that
    // constant's own atlasCode. So for any constant c, an AtlasError carrying c.atlasCode converts
    // back to c and also matches c.
    return when (atlasCode!!) {
        1 -> Server.ServerError
        2 -> Missing.NotSupported
        70 -> Identimatch.MalformedMatcherResponse
        71 -> Identimatch.MatcherError
        4 -> User.UserMissingPrivarioID
        5 -> User.UserMissingUsername
        6 -> Authorisation.ClientAuthorisationInsufficient
        7 -> Authorisation.UserAuthorisationInsufficient
        8 -> Authorisation.ClientAuthenticationInvalid
        9 -> Validation.General
        10 -> Validation.GroupNotFound
        11 -> Validation.GroupInvalid
        12 -> Authorisation.GroupInvalidUserPermissions
        13 -> Validation.GroupFormatInvalid
        14 -> Validation.UsernameFormatInvalid
        15 -> Validation.PrivarioIdInvalid
        16 -> Validation.CdmEntityFormatInvalid
        17 -> Validation.CdmEntitySchemaInvalid
        20 -> Validation.IdNotFound
        21 -> Validation.IdInvalid
        22 -> Authorisation.IdInvalidUserDataSharingPermissions
        23 -> Authorisation.IdInvalidGroupClinicalSoftwareRecordPermissions
        24 -> Validation.IdFormatInvalid
        25 -> Validation.IdOutsideValidRange
        26 -> Authorisation.IdInvalidClinicalSoftwareRecordPermissions
        27 -> Validation.ViewNameRequired
        30 -> Authorisation.ConsentInvalidPermissions
        40 -> Validation.BodyRequired
        41 -> Validation.GroupRequired
        42 -> Validation.IdRequired
        43 -> Validation.HashRequired
        44 -> Validation.DocumentIdentityInvalidForPath
        45 -> Validation.MetadataRequired
        46 -> Validation.UserDataRequired
        47 -> Validation.UserDataUsernameRequired
        48 -> Validation.UserDataPrivarioIdRequired
        49 -> Validation.BelongsToRequired
        50 -> Persistence.UpdateConflict
        51 -> Persistence.IdMismatch
        52 -> Persistence.BelongsToMismatch
        53 -> Persistence.DataAccessTokenFail
        54 -> Persistence.DataAccessTokenFormatError
        315 -> Authorisation.TokenMissingOrExpired
        320 -> Authorisation.MissingAuthHeader
        321 -> Authorisation.MissingAuthCredentials
        322 -> Authorisation.UnexpectedAuthHeaderStructure
        323 -> Authorisation.UnexpectedAuthCredentialStructure
        324 -> Authorisation.BasicAuthRequired
        325 -> Authorisation.BearerAuthRequired
        326 -> Authorisation.DeviceAuthRequired
        330 -> Authorisation.RefreshTokenNotFound
        331 -> Authorisation.UserNotFound
        340 -> Authorisation.AdfsConfigMissing
        341 -> Authorisation.OperationNotAuthorisedForDevice
        342 -> Authorisation.RecipientNotFoundOrNotAuthorised
        350 -> Validation.UserNamespaceMismatch
        351 -> Validation.HashedUuidMismatch
        352 -> Validation.MissingDevice
        353 -> Validation.InvalidDevice
        354 -> Validation.RelationshipRoleRequired
        400 -> Missing.TksCertificateNotFound
        401 -> Missing.TksCcoaKeyNotFound
        402 -> Missing.TksDskKeyNotFound
        403 -> Missing.TksJwkSetNotFound
        500 -> Tks.KeyMismatch
        501 -> Tks.RequestVerifierFailure
        502 -> Tks.ProcessVerifierFailure
        503 -> Tks.DhkeRequired
        504 -> Tks.DhkeSecretCommitFailed
        505 -> Tks.BadSerialNumber
        506 -> Tks.ChallengeResponseValidationFailure
        507 -> Tks.InvalidKey
        508 -> Tks.InvalidTksCertificate
        509 -> Tks.InvalidDskKey
        510 -> Tks.InvalidDeviceCertificate
        511 -> Tks.ChallengeDataFailure
        512 -> Tks.RecipientUuidMismatch
        600 -> Sfdc.MissingAuthzServiceUrl
        601 -> Sfdc.MissingRevokeServiceUrl
        602 -> Sfdc.MissingTokenServiceUrl
        603 -> Sfdc.MissingBrowserLogoutUrl
        605 -> Sfdc.MissingClientId
        606 -> Sfdc.MissingClientSecret
        610 -> Sfdc.MissingRedirectUrl
        615 -> Sfdc.MissingPrivarioIdForLogin
        616 -> Sfdc.SfdcLoginError
        617 -> Sfdc.SfdcLogoutError
        618 -> Sfdc.SfdcTokenError
        619 -> Sfdc.SfdcRefreshError
        620 -> Sfdc.MissingSignupServiceUrl
        700 -> Couch.BadRequest
        701 -> Couch.UnauthorisedRequest
        702 -> Validation.BadFirmwareVersion
        703 -> Validation.FirmwareUnavailable
        710 -> Validation.TargetRequired
        711 -> Validation.PrivarioIdNotFound
        800 -> Firmware.FirmwareNotFound
        801 -> Firmware.FileNotZipFile
        802 -> Firmware.CountryNotFound
        803 -> Firmware.MissingFolder
        804 -> Firmware.SaveFirmwareError
        805 -> Firmware.MissingImageFile
        806 -> Firmware.MissingSha256HashFile
        807 -> Firmware.MissingSignatureFile
        808 -> Firmware.ReadManifestError
        809 -> Firmware.RetrieveFirmwareError
        810 -> Firmware.RetrieveCountryError
        811 -> Firmware.ImageRequired
        812 -> Firmware.MetadataRequired
        813 -> Firmware.ReleaseNotesError
        814 -> Firmware.ReleaseNotesNotFound
        815 -> Firmware.RetrieveAccountSettingsError
        816 -> Firmware.ReleaseFirmwareWithoutReleaseNotesError
        900 -> Registration.BadRequest
        901 -> Registration.AccessTokenFailed
        902 -> Registration.AccessForbidden
        903 -> Registration.ResponseFailed
        904 -> Registration.ClientInitialisationFailed
        905 -> Registration.RecordNotFound
        1000 -> Session.OpenTokApiMissing
        1001 -> Session.OpenTokApiSessionMissing
        1002 -> Session.UpsertSessionError
        1003 -> Session.OpenTokKeyDoesNotMatch
        1004 -> Session.RecipientIsNotEnrolledInRemoteCare
        // The branches for 60 to 97 and 200 to 311 come after 1004. Since each literal appears
        // only once, their position does not change any result.
        60 -> Validation.RecipientsRequired
        61 -> Validation.ClinicRequired
        62 -> Validation.ClinicIdMismatch
        63 -> Validation.ClinicPrivarioIdMismatch
        64 -> Validation.InstallationRequired
        80 -> Validation.StatusRequired
        81 -> Validation.InvalidStatus
        82 -> Missing.EntityNotFound
        83 -> Validation.InvalidStatusTransition
        84 -> Missing.TargetClientNotFound
        90 -> Authorisation.UserInvalidManagesPermissions
        91 -> Lookup.InvalidSource
        92 -> Lookup.InvalidTarget
        93 -> Validation.InvalidAdfsUserRequest
        94 -> Validation.InvalidRelationshipRole
        95 -> Authorisation.AdfsUserNotAuthorised
        96 -> Authorisation.SamlAssertionMissing
        97 -> Authorisation.SamlAssertedUserMissing
        200 -> User.InvalidRole
        201 -> User.MissingEmail
        202 -> User.NonAdfsUser
        203 -> User.DeleteUserFailed
        300 -> Authorisation.InvalidGrantType
        301 -> Authorisation.MissingUsername
        302 -> Authorisation.MissingPassword
        303 -> Authorisation.MissingRefreshToken
        304 -> Authorisation.MissingParameters
        305 -> Authorisation.InvalidResponseType
        306 -> Authorisation.InvalidRedirectUri
        307 -> Authorisation.MissingAccessToken
        308 -> Authorisation.MissingCode
        309 -> Authorisation.MissingState
        310 -> Authorisation.UserAuthenticationInvalid
        // 311 is the last branch. Unassigned values such as 312 to 314 fall through to else and
        // yield null.
        311 -> Authorisation.MissingSingleUseToken
        else -> null
    }
}
