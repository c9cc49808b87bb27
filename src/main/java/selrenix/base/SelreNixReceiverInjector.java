package selrenix.base;

import pl.weldevo.notepad.features.selrenix.SelreNixReceiver;

public interface SelreNixReceiverInjector {
    /**
     * The receiver's generated component is cast to this type in SelreNixReceiverBase.injectOnce.
     */
    void injectSelreNixReceiver(SelreNixReceiver SelreNixReceiver);
}
