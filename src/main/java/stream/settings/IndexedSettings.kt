/*
 * Holds up to ten integer settings by id in a fixed array, with a bitmask recording which ids have
 * been assigned. setValue sets a value and its bit. The getValueAt methods fall back to a fixed
 * default while the bit is clear. copyFrom merges only the assigned entries of another instance.
 */
package stream.settings

public class IndexedSettings {
    // Bit n is set once values[n] has been assigned.
    private var presentMask: Int = 0
    private val values: IntArray = IntArray(10)

    public fun getValue(id: Int): Int {
        // No mask check here: an unset id reads 0, and an id outside 0..9 throws.
        return this.values[id]
    }

    public companion object

    public fun getValueAt1(): Int {
        return if ((presentMask and 2) != 0) this.values[1] else -1
    }

    public fun getValueAt7(): Int {
        return if ((presentMask and 0x80) != 0) this.values[7] else 65535
    }

    public fun getValueAt4(): Int {
        return if ((presentMask and 0x10) != 0) this.values[4] else Integer.MAX_VALUE
    }

    public fun getValueAt5OrDefault(defaultValue: Int): Int {
        return if ((presentMask and 0x20) != 0) this.values[5] else defaultValue
    }

    public fun hasValue(id: Int): Boolean {
        return (presentMask and (1 shl id)) != 0
    }

    public fun copyFrom(other: IndexedSettings) {
        for (i in 0..9) {
            if (other.hasValue(i)) {
                this.setValue(i, other.getValue(i))
            }
        }

    }

    public fun setValue(id: Int, value: Int): IndexedSettings {
        // Ids outside 0..9 are ignored silently and leave the mask unchanged.
        if (id >= 0) {
            val valueArray: IntArray = this.values
            if (id < valueArray.size) {
                presentMask = presentMask or (1 shl id)
                valueArray[id] = value
                return this
            }
        }
        return this
    }

    public fun size(): Int {
        return Integer.bitCount(presentMask)
    }

}
