package com.privario.cds

import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.getValue

/**
 * Orders entities by their document state: active first, then entities without a state,
 * then archived.
 */
internal object DocumentStateComparator : Comparator<CDMIdentifiableEntity> {

    override fun compare(o1: CDMIdentifiableEntity, o2: CDMIdentifiableEntity): Int {

        // The ranks are Active 0, no state 1, Archived 2. This when covers every case.
        fun CDMIdentifiableEntity.rank(): Int {
            val value = documentState?.getValue()
            return when (value) {
                CDMDocumentState.Active -> 0
                CDMDocumentState.Archived -> 2
                null -> 1
            }
        }

        // Ascending rank puts active entities first, then stateless ones, then archived. Equal
        // ranks return 0.
        return compareValues(o1.rank(), o2.rank())
    }
}
