package com.privario.cdm

/**
 * Deserializes a [CDMSoundProcessorUsageMetricsBatteryTypes] from a json data object.
 *
 * @param parseJson the json data object.
 *
 * @return the deserialized entity.
 */
internal object CDMSoundProcessorUsageMetricsBatteryTypesFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsBatteryTypes {


    /**
     * An absent element leaves its count null instead of failing. The names must match Key so
     * toJson output parses back to an equal entity.
     */
    override fun invoke(parseJson: Map<String, Any?>) = CDMSoundProcessorUsageMetricsBatteryTypes(
        zincAir = parseJson
            .tryLookupOptionalElement("zincAir")
            ?.let { UInt.fromJson(it) },
        lithiumIonSmall = parseJson
            .tryLookupOptionalElement("lithiumIonSmall")
            ?.let { UInt.fromJson(it) },
        lithiumIonLarge = parseJson
            .tryLookupOptionalElement("lithiumIonLarge")
            ?.let { UInt.fromJson(it) },
        aaaBatteryPack = parseJson
            .tryLookupOptionalElement("aaaBatteryPack")
            ?.let { UInt.fromJson(it) }
    )

}
