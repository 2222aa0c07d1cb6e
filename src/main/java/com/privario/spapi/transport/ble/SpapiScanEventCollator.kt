package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiScanEvent
import io.reactivex.functions.Function

/**
 * Class to be used as a RxJava buffered operation for collating / consolidating [SpapiScanEvent]s. It is given
 * a number of SPAPI scan events, collates them down so there is only one representation for each
 * [SpapiClientRecord] (i.e. processor), replaces previously collated [SpapiScanEvent]s for the same device with the
 * new ones, and then removes [SpapiScanEvent]s that have gone stale (for more than [keepForMillis] milliseconds).
 * <br></br>
 * A buffered operation can be implemented using something similar to the following:
 * <pre>
 * // Keep only 1 event for a device, removing events older than 60 seconds.
 * bufferedScanEventsObservable.map(new SpapiScanEventCollator(60 * 1000));
</pre> *
 */
class SpapiScanEventCollator(private val keepForMillis: Long) : Function<List<SpapiScanEvent>, List<SpapiScanEvent>> {

    /**
     * Kept between calls, so each instance carries the collated state of one stream and returns
     * devices seen in earlier buffers.
     */
    private val collatedSpapiScanEvents = ArrayList<SpapiScanEvent>()

    // The following are used temporarily (instance based, so avoiding re-allocations (we have just a single thread
    // accessing these objects)).
    private val spapiScanEventsByRecord = HashMap<SpapiClientRecord, SpapiScanEvent>()
    private val scanEventsToRemove = ArrayList<SpapiScanEvent>()

    override fun apply(spapiScanEvents: List<SpapiScanEvent>): List<SpapiScanEvent> {
        // Read once so every cull in this call uses the same reference time.
        val now = System.currentTimeMillis()

        // Step 1: Collate the current buffer to eliminate duplicate events for the same SpapiClientRecord
        // (as defined by `SpapiClientRecord.isTheSameDevice(SpapiClientRecord)`).
        //
        // If we have at most one item, we can just use it as is.
        val singlesSpapiScanEvents: List<SpapiScanEvent>
        if (spapiScanEvents.size <= 1) {
            singlesSpapiScanEvents = spapiScanEvents
        } else {
            // Collate the list to eliminate events that are "the same" (as defined by `SpapiClientRecord.isTheSameDevice(SpapiClientRecord)`).
            singlesSpapiScanEvents = buildList {
                for (spapiScanEvent in spapiScanEvents) {
                    // The first event for a device in buffer order is kept and later ones are
                    // dropped, whatever their timestamps.
                    if (!any { it.spapiClientRecord.isTheSameDevice(spapiScanEvent.spapiClientRecord) }) {
                        add(spapiScanEvent)
                    }
                }
            }
        }

        // Step 2: Add each of the events from the buffered Observable. We keep the newest event for each record
        // (events without a timestamp always replace the kept one).
        //
        // We do this by using the hash map such that we can eliminate duplicate / older events.
        spapiScanEventsByRecord.clear()
        scanEventsToRemove.clear()

        for (event in singlesSpapiScanEvents) {
            val current = spapiScanEventsByRecord[event.spapiClientRecord]
            // A timestamp of -1 counts as none and always replaces the kept event. The map key
            // uses the record's equality, not isTheSameDevice.
            if (current == null || (event.timestamp > current.timestamp) || (event.timestamp == -1L)) {
                spapiScanEventsByRecord[event.spapiClientRecord] = event
            }
        }

        // Step 3: Merge the incoming events, replacing the appropriate ones. We do this by using
        // `SpapiClientRecord.isTheSameDevice(SpapiClientRecord)`.
        //
        // So, if we have the device in the collated list already, and one of the new events for the same device,
        // we replace it.
        for (newEvent in spapiScanEventsByRecord.values) {
            for (current in collatedSpapiScanEvents) {
                if (newEvent.spapiClientRecord.isTheSameDevice(current.spapiClientRecord)) {
                    // Marked here but removed after the loop, since collatedSpapiScanEvents cannot
                    // be changed while it is being iterated.
                    scanEventsToRemove.add(current)
                }
            }
        }

        collatedSpapiScanEvents.removeAll(scanEventsToRemove)
        collatedSpapiScanEvents.addAll(spapiScanEventsByRecord.values)
        scanEventsToRemove.clear()

        // Step 4: Time to cull events that haven't been seen for the configured amount of time.
        for (current in collatedSpapiScanEvents) {
            // Events without a timestamp are never culled. With keepForMillis 60000, an event
            // 60001 ms old is removed and one exactly 60000 ms old stays.
            if ((current.timestamp != -1L) && (now - current.timestamp > keepForMillis)) {
                scanEventsToRemove.add(current)
            }
        }

        collatedSpapiScanEvents.removeAll(scanEventsToRemove)

        // Step 5: Clean up the collection so we don't use memory that isn't needed.
        spapiScanEventsByRecord.clear()
        scanEventsToRemove.clear()

        // A copy, so later calls do not change a list already handed downstream.
        return ArrayList(collatedSpapiScanEvents)
    }

}
