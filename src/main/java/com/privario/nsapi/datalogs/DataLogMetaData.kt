/*
 * Sealed root for log-type metadata, letting writers branch exhaustively on subtypes.
 */
package com.privario.nsapi.datalogs

sealed class DataLogMetaData
