/*
 * Wraps a platform BluetoothDevice as a CompatBluetoothDevice: it reads name and bond state, opens
 * LE GATT connections and creates bonds, each behind a BLUETOOTH_CONNECT permission check.
 * Platform GATT objects, services, characteristics and descriptors, and the caller's GATT
 * callbacks, are turned into Android wrappers through factoryProxy on weak proxy maps keyed by the
 * object being wrapped. connectGatt first wraps the caller's callback, hands that wrapper to the
 * platform, then wraps the BluetoothGatt it gets back. The reflective removeBond and one-argument
 * createBond do nothing in non-debuggable builds, and return false there or on any exception.
 */
package com.privario.lego.compattooth.android

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.TRANSPORT_LE
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.pm.ApplicationInfo

import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.CompatBluetoothGatt
import com.privario.lego.compattooth.CompatBluetoothGattCallback
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.utils.Proxy
import com.privario.lego.compattooth.utils.WeakProxyMap
import com.privario.lego.compattooth.utils.idHash

class AndroidBluetoothDevice(
    val manager: AndroidBluetoothManager,
    val bluetoothDevice: BluetoothDevice
) : CompatBluetoothDevice, Proxy<BluetoothDevice> {

    /**
     * Active GATTs, held weakly by their platform instance.
     */
    private val gattByBluetoothGatt: WeakProxyMap<BluetoothGatt, AndroidBluetoothGatt> = WeakProxyMap()
    /**
     * Keyed by the caller's CompatBluetoothGattCallback rather than by a platform object, because
     * the platform only ever sees the AndroidBluetoothGattCallback built from it.
     */
    private val gattCallbacksByCallback : WeakProxyMap<CompatBluetoothGattCallback, AndroidBluetoothGattCallback> = WeakProxyMap()

    // region CompatBluetoothGatt helpers

    private val gattServiceCache: WeakProxyMap<BluetoothGattService, AndroidBluetoothGattService> = WeakProxyMap()
    private val gattCharacteristicCache: WeakProxyMap<BluetoothGattCharacteristic, AndroidBluetoothGattCharacteristic> = WeakProxyMap()
    private val gattDescriptorCache: WeakProxyMap<BluetoothGattDescriptor, AndroidBluetoothGattDescriptor> = WeakProxyMap()

    /**
     * Only connectGatt uses this; the wrapper it builds gets both this device and the caller's
     * callback.
     */
    private fun factoryGattCallback(compatBluetoothGattCallback: CompatBluetoothGattCallback): AndroidBluetoothGattCallback {
        return gattCallbacksByCallback.factoryProxy(compatBluetoothGattCallback) {
            AndroidBluetoothGattCallback(this@AndroidBluetoothDevice, compatBluetoothGattCallback)
        }
    }

    fun factoryGatt(bluetoothGatt: BluetoothGatt): AndroidBluetoothGatt =
        gattByBluetoothGatt.factoryProxy(bluetoothGatt) {
            AndroidBluetoothGatt(this@AndroidBluetoothDevice, bluetoothGatt)
        }

    /**
     * Like the other factories, this passes this device into each wrapper it builds.
     */
    fun factoryGattCharacteristic(bluetoothGattCharacteristic: BluetoothGattCharacteristic): AndroidBluetoothGattCharacteristic {
        return gattCharacteristicCache.factoryProxy(bluetoothGattCharacteristic) {
            AndroidBluetoothGattCharacteristic(this@AndroidBluetoothDevice, bluetoothGattCharacteristic)
        }
    }

    fun factoryGattDescriptor(bluetoothGattDescriptor: BluetoothGattDescriptor): AndroidBluetoothGattDescriptor {
        return gattDescriptorCache.factoryProxy(bluetoothGattDescriptor) {
            AndroidBluetoothGattDescriptor(this@AndroidBluetoothDevice, bluetoothGattDescriptor)
        }
    }

    fun factoryGattService(bluetoothGattService: BluetoothGattService): AndroidBluetoothGattService {
        return gattServiceCache.factoryProxy(bluetoothGattService) {
            AndroidBluetoothGattService(this@AndroidBluetoothDevice, bluetoothGattService)
        }
    }

    // endregion

    override val address: String get() = bluetoothDevice.address

    /**
     * Without permission this yields null rather than throwing, unlike connectGatt.
     */
    override val name: String?
        @SuppressLint("MissingPermission")
        get() = manager.context.checkConnectPermission(
            whenHasPermission = { bluetoothDevice.name },
            doesNotHavePermission = { null }
        )

    /**
     * Without permission this reports UNKNOWN instead of reading the platform state.
     */
    override val bondState: CompatBluetoothDevice.BondState
        @SuppressLint("MissingPermission")
        get() = manager.context.checkConnectPermission(
            whenHasPermission = { bluetoothDevice.bondState.toBondState() },
            doesNotHavePermission = { CompatBluetoothDevice.BondState.UNKNOWN }
        )

    /**
     * Both hashCode and equals go only by the wrapped platform device, so two wrappers around
     * equal devices compare equal and hash alike.
     */
    override fun hashCode(): Int = bluetoothDevice.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidBluetoothDevice) return false

        if (bluetoothDevice != other.bluetoothDevice) return false

        return true
    }

    /**
     * Missing permission throws CompatMissingPermissionException, while a null result from the
     * platform connectGatt passes through as null. TRANSPORT_LE forces a Low Energy link.
     */
    @SuppressLint("MissingPermission")
    override fun connectGatt(autoConnect: Boolean, callback: CompatBluetoothGattCallback): CompatBluetoothGatt? {
        SLog.d("BLE [%s] connectGatt(autoConnect: %s) called", bluetoothDevice.address, autoConnect)

        return manager.context.checkConnectPermission(
            whenHasPermission = {
                bluetoothDevice.connectGatt(
                    manager.context,
                    autoConnect,
                    factoryGattCallback(callback),
                    TRANSPORT_LE
                )?.let { factoryGatt(it) }
            },
            doesNotHavePermission = { throw CompatMissingPermissionException(BLUETOOTH_CONNECT) }
        )
    }

    /**
     * Returns false, not an exception, when permission is missing.
     */
    @SuppressLint("MissingPermission")
    override fun createBond(): Boolean {
        SLog.d("BLE [%s] createBond() called", bluetoothDevice.address)

        return manager.context.checkConnectPermission(
            whenHasPermission = { bluetoothDevice.createBond() },
            doesNotHavePermission = { false }
        )
    }

    override fun removeBond(): Boolean {
        SLog.d("BLE [%s] removeBond() called", bluetoothDevice.address)
        SLog.w("removeBond() called... ensure this is never called in a production app!")

        // This check comes before any reflection, so release builds never reach the hidden method.
        if (!manager.context.isDebuggable())
            return false

        return try {
            // getMethod finds only public methods; if none is found, NoSuchMethodException is
            // caught below and the call returns false.
            val m = bluetoothDevice.javaClass.getMethod("removeBond")

            SLog.w("Invoking removeBond() for: %s", bluetoothDevice)
            m.invoke(bluetoothDevice) as Boolean
        } catch (e: Exception) {
            SLog.e("An exception occurred while removing bond", e)
            false
        }
    }

    fun createBond(transport: Int): Boolean {
        SLog.d("BLE [%s] createBond(%d) called", bluetoothDevice.address, transport)
        SLog.w("createBond(%d) called... ensure this is never called in a production app!", transport)

        if (!manager.context.isDebuggable())
            return false

        return try {
            // Matches by name and parameter count only, taking the first match; if none exists,
            // first throws NoSuchElementException, which is caught and gives false.
            val m = bluetoothDevice.javaClass.methods.first {
                it.name == "createBond" && it.parameterTypes.size == 1
            }

            SLog.w("Invoking createBond() for: %s", bluetoothDevice)
            m.invoke(bluetoothDevice, transport) as Boolean
        } catch (e: Exception) {
            SLog.e("An exception occurred while removing bond", e)
            false
        }
    }

    /**
     * Uses the platform device's equals, the same test as this class's equals.
     */
    override fun isProxyFor(instance: BluetoothDevice): Boolean =
        bluetoothDevice == instance

    /**
     * Reading name here goes through the permission check, so the name part shows null when
     * permission is missing.
     */
    override fun toString(): String =
        "[$address] [$name] [${this.idHash}] [${bluetoothDevice.idHash}]"

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application's flags; any nonzero result of the mask
     * means the app is debuggable.
     */
    private fun Context.isDebuggable(): Boolean =
        applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
