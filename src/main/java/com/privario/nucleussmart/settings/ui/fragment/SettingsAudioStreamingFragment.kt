/*
 * Renders the audio streaming settings screen as preference rows for the left and right sides,
 * driven by a presenter that pushes state through the View callbacks. The presenter comes from the
 * dependency component and gets a mode taken from the service-connected flag in the fragment
 * arguments. The fragment inflates the preference XML, wires clicks on the streaming state and
 * system sounds rows back to the presenter, and redraws rows by toggling their visibility, title,
 * summary, icon and selectability. Presenter requests for setup, a URL or a system settings screen
 * are turned into navigation calls or intents. Annotated string resources get partly underlined or
 * bold and coloured through two extension functions.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.Annotation
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.preference.Preference

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.RemoteCareAudioStreamingCompatibility
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.ui.preference.ExtendedPreference
import com.privario.nucleussmart.settings.ui.preference.ExtendedPreferenceCategory
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.nucleussmart.settings.util.setIsServiceConnected
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.AshaState.Incompatible
import com.privario.sabretooth.model.AshaState.StreamingState
import com.privario.sabretooth.model.AshaState.StreamingState.Active
import com.privario.sabretooth.model.AshaState.StreamingState.BondedAndNotSetUp
import com.privario.sabretooth.model.AshaState.StreamingState.Inactive
import com.privario.sabretooth.model.AshaState.StreamingState.NotSetUp
import com.privario.sabretooth.model.AshaState.StreamingState.NotStreamingToSp
import com.privario.sabretooth.model.AshaState.StreamingState.SpDisconnected
import com.privario.sabretooth.model.AshaState.StreamingState.Unknown
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.sabretooth.util.createSpannedStringWithIcon
import com.privario.sabretooth.util.getStreamingSettingsDrawable
import com.privario.nucleussmart.sharedresources.util.getColoredLocusName

/**
 * Serves as the MVP view for its own presenter, so every View callback below runs on this fragment
 * and looks up preferences from the screen inflated in onCreatePreferences.
 */
