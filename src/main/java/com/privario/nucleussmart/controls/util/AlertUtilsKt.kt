/*
 * Judges a status alarm list against the laterality, and maps the connectors' alarm stream to
 * whether it is non-dismissible or worth showing.
 */
package com.privario.nucleussmart.controls.util

import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

import io.reactivex.Observable

fun List<StatusAlarm>.isNonDismissible(laterality: Laterality): Boolean
        = when (laterality) {
    is Laterality.Bilateral, is Laterality.Bimodal -> {
        val alarm = filter { AlarmType.NON_DISMISSIBLE_ALARMS.contains(it.type) }
        val loci = alarm.map { it.locus }
        // For two sides, one alarm of a both-sides type is enough. Otherwise non-dismissible
        // alarms must be present on both LEFT and RIGHT, so one on LEFT alone gives false.
        any { AlarmType.NON_DISMISSIBLE_ALARMS_BOTH_SIDES.contains(it.type) }
                || loci.contains(Locus.LEFT)
                && loci.contains(Locus.RIGHT)
    }
    else -> any { AlarmType.NON_DISMISSIBLE_ALARMS.contains(it.type) }
}

fun List<StatusAlarm>.anyToShow(laterality: Laterality): Boolean
        = isNonDismissible(laterality) || any { !it.handled }

fun SpapiConnectors.alarmsIsNonDismissible(): Observable<Boolean> = alarms.map { it.isNonDismissible(laterality.value!!) }

/**
 * Lists with nothing to show are filtered out instead of being emitted.
 */
fun SpapiConnectors.alarmsToShow(): Observable<Pair<List<StatusAlarm>, Laterality>> = alarms.filter { it.anyToShow(laterality.value!!) }.map { it to laterality.value!! }
