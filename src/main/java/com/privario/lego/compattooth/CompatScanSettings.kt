/*
 * Holds scan options: a scan mode that defaults to BALANCED, and a callback type that starts null
 * and can only be set inside this class.
 */
package com.privario.lego.compattooth

class CompatScanSettings constructor(
    val scanMode: ScanMode = ScanMode.BALANCED
) {
    var callbackType: CallbackType? = null
        private set

    enum class ScanMode { OPPORTUNISTIC, LOW_POWER, BALANCED, LOW_LATENCY }

    enum class CallbackType { ALL_MATCHES, FIRST_MATCH, MATCH_LOST, UNKNOWN }
}
