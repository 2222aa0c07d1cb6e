/*
 * Decides from three flags whether a foreground service is needed.
 */
package com.privario.nucleussmart.core.screen.notification

private object HasForegroundServiceCombiner : (Boolean, Boolean, Boolean) -> Boolean {
    /**
     * The first flag vetoes: (false, false, true) gives true, but (true, true, true) gives false.
     */
    override fun invoke(noForegroundNeeds: Boolean,
                        devicesAgents: Boolean,
                        backgroundScanEnabled: Boolean): Boolean =
            !noForegroundNeeds && (devicesAgents || backgroundScanEnabled)
}
