package com.privario.nsapi.datalogs

/**
 * Implant specific metadata.
 */
object ImplantDataLogMetaData : DataLogMetaData()
