/*
 * Declares three plain enum constants that hold no data or behaviour.
 */
package com.privario.nucleussmart.core

enum class ErrorOrigin {
    PPT,
    ACCOUNT_UPLIFT,
    GENERAL_ONBOARDING
}
