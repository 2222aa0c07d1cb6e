package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import java.util.Calendar

/**
 * Orders entities that stand for the same document, best first: by document state
 * ([DocumentStateComparator]), then the most recently saved first (never-saved ones last).
 */
internal class CdsEntityComparator : Comparator<CDMIdentifiableEntity> {
    private val calendar: Calendar = Calendar.getInstance()

    override fun compare(o1: CDMIdentifiableEntity, o2: CDMIdentifiableEntity): Int {
        val byState = DocumentStateComparator.compare(o1, o2)
        if (byState != 0) return byState
        return compareValues(o2.savedAt(), o1.savedAt())
    }

    private fun CDMIdentifiableEntity.savedAt(): Long =
        getLastSaved()?.toDateInfo(calendar)?.date?.time ?: Long.MIN_VALUE
}
