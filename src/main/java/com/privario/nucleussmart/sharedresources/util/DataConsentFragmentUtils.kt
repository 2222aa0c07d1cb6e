/*
 * Picks one of two permissions-onboarding drawables from the sound processor model and shows it in
 * this ImageView.
 */
package com.privario.nucleussmart.sharedresources.util

import android.widget.ImageView

import com.privario.nucleussmart.sharedresources.R
import com.privario.spapi.model.SoundProcessor

fun ImageView.setPermissionsProcessorImage(model: SoundProcessor.Model) {
    // This when has no else branch, so a new Model value will not compile until it is mapped to an
    // icon here.
    val iconResourceId = when (model) {
        SoundProcessor.Model.CP1000, SoundProcessor.Model.CP1001,
        SoundProcessor.Model.CP1002, SoundProcessor.Model.CP1110 -> R.drawable.ic_onboarding_permissions_bte
        SoundProcessor.Model.CP1170, SoundProcessor.Model.CP1175,
        SoundProcessor.Model.CP1150 -> R.drawable.ic_onboarding_permissions_ote
    }

    setImageResource(iconResourceId)
}
