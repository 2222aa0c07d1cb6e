/*
 * Identifies, by user id and name, the user who gave a consent.
 */
package com.privario.nsapi.remotecheck

import java.util.UUID

data class ConsentGiver(
    val userId: UUID,
    val name: String
)
