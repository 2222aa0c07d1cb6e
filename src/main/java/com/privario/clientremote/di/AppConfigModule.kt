/*
 * Supplies app-wide configuration and platform services as single instances within the app scope.
 * ApplicationConfiguration combines fixed version values, strings resolved from the Application's
 * resources and build-variant flags from BuildConfig. One DispatcherProvider is created and its IO
 * dispatcher is handed to AndroidBluetoothManager, so Bluetooth work runs on the same dispatcher
 * that other users of the provider see. The Application and AbstractBluetoothDeviceManager are not
 * created here and must be bound elsewhere in the component.
 */
package com.privario.clientremote.di

import android.app.Application

import com.privario.clientremote.BuildConfig
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.android.AndroidBluetoothManager
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.CustomisableTexts
import com.privario.sabretooth.model.GnApiConfiguration
import com.privario.sabretooth.model.GnCloudSubscriptionKeys
import com.privario.sabretooth.model.Urls
import com.privario.sabretooth.util.getString
import com.privario.sabretooth.util.DispatcherProvider

import dagger.Module
import dagger.Provides

/**
 * Being a Kotlin object, the module needs no constructor arguments; the Application arrives as a
 * method parameter instead of a field.
 */
@Module
object AppConfigModule {

    /**
     * Built once per app scope, so every string below is resolved from resources at creation time.
     * Later configuration changes, such as a locale switch, are not picked up. versionName and
     * versionNameFull repeat the number at the end of udi. version is that number with its
     * last segment dropped, parsed as a semantic version; for example, 5.0.250100.10 becomes
     * 5.0.250100. The remote-check message is filled with the store name whose resource name comes
     * from BuildConfig.DISTRIBUTION_STORE. regulatoryPartNumber is fetched by resource name
     * rather than by a generated R id, so renaming that string is not caught at compile time.
     * Feature flags, build types and bimodal apps come from BuildConfig, so they can differ per
     * build variant.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideApplicationConfiguration(application: Application) = ApplicationConfiguration(
        udi = "(01)09321502065757(8012)5.0.250100.10",
        versionName = "5.0.250100.10",
        versionNameFull = "5.0.250100.10",
        version = ApplicationConfiguration.parseAppVersionAsSemanticVersion("5.0.250100"),
        versionCode = 146,
        buildYear = 2025,
        customisableTexts = CustomisableTexts(
            remoteCheckErrorInsufficientAppVersionMessage = application.getString(
                R.string.remote_check_error_insufficient_app_verion_message,
                application.getString(BuildConfig.DISTRIBUTION_STORE.resIdName)
            )
        ),
        appBuildType = BuildConfig.APPLICATION_BUILD_TYPE,
        preReleaseBuildsTypes = BuildConfig.PRE_RELEASE_BUILD_TYPES,
        enableFeatures = BuildConfig.ENABLE_FEATURES,
        isRemoteCheckFeatureEnabled = BuildConfig.ENABLE_REMOTE_CHECK_FEATURE,
        isRemoteAssistFeatureEnabled = BuildConfig.ENABLE_REMOTE_ASSIST_FEATURE,
        awsBucketRegion = "us-east-1",
        urls = Urls(
            dataSyncLearnMore = application.getString(com.privario.clientremote.R.string.url_data_sync_learn_more),
            remoteCheckPrivacy = application.getString(com.privario.clientremote.R.string.url_remote_check_privacy),
            pairingGuide = application.getString(com.privario.clientremote.R.string.url_pairing_guide),
            faq = application.getString(com.privario.clientremote.R.string.url_faq),
            hearingTrackerLearnMore = application.getString(com.privario.clientremote.R.string.url_hearing_tracker_learn_more),
            customerService = application.getString(com.privario.clientremote.R.string.url_customer_service),
            compatibility = application.getString(com.privario.clientremote.R.string.url_compatibility),
            appStoreDistribution = application.getString(com.privario.clientremote.R.string.url_application_distribution_store),
            pathActivationCode = application.getString(com.privario.clientremote.R.string.url_path_activation_code),
            pathRedirect = application.getString(com.privario.clientremote.R.string.url_path_redirect),
            schemeRemoteCheckDemo = application.getString(com.privario.clientremote.R.string.url_scheme_remote_check_demo),
            pathRemoteCheckDemo = application.getString(com.privario.clientremote.R.string.url_path_remote_check_demo),
            discoveryFileUrl = application.getString(com.privario.clientremote.R.string.url_discovery_file),
            surveyFileUrl = application.getString(com.privario.clientremote.R.string.url_survey_file),
            termsOfUseUrl = application.getString(com.privario.clientremote.R.string.url_terms_of_use),
            termsOfUseMimeType = application.getString(com.privario.clientremote.R.string.mime_type_terms_of_use),
            privacyPolicyUrl = application.getString(com.privario.clientremote.R.string.url_privacy_policy),
            privacyPolicyMimeType = application.getString(com.privario.clientremote.R.string.mime_type_privacy_policy),
            manuals = application.getString(com.privario.clientremote.R.string.url_manuals),
            schemeFeatureGate = application.getString(com.privario.clientremote.R.string.url_scheme_nsapp),
            hostFeatureGate = application.getString(com.privario.clientremote.R.string.url_host_feature_store)
        ),
        regulatoryPartNumber = application.getString("settings_regulatory_part_number_cn"),
        bimodalApps = BuildConfig.BIMODAL_APPS,
        gnApiConfiguration = GnApiConfiguration(
            cloudUrl = application.getString(com.privario.clientremote.R.string.gn_cloud_end_point_uri),
            cloudEnvironment = application.getString(com.privario.clientremote.R.string.gn_cloud_env),
            cloudSubscriptionKeys = GnCloudSubscriptionKeys(
                chKey = application.getString(com.privario.clientremote.R.string.gn_cloud_sub_key_ch),
                auKey = application.getString(com.privario.clientremote.R.string.gn_cloud_sub_key_au),
                usKey = application.getString(com.privario.clientremote.R.string.gn_cloud_sub_key_us),
                euKey = application.getString(com.privario.clientremote.R.string.gn_cloud_sub_key_eu),
                legacyKey = application.getString(com.privario.clientremote.R.string.gn_cloud_sub_key_legacy)
            )
        ),
        openLinksExternally = BuildConfig.OPEN_LINKS_EXTERNALLY,
        isContactUsAvailable = BuildConfig.IS_CONTACT_US_AVAILABLE,
        supportedFeatureGateIds = BuildConfig.FEATURE_GATE_IDS
    )

    /**
     * Scoped so every consumer receives the same DispatcherProvider instance, and therefore the
     * same dispatchers.
     */
    @AppScope
    @Provides
    fun provideDispatcherProvider(): DispatcherProvider = DispatcherProvider()

    /**
     * Consumers depend on the CompatBluetoothManager type only, so AndroidBluetoothManager is the
     * concrete choice made in this one place.
     */
    @AppScope
    @Provides
    fun provideCompatBluetoothManager(
        application: Application,
        bluetoothDeviceManager: AbstractBluetoothDeviceManager,
        dispatcherProvider: DispatcherProvider
    ): CompatBluetoothManager {
        // Receives the shared IO dispatcher rather than a dispatcher of its own, so its background
        // work goes through DispatcherProvider.
        return AndroidBluetoothManager(
            application,
            bluetoothDeviceManager,
            dispatcherProvider.IO
        )
    }

}
