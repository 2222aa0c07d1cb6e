package com.privario.nucleussmart.hearingtracker.connection

/**
 * Tells how often the datalog data needs to be stored
 */
interface DataLogCollectionIntervalProvider {
    /**
     * Collection will be triggered every timeBetweenSavesInMinutes minutes
     */
    val timeBetweenSavesInMinutes: Int
}
