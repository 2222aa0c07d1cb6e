/*
 * Presenter and view contract for the About settings screen, which shows app version, build year
 * and phone model, plus per-side processor, implant and hearing-aid details. The presenter pushes
 * local data when a view attaches and the build year on every start. Device streams are subscribed
 * only when setMode(true) was called before start. Every subscription goes into one
 * CompositeDisposable that stop clears, and the button handlers forward URLs and flags from
 * ApplicationConfiguration to the view.
 */
package com.privario.nucleussmart.settings.screen

import android.content.Context
import android.os.Build
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isPreRelease
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.capitalize
import com.privario.sabretooth.util.getClipboardManager
import com.privario.sabretooth.util.getLocale
import com.privario.sabretooth.util.setPrimaryClipPlainText
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.hearingaid.bimodalInstrumentStateObservable
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.spapi.`val`.BatteryHealthStatusRatingVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

object SettingsAbout {

    sealed class Error : Screen.Error()

    /**
     * Setting up the view is split across two calls: attachView pushes data that needs no device
     * link, and start adds the device subscriptions and the build year.
     */
    class Presenter
    @Inject constructor(
        internal val appConfiguration: ApplicationConfiguration,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        internal val appContext: Context,
        private val haManager: HaManager,
        analyticsLogger: SettingsAnalyticsLogger,
        internal val localizedConfig: LocalizedConfig
    ) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        // Stays false until setMode(true); start and stop read it to decide whether to call the
        // base class and open the device streams.
        private var modeConnected: Boolean = false
        // Holds every device and firmware subscription; clear() on stop disposes them but leaves
        // the container usable, so the next start can add new ones.
        private val disposables = CompositeDisposable()

        init {
            // Runs once per presenter instance, not on each start, so re-showing a screen with the
            // same presenter logs no second event.
            analyticsLogger.logAboutScreen()
        }

        override fun start() {
            // Base start and all device streams run only in connected mode; in unconnected mode
            // the screen shows local data and the year alone.
            if (modeConnected) {
                super.start()
                startInternal()
            }
            // Sent in both modes, after any device subscriptions have been set up.
            applyView { onUpdateAppYear(appConfiguration.buildYear) }
        }

        override fun stop() {
            // Cleared in both modes, because firmware-press reads can add disposables even when
            // the device streams were never started.
            disposables.clear()
            if (modeConnected) {
                super.stop()
            }
        }

        override fun attachView(view: View) {
            super.attachView(view)
            loadLocalData()
        }

        // Must be called before start to take effect; start and stop read the flag but nothing
        // re-subscribes when it changes.
        fun setMode(connected: Boolean) {
            modeConnected = connected
        }

        fun attributions() {
            applyView { onStartAttributions() }
        }

        fun copyToClipboard(field: String, value: String) {
            // The field name goes as the first argument next to the value, and the same name is
            // passed back to the view for its confirmation.
            appContext.getClipboardManager()?.setPrimaryClipPlainText(field, value)
            applyView { onCopiedToClipboard(field) }
        }

        fun diagnostics() {
            applyView { onStartDiagnostics() }
        }

        fun privacyPolicy() {
            applyView { onStartPrivacyPolicy(appConfiguration.urls.privacyPolicyUrl, appConfiguration.urls.privacyPolicyMimeType, appConfiguration.openLinksExternally) }
        }

        fun processFirmwareVersionPressed(locus: Locus, deviceType: DeviceType) {
            // PrivarioDevice is matched by type and HearingAid as a single value; each branch
            // answers with onShowBuildInfo only on success.
            when (deviceType) {
                is DeviceType.PrivarioDevice -> {
                    // Takes the service once and picks the first usable connector whose locus
                    // matches; if none matches, first throws inside flatMap, the error goes to the
                    // error callback and is only logged.
                    disposables +=
                            service.flatMap { spapiService ->
                                spapiService.usableConnectors.first { connector -> connector.locus == locus }
                                        .firmwareVersion.firstOrError()
                            }.observeOnMain().subscribe({ version -> applyView { onShowBuildInfo(version.toString()) } }, { throwable ->
                                Timber.w(throwable, "Failed to read firmware version")
                            })
                }
                DeviceType.HearingAid -> {
                    val instrumentState = haManager.instrumentState
                    // Nothing is shown when no hearing aid is present or pairing is not complete.
                    instrumentState.hearingAid?.let { hearingAid ->
                        if (haManager.apiState.pairingState == HaPairingState.PairingComplete) {
                            // Dots become colons, so firmware "1.4.2" is shown as "1:4:2".
                            val version = hearingAid.firmwareVersion.replace(".", ":")
                            applyView { onShowBuildInfo(version) }
                        }
                    }
                }
            }
        }

