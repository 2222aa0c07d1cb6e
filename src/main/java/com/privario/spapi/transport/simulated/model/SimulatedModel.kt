/*
 * Contract for a simulated model: lookups by spapi id yield a handler, or null when the id is not
 * handled so callers can fall back, plus a notification stream and check and notification flags.
 */
package com.privario.spapi.transport.simulated.model

import io.reactivex.Observable

import java.io.ByteArrayInputStream

interface SimulatedModel {

    val notifications: Observable<NotifiedValue>

    var checksEnabled: Boolean

    var notificationsEnabled: Boolean

    fun notify(notifiedValue: NotifiedValue)

    fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)?

    fun findAttributeRead(spapiId: Int): (() -> Any)?

    fun findNotifier(spapiId: Int): (() -> Boolean)?

    fun findOperationWithoutReturnValue(spapiId: Int): ((ByteArrayInputStream) -> Unit)?

    fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)?

    fun resetToFitted() {
        // Do nothing
    }

    /**
     * The block runs with checks on and notifications muted; afterwards checks end disabled and
     * notifications enabled, whatever they were before.
     */
    fun withoutSideEffects(block: () -> Unit) {
        notificationsEnabled = false
        checksEnabled = true

        block()

        checksEnabled = false
        notificationsEnabled = true
    }

    fun tick(tickCount: Long)
}
