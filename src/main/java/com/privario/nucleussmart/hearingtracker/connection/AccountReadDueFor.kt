/*
 * Maps a user account to a ReadDueFor built from that account and the connector collection fixed
 * at construction, reused on every call.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.hearingtracker.data.ReadDueFor

internal class AccountReadDueFor(private val connectors: Iterable<DataLogProvider>) :
    (UserAccountInformation) -> ReadDueFor {

    override fun invoke(account: UserAccountInformation) =
        ReadDueFor(account, connectors)
}
