/*
 * Holds a nullable device configuration container and, when invoked, assigns it to the document;
 * passing null leaves the document with no configuration.
 */
package com.privario.sabretooth.data.disk

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.model.persist.ProcessorDocument

internal class DeviceConfigurationSetter(
    private val config: DeviceConfigurationContainer?
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.deviceConfiguration = config
    }
}
