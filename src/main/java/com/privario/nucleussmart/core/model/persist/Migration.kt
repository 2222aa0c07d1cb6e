/*
 * Brings persisted pairing and processor documents held in Couchbase up to the current schema
 * version by handing runMigration an ordered list of steps. Each step is built with migrate from a
 * from-to version pair and a block that edits the document's PersistProperties in place. The lists
 * chain version to version, so their order matters: pairing goes v_8_2, v_8_3, v_8_3_sr_6,
 * v_pre_evo and processor goes v_8_2, v_8_3, v_8_3_sr_2, v_3_0_200600. Most steps fill absent
 * fields with putIfAbsent, while the last pairing step reads the processor store to rebuild device
 * information.
 */
package com.privario.nucleussmart.core.model.persist

import androidx.annotation.VisibleForTesting
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel.PAIRING
import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel.PROCESSOR
import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel.PairingVersion
import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel.ProcessorVersion
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.data.disk.CouchbasePairingDao
import com.privario.sabretooth.data.disk.CouchbaseProcessorDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.model.persist.PlaceholdersProvider
import com.privario.sabretooth.model.persist.toPersist
import com.privario.sabretooth.model.persist.toProgramIcon
import com.privario.sabretooth.util.persist.Migration.CouchbaseMigrationSource
import com.privario.sabretooth.util.persist.Migration.MigrationStep
import com.privario.sabretooth.util.persist.Migration.migrate
import com.privario.sabretooth.util.persist.Migration.runMigration
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AutomaticClassifierModeVal
import com.privario.spapi.`val`.CoefficientWithShiftCoefficientVal
import com.privario.spapi.`val`.CoefficientWithShiftExponentVal
import com.privario.spapi.`val`.CoefficientWithShiftVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.PowerOptimisationConstantsLinkConstantAVal
import com.privario.spapi.`val`.PowerOptimisationConstantsVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import java.util.UUID

object Migration {

    val UNSET_ID: UUID = UUID(0, 0)

    /**
     * Synchronized on the Migration object, so this and the processor migration never run at the
     * same time; processorDao is only used by the last step, through getDeviceNumber.
     */
    @Synchronized
    fun CouchbasePairingDao.migrateToCurrentVersion(processorDao: ProcessorDao) {
        runMigration(
            "Pairing",
            listOf(
                upgrade_Pairing_From_1_0_0_To_1_1_0,
                upgrade_Pairing_From_1_1_0_To_1_2_0,
                upgrade_Pairing_From_1_2_0_To_1_3_0(processorDao)
            ),
            PAIRING.currentVersion,
            CouchbaseMigrationSource(this)
        )
    }

    /**
     * Shares the Migration object lock with the pairing migration; placeholders is only used by
     * the last step, to supply missing program names.
     */
    @Synchronized
    fun CouchbaseProcessorDao.migrateToCurrentVersion(placeholders: PlaceholdersProvider) {
        runMigration(
            "Processor",
            listOf(
                upgrade_Processor_From_1_0_0_To_1_1_0,
                upgrade_Processor_From_1_1_0_To_1_2_0,
                upgrade_Processor_From_1_2_0_To_1_3_0(placeholders)
            ),
            PROCESSOR.currentVersion,
            CouchbaseMigrationSource(this)
        )
    }

    @VisibleForTesting
    val upgrade_Pairing_From_1_0_0_To_1_1_0 = migrate(
            PairingVersion.v_8_2 to PairingVersion.v_8_3,
            upgradePairingFrom100To110Step()
    )

    /**
     * Built on each call rather than stored because the block captures processorDao; a document
     * with no record map passes through unchanged.
     */
    @VisibleForTesting
    fun upgrade_Pairing_From_1_2_0_To_1_3_0(processorDao: ProcessorDao): MigrationStep = migrate(
            PairingVersion.v_8_3_sr_6 to PairingVersion.v_pre_evo
    ) {
        @Suppress("UNCHECKED_CAST")
        (this["record"] as? MutableMap<String, Any?>)?.let { record ->
            val properties = PersistProperties(record)
            // updateKind below still runs when this helper returns early, because those returns
            // only leave the helper.
            updateDeviceInformation(properties, processorDao)
            updateKind(properties)
        }
    }

