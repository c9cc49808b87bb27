package pl.weldevo.notepad.features.lock.numpad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.pin.PinDigit
import app.ui.binding.ItemPinDigitBinding
import pl.weldevo.notepad.R

/**
 * The PIN indicator above the number pad: one dot per place, filled once a digit is entered there.
 */
class PinDigitsAdapter : ListAdapter<PinDigit, PinDigitsAdapter.DigitViewHolder>(DIFF) {

    fun setItems(digits: List<PinDigit>) = submitList(digits)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DigitViewHolder(ItemPinDigitBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DigitViewHolder, position: Int) {
        holder.binding.pinDigitIndicator.setImageResource(
            if (getItem(position).isFilled) R.drawable.ic_pin_digit_filled else R.drawable.ic_pin_digit_empty
        )
    }

    class DigitViewHolder(val binding: ItemPinDigitBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        // Places are compared by position only; a change in filling rebinds the place.
        val DIFF = object : DiffUtil.ItemCallback<PinDigit>() {
            override fun areItemsTheSame(oldItem: PinDigit, newItem: PinDigit) = true
            override fun areContentsTheSame(oldItem: PinDigit, newItem: PinDigit) = oldItem == newItem
        }
    }
}
