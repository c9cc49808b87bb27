package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one tab of the sticker and emoji picker (StickerEmojiPickerBinding's stickerPicker
 * and emojiPicker): only its root view.
 */
public final class PickerListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PickerListBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerListBinding bind(@NonNull View rootView) {
        return new PickerListBinding(rootView);
    }
}
