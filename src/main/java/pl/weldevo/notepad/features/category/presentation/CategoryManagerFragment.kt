/*
 * Runs the category management screen: a reorderable list of categories with lock, rename, delete
 * and add actions, plus a premium banner. Every user action becomes a CategoryEvent sent to the
 * view model, and each CategoryListState it emits comes back through render. Render refreshes the
 * list, shows or hides the premium frame and reacts to any pending navigation action in the state.
 * While a drag is in progress, a no-touch cover blocks input, and render hides it 250 ms after the
 * next state arrives.
 */
package pl.weldevo.notepad.features.category.presentation

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.ui.category.TouchHelperCallback
import app.ui.binding.CategoryManagerBinding
import app.ext.getTitleOrDefault
import app.ext.hide
import app.ext.hideKeyboard
import app.ext.hideKeyboardDelayed
import app.ext.navigateIfCurrent
import app.ext.setVisibleOrGone
import app.ext.show
import app.ext.showBuyPremiumDialog
import app.ext.showCategoryDeletedSnackbar
import pl.weldevo.notepad.utils.extensions.autoCleared
import logging.Logger
import app.navigation.NoteAction
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.DialogHelper
import app.category2.CategoryEvent
import app.category2.CategoryListState
import app.category2.CategoryManagerDisplayable
import pl.weldevo.notepad.features.category.viewModel.CategoryManagerViewModel
import pl.weldevo.notepad.features.home.HomeActivity

class CategoryManagerFragment : Hilt_CategoryManagerFragment<CategoryManagerBinding, CategoryListState, CategoryEvent, CategoryManagerViewModel>() {
    override val viewModel by viewModels<CategoryManagerViewModel>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CategoryManagerBinding.inflate(inflater, container, false)

    /**
     * The adapter's three callbacks are routed to this fragment's handlers, and each handler turns
     * the interaction into a view-model event.
     */
    private val categoryAdapter by autoCleared {
        CategoryManagerAdapter(
            onLockBtnClicked = { item -> onLockBtnClicked(item) },
            onOptionsBtnClicked = { displayable, v -> onOptionsBtnClicked(displayable, v) },
            onItemsOrderChanged = { order -> onPositionsChanged(order) },
        )
    }

    override fun initView() = with(binding) {

        toolbar.iconImage.setOnClickListener(::onBackButtonClicked)
        toolbar.titleText.setText(R.string.category_manager_title)
        premiumBtn.setOnClickListener(::onHomeButtonClicked)
        addCategoryBtn.setOnClickListener(::showAddCategoryDialog)

        categoryRecyclerView.layoutManager = LinearLayoutManager(categoryRecyclerView.context)
        categoryRecyclerView.adapter = categoryAdapter

        // The lambda given to the touch helper callback shows noTouchCover. Nothing in this class
        // hides the cover except render, so it stays up until a new state is rendered.
        val callback = TouchHelperCallback(categoryAdapter) {
            Logger.log("CATDRAG lock")
            noTouchCover.show()
        }
        val touchHelper = ItemTouchHelper(callback)

        // Drags requested by the adapter are passed to the same ItemTouchHelper that is attached
        // to the list below.
        categoryAdapter.dragListener = CategoryManagerAdapter.OnStartDragListener {
            touchHelper.startDrag(it)
        }
        touchHelper.attachToRecyclerView(categoryRecyclerView)
    }

    override fun onAdsStateChanged(noAds: Boolean) = viewModel.sendEvent(CategoryEvent.AdsStateChanged(noAds))

    /**
     * Holds the pending hide runnable from the latest render, so that a newer render can cancel
     * it. It is null until the first render.
     */
    private var coverHide: Runnable? = null

    override fun render(state: CategoryListState) = with(binding) {
        Logger.log("CATDRAG unlock/update")
        noTouchCover.run {
            // Cancelling the earlier runnable pushes the hide back on each new state. For example,
            // states at 0 ms and 200 ms hide the cover at 450 ms, not at 250 ms.
            coverHide?.let { removeCallbacks(it) }
            postDelayed(Runnable { hide() }.also { coverHide = it }, 250L)
        }
        categoryAdapter.submitList(state.items)
        premiumFrame.setVisibleOrGone(!state.noAds)

        // Only three navigation actions are handled here. Any other value, including null, leaves
        // the screen unchanged.
        when (val action = state.navEvent) {
            is NoteAction.Premium -> showToastMessage(action.stringId)
            is NoteAction.NavigateToPremium -> navigateToPremium()
            is NoteAction.RestoreCategory -> showPaywall(action)
            else -> Unit
        }
    }

