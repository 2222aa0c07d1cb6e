package com.privario.sabretooth.connection

import com.privario.sabretooth.rx.onNextIfChanged
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * One attribute of the connected processor as the connector keeps it: the last known value
 * (unwrapped by [unwrap]) to observe or read at once, and reads and writes on the processor that
 * update that value when they succeed.
 *
 * @param subject holds the last known value, shared with the connector's sync
 * @param read reads the attribute from the connected processor
 * @param write writes the attribute to the connected processor
 */
class SpapiConnectorValue<V : Any, E : Any>(
    internal val subject: BehaviorSubject<E>,
    private val read: () -> Single<V>,
    private val write: (V) -> Completable,
    private val unwrap: (V) -> E
) : Observable<E>() {

    override fun subscribeActual(observer: Observer<in E>) {
        subject.subscribe(observer)
    }

    /**
     * The last known value, or null before the first read.
     */
    fun getValue(): E? = subject.value

    /**
     * Whether a value is known (read, restored or written) yet.
     */
    fun hasValue(): Boolean = subject.hasValue()

    /**
     * Reads the attribute from the processor; the value read becomes the last known one.
     */
    fun getResult(): Single<V> =
        Single.defer { read() }.doOnSuccess { subject.onNextIfChanged(unwrap(it)) }

    /**
     * Writes [value] to the processor; once written it becomes the last known value.
     */
    fun writeAndResult(value: V): Completable =
        Completable.defer { write(value) }.doOnComplete { subject.onNextIfChanged(unwrap(value)) }
}
