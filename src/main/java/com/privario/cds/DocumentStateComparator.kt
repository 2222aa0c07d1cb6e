package com.privario.cds

import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.getValue

/**
 * Orders entities by their document state: requested first, then entities without a state,
 * then transient.
 */
internal object DocumentStateComparator : Comparator<CDMIdentifiableEntity> {

    override fun compare(o1: CDMIdentifiableEntity, o2: CDMIdentifiableEntity): Int {

        // The ranks are Requested 0, no state 1, Transient 2. This when covers every case.
        fun CDMIdentifiableEntity.rank(): Int {
            val value = documentState?.getValue()
            return when (value) {
                CDMDocumentState.REQUESTED -> 0
                CDMDocumentState.TRANSIENT -> 2
                null -> 1
            }
        }

        // Ascending rank puts requested entities first, then stateless ones, then transient. Equal
        // ranks return 0.
        return compareValues(o1.rank(), o2.rank())
    }
}
