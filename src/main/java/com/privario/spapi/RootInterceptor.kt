/*
 * Forwards every SpapiInterceptor call unchanged to the wrapped SpapiProvider and returns the
 * provider's Completable, Single or Observable as it is. Scheduling, errors and subscription
 * timing therefore all come from the provider. Because chain() ignores its argument, nothing is
 * ever delegated past this interceptor. The class is open, so a subclass can override single calls
 * and still inherit the rest.
 */
package com.privario.spapi

import com.privario.spapi.entity.EntityReference
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Wraps an [SpapiProvider] instance in an [SpapiInterceptor].  This interceptor does not
 * support chaining.
 */
internal open class RootInterceptor(private val spapiProvider: SpapiProvider) : SpapiInterceptor {

    /**
     * Silently drops the given interceptor: callers get no error, and later calls still go only to
     * the provider.
     */
    override fun chain(interceptor: SpapiInterceptor) {
        // not supported
    }

    override fun enableOrDisableNotifications(entityReference: EntityReference, spapiIds: List<Int>, enable: Boolean): Completable {
        return spapiProvider.enableOrDisableNotifications(entityReference, spapiIds, enable);
    }

    override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable {
        return spapiProvider.executeOperation(operation, value)
    }

    override fun executeOperationWithReturnValue(
        operation: EntityReference,
        value: ByteArray?
    ): Single<ByteArray> {

        // The provider's Single is not wrapped, so its errors reach the subscriber directly.
        return spapiProvider.executeOperationWithReturnValue(operation, value)
    }

    override fun notify(spapiId: SpapiId, value: ByteArray) {
        return spapiProvider.notify(spapiId, value)
    }

    override fun notifyAttribute(attribute: EntityReference): Observable<ByteArray> {
        return spapiProvider.notifyAttribute(attribute)
    }

    /**
     * Connection and security-mask events run synchronously on the caller's thread.
     */
    override fun onConnect() {
        return spapiProvider.onConnect()
    }

    override fun onDisconnect() {
        return spapiProvider.onDisconnect()
    }

    override fun onSecurityMaskChange(securityMask: SecurityMaskVal) {
        return spapiProvider.onSecurityMaskChange(securityMask)
    }

    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        return spapiProvider.readAttribute(attribute)
    }

    override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable {
        return spapiProvider.writeAttribute(attribute, value)
    }

    /**
     * Unlike the EntityReference overload, this one returns nothing, so callers cannot observe
     * completion or failure.
     */
    override fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray) {
        spapiProvider.enableOrDisableNotifications(attribute, value)
    }
}
