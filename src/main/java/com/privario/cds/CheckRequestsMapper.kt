/*
 * Turns one check request into a Maybe that yields the request paired with its workflow state
 * value.
 */
package com.privario.cds

import com.privario.cdm.CDMRecipientCheckRequest
import com.privario.cdm.CDMRecipientCheckWorkflowState
import com.privario.cdm.value
import io.reactivex.MaybeSource

/**
 * Pairs a check request with its workflow state, optionally dropping finished ones; errors are collected
 * into [resultException] instead of being emitted
 */
internal class CheckRequestsMapper(
    private val cds: CdsInstance,
    private val filterCurrent: Boolean,
    private val resultException: CompositeException
) : (CDMRecipientCheckRequest) -> MaybeSource<out Pair<CDMRecipientCheckRequest, CDMRecipientCheckWorkflowState?>> {

    override fun invoke(request: CDMRecipientCheckRequest): MaybeSource<out Pair<CDMRecipientCheckRequest, CDMRecipientCheckWorkflowState?>> {
        // The state is reduced to its enum value before any filtering, and the pair is built after
        // the filter, so a dropped state produces no pair.
        val state = request.getState(cds).map { it.state.value }.let { maybe ->
            if (filterCurrent) {
                // When filterCurrent is set, a DONE or CANCELLED request ends as an empty Maybe
                // and drops out of the stream.
                maybe.filter { it != CDMRecipientCheckWorkflowState.DONE && it != CDMRecipientCheckWorkflowState.CANCELLED }
            } else {
                maybe
            }
        }.map { request to it }

        // The same resultException instance is used for every request this mapper handles, so it
        // gathers failures across all of them.
        return state.emptyOnError(resultException)
    }
}