    private fun showAddCategoryDialog(v: View) {
        val act = activity ?: return
        val dialog = DialogHelper.showAddCategory(
            act,
            onConfirm = { title -> viewModel.sendEvent(CategoryEvent.AddNewCategory(title)) },
            onDismiss = { activity?.hideKeyboardDelayed() }
        )
        dialog.show()
    }

    /** Toggle lock for the passed category */
    private fun onLockBtnClicked(category: CategoryManagerDisplayable) {
        // Sends the opposite of the item's current lock flag, so a locked category becomes
        // unlocked and an unlocked one becomes locked.
        viewModel.sendEvent(CategoryEvent.SetCategoryLock(category.id, !category.isLocked))
    }

    private fun onPositionsChanged(newOrder: List<Int>) {
        viewModel.sendEvent(CategoryEvent.PositionChanged(newOrder))
    }

    /** Click listener for item options */
    private fun onOptionsBtnClicked(displayable: CategoryManagerDisplayable, v: View) {
        // A null context means the fragment is not attached, so no menu is built.
        if (context == null) return

        PopupMenu(ContextThemeWrapper(context, R.style.PopupMenuStyle), v).apply {
            menuInflater.inflate(R.menu.category_actions_menu, menu)
            // The delete entry is hidden for the default category, so this screen offers only
            // rename for it.
            menu.findItem(R.id.menu_action_delete).isVisible = !displayable.isDefault
            setOnMenuItemClickListener { onMenuItemSelected(displayable, it) }
            setForceShowIcon(true)
            show()
        }
    }

    private fun navigateToPremium() {
        viewModel.sendEvent(CategoryEvent.Empty)
        // Navigates only when the current destination is this fragment's id, so a repeated render
        // does not navigate twice from another screen.
        findNavController().navigateIfCurrent(
            destination = CategoryManagerFragmentDirections.createView(true),
            currentDestinationId = R.id.categoryManagerFragment
        )
    }

    /** Menu item selection handler */
    private fun onMenuItemSelected(displayable: CategoryManagerDisplayable, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_delete -> showDeleteConfirmation(displayable)
            R.id.menu_action_rename -> showRenameDialog(displayable)
        }
        // Returns true for every item, so the click counts as handled even for ids not matched
        // above.
        return true
    }

    /** Delete category confirmation dialog */
    private fun showDeleteConfirmation(category: CategoryManagerDisplayable) {
        // No dialog is shown while the fragment cannot commit fragment transactions.
        if (!canCommitFragments) return
        val act = activity ?: return

        val dialog = DialogHelper.showDeleteCategory(act, onConfirm = { isDeleted ->
            viewModel.sendEvent(CategoryEvent.DeleteCategory(category.id.toLong(), isDeleted))
        })
        dialog.show()
    }

    private fun showToastMessage(stringId: Int?) {
        if (stringId == null) return
        // Shows the dialog only when the host is HomeActivity and the state carried a string id.
        // The dialog's action goes back home.
        val act = activity as? HomeActivity ?: return
        act.showBuyPremiumDialog(getString(stringId)) {
            returnToHome()
        }
    }

    private fun onBackButtonClicked(v: View) = activity?.onBackPressed()

    private fun onHomeButtonClicked(v: View) = returnToHome()

    /** Back to home */
    private fun returnToHome() {
        val act = activity as? HomeActivity ?: return
        // Sends Refresh before leaving, so the view model is told before the activity navigates
        // home.
        viewModel.sendEvent(CategoryEvent.Refresh)
        act.navigateToHome()
    }

    private fun showRenameDialog(category: CategoryManagerDisplayable) {
        val act = activity ?: return
        DialogHelper.showRenameCategory(
            context = act,
            currentTitle = getTitleOrDefault(act, category.title, category.isDefault),
            onConfirm = { title -> viewModel.sendEvent(CategoryEvent.RenameCategory(category.id, title)) },
            onDismiss = { activity?.hideKeyboard() }
        ).show()
    }

    private fun showPaywall(action: NoteAction.RestoreCategory) {
        // Sends Dismiss first. The snackbar's action then sends RestoreCategory carrying the same
        // action object that triggered it.
        viewModel.sendEvent(CategoryEvent.Dismiss)

        showCategoryDeletedSnackbar {
            viewModel.sendEvent(CategoryEvent.RestoreCategory(action))
        }
    }
}
