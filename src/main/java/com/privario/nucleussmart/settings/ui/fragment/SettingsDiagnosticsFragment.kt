/*
 * Shows a diagnostics settings screen with four entries: a name and an other-information entry
 * edited in text dialogs, a send entry, and a customer support link. Click listeners pass edits
 * and taps to the view model. A coroutine collects the view model's state while the view is
 * started, and from it sets summaries, enables sending, and shows the progress, error or sent
 * dialog. The view model is connected in onStart and disconnected in onStop. `providerFactory`
 * must be assigned in onAttach before `viewModel` is first read.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.ui.fragment.ProgressFragment
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.viewmodel.SendState
import com.privario.nucleussmart.settings.viewmodel.SettingsDiagnosticsViewModel
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.ui.fragment.BasePreferenceFragment
import kotlinx.coroutines.launch

class SettingsDiagnosticsFragment : BasePreferenceFragment() {

    /**
     * The delegate reads `providerFactory` on first access only, so that access must come after
     * onAttach has assigned it.
     */
    private val viewModel by viewModels<SettingsDiagnosticsViewModel> { providerFactory }

    /**
     * Shown as the summary of any entry whose text is blank; showDialog also compares a summary
     * with this text to decide whether to prefill the editor.
     */
    private val promptText: String by lazy {
        getString(SharedR.string.settings_diagnostics_prompt)
    }

    /**
     * These getters look up the preference on each access, so they work only after
     * onCreatePreferences has inflated the XML.
     */
    private val name: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_diagnostics_name)
    private val otherInformation: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_diagnostics_other_information)
    private val send: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_diagnostics_send)
    private val support: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_diagnostics_support)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, where the click listeners and the collector first touch
        // `viewModel`.
        providerFactory = getComponent(this).provideViewModelProviderFactory()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_diagnostics, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(name) {
            setOnPreferenceClickListener {
                onShowNamePrompt()
                return@setOnPreferenceClickListener true
            }
        }

        with(otherInformation) {
            setOnPreferenceClickListener {
                onShowOtherInformationPrompt()
                return@setOnPreferenceClickListener true
            }
        }

        with(send) {
            setOnPreferenceClickListener {
                viewModel.onSendDiagnosticsTapped()
                return@setOnPreferenceClickListener true
            }
        }

        with(support) {
            setOnPreferenceClickListener {
                onShowCustomerSupport(viewModel.customServiceUrl)
                return@setOnPreferenceClickListener true
            }
        }

        // repeatOnLifecycle stops collecting when the view lifecycle drops below STARTED and
        // starts again when it returns to STARTED.
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.state.collect { state ->
                        name.summary = state.name.ifBlank {
                            promptText
                        }
                        otherInformation.summary = state.otherInformation.ifBlank {
                            promptText
                        }
                        send.isEnabled = state.isSendEnabled
                        // Failed dismisses any progress and shows the no-connection dialog; Idle
                        // changes nothing.
                        when (state.sendState) {
                            is SendState.Failed -> showError()
                            SendState.Idle -> Unit
                            SendState.Sending -> onShowSendProgress()
                            SendState.Sent -> onFinishSend()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the list view can still be reached.
        listView.clearOnChildAttachStateChangeListeners()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with disconnect in onStop, so the view model is connected only while the fragment
        // is started.
        viewModel.connect()
    }

    override fun onStop() {
        super.onStop()
        viewModel.disconnect()
    }

    private fun onFinishSend() {
        // The sent dialog is built in the callback passed to hide; dismissing it calls
        // onAcknowledged.
        ProgressFragment.hide(parentFragmentManager) {
            AlertDialog.Builder(requireActivity())
                    .setTitle(SharedR.string.settings_diagnostics_sent_title)
                    .setMessage(SharedR.string.settings_diagnostics_sent_description)
                    .setPositiveButton(SharedR.string.settings_diagnostics_ok, null)
                    .setOnDismissListener { viewModel.onAcknowledged() }
                    .show()
        }
    }

    private fun onSetName(name: String) {
        // The summary updates at once, without waiting for the next state emission.
        this.name.summary = name.ifBlank { promptText }
        viewModel.onTextChanged(name)
    }

    private fun onSetOtherInformation(otherInformation: String) {
        this.otherInformation.summary = otherInformation.ifBlank { promptText }
        // The named argument routes the text to the other-information parameter instead of the
        // first, name, parameter.
        viewModel.onTextChanged(otherInformation = otherInformation)
    }

    private fun onShowCustomerSupport(url: String) {
        startSafeUriIntent(url)
    }

    private fun onShowNamePrompt() {
        showDialog(name, SharedR.string.settings_diagnostics_name, NAME_MAX_LENGTH)
    }

    private fun onShowOtherInformationPrompt() {
        showDialog(
            otherInformation,
            SharedR.string.settings_diagnostics_other_information_title,
            OTHER_INFO_MAX_LENGTH,
        )
    }

    private fun onShowSendProgress() {
        ProgressFragment.show(
            parentFragmentManager,
            getString(SharedR.string.settings_diagnostics_sending_progress),
        )
    }

    /**
     * Opens a text dialog for `pref`, capped at `inputMaxLength` characters, and on OK passes the
     * text to the setter that matches the preference.
     */
    private fun showDialog(pref: Preference, @StringRes titleResId: Int, inputMaxLength: Int) {
        val text = EditText(context).apply {
            // LengthFilter rejects characters past the limit; with NAME_MAX_LENGTH, a
            // 120-character paste keeps only the first 100.
            filters = arrayOf(InputFilter.LengthFilter(inputMaxLength))

            // A summary that equals the prompt means no value yet, so the editor opens empty; a
            // real entry typed exactly as the prompt text also opens empty.
            if (pref.summary != promptText) {
                setText(pref.summary)
            }

            // Selecting everything lets the first keystroke replace the prefilled text.
            selectAll()
        }

        // After show(), the soft input mode is set to always visible so the keyboard appears with
        // the dialog.
        AlertDialog.Builder(requireActivity())
            .setView(text)
            .setTitle(titleResId)
            .setPositiveButton(SharedR.string.settings_diagnostics_ok) { _, _ ->
                when (pref) {
                    // `when` compares `pref` with the preferences returned by the getters; any
                    // other preference falls through and OK does nothing.
                    name -> onSetName(text.text.toString())
                    otherInformation -> onSetOtherInformation(text.text.toString())
                }
            }
            .setNegativeButton(SharedR.string.settings_diagnostics_cancel, null)
            .show()
            .window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun showError() {
        // The progress shown for Sending is dismissed before the error dialog appears; dismissing
        // the error also calls onAcknowledged.
        ProgressFragment.dismiss(parentFragmentManager)
        AlertDialog.Builder(requireActivity())
            .setTitle(SharedR.string.settings_diagnostics_no_connection_title)
            .setMessage(SharedR.string.settings_diagnostics_no_connection_description)
            .setPositiveButton(SharedR.string.settings_diagnostics_ok, null)
            .setOnDismissListener { viewModel.onAcknowledged() }
            .show()
    }

    companion object {
        fun newInstance(): SettingsDiagnosticsFragment = SettingsDiagnosticsFragment()
        /**
         * These are the character caps handed to showDialog's LengthFilter: 100 for the name and
         * 10000 for other information.
         */
        private const val NAME_MAX_LENGTH = 100
        private const val OTHER_INFO_MAX_LENGTH = 10000
    }
}
