package com.privario.sabretooth.model

import com.privario.cdm.CDMRecipientCheckRequest
import com.privario.cdm.CDMRootIdentifier

/**
 * Remote Check Alarms that can be acknowledged
 */
sealed class RemoteCheckAcknowledgeableAlarm {
    /**
     * Every alarm kind carries the id of the check request it refers to.
     */
    abstract val checkRequestId: CDMRootIdentifier<CDMRecipientCheckRequest>

    /**
     * A Remote Check is due
     */
    data class RemoteCheckDue(
        override val checkRequestId: CDMRootIdentifier<CDMRecipientCheckRequest>
    ) : RemoteCheckAcknowledgeableAlarm()
}
