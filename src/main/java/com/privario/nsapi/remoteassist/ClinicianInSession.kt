/*
 * Identifies a clinician in a remote assist session by id and name.
 */
package com.privario.nsapi.remoteassist

data class ClinicianInSession(
    val id: String,
    val name: String,
)
