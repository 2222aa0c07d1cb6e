package com.privario.sabretooth.manager.mode

/**
 * A [Exception] used to cancel a mode transition request.
 */
class CancelModeTransitionRequestException : Exception("Mode transition request has been canceled")
