/*
 * Maps an activation code to an RxJava interval ticking every PAGE_REFRESH_INTERVAL milliseconds,
 * starting at once when the code differs from the last one.
 */
package com.privario.nucleussmart.welcome.screen

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class LoginRefresherInterval(private val delay: Long, private val presenter: AtlasLogin.Presenter): (String) -> Observable<Long> {
    override fun invoke(activationCode: String): Observable<Long> {
        // The initial delay applies only while the activation code stays the same
        val delay = if (presenter.previousActivationCode == activationCode) delay else 0L

        // Must come after the comparison, or every call would see a match and always wait the
        // delay.
        presenter.previousActivationCode = activationCode

        return Observable.interval(delay, AtlasLogin.Presenter.PAGE_REFRESH_INTERVAL,
                                   TimeUnit.MILLISECONDS)
    }
}
