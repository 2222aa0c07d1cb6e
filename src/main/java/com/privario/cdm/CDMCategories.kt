/*
 * Maps a schema class name, a dotted string starting with "Privario.", to the pull categories and
 * the push categories that class belongs to. Each of the two lookups is a single `when` over exact
 * string literals and returns a list of enum constants. Neither lookup reads or writes any shared
 * state, and neither calls the other. The same class string can get quite different answers from
 * the two tables: for example, "Privario.Country" pulls under ALL, ACCOUNT_MANAGEMENT and
 * COUNTRY_DATA, but its push list is empty.
 */
package com.privario.cdm

/**
 * A singleton with no fields. The result of each call depends only on the string passed in, so the
 * two lookups can be called in any order, any number of times, from any caller. Both tables are
 * written out by hand and are not linked to each other. Adding a new schema class means adding a
 * branch to each function separately. If a branch is left out, that class silently falls through
 * to the empty-list default.
 */
object CDMCategories {
    /**
     * Returns the pull categories for one schema class. In every non-empty entry,
     * CDMPullCategory.ALL comes first, followed by zero to two more specific categories. For
     * example, "Privario.Organisation" yields [ALL, ACCOUNT_MANAGEMENT, PUBLIC], and
     * "Privario.Clinical Observation" yields [ALL]. An empty result means the class belongs to no
     * pull category. That same empty result is returned both for classes listed with emptyList()
     * and for any string the table does not know, so a caller cannot tell the two cases apart.
     */
    fun findPullCategories(schemaClass: String): List<CDMPullCategory> {
        // Matching uses String equality, so it is exact: it is case-sensitive and counts every
        // space and dot. For example, "privario.person" or "Privario.Person " (with a trailing
        // space) reaches the else branch and yields an empty list. Dotted subclasses do not
        // inherit from their parent entry; each subclass is looked up only by its own full string.
        // For instance, "Privario.Relationship" yields [ALL, ACCOUNT_MANAGEMENT], but
        // "Privario.Relationship.Country" yields only [ALL], and
        // "Privario.Relationship.Country.Feature" yields [ALL, FEATURE_CONFIG_DATA].
        return when (schemaClass) {
            "Privario.Clinical Photo" -> emptyList()
            "Privario.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Entity With Refs" -> emptyList()
            "Privario.Data Channel" -> emptyList()
            "Privario.Implant RF Link Parameters" -> emptyList()
            "Privario.Relationship Role.Clinical Data Sharing" -> emptyList()
            "Privario.Questionnaire Response" -> listOf(CDMPullCategory.ALL)
            "Privario.Recipient Check Conversation" -> listOf(CDMPullCategory.ALL)
            "Privario.Device Configuration" -> listOf(CDMPullCategory.ALL)
            "Privario.String" -> emptyList()
            "Privario.Questionnaire Element.Question" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Relationship.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Clinical Action.Device" -> listOf(CDMPullCategory.ALL)
            "Privario.Organisation.Ref" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Recipient Task Request.Aided Audiogram" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Clinical Observation.Speech Reception Threshold" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship.Country.Feature" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.FEATURE_CONFIG_DATA)
            "Privario.Typed Entity" -> emptyList()
            "Privario.Recipient Task Request.Photo" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Entity With Refs.Person Aliases" -> emptyList()
            "Privario.Remote Counselling Notification Settings" -> emptyList()
            "Privario.Audiogram Algorithm" -> emptyList()
            "Privario.Transaction Request" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Clinical Observation.Annotation" -> listOf(CDMPullCategory.ALL)
            "Privario.Feature Configuration" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.FEATURE_CONFIG_DATA)
            "Privario.Address" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Clinical Action" -> listOf(CDMPullCategory.ALL)
            "Privario.Electrode Flagging Status" -> emptyList()
            "Privario.Relationship" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Media Representation" -> emptyList()
            "Privario.Answer.Numeric.Binary" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Attendee" -> emptyList()
            "Privario.Relationship Role.Dependent" -> emptyList()
            "Privario.Person Role" -> emptyList()
            "Privario.Questionnaire Element.Items.Section" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Clinical Observation.Device" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Serviced By" -> emptyList()
            "Privario.Answer.Text" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship.Privario Program.Organisation" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Answer.Numeric" -> listOf(CDMPullCategory.ALL)
            "Privario.Remote Care Compatibility" -> emptyList()
            "Privario.Recipient Task Request.Compliance" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Country Settings" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.COUNTRY_DATA)
            "Privario.Clinical Observation.Electrode Compliance" -> listOf(CDMPullCategory.ALL)
            "Privario.Person Role.Medical Device Manufacturer" -> emptyList()
            "Privario.Account Settings" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Clinical Encounter.Recipient Check Review" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Available" -> emptyList()
            "Privario.Device Role.Privario Implant" -> emptyList()
            "Privario.CI Channel.Map" -> emptyList()
            "Privario.Answer.Numeric.Slider" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Authenticated Operator" -> emptyList()
            "Privario.Semantic Version" -> emptyList()
            "Privario.Recipient Check Conversation Participant" -> listOf(CDMPullCategory.ALL)
            "Privario.Implant Voltage Parameters" -> emptyList()
            "Privario.Recipient Task Response.Questionnaire" -> listOf(CDMPullCategory.ALL)
            "Privario.Privario Program Configuration.Remote Care" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Audit" -> emptyList()
            "Privario.Media" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Employee" -> emptyList()
            "Privario.Program" -> emptyList()
            "Privario.Recipient Check Response" -> listOf(CDMPullCategory.ALL)
            "Privario.Data Channel.Pull" -> emptyList()
            "Privario.Data Channel.Push" -> emptyList()
            "Privario.Firmware" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Spouse" -> emptyList()
            "Privario.Media Representation.Validated" -> emptyList()
            "Privario.Privario Feature" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.FEATURE_CONFIG_DATA)
            "Privario.Slider Label" -> emptyList()
            "Privario.Media Representation.Invalidated" -> emptyList()
            "Privario.Test Data" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION)
            "Privario.Device Role.Bone Conduction Sound Processor" -> emptyList()
            "Privario.Relationship Role.Configured For" -> emptyList()
            "Privario.Notification Settings" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Feature Configuration.Reliability Metrics" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.FEATURE_CONFIG_DATA)
            "Privario.Relationship.Organisation.Organisation" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Privario Program Configuration" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship.Person.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Device Role.Bone Conduction Implant" -> emptyList()
            "Privario.Relationship.Device.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.CI Channel.Impedance" -> emptyList()
            "Privario.Organisation" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT,
                CDMPullCategory.PUBLIC)
            "Privario.Relationship.Privario Program.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Identifiable Time Span" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship Role.Child" -> emptyList()
            "Privario.Relationship Role.Owner" -> emptyList()
            "Privario.Clinical Observation.Photoset" -> listOf(CDMPullCategory.ALL)
            "Privario.Person Role.NPC" -> emptyList()
            "Privario.Device Role.Sound Processor" -> emptyList()
            "Privario.Speech Reception Threshold Test Algorithm" -> emptyList()
            "Privario.Consent.Data Upload" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Frequency Band" -> emptyList()
            "Privario.CI Channel.Compliance" -> emptyList()
            "Privario.Privario Program" -> listOf(CDMPullCategory.ALL)
            "Privario.Person Role.Health Care Provider.CI Clinician" -> emptyList()
            "Privario.Relationship Role.Implanted Device" -> emptyList()
            "Privario.Speech Reception Threshold Measurement" -> emptyList()
            "Privario.Questionnaire Element.Items.Root" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Questionnaire Element.Question.Choice.Binary" ->
                listOf(CDMPullCategory.ALL,
                    CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Speech Reception Threshold Presentation" -> emptyList()
            "Privario.Answer.Multi Choice" -> listOf(CDMPullCategory.ALL)
            "Privario.Clinical Observation.Audiogram" -> listOf(CDMPullCategory.ALL)
            "Privario.Remote Care State Change Notification Setting" -> emptyList()
            "Privario.Recipient Task Request.Questionnaire" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Audiogram Algorithm.Adaptive Step Size" -> emptyList()
            "Privario.Person Role.Health Care Provider" -> emptyList()
            "Privario.Person.Ref" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Consent" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Country" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT,
                CDMPullCategory.COUNTRY_DATA)
            "Privario.Clinical Action.Device.Configuration" -> listOf(CDMPullCategory.ALL)
            "Privario.Recipient Hearing Goals" -> listOf(CDMPullCategory.ALL)
            "Privario.Setting.Clinical Data Sync" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Clinical Observation.Device.CI Impedances" -> listOf(CDMPullCategory.ALL)
            "Privario.Device.Ref" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Media Payload" -> emptyList()
            "Privario.Clinical Encounter" -> listOf(CDMPullCategory.ALL)
            "Privario.Questionnaire Element.Question.Choice" ->
                listOf(CDMPullCategory.ALL,
                    CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Relationship Role.User" -> emptyList()
            "Privario.Relationship Role" -> emptyList()
            "Privario.Microphone Degradation Levels" -> emptyList()
            "Privario.Clinical Observation" -> listOf(CDMPullCategory.ALL)
            "Privario.Entity With Refs.Organisation Aliases" -> emptyList()
            "Privario.Recipient Check Message" -> listOf(CDMPullCategory.ALL)
            "Privario.Person Role.CI Candidate" -> emptyList()
            "Privario.Audiogram Threshold" -> emptyList()
            "Privario.Microphone Degradation States" -> emptyList()
            "Privario.Recipient Check Request" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION)
            "Privario.Audiogram Threshold Trial" -> emptyList()
            "Privario.Authorised Channels" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Recipient Task Response.Exception" -> listOf(CDMPullCategory.ALL)
            "Privario.CI Stimulation Channel" -> emptyList()
            "Privario.Relationship.Country" -> listOf(CDMPullCategory.ALL)
            "Privario.Questionnaire Element.Question.Text" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Implant Electrode Flagging" -> listOf(CDMPullCategory.ALL)
            "Privario.CI Channel" -> emptyList()
            "Privario.Person Role.CI Recipient" -> emptyList()
            "Privario.Questionnaire Element.Question.Slider" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Recipient Task Request.Impedance" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Questionnaire Element.Question.Choice.Multiple" ->
                listOf(CDMPullCategory.ALL,
                    CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Notification Settings.Remote Care" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Recipient Task Request" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION)
            "Privario.Questionnaire Element" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Firmware Version" -> emptyList()
            "Privario.Unrecognised" -> emptyList()
            "Privario.Clinical Observation.Audiogram.Aided" -> listOf(CDMPullCategory.ALL)
            "Privario.Answer.Numeric.Single Choice" -> listOf(CDMPullCategory.ALL)
            "Privario.Identifiable Event" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship.Privario Program" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Media Payload.External" -> emptyList()
            "Privario.Recipient Check State" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION)
            "Privario.Processor Slot State" -> emptyList()
            "Privario.Transaction Request.Remote Care Enrolment" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Battery Charging Duration" -> emptyList()
            "Privario.Relationship Role.Participant" -> emptyList()
            "Privario.Recipient Task Response.Clinical Observation" -> listOf(CDMPullCategory.ALL)
            "Privario.Device Number" -> emptyList()
            "Privario.Questionnaire Element.Items" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Setting" -> emptyList()
            "Privario.Battery Charging Cycles" -> emptyList()
            "Privario.Recipient Task Request.Digit Triplet Test" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.CLINICAL_INSTRUCTION,
                CDMPullCategory.REMOTE_CARE_PROGRAM)
            "Privario.Owned Entity" -> emptyList()
            "Privario.Identifiable Entity" -> emptyList()
            "Privario.Relationship.Organisation.Person" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Relationship Role.Relative" -> emptyList()
            "Privario.Device Role" -> emptyList()
            "Privario.Sound Processor Reliability Metrics" -> listOf(CDMPullCategory.ALL)
            "Privario.Answer" -> listOf(CDMPullCategory.ALL)
            "Privario.Speech Reception Threshold Test Algorithm.Digit Triplet Test" -> emptyList()
            "Privario.CI Map" -> listOf(CDMPullCategory.ALL)
            "Privario.Feature Configuration.Remote Assist" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.FEATURE_CONFIG_DATA)
            "Privario.Client" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Device" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Sound Processor Usage Metrics" -> listOf(CDMPullCategory.ALL)
            "Privario.Recipient Task Response" -> listOf(CDMPullCategory.ALL)
            "Privario.Relationship.Device" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Relationship.Organisation" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT)
            "Privario.Public Data" -> listOf(CDMPullCategory.ALL,
                CDMPullCategory.ACCOUNT_MANAGEMENT,
                CDMPullCategory.PUBLIC)
            else -> emptyList()
        }
    }

    /**
     * Returns the push categories for one schema class. Unlike the pull table, not every non-empty
     * list here contains ALL. Relationship classes map only to RELATIONSHIPS, the ".Ref" classes
     * map only to REFERENCES, and "Privario.Transaction Request.Remote Care Enrolment" maps only
     * to CLINICAL_ACCOUNT_MANAGEMENT. So a caller that looks for ALL will not find those classes.
     * Several classes that do have pull categories, such as "Privario.Person", "Privario.Device",
     * "Privario.Client" and "Privario.Consent", return an empty push list. An empty list also
     * comes back for any string the table does not know.
     */
    fun findPushCategories(schemaClass: String): List<CDMPushCategory> {
        // Matching is exact and case-sensitive, the same as in the pull lookup, and subclasses
        // again get only their own entry. For example, "Privario.Transaction Request" yields an
        // empty list, while its subclass "Privario.Transaction Request.Remote Care Enrolment"
        // yields [CLINICAL_ACCOUNT_MANAGEMENT]. Likewise, "Privario.Relationship" yields
        // [RELATIONSHIPS] but "Privario.Relationship.Country" yields an empty list. Exactly three
        // classes carry three categories: "Privario.Test Data" and "Privario.Recipient Check
        // State" each get ALL, CLINICAL_INSTRUCTION and CLINICAL_ACTIVITY, and "Privario.Public
        // Data" gets ALL, ACCOUNT_MANAGEMENT and CLINICAL_ACTIVITY.
        return when (schemaClass) {
            "Privario.Clinical Photo" -> emptyList()
            "Privario.Person" -> emptyList()
            "Privario.Entity With Refs" -> emptyList()
            "Privario.Data Channel" -> emptyList()
            "Privario.Implant RF Link Parameters" -> emptyList()
            "Privario.Relationship Role.Clinical Data Sharing" -> emptyList()
            "Privario.Questionnaire Response" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Recipient Check Conversation" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Device Configuration" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.String" -> emptyList()
            "Privario.Questionnaire Element.Question" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Relationship.Person" -> listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Clinical Action.Device" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Organisation.Ref" -> listOf(CDMPushCategory.REFERENCES)
            "Privario.Recipient Task Request.Aided Audiogram" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Clinical Observation.Speech Reception Threshold" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship.Country.Feature" -> emptyList()
            "Privario.Typed Entity" -> emptyList()
            "Privario.Recipient Task Request.Photo" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Entity With Refs.Person Aliases" -> emptyList()
            "Privario.Remote Counselling Notification Settings" -> emptyList()
            "Privario.Audiogram Algorithm" -> emptyList()
            "Privario.Transaction Request" -> emptyList()
            "Privario.Clinical Observation.Annotation" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICIAN_DRIVEN_CLINICAL_ACTIVITY
                )
            "Privario.Feature Configuration" -> emptyList()
            "Privario.Address" -> emptyList()
            "Privario.Clinical Action" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Electrode Flagging Status" -> emptyList()
            "Privario.Relationship" -> listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Media Representation" -> emptyList()
            "Privario.Answer.Numeric.Binary" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Attendee" -> emptyList()
            "Privario.Relationship Role.Dependent" -> emptyList()
            "Privario.Person Role" -> emptyList()
            "Privario.Questionnaire Element.Items.Section" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Clinical Observation.Device" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Serviced By" -> emptyList()
            "Privario.Answer.Text" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship.Privario Program.Organisation" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Answer.Numeric" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Remote Care Compatibility" -> emptyList()
            "Privario.Recipient Task Request.Compliance" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Country Settings" -> listOf(CDMPushCategory.ALL)
            "Privario.Clinical Observation.Electrode Compliance" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Person Role.Medical Device Manufacturer" -> emptyList()
            "Privario.Account Settings" -> listOf(CDMPushCategory.ALL)
            "Privario.Clinical Encounter.Recipient Check Review" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICIAN_DRIVEN_CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Available" -> emptyList()
            "Privario.Device Role.Privario Implant" -> emptyList()
            "Privario.CI Channel.Map" -> emptyList()
            "Privario.Answer.Numeric.Slider" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Authenticated Operator" -> emptyList()
            "Privario.Semantic Version" -> emptyList()
            "Privario.Recipient Check Conversation Participant" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Implant Voltage Parameters" -> emptyList()
            "Privario.Recipient Task Response.Questionnaire" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Privario Program Configuration.Remote Care" -> emptyList()
            "Privario.Audit" -> emptyList()
            "Privario.Media" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Employee" -> emptyList()
            "Privario.Program" -> emptyList()
            "Privario.Recipient Check Response" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Data Channel.Pull" -> emptyList()
            "Privario.Data Channel.Push" -> emptyList()
            "Privario.Firmware" -> listOf(CDMPushCategory.ALL)
            "Privario.Relationship Role.Spouse" -> emptyList()
            "Privario.Media Representation.Validated" -> emptyList()
            "Privario.Privario Feature" -> emptyList()
            "Privario.Slider Label" -> emptyList()
            "Privario.Media Representation.Invalidated" -> emptyList()
            "Privario.Test Data" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Device Role.Bone Conduction Sound Processor" -> emptyList()
            "Privario.Relationship Role.Configured For" -> emptyList()
            "Privario.Notification Settings" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.ACCOUNT_MANAGEMENT
                )
            "Privario.Feature Configuration.Reliability Metrics" -> emptyList()
            "Privario.Relationship.Organisation.Organisation" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Privario Program Configuration" -> emptyList()
            "Privario.Relationship.Person.Person" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Device Role.Bone Conduction Implant" -> emptyList()
            "Privario.Relationship.Device.Person" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.CI Channel.Impedance" -> emptyList()
            "Privario.Organisation" -> emptyList()
            "Privario.Relationship.Privario Program.Person" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Identifiable Time Span" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship Role.Child" -> emptyList()
            "Privario.Relationship Role.Owner" -> emptyList()
            "Privario.Clinical Observation.Photoset" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Person Role.NPC" -> emptyList()
            "Privario.Device Role.Sound Processor" -> emptyList()
            "Privario.Speech Reception Threshold Test Algorithm" -> emptyList()
            "Privario.Consent.Data Upload" -> emptyList()
            "Privario.Frequency Band" -> emptyList()
            "Privario.CI Channel.Compliance" -> emptyList()
            "Privario.Privario Program" -> emptyList()
            "Privario.Person Role.Health Care Provider.CI Clinician" -> emptyList()
            "Privario.Relationship Role.Implanted Device" -> emptyList()
            "Privario.Speech Reception Threshold Measurement" -> emptyList()
            "Privario.Questionnaire Element.Items.Root" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Questionnaire Element.Question.Choice.Binary" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Speech Reception Threshold Presentation" -> emptyList()
            "Privario.Answer.Multi Choice" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Clinical Observation.Audiogram" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Remote Care State Change Notification Setting" -> emptyList()
            "Privario.Recipient Task Request.Questionnaire" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Audiogram Algorithm.Adaptive Step Size" -> emptyList()
            "Privario.Person Role.Health Care Provider" -> emptyList()
            "Privario.Person.Ref" -> listOf(CDMPushCategory.REFERENCES)
            "Privario.Consent" -> emptyList()
            "Privario.Country" -> emptyList()
            "Privario.Clinical Action.Device.Configuration" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Recipient Hearing Goals" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Setting.Clinical Data Sync" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.ACCOUNT_MANAGEMENT
                )
            "Privario.Clinical Observation.Device.CI Impedances" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Device.Ref" -> listOf(CDMPushCategory.REFERENCES)
            "Privario.Media Payload" -> emptyList()
            "Privario.Clinical Encounter" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Questionnaire Element.Question.Choice" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Relationship Role.User" -> emptyList()
            "Privario.Relationship Role" -> emptyList()
            "Privario.Microphone Degradation Levels" -> emptyList()
            "Privario.Clinical Observation" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Entity With Refs.Organisation Aliases" -> emptyList()
            "Privario.Recipient Check Message" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Person Role.CI Candidate" -> emptyList()
            "Privario.Audiogram Threshold" -> emptyList()
            "Privario.Microphone Degradation States" -> emptyList()
            "Privario.Recipient Check Request" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Audiogram Threshold Trial" -> emptyList()
            "Privario.Authorised Channels" -> emptyList()
            "Privario.Recipient Task Response.Exception" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.CI Stimulation Channel" -> emptyList()
            "Privario.Relationship.Country" -> emptyList()
            "Privario.Questionnaire Element.Question.Text" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Implant Electrode Flagging" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.CI Channel" -> emptyList()
            "Privario.Person Role.CI Recipient" -> emptyList()
            "Privario.Questionnaire Element.Question.Slider" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Recipient Task Request.Impedance" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Questionnaire Element.Question.Choice.Multiple" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Notification Settings.Remote Care" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.ACCOUNT_MANAGEMENT
                )
            "Privario.Recipient Task Request" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Questionnaire Element" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Firmware Version" -> emptyList()
            "Privario.Unrecognised" -> emptyList()
            "Privario.Clinical Observation.Audiogram.Aided" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Answer.Numeric.Single Choice" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Identifiable Event" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship.Privario Program" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Media Payload.External" -> emptyList()
            "Privario.Recipient Check State" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Processor Slot State" -> emptyList()
            "Privario.Transaction Request.Remote Care Enrolment" -> listOf(
                CDMPushCategory.CLINICAL_ACCOUNT_MANAGEMENT
            )
            "Privario.Battery Charging Duration" -> emptyList()
            "Privario.Relationship Role.Participant" -> emptyList()
            "Privario.Recipient Task Response.Clinical Observation" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Device Number" -> emptyList()
            "Privario.Questionnaire Element.Items" ->
                listOf(CDMPushCategory.ALL)
            "Privario.Setting" -> emptyList()
            "Privario.Battery Charging Cycles" -> emptyList()
            "Privario.Recipient Task Request.Digit Triplet Test" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_INSTRUCTION
                )
            "Privario.Owned Entity" -> emptyList()
            "Privario.Identifiable Entity" -> emptyList()
            "Privario.Relationship.Organisation.Person" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Relationship Role.Relative" -> emptyList()
            "Privario.Device Role" -> emptyList()
            "Privario.Sound Processor Reliability Metrics" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Answer" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Speech Reception Threshold Test Algorithm.Digit Triplet Test" -> emptyList()
            "Privario.CI Map" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Feature Configuration.Remote Assist" -> emptyList()
            "Privario.Client" -> emptyList()
            "Privario.Device" -> emptyList()
            "Privario.Sound Processor Usage Metrics" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Recipient Task Response" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            "Privario.Relationship.Device" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Relationship.Organisation" ->
                listOf(CDMPushCategory.RELATIONSHIPS)
            "Privario.Public Data" ->
                listOf(
                    CDMPushCategory.ALL,
                    CDMPushCategory.ACCOUNT_MANAGEMENT,
                    CDMPushCategory.CLINICAL_ACTIVITY
                )
            else -> emptyList()
        }
    }
}
