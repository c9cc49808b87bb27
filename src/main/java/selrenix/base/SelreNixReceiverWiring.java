package selrenix.base;

import app.core.LaunchbarController;

import pl.weldevo.notepad.features.selrenix.SelreNixReceiver;

public final class SelreNixReceiverWiring {
    /**
     * Set a {@link SelreNixReceiver}'s delegate.
     */
    public static void setDelegate(SelreNixReceiver receiver, LaunchbarController delegate) {
        // Plain field write with no null check. selreNix must stay accessible from this package.
        receiver.selreNix = delegate;
    }
}
