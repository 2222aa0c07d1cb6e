package com.privario.atlas.notifications

/**
 * Represents the category a push notification falls into.
 */
sealed class PushCategory(val key: String) {

    /**
     * NSA updates and actions required.
     */
    data object NsaRequests : PushCategory("nsa-requests")

    /**
     * A remote assist session is due.
     */
    data object RemoteAssist : PushCategory("ra-session-due")

    /**
     * RemoteCheck enrolment welcome.
     */
    data object RemoteCheckEnrolmentWelcome : PushCategory("rc-enrolment-welcome")

    /**
     * An unknown category.
     */
    class Unknown(key: String) : PushCategory(key)

    companion object {

        /**
         * Matching is exact and case-sensitive. A new data object needs a branch here or it comes
         * back as Unknown. Each Unknown is a new plain-class instance, so compare categories by
         * key, not by equality.
         */
        fun find(key: String): PushCategory = when (key) {
            RemoteAssist.key -> RemoteAssist
            RemoteCheckEnrolmentWelcome.key -> RemoteCheckEnrolmentWelcome
            NsaRequests.key -> NsaRequests
            else -> Unknown(key)
        }
    }
}
