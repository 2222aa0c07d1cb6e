/*
 * Loads quick filter setups from the bundled "quick_filters.json" resource once, when the object
 * is built, and indexes them by key. Only setups whose environmentId equals some HaEnvironment id
 * plus one are kept. getQuickFiltersForProgram then picks the setups for one program's environment
 * and turns each key into an HaQuickAction through quickActionTypeFromKey. The map is filled only
 * in init and is only read afterwards.
 */
package com.privario.lego.haapi.simulated.data

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaQuickAction
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

internal class QuickFilterSetupDao {

    val gson: Gson = GsonBuilder().create()
    /**
     * Keyed by setup key, so a later setup in the JSON with the same key replaces an earlier one.
     */
    val quickFilterSetupsByKey = mutableMapOf<String, QuickFilterSetup>()

    init {
        // A missing resource, unreadable JSON or null result ends in the catch, where it is logged
        // instead of thrown, so construction still succeeds.
        try {
            val unparsedJson = gson.javaClass.classLoader.getResourceAsStream("quick_filters.json")
                ?.reader()
                ?.readText()
            // A TypeToken is used so Gson keeps the generic element type instead of building
            // untyped maps.
            val quickFilterSetups = gson.fromJson<List<QuickFilterSetup>>(
                unparsedJson,
                object : TypeToken<List<QuickFilterSetup>>() {}.type
            )

            // Setup environment ids are offset by one from HaEnvironment ids
            quickFilterSetups
                .filter { quickFilterSetup -> HaEnvironment.entries.any { it.id + 1 == quickFilterSetup.environmentId } }
                .forEach { quickFilterSetupsByKey[it.key] = it }
        } catch (e: Exception) {
            SLog.w("Exception while parsing quick filter setups: ", e)
        }
    }

    /**
     * Uses the same plus-one offset as init: a program whose environment id is 3 gets the setups
     * with environmentId 4.
     */
    fun getQuickFiltersForProgram(program: HaProgram): List<HaQuickAction> {
        return quickFilterSetupsByKey.values
            .filter { it.environmentId == program.environment.id + 1 }
            .mapNotNull { HaQuickAction(it.key.quickActionTypeFromKey() ?: return@mapNotNull null, false, it.key) }
    }
}

/**
 * Matches the whole key exactly and case-sensitively, with each listed key giving one type; any
 * other string gives null.
 */
internal fun String.quickActionTypeFromKey(): HaQuickAction.Type? {
    return when (this) {
        "SmartButtonTVMicromultimicTrebleBoost",
        "SmartButtonTcoilLoopTrebleBoost",
        "SmartButtonMusicTrebleBoost",
        "SmartButtonPhoneClipSmartphoneTrebleBoost",
        "SmartButtonDAITrebleBoost",
        "SmartButtonTcoilPhoneTrebleBoost" -> HaQuickAction.Type.TrebleBoost

        "SmartButtonLectureHearEveryone",
        "SmartButtonRestaurantHearEveryone",
        "SmartButtonUltraFocusHearEveryone" -> HaQuickAction.Type.HearEveryone

        "SmartButtonAllAroundNoiseFilter",
        "SmartButtonRestaurantNoiseFilter",
        "SmartButtonAcousticPhoneNoiseFilter",
        "SmartButtonUltraFocusNoiseFilter",
        "SmartButtonLectureNoiseFilter",
        "SmartButtonOutdoorNoiseFilter" -> HaQuickAction.Type.NoiseFilter

        "SmartButtonAllAroundSpeechClarity",
        "SmartButtonOutdoorSpeechClarity",
        "SmartButtonAcousticPhoneSpeechClarity",
        "SmartButtonUltraFocusSpeechClarity",
        "SmartButtonLectureSpeechClarity",
        "SmartButtonRestaurantSpeechClarity" -> HaQuickAction.Type.SpeechClarity

        "SmartButtonMusicBassBoost",
        "SmartButtonPhoneClipSmartphoneBassBoost",
        "SmartButtonDAIBassBoost",
        "SmartButtonTVMicromultimicBassBoost",
        "SmartButtonTcoilLoopBassBoost",
        "SmartButtonTcoilPhoneBassBoost" -> HaQuickAction.Type.BassBoost

        "SmartButtonLectureSpeechFocus",
        "SmartButtonRestaurantSpeechFocus",
        "SmartButtonUltraFocusSpeechFocus" -> HaQuickAction.Type.SpeechFocus

        else -> null
    }
}
