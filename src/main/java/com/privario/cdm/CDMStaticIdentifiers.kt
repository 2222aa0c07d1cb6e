package com.privario.cdm

/**
 * Contains statically-stored identifiers for various models and other components
 *
 * Numbering scheme for static IDs: a71a51d5-<type>-8102-8002-<type-specific>
 * type ( 4) | entity
 *      0000 | singleton
 *      0001 | replication group
 *      0002 | replication doc
 *      0003 | client
 *      0008 | replication channel
 *      0009 | program
 *      000f | features
 */
object CDMStaticIdentifiers {

    /**
     * Static identifiers for client instances
     */
    object Clients {
        /**
         * Identifier for Atlas
         */
        val ATLAS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-100000000000")

        /**
         * Identifier for Cds Util
         */
        val CDS_UTIL = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-100000000001")

        /**
         * Identifier for Atlas Initialisation
         */
        val ATLAS_INITIALISATION = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-100000000002")

        /**
         * These clients use the client type field 0003 from the numbering scheme. Their last group
         * starts with 0, so they stay apart from the three clients above, whose last group starts
         * with 1. Every client shares the same type field, so only the last group tells two
         * clients apart, and each value here must differ from every other client identifier in
         * this object.
         */
        val ICARUS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000000")
        val PRIVARIO_LINK_ADMIN_CLIENT = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000001")
        val TITAN = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000002")
        val SABRETOOTH = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000003")
        /**
         * The suffix goes from 000000000003 to 000000000005, so 000000000004 is not among the
         * listed values. Counting the declarations will not give the next free suffix.
         */
        val LINKBOT = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000005")
        val ATLAS_SERVICESAP_I = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000006")
        val KMS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000007")
        val PORTAL = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000008")
        val REMOTE_CARE = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000009")
        /**
         * The last group is hexadecimal, so 00000000000a is ten and directly follows 000000000009,
         * and 00000000000b is eleven.
         */
        val BBTB = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000000a")
        val USER_MANAGEMENT_CONSOLE = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000000b")
        /**
         * The suffix goes from 0b to 10, so 0c through 0f are not among the listed values. In
         * hexadecimal, 000000000010 is sixteen, not ten.
         */
        val WARENDJA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000010")
        val IDENTIMATCH = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000011")
        val PY_CDS_TOOLS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000012")
        val DIGITAL_COACH = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000013")
        val XFS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000014")
        val CANARY = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000015")
        val CDI_TOOL = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000016")
        val APOLLO = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000017")
        val FIRMWARE_DEV_TOOLS = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000018")
        val OSIA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000019")
        /**
         * In hexadecimal, 000000000020 is thirty-two and 000000000019 is twenty-five. The suffixes
         * 1a through 1f lie between them, and four of those are declared further down.
         */
        val BAHA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000020")
        val SMART_NAV = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000021")
        val DEVICE_CONTROL_SERVICE = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000022")
        val METRICS_UPLOAD_SERVICE = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-000000000023")
        /**
         * These four are declared after 000000000023, but their suffixes 1a, 1b, 1c and 1d fall
         * numerically between 000000000019 and 000000000020. Declaration order does not follow
         * identifier order, so a new client has to be checked against every suffix in this object,
         * not only the last one declared. Among the listed values, the highest suffix is 23
         * (thirty-five), and 1e and 1f do not appear.
         */
        val SABRETOOTH_CHINA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000001a")
        val CUSTOM_SOUND_PRO = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000001b")
        val OSIA_CHINA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000001c")
        val BAHA_CHINA = CDMRootIdentifier<CDMClient>("a71a51d5-0003-8102-8002-00000000001d")
    }

    /**
     * Static identifiers for clinical programs
     */
    object ClinicalPrograms {
        /**
         * Identifier for the Remote Care program
         */
        val REMOTE_CARE = CDMRootIdentifier<CDMPrivarioProgram>("a71a51d5-0009-8102-8002-000000000001")

        /**
         * Identifier for the Progress Builder program
         */
        val PROGRESS_BUILDER = CDMRootIdentifier<CDMPrivarioProgram>("a71a51d5-0009-8102-8002-000000000002")

        /**
         * Identifier for Phoenix Trial program
         */
        val PHOENIX_TRIAL = CDMRootIdentifier<CDMPrivarioProgram>("a71a51d5-0009-8102-8002-000000000003")

        /**
         * Identifier for Audiometry Study program
         */
        val AUDIOMETRY_STUDY = CDMRootIdentifier<CDMPrivarioProgram>("a71a51d5-0009-8102-8002-000000000004")

        /**
         * Identifier for TICI Trial program
         */
        val TICI_TRIAL = CDMRootIdentifier<CDMPrivarioProgram>("a71a51d5-0009-8102-8002-000000000005")
    }

    /**
     * Static identifiers for features
     */
    object Features {
        /**
         * Identifier for the Watch App feature
         */
        val WATCH_APP = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000001")

        /**
         * Identifier for the Reliability Metrics feature
         */
        val RELIABILITY_METRICS = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000002")

