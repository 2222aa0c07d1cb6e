package com.privario.nucleussmart.settings.util

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceGroup

import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference

/**
 * Convenience method to retrieve the preference associated with a particular preference key.
 * @param key the string resource id of the preference key.
 */
operator fun PreferenceGroup.get(@StringRes key: Int): Preference {
    // Throws NullPointerException when no preference has this key, so use it only for keys in the
    // loaded hierarchy.
    return findPreference(context.getString(key))!!
}

inline fun <reified T : Preference> PreferenceGroup.getAs(@StringRes key: Int): T {
    // Also throws ClassCastException when the preference found is not a T.
    return findPreference<Preference>(context.getString(key))!! as T
}

inline fun <reified T> Preference.onChanged(crossinline callback: (Preference, T) -> Unit) {
    onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, o ->
        callback(preference, o as T)
        // Returning true accepts every new value, so it is always stored.
        true
    }
}

inline fun ClickabilityAdjustedPreference.onClick(crossinline callback: (Preference) -> Unit) {
    onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
        callback(preference)
        // True marks the click as handled.
        true
    }
}
