/*
 * Logging callback that writes an info line stating whether the given program is enrolled.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMRootIdentifier
import com.privario.common.util.SLog

internal class ProgramEnrollmentLogger(programId: CDMRootIdentifier<out CDMPrivarioProgram>) : (Boolean) -> Unit {

    private val programId = programId

    override fun invoke(enrolled: Boolean) {
        val enrolledDescription = if (enrolled) "enrolled" else "not enrolled"
        // Logs the id's raw string; for false, the line ends "is not enrolled."
        SLog.i("%s programId(%s) is %s.", "Program enrollment:", programId.value.rawString, enrolledDescription)
    }
}
