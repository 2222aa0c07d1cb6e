/*
 * Builds the data sync settings page from XML and acts as the view for a presenter that drives it.
 * The presenter shows or hides the data sharing section, enables the sync preference and sets its
 * value, and supplies the URL to open when a learn-more item is tapped. User taps go the other
 * way, from click listeners to presenter calls. The sync preference is disabled in onViewCreated,
 * so it ignores taps until the presenter enables it.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceCategory
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.SettingsDataSync
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.ui.preference.DataSyncPreference
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.model.DataSyncValue
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.sabretooth.util.CompatUtils

class SettingsDataSyncFragment : BaseMvpPreferenceFragment<SettingsDataSync.View, SettingsDataSync.Presenter>(),
    SettingsDataSync.View {

    /**
     * Each of these getters looks its preference up by key on every access.
     */
    private val dataSharingInfoLearnMore get() = findPreferenceAs<ClickabilityAdjustedPreference>(R.string.pref_key_data_sharing_info_learn_more)
    private val dataSharingStatus get() = findPreferenceAs<PreferenceCategory>(R.string.pref_key_data_sharing_status)
    private val dataSync get() = findPreferenceAs<DataSyncPreference>(R.string.pref_key_data_sync)
    private val dataSyncLearnMore get() = findPreferenceAs<ClickabilityAdjustedPreference>(R.string.pref_key_data_sync_info)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_data_sync, rootKey)
    }

    /**
     * The status category and its learn-more item are shown or hidden together, so neither appears
     * without the other.
     */
    override fun onDataSharingStatusAvailable(isAvailable: Boolean) {
        dataSharingStatus.isVisible = isAvailable
        dataSharingInfoLearnMore.isVisible = isAvailable
    }

    override fun onDataSyncEnabledChange(enabled: Boolean) {
        dataSync.isEnabled = enabled
    }

    override fun onDataSyncValueChange(value: DataSyncValue) {
        dataSync.value = value
    }

    override fun onLearnMore(url: String) {
        startSafeUriIntent(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataSync.apply {
            // A click hands the current value to the presenter instead of changing it here. The
            // shown value changes only when the presenter calls onDataSyncValueChange. Returning
            // true marks the click as handled.
            setOnPreferenceClickListener {
                presenter.onDataSyncToggled(value)
                return@setOnPreferenceClickListener true
            }
            // Shall remain disabled until enabled via setter from the Presenter.
            isEnabled = false
        }

        dataSyncLearnMore.apply {
            // The summary is the info text, then a blank line, then an underlined learn-more
            // label. It is built as HTML so that the line breaks and the underline are rendered.
            summary = CompatUtils.makeSpannedFromHtml(
                getString(SharedR.string.settings_data_sync_learn_more_info) +
                        "<br/><br/><u>" +
                        getString(SharedR.string.settings_data_privacy_learn_more) +
                        "</u>"
            )
            setOnPreferenceClickListener {
                // Both learn-more items call the same presenter method, so only the presenter
                // decides what opens, through onLearnMore.
                presenter.learnMoreClicked()
                return@setOnPreferenceClickListener true
            }
        }

        dataSharingInfoLearnMore.apply {
            summary = CompatUtils.makeSpannedFromHtml(
                getString(SharedR.string.settings_data_sharing_info) +
                        "<br/><br/><u>" +
                        getString(SharedR.string.settings_data_privacy_learn_more) +
                        "</u>"
            )
            setOnPreferenceClickListener {
                presenter.learnMoreClicked()
                return@setOnPreferenceClickListener true
            }
        }
    }

    override fun createPresenter(): SettingsDataSync.Presenter =
        getComponent().settingsDataSyncPresenter()

    companion object {
        fun newInstance(): SettingsDataSyncFragment = SettingsDataSyncFragment()
    }
}
