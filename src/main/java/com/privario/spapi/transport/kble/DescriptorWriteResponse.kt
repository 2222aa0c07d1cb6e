/*
 * Pairs the reference of a written descriptor with that write's status code.
 */
package com.privario.spapi.transport.kble

internal data class DescriptorWriteResponse(
    val descriptorReference: DescriptorReference,
    val status: Int
)
