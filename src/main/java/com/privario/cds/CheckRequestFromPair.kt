/*
 * Function object that takes a pair of a check request and its possibly null workflow state, and
 * returns only the request.
 */
package com.privario.cds

import com.privario.cdm.CDMRecipientCheckRequest
import com.privario.cdm.CDMRecipientCheckWorkflowState

internal object CheckRequestFromPair : (Pair<CDMRecipientCheckRequest, CDMRecipientCheckWorkflowState?>) -> CDMRecipientCheckRequest {
    override fun invoke(it: Pair<CDMRecipientCheckRequest, CDMRecipientCheckWorkflowState?>): CDMRecipientCheckRequest {
        return it.first
    }
}
