/*
 * Function object that passes the client's checkIfVerificationRequired result straight through as
 * a single Boolean source.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import io.reactivex.SingleSource

internal object CheckIfVerificationRequired : (SpapiClient) -> SingleSource<out Boolean> {
    override fun invoke(client: SpapiClient): SingleSource<out Boolean> = client.checkIfVerificationRequired()
}
