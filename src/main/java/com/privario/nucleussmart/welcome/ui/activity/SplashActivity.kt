package com.privario.nucleussmart.welcome.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.core.ui.activity.LocationServicesConnectedActivity
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.databinding.ActivitySplashBinding
import com.privario.nucleussmart.welcome.screen.Splash
import com.privario.nucleussmart.welcome.util.analyticsLogger
import com.privario.nucleussmart.welcome.util.getComponent
import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import javax.inject.Inject

/**
 * The app's start-up screen: shows the copyright year, checks the location services and the app's
 * obsolescence, then hands over to the first onboarding step (or the obsolete-app block).
 */
class SplashActivity : BaseMvpActivity<Splash.View, Splash.Presenter>(),
    Splash.View,
    LocationServicesConnectedActivity,
    ErrorEventListener {

    // Set by SplashActivity_MembersInjector, which writes the field directly.
    @Inject
    override lateinit var locationServicesConnectedDelegate: LocationServicesConnectedDelegate

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate is needed as soon as the presenter asks for the location services status.
        getComponent().inject(this)
        super.onCreate(savedInstanceState)
        binding = setContentView(ActivitySplashBinding::inflate)
    }

    override fun onUpdateAppYear(year: Int) {
        binding.textCopyright.text = getString(R.string.splash_copyright, year)
    }

    override fun onRequestPlayServicesStatus() {
        presenter.processPlayServicesStatus(getLocationServicesStatus())
    }

    /**
     * Registers which of the given apps are installed on the phone.
     */
    override fun logBimodalAppsInstallationStatus(packageNames: Array<String>) {
        analyticsLogger.logBimodalAppsInstalled(packageNames.filter { isInstalled(it) })
    }

    private fun isInstalled(packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun onStartOnboarding() {
        navigate { onOnboardingNextStep() }
        finish()
    }

    override fun onShowObsoleteApp() {
        navigate { onSplashObsoleteApp() }
        finish()
    }

    /**
     * Without location services the app cannot go on: the resolution dialog is shown and the
     * splash closes when it is dismissed.
     */
    override fun onShowPlayServicesUnavailable() {
        locationServicesConnectedDelegate.showLocationServicesErrorResolutionDialog(this) { finish() }
    }

    /**
     * An error raised by the step started from here was closed: the start-up checks run again.
     */
    override fun onCloseError(type: ErrorType) {
        presenter.start()
    }

    override fun createPresenter(): Splash.Presenter = getComponent().splashPresenter()
}
