/*
 * Runs the given next action at once, on the calling thread.
 */
package com.privario.nucleussmart.welcome.screen

internal object NextActionInvoker : (() -> Unit) -> Unit {

    override fun invoke(function: () -> Unit) = function()
}
