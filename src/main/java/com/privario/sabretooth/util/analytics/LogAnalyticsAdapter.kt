/*
 * Writes analytics activity to a LogWrapper as text rather than sending it anywhere. Each event
 * becomes its name, a line break and its printed properties, and each property event gets its own
 * labelled log line. The group id lives only in a field that set and remove overwrite.
 */
package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsEvent
import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.print
import com.privario.sabretooth.util.newLine
import com.privario.sabretooth.util.print
import com.privario.sabretooth.util.log.LogWrapper

class LogAnalyticsAdapter(private val logger: LogWrapper) : AnalyticsAdapter {

    private var analyticsGroupId: String = ""

    override fun flush() {
        logger.log("Flushing")
    }

    override fun getAnalyticsGroupId(): String = analyticsGroupId

    override fun logEvent(event: AnalyticsEvent, vararg properties: AnalyticsProperty<*>?) {
        logger.log(
                event.eventName +
                newLine +
                (properties
                        .filterNotNull()
                        .associate { it.keyValue.key to it.keyValue.value }
                        .print())
        )
    }

    override suspend fun removeAnalyticsGroupId() {
        analyticsGroupId = ""
    }

    override suspend fun setAnalyticsGroupId(groupId: String) {
        analyticsGroupId = groupId
    }

    override fun update(eventType: AnalyticsPropertyEvent) {
        // The register branches print full properties, while the unregister branches print only
        // the names they carry.
        when (eventType) {
            is AnalyticsPropertyEvent.RegisterSuper -> {
                logger.log("Registering super properties:" + newLine +
                        eventType.properties.print())
            }
            is AnalyticsPropertyEvent.RegisterUser -> {
                logger.log("Registering user properties: " + newLine +
                        eventType.properties.print())
            }
            is AnalyticsPropertyEvent.UnregisterSuper -> {
                logger.log("Unregistering super properties: " + newLine +
                        eventType.properties.print())
            }
            is AnalyticsPropertyEvent.UnregisterUser -> {
                logger.log("Unregistering user properties: " + newLine +
                        eventType.properties.print())
            }
        }
    }
}
