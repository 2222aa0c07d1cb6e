/*
 * Fixed, in-memory configuration: the Atlas config comes once from defaultUrl, and the update
 * status starts as NoUpdateRequired. Remote responses yield nothing, and configure and clear do no
 * work. Both subjects therefore keep their initial values unless something else pushes into them.
 */
package com.privario.sabretooth.manager

import com.privario.sabretooth.manager.AtlasConfigurationManager.AppUpdateStatus
import com.privario.sabretooth.manager.AtlasConfigurationManager.AtlasConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.subjects.BehaviorSubject

/**
 * Implementation of [AtlasConfigurationManager] for demo products
 */
class DemoAtlasConfigurationManager(
    defaultUrl: String,
    override val atlasPaymentsUrl: String,
    override val appVersion: String,
    override val discoveryFileUrl: String
) : AtlasConfigurationManager {
    override val defaultAtlasConfig: AtlasConfig =
        AtlasConfig(defaultUrl)

    /**
     * A BehaviorSubject replays its latest value, at first the default config, to each new
     * subscriber.
     */
    override val atlasConfigObservable: BehaviorSubject<AtlasConfig> =
        BehaviorSubject.createDefault(defaultAtlasConfig)

    override val defaultRemoteSoftObsolescenceMessages: RemoteSoftObsolescenceMessages =
        RemoteSoftObsolescenceMessages()

    override fun configure() {
        // I have nothing to do
    }

    override val appUpdateStatusObservable: BehaviorSubject<AppUpdateStatus>
        = BehaviorSubject.createDefault(AppUpdateStatus.NoUpdateRequired)

    /**
     * Reads the subject's current value, which exists because the subject is created with a
     * default.
     */
    override val appUpdateStatus: AppUpdateStatus
        get() = appUpdateStatusObservable.value!!

    override fun processRemoteResponse(
        appVersion: String,
        response: String
    ): Maybe<String> {
        // Completes without emitting, so callers receive no value.
        return Maybe.empty()
    }

    override fun processRemoteSoftObsolescenceMessagesResponse(response: String) {
        // Nothing to do
    }

    override fun clearCachedObsolescenceState(): Completable {
        // Completes at once, since nothing is cached.
        return Completable.complete()
    }
}