    @VisibleForTesting
    val upgrade_Pairing_From_1_1_0_To_1_2_0 = migrate(
        PairingVersion.v_8_3 to PairingVersion.v_8_3_sr_6,
        upgradePairingFrom110To120Step()
    )

    @VisibleForTesting
    val upgrade_Processor_From_1_0_0_To_1_1_0 = migrate(
            ProcessorVersion.v_8_2 to ProcessorVersion.v_8_3
    ) {
        // A missing deviceConfiguration or programs entry gives an empty list, so the step then
        // changes nothing.
        @Suppress("UNCHECKED_CAST")
        val programs = (this["deviceConfiguration"] as? Map<*, *>)
            ?.let { deviceConfiguration -> deviceConfiguration["programs"] as? List<*> }
            ?.map { PersistProperties(it as? MutableMap<String, Any?>) }
            ?: emptyList()

        // Unlike the later steps this uses put, so any existing mapReference,
        // automaticClassifierMode and outputState are overwritten with the zero UUID, the mode
        // derived from the icon, and output state 0.
        programs.forEach { program ->
            @Suppress("UNCHECKED_CAST")
            val programIcon = PersistProperties((program["programIcon"] as? MutableMap<String, Any?>)!!)
            // Programs with the auto icon keep the automatic classifier enabled
            val classifierMode = if (programIcon.toProgramIcon().id == Icon2Val.Enum.AUTO.id) {
                AutomaticClassifierModeVal.Enum.ENABLED
            } else {
                AutomaticClassifierModeVal.Enum.DISABLED
            }
            program.put("mapReference", MapUuidVal(UUID(0, 0)).toPersist())
            program.put("automaticClassifierMode", AutomaticClassifierModeVal(classifierMode).toPersist())
            program.put("outputState", ProgramDesiredOutputStateVal(0L).toPersist())
        }
    }

    /**
     * Built on each call because the step captures placeholders.
     */
    @VisibleForTesting
    fun upgrade_Processor_From_1_2_0_To_1_3_0(placeholders: PlaceholdersProvider): MigrationStep = migrate(
            ProcessorVersion.v_8_3_sr_2 to ProcessorVersion.v_3_0_200600,
            upgradeProcessorFrom120To130Step(placeholders)
    )

    /**
     * Its step block is MigrationUpgradeProcessorFrom110To120, placed between the 1.0.0 and 1.2.0
     * steps in the processor list.
     */
    @VisibleForTesting
    val upgrade_Processor_From_1_1_0_To_1_2_0 = migrate(
        ProcessorVersion.v_8_3 to ProcessorVersion.v_8_3_sr_2,
        MigrationUpgradeProcessorFrom110To120
    )

    /**
     * 1.0.0 to 1.1.0: records written before bonding could be optional get bondingOptional false.
     */
    private fun upgradePairingFrom100To110Step(): PersistProperties.() -> Unit = {
        @Suppress("UNCHECKED_CAST")
        (this["record"] as? MutableMap<String, Any?>)?.putIfAbsent("bondingOptional", false)
    }

    /**
     * 1.1.0 to 1.2.0: records written before ASHA support was stored get supportsAsha false.
     */
    private fun upgradePairingFrom110To120Step(): PersistProperties.() -> Unit = {
        @Suppress("UNCHECKED_CAST")
        (this["record"] as? MutableMap<String, Any?>)?.putIfAbsent("supportsAsha", false)
    }

