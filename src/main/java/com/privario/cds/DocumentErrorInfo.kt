/*
 * Holds a CDM identifier together with a class name string.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMIdentifier

/**
 * As a data class, two instances are equal when both id and className match.
 */
data class DocumentErrorInfo(
        val id: CDMIdentifier<CDMIdentifiableEntity>,
        val className: String)
