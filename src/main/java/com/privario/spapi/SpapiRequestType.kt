/*
 * Lists the kinds of SPAPI request, from reads and writes to notifications.
 */
package com.privario.spapi

/**
 * SPAPI Request Type
 */
enum class SpapiRequestType {
    READ,
    WRITE,
    OPERATION,
    NOTIFY,
    MULTIPLE_NOTIFY,
    TRANSPORT
}
