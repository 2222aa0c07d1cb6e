/*
 * Decides from a (status, shown) pair whether the soft obsolescence screen should open.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.manager.AtlasConfigurationManager

import java.util.Locale

internal object SoftObsolescenceScreenNeeded : (Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean>) -> Boolean {

    override fun invoke(pair: Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean>): Boolean {
        val (first, second) = pair

        // Only a SoftObsolescenceRequired status whose screen has not been shown qualifies, and
        // the result then rests on the message check for the device's default locale; a shown flag
        // of true, or any other status, returns false.
        if (!second && first is AtlasConfigurationManager.AppUpdateStatus.SoftObsolescenceRequired) {
            val messages = first.messages
            return messages.doesAValidMessageExistForLocaleOrDefault(Locale.getDefault())
        }

        return false
    }
}
