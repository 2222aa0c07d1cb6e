/*
 * Declares a contract for reading a forgotten-device flag and per-event state snapshots.
 */
package com.privario.lego.haapi.gn

interface GnEventStateReader {
    fun readIsHearingAidForgotten(): Boolean
    fun readEventStateSnapshot(event: GnHearingApiEvent): GnEventState
}
