package com.privario.cdm

/**
 * A recipient as the sound processor knows them: the identity that a processor's data is recorded
 * against. The app uses it to type identifiers of processor recipients (for example when it hashes
 * a recipient id under its owner's person id); it carries no fields beyond those of every
 * identifiable entity.
 */
open class CDMSPRecipient(
    id: CDMRootIdentifier<CDMSPRecipient>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    companion object {
        private const val serialVersionUID = 1L
    }
}
