/*
 * Shows and edits settings for paired sound processors and the implant as the View half of an MVP
 * pair, whose presenter pushes device state in through the on…Updated callbacks. User edits flow
 * the other way: listeners wired in onViewCreated forward each change or click to a presenter
 * update method. The laterality field, set by onLateralityChanged, decides whether per-side
 * controls are read from left/right or from the single value, and which titles appear, so
 * callbacks arriving before it are read as unilateral. onSyncChanged enables or disables the
 * editable rows and cancels any open choice dialog when sync is lost.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.core.ui.fragment.ProgressFragment
import com.privario.nucleussmart.core.util.showBluetoothRequest
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.nucleussmart.settings.model.ProcessorButtonValue
import com.privario.nucleussmart.settings.model.ProcessorLightValue
import com.privario.nucleussmart.settings.model.ProcessorTapControlValue
import com.privario.nucleussmart.settings.screen.SettingsDeviceSettings
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.nucleussmart.settings.util.setIsServiceConnected
import com.privario.nucleussmart.sharedresources.R as sharedResources
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.spapi.`val`.ProcessorTapControlVal

class SettingsDeviceSettingsFragment : BaseMvpPreferenceFragment<SettingsDeviceSettings.View, SettingsDeviceSettings.Presenter>(), SettingsDeviceSettings.View {

    companion object {
        /**
         * Stores the connected flag in the fragment arguments; onViewCreated reads it back through
         * isServiceConnected and hands it to presenter.setMode, so it survives fragment
         * recreation.
         */
        fun newInstance(connected: Boolean = true): SettingsDeviceSettingsFragment {
            return SettingsDeviceSettingsFragment().apply {
                arguments = Bundle().setIsServiceConnected(connected)
            }
        }
    }

    /**
     * Each getter looks its preference up by string-resource key on every access, so these are
     * usable only after onCreatePreferences has inflated the XML.
     */
    private val forgetProcessors: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_forget_processors)
    private val forgetHearingAid: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_forget_hearing_aid)
    private val pairedProcessors: Preference
        get() = findPreference(R.string.pref_key_paired_processors)
    private val processorButtons: TwoStatePreference
        get() = findPreferenceAs(R.string.pref_key_processor_lock_buttons)
    private val processorBeeps: TwoStatePreference
        get() = findPreferenceAs(R.string.pref_key_processor_beeps)
    private val processorLights: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_processor_lights)
    private val processorDoubleTapControl: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_processor_double_tap_control)
    private val processorSettingsNotice: Preference
        get() = findPreference(R.string.pref_key_processor_settings_notice)
    private val implantSettingsSection: Preference
        get() = findPreference(R.string.pref_key_implant_settings_section)
    private val implantFastCharge: TwoStatePreference
        get() = findPreferenceAs(R.string.pref_key_implant_fast_charge)

    /**
     * Starts as Unilateral until the presenter reports otherwise; isAllAvailable, getLeftOrOnly,
     * the double-tap title and the forget message all branch on it.
     */
    private var laterality: Laterality = Laterality.Companion.Unilateral()
    /**
     * Preselected row of the lights dialog, kept in step with the device by
     * onProcessorLightsUpdated.
     */
    private var currentProcessorLightPosition: Int = 0

    /**
     * Open dialogs are kept so onSyncChanged can cancel them; each is cleared once the user picks
     * an option.
     */
    private var processorLightsDialog: AlertDialog? = null
    private var processorDoubleTapControlDialog: AlertDialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_device_settings, rootKey)
    }

    /**
     * Navigation happens only inside the hide callback, after the progress fragment is gone; the
     * with block makes the navigation object the receiver for onSettingsStartPairing.
     */
    override fun onFinishForgetProcessors(countStreamingEnabled: Int) {
        ProgressFragment.hide(parentFragmentManager) {
            with(requireActivity().getNavigation()) { this@SettingsDeviceSettingsFragment.onSettingsStartPairing(countStreamingEnabled) }
        }
    }

    override fun onForgetHearingAidClick() {
        showForgetConfirmationDialog(sharedResources.string.settings_processor_forget_hearing_aid_confirm_message) {
            presenter.forgetHearingAid()
        }
    }

    override fun onForgetProcessorsClick() {
        // The when is exhaustive over the three laterality types, so a new type would fail to
        // compile here and in the other laterality switches.
        @StringRes val forgetMessage = when (laterality) {
            is Laterality.Bilateral -> sharedResources.string.settings_processor_forget_confirm_message_bilateral
            is Laterality.Unilateral -> sharedResources.string.settings_processor_forget_confirm_message_unilateral
            is Laterality.Bimodal -> sharedResources.string.settings_processor_forget_confirm_message_bimodal
        }
        // presenter.forgetHearingDevices runs only if the user confirms.
        showForgetConfirmationDialog(forgetMessage) {
            presenter.forgetHearingDevices()
        }
    }

    override fun onImplantFastChargeUpdated(isAvailable: Boolean, isEnabled: Boolean) {
        // The checked state is applied even when the section is hidden below.
        with(implantFastCharge) {
            setChecked(isEnabled)
        }

        implantSettingsSection.isVisible = isAvailable
    }

    override fun onLateralityChanged(laterality: Laterality) {
        this.laterality = laterality

        // Picks both titles at once as a Pair; bimodal uses the "forget all" title because a
        // separate forget-hearing-aid row is also shown.
        val (pairedTitleResId, forgetTitleResId) = when (laterality) {
            is Laterality.Bilateral -> {
                sharedResources.string.settings_processor_paired_title_bilateral to
                        sharedResources.string.settings_processor_forget_title_bilateral
            }
            is Laterality.Unilateral -> {
                sharedResources.string.settings_processor_paired_title_unilateral to
                        sharedResources.string.settings_processor_forget_title_unilateral
            }
            is Laterality.Bimodal -> {
                sharedResources.string.settings_processor_paired_title_bimodal to
                        sharedResources.string.settings_processor_forget_all_title_bimodal
            }
        }
        with(pairedProcessors) {
            title = getString(pairedTitleResId)
        }
        with(forgetProcessors) {
            title = getString(forgetTitleResId)
        }

        // The forget-hearing-aid row exists only for bimodal setups.
        forgetHearingAid.isVisible = laterality is Laterality.Bimodal
    }

    override fun onProcessorBeepsUpdated(control: Control<ProcessorBeepValue>) {
        val isEnabled = control.isEnabled()

        with(processorBeeps) {
            // Visible only when every relevant side is available: both sides for bilateral, the
            // single value otherwise; the checked state comes from the left or single value.
            isVisible = control.isAllAvailable()
            isChecked = isEnabled
        }
    }

    override fun onProcessorButtonsUpdated(control: Control<ProcessorButtonValue>, synced: Boolean) {
        val isLocked = control.isLocked()

        with(processorButtons) {
            // Unlike beeps, buttons show if any side is available, and the locked state is taken
            // from the first available side.
            isVisible = control.isAnyAvailable()
            isChecked = isLocked
        }

        // Double-tap control can be changed only while buttons are unlocked and settings are
        // synced; onSyncChanged does not touch this row, so this is where its enabled state is
        // set.
        processorDoubleTapControl.isEnabled = !isLocked && synced
    }

    override fun onProcessorDoubleTapControlUpdated(control: Control<ProcessorTapControlValue>) {
        // True only for bilateral setups where exactly one side is available; for example left
        // available and right not gives true, selecting the left-only mixed title.
        val differingAvailability = when (laterality) {
            is Laterality.Bilateral -> (control.left?.isAvailable == true) != (control.right?.isAvailable == true)
            else -> false
        }

        with(processorDoubleTapControl) {
            isVisible = control.isAnyAvailable()
            title = if (differingAvailability) {
                if (control.left?.isAvailable == true) {
                    getString(sharedResources.string.settings_processor_double_tap_control_mixed_title_left)
                } else {
                    getString(sharedResources.string.settings_processor_double_tap_control_mixed_title_right)
                }
            } else {
                getString(sharedResources.string.settings_processor_double_tap_control_title)
            }
            // Summary names the mode of the first available side, falling back to program control
            // when no side is available.
            summary = getDoubleTapControlName(control.getProcessorTapControl())
        }
    }

    override fun onProcessorLightsUpdated(control: Control<ProcessorLightValue>) {
        with(processorLights) {
            isVisible = control.isAllAvailable()

            // Index comes from the left or single value, defaulting to 0, and indexes the same
            // string array the lights dialog lists, so summary and dialog rows line up.
            val lightIndex = control.getLightIndex()
            summary = resources.getStringArray(sharedResources.array.settings_processor_lights)[lightIndex]

            currentProcessorLightPosition = lightIndex
        }
    }

    override fun onRequestBluetooth() {
        showBluetoothRequest()
    }

    override fun onShowForgetProcessorsProgress() {
        // Joins the two progress strings with a blank line between them.
        val message = getString(sharedResources.string.settings_processor_forget_progress_message) +
                "\n\n" +
                getString(sharedResources.string.hearing_aid_onboarding_connect_progress)
        ProgressFragment.show(parentFragmentManager, message)
    }

    override fun onShowProcessorDoubleTapControlPrompt(control: Control<ProcessorTapControlValue>) {
        // UNSUPPORTED_VALUE is dropped from the shown choices, while the preselection uses the
        // enum ordinal and the chosen row index is looked up in the full entries list.
        val options = ProcessorTapControlVal.Enum.entries
            .filter { it != ProcessorTapControlVal.Enum.UNSUPPORTED_VALUE }
            .map { getDoubleTapControlName(it) }
            .toTypedArray()

        val checked = control.getProcessorTapControl().ordinal

        processorDoubleTapControlDialog = AlertDialog.Builder(requireContext())
            .setCustomTitle(LayoutInflater.from(requireContext()).inflate(R.layout.view_select_processor_controls_title, null, false))
            .setSingleChoiceItems(options, checked) { dialogInterface, index ->
                val selectedOption = ProcessorTapControlVal.Enum.entries[index]
                // After sending the choice, the dialog is dismissed and its reference cleared so
                // onSyncChanged will not cancel a dialog that is already closed.
                presenter.updateProcessorDoubleTapControlValue(selectedOption)
                dialogInterface.dismiss()
                processorDoubleTapControlDialog = null
            }.show()
    }

    override fun onSyncChanged(synced: Boolean) {
        // The notice appears exactly while settings are not synced.
        processorSettingsNotice.isVisible = !synced

        processorButtons.isEnabled = synced
        processorBeeps.isEnabled = synced
        processorLights.isEnabled = synced
        implantFastCharge.isEnabled = synced

        // Losing sync closes any open choice dialog so no selection can be sent while unsynced.
        if (!synced) {
            processorLightsDialog?.cancel()
            processorLightsDialog = null

            processorDoubleTapControlDialog?.cancel()
            processorDoubleTapControlDialog = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In demo mode the forget rows are disabled and get no click listeners.
        if (requireActivity().isDemoMode) {
            // Disable forget buttons in demo mode
            forgetProcessors.isEnabled = false
            forgetHearingAid.isEnabled = false
        } else {
            forgetProcessors.setOnPreferenceClickListener {
                onForgetProcessorsClick()
                true
            }

            forgetHearingAid.setOnPreferenceClickListener {
                onForgetHearingAidClick()
                true
            }
        }

        // Returning true lets the switch show the new state at once; the cast relies on two-state
        // preferences reporting a Boolean value.
        processorButtons.setOnPreferenceChangeListener { _, newValue ->
            presenter.updateProcessorButtonLocked(newValue as Boolean)
            true
        }

        processorBeeps.setOnPreferenceChangeListener { _, newValue ->
            presenter.updateProcessorBeepEnabled(newValue as Boolean)
            true
        }

        // Lights open a local dialog, whereas the double-tap row below hands the click to the
        // presenter instead of opening one itself.
        processorLights.setOnPreferenceClickListener {
            changeProcessorLights()
            true
        }

        processorDoubleTapControl.setOnPreferenceClickListener {
            presenter.processDoubleTapControlSettingsItemClick()
            true
        }

        implantFastCharge.setOnPreferenceChangeListener { _, newValue ->
            presenter.updateImplantFastChargeControlValue(newValue as Boolean)
            true
        }

        // Called last, after every listener is registered, with the flag stored by newInstance.
        presenter.setMode(isServiceConnected())
    }

    /**
     * onForget runs only from the positive button; the negative button has no listener and just
     * closes the dialog.
     */
    private fun showForgetConfirmationDialog(@StringRes msgResId: Int, onForget: () -> Unit) {
        AlertDialog.Builder(requireActivity())
            .setMessage(msgResId)
            .setPositiveButton(sharedResources.string.settings_processor_forget_confirm_positive) { _, _ ->
                onForget()
            }
            .setNegativeButton(sharedResources.string.settings_processor_forget_confirm_negative, null)
            .show()
    }

    override fun createPresenter(): SettingsDeviceSettings.Presenter = getComponent().deviceSettingsPresenter()

    override fun showError(e: SettingsDeviceSettings.Error) {
        // Progress is dismissed for every error, but only a pairing-clear failure shows a dialog;
        // other errors pass silently.
        ProgressFragment.dismiss(parentFragmentManager)
        if (e is SettingsDeviceSettings.Error.ClearPairingFailed) {
            AlertDialog.Builder(requireActivity())
                .setTitle(sharedResources.string.settings_processor_forget_failed_title)
                .setMessage(sharedResources.string.settings_processor_forget_failed_message)
                .setNegativeButton(sharedResources.string.settings_processor_forget_failed_negative, null)
                .show()
        }
    }

    /**
     * Maps each tap mode to its label; UNSUPPORTED_VALUE yields an empty string.
     */
    private fun getDoubleTapControlName(doubleTapControl: ProcessorTapControlVal.Enum): String {
        return when (doubleTapControl) {
            ProcessorTapControlVal.Enum.PROGRAM_CONTROL -> getString(sharedResources.string.settings_processor_double_tap_control_programs)
            ProcessorTapControlVal.Enum.ACCESSORY_CONTROL -> getString(sharedResources.string.settings_processor_double_tap_control_audio_sources)
            ProcessorTapControlVal.Enum.UNSUPPORTED_VALUE -> ""
        }
    }

    /**
     * The dialog lists the lights string array, preselects currentProcessorLightPosition, and
     * sends the tapped index straight to the presenter as the light position.
     */
    private fun changeProcessorLights() {
        processorLightsDialog = AlertDialog.Builder(requireActivity())
            .setTitle(sharedResources.string.settings_processor_lights_prompt)
            .setSingleChoiceItems(
                sharedResources.array.settings_processor_lights,
                currentProcessorLightPosition
            ) { dialogInterface, index ->
                presenter.updateProcessorLightPosition(index)
                dialogInterface.dismiss()
                processorLightsDialog = null
            }
            .show()
    }

    /**
     * Returns the first value, in the order of control.values, whose isAvailable is true, or null
     * if none is.
     */
    private fun <V : ControlValue> getFirstAvailable(control: Control<V>): V? = control.values.firstOrNull { it.isAvailable }

    /**
     * Bilateral needs both left and right present and available; any other laterality checks only
     * the single value, so a missing value counts as unavailable.
     */
    private fun Control<out ControlValue>.isAllAvailable(): Boolean {
        return when (laterality) {
            is Laterality.Bilateral -> {
                values.left?.isAvailable == true && values.right?.isAvailable == true
            }
            else -> {
                only?.isAvailable == true
            }
        }
    }

    /**
     * True if any value in control.values is available; false when there are none.
     */
    private fun Control<out ControlValue>.isAnyAvailable(): Boolean = values.any { it.isAvailable }

    /**
     * False when no side is available, so the switch then shows unlocked.
     */
    private fun Control<ProcessorButtonValue>.isLocked(): Boolean {
        return getFirstAvailable(this)?.isLocked == true
    }

    /**
     * For bilateral, only the left side decides the beep state; a missing value reads as disabled.
     */
    private fun Control<ProcessorBeepValue>.isEnabled(): Boolean {
        return getLeftOrOnly()?.isEnabled ?: false
    }

    /**
     * Defaults to the first light option when the value is missing.
     */
    private fun Control<ProcessorLightValue>.getLightIndex(): Int =
        getLeftOrOnly()?.lightIndex ?: 0

    /**
     * Same first-available rule as the locked check, defaulting to program control.
     */
    private fun Control<ProcessorTapControlValue>.getProcessorTapControl(): ProcessorTapControlVal.Enum =
        getFirstAvailable(this)?.processorTapControl ?: ProcessorTapControlVal.Enum.PROGRAM_CONTROL

    /**
     * Bilateral reads the left value and ignores the right; every other laterality reads the
     * single value.
     */
    private fun <V : ControlValue> Control<V>.getLeftOrOnly(): V? {
        return when (laterality) {
            is Laterality.Bilateral -> {
                values.left
            }
            else -> {
                only
            }
        }
    }
}
