/*
 * Maps a Boolean login state to the source of the next onboarding screen. True starts the
 * presenter's login refresher after a computed delay. False emits CONNECTING_PRIVARIO at once.
 */
package com.privario.nucleussmart.welcome.screen

import android.os.SystemClock
import com.privario.nucleussmart.onboarding.manager.OnboardingScreen
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.math.max

internal class LoginStateLambda(private val staleFromMills: Long?, private val presenter: AtlasLogin.Presenter) : Function1<@ParameterName(name = "it")
Boolean, ObservableSource<out OnboardingScreen>> {
    /**
     * The delay is the refresh interval minus the time since staleFromMills, floored at 0. For
     * example, an interval of 60000, a stale time of 70000 and a current time of 100000 give
     * 30000. A null stale time, or wasConnectionInterrupted being set, substitutes -interval; that
     * yields -now, so the delay floors to 0. The flag is cleared only on this branch, after the
     * delay is computed.
     */
    override fun invoke(it: Boolean): ObservableSource<out OnboardingScreen> {
        // Without a token, start refreshing once the rest of the refresh interval since the stale time has passed
        return if (it) presenter.startLoginRefresher(
                max(0L,
                        AtlasLogin.Presenter.PAGE_REFRESH_INTERVAL -
                                (SystemClock.elapsedRealtime() -
                                        (staleFromMills.takeIf { !presenter.wasConnectionInterrupted } ?: -AtlasLogin.Presenter.PAGE_REFRESH_INTERVAL))
                ).also { presenter.wasConnectionInterrupted = false }
        ) else Observable.just(OnboardingScreen.CONNECTING_PRIVARIO)
    }
}
