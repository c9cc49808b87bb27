package viewmodel;

/**
 * Supplies the fully qualified class name of the change-PIN view model.
 */
public final class ChangePinViewModelClassName {

    /**
     * The compiler does not check this string, so renaming that class leaves it stale.
     */
    public static String getClassName() {
        return "pl.weldevo.notepad.features.lock.changePin.viewModel.ChangePinViewModel";

    }
}
