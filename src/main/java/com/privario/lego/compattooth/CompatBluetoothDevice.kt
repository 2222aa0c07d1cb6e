/*
 * Abstracts a Bluetooth device: its address, name and bond state, bonding and unbonding, and
 * opening a GATT connection through a callback. Nested types describe a bond state change, the
 * bond states and the PHY options.
 */
package com.privario.lego.compattooth

interface CompatBluetoothDevice {

    /**
     * @see BluetoothDevice.getAddress
     */
    val address: String

    /**
     * @see BluetoothDevice.getName
     */
    val name: String?

    /**
     * @see BluetoothDevice.createBond
     */
    fun createBond(): Boolean

    /**
     * @see BluetoothDevice.getBondState
     */
    val bondState: BondState

    /**
     * @see BluetoothDevice.removeBond
     */
    fun removeBond(): Boolean

    /**
     * @see BluetoothDevice.connectGatt
     */
    fun connectGatt(autoConnect: Boolean, callback: CompatBluetoothGattCallback): CompatBluetoothGatt?

    data class BondStateChange(
        val address: String,
        val previousBondState: BondState,
        val bondState: BondState
    )

    enum class BondState {
        NONE,
        BONDING,
        BONDED,
        UNKNOWN
    }

    /**
     * Each PHY carries a fixed text label, read through description.
     */
    enum class Phy(val description: String) {
        LE_1M("1M PHY"),
        LE_2M("2M PHY"),
        CODED("CODED"),
        UNKNOWN("UNKNOWN")
    }
}
