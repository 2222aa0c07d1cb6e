/*
 * Maps a control's enabled flag to its alpha: 1 when enabled, 0.4 when disabled.
 */
package com.privario.nucleussmart.controls.ui.view.control

private const val DISABLED_CONTROL_ALPHA = 0.4f

internal fun getControlEnabledAlpha(isEnabled: Boolean) =
    when {
        isEnabled -> 1f
        else -> DISABLED_CONTROL_ALPHA
    }
