/*
 * Asks whether to lock or unlock one note and applies the choice through the activity-scoped
 * LockViewModel. The item and a result callback arrive through newInstance, and the item is handed
 * to the view model in onViewCreated. The texts are picked from the item's current lock state. On
 * confirm, a locked item is unlocked. An unlocked item is locked only when a PIN or fingerprint
 * method is already set; with no method, the flow moves on to CreatePinDialogFragment. The
 * callback then receives item.isLocked() as read after that step.
 */
package pl.weldevo.notepad.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import pl.weldevo.notepad.R
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.item.Item
import pl.weldevo.notepad.utils.LockType

class LockItemDialogFragment : BaseDialogFragment() {

    private val viewModel: LockViewModel by activityViewModels { viewModelFactory }

    /**
     * lateinit and set only in newInstance, together with the callback.
     */
    private lateinit var item: Item
    private var onNewValueSetCallback: ((locked: Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_lock_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This check also guards the item reads below. After recreation both fields are unset, and
        // reading item would throw.
        if (onNewValueSetCallback == null) {
            dismissAllowingStateLoss()
            return
        }

        // Hands the item to the shared view model before the buttons can trigger setLocked.
        viewModel.setItem(item)

        if (item.isLocked()) {
            setTextOnItemLocked()
        } else {
            setTextOnItemNotLocked()
        }
        setOnPositiveBtnClicked()
        setCancelClickListener()
    }

    private fun setTextOnItemNotLocked() {
        requireView().findViewById<TextView>(R.id.lockItemDescriptionTV).text =
            getString(R.string.do_you_want_to_lock_this_note)
        requireView().findViewById<TextView>(R.id.lockItemTitleTV).text =
            getString(R.string.lock_note)
        requireView().findViewById<Button>(R.id.lockItemAcceptTVBtn).text =
            getString(R.string.lock)
    }

    private fun setTextOnItemLocked() {
        requireView().findViewById<TextView>(R.id.lockItemDescriptionTV).text =
            getString(R.string.do_you_want_to_disable_lock_on_this_note)
        requireView().findViewById<TextView>(R.id.lockItemTitleTV).text =
            getString(R.string.remove_lock)
        requireView().findViewById<Button>(R.id.lockItemAcceptTVBtn).text =
            getString(R.string.remove_lock)
    }

    private fun setCancelClickListener() {
        requireView().findViewById<MaterialButton>(R.id.lockItemCancelTVBtn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    private fun setOnPositiveBtnClicked() {
        requireView().findViewById<MaterialButton>(R.id.lockItemAcceptTVBtn)
            .setOnClickListener {
                // Dismisses before acting. The branch reads the item's lock state as it was when
                // the button was pressed.
                dismissAllowingStateLoss()
                if (item.isLocked()) {
                    onItemLocked()
                } else {
                    onItemNotLocked()
                }
                // Runs in every branch, including the one that only opens the PIN creation dialog.
                onNewValueSetCallback?.invoke(item.isLocked())
            }
    }

    private fun onItemNotLocked() {
        // For example, Pin or Fingerprint locks at once. None means no lock method has been chosen
        // yet, so a PIN is created instead of locking. Any other value does nothing.
        when (viewModel.getLockMethod()) {
            LockType.LockMethod.None -> onLockMethodNotChosenYet()
            LockType.LockMethod.Pin,
            LockType.LockMethod.Fingerprint -> {
                viewModel.setLocked(true)
            }
            else -> {
            }
        }
    }

    private fun onLockMethodNotChosenYet() {
        createNewPin()
    }

    private fun onItemLocked() {
        viewModel.setLocked(false)
    }

    private fun createNewPin() {
        mainActivity?.let {
            if (canCommitFragments) {
                dismissAllowingStateLoss()
                // The PIN creation dialog receives the same item, shown through a transaction on
                // the activity's fragment manager.
                CreatePinDialogFragment.newInstance(item)
                    .show(it.supportFragmentManager.beginTransaction().apply { e() }, null)
            }
        }
    }

    companion object {
        const val ITEM_ID_KEY = "itemID"

        /**
         * Sets the callback and the item together, so the callback null check in onViewCreated
         * also shows whether item was set.
         */
        fun newInstance(item: Item, onNewValueSetCallback: (locked: Boolean) -> Unit) =
            LockItemDialogFragment().apply {
                this.onNewValueSetCallback = onNewValueSetCallback
                this.item = item
            }
    }
}
