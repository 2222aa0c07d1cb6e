/*
 * Reports a failure to reach the soft obsolescence screen as an issue under the SoftObsolescence
 * tag, with the throwable passed along.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog

internal object SoftObsolescenceErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SLog.issue(
            "SoftObsolescence",
            "Error resolving next screen",
            "Exception thrown while trying to navigate to the soft obsolescence screen.",
            e
        )
    }
}
