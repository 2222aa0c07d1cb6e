/*
 * Builds charging alarms from a parsed JSON map, decoding the home and on-the-go charger entries
 * independently as alarm types.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsChargingAlarmsFromJsonStrict : Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsChargingAlarms> {
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarms {
        // When the lookup yields null the let is skipped and the field stays null; otherwise the
        // nested map goes to the alarm types' fromJson.
        val homeCharger = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsChargingAlarms.Key.HOME_CHARGER)?.let { CDMSoundProcessorUsageMetricsChargingAlarmTypes.fromJson(it) }

        val onTheGoCharger = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsChargingAlarms.Key.ON_THE_GO_CHARGER)?.let { CDMSoundProcessorUsageMetricsChargingAlarmTypes.fromJson(it) }

        return CDMSoundProcessorUsageMetricsChargingAlarms(
            homeCharger = homeCharger,
            onTheGoCharger = onTheGoCharger
        )
    }
}
