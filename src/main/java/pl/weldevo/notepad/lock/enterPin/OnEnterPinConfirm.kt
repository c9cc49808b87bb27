/*
 * Carries a success callback as a Parcelable by writing it with Java serialization. The lambda
 * passed in must therefore be Serializable when it is written.
 */
package pl.weldevo.notepad.lock.enterPin

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OnEnterPinConfirm(val onSuccess: () -> Unit) :
    android.os.Parcelable {

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<OnEnterPinConfirm> =
            object : android.os.Parcelable.Creator<OnEnterPinConfirm> {
                override fun createFromParcel(source: android.os.Parcel): OnEnterPinConfirm =
                    OnEnterPinConfirm(source.readSerializable() as () -> Unit)

                override fun newArray(size: Int): Array<OnEnterPinConfirm?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * A lambda that is not Serializable makes this cast throw ClassCastException.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        dest.writeSerializable(onSuccess as Serializable)
}
