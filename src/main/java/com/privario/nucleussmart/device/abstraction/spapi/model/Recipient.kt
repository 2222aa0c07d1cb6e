/*
 * Read-only value holding two UUIDs, first and last names, and a DateOfBirth.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import java.util.UUID

data class Recipient(
    val id: UUID,
    val privarioId: UUID,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: DateOfBirth,
)
