/*
 * Shows reminders in a two-tab pager, upcoming at position 0 and past at position 1, and turns
 * taps into view-model events or navigation. initView wires the adapter and the TabLayoutMediator.
 * After that, render pushes each loaded state's two lists into the adapter and switches between
 * the pager and the empty placeholder. The adapter's three callbacks open a note (going through
 * the PIN screen first when the item is locked by the user), pick a reminder time, or confirm a
 * deletion. Every resume sends Reset to the view model.
 */
package pl.weldevo.notepad.features.reminder.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.isCurrentDestination
import app.ext.navigateIfCurrent
import app.ext.refreshHome
import app.ext.setTabMargin
import app.ext.setVisibleOrGone
import app.talrivio.PinNavigationManager
import app.ui.binding.FragmentReminderManagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.core.presentation.dialog.DialogHelper
import app.reminders.CategoryManagerEvent
import app.reminders.CategoryManagerState
import app.reminders.ReminderDisplayable
import pl.weldevo.notepad.features.reminder.viewModel.ReminderManagerViewModel
import pl.weldevo.sampleapp.core.data.Item
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ui.base.BaseFragment
import app.ui.reminder.ReminderSectionAdapter as ReminderTabsAdapter

class ReminderManagerFragment : Hilt_ReminderManagerFragment<FragmentReminderManagerBinding, CategoryManagerState, CategoryManagerEvent, ReminderManagerViewModel>() {
    @Inject
    lateinit var pinNavigationManager: PinNavigationManager
    override val viewModel by viewModels<ReminderManagerViewModel>()

    /**
     * The adapter receives three function references, in this order: note, reminder and option
     * buttons. It calls back into this fragment through them.
     */
    private val reminderTabsAdapter by autoCleared { ReminderTabsAdapter(::onNoteBtnClicked, ::onReminderBtnClicked, ::onOptionBtnClicked) }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReminderManagerBinding = FragmentReminderManagerBinding.inflate(inflater, container, false)

    override fun onAdsStateChanged(noAds: Boolean) {
        viewModel.onEvent(CategoryManagerEvent.AdsStateChanged(noAds))
    }

    /**
     * States whose isLoaded is false are ignored, so the adapter keeps its previous lists until a
     * loaded state arrives.
     */
    override fun render(state: CategoryManagerState) {
        state.takeIf { it.isLoaded }?.apply {
            with(binding) {
                // tab 0 lists upcoming reminders, tab 1 past ones
                reminderTabsAdapter.apply {
                    setItemsAt(0, remainingItems)
                    setItemsAt(1, pastItems)
                }
                viewPager.setVisibleOrGone(!isEmpty())
                tabLayout.setVisibleOrGone(!isEmpty())
                noContentImg.setVisibleOrGone(isEmpty())
                noContentTv.setVisibleOrGone(isEmpty())

                // Moves the pager off a tab that has nothing to show. With no past reminders while
                // tab 1 is shown, it jumps to 0. With no upcoming reminders while on tab 0, it
                // jumps to 1. At most one switch happens per render because of the else-if.
                if (pastItems.isEmpty() && viewPager.currentItem == 1) {
                    viewPager.currentItem = 0
                } else if (remainingItems.isEmpty() && viewPager.currentItem == 0) {
                    viewPager.currentItem = 1
                }
            }
        }
    }

    override fun initView() {
        binding.apply {
            headerBinding.icon.setOnClickListener(::hideKeyboardOnClick)
            reminderTabsAdapter.apply {
                // configureTab only names positions 0 and 1, so this section count must stay at
                // two or tab setup will throw.
                setSectionCount(2)
            }
            viewPager.adapter = reminderTabsAdapter

            // attach must run after the pager has its adapter, because TabLayoutMediator throws
            // when attached to a ViewPager2 without one. It then asks configureTab for each page's
            // title.
            TabLayoutMediator(
                tabLayout,
                viewPager,
            ) { tab, position ->
                configureTab(tab, position)
            }.attach()

            viewPager.currentItem = 0
            tabLayout.setTabMargin(R.dimen.dp16)
        }
    }

    /**
     * Runs on every resume, including returns from the note or PIN screen, so Reset is sent each
     * time the fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onEvent(CategoryManagerEvent.Reset)
    }

    private fun onNoteBtnClicked(item: ReminderDisplayable) {
        if (item.isLockedByUser) {
            navigateToEnterPin(item)
        } else {
            navigateToNote(item)
        }
    }

    private fun onOptionBtnClicked(item: Item) {
        showDeleteDialog()
    }

    /**
     * Opens the date-time picker seeded with the reminder's current time. The chosen time is sent
     * together with the item's id as SetReminder. Nothing is shown when fragments cannot be
     * committed or no activity is attached.
     */
    private fun onReminderBtnClicked(e: ReminderDisplayable) {
        if (canCommitFragments) {
            activity?.let {
                DialogHelper.showDateTimePicker(it, e.reminderTime, null) { time ->
                    viewModel.onEvent(
                        CategoryManagerEvent.SetReminder(e.id, time),
                    )
                }
            }
        }
    }

    private fun navigateToNote(item: ReminderDisplayable) {
        findNavController().apply {
            // The current-destination guard stops a second quick tap from calling navigate after
            // the first tap has already left this screen. From there the action would not resolve
            // and NavController would throw.
            if (isCurrentDestination(R.id.reminderManagerFragment)) {
                navigate(
                    ReminderNavigation.actions.toNote(
                        id = item.id.toLong(),
                        noteType = item.getViewType(),
                    ),
                )
            }
        }
    }

    private fun navigateToEnterPin(e: ReminderDisplayable) {
        // The callback is registered before the PIN screen is opened, so it is in place by the
        // time a PIN is entered. Unlike navigateToNote, it navigates without a current-destination
        // check.
        pinNavigationManager.setOnPinEntered {
            findNavController().navigate(
                ReminderNavigation.actions.toNote(
                    id = e.id.toLong(),
                    noteType = e.getViewType(),
                ),
            )
        }
        findNavController().navigateIfCurrent(
            currentDestinationId = R.id.reminderManagerFragment,
            destination = ReminderNavigation.actions.toEnterPin(),
        )
    }

    private fun showDeleteDialog() {
        if (canCommitFragments.not()) return

        // Confirming sends a Refresh event, and cancelling does nothing. The dialog is shown on
        // the child fragment manager.
        CustomAlertDialog
            .newInstance(
                null,
                onSuccess = {
                    viewModel.onEvent(
                        CategoryManagerEvent.Refresh,
                    )
                },
                onCancel = {},
                title = getString(R.string.reminder_delete_title),
                message = getString(R.string.reminder_delete_message),
                positiveButton = getString(R.string.delete),
            ).show(childFragmentManager, null)
    }

    private fun configureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Any position other than 0 or 1 throws IllegalStateException through error.
        tab.text =
            when (position) {
                0 -> getString(R.string.reminder_manager_upcoming)
                1 -> getString(R.string.reminder_manager_past)
                else -> error("unconfigured tab, position=$position")
            }
    }

    /**
     * A tap on the header icon calls refreshHome on the host activity. If no activity is attached,
     * nothing happens.
     */
    private fun hideKeyboardOnClick(view: View) {
        activity?.refreshHome()
    }

    companion object
}
