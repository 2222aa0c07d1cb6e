package com.privario.cds

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Maps an optional [CdsInstance] to an [Observable] which emits [Unit] once up front and then on every replication,
 * or emits [Unit] only once when there is no instance
 */
internal object DataChangedMapper : (Option<CdsInstance>) -> ObservableSource<out Unit> {

    override fun invoke(option: Option<CdsInstance>): Observable<out Unit> {
        // startWith(Unit) gives subscribers one emission at once, before any replication; without
        // an instance that is all they get.
        return option.toNullable()?.lastReplication?.map { Unit }?.startWith(Unit) ?: Observable.just(Unit)
    }
}
