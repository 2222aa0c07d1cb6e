/*
 * Names the events of the account uplift flow; each constant carries its string prefixed with
 * "Account Uplift:", and eventName returns that string unchanged.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class AccountUpliftEvent(override val eventName: String) : AnalyticsEvent {

    ACCOUNT_UPLIFT_SCREEN("Account Uplift: Account Uplift Screen"),
    ACCOUNT_UPLIFT_SKIPPED("Account Uplift: Account Uplift Skipped"),
    ROLE_SELECTED("Account Uplift: Role Selected")

}
