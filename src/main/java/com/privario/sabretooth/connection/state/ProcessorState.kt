package com.privario.sabretooth.connection.state

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toSide
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Provides facilities to sync connection state with persistence through [ProcessorDao].
 */
abstract class ProcessorState(
    protected val processorDao: ProcessorDao,
    protected val locus: Locus
) {
    /**
     * Converted once from locus when the object is built, so subclasses share one Side value
     * instead of converting locus on each use.
     */
    internal val side = locus.toSide()

    /**
     * Initialise the state using values loaded from [processorDao].
     */
    abstract fun restore(): Completable

    /**
     * Start listening to changes on the connection and persisting them to the dao.
     */
    abstract fun subscribeToChanges()

    /**
     * Generic method to persist changes to the dao. Write process is performed on an IO thread.
     * The current value of [from], if any, is skipped and repeated values are ignored.
     *
     * @param from source of changes i.e. [BehaviorSubject]
     * @param saver lambda function that consumes the `onNext` value from [from] to provide the
     * [Completable] containing the write operation to persist the change
     */
    protected fun <V> persist(
        from: BehaviorSubject<V>,
        saver: (ProcessorDao, V) -> Completable
    ): Completable =
        (if (from.hasValue()) from.skip(1) else from)
            .distinctUntilChanged()
            .flatMapCompletable { saver(processorDao, it).subscribeOn(Schedulers.io()) }
}
