package com.privario.sabretooth.location

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import com.privario.sabretooth.service.base.location.LocationServicesStatus

/**
 * An interface for a delegate which is connected with location services.
 */
interface LocationServicesConnectedDelegate {

    /**
     * Nullable because a resolution may not exist for the current status, so callers must check
     * for it before launching it or showing the dialog.
     */
    val locationServicesErrorResolution: PendingIntent?

    val locationServicesStatus: LocationServicesStatus

    /**
     * Shows a dialog for resolving the location services error
     *
     * @param activity to show the dialog in
     * @param onClickListener that handles actions on the resulting error dialog
     */
    fun showLocationServicesErrorResolutionDialog(
        activity: Activity,
        onClickListener: (DialogInterface) -> Unit
    )
}
