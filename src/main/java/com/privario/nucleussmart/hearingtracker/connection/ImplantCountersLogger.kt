/*
 * Logs at verbose level which locus had its implant counters read; the received bytes are ignored.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

internal class ImplantCountersLogger(
    private val provider: SmartImplantDataLogProvider
) : (ByteArray) -> Unit {
    override fun invoke(schema: ByteArray) {
        SLog.v("Implant counters read for %s", provider.locus)
    }
}
