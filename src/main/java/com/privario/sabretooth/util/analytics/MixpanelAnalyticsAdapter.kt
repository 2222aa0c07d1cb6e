/*
 * Forwards the app's analytics calls to a MixpanelAPI client. Event tracking and property updates
 * are queued as coroutines on one single-thread dispatcher, so they reach Mixpanel one at a time,
 * in the order they were submitted. On construction, the adapter first queues removal of
 * deprecated super and user property keys. The analytics group ID is written and removed directly
 * on the calling coroutine under a mutex, so its user property and super property change together.
 */
package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsEvent
import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.DeprecatedPropertyKeys
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.Executors

/**
 * Adapts [AnalyticsAdapter] to [MixpanelAPI].
 */
@Suppress("TooManyFunctions")
class MixpanelAnalyticsAdapter(
    private val mixpanel: MixpanelAPI,
) : AnalyticsAdapter {

    /**
     * Declared before the init block because Kotlin initializes members in declaration order, and
     * init calls update, which launches on this scope.
     */
    internal val scope =
        CoroutineScope(
            Executors
                .newSingleThreadExecutor()
                .asCoroutineDispatcher(),
        )

    /**
     * Guards only the group ID methods; the queued work relies on the single thread instead.
     */
    private val mutex = Mutex()

    init {
        update(
            AnalyticsPropertyEvent.UnregisterSuper(
                properties = DeprecatedPropertyKeys.superProperties.toList(),
            ),
        )
        update(
            AnalyticsPropertyEvent.UnregisterUser(
                properties = DeprecatedPropertyKeys.userProperties.toList(),
            ),
        )
    }

    private fun MixpanelAPI.launchInSingleWorkerThread(action: MixpanelAPI.() -> Unit) {
        scope.launch {
            action()
        }
    }

    /**
     * Runs at once on the caller's thread rather than through the queue, so it does not wait for
     * jobs still pending in the scope.
     */
    override fun flush() {
        mixpanel.flush()
    }

    override fun logEvent(
        event: AnalyticsEvent,
        vararg properties: AnalyticsProperty<*>?,
    ) {
        // Null properties are dropped, and if two properties share a key, associate keeps the last
        // one.
        mixpanel.launchInSingleWorkerThread {
            trackMap(
                event.eventName,
                properties.filterNotNull().associate { it.keyValue.key to it.keyValue.value },
            )
        }
    }

    override fun update(eventType: AnalyticsPropertyEvent) {
        when (eventType) {
            is AnalyticsPropertyEvent.RegisterSuper -> {
                // The map is built on the caller's thread before queuing, so the worker receives a
                // finished map.
                val map = eventType.properties.associate {
                    it.keyValue.key to it.keyValue.value
                }
                mixpanel.launchInSingleWorkerThread {
                    registerSuperPropertiesMap(map)
                }
            }
            is AnalyticsPropertyEvent.UnregisterSuper -> {
                // Each key gets its own queued job, and the single thread runs these jobs in loop
                // order.
                for (key in eventType.properties) {
                    mixpanel.launchInSingleWorkerThread {
                        unregisterSuperProperty(key)
                    }
                }
            }
            is AnalyticsPropertyEvent.RegisterUser -> {
                val map = eventType.properties.associate {
                    it.keyValue.key to it.keyValue.value
                }
                mixpanel.launchInSingleWorkerThread {
                    people?.setMap(map)
                }
            }
            is AnalyticsPropertyEvent.UnregisterUser -> {
                for (key in eventType.properties) {
                    mixpanel.launchInSingleWorkerThread {
                        people?.unset(key)
                    }
                }
            }
        }
    }

    override fun getAnalyticsGroupId(): String =
        mixpanel.superProperties.optString(KEY_ANALYTICS_GROUP_ID)

    /**
     * Runs on the caller's coroutine, not the worker scope, so it is not ordered against queued
     * update calls.
     */
    override suspend fun setAnalyticsGroupId(groupId: String) {
        mutex.withLock {
            mixpanel.people.set(KEY_ANALYTICS_GROUP_ID, groupId)
            mixpanel.registerSuperPropertiesMap(mapOf(KEY_ANALYTICS_GROUP_ID to groupId))
        }
    }

    override suspend fun removeAnalyticsGroupId() {
        mutex.withLock {
            mixpanel.people.unset(KEY_ANALYTICS_GROUP_ID)
            mixpanel.unregisterSuperProperty(KEY_ANALYTICS_GROUP_ID)
        }
    }

    private companion object {
        private const val KEY_ANALYTICS_GROUP_ID = "Analytics Group ID"
    }
}
