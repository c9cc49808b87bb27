package pl.weldevo.notepad.features.home

/**
 * Sealed, so a when over these navigation targets can be exhaustive without an else branch.
 */
sealed class HomeFragmentActions {
    object ToEnterPinFragment : HomeFragmentActions()
    object ToSearchFragment : HomeFragmentActions()
    object ToCategoryManager : HomeFragmentActions()
    object ToHiddenNotes : HomeFragmentActions()
    object ToRewardFragment : HomeFragmentActions()
}
