package com.privario.clientremote.connection

import com.privario.analytics.properties.SoundProcessorManufacturerTypeProperty
import com.privario.sabretooth.model.BiPair

internal object ManufacturerPairMapper :  (Boolean, Boolean) -> BiPair.Nullable<SoundProcessorManufacturerTypeProperty> {

    private fun manufacturerFor(paired: Boolean): SoundProcessorManufacturerTypeProperty? =
        when(paired) {
            true -> SoundProcessorManufacturerTypeProperty.PRIVARIO
            false -> null
        }

    /**
     * Each side maps on its own: a paired side yields PRIVARIO and an unpaired side yields null,
     * so (true, false) gives (PRIVARIO, null).
     */
    override fun invoke(isLeftSpPaired: Boolean, isRightSpPaired: Boolean): BiPair.Nullable<SoundProcessorManufacturerTypeProperty> =
        BiPair.Nullable(
            manufacturerFor(isLeftSpPaired),
            manufacturerFor(isRightSpPaired)
        )

}
