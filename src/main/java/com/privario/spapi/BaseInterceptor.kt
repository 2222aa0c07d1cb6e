/*
 * Subclasses override only the calls they must alter and inherit these forwards for the rest, as
 * BadSpapiInterceptor does with notify and readAttribute. Each method hands its arguments
 * unchanged to the single interceptor set by chain and returns its result as is. The Rx types are
 * not wrapped, so their errors and timing come from the chained interceptor.
 */
package com.privario.spapi

import com.privario.spapi.entity.EntityReference
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interceptor that passes every call on to the interceptor it is chained to.
 */
open class BaseInterceptor : SpapiInterceptor {

    /**
     * Declared lateinit, so any call before chain throws UninitializedPropertyAccessException.
     */
    lateinit var chainedInterceptor: SpapiInterceptor

    var name: String = ""

    /**
     * Calling chain again replaces the previous link rather than adding one, so each instance
     * forwards to exactly one interceptor.
     */
    override fun chain(interceptor: SpapiInterceptor) {
        chainedInterceptor = interceptor
    }

    override fun enableOrDisableNotifications(
        entityReference: EntityReference,
        spapiIds: List<Int>,
        enable: Boolean
    ): Completable {
        return chainedInterceptor.enableOrDisableNotifications(entityReference, spapiIds, enable)
    }

    /**
     * This overload takes an id and raw bytes and returns nothing, so the forward happens
     * synchronously.
     */
    override fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray) {
        chainedInterceptor.enableOrDisableNotifications(attribute, value)
    }

    override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable {
        return chainedInterceptor.executeOperation(operation, value)
    }

    override fun executeOperationWithReturnValue(
        operation: EntityReference,
        value: ByteArray?
    ): Single<ByteArray> {
        return chainedInterceptor.executeOperationWithReturnValue(operation, value)
    }

    /**
     * Subclasses overriding notify can rewrite the value here before passing it on, as
     * BadSpapiInterceptor does.
     */
    override fun notify(spapiId: SpapiId, value: ByteArray) {
        chainedInterceptor.notify(spapiId, value)
    }

    override fun notifyAttribute(attribute: EntityReference): Observable<ByteArray> {
        return chainedInterceptor.notifyAttribute(attribute)
    }

    /**
     * Connection and security callbacks are forwarded so later links see them; an override that
     * skips the forward stops them at that link.
     */
    override fun onConnect() {
        chainedInterceptor.onConnect()
    }

    override fun onDisconnect() {
        chainedInterceptor.onDisconnect()
    }

    override fun onSecurityMaskChange(securityMask: SecurityMaskVal) {
        chainedInterceptor.onSecurityMaskChange(securityMask)
    }

    /**
     * Overrides can transform the returned Single, for example with map, before it reaches the
     * caller.
     */
    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        return chainedInterceptor.readAttribute(attribute)
    }

    override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable {
        return chainedInterceptor.writeAttribute(attribute, value)
    }
}
