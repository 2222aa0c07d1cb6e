/*
 * Connects to a Bluetooth device by address, reads its GATT services and builds a
 * SpapiClientRecord from them, then disconnects. getSpapiClientRecord manages the link and hands
 * the connected device to readAshaParameters. That function requires the SPAPI service and tries
 * three routes in order: the full record merged with ASHA parameters, then the short record, then
 * a record built from ASHA data alone. readDeviceInfo runs only when one of the first two routes
 * succeeds.
 */
package com.privario.spapi.util

import android.Manifest
import android.content.Context
import androidx.annotation.RequiresPermission
import com.privario.lego.compattooth.android.checkConnectPermission
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.AnyDeviceTypeMatcher
import com.privario.lego.compattooth.bluetooth.awaitConnected
import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.lego.compattooth.bluetooth.ReconnectionBySerialNumberParameters
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.bluetooth.readDeviceInformation
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.kble.createAshaService
import com.privario.spapi.transport.kble.createDeviceInformationService
import com.privario.spapi.transport.kble.createSpapiService
import com.privario.spapi.transport.kble.value
import kotlin.time.Duration

@RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
internal suspend fun AbstractBluetoothDeviceManager.getSpapiClientRecord(context: Context, address: String, timeout: Duration): SpapiClientRecord? {
	// Open link to the device
	val device = getRemoteDevice(address, null, null)

	// The finally block disconnects whether reading returns a record, returns null or throws.
	// getRemoteDevice sits outside it.
	try {
		device.connect(ReconnectionBySerialNumberParameters(AnyDeviceTypeMatcher))
		device.awaitConnected(timeout)

		// Read ASHA parameters
		return readAshaParameters(context, device)
	} finally {
		device.disconnect()
	}
}

@RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
private suspend fun readAshaParameters(context: Context, device: AbstractBluetoothDevice): SpapiClientRecord? {

	// Re-discover BLE services
	device.executeGatt {
		discoverServices()
	}

	// Check if SPAPI service exists (must)
	val spapiSvc = device.createSpapiService() ?: return null

	// ASHA and device information services are optional
	val ashaSvc = device.createAshaService()
	val deviceInfoSvc = device.createDeviceInformationService()
	// setOfNotNull drops the optional services that are absent, so the set holds one to three
	// UUIDs.
	val spapiDiscoverySet = setOfNotNull(spapiSvc.uuid, ashaSvc?.uuid, deviceInfoSvc?.uuid)

	// Value depends on the device address prefix
	val showAshaStreamToggle = if (device.address.value.startsWith("84:77:78")) 1 else 6

	// Try read ASHA side detection
	var spapiClientRecord: SpapiClientRecord? = spapiSvc.readSpapiClientRecord(context, spapiDiscoverySet)

	// The full route is taken only when both the full record and the ASHA parameters read
	// non-null. Otherwise control falls through to the short route, and the ASHA service is read
	// again there.
	if (spapiClientRecord != null) {
		if (ashaSvc != null) {
			val ashaParams = ashaSvc.read()

			if (ashaParams != null) {
				return spapiClientRecord.copy(
					ownId = ashaParams.ownId,
					otherId = ashaParams.otherId,
					kind = showAshaStreamToggle,
					supportsAsha = true,
					deviceInformation = readDeviceInfo(device))
			}
		}
	}

	// Resort to use short SPAPI side detection
	val providerName = checkConnectPermission(context, { device.name }, { "" })
	// The lambda lets the short read fetch ASHA parameters itself. It yields null when no ASHA
	// service exists.
	spapiClientRecord = spapiSvc.readSpapiClientRecordShort { ashaSvc?.read() }

	if (spapiClientRecord != null) {
		return spapiClientRecord.copy(
			name = providerName ?: "?",
			kind = showAshaStreamToggle,
			deviceInformation = readDeviceInfo(device))
	}

	// As a last resort, the record is built from the ASHA locus and bilateral flag alone, with
	// fixed -1, 0 and false fields. No device information is read on this route.
	if (ashaSvc != null) {
		// Return the device anyway
		val ashaParams = ashaSvc.read() ?: return null

		return SpapiClientRecord(
			"BLE",
			device.address.value,
			providerName ?: "?",
			false,
			ashaParams.locus.value,
			ashaParams.bilateral,
			-1L,
			-1L,
			-1,
			0,
			false,
			supportsAsha = true
		)
	}

	// This is reached when neither SPAPI read produced a record and no ASHA service exists, or
	// when the ASHA read above returned null.
	return null
}

/**
 * Forwards readDeviceInformation's result unchanged, including null.
 */
private suspend fun readDeviceInfo(device: AbstractBluetoothDevice) : DeviceInformation?{
	val deviceInfoSnt : DeviceInformation?
	deviceInfoSnt= device.readDeviceInformation()
	return deviceInfoSnt
}
