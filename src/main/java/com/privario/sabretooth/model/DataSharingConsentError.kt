/*
 * Exception carrying only a message, raised for data sharing consent failures.
 */
package com.privario.sabretooth.model

class DataSharingConsentError(message: String) : Exception(message)
