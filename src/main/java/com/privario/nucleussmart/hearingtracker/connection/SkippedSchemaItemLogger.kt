/*
 * Logs the given item as a warning with a fixed skipped-item message.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

private object SkippedSchemaItemLogger : (String) -> Unit {
    override fun invoke(item: String) {
        SLog.w("SchemaJsonDeserializer skipped item: %s", item)
    }
}