        fun processReplaceProcessorBatteryLearnMorePressed() {
            applyView { onStartReplaceProcessorBatteryLearnMore(appConfiguration.urls.customerService) }
        }

        fun regulatory() {
            applyView { onStartRegulatory() }
        }

        fun termsOfUse() {
            applyView {
                // The terms document is picked for the device locale, then resolved to a URL by
                // the app configuration.
                val termsOfUseDocument = localizedConfig.getTermsOfUseDocument(appContext.getLocale())
                val termsOfUseUrl = appConfiguration.getTermsOfUseUrl(termsOfUseDocument)
                onStartTermsOfUse(termsOfUseUrl, appConfiguration.urls.termsOfUseMimeType, appConfiguration.openLinksExternally)
            }
        }

        // Opens one set of streams per connector; each callback tags its update with that
        // connector's locus so the view can route it to the right side.
        private fun initSubscriptions(connector: SpapiConnector) {
            disposables += connector.firmwareVersion.observeOnMain().subscribe { version ->
                applyView { onUpdateFirmware(version, connector.locus) }
            }
            disposables += connector.deviceNumber.observeOnMain().subscribe { device ->
                applyView { onUpdateDeviceInfo(device, connector.locus) }
            }
            disposables += connector.deviceConfiguration.observeOnMain().subscribe { value ->
                applyView { onUpdateRecipientInfo(value.recipient.toLegacy(), connector.locus) }
            }

            // Only the first capabilities value is read, so the battery-health stream is opened at
            // most once per connector, and only if that value reports support.
            disposables += connector.processorCapabilities.firstElement().subscribe { value ->
                if (value.hasBatteryHealthStatus) {
                    initSubscriptionToBatteryHealthRating(connector)
                }
            }

            // ImplantInformationMapper turns each model into an optional value; empty results are
            // skipped instead of passed on as null.
            disposables += connector.baseImplantModel.map(ImplantInformationMapper).observeOnMain().subscribe { option ->
                option.toNullable()?.let { value ->
                    applyView { onShowImplantInformation(value, connector.locus) }
                }
            }
        }

        // The filter already removed null ratings, so the map's !! only receives present ones.
        private fun initSubscriptionToBatteryHealthRating(connector: SpapiConnector) {
            // Unknown or absent ratings are dropped, and a rating equal to the previous one is not
            // pushed again.
            disposables += connector.batteryHealth
                    .filter { health -> (health.rating?.get() ?: BatteryHealthStatusRatingVal.Enum.UNKNOWN) != BatteryHealthStatusRatingVal.Enum.UNKNOWN }
                    .map { health -> health.rating!!.get() }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { health -> applyView { onUpdateBatteryHealthRating(health, connector.locus) } }
        }

        // Runs on every attachView, so a re-attached view gets the version and phone name again
        // without waiting for start.
        private fun loadLocalData() {
            val version = appConfiguration.versionName
            val device = formatMobileDevice()
            applyView {
                onUpdateAppVersion(version)
                onUpdateAppMobileDevice(device)
            }
            // On pre-release builds the view enables the firmware-version item, which leads to
            // processFirmwareVersionPressed.
            if (appConfiguration.isPreRelease) {
                applyView { onEnableFirmwareVersion() }
            }
        }

