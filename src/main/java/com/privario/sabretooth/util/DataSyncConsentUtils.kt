/*
 * Exposes DataSyncDao consent reads and writes to RxJava 2 as a Single and a Completable, each
 * running its DAO call in a coroutine on Dispatchers.IO unless another dispatcher is passed.
 */
package com.privario.sabretooth.util

import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.sabretooth.data.DataSyncDao
import io.reactivex.Completable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

fun DataSyncDao.getDataSyncConsentRx(userId: UUID, defaultDispatcher: CoroutineDispatcher = Dispatchers.IO): Single<DataSyncConsent> =
    rxSingle(defaultDispatcher) {
        // A Single cannot emit null, so a missing consent fails it with NoSuchElementException.
        getDataSyncConsent(userId) ?: throw NoSuchElementException("No data sync consent is stored for $userId")
    }

/**
 * The requestedAt default is taken when this function is called, not when the Completable is
 * subscribed.
 */
fun DataSyncDao.setDataSyncConsentRx(
    userId: UUID,
    enabled: Boolean,
    requestedAt: OffsetDateTime = OffsetDateTime.now(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): Completable = rxCompletable(dispatcher) { setDataSyncConsent(userId, enabled, requestedAt) }
