/*
 * Pairs an entity id with a builder that creates a new operation on each execute call and then
 * runs it.
 */
package com.privario.spapi

import com.privario.spapi.op.SpapiOperationSingle
import io.reactivex.Single

abstract class CombinedSpapiListOpFactory<R>(val ENTITY_ID: Int, private val createOp: (SpapiClient) -> SpapiOperationSingle<R>) {
    fun execute(spapiClient: SpapiClient): Single<R> {
        return createOp(spapiClient).execute()
    }
}
