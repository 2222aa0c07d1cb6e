package com.privario.sabretooth.model

/**
 * Defines the slots that are available for connecting external accessories to a [com.privario.lego.haapi.HaHearingAid].
 *
 * Each available slot has a distinct [slotNumber] associated with it.
 */
enum class HearingAidAccessorySlot(val slotNumber: Int) {
    /**
     * Accessory slot 1.
     */
    BroadcastStreamSlot1(1),
    /**
     * Accessory slot 2.
     */
    BroadcastStreamSlot2(2),
    /**
     * Accessory slot 3.
     */
    BroadcastStreamSlot3(3)
}
