/*
 * Runs a list operation through whichever of four factories the client's capability choice
 * selects. The entity ids are offered in order 4, 3, 2, 1, and the chosen id is matched back to
 * its factory inside flatMap. An id that matches no factory throws
 * CapabilitiesNotSupportedException, which reaches the caller as an error of the returned Single.
 */
package com.privario.spapi

import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.op.SpapiOperationSingle
import io.reactivex.Single

abstract class CombinedSpapiListOp<R>(private val spapiClient: SpapiClient,
                                      private val listOpFactory1: CombinedSpapiListOpFactory<R>,
                                      private val listOpFactory2: CombinedSpapiListOpFactory<R>,
                                      private val listOpFactory3: CombinedSpapiListOpFactory<R>,
                                      private val listOpFactory4: CombinedSpapiListOpFactory<R>) : SpapiOperationSingle<R>() {
    override fun execute(): Single<R> {
        val capability = listOf(listOpFactory4.ENTITY_ID,
                listOpFactory3.ENTITY_ID,
                listOpFactory2.ENTITY_ID,
                listOpFactory1.ENTITY_ID)

        val ret = spapiClient.chooseCapability(capability).flatMap {
            // If two factories share an ENTITY_ID, the lower-numbered one is run, because the
            // branches are checked from 1 up.
            when (it) {
                listOpFactory1.ENTITY_ID -> listOpFactory1.execute(spapiClient)
                listOpFactory2.ENTITY_ID -> listOpFactory2.execute(spapiClient)
                listOpFactory3.ENTITY_ID -> listOpFactory3.execute(spapiClient)
                listOpFactory4.ENTITY_ID -> listOpFactory4.execute(spapiClient)
                else -> throw CapabilitiesNotSupportedException(capability)
            }
        }

        return ret
    }
}
