/*
 * Lists three compatibility states as an internal enum: compatible, incompatible and unpaired.
 */
package com.privario.nucleussmart.hearingtracker.screen

internal enum class CoilOffsImplantCompatibility { COMPATIBLE, INCOMPATIBLE, UNPAIRED }
