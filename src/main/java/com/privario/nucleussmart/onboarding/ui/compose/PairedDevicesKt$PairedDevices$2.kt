/*
 * Declares a no-argument callback object whose invoke does nothing.
 */
package com.privario.nucleussmart.onboarding.ui.compose

internal object `PairedDevicesKt$PairedDevices$2` : Function0<Unit> {
    public override fun invoke() {
        // no-op
    }
}
