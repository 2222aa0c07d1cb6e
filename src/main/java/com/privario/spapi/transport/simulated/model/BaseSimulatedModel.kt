/*
 * Composite simulated model that pushes its flags down to child models and routes lookups to them.
 * addModel registers a child and feeds that child's notifications through this model's notify, so
 * they are re-emitted only while notificationsEnabled is true here. Each find method asks the
 * children in the order they were added and returns the first non-null handler. It returns null
 * when no child matches or none were added.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.util.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayInputStream

/**
 * Base class managing common behaviours of simulated models.
 */
abstract class BaseSimulatedModel(val spapiCore: SimulatedSpapiCore) : SimulatedModel {

    override var notificationsEnabled = false
        set(value) {
            // Only children present at this moment get the new value; addModel does not copy the
            // flag onto children added later.
            simulatedModels.forEach { it.notificationsEnabled = value}
            field = value
        }

    private val lifetimeDisposables = CompositeDisposable()

    private val simulatedModels = mutableListOf<SimulatedModel>()

    fun addModel(simulatedModel: SimulatedModel) {
        simulatedModels.add(simulatedModel)
        // A child's notification reaches notificationSubject only if notificationsEnabled is true
        // on this model when that notification arrives.
        lifetimeDisposables += simulatedModel.notifications
                .subscribe { notify(it) }
    }

    override var checksEnabled = true
        set(value) {
            // As with notificationsEnabled, a child added afterwards keeps its own checksEnabled
            // value.
            simulatedModels.forEach { it.checksEnabled = value}
            field = value
        }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        // For example, if two children both handle the same id, the handler from the child added
        // first is returned.
        simulatedModels.forEach {
            val res = it.findAttributeRead(spapiId)
            if (res != null) return res
        }
        return null
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        simulatedModels.forEach {
            val res = it.findAttributeWrite(spapiId)
            if (res != null) return res
        }
        return null
    }

    override fun findNotifier(spapiId: Int): (() -> Boolean)? {
        simulatedModels.forEach {
            val res = it.findNotifier(spapiId)
            if (res != null) return res
        }
        return null
    }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        simulatedModels.forEach {
            val res = it.findOperation(spapiId)
            if (res != null) return res
        }
        return null
    }

    override fun findOperationWithoutReturnValue(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        simulatedModels.forEach {
            val res = it.findOperationWithoutReturnValue(spapiId)
            if (res != null) return res
        }
        return null
    }

    val notificationSubject = PublishSubject.create<NotifiedValue>()

    override val notifications: Observable<NotifiedValue>
        get() = notificationSubject

    override fun notify(notifiedValue: NotifiedValue) {
        if (notificationsEnabled)
            notificationSubject.onNext(notifiedValue)
    }

    /**
     * Does nothing and does not pass ticks on to the child models.
     */
    override fun tick(tickCount: Long) { }
}
