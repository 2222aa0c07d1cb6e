/*
 * Decides from a status and already-shown pair whether the soft obsolescence screen should appear.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.manager.AtlasConfigurationManager
import kotlin.Pair
import java.util.Locale

internal object SoftObsolescenceShouldShow :
    (Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean>) -> Boolean {

    override fun invoke(pair: Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean>): Boolean {
        val appUpdateStatus = pair.first
        val hasScreenBeenShown = pair.second

        return when {
            // For example, (SoftObsolescenceRequired, true) gives false.
            // (SoftObsolescenceRequired, false) gives true only if a valid message exists for the
            // default locale, or as a default.
            hasScreenBeenShown || appUpdateStatus !is AtlasConfigurationManager.AppUpdateStatus.SoftObsolescenceRequired -> false
            else -> appUpdateStatus.messages.doesAValidMessageExistForLocaleOrDefault(Locale.getDefault())
        }
    }
}
