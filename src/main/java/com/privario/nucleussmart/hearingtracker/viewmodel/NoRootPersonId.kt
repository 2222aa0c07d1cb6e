package com.privario.nucleussmart.hearingtracker.viewmodel

/**
 * No root person id (or no CDS instance) is known, so a goal cannot be saved for anyone.
 */
class NoRootPersonId(message: String) : Exception(message)
