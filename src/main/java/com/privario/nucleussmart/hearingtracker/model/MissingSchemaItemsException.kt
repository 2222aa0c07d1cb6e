/*
 * Schema error raised when a schema contains no items.
 */
package com.privario.nucleussmart.hearingtracker.model

class MissingSchemaItemsException :
    DataLogSchemaException("Invalid schema: no Items found")
