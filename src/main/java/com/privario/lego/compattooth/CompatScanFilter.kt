package com.privario.lego.compattooth

/**
 * A filter for a Bluetooth LE scan. It sets no criteria, so a scan started with it reports every
 * advertising device (it becomes an empty platform ScanFilter).
 */
class CompatScanFilter
