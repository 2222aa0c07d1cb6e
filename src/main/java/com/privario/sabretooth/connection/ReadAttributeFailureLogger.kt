/*
 * Logs a failed read of the attribute given at construction, passing the error along with the
 * attribute and the error's message.
 */
package com.privario.sabretooth.connection

import com.privario.common.util.SLog
import com.privario.spapi.attr.ReadableAttribute

private class ReadAttributeFailureLogger(private val attribute: ReadableAttribute<*>) :
    (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SLog.e("Failed to read attribute %s -> %s", error, attribute, error.message)
    }

}
