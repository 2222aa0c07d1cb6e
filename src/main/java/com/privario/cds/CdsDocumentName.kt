/*
 * Checks document name strings: whether a name contains an owned id right after a dot, and whether
 * it ends with the transient suffix.
 */
package com.privario.cds

import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMOwnedEntity
import com.privario.cdm.CDMRootIdentifier

object CdsDocumentName {

    fun isStaticOwnedId(docName: String, id: CDMRootIdentifier<out CDMOwnedEntity>): Boolean =
        docName.contains(".${id.value.rawString}")

    fun isTransient(docName: String) = docName.endsWith(CDMDocumentState.TRANSIENT.suffix())
}
