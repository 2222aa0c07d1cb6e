/*
 * Reads a value from WorkManager input data, turning a missing key or a failing parse or cast into
 * InputDataException, which doWork treats as permanent failure.
 */
@file:JvmName("DataSyncConsentUploadWorkerKt")

package com.privario.nucleussmart.datasyncconsent.work

import androidx.work.Data

@Throws(InputDataException::class)
fun <T> Data.tryParse(key: String, parse: (Any) -> T): T {
    if (!keyValueMap.containsKey(key)) {
        throw InputDataException("Missing key $key", null)
    }
    val value = keyValueMap[key]!!
    return try {
        parse(value)
    } catch (e: Throwable) {
        throw InputDataException("Error parsing value for $key", e)
    }
}
