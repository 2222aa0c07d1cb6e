/*
 * Logs at verbose level which locus had its implant schema read; the schema bytes are not used.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

internal class ImplantSchemaLogger(private val provider: SmartImplantDataLogProvider) : (ByteArray) -> Unit {
    override fun invoke(schema: ByteArray) {
        SLog.v("Implant schema read for %s", provider.locus)
    }
}
