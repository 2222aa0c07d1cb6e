package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMIdentifier

/**
 * A reference to a CDS document of class [className] that did not resolve to any stored document.
 */
class DocumentResolutionError(
    val identifier: CDMIdentifier<out CDMIdentifiableEntity>,
    val className: String
) : Exception("CDS: no $className document found for ${CdsIdentifier.toDocumentName(identifier)}")
