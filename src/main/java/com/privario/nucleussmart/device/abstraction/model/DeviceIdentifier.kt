/*
 * Wraps an identifier string; the empty companion lets extensions add invoke factories.
 */
package com.privario.nucleussmart.device.abstraction.model

@JvmInline
public value class DeviceIdentifier(public val value: String) {

    public companion object
}
