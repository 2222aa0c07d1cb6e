package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import com.privario.lego.haapi.utils.toGnApiEvent
import com.privario.lego.util.rx.createSingleThreadedScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

/**
 * Encapsulated event management for the Gn SDK
 */
internal class GnApiEvents(

    private val stateReader: GnEventStateReader,

    private val alternateEventScheduler: Scheduler? = null,

    eventHandlerFactory: GnApiEventHandlerFactory = object : GnApiEventHandlerFactory {
        override fun create(handler: (event: String?) -> Unit): GnEventHandler {
            return GnApiEventHandler(handler)
        }
    }

) : AutoCloseable {

    @Volatile
    private var isClosed: Boolean = false

    @Volatile
    private var isRegistered: Boolean = false

    private var lastProcessedEvent: String? = null

    private val threadGroup = ThreadGroup("HA Event Group")

    /**
     * Dispatching Observable event for this manager.
     */
    private val _eventSubject: PublishSubject<GnEventState> = PublishSubject.create()

    /**
     * Scheduler events are observed on
     */
    private val eventScheduler by lazy {
        alternateEventScheduler ?: threadGroup.createSingleThreadedScheduler("HA Event Thread")
    }

    /**
     * A low-level way of registering for SDK events.
     */
    private val eventHandler: GnEventHandler = eventHandlerFactory.create(this::handleEvent)

    val events: Observable<GnEventState> = _eventSubject.observeOn(eventScheduler)

    private fun emitStateFor(event: String?) {
        // After close() the subject has completed, so any emission is dropped.
        if (isClosed) {
            return
        }

        _eventSubject.onNext(
            stateReader.readEventStateSnapshot(event?.toGnApiEvent() ?: GnHearingApiEvent.Unknown)
        )
    }

    internal fun handleEvent(event: String?) {
        SLog.i("GnHaManager: raw SDK event: %s", event)

        var mappedEvent = event

        // While the hearing aid is marked forgotten, Forgetting replaces every incoming event.
        if (stateReader.readIsHearingAidForgotten()) {
            mappedEvent = GnHearingApiEvent.Forgetting.value
        }

        // The raw event is stored, not the mapped one. emitLastState therefore replays it without
        // the Forgetting substitution.
        lastProcessedEvent = event
        emitStateFor(mappedEvent)
    }

    override fun close() {
        SLog.i("Events close() called")
        // isClosed is set before unregistering, so events that race with close() are dropped.
        isClosed = true
        unregister()
        _eventSubject.onComplete()
    }

    fun emitLastState() {
        emitStateFor(lastProcessedEvent)
    }

    /**
     * Publishes a state snapshot once the paired hearing aids have been asked to connect, so the
     * hearing aid objects of the paired sides are built at once rather than on the SDK's next
     * event.
     */
    fun createDefaultBluetoothObject(): Completable = Completable.fromAction { emitLastState() }

    /**
     * Registers the event handler unless closed or already registered
     */
    fun register() {
        SLog.i("Events register() called")
        // Locking on eventHandler serialises register and unregister, so the SDK listener is added
        // at most once.
        synchronized(eventHandler) {
            if (isClosed || isRegistered) {
                return
            }

            SLog.i("Events registered")

            eventHandler.register()
            isRegistered = true
        }
    }

    fun unregister() {
        SLog.i("Events unregister() called")
        synchronized(eventHandler) {
            if (!isRegistered) {
                return
            }

            SLog.i("Events unregistered")
            eventHandler.unregister()
            isRegistered = false
        }
    }
}
