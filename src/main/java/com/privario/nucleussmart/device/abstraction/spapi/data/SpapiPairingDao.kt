/*
 * Exposes stored client records as a Flow of sets and persists a record through a suspend call.
 */
package com.privario.nucleussmart.device.abstraction.spapi.data

import com.privario.spapi.SpapiClientRecord

import kotlinx.coroutines.flow.Flow

interface SpapiPairingDao {
    fun getSpapiClientRecords(): Flow<Set<SpapiClientRecord>>
    suspend fun persistSpapiClientRecord(record: SpapiClientRecord)
}
