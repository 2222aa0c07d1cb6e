/*
 * Adapts the SDK event listener to GnEventHandler: once registered with EventCentral, each SDK
 * event goes to the supplied callback, and SDK log messages go to SLog at FINEST.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import welledex.sdk.AbstractEventListener
import welledex.sdk.EventCentral
import java.util.logging.Level

internal class GnApiEventHandler(
    val handler: (event: String?) -> Unit
) : AbstractEventListener(), AutoCloseable, GnEventHandler {

    override fun handleEvent(event: String?) {
        handler(event)
    }

    override fun log(message: String?) {
        SLog.logWelleDex(Level.FINEST, message)
    }

    override fun register() {
        EventCentral.addListener(this)
    }

    override fun unregister() {
        EventCentral.removeListener(this)
    }

    /**
     * Closing only unregisters from EventCentral, so a use block detaches the listener.
     */
    override fun close() {
        unregister()
    }
}
