/*
 * Clears acknowledgeable alarms through each connector's status command. It completes at once when
 * the connector lacks the capability or its alarm value is zero.
 */
package com.privario.nucleussmart.controls.util

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal

import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable

fun SpapiConnector.clearAcknowledgeableAlarms(alarms: AcknowledgeableAlarmsVal): Completable
        = if (capabilities.hasClearAcknowledgeableAlarmsStatus) status.clearAcknowledgeableAlarms.execute(alarms) else Completable.complete()

fun SpapiConnector.clearAllAcknowledgeableAlarms(): Completable
        = if (acknowledgeableAlarms.value!!.valueAsLong != 0L) clearAcknowledgeableAlarms(acknowledgeableAlarms.value!!) else Completable.complete()

fun BaseSpapiService.clearAllAcknowledgeableAlarms(): Completable
        = usableConnectors.toObservable().filter { it.isSynced }.flatMapCompletable { it.clearAllAcknowledgeableAlarms().onErrorComplete() }
