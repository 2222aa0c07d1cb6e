/*
 * Sets the contract for an SDK event listener that can attach, detach and be closed.
 */
package com.privario.lego.haapi.gn

interface GnEventHandler : AutoCloseable {

    fun register()

    fun unregister()

    fun handleEvent(event: String?)

    fun log(message: String?)
}
