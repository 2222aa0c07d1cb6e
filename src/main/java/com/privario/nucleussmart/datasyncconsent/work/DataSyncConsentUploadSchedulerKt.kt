/*
 * Offers a scheduler that accepts every request and does nothing.
 */
@file:JvmName("DataSyncConsentUploadSchedulerKt")

package com.privario.nucleussmart.datasyncconsent.work

val noDataSyncConsentUploadScheduler = DataSyncConsentUploadScheduler { _, _, _ -> }
