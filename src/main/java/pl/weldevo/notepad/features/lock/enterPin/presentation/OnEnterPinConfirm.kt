/*
 * Wraps a completion callback in a Parcelable so it can be passed as an argument. The lambda is
 * written with writeSerializable, then read back with readSerializable and cast to a function
 * type.
 */
package pl.weldevo.notepad.features.lock.enterPin.presentation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OnEnterPinConfirm(val onSuccess: () -> Unit) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The cast requires the lambda to be Serializable when it is written.
        out.writeSerializable(onSuccess as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnEnterPinConfirm> = object : Parcelable.Creator<OnEnterPinConfirm> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = OnEnterPinConfirm(parcel.readSerializable() as () -> Unit)
            override fun newArray(size: Int) = arrayOfNulls<OnEnterPinConfirm?>(size)
        }
    }

}
