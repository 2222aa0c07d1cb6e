/*
 * Maps a WfuSpapiService to the Boolean stream that alarmsIsNonDismissible produces from its
 * connectors, as a reusable function object.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.nucleussmart.controls.util.alarmsIsNonDismissible
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.ObservableSource

internal object AlarmsNonDismissibleLookup : Function1<WfuSpapiService, ObservableSource<out Boolean>> {
    override fun invoke(it: WfuSpapiService) =
        it.connectors.alarmsIsNonDismissible()
}
