package com.privario.nucleussmart.hearingaid.model

/**
 * Represents user acknowledgements during the onboarding process.
 */
enum class UserAcknowledgement { NONE, PLACE_HA_INTO_THE_CHARGING_CASE }
