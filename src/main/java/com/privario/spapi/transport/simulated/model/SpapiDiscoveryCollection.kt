package com.privario.spapi.transport.simulated.model

import com.privario.spapi.cl.DeviceConfigurationVersion1Cl
import com.privario.spapi.cl.ImplantVersion1Cl
import com.privario.spapi.cl.ImplantVersion2Cl
import com.privario.spapi.cl.MapVersion1Cl
import com.privario.spapi.cl.ProcessorSettingsVersion1Cl
import com.privario.spapi.cl.ProcessorSettingsVersion2Cl
import com.privario.spapi.cl.ProgramVersion1Cl
import com.privario.spapi.cl.RecipientVersion1Cl
import com.privario.spapi.`val`.SpapiIdVal
import com.privario.spapi.`val`.SpapiIdValArray

/**
 * Helper class that models which Discovery responses are supported by which versions of SPAPI
 * and which products, so that discovery simulations align with the selected SPAPI version and
 * selected device.
 */
class SpapiDiscoveryCollection(
    val type: Type,
) {

    /**
     * Being a set, an id listed under several top-level ids appears once; for example, 60504 and
     * 5485 sit under both 49002 and 14827. Top-level keys are included.
     */
    fun getAllIds(): Set<Int> = buildSet {
        addAll(topLevelDiscoveryIds)
        nextLevelDiscoveryIdsByTopLevelId.values.forEach { addAll(it) }
    }

    /**
     * Null only when the id was never added as a top-level key. A key whose ids were all removed
     * still yields an empty array. Ids come out in insertion order, since mutableSetOf gives a
     * LinkedHashSet.
     */
    fun getNextLevelDiscoveryResponse(spapiIdVal: SpapiIdVal): SpapiIdValArray? =
        nextLevelDiscoveryIdsByTopLevelId[spapiIdVal.get()]?.map { SpapiIdVal(it) }
            ?.let { SpapiIdValArray(it) }

    /**
     * Keys come out in first-insertion order (mutableMapOf is a LinkedHashMap), so every type
     * starts with 61002 from initializeCommonValues.
     */
    fun getTopLevelDiscoveryResponse(): SpapiIdValArray =
        SpapiIdValArray(topLevelDiscoveryIds.map { SpapiIdVal(it) })

    @Synchronized
    fun removeDiscoveryIds(topLevelId: Int, vararg nextLevelIds: Int) {
        // An unknown top-level id is a no-op and creates no key, and ids that are not present are
        // ignored. The key itself is never dropped, even when its set becomes empty. Removal only
        // acts on ids already added, so it must follow the step that added them.
        nextLevelDiscoveryIdsByTopLevelId[topLevelId]
            ?.removeAll(nextLevelIds.toSet())
    }

    /**
     * True for a top-level key even when its next-level set is empty.
     */
    fun supportsId(id: Int): Boolean = topLevelDiscoveryIds.contains(id) ||
            nextLevelDiscoveryIdsByTopLevelId.any { it.value.contains(id) }

    @Synchronized
    fun addDiscoveryIds(topLevelId: Int, vararg nextLevelIds: Int) {
        // getOrPut creates the top-level key even when nextLevelIds is empty, so a call with only
        // a top-level id still puts it in the top-level response. An id already present is ignored
        // and keeps its place; an id removed and added again moves to the end of the iteration
        // order.
        val nextLevelIdsSet = nextLevelDiscoveryIdsByTopLevelId.getOrPut(topLevelId) {
            mutableSetOf()
        }

        nextLevelIdsSet.addAll(nextLevelIds.toSet())
    }

    /**
     * Map<Top Level Id, Set<NextLevel>> defining the response to a Discovery Request from the host
     * device. The key [Int] is assumed to be a Class Id that a Discovery Request can be made on,
     * and the value is a mutable set of all the corresponding IDs that forms the Discovery Response.
     */
    private val nextLevelDiscoveryIdsByTopLevelId: MutableMap<Int, MutableSet<Int>> = mutableMapOf()

    /**
     * The set of IDs that form the Top Level Discovery response, which is defined by the keys of
     * [nextLevelDiscoveryIdsByTopLevelId].
     */
    private val topLevelDiscoveryIds: Set<Int>
        get() = nextLevelDiscoveryIdsByTopLevelId.keys

    /**
     * This block must stay below the map declaration. Kotlin runs property initializers and init
     * blocks in textual order, so above it every add/remove call would hit a null map and throw a
     * NullPointerException.
     */
    init {
        when (type) {
            Type.CP1000AndSpapiV13 -> initializeCP1000AndSpapiV13Values()
            Type.CP1000AndSpapiV13NoForwardFocus -> initializeCP1000AndSpapiV13ValuesNoForwardFocus()
            Type.CP1000AndSpapiV20 -> initializeCP1000AndSpapiV20Values()
            Type.CP1000AndSpapiV22 -> initializeCP1000AndSpapiV22Values()
            Type.CP1000AndSpapiV23 -> initializeCP1000AndSpapiV23Values()
            Type.CP1000AndSpapiV23NoForwardFocus -> initializeCP1000AndSpapiV23ValuesNoForwardFocus()
            Type.CP1000AndSpapiV24 -> initializeCP1000AndSpapiV24Values()
            Type.CP1000AndSpapiV25 -> initializeCP1000AndSpapiV25Values()
            Type.CP1000AndSpapiV26 -> initializeCP1000AndSpapiV26Values()
            Type.CP1150AndSpapiV20 -> initializeCP1150AndSpapiV20Values()
            Type.CP1150AndSpapiV22 -> initializeCP1150AndSpapiV22Values()
            Type.CP1150AndSpapiV23 -> initializeCP1150AndSpapiV23Values()
            Type.CP1150AndSpapiV24 -> initializeCP1150AndSpapiV24Values()
            Type.CP1150AndSpapiV25 -> initializeCP1150AndSpapiV25Values()
            Type.CP1150AndSpapiV26 -> initializeCP1150AndSpapiV26Values()
            Type.CP1110AndSpapiV26 -> initializeCP1110AndSpapiV26Values()
            Type.CP1110AndSpapiV27 -> initializeCP1110AndSpapiV27Values()
            // The WithSmartImplant variants share the plain initializer and differ only by this
            // flag.
            Type.CP1110AndSpapiV27WithSmartImplant -> initializeCP1110AndSpapiV27Values(smartImplant = true)
            Type.CP1110AndSpapiV28WithSmartImplant -> initializeCP1110AndSpapiV28Values(smartImplant = true)
            Type.CP1110AndSpapiV29WithSmartImplant -> initializeCP1110AndSpapiV29Values(smartImplant = true)
            Type.CP1110AndSpapiV212WithSmartImplant -> initializeCP1110AndSpapiV_2_12_Values(smartImplant = true)
            else -> { /* Do Nothing */
            }
        }
    }

    private fun initializeCP1000AndSpapiV13Values() {
        initializeCommonValues()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion1Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion1Cl.ENTITY_ID)

        // Live Domain Objects
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52232, 52233, 52242, 52243)

        // SRG Objects
        addDiscoveryIds(49091, 34682, 33480)
    }

    /**
     * This works only because the base initializer runs first and has already put 54572, 65172 and
     * 60632 under 29710.
     */
    private fun initializeCP1000AndSpapiV13ValuesNoForwardFocus() {
        initializeCP1000AndSpapiV13Values()

        // Remove forward focus ids from the implant objects
        removeDiscoveryIds(29710, 54572, 65172, 60632)
    }

    private fun initializeCP1000AndSpapiV20Values() {
        initializeCommonValues()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // Live Domain Objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52232, 52233, 52242, 52243)
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52258, 52259, 52256, 52257)

        // SRG Objects
        removeDiscoveryIds(49091, 34682)
        addDiscoveryIds(49091, 27134, 33480)
    }

    private fun initializeCP1000AndSpapiV22Values() {
        initializeCommonValues()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // Live Domain Objects
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52260, 52261, 52256, 52257)

        // SRG Objects
        addDiscoveryIds(49091, 27134, 33480)
    }

    private fun initializeCP1000AndSpapiV23Values() {
        initializeCommonValues()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // Live Domain Objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52260, 52261, 52256, 52257)
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52260, 52261, 52256, 52257)

        // SRG Objects
        removeDiscoveryIds(49091, 34682)
        addDiscoveryIds(49091, 27134, 33480)
    }

    private fun initializeCP1000AndSpapiV23ValuesNoForwardFocus() {
        initializeCP1000AndSpapiV23Values()

        // Remove forward focus ids from the implant objects
        removeDiscoveryIds(29710, 54572, 65172, 60632)
    }

    private fun initializeCP1000AndSpapiV24Values() {
        initializeCP1000AndSpapiV23Values()
    }

    /**
     * Each version builds on the previous one by calling it first and then swapping ids, so the
     * order of calls and edits matters.
     */
    private fun initializeCP1000AndSpapiV25Values() {
        initializeCP1000AndSpapiV24Values()

        // remove v1 Live Domain objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52239, 52240)

        // add v2 Live Domain objects ids
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52262, 52263)

        // remove v1 Remote Assist objects ids
        removeDiscoveryIds(48114, 59237)

        // add v2 Remote Assist objects ids
        addDiscoveryIds(48114, 59238)
    }

    private fun initializeCP1000AndSpapiV26Values() {
        initializeCP1000AndSpapiV25Values()
        initializeRemoteAssistLiveValues()
    }

    /**
     * CP1110 v2.6 is built from CP1150 v2.5, then CP1150-only ids are stripped.
     * initializeRemoteAssistLiveValues acts on 48114, where the CP1150 v2.5 step has already
     * swapped 59237 for 59238.
     */
    private fun initializeCP1110AndSpapiV26Values() {
        initializeCP1150AndSpapiV25Values()
        initializeRemoteAssistLiveValues()

        // remove CP1150 only discovery items
        removeDiscoveryIds(49091, 19179, 48253, 60561, 48018)
        removeDiscoveryIds(49091, 53766, 2730)

        // add CP1110 only discovery items
        addDiscoveryIds(49091, 53767, 2731)

        // remove CP1150 only Live Domain Objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52237, 52236)

        // add CP1110 only Live Domain Objects
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52267, 52266)
    }

    /**
     * All smart-implant ids go under top-level id 34802, so that key appears only for the
     * WithSmartImplant types.
     */
    private fun initializeCP1110AndSpapiV27Values(smartImplant: Boolean = false) {
        initializeCP1110AndSpapiV26Values()
        if (smartImplant) {
            initializeSmartImplantValues()
        }
    }

    private fun initializeCP1110AndSpapiV28Values(smartImplant: Boolean = false) {
        initializeCP1110AndSpapiV26Values()
        if (smartImplant) {
            initializeSmartImplantValues()

            // remove deprecated interface ids
            removeDiscoveryIds(34802, 17258, 17450)

            // add new interface ids
            addDiscoveryIds(34802, 17259, 17451)
        }
    }

    private fun initializeCP1110AndSpapiV29Values(smartImplant: Boolean = false) {
        initializeCP1110AndSpapiV28Values(smartImplant)
        if (smartImplant) {
            // remove old MAM settings class
            removeDiscoveryIds(CLASS_COLLECTION_IDS, 52260, 52261)

            // add new MAM settings class
            addDiscoveryIds(CLASS_COLLECTION_IDS, 52264, 52265)
        }
    }

    private fun initializeCP1110AndSpapiV_2_12_Values(smartImplant: Boolean = false) {
        initializeCP1110AndSpapiV29Values(smartImplant)

        // 58949 comes from initializeSmartImplantValues and 53767 from the CP1110 v2.6 step. Both
        // are replaced by their successors, and 5683 is new.
        if (smartImplant) {
            removeDiscoveryIds(34802, 58949)
            addDiscoveryIds(34802, 58950)

            removeDiscoveryIds(49091, 53767)
            addDiscoveryIds(49091, 53768)

            addDiscoveryIds(49091, 5683)
        }
    }

    private fun initializeCP1150AndSpapiV20Values() {
        initializeCommonValues()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // Live Domain Objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52232, 52233, 52242, 52243)
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52258, 52259, 52256, 52257)

        // SRG Objects
        removeDiscoveryIds(49091, 34682)
        addDiscoveryIds(49091, 27134, 33480, 19179, 48253, 60561, 48018)

        // HI only interface ids
        addDiscoveryIds(21412, 40557, 385, 54159)
    }

    private fun initializeCP1150AndSpapiV22Values() {
        initializeCP1150AndSpapiV20Values()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // Live Domain Objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52258, 52259)

        // Add New Values
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52260, 52261)

        // SRG Objects
        addDiscoveryIds(49091, 5088, 32695)
    }

    private fun initializeCP1150AndSpapiV23Values() {
        initializeCP1150AndSpapiV22Values()

        // Processor Settings version IDs
        addDiscoveryIds(CLASS_INTERFACE_ID, ProcessorSettingsVersion2Cl.ENTITY_ID)

        // Implant Version
        addDiscoveryIds(CLASS_INTERFACE_ID, ImplantVersion2Cl.ENTITY_ID)

        // SRG Objects
        removeDiscoveryIds(49091, 2730)
        addDiscoveryIds(49091, 2731)
    }

    private fun initializeCP1150AndSpapiV24Values() {
        initializeCP1150AndSpapiV23Values()
    }

    private fun initializeCP1150AndSpapiV25Values() {
        initializeCP1150AndSpapiV24Values()

        // remove v1 Live Domain objects
        removeDiscoveryIds(CLASS_COLLECTION_IDS, 52239, 52240)

        // add v2 Live Domain objects ids
        addDiscoveryIds(CLASS_COLLECTION_IDS, 52262, 52263)

        // remove v1 Remote Assist objects ids
        removeDiscoveryIds(48114, 59237)

        // add v2 Remote Assist objects ids
        addDiscoveryIds(48114, 59238)
    }

    private fun initializeCP1150AndSpapiV26Values() {
        initializeCP1150AndSpapiV25Values()
        initializeRemoteAssistLiveValues()
    }

    /**
     * Repeated ids in one call collapse in the set (26767 under 61002). The Live Domain ids go
     * under 52428, the same set later steps edit through CLASS_COLLECTION_IDS.
     */
    private fun initializeCommonValues() {
        // Messaging Objects
        addDiscoveryIds(
            61002,
            26767,
            52212,
            17257,
            26767,
            20036,
            47209,
            17449,
            39743,
            25924,
        )

        // Equalisation Objects
        addDiscoveryIds(
            49091,
            40513,
            40607,
            53766,
            47121,
            2730,
            35086,
            36893,
        )

        // Table Link Objects
        addDiscoveryIds(33872, 18415, 43544, 16701, 12333, 27105, 4470, 2075, 43387, 25439, 9434)

        // Duty Cycle Objects
        addDiscoveryIds(43424, 7877)

        // Implant Objects
        addDiscoveryIds(
            29710,
            52199,
            34480,
            38307,
            43824,
            54078,
            42078,
            41603,
            31803,
            18970,
            60932,
            28822,
            37437,
            65172,
            54572,
            60632,
            12332,
            50439,
        )

        // MAM Objects
        addDiscoveryIds(
            20262,
            38681,
            41051,
            45563,
        )

        // Live Domain Objects
        addDiscoveryIds(
            52428,
            52224,
            52225,
            52228,
            52229,
            52236,
            52237,
            52239,
            52240,
        )

        // Config Objects
        addDiscoveryIds(
            CLASS_INTERFACE_ID,
            DeviceConfigurationVersion1Cl.ENTITY_ID,
            RecipientVersion1Cl.ENTITY_ID,
            ProgramVersion1Cl.ENTITY_ID,
            MapVersion1Cl.ENTITY_ID,
        )

        // SUS Objects
        addDiscoveryIds(
            51599,
            614,
            36628,
            33263,
            44547,
            44189,
            59893,
            31775,
            65261,
            31983,
        )

        // TIC Objects
        addDiscoveryIds(
            573,
            64527,
            52389,
            17351,
            5885,
        )

        // Comms Objects
        addDiscoveryIds(
            49002,
            334,
            17141,
            21414,
            60504,
            5485,
        )

        // Remote Assist
        addDiscoveryIds(
            48114,
            59237,
            35186,
            9265,
        )

        // Status Objects
        addDiscoveryIds(
            62153,
            62461,
            50746,
            27142,
            2798,
        )

        // Device Calibration Data
        addDiscoveryIds(
            14827,
            5961,
            60504,
            5485,
        )
    }

    /**
     * Can run after a step that already added 59238, because the set ignores the repeat.
     */
    private fun initializeRemoteAssistLiveValues() {
        // Update Remote Assist values and add id 58058
        removeDiscoveryIds(48114, 59237)
        addDiscoveryIds(48114, 59238, 58058)
    }

    private fun initializeSmartImplantValues() {
        addDiscoveryIds(34802, 17450, 17258, 58948, 58949, 58953, 58960, 58961, 4471, 12334, 27106, 16702)
    }

    /**
     * Several entries share one version and differ only in product or feature. minor is a plain
     * number, so v2.12 is (2, 12), which ranks above (2, 9).
     */
    enum class Type(
        val major: Short,
        val minor: Int,
    ) {
        CP1000AndSpapiV13(1, 3),
        CP1000AndSpapiV13NoForwardFocus(1, 3),
        CP1000AndSpapiV20(2, 0),
        CP1000AndSpapiV22(2, 2),
        CP1000AndSpapiV23(2, 3),
        CP1000AndSpapiV23NoForwardFocus(2, 3),
        CP1000AndSpapiV24(2, 4),
        CP1000AndSpapiV25(2, 5),
        CP1000AndSpapiV26(2, 6),
        CP1150AndSpapiV20(2, 0),
        CP1150AndSpapiV22(2, 2),
        CP1150AndSpapiV23(2, 3),
        CP1150AndSpapiV24(2, 4),
        CP1150AndSpapiV25(2, 5),
        CP1150AndSpapiV26(2, 6),
        CP1110AndSpapiV26(2, 6),
        CP1110AndSpapiV27(2, 7),
        CP1110AndSpapiV27WithSmartImplant(2, 7),
        CP1110AndSpapiV28WithSmartImplant(2, 8),
        CP1110AndSpapiV29WithSmartImplant(2, 9),
        CP1110AndSpapiV212WithSmartImplant(2, 12),
    }

    companion object {
        /**
         * 0xCCCC is 52428, the literal key used for the Live Domain block in
         * initializeCommonValues. Changing it would split those ids across two keys.
         */
        private const val CLASS_COLLECTION_IDS: Int = 0xCCCC
        /**
         * Key 0 is itself a top-level id; its next-level ids are the ENTITY_ID constants of the
         * ...Cl classes.
         */
        private const val CLASS_INTERFACE_ID: Int = 0x0000
    }
}
