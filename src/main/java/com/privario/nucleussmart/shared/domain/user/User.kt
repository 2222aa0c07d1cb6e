/*
 * Holds a user's identity: a required UUID and full name, with optional name parts.
 */
package com.privario.nucleussmart.shared.domain.user

import java.util.UUID

data class User(
    val privarioId: UUID,
    val familyName: String?,
    val givenName: String?,
    val preferredName: String?,
    val fullName: String
)
