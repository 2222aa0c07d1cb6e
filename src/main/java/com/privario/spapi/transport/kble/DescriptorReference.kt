/*
 * Identifies one descriptor by its service, characteristic and descriptor UUIDs.
 */
package com.privario.spapi.transport.kble

import java.util.UUID

internal data class DescriptorReference(
    val serviceUuid: UUID,
    val characteristicUuid: UUID,
    val descriptorUuid: UUID
)
