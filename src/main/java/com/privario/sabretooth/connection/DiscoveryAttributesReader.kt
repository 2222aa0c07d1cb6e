/*
 * Runs a core next-level discovery operation for an id fixed at construction against whichever
 * client it is invoked with, yielding the resulting id array as a single.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient
import com.privario.spapi.op.CoreNextLevelDiscoveryOp
import com.privario.spapi.`val`.SpapiIdVal
import com.privario.spapi.`val`.SpapiIdValArray
import io.reactivex.SingleSource

private class DiscoveryAttributesReader(private val id: SpapiIdVal) :
    (SpapiClient) -> SingleSource<out SpapiIdValArray> {

    /**
     * A new operation is built on each call, so one reader can be invoked with different clients.
     */
    override fun invoke(client: SpapiClient) = CoreNextLevelDiscoveryOp(client).execute(id)

}