        /**
         * Identifier for the Remote Check Payments feature
         */
        val REMOTE_CHECK_PAYMENTS = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000003")

        /**
         * Identifier for the Remote Check[C3] feature
         */
        val REMOTE_CHECKCI_C3 = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000004")

        /**
         * Identifier for the Remote Check Android feature
         */
        val REMOTE_CHECK_ANDROID = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000005")

        /**
         * Identifier for the Remote Check Demo Mode feature
         */
        val REMOTE_CHECK_DEMO_MODE = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000006")

        /**
         * Identifier for the Remote Assist feature
         */
        val REMOTE_ASSIST = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000007")

        /**
         * Identifier for the Bimodal feature
         */
        val BIMODAL = CDMRootIdentifier<CDMPrivarioFeature>("a71a51d5-000f-8102-8002-000000000008")
    }

    /**
     * Static identifiers for common replication channels
     */
    object ReplicationChannel {
        /**
         * Identifier for the common base replication channel
         */
        val COMMON = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0008-8102-8002-000000000001")
    }

    /**
     * Static identifiers for common replication documents
     */
    object ReplicationDocs {
        /**
         * Identifier for the base replication document
         */
        val BASE = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0002-8102-8002-000000000000")
    }

    /**
     * Static identifiers for common replication groups
     */
    object ReplicationGroups {
        /**
         * Identifier for the common base replication group
         */
        val COMMON_BASE = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0001-8102-8002-000000000000")
    }

    /**
     * Static identifiers for singleton objects
     */
    object Singletons {
        /**
         * Identifier for the CDMClinicalDataUploadConsent singleton entity
         */
        val CLINICAL_DATA_UPLOAD_CONSENT = CDMRootIdentifier<CDMClinicalDataUploadConsent>("a71a51d5-0000-8102-8002-100000000001")

        /**
         * Identifier for the heartbeat singleton entity
         */
        val HEARTBEAT = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0000-8102-8002-100000000002")

        /**
         * Identifier for the account discovery digest singleton entity
         */
        val ACCOUNT_DISCOVERY_DIGEST = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0000-8102-8002-100000000003")

        /**
         * Identifier for the country settings singleton entity
         */
        val COUNTRY_SETTINGS = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0000-8102-8002-100000000004")

        /**
         * Identifier for the CDMAuthorisedChannels singleton entity
         */
        val AUTHORISED_CHANNELS = CDMRootIdentifier<CDMAuthorisedChannels>("a71a51d5-0000-8102-8002-100000000005")

        /**
         * Identifier for the user client installations singleton entity
         */
        val USER_CLIENT_INSTALLATIONS = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0000-8102-8002-100000000006")

        /**
         * Identifier for the single instance of the [CDMClinicalDataSyncSetting] entity
         */
        val SETTING_CLINICAL_DATA_SYNC = CDMRootIdentifier<CDMClinicalDataSyncSetting>("a71a51d5-0000-8102-8002-100000000007")

        /**
         * Identifier for the single instance of the [CDMRecipientHearingGoals] entity
         */
        val HEARING_GOALS = CDMRootIdentifier<CDMRecipientHearingGoals>("a71a51d5-0000-8102-8002-100000000008")

        /**
         * Identifier for the singular instances of the [CDMPrivarioProgramConfiguration] entity
         */
        val PRIVARIO_PROGRAM_CONFIGURATION = CDMRootIdentifier<CDMPrivarioProgramConfiguration>("a71a51d5-0000-8102-8002-100000000009")

        /**
         * Identifier for the singular instances of the [CDMFeatureConfiguration] entity
         */
        val FEATURE_CONFIGURATION = CDMRootIdentifier<CDMFeatureConfiguration>("a71a51d5-0000-8102-8002-10000000000b")

        /**
         * Identifier for the singular instances of the [CDMAccountSettings] entity
         */
        val ACCOUNT_SETTINGS = CDMRootIdentifier<CDMAccountSettings>("a71a51d5-0000-8102-8002-10000000000c")

        /**
         * Identifier for the general country settings for a user.
         */
        val GENERAL_COUNTRY_SETTINGS = CDMRootIdentifier<CDMCountrySettings>("a71a51d5-0000-8102-8002-10000000000d")

        /**
         * Identifier for the [CDMRemoteCareEnrolmentTransactionRequest] entity
         */
        val REMOTE_CARE_ENROLMENT_TRANSACTION_REQUEST = CDMRootIdentifier<CDMRemoteCareEnrolmentTransactionRequest>("a71a51d5-0000-8102-8002-10000000000e")

        /**
         * Identifier for the firmware release notes entity
         */
        val FIRMWARE_RELEASE_NOTES = CDMRootIdentifier<CDMOwnedEntity>("a71a51d5-0000-8102-8002-10000000000f")

        /**
         * Identifier for the [CDMRemoteCareNotificationSettings] entity
         */
        val REMOTE_CARE_NOTIFICATION_SETTINGS = CDMRootIdentifier<CDMRemoteCareNotificationSettings>("a71a51d5-0000-8102-8002-100000000010")
    }
}