class SettingsAudioStreamingFragment : BaseMvpPreferenceFragment<SettingsAudioStreaming.View,
    SettingsAudioStreaming.Presenter>(), SettingsAudioStreaming.View {


    companion object {

        /**
         * Stores the connected flag in the arguments bundle; createPresenter reads it back through
         * isServiceConnected, so instances built without this factory give the presenter whatever
         * that getter returns for missing arguments.
         */
        fun newInstance(connected: Boolean): SettingsAudioStreamingFragment =
            SettingsAudioStreamingFragment().apply {
                arguments = Bundle().setIsServiceConnected(connected)
            }

        /**
         * The annotation value marking the 'Learn more' part of a string resource that gets underlined.
         */
        private const val LEARN_MORE_SNIPPET = "learn_more"

        /**
         * The annotation value marking the part of a string resource that gets bold and coloured.
         */
        private const val PAINTABLE_SNIPPET_NAME = "bold_coloured"

        /**
         * Added to each system settings intent below so the settings screen starts as a new task.
         */
        private const val INTENT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * The presenter's mode is set before it is returned, so any later call into it already sees
     * the connected flag from the arguments.
     */
    override fun createPresenter(): SettingsAudioStreaming.Presenter =
        getComponent().settingsAudioStreamingPresenter().also {
            it.setMode(isServiceConnected())
        }

    /**
     * Every key lookup in this class resolves against this XML; a key missing from it makes the
     * requireNotNull or cast lookups throw.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_audio_streaming, rootKey)
    }

    /**
     * Listeners are attached here, after the preferences exist, and are not attached again on
     * later state updates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once for each side; showDemoModeState can later clear the streaming state click
        // listener, and only a new view creation sets it again.
        Locus.values.forEach { locus ->
            getStreamingStatePreference(locus).setOnPreferenceClickListener {
                // Returning true marks the click as handled, so the preference does not apply its
                // own default click behaviour.
                presenter.processAshaStateClick(locus)
                true
            }
            // The side header shows the side name in its own colour; showAshaState decides whether
            // that header is visible.
            getLocusNameTitlePreference(locus).title = getColoredLocusName(locus)
        }

        // System sounds clicks go to the presenter, which may ask for the sound or accessibility
        // settings screen.
        getSystemSoundsState().onPreferenceClickListener = Preference.OnPreferenceClickListener {
            presenter.processSystemSoundsClick()
            true
        }
    }

    //region View Implementation
    override fun onAshaStateChanged(
        state: BiPair<AshaState>
    ) = Locus.values.forEach { showAshaState(it, state.get(it), hasMultiple = true, onBothSide = false) }

    /**
     * One state describes both sides, so it is drawn only in the LEFT group with "both" wording
     * and no side header, and the RIGHT group is hidden.
     */
    override fun onAshaStateChangedBoth(state: AshaState) {
        showAshaState(Locus.LEFT, state, hasMultiple = false, onBothSide = true)
        showGroup(Locus.RIGHT, false)
    }

    /**
     * Same layout as the both-sides case, but the demo flag routes rendering to showDemoModeState,
     * whatever the state subtype.
     */
    override fun onAshaStateChangedDemo(state: AshaState) {
        showAshaState(Locus.LEFT, state, hasMultiple = false, onBothSide = true, isDemoMode = true)
        showGroup(Locus.RIGHT, false)
    }

    /**
     * Only one side has a state: that side's group is drawn with "one" wording and the opposite
     * side's group is hidden.
     */
    override fun onAshaStateChanged(state: AshaState, locus: Locus) {
        showAshaState(locus, state, hasMultiple = false, onBothSide = false)
        showGroup(locus.opposite, false)
    }

    /**
     * The presenter flag controls visibility of both system sounds rows, while their enabled state
     * follows demo mode only: in demo mode the rows stay visible but cannot be used.
     */
    override fun onSystemSoundsEnabled(enabled: Boolean) {
        val demoMode = isDemoMode
        // update state - disabled when in demo mode to prevent changes
        updateSystemSoundsState(getSystemSoundsState(), enabled, !demoMode)

        // The extra info row follows exactly the same visibility and enabled rules as the state
        // row.
        updateSystemSoundsState(getSystemSoundsExtraInfo(), enabled, !demoMode)
    }

    /**
     * Setup navigation is delegated to the navigation object from the context, passing this
     * fragment and the side the user picked, which may be null.
     */
    override fun onShowAudioStreamingSetup(selectedLocus: Locus?) = with(requireContext().getNavigation()) {
        this@SettingsAudioStreamingFragment.onSettingsStartAshaSetup(selectedLocus) }

    /**
     * Opens the presenter's URL through the shared helper that starts a URI intent.
     */
    override fun onShowIncompatibleLearnMore(url: String) = startSafeUriIntent(url)

    /**
     * Each of the three system settings screens is opened the same way: a settings action, the
     * new-task flag, then startSafeIntent.
     */
    override fun onShowSoundSettings() {
        Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(INTENT_FLAGS).run {
            startSafeIntent(this)
        }
    }

    override fun onShowAccessibilitySettings() {
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(INTENT_FLAGS).run {
            startSafeIntent(this)
        }
    }

    override fun onShowBluetoothSettings() {
        Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(INTENT_FLAGS).run {
            startSafeIntent(this)
        }
    }

    /**
     * The category shows when at least one entry has a known state; an empty list or all UNKNOWN
     * entries hide it.
     */
    override fun onRemoteCareAudioStreamingCompatibilityChange(
        compatibilities: List<RemoteCareAudioStreamingCompatibility>
    ) {

        val shouldShowCategory = compatibilities.any {
            it.state != RemoteCareAudioStreamingCompatibility.State.UNKNOWN
        }

        setRemoteCareAudioStreamingCompatibilityCategory(shouldShowCategory)

        // Each entry updates its own row; subtypes other than RemoteAssist and RemoteCheck are
        // ignored.
        compatibilities.forEach { compatibility ->
            when (compatibility) {
                is RemoteCareAudioStreamingCompatibility.RemoteAssist -> onRemoteAssistAudioStreamingCompatibilityChange(
                    compatibility.state)

                is RemoteCareAudioStreamingCompatibility.RemoteCheck -> onRemoteCheckAudioStreamingCompatibilityChange(
                    compatibility.state)

                else -> Unit
            }
        }
    }
    //endregion

    //region Display Helper

    private fun showAshaState(
        locus: Locus,
        state: AshaState,
        hasMultiple: Boolean,
        onBothSide: Boolean,
        isDemoMode: Boolean = false
    ) {
        // Makes the header, state and extra info rows visible first; the branches below then hide
        // the rows they do not use.
        showGroup(locus, true)
        // The side header appears only when both sides are listed separately, for example LEFT and
        // RIGHT each with their own state.
        getLocusNameTitlePreference(locus).isVisible = hasMultiple

        // The remote care category title colour is set again on every state update.
        with(getRemoteCarePreferenceCategory()) {
            titleColor = SharedR.color.settings_regulatory_item
        }

        when {
            // Demo mode is checked first, so in demo the state type only picks the demo text.
            isDemoMode -> showDemoModeState(state, locus)
            state is Incompatible -> showIncompatibleState(state, locus, onBothSide)
            // An AshaState that is neither Incompatible nor StreamingState leaves the group
            // visible with its previous content.
            state is StreamingState -> showStreamingState(state, locus, onBothSide)
        }
    }

    /**
     * Picks a summary and whether the row is clickable: only the OS-related incompatibilities get
     * the underlined demo text and a click.
     */
    private fun showDemoModeState(state: AshaState, locus: Locus) {
        val (summary, showUrl) = when (state) {
            // IncompatibleFirmware is not listed here, so in demo it falls into the else branch
            // and shows the demo-true text.
            Incompatible.IncompatibleOs,
            Incompatible.IncompatibleOsAndFirmware -> {

                val demoFalse =
                    getText(SharedR.string.settings_audio_streaming_compatibility_demo_false)

                // The underlined learn-more part marks the row as a link; the true flag keeps it
                // selectable below.
                demoFalse.underlineText() to true
            }

            else -> getString(SharedR.string.settings_audio_streaming_compatibility_demo_true) to false
        }

        getStreamingStatePreference(locus).apply {
            isVisible = true
            title = null
            setSummary(summary)

            icon = null
            // Non-selectable rows do not react to clicks, and the listener is also removed below
            // when there is no link.
            isSelectable = showUrl

            // Remove the click listener if it shouldn't be clickable
            if (!showUrl) {
                onPreferenceClickListener = null
            }
        }

        // Demo mode never uses the extra info row.
        getStreamingStateExtraInfoPreference(locus).isVisible = false
    }

    /**
     * Shows or hides all three rows for one side together.
     */
    private fun showGroup(locus: Locus, asVisible: Boolean) {
        getLocusNameTitlePreference(locus).isVisible = asVisible
        getStreamingStatePreference(locus).isVisible = asVisible
        getStreamingStateExtraInfoPreference(locus).isVisible = asVisible
    }

    /**
     * The multiple flag is the callers' onBothSide value; it only changes the firmware wording.
     */
    private fun showIncompatibleState(
        state: Incompatible,
        locus: Locus,
        multiple: Boolean
    ) {
        val summary = when (state) {

            Incompatible.IncompatibleOs -> {
                SharedR.string.settings_audio_streaming_incompatibility_os
            }

            Incompatible.IncompatibleFirmware -> {
                // With both sides in one group the text refers to both devices, otherwise to a
                // single one.
                if (multiple) {
                    SharedR.string.settings_audio_streaming_incompatibility_firmware_both
                } else {
                    SharedR.string.settings_audio_streaming_incompatibility_firmware_one
                }
            }

            Incompatible.IncompatibleOsAndFirmware -> {
                SharedR.string.settings_audio_streaming_incompatibility_os_and_firmware
            }
        }

        getStreamingStatePreference(locus).apply {
            isVisible = true
            title = null
            // The learn-more part of the chosen text is underlined to show that the row opens more
            // information.
            setSummary(getText(summary).underlineText())

            icon = null

            // Stays selectable so the click listener from onViewCreated passes the click to the
            // presenter.
            isSelectable = true
        }

        // Incompatible states use only the state row.
        getStreamingStateExtraInfoPreference(locus).isVisible = false
    }

    private fun showStreamingState(
        state: StreamingState,
        locus: Locus,
        onBothSide: Boolean
    ) {
        val streamingStatePreference = getStreamingStatePreference(locus)
        // The same row objects are reused across updates, so the extra info row is reset each
        // time; otherwise a title set by SpDisconnected would stay under a later state.
        val extraInfoPreference = getStreamingStateExtraInfoPreference(locus).also {
            // Clear title, click listener and clickability of the extra info
            it.title = null

            it.onPreferenceClickListener = null
            // The info icon is the default; SpDisconnected keeps it while using the row as the
            // main message.
            it.setIcon(R.drawable.ic_streaming_info)
            it.isSelectable = false
        }

        when (state) {

            is Active -> {
                // onBothSide picks both the summary and the extra info text, as matching "both" or
                // "one" resources.
                val (summaryId, extraInfo) = when {
                    onBothSide -> SharedR.string.settings_audio_streaming_streaming_active_summary_both to SharedR.string.settings_audio_streaming_streaming_active_extra_info_both
                    else -> SharedR.string.settings_audio_streaming_streaming_active_summary_one to SharedR.string.settings_audio_streaming_streaming_active_extra_info_one
                }

                streamingStatePreference.apply {
                    title = getString(SharedR.string.settings_audio_streaming_streaming_active_title)

                    // The streaming drawable is inserted into the summary text next to the words,
                    // not only shown as the row icon.
                    val icon = requireContext().getStreamingSettingsDrawable()

                    summary = createSpannedStringWithIcon(requireContext(), summaryId, icon)
                    setIcon(R.drawable.ic_streaming_active)
                }

                // Extra info stays visible here because showGroup made it visible before this
                // method ran.
                extraInfoPreference.setSummary(extraInfo)
            }

            is Inactive -> streamingStatePreference.apply {
                // Inactive shows only the state row; its summary wording depends on onBothSide.
                setTitle(SharedR.string.settings_audio_streaming_streaming_inactive_title)
                val summary = when {
                    onBothSide -> SharedR.string.settings_audio_streaming_streaming_inactive_summary_both
                    else -> SharedR.string.settings_audio_streaming_streaming_inactive_summary_one
                }

                setSummary(summary)
                setIcon(R.drawable.ic_streaming_inactive)
                // Hidden after showGroup made it visible, so only the title and summary remain.
                extraInfoPreference.isVisible = false
            }

            is NotSetUp -> {
                streamingStatePreference.apply {
                    setTitle(SharedR.string.settings_audio_streaming_streaming_not_setup_title)
                    setSummary(SharedR.string.settings_audio_streaming_streaming_not_setup_summary)
                    setIcon(R.drawable.ic_streaming_not_set_up)
                    // Not set up gives the same text for one or both sides, so onBothSide is not
                    // read here.
                    extraInfoPreference.isVisible = false
                }
            }

            is BondedAndNotSetUp -> {
                // The title is the same in both cases; only the summary depends on onBothSide.
                val titles = when (onBothSide) {
                    true -> SharedR.string.settings_audio_streaming_streaming_not_setup_title to SharedR.string.settings_audio_streaming_not_working_summary_both
                    else -> SharedR.string.settings_audio_streaming_streaming_not_setup_title to SharedR.string.settings_audio_streaming_not_working_summary_one
                }

                streamingStatePreference.apply {
                    setTitle(titles.first)
                    val summary = getText(titles.second)
                    setSummary(summary)
                    // Uses the shared exclamation icon, unlike the other states, which use this
                    // module's drawables.
                    setIcon(SharedR.drawable.ic_streaming_exclamation)
                    // getText keeps any styling spans from the resource in the extra info summary.
                    extraInfoPreference.setSummary(
                        getText(SharedR.string.settings_audio_streaming_not_working_extra_info))
                }
            }

            is NotStreamingToSp -> {
                // Title, summary and extra info are chosen together so the wording always matches
                // one or both sides.
                val resources = when (onBothSide) {
                    true -> Triple(
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_title_both,
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_summary_both,
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_extra_info_both
                    )
                    else -> Triple(
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_title_one,
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_summary_one,
                        SharedR.string.settings_audio_streaming_streaming_not_streaming_to_sp_extra_info_one
                    )
                }

                streamingStatePreference.apply {
                    setTitle(resources.first)
                    val summary = getText(resources.second)
                    // The annotated part of the summary is made bold and coloured; without the
                    // annotation the text is shown plain and an issue is logged.
                    val styledText = summary.styleText()
                    setSummary(styledText)
                    setIcon(R.drawable.ic_streaming_not_streaming)
                    extraInfoPreference.setSummary(resources.third)
                }
            }

            is SpDisconnected -> {
                // Only the extra info is shown, with the disconnected title and summary
                streamingStatePreference.apply {
                    // The state row is hidden, so the extra info row, with its info icon, is the
                    // only row for this side.
                    isVisible = false
                }

                // The title and summary pair goes to the extra info row, not the state row.
                val pair = when (onBothSide) {
                    true -> {
                        SharedR.string.settings_audio_streaming_streaming_disconnected_title_both to SharedR.string.settings_audio_streaming_streaming_disconnected_summary_both
                    }

                    else -> {
                        SharedR.string.settings_audio_streaming_streaming_disconnected_title_one to SharedR.string.settings_audio_streaming_streaming_disconnected_summary_one
                    }
                }

                // Sets the title that the reset at the top of this method clears on the next
                // update.
                extraInfoPreference.apply {
                    setTitle(pair.first)
                    setSummary(pair.second)
                }
            }

            is Unknown -> showGroup(locus, false)

            else -> Unit
        }
    }

    /**
     * The Remote Assist row shows for either known state and is hidden only when the state is
     * UNKNOWN.
     */
    private fun onRemoteAssistAudioStreamingCompatibilityChange(
        compatibility: RemoteCareAudioStreamingCompatibility.State
    ) = when (compatibility) {
        RemoteCareAudioStreamingCompatibility.State.SUPPORTS_AUDIO_STREAMING,
        RemoteCareAudioStreamingCompatibility.State.DOES_NOT_SUPPORT_AUDIO_STREAMING -> {
            setRemoteAssistAudioStreamingCompatibility(true)
        }
        RemoteCareAudioStreamingCompatibility.State.UNKNOWN -> {
            setRemoteAssistAudioStreamingCompatibility(false)
        }
    }

    private fun setRemoteAssistAudioStreamingCompatibility(visible: Boolean) {
        getRemoteAssistCompatibilityPreference().isVisible = visible
    }

    /**
     * Called before the per-entry updates, so an UNKNOWN-only list hides the whole category, rows
     * included.
     */
    private fun setRemoteCareAudioStreamingCompatibilityCategory(visible: Boolean) {
        getRemoteCarePreferenceCategory().isVisible = visible
    }

    /**
     * Remote Check has a separate message and icon for supported and unsupported streaming, and is
     * hidden when UNKNOWN.
     */
    private fun onRemoteCheckAudioStreamingCompatibilityChange(
        compatibility: RemoteCareAudioStreamingCompatibility.State
    ) = when (compatibility) {
        RemoteCareAudioStreamingCompatibility.State.SUPPORTS_AUDIO_STREAMING -> {
            showRemoteCheckHearingTestCompatible()
        }
        RemoteCareAudioStreamingCompatibility.State.UNKNOWN -> {
            hideRemoteCheckAudioStreamingCompatibility()
        }
        RemoteCareAudioStreamingCompatibility.State.DOES_NOT_SUPPORT_AUDIO_STREAMING -> {
            showRemoteCheckHearingTestIncompatible()
        }
    }

    /**
     * Besides hiding the row, selectability is set back to true, the reverse of what
     * setRemoteCheckCompatibilityMessage sets.
     */
    private fun hideRemoteCheckAudioStreamingCompatibility() {
        getRemoteCheckCompatibilityPreference().let { pref ->
            pref.isVisible = false
            pref.isSelectable = true
        }
    }

    /**
     * Supported streaming shows the active streaming icon with the compatible-with-all-activities
     * text.
     */
    private fun showRemoteCheckHearingTestCompatible() {
        setRemoteCheckCompatibilityMessage(R.drawable.ic_streaming_active,
            SharedR.string.settings_audio_streaming_remote_check_compatible_with_all_activities_description)
    }

    /**
     * Unsupported streaming shows the cancel icon with the not-compatible-with-hearing-tests text.
     */
    private fun showRemoteCheckHearingTestIncompatible() {
        setRemoteCheckCompatibilityMessage(R.drawable.ic_baseline_cancel,
            SharedR.string.settings_audio_streaming_remote_check_not_compatible_with_hearing_tests_description)
    }

    /**
     * Shows the row as plain information: visible, not selectable, with the given text and icon.
     */
    private fun setRemoteCheckCompatibilityMessage(
        @DrawableRes icon: Int,
        @StringRes message: Int
    ) {
        getRemoteCheckCompatibilityPreference().let { preference ->
            preference.isVisible = true // show preference
            preference.isSelectable = false
            preference.setSummary(message)
            preference.setIcon(icon)
        }
    }

    //endregion

    //region Extensions

    private fun getLocusNameTitlePreference(
        locus: Locus
    ): Preference {
        // Maps a side to its header key; the when covers LEFT and RIGHT, so a new Locus value
        // would have to be added here.
        val key = when (locus) {
            Locus.LEFT -> R.string.pref_key_processor_info_group_left
            Locus.RIGHT -> R.string.pref_key_processor_info_group_right
        }

        // Throws IllegalArgumentException when the key is not in the inflated XML.
        return requireNotNull(findPreference(key))
    }

    private fun getStreamingStatePreference(
        locus: Locus
    ): ClickabilityAdjustedPreference {
        // Each side has its own streaming state row key.
        val key = when (locus) {
            Locus.LEFT -> R.string.pref_key_audio_streaming_streaming_state_left
            Locus.RIGHT -> R.string.pref_key_audio_streaming_streaming_state_right
        }

        // Returns the row typed as ClickabilityAdjustedPreference, the type the click handling
        // above works with.
        return findPreferenceAs(key)
    }

    private fun getStreamingStateExtraInfoPreference(
        locus: Locus
    ): Preference {
        // Each side has its own extra info row key.
        val key = when (locus) {
            Locus.LEFT -> R.string.pref_key_audio_streaming_streaming_extra_info_left
            Locus.RIGHT -> R.string.pref_key_audio_streaming_streaming_extra_info_right
        }

        // Throws when the key is not in the inflated XML.
        return requireNotNull(findPreference(key))
    }

    /**
     * Typed lookup of the system sounds state row that onViewCreated attaches the click listener
     * to.
     */
    private fun getSystemSoundsState(): ClickabilityAdjustedPreference =
        findPreferenceAs(R.string.pref_key_audio_streaming_system_sounds_state)

    /**
     * The extra info row under system sounds, updated together with the state row.
     */
    private fun getSystemSoundsExtraInfo(): Preference =
        requireNotNull(findPreference(R.string.pref_key_audio_streaming_system_sounds_extra_info))


    /**
     * The cast throws if the preference is missing or not an ExtendedPreferenceCategory; the code
     * needs that type for titleColor.
     */
    private fun getRemoteCarePreferenceCategory() =
        findPreference(R.string.pref_key_audio_streaming_remote_care_compatibility_category) as ExtendedPreferenceCategory

    /**
     * The cast throws if the key is missing or maps to another preference type.
     */
    private fun getRemoteAssistCompatibilityPreference() : ExtendedPreference =
        findPreference(R.string.pref_key_remote_assist_compatibility) as ExtendedPreference

    /**
     * Same cast rule as above, for the Remote Check row.
     */
    private fun getRemoteCheckCompatibilityPreference() =
        findPreference(R.string.pref_key_remote_check_compatibility) as ExtendedPreference


    /**
     * The second argument sets visibility and the third sets enabled; onSystemSoundsEnabled passes
     * the presenter flag as the second.
     */
    private fun updateSystemSoundsState(preference: Preference, visible: Boolean, enabled: Boolean) {
        with (preference) {
            isVisible = visible
            isEnabled = enabled
        }
    }

    /**
     * Styles a "not streaming" string.
     *
     * This method looks for an annotation with the key with value [PAINTABLE_SNIPPET_NAME].
     * The string must be surrounded with such annotation in order to properly style this string.
     *
     * For example if the String contains: `<annotation key="name" value="bold_coloured">` the
     * span on that is made bold and painted in the streaming icon color.
     *
     * @return the [CharSequence] with the annotation found, if annotation was not found it
     * will return the provided [CharSequence] as is while reporting an issue.
     */
    private fun CharSequence.styleText() : CharSequence {
        // The annotations in a string resource are spans, so copying into a SpannableString keeps
        // them and lets new spans be added.
        val builder = SpannableString(this)

        // Only an annotation with key "name" and the paintable value counts; other annotations in
        // the same string are ignored.
        val tag = builder.getSpans(0, builder.length, Annotation::class.java).firstOrNull {
            it.key == "name" && it.value == PAINTABLE_SNIPPET_NAME
        }

        // Report an issue if annotation was not found in the string
        if (tag == null) {
            SLog.issue("Annotation",
                "Changing foreground color.",
                "Annotation was not found in %s",
                this)
            // The returned copy has no added spans, so the text shows without bold or colour.
            return builder
        }

        // The styled range is exactly the annotated range: if the annotation covers characters 10
        // to 20, only those get bold and colour.
        val start = builder.getSpanStart(tag)
        val end = builder.getSpanEnd(tag)

        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)

        // The colour is resolved from the current context each call, so it follows that context's
        // resources.
        val primaryColor = ContextCompat.getColor(requireContext(), SharedR.color.settings_streaming_icon)
        builder.setSpan(ForegroundColorSpan(primaryColor),
            start,
            end,
            0)

        return builder
    }

    /**
     * Underlines the [learn_more][LEARN_MORE_SNIPPET] from the given text if the annotation
     * is found within the text.
     *
     * @return the [CharSequence] with the annotation found, if annotation was not found it
     * will return the provided [CharSequence] as is while reporting an issue.
     */
    private fun CharSequence.underlineText(): CharSequence {
        // Works like styleText: the copy keeps the resource annotations so the learn-more range
        // can be found.
        val builder = SpannableString(this)

        val tag = builder.getSpans(0, builder.length, Annotation::class.java).firstOrNull {
            // Only an annotation with key "name" and the learn-more value is used.
            it.key == "name" && it.value == LEARN_MORE_SNIPPET
        }

        // Report an issue if annotation was not found in the string
        if (tag == null) {
            SLog.issue("Annotation",
                "Underlining learn more.",
                "Annotation was not found in %s",
                this)

            // Without the annotation the text comes back without any underline, and the issue is
            // logged with the text.
            return builder
        }

        val start = builder.getSpanStart(tag)
        val end = builder.getSpanEnd(tag)

        // Only the annotated range is underlined: for text ending in an annotated "Learn more",
        // just those words get the line.
        builder.setSpan(UnderlineSpan(), start, end, 0)

        return builder
    }

    //endregion
}
