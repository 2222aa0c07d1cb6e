/*
 * Parses a CDMSoundProcessorUsageMetricsBLELinkDisconnections from a JSON map using the same eight
 * key names that toJson writes. Each element found is turned into a UInt by UInt.fromJson.
 */
package com.privario.cdm

import kotlin.UInt

internal object CDMSoundProcessorUsageMetricsBLELinkDisconnectionsFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsBLELinkDisconnections {
    /**
     * When a lookup returns null, the let is skipped and null is passed. Each key literal must
     * equal the matching Key constant's string exactly, or that field is never read.
     */
    override fun invoke(json: Map<String, Any?>) = CDMSoundProcessorUsageMetricsBLELinkDisconnections(

        localHostTermination = json.tryLookupOptionalElement("localHostTermination")?.let { UInt.fromJson(it) },

        remoteUserTermination = json.tryLookupOptionalElement("remoteUserTermination")?.let { UInt.fromJson(it) },

        pastInstantTermination = json.tryLookupOptionalElement("pastInstantTermination")?.let { UInt.fromJson(it) },

        supervisorTimeout = json.tryLookupOptionalElement("supervisorTimeout")?.let { UInt.fromJson(it) },

        lowPowerAcqTimeout = json.tryLookupOptionalElement("lowPowerAcqTimeout")?.let { UInt.fromJson(it) },

        decryptError = json.tryLookupOptionalElement("decryptError")?.let { UInt.fromJson(it) },

        lmpResponseTimeout = json.tryLookupOptionalElement("lmpResponseTimeout")?.let { UInt.fromJson(it) },

        unspecifiedError = json.tryLookupOptionalElement("unspecifiedError")?.let { UInt.fromJson(it) }

    )
}
