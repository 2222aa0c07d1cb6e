/*
 * Sends account-uplift analytics events through the injected AnalyticsAdapter, with one method per
 * screen view, role choice or skip. The three role methods share the ROLE_SELECTED event and
 * differ only in the role property they attach. The two skip methods share ACCOUNT_UPLIFT_SKIPPED
 * and differ only in the reason property. The class holds no state of its own beyond the adapter.
 */
package com.privario.nucleussmart.features.uplift.domain.analytics

import com.privario.analytics.events.AccountUpliftEvent
import com.privario.analytics.properties.AccountUpliftRoleProperty
import com.privario.analytics.properties.AccountUpliftSkippedReasonProperty
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

class UpliftAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter
) {

    fun logUpliftSelectionScreen() {
        // Logged with no property, unlike every other method here, which attaches exactly one.
        adapter.logEvent(event = AccountUpliftEvent.ACCOUNT_UPLIFT_SCREEN)
    }

    fun logCarerSelected() {
        adapter.logEvent(
            event = AccountUpliftEvent.ROLE_SELECTED,
            AccountUpliftRoleProperty.CARER_PERSON
        )
    }

    fun logMineSelected() {
        adapter.logEvent(
            event = AccountUpliftEvent.ROLE_SELECTED,
            AccountUpliftRoleProperty.MY_PROCESSOR
        )
    }

    fun logTemporaryCarerSelected() {
        adapter.logEvent(
            event = AccountUpliftEvent.ROLE_SELECTED,
            AccountUpliftRoleProperty.TEMPORARY_PERSON
        )
    }

    fun logAutoAssociationUpliftSkipped() {
        adapter.logEvent(
            event = AccountUpliftEvent.ACCOUNT_UPLIFT_SKIPPED,
            AccountUpliftSkippedReasonProperty.AUTO_ASSOCIATION
        )
    }

    fun logExistingAssociationUpliftSkipped() {
        adapter.logEvent(
            event = AccountUpliftEvent.ACCOUNT_UPLIFT_SKIPPED,
            AccountUpliftSkippedReasonProperty.EXISTING_ASSOCIATION
        )
    }
}
