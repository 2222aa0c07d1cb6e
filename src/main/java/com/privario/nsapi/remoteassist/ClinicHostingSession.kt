/*
 * Identifies the clinic hosting a remote assist session by id and name.
 */
package com.privario.nsapi.remoteassist

data class ClinicHostingSession(
    val id: String,
    val name: String,
)
