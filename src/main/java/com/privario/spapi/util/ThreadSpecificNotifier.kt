package com.privario.spapi.util

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.Executors

/**
 * Delivers values to the observers of a [Subject] on one dedicated thread, in the order [notify]
 * was called, whatever thread calls it. Observers therefore never run on the caller's thread (e.g.
 * a Bluetooth callback thread) and never concurrently with each other.
 *
 * @param threadGroup the group of the delivery thread, or null for the caller's group
 * @param name the name of the delivery thread, for logs and thread dumps
 * @param subject the subject that holds and replays the values (e.g. a BehaviorSubject)
 */
class ThreadSpecificNotifier<T : Any>(
    threadGroup: ThreadGroup?,
    private val name: String,
    private val subject: Subject<T>
) {

    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
        Thread(threadGroup, runnable, name).apply { isDaemon = true }
    })

    /** The values, as the subject emits them. */
    val observable: Observable<T> = subject.hide()

    /** Queues [value] for delivery on the notifier's thread. */
    fun notify(value: T) {
        scheduler.scheduleDirect { subject.onNext(value) }
    }

    override fun toString(): String = "ThreadSpecificNotifier($name)"
}
