/*
 * Shows the progress of a firmware update for one or both sides (Locus LEFT/RIGHT) on a preference
 * screen inflated from XML, as a passive view driven by its presenter. The preference getters look
 * rows up by key on every access. onViewCreated hides the optional rows and routes their clicks to
 * the presenter. It then hands the connection flag from the arguments to presenter.setMode, which
 * must come last because the presenter then calls back the view methods. Those methods mostly
 * rewrite the title and summary of the single updateState row or update one side's progress row.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import com.privario.nucleussmart.core.ui.activity.FirmwareReleaseNotesActivity
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.ui.preference.ExtendedPreference
import com.privario.nucleussmart.settings.ui.preference.WfuProgressPreference
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.nucleussmart.settings.util.setIsServiceConnected
import com.privario.nucleussmart.sharedresources.util.getLocusText
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.sabretooth.util.getLocusValue
import java.util.concurrent.TimeUnit
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.R as SabretoothR

class SettingsFirmwareUpdateFragment : BaseMvpPreferenceFragment<SettingsFirmwareUpdate.View, SettingsFirmwareUpdate.Presenter>(),
    SettingsFirmwareUpdate.View {

    /**
     * Each of these getters runs a fresh key lookup rather than caching the row, so they only work
     * once onCreatePreferences has inflated the hierarchy.
     */
    private val giveConsent: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_give_consent)

    private val preparingUpdate: ExtendedPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_preparing_update)

    private val learnMore: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_learn_more)

    private val updatePreparationSummary: Preference
        get() = findPreference(R.string.pref_key_wfu_update_preparation_summary)

    private val progressLeft: WfuProgressPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_progress_left)

    private val progressRight: WfuProgressPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_progress_right)

    private val updateState: Preference
        get() = findPreference(R.string.pref_key_wfu_update_state)

    companion object {

        // Remaining time, in whole seconds, at which getLeftTime stops showing seconds and starts
        // showing minutes.
        private const val SECONDS_UNIT_THRESHOLD = 55

        // The flag is stored in the fragment arguments so that it is restored with the fragment;
        // onViewCreated reads it back through isServiceConnected().
        fun newInstance(connected: Boolean = true) =
            SettingsFirmwareUpdateFragment().apply {
                arguments = Bundle().setIsServiceConnected(connected)
            }
    }

    /**
     * Any locus other than LEFT maps to the right-hand progress row.
     */
    private fun getProgress(locus: Locus) =
        if (locus == Locus.LEFT) progressLeft else progressRight

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_firmware_update, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All optional rows start hidden, and the presenter reveals them through the visibility
        // callbacks below.
        giveConsent.apply {
            isVisible = false
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                presenter.giveConsent()
                // Returning true marks the click as handled, so the preference does no default
                // handling of its own.
                return@OnPreferenceClickListener true
            }
        }

        updatePreparationSummary.isVisible = false

        learnMore.apply {
            isVisible = false
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                presenter.learnMore()
                return@OnPreferenceClickListener true
            }
        }

        // Both progress rows are hidden here, even in unilateral mode; onChangeProgressVisibility
        // decides later which rows appear.
        for (locus in Locus.values) {
            getProgress(locus).isVisible = false
        }

        // Called after the rows are hidden and wired, so that any callbacks the presenter makes at
        // once are not overwritten by the defaults above.
        presenter.setMode(isServiceConnected())
    }


    override fun setCheckingState(isUnilateral: Boolean) {
        updateState.apply {
            setTitle(
                if (isUnilateral) {
                    SharedR.string.settings_wfu_state_checking_unilateral
                } else {
                    SharedR.string.settings_wfu_state_checking_both
                }
            )
            // Clears any summary left over from an earlier state, such as an availability or
            // disconnection message.
            summary = null
        }
    }

    override fun onFirmwareEstimatedTimeCalculating(locus: Locus) {
        getProgress(locus).setProgress(title = getText(SharedR.string.settings_wfu_progress_calculating))
    }

    override fun onFirmwareEstimatedTimeChanged(locus: Locus, estimatedTimeLeft: Long) {
        getProgress(locus).setProgress(title = getLeftTime(estimatedTimeLeft))
    }

    // Switches to whole minutes (rounded up) once the remaining time gets close to a minute
    private fun getLeftTime(millis: Long): String {
        // toSeconds truncates, so 54999 ms gives 54 and stays in seconds, while 55000 ms gives 55
        // and switches to minutes.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()
        return if (seconds >= SECONDS_UNIT_THRESHOLD) {
            // toMinutes also truncates before adding one. For example, 55000 ms gives 0 + 1 = 1
            // minute, 90000 ms gives 1 + 1 = 2, and an exact 120000 ms gives 2 + 1 = 3.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis).toInt() + 1
            // The count is passed both as the plural selector and as the format argument, so the
            // wording agrees with the number shown.
            getResources().getQuantityString(SharedR.plurals.settings_wfu_minutes_left, minutes, minutes)
        } else {
            getResources().getQuantityString(SharedR.plurals.settings_wfu_seconds_left, seconds, seconds)
        }
    }

    override fun onFirmwareProgressStateChanged(locus: Locus, progress: Float) {
        getProgress(locus).setProgress(progress)
    }

    override fun onUpgradeAborted(locus: Locus) {
        getProgress(locus).setProgress(title = getText(SharedR.string.settings_wfu_progress_restarting))
    }

    override fun onChangeProgressVisibility(
        locus: Locus,
        visible: Boolean,
        isUnilateral: Boolean
    ) {
        getProgress(locus).apply {
            isVisible = visible
            // In unilateral mode no side is given to the row; only in bilateral mode is it
            // labelled with its locus.
            setLabelLocus(if (isUnilateral) null else locus)
        }
    }

    /**
     * The three public overloads differ only in which summary onUpdateAvailable picks: single
     * device, one named side, or both sides.
     */
    override fun onFirmwareUpdateAvailable(isStreaming: Boolean) {
        onUpdateAvailable(false, null, isStreaming)
    }

    override fun onFirmwareUpdateAvailable(isStreaming: Boolean, locus: Locus) {
        onUpdateAvailable(false, locus, isStreaming)
    }

    override fun onFirmwareUpdateAvailableBoth(isStreaming: Boolean) {
        onUpdateAvailable(true, null, isStreaming)
    }

    private fun onUpdateAvailable(both: Boolean, locus: Locus?, isStreaming: Boolean) {
        // The availability message lives in the summary alone, so the previous title is cleared.
        updateState.title = null

        var summary = when {
            both -> getText(SharedR.string.settings_wfu_firmware_available_bilateral_both)
            locus != null -> {
                // If getLocusText yields null for the side-specific text, the generic unilateral
                // text is used instead.
                getLocusText(locus, getLocusValue(locus,
                    SharedR.string.settings_wfu_firmware_available_bilateral_left,
                    SharedR.string.settings_wfu_firmware_available_bilateral_right
                )) ?: getText(SharedR.string.settings_wfu_firmware_available_unilateral)
            }
            else -> getText(SharedR.string.settings_wfu_firmware_available_unilateral)
        }!!

        if (isStreaming) {
            // When streaming is active, the chosen text is inserted as the argument of the warning
            // string instead of being shown alone.
            summary = getString(SharedR.string.settings_wfu_firmware_available_with_warning, summary)
        }
        updateState.summary = summary
    }

    override fun onFirmwareUpdateNotAvailable() {
        updateState.apply {
            setTitle(SharedR.string.settings_wfu_state_up_to_date_unilateral)
            summary = null
        }
    }

    override fun onFirmwareUpdateNotAvailable(locus: Locus) {
        updateState.apply {
            // Each side has its own string resource, and getLocusValue chooses the left or right
            // one before getLocusText resolves it.
            title = getLocusText(locus, getLocusValue(locus,
                SharedR.string.settings_wfu_state_up_to_date_bilateral_left,
                SharedR.string.settings_wfu_state_up_to_date_bilateral_right))
            summary = null
        }
    }

    override fun onFirmwareUpdateNotAvailableBoth() {
        updateState.apply {
            setTitle(SharedR.string.settings_wfu_state_up_to_date_bilateral_both)
            summary = null
        }
    }

    override fun onWaitingForReboot() {
        onWaitingForReboot(
            getText(SharedR.string.settings_wfu_waiting_for_reboot_unilateral_title),
            getText(SharedR.string.settings_wfu_waiting_for_reboot_unilateral_summary)
        )
    }

    override fun onWaitingForReboot(locus: Locus) {
        onWaitingForReboot(
            getLocusText(locus, getLocusValue(locus,
                SharedR.string.settings_wfu_waiting_for_reboot_bilateral_left_title,
                SharedR.string.settings_wfu_waiting_for_reboot_bilateral_right_title
            )),
            getLocusText(locus, getLocusValue(locus,
                SharedR.string.settings_wfu_waiting_for_reboot_bilateral_left_summary,
                SharedR.string.settings_wfu_waiting_for_reboot_bilateral_right_summary
            )))
    }

    override fun onWaitingForRebootBoth() {
        onWaitingForReboot(
            getText(SharedR.string.settings_wfu_waiting_for_reboot_bilateral_both_title),
            getText(SharedR.string.settings_wfu_waiting_for_reboot_bilateral_both_summary)
        )
    }

    /**
     * Entering the reboot wait hides the preparation row, so only updateState describes the
     * current step.
     */
    private fun onWaitingForReboot(newTitle: CharSequence, newSummary: CharSequence) {
        updatePreparationSummary.isVisible = false

        updateState.apply {
            title = newTitle
            summary = newSummary
        }
    }

    /**
     * With Bluetooth off, the same BLE-off summary is shown as in the single-device case below;
     * only the title differs.
     */
    override fun onProcessorsDisconnectedBoth(isBleOn: Boolean) {
        updateState.apply {
            setTitle(SharedR.string.settings_wfu_disconnected_bilateral_both_title)
            setSummary(if (isBleOn) {
                SharedR.string.settings_wfu_disconnected_bilateral_both_summary
            } else SharedR.string.settings_wfu_disconnected_ble_off_summary)
        }
    }

    override fun onProcessorDisconnected(isBleOn: Boolean) {
        updateState.apply {
            setTitle(SharedR.string.settings_wfu_disconnected_unilateral_title)
            setSummary(if (isBleOn) {
                SharedR.string.settings_wfu_disconnected_unilateral_summary
            } else SharedR.string.settings_wfu_disconnected_ble_off_summary)
        }
    }

    override fun onPreparingUpdateVisibilityChanged(visible: Boolean) {
        with(preparingUpdate) {
            isVisible = visible

            // The spinner is made lazily, the first time the row is shown. The null check stops a
            // second instance being created on later shows, and the widget stays attached while
            // the row is hidden.
            if (visible && widgetView == null) {
                widgetView = with(ProgressBar(requireActivity())) {
                    // A ColorStateList with one empty state set matches every state, so the yellow
                    // tint applies whatever state the bar is in.
                    indeterminateTintList = ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(ResourcesCompat.getColor(
                            resources,
                            SabretoothR.color.privario_yellow,
                            requireContext().theme)
                        )
                    )
                    // The spinner is excluded from accessibility, so screen readers describe only
                    // the row's own text.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // with returns its last expression, so the configured ProgressBar itself
                    // becomes the widget view.
                    this
                }
            }
        }
    }

    override fun onGiveConsentVisibilityChanged(visible: Boolean) {
        giveConsent.isVisible = visible
    }

    /**
     * The consent summary is chosen separately from its visibility, so the presenter can set the
     * one-device or both-devices wording before or after showing the row.
     */
    override fun onSetGiveConsentSummary() {
        giveConsent.summary = getText(SharedR.string.settings_wfu_agree_to_update_summary_one)
    }

    override fun onSetGiveConsentSummaryBoth() {
        giveConsent.summary = getText(SharedR.string.settings_wfu_agree_to_update_summary_both)
    }

    /**
     * All three overloads share onUpdating; they differ only in whether the text names no side,
     * one side or both sides.
     */
    override fun onShowPreparationSummary() {
        onUpdating(getText(SharedR.string.settings_wfu_update_preparation_unilateral_summary))
    }

    override fun onShowPreparationSummary(locus: Locus) {
        onUpdating(getLocusText(locus, getLocusValue(locus,
            SharedR.string.settings_wfu_update_preparation_bilateral_left_summary,
            SharedR.string.settings_wfu_update_preparation_bilateral_right_summary
        )))
    }

    override fun onShowPreparationSummaryBoth() {
        onUpdating(getText(SharedR.string.settings_wfu_update_preparation_bilateral_both_summary))
    }

    /**
     * Makes the preparation row visible and shows only the given text, as the title is cleared.
     */
    private fun onUpdating(summaryText: CharSequence) {
        updatePreparationSummary.apply {
            isVisible = true
            title = null
            summary = summaryText
        }
    }

    override fun onHidePreparationSummary() {
        updatePreparationSummary.isVisible = false
    }

    override fun onLearnMore() {
        // Opens the release notes screen in a separate activity; the fragment keeps no state about
        // it.
        requireActivity().let { FirmwareReleaseNotesActivity.start(it, false) }
    }

    override fun onLearnMoreVisibilityChanged(visible: Boolean) {
        learnMore.isVisible = visible
    }

    /**
     * The presenter is taken from the settings DI component; the base class asks for it through
     * this factory method.
     */
    override fun createPresenter() = getComponent(this).settingsFirmwareUpdatePresenter()
}