        // Builds "Manufacturer (Brand) Model", leaving out missing parts; e.g. "Acme", "Beta",
        // "X1" gives "Acme (Beta) X1". Returns null when all three are missing.
        private fun formatMobileDevice(): String? {
            val manufacturer = sanitizeDeviceName(Build.MANUFACTURER)
            val brand = sanitizeDeviceName(Build.BRAND)
            val model = sanitizeDeviceName(Build.MODEL)
            val result = mutableListOf<String>()

            if (manufacturer != null) {
                result.add(manufacturer)
            }

            // Brand is compared case-insensitively and left out when it repeats the manufacturer,
            // so "Acme", "ACME", "X1" gives "Acme X1"; with no manufacturer the brand still
            // appears in parentheses.
            if (brand != null && manufacturer?.lowercase() != brand.lowercase()) {
                result.add("($brand)")
            }

            if (model != null) {
                result.add(model)
            }

            return when {
                result.isNotEmpty() -> result.joinToString(" ")
                else -> null
            }
        }

        // Returns null for a null name or one that is exactly "unknown"; that check runs before
        // trimming, so " unknown " is kept.
        private fun sanitizeDeviceName(name: String?) =
            name
                ?.takeUnless { it == "unknown" }
                ?.trim()
                ?.capitalize()

        // Called from start only in connected mode, after super.start.
        private fun startInternal() {
            applyView { onSetGroupTitles() }
            // Subscriptions are made for the connectors that are usable when the service emits;
            // per-connector failures are not handled here, and a service error is only logged.
            disposables += service.subscribe({ service ->
                service.usableConnectors.forEach { connector -> initSubscriptions(connector) }
            }, { throwable ->
                Timber.w(throwable, "Failed to start SettingsAbout screen")
            })
            // Emits only when firmware, model, battery type or state of the hearing aid changes; a
            // change only in serial number is not pushed to the view.
            disposables += haManager.bimodalInstrumentStateObservable
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.firmwareVersion == current.hearingAid?.firmwareVersion
                            && previous.hearingAid?.model == current.hearingAid?.model
                            && previous.hearingAid?.batteryType == current.hearingAid?.batteryType
                            && previous.hearingAid?.state == current.hearingAid?.state
                }
                .observeOnMain()
                .subscribe { instrumentState ->
                    instrumentState.hearingAid?.also { hearingAid ->
                        val locus = hearingAid.side.locus
                        // The side of the hearing aid gives its locus, so the view puts the
                        // details under the matching ear.
                        applyView {
                            onUpdateHearingAid(
                                hearingAid.model,
                                hearingAid.serialNumber,
                                hearingAid.firmwareVersion,
                                hearingAid.batteryType,
                                locus
                            )
                        }
                    }
                }
        }
    }

    /**
     * Device callbacks carry a Locus so one screen can show left and right devices separately.
     */
    interface View : Screen.View<Error> {
        fun onUpdateAppVersion(version: String)

        /**
         * Receives null when the phone reports no usable manufacturer, brand or model.
         */
        fun onUpdateAppMobileDevice(mobileDevice: String?)

        fun onShowBuildInfo(buildInfo: String)

        fun onUpdateDeviceInfo(deviceNumber: DeviceNumberVal, locus: Locus)

        fun onUpdateFirmware(version: FirmwareVersionVal, locus: Locus)

        fun onUpdateRecipientInfo(recipient: Recipient, locus: Locus)

        fun onSetGroupTitles()

        fun onStartAttributions()

        fun onCopiedToClipboard(field: String)

        fun onEnableFirmwareVersion()

        fun onStartDiagnostics()

        fun onStartPrivacyPolicy(url: String, mimeType: String, useBrowser: Boolean)

        fun onStartReplaceProcessorBatteryLearnMore(url: String)

        fun onStartRegulatory()

        fun onStartTermsOfUse(url: String, mimeType: String, useBrowser: Boolean)

        fun onUpdateAppYear(year: Int)

        fun onUpdateBatteryHealthRating(rating: BatteryHealthStatusRatingVal.Enum, locus: Locus)

        fun onUpdateHearingAid(
            model: String,
            serialNumber: String,
            firmwareVersion: String,
            batteryType: HaBatteryType,
            locus: Locus
        )

        /**
         * Declared nullable, but the presenter only calls it with values the mapper produced.
         */
        fun onShowImplantInformation(information: ImplantInformationValue?, locus: Locus)
    }
}
