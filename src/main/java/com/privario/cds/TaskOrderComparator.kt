package com.privario.cds

import com.privario.cdm.CDMRecipientTaskRequest

/**
 * Orders task requests by the position of their owned id in [refTasks]
 */
class TaskOrderComparator<T>(private val refTasks: List<Any?>) : Comparator<CDMRecipientTaskRequest> {
    override fun compare(o1: CDMRecipientTaskRequest, o2: CDMRecipientTaskRequest): Int {
        // Ids absent from refTasks get -1 and so sort before every listed task.
        val i1 = refTasks.indexOf(o1.ownedId)
        val i2 = refTasks.indexOf(o2.ownedId)
        return compareValues(i1, i2)
    }
}
