package com.privario.spapi.crypto

/**
 * Propagated if an error occurs in the DHKE algorithm.
 *
 * @property atlasSpapiDhkeStatus Status
 * @constructor
 */
class DhkeError(val atlasSpapiDhkeStatus: Status) : Exception()
