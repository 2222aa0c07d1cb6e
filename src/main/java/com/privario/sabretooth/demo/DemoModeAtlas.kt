/*
 * Stands in for the Atlas backend in demo mode. Most members answer at once with fixed values or
 * empty completions, and no token, verification or certificate state is kept between calls.
 * isReachable instead throws when called.
 */
package com.privario.sabretooth.demo

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasConfig
import com.privario.atlas.AtlasConfigurationChange
import com.privario.atlas.AtlasEndpoint5
import com.privario.atlas.AtlasRedirectEndpoint
import com.privario.atlas.AtlasSignupEndpoint
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.notifications.PushNotificationsEndpoint
import com.privario.sabretooth.data.memory.MemoryAtlasDao
import com.privario.sabretooth.util.ShouldNeverBeCalledException

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.io.File

@StabilityInferred(parameters = 0)
class DemoModeAtlas : Atlas {

    /**
     * A getter rather than a stored value, so it reads endpoint at call time; a stored initializer
     * here would run before endpoint below is set.
     */
    override val basicAuthEndpoint: AtlasEndpoint5
        get() = endpoint
    override val endpoint: AtlasEndpoint5 = DemoAtlasEndpoint5()

    /**
     * Sign-up and redirect both return the same fixed file URL whatever target or language is
     * passed.
     */
    override val signupEndpoint = object : AtlasSignupEndpoint {
        override fun getSignupUrl(lang: String): Single<String> {
            return Single.just("file://not_in_demo_mode.html")
        }
    }

    override val redirectEndpoint = object : AtlasRedirectEndpoint {
        override fun getRedirectUrl(target: String, lang: String): Single<String> {
            return Single.just("file://not_in_demo_mode.html")
        }
    }

    /**
     * Placeholder settings; it is a var, but nothing in this class reacts to a new value or emits
     * a change for it.
     */
    override var config: AtlasConfig = AtlasConfig(
        "http://nowhere.noplace.com/",
        "",
        atlasDao = MemoryAtlasDao(),
        userAgent = "",
        cacheDir = File("file://not_in_demo_mode")
    )

    /**
     * Returns the same token for every device; storeAccessToken discards its input, so a stored
     * token never comes back.
     */
    override fun retrieveAccessToken(spSerialNumber: DeviceNumber_1_0): Maybe<String> {
        return Maybe.just("dummy-authentication-token")
    }

    /**
     * Both notification endpoints resolve to the same demo object, so subscribing succeeds but any
     * call on it throws.
     */
    override val notificationBasicAuthEndpoint: Single<PushNotificationsEndpoint> =
        Single.just(DemoPushNotificationsEndpoint)

    override val notificationLoginAuthEndpoint: Single<PushNotificationsEndpoint> =
        Single.just(DemoPushNotificationsEndpoint)

    /**
     * Throws before any Single exists, so the error reaches the caller directly rather than
     * through onError.
     */
    override fun isReachable(): Single<Boolean> {
        throw ShouldNeverBeCalledException("An operation should never be called: Should not be called in demo mode!")
    }

    override fun isDeviceRequiresVerification(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return Single.just(false)
    }

    override fun setDeviceRequiresVerification(spSerialNumber: DeviceNumber_1_0, completed: Boolean): Completable {
        return Completable.complete()
    }

    /**
     * Reports a check as required while hasSuccessfulCertificateExchange reports success; marking
     * and clearing keep no state, so neither answer changes.
     */
    override fun isCertificateCheckRequired(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return Single.just(true)
    }

    override fun clearAllCertificateCheckRequiredTimestamps(): Completable {
        return Completable.complete()
    }

    override fun markSuccessfulCertificateCheckOrDhke(spSerialNumber: DeviceNumber_1_0): Completable {
        return Completable.complete()
    }

    override fun hasSuccessfulCertificateExchange(spSerialNumber: DeviceNumber_1_0): Single<Boolean> {
        return Single.just(true)
    }

    /**
     * Nothing in this class emits to it, so subscribers receive no items; exposing it only as
     * Observable keeps outside code from pushing changes.
     */
    private val configurationChangeSubject = PublishSubject.create<AtlasConfigurationChange>()
    override val configurationChangeObservable: Observable<AtlasConfigurationChange> = configurationChangeSubject

    override fun storeAccessToken(spSerialNumber: DeviceNumber_1_0, accessToken: String): Completable {
        return Completable.complete()
    }

    override fun clearAllValuesForAllSps(): Completable {
        return Completable.complete()
    }

    override fun clearAll(): Completable {
        return Completable.complete()
    }
}
