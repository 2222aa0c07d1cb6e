/*
 * Stages and failures of a DHKE run, which DhkeManager translates into session statuses or drops.
 */
package com.privario.spapi.crypto

enum class Status {
    DHKE_NOT_REQUIRED,
    DHKE_NO_VALID_TKS_PUBLIC_KEY,
    DHKE_TKS_NETWORK_ERROR,
    DHKE_KEY_EXCHANGE_ERROR,
    DHKE_CHECKING_TKS,
    DHKE_STARTED,
    DHKE_ERROR_DISCONNECTED_FOR_RETRY,
    DHKE_ERROR,
    DHKE_DONE;
}
