/*
 * Simulates a device's stored programs and maps. Each slot holds one program, and each program has
 * its own map. Programs are indexed by slot and by UUID, and maps by UUID. A RingArray of filled
 * slots tracks which slot is active. setActiveSlot and advanceProgram switch the active program,
 * map and control state, copy that state into spapiCore.controlModel, and send a notification.
 * replaceProgram and resetToFitted edit the slot tables and keep the ring consistent with them.
 * findOperation answers read requests by numeric id, serializing either the UUID lists or a single
 * entry.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapUuidValArray
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramUuidValArray
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

import java.io.ByteArrayInputStream

class SimulatedProgramsAndMapsModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    /**
     * Holds the adjustable values for one slot. Volume and sensitivity come from the program and
     * are force-unwrapped, so a program without them throws NullPointerException here. Master
     * volume, bass and treble come from the map. secondStreamGain always starts at 0.
     */
    class ProgramControlState(programVal: CombinedProgramVal, mapVal: CombinedMapVal) {
        var volume: VolumeVal = programVal.volume!!
        var sensitivity: SensitivityVal = programVal.sensitivity!!
        var masterVolume: MasterVolumeVal = mapVal.comfortMasterVolume
        var bass: BassVal = mapVal.bass
        var treble: TrebleVal = mapVal.treble
        var secondStreamGain: SensitivityVal = SensitivityVal(0L)
    }

    /**
     * Both tables are keyed by slot. Removing a program through replaceProgram clears only
     * programsBySlotMap, so the slot's control state stays behind.
     */
    private val programsBySlotMap = mutableMapOf<ControlActiveProgramVal, CombinedProgramVal>()
    private val programControlStatesBySlotMap = mutableMapOf<ControlActiveProgramVal, ProgramControlState>()

    /**
     * programsByUuidMap holds the same programs as programsBySlotMap, keyed by uniqueIdentifier.
     * The shown code only ever adds to mapsByUuidMap and never removes from it.
     */
    private val programsByUuidMap = mutableMapOf<ProgramUuidVal, CombinedProgramVal>()
    private val mapsByUuidMap = mutableMapOf<MapUuidVal, CombinedMapVal>()

    /**
     * Each getter returns the live mutable map as read-only, so callers see later changes.
     */
    val programsBySlot: Map<ControlActiveProgramVal, CombinedProgramVal>
        get() = programsBySlotMap

    val programsByUuid: Map<ProgramUuidVal, CombinedProgramVal>
        get() = programsByUuidMap

    val mapsByUuid: Map<MapUuidVal, CombinedMapVal>
        get() = mapsByUuidMap

    private var slotRing: RingArray<ControlActiveProgramVal>

    val activeSlot: ControlActiveProgramVal
        get() = slotRing.current

    private var activeControlState: ProgramControlState

    /**
     * The setter copies each field into controlModel at the moment of assignment, inside
     * withoutChecks. Later edits to the same state object are not pushed by this setter.
     */
    var activeProgramControlState: ProgramControlState
        get() = activeControlState
        set(value) {
            activeControlState = value
            spapiCore.withoutChecks {
                spapiCore.controlModel.volume = activeControlState.volume
                spapiCore.controlModel.sensitivity = activeControlState.sensitivity
                spapiCore.controlModel.bass = activeControlState.bass
                spapiCore.controlModel.treble = activeControlState.treble
                spapiCore.controlModel.masterVolume = activeControlState.masterVolume
                spapiCore.controlModel.secondStreamGain = activeControlState.secondStreamGain
            }
        }

    lateinit var activeProgram: CombinedProgramVal
    lateinit var activeMap: CombinedMapVal

    /**
     * The map is registered before the program is built around it, so the program's mapId always
     * resolves in mapsByUuidMap. The new program is then stored in all three tables for this slot.
     */
    private fun populateProgram(
        slot: ControlActiveProgramVal,
        volume: Long = 5,
        sensitivity: Long = 10,
        icon: Icon2Val.Enum = slot.toIcon()
    ) {

        // One map per program, for the purposes of this simulation

        val mapVal = createMapVal()
        mapsByUuidMap[mapVal.uniqueIdentifier] = mapVal

        val programVal = createProgramVal(
            volume = volume,
            sensitivity = sensitivity,
            icon = icon,
            map = mapVal
        )
        programControlStatesBySlotMap[slot] = ProgramControlState(programVal, mapVal)

        programsByUuidMap[programVal.uniqueIdentifier!!] = programVal
        programsBySlotMap[slot] = programVal

    }

    /**
     * Slots are compared by value against each PROG_n value. PROG_1 to PROG_4 map to ICON_1 to
     * ICON_4, and any other slot gets AUTO.
     */
    private fun ControlActiveProgramVal.toIcon(): Icon2Val.Enum {
        return when (this) {
            ControlActiveProgramVal.Enum.PROG_1.value() -> Icon2Val.Enum.ICON_1
            ControlActiveProgramVal.Enum.PROG_2.value() -> Icon2Val.Enum.ICON_2
            ControlActiveProgramVal.Enum.PROG_3.value() -> Icon2Val.Enum.ICON_3
            ControlActiveProgramVal.Enum.PROG_4.value() -> Icon2Val.Enum.ICON_4
            else -> Icon2Val.Enum.AUTO
        }
    }

    init {

        // PROG_1 overrides its default icon with AUTO. Volumes run from 5 to 8, and every program
        // keeps the default sensitivity of 10.
        populateProgram(ControlActiveProgramVal.Enum.PROG_1.value(), 5, icon = Icon2Val.Enum.AUTO)
        populateProgram(ControlActiveProgramVal.Enum.PROG_2.value(), 6)
        populateProgram(ControlActiveProgramVal.Enum.PROG_3.value(), 7)
        populateProgram(ControlActiveProgramVal.Enum.PROG_4.value(), 8)

        // The ring holds enum slots in declaration order, keeping only those populated above. It
        // must be built after the populateProgram calls.
        slotRing = RingArray(ControlActiveProgramVal.Enum.entries.map { it.value() }.filter { programsBySlotMap.containsKey(it) })

        // The active state, program and map start from whatever slot the new ring begins on. No
        // notification is sent during init.
        activeControlState = programControlStatesBySlotMap[slotRing.current]!!

        activeProgram = programsBySlotMap[slotRing.current]!!
        activeMap = mapsByUuidMap[activeProgram.mapId]!!

    }

    /**
     * The slot returned by slotRing.forward() goes through setActiveSlot. That call pushes the
     * slot's control state and sends the notification.
     */
    fun advanceProgram() {
        setActiveSlot(slotRing.forward())
    }

    /**
     * The new map is registered by UUID but is not attached to any program or slot. It can be
     * referenced later by a program passed to replaceProgram.
     */
    fun createMap(
        bass: BassVal? = null,
        treble: TrebleVal? = null,
        masterVolume: MasterVolumeVal? = null,
        allowBassTreble: Boolean = true,
        allowMasterVolume: Boolean = true
    ): CombinedMapVal {
        return createMapVal(bass, treble, masterVolume, allowBassTreble, allowMasterVolume).also {
            mapsByUuidMap[it.uniqueIdentifier] = it
        }
    }

    /**
     * Each branch returns a lambda that reads the tables when it is invoked, not when it is looked
     * up. Ids come in pairs: one lists UUIDs in insertion order, and the other decodes a UUID from
     * the request stream and fetches that entry. 52237 and 52267 differ only in the first argument
     * passed to fetchAsByteArray, as do 52240 and 52263.
     */
    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            52236 -> {
                {
                    ProgramUuidValArray(programsByUuid.keys.toList()).asByteArray()
                }
            }
            52237 -> {
                {
                    programsByUuid.fetchAsByteArray(1, ProgramUuidVal.fromByteArray(it))
                }
            }
            52239 -> {
                {
                    MapUuidValArray(mapsByUuid.keys.toList()).asByteArray()
                }
            }
            52240 -> {
                {
                    mapsByUuid.fetchAsByteArray(1, MapUuidVal.fromByteArray(it))
                }
            }
            52262 -> {
                {
                    MapUuidValArray(mapsByUuid.keys.toList()).asByteArray()
                }
            }
            52263 -> {
                {
                    mapsByUuid.fetchAsByteArray(2, MapUuidVal.fromByteArray(it))
                }
            }
            52266 -> {
                {
                    ProgramUuidValArray(programsByUuid.keys.toList()).asByteArray()
                }
            }
            52267 -> {
                {
                    programsByUuid.fetchAsByteArray(2, ProgramUuidVal.fromByteArray(it))
                }
            }
            else -> super.findOperation(spapiId)
        }
    }

    fun setActiveSlot(value: ControlActiveProgramVal) {
        // The lookups run before slotRing.current changes, so an unknown slot throws
        // PARAMETER_VALUE_INVALID without moving the ring or sending a notification.
        activeProgram = programsBySlotMap[value] ?: throw SpapiException(SpapiErr.PARAMETER_VALUE_INVALID)
        activeProgramControlState = programControlStatesBySlotMap[value] ?: throw SpapiException(SpapiErr.PARAMETER_VALUE_INVALID)
        activeMap = mapsByUuidMap[activeProgram.mapId] ?: throw SpapiException(SpapiErr.PARAMETER_VALUE_INVALID)
        slotRing.current = value
        // The notification is sent even when the slot was already active.
        notify(NotifiedValue(34480, slotRing.current))
    }

    /**
     * The program's mapId must already be in mapsByUuidMap, for example from createMap, or the
     * force-unwrap throws. The old program's UUID entry is removed first so the UUID table does
     * not keep it.
     */
    fun replaceProgram(slot: ControlActiveProgramVal, program: CombinedProgramVal?) {

        programsBySlotMap[slot]?.let {
            programsByUuidMap.remove(it.uniqueIdentifier!!)
        }

        if (program != null) {
            programsBySlotMap[slot] = program
            programsByUuidMap[program.uniqueIdentifier!!] = program
            programControlStatesBySlotMap[slot] = ProgramControlState(program, mapsByUuidMap[program.mapId]!!)
            // Only a replacement in the active slot reaches controlModel. Other slots just get a
            // fresh control state.
            if (slot == activeSlot) {
                activeProgram = program
                activeMap = mapsByUuidMap[program.mapId]!!
                activeProgramControlState = programControlStatesBySlotMap[slot]!!
            }
        } else {
            programsBySlotMap.remove(slot)
        }
        // The ring is rebuilt from the slots that have a program, plus the active slot, so the
        // cursor stays where it was.
        val active = activeSlot
        // For example, with PROG_2 active, replaceProgram(PROG_2, null) leaves PROG_2 in the ring.
        // Filling a previously empty slot adds that slot to the ring.
        slotRing = RingArray(ControlActiveProgramVal.Enum.entries.map { it.value() }.filter { programsBySlotMap.containsKey(it) || it == active })
        slotRing.current = active

    }

    /**
     * Rebuilds each slot's control state from its stored program and map, discarding adjustments.
     * Slots whose map is missing are skipped. The ring's reset slot then becomes active, which
     * pushes its values and notifies. Spatial noise reduction is disabled last. All of this runs
     * inside withoutChecks.
     */
    override fun resetToFitted() {
        spapiCore.withoutChecks {
            programsBySlot.forEach { (slot, program) ->
                mapsByUuid[program.mapId]?.let {
                    programControlStatesBySlotMap[slot] = ProgramControlState(program, it)
                }
            }
            setActiveSlot(slotRing.reset())
            spapiCore.controlModel.spatialNrEnabled = SpatialNrEnabledVal.Enum.DISABLED.value()
        }
    }

}
