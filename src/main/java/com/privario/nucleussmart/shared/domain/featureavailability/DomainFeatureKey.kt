/*
 * Enumerates the known feature keys, each with a name and an optional ID, and looks a key up by
 * either, returning null when nothing matches.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

enum class DomainFeatureKey(
    val featureName: String,
    val featureId: String? = null
) {
    BIMODAL("bimodal"),
    REMOTE_CHECK_MENU("remote-check-menu"),
    REMOTE_CHECK_PAYMENTS("remote-check-payments"),
    REMOTE_ASSIST_MENU("remote-assist-menu"),
    REMOTE_ASSIST_GET_STARTED("remote-assist-get-started"),
    /**
     * This is the only entry with an ID, so fromFeatureId can match no other key.
     */
    KANSO_3("kanso-3", featureId = "EBEDF82B-F3AD-462F-A86D-0CB92B956E16");

    companion object {
        /**
         * Entries without an ID never match, because id is non-null.
         */
        fun fromFeatureId(id: String): DomainFeatureKey? = entries.firstOrNull { it.featureId == id }

        fun fromFeatureName(name: String): DomainFeatureKey? = entries.firstOrNull { it.featureName == name }
    }
}
