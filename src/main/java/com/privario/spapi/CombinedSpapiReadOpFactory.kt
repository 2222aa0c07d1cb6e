package com.privario.spapi

import com.privario.spapi.op.SpapiOperationSingleParameter
import io.reactivex.Single

/**
 * Reads a single SPAPI entity and maps its value into the combined result.
 */
abstract class CombinedSpapiReadOpFactory<P, V, C>
constructor(
    val ENTITY_ID: Int,
    private val createOp: (SpapiClient) -> SpapiOperationSingleParameter<P, V>,
    private val createResult: (V) -> C
) {

    /**
     * A fresh operation is created from the client on every call, and its value is mapped into the
     * combined result.
     */
    fun execute(spapiClient: SpapiClient, value: P): Single<C> {
        return createOp(spapiClient).execute(value).map { createResult(it) }
    }
}
