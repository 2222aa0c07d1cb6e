/*
 * Declares the contract for producing a diagnostics file for a component, with an optional name
 * and description.
 */
package com.privario.nucleussmart.features.diagnostics.domain.ports

import com.privario.nucleussmart.features.diagnostics.domain.models.Component
import java.io.File

interface CollectDiagnosticsPort {

    suspend fun getDiagnosticsFile(
        component: Component,
        name: String? = null,
        description: String? = null
    ): File
}
