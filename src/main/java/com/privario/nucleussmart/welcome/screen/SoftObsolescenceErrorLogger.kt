/*
 * An error callback that reports a failure to navigate to the soft obsolescence screen through
 * SLog.issue, with a category, a title, a description and the throwable.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.common.util.SLog

internal object SoftObsolescenceErrorLogger : (Throwable)-> Unit {

    override fun invoke(e: Throwable) {
        SLog.issue("SoftObsolescence", "Error resolving next screen",
                "Exception thrown while trying to navigate to the soft obsolescence screen.", e)
    }
}
