package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonRef
import com.privario.cdm.CDMRootIdentifier

/**
 * A [rootId] [CDMPerson] and all its references.
 */
data class MegaPerson(val rootId: CDMRootIdentifier<CDMPerson>,
                      val aliases: Set<CDMRootIdentifier<CDMPersonRef>>) {
    /**
     * This combines [rootId] and [aliases] into a single collection
     */
    val allIds: Set<CDMRootIdentifier<CDMPerson>>
        get() = aliases + rootId
}
