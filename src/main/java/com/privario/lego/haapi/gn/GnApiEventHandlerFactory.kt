/*
 * Lets GnApiEvents change how an event handler is built around a callback.
 */
package com.privario.lego.haapi.gn

interface GnApiEventHandlerFactory {

    fun create(handler: (event: String?) -> Unit): GnEventHandler
}
