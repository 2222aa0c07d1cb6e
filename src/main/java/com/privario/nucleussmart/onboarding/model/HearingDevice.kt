/*
 * Models a detected hearing device: a hearing aid known by model name, a sound processor known by
 * model plus a PPT flag, or one of three Unknown singletons. The @Immutable marks tell Compose
 * that instances never change after creation.
 */
package com.privario.nucleussmart.onboarding.model

import androidx.compose.runtime.Immutable
import com.privario.spapi.model.SoundProcessor.Model

/**
 * A model representing a hearing device.
 */
@Immutable
sealed class HearingDevice {
    /**
     * As an expression, this `when` must cover every subtype to compile; the Unknown objects are
     * matched by equality because each is a single instance.
     */
    override fun toString(): String = when (this) {
        is SoundProcessor -> "SoundProcessor(model=$model, isPptRequired=$isPptRequired)"
        is HearingAid -> "HearingAid(modelName=$modelName)"
        Unknown.SoundProcessor -> "Unknown.SoundProcessor"
        Unknown.HearingAid -> "Unknown.HearingAid"
        Unknown.UnknownType -> "Unknown.UnknownType"
    }

    @Immutable
    data class HearingAid(val modelName: String) : HearingDevice()

    @Immutable
    sealed class Unknown : HearingDevice() {
        @Immutable
        object SoundProcessor : Unknown()
        @Immutable
        object HearingAid : Unknown()
        @Immutable
        object UnknownType : Unknown()
    }

    @Immutable
    data class SoundProcessor(val model: Model, val isPptRequired: Boolean) : HearingDevice()
}
