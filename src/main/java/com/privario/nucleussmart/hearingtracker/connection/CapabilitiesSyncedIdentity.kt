/*
 * Passes the given Boolean through unchanged, as a reusable function object.
 */
package com.privario.nucleussmart.hearingtracker.connection

internal object CapabilitiesSyncedIdentity : (Boolean) -> Boolean {

    override fun invoke(input: Boolean) = input
}
