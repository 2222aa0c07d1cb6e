/*
 * Captures one active-program enum and, when invoked as a function, assigns it to the document's
 * activeProgram field.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.ControlActiveProgramVal

internal class ActiveProgramSetter(
    private val program: ControlActiveProgramVal.Enum
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.activeProgram = program
    }
}
