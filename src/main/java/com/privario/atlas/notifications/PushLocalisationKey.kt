package com.privario.atlas.notifications

/**
 * The localisation keys supported for push notifications.
 *
 * @param key The string representation of this type.
 */
sealed class PushLocalisationKey(val key: String) {

    /**
     * Sealed class defining the localisation keys for the body text of push notifications.
     *
     * @param key The string representation of this type.
     */
    sealed class BodyKey(key: String) : PushLocalisationKey(key) {

        /**
         * RemoteCheck enrolment welcome message ([PushCategory.RemoteCheckEnrolmentWelcome]).
         */
        data object RemoteCheckEnrolmentWelcome : BodyKey("push_rc_welcome")

        /**
         * A named remote assist session has been started.
         */
        data object RemoteAssistNamedSessionStarted : BodyKey("push_ra_named_session_started")

        /**
         * Notification to advise the account needs to be updated ([PushCategory.NsaRequests]).
         */
        data object UpdateAccountRequired : BodyKey("push_nsa_update_account")

        /**
         * NSA upgrade request ([PushCategory.NsaRequests]).
         */
        data object UpgradeRequest : BodyKey("push_nsa_upgrade_request")

        /**
         * Captures unknown or unmapped body text keys.
         *
         * @param key The unknown key.
         */
        class Unknown(key: String) : BodyKey(key)

        companion object {

            /**
             * Exact, case-sensitive lookup over body keys only. A title key such as
             * "push_rc_welcome_title" yields BodyKey.Unknown, not a title. Every new BodyKey
             * object needs a branch here. Unknown is a plain class, so two Unknowns with the same
             * key are not equal; compare by key.
             */
            fun find(key: String): BodyKey = when (key) {
                RemoteCheckEnrolmentWelcome.key -> RemoteCheckEnrolmentWelcome
                RemoteAssistNamedSessionStarted.key -> RemoteAssistNamedSessionStarted
                UpdateAccountRequired.key -> UpdateAccountRequired
                UpgradeRequest.key -> UpgradeRequest
                else -> Unknown(key)
            }
        }
    }

    /**
     * Sealed class defining the localisation keys for the title text of push notifications.
     *
     * @param key The string representation of this type.
     */
    sealed class TitleKey(key: String) : PushLocalisationKey(key) {

        /**
         * RemoteCheck enrolment welcome message ([PushCategory.RemoteCheckEnrolmentWelcome]).
         */
        data object RemoteCheckEnrolmentWelcome : TitleKey("push_rc_welcome_title")

        /**
         * A named remote assist session has been started.
         */
        data object RemoteAssistNamedSessionStarted : TitleKey("push_ra_title")

        /**
         * Notification to advise the account needs to be updated ([PushCategory.NsaRequests]).
         */
        data object UpdateAccountRequired : TitleKey("push_nsa_update_account_title")

        /**
         * NSA upgrade request ([PushCategory.NsaRequests]).
         */
        data object UpgradeRequest : TitleKey("push_nsa_upgrade_request_title")

        /**
         * Captures unknown or unmapped title text keys.
         *
         * @param key The unknown key.
         */
        class Unknown(key: String) : TitleKey(key)

        companion object {

            /**
             * Title keys don't all follow the body key plus "_title" pattern.
             * RemoteAssistNamedSessionStarted maps "push_ra_title", so
             * "push_ra_named_session_started_title" gives TitleKey.Unknown. Every new TitleKey
             * object needs a branch here.
             */
            fun find(key: String): TitleKey = when (key) {
                RemoteCheckEnrolmentWelcome.key -> RemoteCheckEnrolmentWelcome
                RemoteAssistNamedSessionStarted.key -> RemoteAssistNamedSessionStarted
                UpdateAccountRequired.key -> UpdateAccountRequired
                UpgradeRequest.key -> UpgradeRequest
                else -> Unknown(key)
            }
        }
    }
}
