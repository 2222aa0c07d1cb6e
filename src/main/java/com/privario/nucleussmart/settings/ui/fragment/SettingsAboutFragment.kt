package com.privario.nucleussmart.settings.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaBatteryType
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.nucleussmart.settings.model.ImplantType
import com.privario.nucleussmart.settings.screen.DeviceType
import com.privario.nucleussmart.settings.screen.SettingsAbout
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.ui.preference.ExtendedPreference
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.nucleussmart.settings.util.setIsServiceConnected
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.CompanyIdentifier
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.ProductType
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.FormatUtils
import com.privario.sabretooth.util.getLocusValue
import com.privario.sabretooth.util.spacingBetweenChars
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal

/**
 * View half of the SettingsAbout MVP pair: it renders whatever the presenter sends and forwards
 * every click to it.
 */
class SettingsAboutFragment : BaseMvpPreferenceFragment<SettingsAbout.View, SettingsAbout.Presenter>(),
        SettingsAbout.View {

    /**
     * Mirrors the last value passed to setPreferencesSelectable.
     */
    private var preferencesSelectable = true

    override fun createPresenter(): SettingsAbout.Presenter {
        // The presenter comes from the settings DI component found through this fragment.
        return getComponent(this).settingsAboutPresenter()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Every key looked up later must exist in this XML, because the lookups force-unwrap and
        // cast their results.
        setPreferencesFromResource(R.xml.preference_about, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In demo mode the diagnostics row is greyed out. It is set again each time the view is
        // created.
        diagnostics.isEnabled = !requireActivity().isDemoMode

        // Returning true marks the click as handled, so the preference's own default click
        // handling does not run.
        diagnostics.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                presenter.diagnostics()
                return true
            }
        }

        regulatory.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                presenter.regulatory()
                return true
            }
        }

        privacyPolicy.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                presenter.privacyPolicy()
                return true
            }
        }

        termsOfUse.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                presenter.termsOfUse()
                return true
            }
        }

        attributions.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                presenter.attributions()
                return true
            }
        }

        // Serial numbers and the mobile device entry are copied to the clipboard on click
        val clickablePreferences = sequenceOf<ClickabilityAdjustedPreference>(
                findPreferenceAs(R.string.pref_key_app_mobile_device)
        ) + Locus.values.flatMap { locus ->
            sequenceOf<ClickabilityAdjustedPreference>(
                    processorInfo(locus).findPreferenceAs(R.string.pref_key_processor_info_serial),
                    implantInfo(locus).findPreferenceAs(R.string.pref_key_implant_info_serial),
                    hearingAidInfo(locus).findPreferenceAs(R.string.pref_key_ha_info_serial),
            )
        }

        // Each collected row gets its own listener that copies that row's title and summary.
        clickablePreferences.forEach { preference ->
            preference.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    copyToClipboard(preference)
                    return true
                }
            })
        }

        // Passes the connection state to the presenter after all listeners are in place.
        // newInstance stores that state in the arguments, defaulting to true.
        presenter.setMode(isServiceConnected())
    }

    override fun onResume() {
        super.onResume()
        // Undoes the lock set in showSetting once the user returns from the opened screen.
        setPreferencesSelectable(true)
    }

    override fun onSetGroupTitles() {
        Locus.values.forEach { locus ->
            processorInfo(locus).title = getProcessorInfoGroupTitle(locus)
            implantInfo(locus).title = getImplantInfoGroupTitle(locus)
            hearingAidInfo(locus).title = getHearingAidInfoGroupTitle(locus)
        }
    }

    override fun onEnableFirmwareVersion() {
        Locus.values.forEach { locus ->
            val processorGroup = processorInfo(locus)
            (processorGroup.findPreference<Preference>(processorGroup.context.getString(R.string.pref_key_processor_info_firmware))!! as ClickabilityAdjustedPreference).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    presenter.processFirmwareVersionPressed(locus, DeviceType.PrivarioDevice.SoundProcessor)
                    return true
                }
            }
            // Same pattern for the implant firmware row, reporting SmartImplant as the device
            // type.
            implantInfo(locus).findPreferenceAs<ClickabilityAdjustedPreference>(R.string.pref_key_implant_info_firmware).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    presenter.processFirmwareVersionPressed(locus, DeviceType.PrivarioDevice.SmartImplant)
                    return true
                }
            }
            // Same pattern for the hearing aid firmware row, reporting HearingAid as the device
            // type.
            hearingAidInfo(locus).findPreferenceAs<ClickabilityAdjustedPreference>(R.string.pref_key_ha_info_firmware).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    presenter.processFirmwareVersionPressed(locus, DeviceType.HearingAid)
                    return true
                }
            }
        }
    }

    override fun onUpdateAppVersion(version: String) {
        findPreference(R.string.pref_key_app_version).summary = version
    }

    override fun onUpdateAppMobileDevice(mobileDevice: String?) {
        // A null device name falls back to a "not available" text.
        findPreference(R.string.pref_key_app_mobile_device).summary = mobileDevice
                ?: getString(SharedR.string.settings_about_app_mobile_device_not_available)
    }

    override fun onUpdateAppYear(year: Int) {
        findPreference(R.string.pref_key_app_copyright).summary =
                resources.getString(SharedR.string.settings_about_app_copyright, year.toString())
    }

    /**
     * The group is always shown. Model and type appear only for a supported implant, the
     * "unavailable" row only for an unsupported or null one, and firmware and serial only for a
     * supported SmartImplant. Example: a supported non-smart implant shows model and type and
     * hides the other three rows.
     */
    override fun onShowImplantInformation(information: ImplantInformationValue?, locus: Locus) {
        val prefGroup = implantInfo(locus)
        prefGroup.isVisible = true

        // A null `information` counts as unsupported, so the "unavailable" branch is taken.
        val isSupportedImplant = information?.isSupported == true
        val isSmartImplant = information is ImplantInformationValue.SmartImplant

        val implantModel = prefGroup.findPreference<Preference>(prefGroup.context.getString(R.string.pref_key_implant_info_model))!!
        implantModel.isVisible = isSupportedImplant
        val implantType = prefGroup.findPreference<Preference>(prefGroup.context.getString(R.string.pref_key_implant_info_type))!!
        implantType.isVisible = isSupportedImplant
        val implantUnavailable = prefGroup.findPreference<Preference>(prefGroup.context.getString(R.string.pref_key_implant_info_unavailable))!!
        implantUnavailable.isVisible = !isSupportedImplant
        val implantFirmware = prefGroup.findPreference<Preference>(prefGroup.context.getString(R.string.pref_key_implant_info_firmware))!!
        implantFirmware.isVisible = isSupportedImplant && isSmartImplant
        val implantSerial = prefGroup.findPreference<Preference>(prefGroup.context.getString(R.string.pref_key_implant_info_serial))!! as ExtendedPreference
        implantSerial.isVisible = isSupportedImplant && isSmartImplant

        if (isSupportedImplant) {
            implantModel.summary = information?.modelDescription
            implantType.summary = getString(getImplantTypeNameResId(information?.type))
            // For a non-smart implant this sets a null summary, but the row is already hidden.
            implantFirmware.summary = (information as? ImplantInformationValue.SmartImplant)?.firmwareVersion
            (information as? ImplantInformationValue.SmartImplant)?.serial.let { serial ->
                implantSerial.summary = serial
                // The accessibility description gets the serial passed through
                // spacingBetweenChars. A null serial leaves both the summary and the description
                // null.
                implantSerial.contentDescription = serial?.spacingBetweenChars()
            }

        } else {
            // Logs the implant type, or "<null>" when no information arrived.
            SLog.w("Implant information unavailable: %s", information?.type ?: "<null>")
            // An UnconfirmedImplant gets the coil-status text. Every other unsupported case,
            // including null, gets the generic text.
            implantUnavailable.summary = if (information is ImplantInformationValue.UnconfirmedImplant) {
                getString(SharedR.string.settings_about_implant_info_unavailable_coil_status_summary)
            } else {
                getString(SharedR.string.settings_about_implant_info_unavailable_summary)
            }
        }
    }

    override fun onUpdateDeviceInfo(deviceNumber: DeviceNumberVal, locus: Locus) {

        val model = deviceNumber.getDeviceModel()
        // The model text comes from getDeviceModel below and falls back to the "unknown" string
        // when the device is not recognised.
        setProcessorInfoGroupItemSummary(R.string.pref_key_processor_info_model, model, locus)

        // getDeviceSerial is an extension declared inside FormatUtils, so FormatUtils must be the
        // receiver for it to resolve.
        val serial = with(FormatUtils) { deviceNumber.getDeviceSerial() }
        // With no serial, the row shows the "unsupported" text and its accessibility description
        // is null, because the description is passed explicitly rather than taking its default.
        setInfoGroupItemSummaryAndAccessibility(
                processorInfo(locus),
                R.string.pref_key_processor_info_serial,
                serial ?: getString(SharedR.string.settings_about_processor_serial_unsupported_summary),
                serial?.spacingBetweenChars()
        )
    }

    override fun onUpdateFirmware(version: FirmwareVersionVal, locus: Locus) {
        setProcessorInfoGroupItemSummary(R.string.pref_key_processor_info_firmware, version.toFormattedString(), locus)
    }

    override fun onUpdateRecipientInfo(recipient: Recipient, locus: Locus) {
        // The name row is filled with the recipient's first and last names through a format
        // resource.
        setProcessorInfoGroupItemSummary(
                R.string.pref_key_processor_info_name,
                getString(SharedR.string.settings_about_processor_name_summary, recipient.firstName, recipient.lastName),
                locus
        )
    }

    override fun onCopiedToClipboard(field: String) {
        // Shows one generic confirmation toast whatever field was copied.
        Toast.makeText(context, SharedR.string.settings_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    override fun onStartPrivacyPolicy(url: String, mimeType: String, useBrowser: Boolean) {
        // The navigation object is the receiver so that its onWebView extension can be called on
        // the activity. The screen view is then logged to analytics.
        with(requireContext().getNavigation()) { requireActivity().onWebView(url, mimeType, useBrowser, DocumentViewType.PRIVACY_POLICY) }
        getComponent(this).provideSettingsAnalyticsLogger().logPrivacyPolicyScreen()
    }

    override fun onStartAttributions() {
        showSetting(SettingsActivity.Type.ATTRIBUTIONS)
    }

    override fun onStartDiagnostics() {
        showSetting(SettingsActivity.Type.DIAGNOSTICS)
    }

    override fun onStartRegulatory() {
        showSetting(SettingsActivity.Type.REGULATORY)
    }

    override fun onStartTermsOfUse(url: String, mimeType: String, useBrowser: Boolean) {
        // Same flow as the privacy policy, with the terms-of-use document type and its own
        // analytics event.
        with(requireContext().getNavigation()) { requireActivity().onWebView(url, mimeType, useBrowser, DocumentViewType.APP_TERMS_OF_USE) }
        getComponent(this).provideSettingsAnalyticsLogger().logTermsOfUseScreen()
    }

    override fun onStartReplaceProcessorBatteryLearnMore(url: String) {
        // Opens the URL with a plain VIEW intent through startSafeIntent.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        startSafeIntent(intent)
    }

    override fun onShowBuildInfo(buildInfo: String) {
        Toast.makeText(context, buildInfo, Toast.LENGTH_SHORT).show()
    }

    private fun copyToClipboard(preference: Preference) {
        // A missing title or summary is sent as an empty string, never as null.
        val field = preference.title?.toString() ?: ""
        val value = preference.summary?.toString() ?: ""

        presenter.copyToClipboard(field, value)
    }

    private fun showSetting(type: SettingsActivity.Type) {
        // Opens the chosen screen with the current connection state, then locks the link rows to
        // block a second launch from repeated taps.
        SettingsActivity.start(requireActivity(), type, isServiceConnected())
        setPreferencesSelectable(false)
    }

    private fun setPreferencesSelectable(value: Boolean) {
        preferencesSelectable = value
        // Only these five link rows are affected. Serial-copy, firmware and battery rows keep
        // their own click behaviour.
        diagnostics.isSelectable = value
        regulatory.isSelectable = value
        privacyPolicy.isSelectable = value
        termsOfUse.isSelectable = value
        attributions.isSelectable = value
    }

    override fun onUpdateBatteryHealthRating(rating: BatteryHealthStatusRatingVal.Enum, locus: Locus) {
        // UNKNOWN and UNSUPPORTED_VALUE are shown with the same text as GOOD. POOR, VERY_POOR and EXTREMELY_POOR all
        // share one "okay" text. The `when` is used as a value, so adding a constant to the enum
        // stops this from compiling until it is mapped here.
        val (titleId, summaryId) = when (rating) {
            BatteryHealthStatusRatingVal.Enum.GOOD, BatteryHealthStatusRatingVal.Enum.UNKNOWN, BatteryHealthStatusRatingVal.Enum.UNSUPPORTED_VALUE -> SharedR.string.settings_about_processor_battery_health_good_state_title to SharedR.string.settings_about_processor_battery_health_good_state_summary
            BatteryHealthStatusRatingVal.Enum.POOR, BatteryHealthStatusRatingVal.Enum.VERY_POOR, BatteryHealthStatusRatingVal.Enum.EXTREMELY_POOR -> SharedR.string.settings_about_processor_battery_health_okay_state_title to SharedR.string.settings_about_processor_battery_health_okay_state_summary
            BatteryHealthStatusRatingVal.Enum.CRITICAL -> SharedR.string.settings_about_processor_battery_health_needs_attention_state_title to SharedR.string.settings_about_processor_battery_health_needs_attention_state_summary
            BatteryHealthStatusRatingVal.Enum.DEPLETED -> SharedR.string.settings_about_processor_battery_health_unable_to_charge_state_title to SharedR.string.settings_about_processor_battery_health_unable_to_charge_state_summary
        }

        // The summary is built as title, blank line, then summary text. Example: CRITICAL gives
        // the "needs attention" title, the gap, its summary, then a "learn more" line added below.
        val summaryBuilder = SpannableStringBuilder().apply {
            append(getString(titleId))
            // Shrinks the second line break to reduce the gap between title and summary
            append(SpannableString("\n\n").apply {
                // The span covers only index 1 to 2, the second newline, drawing it at 30% size
                // while the first newline still ends the title line.
                setSpan(RelativeSizeSpan(0.3f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append(getString(summaryId))
        }

        val processorGroup = processorInfo(locus)
        with(processorGroup.findPreference<Preference>(processorGroup.context.getString(R.string.pref_key_processor_battery_health))!! as ClickabilityAdjustedPreference) {
            // These are the same three ratings as the first `when` branch. They clear any listener
            // left from an earlier rating, so a rating change updates the row's behaviour.
            if (rating == BatteryHealthStatusRatingVal.Enum.GOOD || rating == BatteryHealthStatusRatingVal.Enum.UNKNOWN || rating == BatteryHealthStatusRatingVal.Enum.UNSUPPORTED_VALUE) {
                onPreferenceClickListener = null
            } else {
                summaryBuilder.append("\n\n")
                // getText keeps any styling defined in the string resource, unlike getString.
                summaryBuilder.append(getText(SharedR.string.settings_about_processor_battery_learn_more_title))

                onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                    override fun onPreferenceClick(preference: Preference): Boolean {
                        presenter.processReplaceProcessorBatteryLearnMorePressed()
                        return true
                    }
                }
            }

            // Inside `with`, this call still resolves to the fragment's helper, which also makes
            // the group and the row visible.
            setProcessorInfoGroupItemSummary(R.string.pref_key_processor_battery_health, summaryBuilder, locus)
        }
    }

    override fun onUpdateHearingAid(model: String, serialNumber: String, firmwareVersion: String,
                                    batteryType: HaBatteryType, locus: Locus) {
        // Every hearing aid field is a plain string. The battery type is shown through its
        // toString value.
        setHearingAidInfoGroupItemSummary(R.string.pref_key_ha_info_model, model, locus)
        // The serial row gets a separate accessibility description built with spacingBetweenChars.
        setInfoGroupItemSummaryAndAccessibility(
                hearingAidInfo(locus),
                R.string.pref_key_ha_info_serial,
                serialNumber,
                serialNumber.spacingBetweenChars()
        )
        setHearingAidInfoGroupItemSummary(R.string.pref_key_ha_info_firmware, firmwareVersion, locus)
        setHearingAidInfoGroupItemSummary(R.string.pref_key_ha_info_battery_type, batteryType.toString(), locus)
    }

    /**
     * Shared by all processor rows: it reveals the side's group, finds the row by key (throwing if
     * the key is missing), sets the summary and reveals the row.
     */
    private fun setProcessorInfoGroupItemSummary(@StringRes key: Int, fieldSummary: CharSequence, locus: Locus) {
        val prefGroup = processorInfo(locus)
        prefGroup.isVisible = true
        val preference = prefGroup.findPreference<Preference>(prefGroup.context.getString(key))!!
        preference.summary = fieldSummary
        preference.isVisible = true
    }

    /**
     * Same steps as the processor helper, applied to the hearing aid group of the given side.
     */
    private fun setHearingAidInfoGroupItemSummary(@StringRes key: Int, fieldSummary: CharSequence, locus: Locus) {
        val prefGroup = hearingAidInfo(locus)
        prefGroup.isVisible = true
        val preference = prefGroup.findPreference<Preference>(prefGroup.context.getString(key))!!
        preference.summary = fieldSummary
        preference.isVisible = true
    }

    private fun setInfoGroupItemSummaryAndAccessibility(prefGroup: PreferenceGroup, @StringRes key: Int,
                                                        fieldSummary: CharSequence, fieldContentDescription: CharSequence? = fieldSummary) {
        prefGroup.isVisible = true
        val preference = prefGroup.findPreference<Preference>(prefGroup.context.getString(key))!! as ExtendedPreference
        preference.summary = fieldSummary
        preference.contentDescription = fieldContentDescription
        preference.isVisible = true
    }

    private fun implantInfo(locus: Locus): PreferenceGroup {
        // The `when` is used as a value, so it must cover both sides. Each side maps to its own
        // group key.
        val pref = when (locus) {
            Locus.LEFT -> R.string.pref_key_implant_info_group_left
            Locus.RIGHT -> R.string.pref_key_implant_info_group_right
        }
        return findPreferenceAs(pref)
    }

    private fun processorInfo(locus: Locus): PreferenceGroup {
        // Same side-to-key mapping for the processor groups.
        val pref = when (locus) {
            Locus.LEFT -> R.string.pref_key_processor_info_group_left
            Locus.RIGHT -> R.string.pref_key_processor_info_group_right
        }
        return findPreferenceAs(pref)
    }

    private fun hearingAidInfo(locus: Locus): PreferenceGroup {
        // Same side-to-key mapping for the hearing aid groups.
        val pref = when (locus) {
            Locus.LEFT -> R.string.pref_key_ha_info_group_left
            Locus.RIGHT -> R.string.pref_key_ha_info_group_right
        }
        return findPreferenceAs(pref)
    }

    private fun getProcessorInfoGroupTitle(locus: Locus): Spanned {
        // Each of the three title helpers passes its base title plus its left and right format
        // strings to getFormattedGroupTitle.
        return getFormattedGroupTitle(
                locus,
                SharedR.string.settings_about_processor_info_title,
                SharedR.string.settings_about_processor_info_title_laterality_left,
                SharedR.string.settings_about_processor_info_title_laterality_right
        )
    }

    private fun getImplantInfoGroupTitle(locus: Locus): Spanned {
        return getFormattedGroupTitle(
                locus,
                SharedR.string.settings_about_implant_info_title,
                SharedR.string.settings_about_implant_info_title_laterality_left,
                SharedR.string.settings_about_implant_info_title_laterality_right
        )
    }

    private fun getHearingAidInfoGroupTitle(locus: Locus): Spanned {
        return getFormattedGroupTitle(
                locus,
                SharedR.string.settings_about_ha_info_title,
                SharedR.string.settings_about_ha_info_title_laterality_left,
                SharedR.string.settings_about_ha_info_title_laterality_right
        )
    }

    /**
     * Picks the left or right format string for the locus, fills it with the side's colour as hex
     * and the base title, then parses the result as HTML. Example: LEFT with the processor title
     * uses the left format string, the left colour and the processor title text.
     */
    private fun getFormattedGroupTitle(
            locus: Locus,
            @StringRes titleResource: Int,
            @StringRes textLeftOne: Int,
            @StringRes textRightOne: Int
    ): Spanned {
        val formatArg = getString(titleResource)
        val htmlString = getLocusValue(locus, textLeftOne, textRightOne)

        return CompatUtils.makeSpannedFromHtml(
                getString(htmlString, ResourceUtils.convertToHexColor(requireContext(), ResourceUtils.getLocusColor(locus)), formatArg)
        )
    }

    @StringRes
    private fun getImplantTypeNameResId(type: ImplantType?): Int {
        // A null type maps to the "unknown" text. The `when` is a value, so every enum constant
        // must be listed.
        return when (type) {
            ImplantType.CI24R_CI24M_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci24r_ci24m_series
            ImplantType.CI1000_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci1000_series
            ImplantType.CI22M_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci22m_series
            ImplantType.CI24RE_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci24re_series
            ImplantType.CI500_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci500_series
            ImplantType.CI600_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ci600_series
            ImplantType.TI1100_SERIES_IMPLANT -> SharedR.string.settings_about_implant_type_ti1100_series
            null -> SharedR.string.settings_about_implant_type_unknown
        }
    }

    /**
     * Reads the company identifier, model and product type from the raw fields. The identifier
     * must resolve, and the type must be SOUND_PROCESSOR or VSP, for a model name to be built.
     * Anything else, including any null field along the way, yields the "unknown" text.
     */
    private fun DeviceNumberVal.getDeviceModel(): String {
        // Each field is unwrapped with get() and converted to Int for the lookup. Only whether the
        // identifier resolved matters below.
        val companyIdentifier = this.companyIdentifier?.get()?.let {
            CompanyIdentifier.find(it.toInt())
        }
        val modelId = this.productModel?.get()
        val deviceType = this.productType?.get()?.let {
            ProductType.find(it.toInt())
        }

        val model = modelId?.let {
            SoundProcessor.Model.get(it)
        }

        return if (companyIdentifier != null && (deviceType == ProductType.SOUND_PROCESSOR || deviceType == ProductType.VSP)) {
            val nameResId = ResourceUtils.getProcessorModelNameResId(model)
            val modelResId = ResourceUtils.getProcessorModelResId(model)

            // A VSP uses its own format string. Both formats take the model name and the model
            // text.
            val summaryResId = if (deviceType == ProductType.SOUND_PROCESSOR) {
                SharedR.string.settings_about_processor_model_value
            } else {
                SharedR.string.settings_about_processor_model_value_vsp
            }
            getString(summaryResId, getString(nameResId), getString(modelResId))
        } else {
            getString(SharedR.string.processor_model_unknown)
        }

    }

    /**
     * These getters repeat the lookup on every access and never cache it, so they always return
     * the row in the current hierarchy.
     */
    private val diagnostics: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_app_diagnostics)

    private val regulatory: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_app_regulatory)

    private val privacyPolicy: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_app_privacy_policy)

    private val termsOfUse: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_app_terms_of_use)

    private val attributions: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_app_attributions)

    companion object {
        // The connection flag travels in the fragment arguments, which the framework restores when
        // it recreates the fragment. It defaults to true.
        fun newInstance(connected: Boolean = true): SettingsAboutFragment {
            val fragment = SettingsAboutFragment()
            fragment.arguments = Bundle().setIsServiceConnected(connected)
            return fragment
        }
    }
}
