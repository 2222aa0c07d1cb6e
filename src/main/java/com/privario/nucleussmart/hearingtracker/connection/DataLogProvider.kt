package com.privario.nucleussmart.hearingtracker.connection

/**
 * Interface implemented by providers of the sound processor and Smart Implant data.
 */
interface DataLogProvider : SoundProcessorDataLogProvider, SmartImplantDataLogProvider
