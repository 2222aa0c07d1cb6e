/*
 * Turns a connector into the completable that clears all its acknowledgeable alarms, using the
 * extension from the controls util package.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.util.clearAllAcknowledgeableAlarms
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource

@JvmField
val ClearAllAcknowledgeableAlarms: Function1<SpapiConnector, CompletableSource> = {
    connector -> connector.clearAllAcknowledgeableAlarms()
}
