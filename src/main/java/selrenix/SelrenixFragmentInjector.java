package selrenix;

import app.core.LaunchbarController;

import pl.weldevo.notepad.features.selrenix.presentation.SelrenixFragment;

/**
 * Dagger members injector for {@link SelrenixFragment}: sets its injected field (selrenix).
 */
public final class SelrenixFragmentInjector {
    public static void injectSelrenixController(SelrenixFragment instance, LaunchbarController selrenix) {
        instance.selrenix = selrenix;
    }
}
