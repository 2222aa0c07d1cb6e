package com.privario.cdm

/**
 * Deserializes a [CDMSoundProcessorUsageMetricsChargerConnections] from a json data object.
 *
 * @param parseJson the json data object.
 *
 * @return the deserialized entity.
 */
internal object CDMSoundProcessorUsageMetricsChargerConnectionsFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsChargerConnections {


    /**
     * Each missing element yields a null count. The names here must stay equal to the Key
     * constants written by toJson.
     */
    override fun invoke(parseJson: Map<String, Any?>) = CDMSoundProcessorUsageMetricsChargerConnections(
        homeCharger = parseJson
            .tryLookupOptionalElement("homeCharger")
            ?.let { UInt.fromJson(it) },
        onTheGoCharger = parseJson
            .tryLookupOptionalElement("onTheGoCharger")
            ?.let { UInt.fromJson(it) }
    )

}
