/*
 * Premium purchase dialog whose layout is chosen from the navigation argument `type`. The positive
 * button starts the purchase through coreMainVM with the hosting activity, and the skip button
 * closes the dialog. The layout is picked in onCreateView, and the listeners are attached in
 * onViewCreated, because they call requireView.
 */
package pl.weldevo.notepad.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import kotlinx.android.synthetic.main.dialog_fragment_premium_photos.view.*
import pl.weldevo.notepad.R
import pl.weldevo.notepad.dialog.BaseDialogFragment

class BuyPremiumDialogFragment : BaseDialogFragment() {

    private val args: BuyPremiumDialogFragmentArgs by navArgs()

    private fun setCancelClickListener() {
        requireView().textViewButtonSkip.setOnClickListener {
            // Dismisses even if the fragment's state has already been saved, rather than throwing.
            dismissAllowingStateLoss()
        }
    }

    private fun setOnPositiveBtnClicked() {
        requireView().textViewButtonPositive.setOnClickListener {
            // The click is ignored if the fragment is no longer attached to an activity.
            activity?.let { coreMainVM.buyPremium(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // the layout depends on the premium content type passed in the arguments
        val layoutId = when (args.type) {
            // Only 2, 3 and 5 pick distinct layouts. Any other value, for example 4, falls back to
            // the photos layout.
            2 -> R.layout.dialog_fragment_premium_photos
            3 -> R.layout.dialog_fragment_premium_records
            5 -> R.layout.dialog_fragment_premium_decoration
            else -> R.layout.dialog_fragment_premium_photos
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnPositiveBtnClicked()
        setCancelClickListener()
    }
}
