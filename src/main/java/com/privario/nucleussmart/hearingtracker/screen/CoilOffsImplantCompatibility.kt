package com.privario.nucleussmart.hearingtracker.screen

/**
 * Private, so it is visible only within this file.
 */
private enum class CoilOffsImplantCompatibility { COMPATIBLE, INCOMPATIBLE, UNPAIRED }
