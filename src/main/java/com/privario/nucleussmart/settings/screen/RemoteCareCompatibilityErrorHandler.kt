package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

/**
 * Handles errors when observing for the remote care audio streaming compatibility
 */
internal object RemoteCareCompatibilityErrorHandler : (Throwable?) -> Unit {
    /**
     * Only logs: the error is not rethrown, and a null throwable is still logged.
     */
    override fun invoke(throwable: Throwable?) {
        SLog.e("Something went wrong while observing for the remote care audio streaming compatibility", throwable)
    }
}
