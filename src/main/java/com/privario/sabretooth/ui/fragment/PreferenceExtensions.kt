package com.privario.sabretooth.ui.fragment

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup

interface PreferenceExtensions {

    /**
     * @return the [Preference] with [key] cast to [T]
     */
    fun <T : Preference> PreferenceGroup.findPreferenceAs(@StringRes key: Int): T {
        // Throws NullPointerException when no preference has this key. The cast is unchecked, so a
        // wrong T fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return findPreference<Preference>(context.getString(key))!! as T
    }

    /**
     * @return the [Preference] with [key] cast to [T]
     */
    context(fragment: PreferenceFragmentCompat)
    fun <T : Preference> findPreferenceAs(@StringRes key: Int): T {
        @Suppress("UNCHECKED_CAST")
        return findPreference(key) as T
    }

    /**
     * @return the [Preference] with [key]
     */
    fun PreferenceGroup.findPreference(@StringRes key: Int): Preference{
        return findPreferenceAs(key)
    }

    /**
     * @return the [Preference] with [key]
     */
    context(fragment: PreferenceFragmentCompat)
    /**
     * Resolves the key through the fragment's getString and throws NullPointerException if it is
     * absent.
     */
    fun findPreference(@StringRes key: Int): Preference {
        return fragment.findPreference<Preference>(fragment.getString(key))!!
    }
}
