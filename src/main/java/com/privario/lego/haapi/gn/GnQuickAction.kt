package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaQuickAction

import welledex.sdk.QuickAction

/**
 * Factors an instance of [HaQuickAction] from the GN [QuickAction]
 * @param quickAction the GN Quick Action
 * @return the instance of [HaQuickAction]
 */
private fun factoryGnQuickAction(
    quickAction: QuickAction
): HaQuickAction? {

    // A null key returns null, and so does any key not listed, so new SDK keys are dropped until
    // added here. Many keys share one type: the Lecture, Outdoor and Restaurant noise filters all
    // become NoiseFilter.
    val type: HaQuickAction.Type = when (quickAction.key ?: return null) {
        "SmartButtonAcousticPhoneNoiseFilter" -> HaQuickAction.Type.NoiseFilter
        "SmartButtonAcousticPhoneSpeechClarity" -> HaQuickAction.Type.SpeechClarity
        "SmartButtonAllAroundNoiseFilter" -> HaQuickAction.Type.NoiseFilter
        "SmartButtonAllAroundSpeechClarity" -> HaQuickAction.Type.SpeechClarity
        "SmartButtonDAIBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonDAITrebleBoost" -> HaQuickAction.Type.TrebleBoost
        "SmartButtonLectureHearEveryone" -> HaQuickAction.Type.HearEveryone
        "SmartButtonLectureNoiseFilter" -> HaQuickAction.Type.NoiseFilter
        "SmartButtonLectureSpeechClarity" -> HaQuickAction.Type.SpeechClarity
        "SmartButtonLectureSpeechFocus" -> HaQuickAction.Type.SpeechFocus
        "SmartButtonMixinHearAll" -> HaQuickAction.Type.HearAll
        "SmartButtonMixinStreamingFocus" -> HaQuickAction.Type.StreamingFocus
        "SmartButtonMusicBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonMusicTrebleBoost" -> HaQuickAction.Type.TrebleBoost
        "SmartButtonOutdoorNoiseFilter" -> HaQuickAction.Type.NoiseFilter
        "SmartButtonOutdoorSpeechClarity" -> HaQuickAction.Type.SpeechClarity
        "SmartButtonPhoneClipSmartphoneBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonPhoneClipSmartphoneTrebleBoost" -> HaQuickAction.Type.TrebleBoost
        "SmartButtonRestaurantHearEveryone" -> HaQuickAction.Type.HearEveryone
        "SmartButtonRestaurantNoiseFilter" -> HaQuickAction.Type.NoiseFilter
        "SmartButtonRestaurantSpeechClarity" -> HaQuickAction.Type.SpeechClarity
        "SmartButtonRestaurantSpeechFocus" -> HaQuickAction.Type.SpeechFocus
        "SmartButtonTcoilLoopBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonTcoilLoopTrebleBoost" -> HaQuickAction.Type.TrebleBoost
        "SmartButtonTcoilPhoneBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonTcoilPhoneTrebleBoost" -> HaQuickAction.Type.TrebleBoost
        "SmartButtonTVMicromultimicBassBoost" -> HaQuickAction.Type.BassBoost
        "SmartButtonTVMicromultimicTrebleBoost" -> HaQuickAction.Type.TrebleBoost
        else -> return null
    }
    // The raw key is kept so that actions of the same type stay distinct, and isSelected mirrors the
    // SDK's selected flag.
    return HaQuickAction(type = type, isSelected = quickAction.selected, key = quickAction.key)
}

/**
 * Factors an instance of [HaQuickAction] from the GN [QuickAction]
 * @return the instance of [HaQuickAction]
 */
fun QuickAction.toHaQuickAction(): HaQuickAction?  =
    factoryGnQuickAction(this)