    /**
     * 1.2.0 to 1.3.0: programs without a name get the placeholder name, and processor settings
     * without power optimisation constants get the all-zero constants.
     */
    private fun upgradeProcessorFrom120To130Step(placeholders: PlaceholdersProvider): PersistProperties.() -> Unit = {
        @Suppress("UNCHECKED_CAST")
        (this["deviceConfiguration"] as? MutableMap<String, Any?>)?.let { deviceConfiguration ->
            (deviceConfiguration["programs"] as? List<*>)?.forEach { program ->
                (program as? MutableMap<String, Any?>)?.putIfAbsent("name", placeholders.getFor("name"))
            }
            (deviceConfiguration["processorSettings"] as? MutableMap<String, Any?>)
                ?.putIfAbsent("powerOptimisationConstants", createMigratePowerOptimisation().toPersist())
        }
    }

    /**
     * Rebuilds the record's deviceInformation from the processor store for the record's side. Any
     * missing link (a locus other than -1 or 1, no device number, no serial number or no checksum
     * digit) leaves the record unchanged. blockingGet blocks the calling thread until the lookup
     * completes.
     */
    private fun updateDeviceInformation(
        properties: PersistProperties,
        processorDao: ProcessorDao
    ) {
        // Persisted locus: -1 is left, 1 is right
        val locus = (properties["locus"] as? Number)?.toInt().let {
            when (it) {
                -1 -> Locus.LEFT
                1 -> Locus.RIGHT
                else -> null
            }
        } ?: return

        // A null result from blockingGet ends the update here.
        val deviceNumber = processorDao
            .getDeviceNumber(locus.toSide())
            .blockingGet() ?: return

        // Without a stored serial number or checksum digit, deviceInformation is left as it was.
        val serialNumberNo = deviceNumber.serialNumber?.get()?.toString() ?: return
        // The two values are joined as text, e.g. serial number 1234567 with checksum digit 3
        // gives the serialNumber "12345673".
        val checksumDigitNo = deviceNumber.checksumDigit?.get()?.toString() ?: return

        // Updates DeviceInformation based on serialNumber + checksumDigit
        properties.put(
            "deviceInformation",
            DeviceInformation(serialNumber = serialNumberNo + checksumDigitNo).toPersist()
        )
    }

    /**
     * Only records of kind 1 can change.
     */
    private fun updateKind(properties: PersistProperties) {
        val kind = (properties["kind"] as? Number)?.toInt()
        if (kind != 1) return

        // Ordering uses Model's comparison, so a model that find maps to CP1110 or anything after
        // it moves the record to kind 6, while a missing or unknown model keeps kind 1.
        val model = (properties["model"] as? Number)?.toInt()?.let { SoundProcessor.Model.find(it) }
        if (model != null && model >= SoundProcessor.Model.CP1110) {
            // CP1110 and newer models are stored with kind 6
            properties.put("kind", 6)
        }
    }

    /**
     * Default written by the 1.2.0 to 1.3.0 processor step into processorSettings that lack
     * powerOptimisationConstants; every value in it is zero.
     */
    @VisibleForTesting
    fun createMigratePowerOptimisation(): PowerOptimisationConstantsVal {
        val powerOptimisationConstantsVal = PowerOptimisationConstantsVal()

        powerOptimisationConstantsVal.linkConstantA =
            PowerOptimisationConstantsLinkConstantAVal(0)

        // This one CoefficientWithShiftVal instance is assigned to all four fields below, so they
        // share the same object and a change made through one field shows in the others.
        val coefficientWithShift = CoefficientWithShiftVal()
        coefficientWithShift.coefficient =
            CoefficientWithShiftCoefficientVal(0L)
        coefficientWithShift.exponent = CoefficientWithShiftExponentVal(0L)

        powerOptimisationConstantsVal.linkConstantB = coefficientWithShift
        powerOptimisationConstantsVal.linkConstantKReciprocal = coefficientWithShift
        powerOptimisationConstantsVal.vddHighLimit = coefficientWithShift
        powerOptimisationConstantsVal.vddLowLimit = coefficientWithShift

        return powerOptimisationConstantsVal
    }

}
