/*
 * Collects the static entity descriptions published by the twelve SPAPI class types (Cl) and
 * eighteen interface types (Iface) imported here. getEntityDescriptions concatenates every
 * source's own list into one flat list. The two map methods key each class's or interface's
 * ENTITY_DESCRIPTION to that same source list. No state is kept between calls: each method builds
 * a fresh collection and asks each source for its list again. A new Cl or Iface is seen by callers
 * only once it is added to the flat list and to the matching map method.
 */
package com.privario.spapi.catalog;

import com.privario.spapi.cl.DeviceConfigurationVersion1Cl;
import com.privario.spapi.cl.ImplantVersion1Cl;
import com.privario.spapi.cl.ImplantVersion2Cl;
import com.privario.spapi.cl.ImplantVersion3Cl;
import com.privario.spapi.cl.ImplantVersion4Cl;
import com.privario.spapi.cl.MapVersion1Cl;
import com.privario.spapi.cl.MapVersion2Cl;
import com.privario.spapi.cl.ProcessorSettingsVersion1Cl;
import com.privario.spapi.cl.ProcessorSettingsVersion2Cl;
import com.privario.spapi.cl.ProgramVersion1Cl;
import com.privario.spapi.cl.ProgramVersion2Cl;
import com.privario.spapi.cl.RecipientVersion1Cl;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.iface.AlignAssistIface;
import com.privario.spapi.iface.AudiometryIface;
import com.privario.spapi.iface.BacklinkAudioIface;
import com.privario.spapi.iface.ControlIface;
import com.privario.spapi.iface.CoreIface;
import com.privario.spapi.iface.DataIface;
import com.privario.spapi.iface.DiagnosticsIface;
import com.privario.spapi.iface.FirmwareUpdateIface;
import com.privario.spapi.iface.MapIface;
import com.privario.spapi.iface.MeasurementIface;
import com.privario.spapi.iface.ModesIface;
import com.privario.spapi.iface.RemoteAssistLiveIface;
import com.privario.spapi.iface.SecurityIface;
import com.privario.spapi.iface.SmartImplantIface;
import com.privario.spapi.iface.SmartImplantStimconIface;
import com.privario.spapi.iface.StatusIface;
import com.privario.spapi.iface.StimconIface;
import com.privario.spapi.iface.WirelessIface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Repository for SPAPI {@link EntityDescription SPAPI entity descriptions}.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Catalog {

    /**
     * Returns a complete list of {@link EntityDescription}s for all SPAPI entities
     * known by {@link com.privario.spapi spapi}. Note that some SPAPI entities may
     * have multiple versions.
     *
     * @return  A complete list of known {@link EntityDescription}s
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // A new ArrayList on every call, so callers may sort or change the result without touching
        // later results; the sublists are added in the order written below.
        List<EntityDescription> entityDescriptions = new ArrayList<>();

        // classes first
        entityDescriptions.addAll(DeviceConfigurationVersion1Cl.getEntityDescriptions());
        // Within each family the higher-numbered Cl is added before the lower one, for example
        // ProcessorSettingsVersion2Cl ahead of ProcessorSettingsVersion1Cl. A caller that scans
        // this list front to back meets the higher-numbered entry first. addAll does not remove
        // duplicates, so a description returned by more than one source appears once for each
        // source.
        entityDescriptions.addAll(ProcessorSettingsVersion2Cl.getEntityDescriptions());
        entityDescriptions.addAll(ProcessorSettingsVersion1Cl.getEntityDescriptions());
        entityDescriptions.addAll(RecipientVersion1Cl.getEntityDescriptions());
        entityDescriptions.addAll(ImplantVersion4Cl.getEntityDescriptions());
        entityDescriptions.addAll(ImplantVersion3Cl.getEntityDescriptions());
        entityDescriptions.addAll(ImplantVersion2Cl.getEntityDescriptions());
        entityDescriptions.addAll(ImplantVersion1Cl.getEntityDescriptions());
        entityDescriptions.addAll(ProgramVersion2Cl.getEntityDescriptions());
        entityDescriptions.addAll(ProgramVersion1Cl.getEntityDescriptions());
        entityDescriptions.addAll(MapVersion2Cl.getEntityDescriptions());
        entityDescriptions.addAll(MapVersion1Cl.getEntityDescriptions());

        // ifaces after
        entityDescriptions.addAll(CoreIface.getEntityDescriptions());
        // The interface lists come after all twelve class lists. Their positions in the flat list
        // therefore start after the last class entry, and they follow the same order as the puts
        // in getEntityDescriptionsByInterface.
        entityDescriptions.addAll(SecurityIface.getEntityDescriptions());
        entityDescriptions.addAll(ModesIface.getEntityDescriptions());
        entityDescriptions.addAll(StatusIface.getEntityDescriptions());
        entityDescriptions.addAll(DataIface.getEntityDescriptions());
        entityDescriptions.addAll(WirelessIface.getEntityDescriptions());
        entityDescriptions.addAll(ControlIface.getEntityDescriptions());
        entityDescriptions.addAll(DiagnosticsIface.getEntityDescriptions());
        entityDescriptions.addAll(AudiometryIface.getEntityDescriptions());
        entityDescriptions.addAll(MeasurementIface.getEntityDescriptions());
        entityDescriptions.addAll(MapIface.getEntityDescriptions());
        entityDescriptions.addAll(FirmwareUpdateIface.getEntityDescriptions());
        entityDescriptions.addAll(BacklinkAudioIface.getEntityDescriptions());
        entityDescriptions.addAll(StimconIface.getEntityDescriptions());
        entityDescriptions.addAll(RemoteAssistLiveIface.getEntityDescriptions());
        entityDescriptions.addAll(SmartImplantIface.getEntityDescriptions());
        entityDescriptions.addAll(SmartImplantStimconIface.getEntityDescriptions());
        // AlignAssistIface is added last, so its descriptions sit at the end of the returned list.
        entityDescriptions.addAll(AlignAssistIface.getEntityDescriptions());
        
        // Its size is the sum of the thirty sublist sizes, and an empty sublist adds nothing. For
        // example, sublists of sizes 3, 0 and 5 add 8 entries.
        return entityDescriptions;
    }

    /**
     * Returns a map of each SPAPI class {@link EntityDescription} known by
     * {@link com.privario.spapi spapi} to the {@link EntityDescription}s it contains.
     * Note that some classes may have multiple versions.
     *
     * @return  A map of known class {@link EntityDescription}s
     */
    public static Map<EntityDescription, List<EntityDescription>> getEntityDescriptionsByClass() {
        // A HashMap, so iterating over its entries does not follow the order of the puts below.
        // Lookups rely on the equals and hashCode of EntityDescription.
        Map<EntityDescription, List<EntityDescription>> entityDescriptionsByClass = new HashMap<>();

        // Each key is a class's own ENTITY_DESCRIPTION, and its value is the list that class's
        // getEntityDescriptions returns. Only Cl types are put here, and interfaces are kept
        // separate.
        entityDescriptionsByClass.put(DeviceConfigurationVersion1Cl.ENTITY_DESCRIPTION, DeviceConfigurationVersion1Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ProcessorSettingsVersion2Cl.ENTITY_DESCRIPTION, ProcessorSettingsVersion2Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ProcessorSettingsVersion1Cl.ENTITY_DESCRIPTION, ProcessorSettingsVersion1Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(RecipientVersion1Cl.ENTITY_DESCRIPTION, RecipientVersion1Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ImplantVersion4Cl.ENTITY_DESCRIPTION, ImplantVersion4Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ImplantVersion3Cl.ENTITY_DESCRIPTION, ImplantVersion3Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ImplantVersion2Cl.ENTITY_DESCRIPTION, ImplantVersion2Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ImplantVersion1Cl.ENTITY_DESCRIPTION, ImplantVersion1Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ProgramVersion2Cl.ENTITY_DESCRIPTION, ProgramVersion2Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(ProgramVersion1Cl.ENTITY_DESCRIPTION, ProgramVersion1Cl.getEntityDescriptions());
        entityDescriptionsByClass.put(MapVersion2Cl.ENTITY_DESCRIPTION, MapVersion2Cl.getEntityDescriptions());
        // If two keys compared equal, the later put would replace the earlier value, so the map
        // would hold fewer than twelve entries.
        entityDescriptionsByClass.put(MapVersion1Cl.ENTITY_DESCRIPTION, MapVersion1Cl.getEntityDescriptions());

        // Holds at most twelve entries, one for each put above.
        return entityDescriptionsByClass;
    }

    /**
     * Returns a map of each SPAPI interface {@link EntityDescription} known by
     * {@link com.privario.spapi spapi} to the {@link EntityDescription}s it contains.
     * This does not include SPAPI class entities.
     *
     * @return  A map of known interface {@link EntityDescription}s
     */
    public static Map<EntityDescription, List<EntityDescription>> getEntityDescriptionsByInterface() {
        // Built the same way as the class map but from Iface types only. These are the same
        // eighteen sources that follow the classes in getEntityDescriptions.
        Map<EntityDescription, List<EntityDescription>> entityDescriptionsByInterface = new HashMap<>();

        // Key and value come from the same interface type, so a lookup by
        // CoreIface.ENTITY_DESCRIPTION returns CoreIface's own list.
        entityDescriptionsByInterface.put(CoreIface.ENTITY_DESCRIPTION, CoreIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(SecurityIface.ENTITY_DESCRIPTION, SecurityIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(ModesIface.ENTITY_DESCRIPTION, ModesIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(StatusIface.ENTITY_DESCRIPTION, StatusIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(DataIface.ENTITY_DESCRIPTION, DataIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(WirelessIface.ENTITY_DESCRIPTION, WirelessIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(ControlIface.ENTITY_DESCRIPTION, ControlIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(DiagnosticsIface.ENTITY_DESCRIPTION, DiagnosticsIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(AudiometryIface.ENTITY_DESCRIPTION, AudiometryIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(MeasurementIface.ENTITY_DESCRIPTION, MeasurementIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(MapIface.ENTITY_DESCRIPTION, MapIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(FirmwareUpdateIface.ENTITY_DESCRIPTION, FirmwareUpdateIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(BacklinkAudioIface.ENTITY_DESCRIPTION, BacklinkAudioIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(StimconIface.ENTITY_DESCRIPTION, StimconIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(RemoteAssistLiveIface.ENTITY_DESCRIPTION, RemoteAssistLiveIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(SmartImplantIface.ENTITY_DESCRIPTION, SmartImplantIface.getEntityDescriptions());
        entityDescriptionsByInterface.put(SmartImplantStimconIface.ENTITY_DESCRIPTION, SmartImplantStimconIface.getEntityDescriptions());
        // The last of eighteen puts. A new interface needs a put here as well as an addAll in
        // getEntityDescriptions, or the two views disagree.
        entityDescriptionsByInterface.put(AlignAssistIface.ENTITY_DESCRIPTION, AlignAssistIface.getEntityDescriptions());

        // Holds at most eighteen entries. Because this is a HashMap, callers cannot rely on any
        // iteration order.
        return entityDescriptionsByInterface;
    }

}
