package com.privario.sabretooth.model.persist

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.persist.PersistDocument
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.SpapiClientRecord

/**
 * The stored pairing of one side: the record of the processor paired on [locus], or null when
 * that side is not paired.
 */
class PairingDocument(
    locus: Locus,
    var record: SpapiClientRecord? = null
) : PersistDocument(locus) {

    override fun convertToPersist(properties: PersistProperties?): PersistProperties =
        toPersist(properties)
}
