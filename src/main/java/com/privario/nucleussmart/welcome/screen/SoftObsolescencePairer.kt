/*
 * A combiner that packs the app update status and the has-the-screen-been-shown flag into a Pair,
 * in that order, for SoftObsolescenceScreenNeeded to unpack.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.manager.AtlasConfigurationManager

internal object SoftObsolescencePairer : (AtlasConfigurationManager.AppUpdateStatus, Boolean) -> Pair<AtlasConfigurationManager.AppUpdateStatus, Boolean> {

    override fun invoke(appUpdateStatus: AtlasConfigurationManager.AppUpdateStatus, hasScreenBeenShown: Boolean) = Pair(appUpdateStatus, hasScreenBeenShown)
}
