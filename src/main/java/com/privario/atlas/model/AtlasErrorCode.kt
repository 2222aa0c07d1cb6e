package com.privario.atlas.model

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
     * Authorisation codes span several ranges (6–30, 90s, 95–97, 300s) and are not listed in
     * numeric order. Enum ordinal therefore does not follow atlasCode, so only atlasCode should be
     * treated as the error number. No two entries in this interface currently share a code; pick a
     * new number that is unused in every enum, not just within one range.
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
        /**
         * Sits among the 300s but uses 8, next to the 6 and 7 codes above.
         */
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

    enum class Couch(override val atlasCode: Int) : AtlasErrorCode {
        /**
         * BadRequest also exists in Registration, and MetadataRequired exists in both Firmware and
         * Validation. Entry names are unique only within their enum, so refer to them qualified,
         * e.g. AtlasErrorCode.Couch.BadRequest.
         */
        BadRequest(700),
        UnauthorisedRequest(701)
    }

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

    enum class Identimatch(override val atlasCode: Int) : AtlasErrorCode {
        MalformedMatcherResponse(70),
        MatcherError(71)
    }

    enum class Lookup(override val atlasCode: Int) : AtlasErrorCode {
        InvalidSource(91),
        InvalidTarget(92)
    }

    enum class Missing(override val atlasCode: Int) : AtlasErrorCode {
        NotSupported(2),
        EntityNotFound(82),
        TargetClientNotFound(84),
        /**
         * Missing spreads across 2, 82–84 and 400–403. The Tks-named 400s belong here, not to Tks
         * (500s).
         */
        TksCertificateNotFound(400),
        TksCcoaKeyNotFound(401),
        TksDskKeyNotFound(402),
        TksJwkSetNotFound(403)
    }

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

    enum class Server(override val atlasCode: Int) : AtlasErrorCode {
        ServerError(1)
    }

    enum class Session(override val atlasCode: Int) : AtlasErrorCode {
        OpenTokApiMissing(1000),
        OpenTokApiSessionMissing(1001),
        UpsertSessionError(1002),
        OpenTokKeyDoesNotMatch(1003),
        RecipientIsNotEnrolledInRemoteCare(1004)
    }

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

    enum class User(override val atlasCode: Int) : AtlasErrorCode {
        UserMissingPrivarioID(4),
        UserMissingUsername(5),
        InvalidRole(200),
        MissingEmail(201),
        NonAdfsUser(202),
        DeleteUserFailed(203),
    }

    /**
     * Validation codes are interleaved with other categories (9–94, 350–354, 702–711). The numeric
     * range alone does not tell which enum an error belongs to.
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
         * 702 and 703 follow Couch's 700 and 701, so the 700 block is shared by two enums. Check
         * both before adding a code here.
         */
        BadFirmwareVersion(702),
        FirmwareUnavailable(703),
        TargetRequired(710),
        PrivarioIdNotFound(711),
    }
}
