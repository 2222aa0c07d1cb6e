/*
 * Variant of CdsRemoteLookupResult that records the response code of a failed lookup.
 */
package com.privario.cds

data class LookupFailed(val responseCode: Int) : CdsRemoteLookupResult()
