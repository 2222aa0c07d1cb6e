/*
 * Turns firmware update lifecycle steps into analytics events sent through an injected
 * AnalyticsAdapter. Four of the methods send the same STATUS_CHANGED event and differ only in the
 * status property they pass: consented, started, finished or remind me later. Each of those four
 * adds the side taken from the update's locus, the current version and the offered version, both
 * turned into properties by FirmwareUpdateAnalyticsMapper. Opening the release notes screen is
 * logged as its own event with no properties.
 */
package com.privario.wfu.analytics

import com.privario.analytics.events.FirmwareUpdateEvent
import com.privario.analytics.properties.FirmwareUpdateStatusProperty
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsMapper.mapToCurrentFirmwareVersionProperty
import com.privario.wfu.analytics.FirmwareUpdateAnalyticsMapper.mapToNewFirmwareVersionProperty
import com.privario.wfu.util.FirmwareUpdateInfo

import javax.inject.Inject

/**
 * Holds no state of its own, so each call sends exactly one event through adapter.
 */
class FirmwareUpdateAnalyticsLogger @Inject constructor(private val adapter: AnalyticsAdapter) :
    FirmwareUpdateCommonAnalyticsLogger {

    /**
     * The properties go in the order status, side, current version, new version, and the other
     * STATUS_CHANGED methods below keep the same order.
     */
    override fun logFirmwareUpdateConsented(updateInfo: FirmwareUpdateInfo) {
        adapter.logEvent(
            FirmwareUpdateEvent.STATUS_CHANGED,
            FirmwareUpdateStatusProperty.CONSENTED,
            updateInfo.locus.analyticsSingleSideProperty,
            mapToCurrentFirmwareVersionProperty(updateInfo.currentFirmwareVersion),
            mapToNewFirmwareVersionProperty(updateInfo.newFirmwareVersion)
        )
    }

    override fun logFirmwareUpdateFinished(updateInfo: FirmwareUpdateInfo) {
        adapter.logEvent(
            FirmwareUpdateEvent.STATUS_CHANGED,
            FirmwareUpdateStatusProperty.FINISHED,
            updateInfo.locus.analyticsSingleSideProperty,
            mapToCurrentFirmwareVersionProperty(updateInfo.currentFirmwareVersion),
            mapToNewFirmwareVersionProperty(updateInfo.newFirmwareVersion)
        )
    }

    /**
     * Takes no FirmwareUpdateInfo, so this event carries neither a side nor any version.
     */
    override fun logFirmwareUpdateReleaseNotesScreen() {
        adapter.logEvent(FirmwareUpdateEvent.RELEASE_NOTES_SCREEN)
    }

    override fun logFirmwareUpdateRemindMeLater(updateInfo: FirmwareUpdateInfo) {
        adapter.logEvent(
            FirmwareUpdateEvent.STATUS_CHANGED,
            FirmwareUpdateStatusProperty.REMIND_ME_LATER,
            updateInfo.locus.analyticsSingleSideProperty,
            mapToCurrentFirmwareVersionProperty(updateInfo.currentFirmwareVersion),
            mapToNewFirmwareVersionProperty(updateInfo.newFirmwareVersion)
        )
    }

    override fun logFirmwareUpdateStarted(updateInfo: FirmwareUpdateInfo) {
        adapter.logEvent(
            FirmwareUpdateEvent.STATUS_CHANGED,
            FirmwareUpdateStatusProperty.STARTED,
            updateInfo.locus.analyticsSingleSideProperty,
            mapToCurrentFirmwareVersionProperty(updateInfo.currentFirmwareVersion),
            mapToNewFirmwareVersionProperty(updateInfo.newFirmwareVersion)
        )
    }
}
