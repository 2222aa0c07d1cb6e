package com.privario.nucleussmart.hearingtracker.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Thrown if the current user is not permitted to read data logs for a specific recipient ID.
 */
@StabilityInferred(parameters = 1)
class UserNotPermittedToReadDataLogsException : Exception()
