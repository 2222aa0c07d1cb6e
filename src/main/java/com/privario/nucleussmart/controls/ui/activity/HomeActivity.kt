package com.privario.nucleussmart.controls.ui.activity

import com.privario.nucleussmart.controls.ui.fragment.RestartSoundProcessorDialogFragment
import com.privario.nucleussmart.controls.ui.fragment.notification.BaseNotificationDialogFragment

@Suppress("NOTHING_TO_INLINE")
inline fun RestartSoundProcessorDialogFragment.isShowing(): Boolean = isDismissed.not()

/**
 * True only for a non-null receiver that the predicate accepts; the predicate never sees null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T?.notNullAndTrue(predicate: (T) -> Boolean): Boolean =
        this != null && predicate(this)

@Suppress("NOTHING_TO_INLINE")
inline fun BaseNotificationDialogFragment<*, *>.isShowing(): Boolean =
        isDismissed.not()
