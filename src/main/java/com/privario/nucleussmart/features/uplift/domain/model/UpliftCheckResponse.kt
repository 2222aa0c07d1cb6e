/*
 * Defines the closed set of outcomes an account uplift check can produce, so callers can branch
 * exhaustively: update the domain, do nothing, report a failure, or ask the user.
 */
package com.privario.nucleussmart.features.uplift.domain.model

import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AccountUpliftInformation
import com.privario.cds.account.UserAccountInformation
import java.util.UUID

sealed class UpliftCheckResponse {
    data class UpdateDomain(
        val userAccountInformation: UserAccountInformation,
        val deviceDataList: List<AccountUpliftDeviceData>,
        val domainInfo: AccountUpliftInformation,
        val recipientIdFromSp: UUID
    ) : UpliftCheckResponse()

    object NotRequired : UpliftCheckResponse()
    data class Failed(val cause: Throwable) : UpliftCheckResponse()
    /**
     * Carries the account information and device list needed to ask the user.
     */
    data class UserInputRequired(
        val userAccountInformation: UserAccountInformation,
        val deviceDataList: List<AccountUpliftDeviceData>
    ) : UpliftCheckResponse()
}
