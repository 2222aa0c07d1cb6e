/*
 * Pairs an app update status with whether the screen was already shown, so both reach one check
 * together.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.manager.AtlasConfigurationManager
import kotlin.Pair

internal object AppUpdateStatusWithShownFlag :
    (AtlasConfigurationManager.AppUpdateStatus, Boolean) -> Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean> {

    override fun invoke(
        appUpdateStatus: AtlasConfigurationManager.AppUpdateStatus,
        hasScreenBeenShown: Boolean
    ): Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean> {
        // The status becomes first and the flag second, which is the order
        // SoftObsolescenceShouldShow reads them in.
        return appUpdateStatus to hasScreenBeenShown
    }
}
