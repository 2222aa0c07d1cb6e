/*
 * Possible states of an app update, emitted by AppUpdateManagerDelegate's observable.
 */
package com.privario.nucleussmart.core.manager

enum class AppUpdateState {
    CHECK_REQUIRED,
    PENDING_DOWNLOAD_CONFIRMATION,
    DOWNLOAD_CONFIRMATION,
    DOWNLOAD_CONFIRMED,
    INSTALL_CONFIRMATION,
    UPDATE_FAILED,
}
