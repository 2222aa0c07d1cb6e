/*
 * Reads one value through whichever of four entities the client picks from the list of their ids,
 * then hands the call to the matching factory. That factory runs its own operation and maps the
 * result into the combined type C. The factory's work is chained in flatMap, so it only starts
 * after chooseCapability emits a choice.
 */
package com.privario.spapi

import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.op.SpapiOperationSingleParameter
import com.privario.spapi.`val`.ClassValue
import com.privario.spapi.`val`.UuidValue
import io.reactivex.Single

/**
 * SPAPI read operation that reads through whichever of four entities the processor supports.
 */
abstract class CombinedSpapiReadOp<in ID : UuidValue, V1 : ClassValue, V2 : ClassValue, V3 : ClassValue, V4 : ClassValue, C : CombinedClassValue<V1, V2, V3, V4>>(
    private val spapiClient: SpapiClient,
    private val readOpFactory1: CombinedSpapiReadOpFactory<ID, V1, C>,
    private val readOpFactory2: CombinedSpapiReadOpFactory<ID, V2, C>,
    private val readOpFactory3: CombinedSpapiReadOpFactory<ID, V3, C>,
    private val readOpFactory4: CombinedSpapiReadOpFactory<ID, V4, C>
) : SpapiOperationSingleParameter<ID, C>() {

    override fun execute(value: ID): Single<C> {

        // The ids are listed from factory 4 down to factory 1. The same list is put into the
        // exception when the chosen id matches none of them.
        val knownSpapiIds = listOf(
                readOpFactory4.ENTITY_ID,
                readOpFactory3.ENTITY_ID,
                readOpFactory2.ENTITY_ID,
                readOpFactory1.ENTITY_ID)

        // The when runs inside flatMap, so the throw in the else branch becomes an error of the
        // returned Single. If two factories share an ENTITY_ID, the earlier branch, nearest
        // factory 1, wins.
        return spapiClient.chooseCapability(knownSpapiIds).flatMap { capability ->
            when (capability) {
                readOpFactory1.ENTITY_ID -> readOpFactory1.execute(spapiClient, value)
                readOpFactory2.ENTITY_ID -> readOpFactory2.execute(spapiClient, value)
                readOpFactory3.ENTITY_ID -> readOpFactory3.execute(spapiClient, value)
                readOpFactory4.ENTITY_ID -> readOpFactory4.execute(spapiClient, value)

                else -> throw CapabilitiesNotSupportedException(knownSpapiIds)
            }
        }
    }
}
