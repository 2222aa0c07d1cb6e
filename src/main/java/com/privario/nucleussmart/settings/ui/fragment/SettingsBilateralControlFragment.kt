/*
 * Shows one switch that turns bilateral split mode on and off. User changes go to a presenter from
 * the settings component, and the mode the presenter pushes back is shown on the switch. The
 * switch starts unchecked in onViewCreated and shows the real mode only once the presenter calls
 * onSplitModeEnabled.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.TwoStatePreference
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment

class SettingsBilateralControlFragment :
    BaseMvpPreferenceFragment<SettingsBilateralControl.View, SettingsBilateralControl.Presenter>(),
    SettingsBilateralControl.View {

    /**
     * Looks the preference up by key on every access instead of caching it.
     */
    private val bilateralControl get() = findPreferenceAs<TwoStatePreference>(R.string.pref_key_bilateral_separate)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_bilateral_control, rootKey)
    }

    /**
     * Setting isChecked from code does not call the change listener, so presenter updates do not
     * loop back into updateSplitMode.
     */
    override fun onSplitModeEnabled(split: Boolean) {
        bilateralControl.isChecked = split
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bilateralControl.apply {
            val isActive = false
            isChecked = isActive
            onPreferenceChangeListener =
                OnPreferenceChangeListener { _, newValue: Any? ->
                    newValue as Boolean

                    // A TwoStatePreference reports its new state as a Boolean, and the cast above
                    // smart-casts newValue for this call.
                    presenter.updateSplitMode(newValue)
                    // Returning true to allow the user's choice to be saved.
                    return@OnPreferenceChangeListener true
                }
        }
    }

    override fun createPresenter(): SettingsBilateralControl.Presenter =
        getComponent().settingsBilateralControlPresenter()

    companion object {
        fun newInstance(): SettingsBilateralControlFragment = SettingsBilateralControlFragment()
    }
}
