/*
 * Gives a UUID its own distinct type as an inline value class.
 */
package com.privario.nsapi

import java.util.UUID

@JvmInline
value class RecipientRootId(
    val value: UUID
)
