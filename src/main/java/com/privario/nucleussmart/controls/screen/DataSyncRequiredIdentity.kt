/*
 * Identity function that returns the data sync required flag unchanged.
 */
package com.privario.nucleussmart.controls.screen

internal object DataSyncRequiredIdentity : (Boolean) -> Boolean {

    override fun invoke(required: Boolean): Boolean = required
}
