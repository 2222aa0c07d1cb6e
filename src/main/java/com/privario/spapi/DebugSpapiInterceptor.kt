/*
 * Fails SPAPI calls on demand for debugging. Before each of the four call kinds is passed to the
 * chained interceptor, it asks the preferences DAO whether an error is enabled for this client id
 * and entity id. If one is found, the call fails with a SpapiException; otherwise the call is
 * logged and forwarded. initialize must run first to set the client id.
 */
package com.privario.spapi

import com.privario.common.util.SLog
import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.entity.EntityReference
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class DebugSpapiInterceptor(private val spapiPreferencesDao: SpapiPreferencesDao) : BaseInterceptor() {

    /**
     * Stays empty until initialize is called, and is the key for every preferences lookup.
     */
    private var spapiPreferencesId = ""

    // Fails the call with the SPAPI error enabled in the preferences for this entity, if any
    private fun insertError(spapiId: Int, operation: String): Completable {
        // The lookup runs on the io scheduler. If it completes without a value, only the debug
        // line is logged. If it emits an error value, that value is turned into a failed
        // Completable.
        return spapiPreferencesDao.getEnabledSpapiErr(spapiPreferencesId, spapiId)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                SLog.d("Run SPAPI $operation, SPAPI id: 0x%04x", spapiId)
            }
            .flatMapCompletable {
                SLog.e("Force SPAPI error into $operation, SPAPI id: 0x%04x, error: %s", spapiId, it)
                Completable.error(SpapiException(it))
            }
    }

    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        // andThen subscribes to the chained call only after insertError completes. A forced error
        // therefore skips the real read. The three methods below follow the same pattern.
        return insertError(attribute.id, "readAttribute")
            .andThen(chainedInterceptor.readAttribute(attribute))
    }

    override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable {
        return insertError(attribute.id, "writeAttribute")
            .andThen(chainedInterceptor.writeAttribute(attribute, value))
    }

    override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable {
        return insertError(operation.id, "executeOperation")
            .andThen(chainedInterceptor.executeOperation(operation, value))
    }

    override fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray> {
        return insertError(operation.id, "executeOperationWithReturnValue")
            .andThen(chainedInterceptor.executeOperationWithReturnValue(operation, value))
    }

    /**
     * Must be called before the first call; until then every lookup uses an empty id.
     */
    fun initialize(spapiClientId: String) {
        this.spapiPreferencesId = spapiClientId
    }
}
