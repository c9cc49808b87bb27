/*
 * Abstract holder of the sticker and emoji picker's views, filled by a subclass constructor. It
 * also offers static inflate methods that go through the data binding library. Both inflate
 * overloads end in inflateInternal for fragment_sticker_emoji_picker, so the result is whichever
 * binding the library maps to that layout, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public abstract class StickerEmojiPickerBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView acceptBtn;
    @NonNull
    public final ProgressBar adLoadingBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ConstraintLayout pickerLayout;
    /**
     * Null when the subclass found no view in slot 3.
     */
    @Nullable
    public final PickerListBinding emojiPicker;
    @NonNull
    public final RecyclerView emojiList;
    @NonNull
    public final ProgressBar loadingBar;
    /**
     * Null when the subclass found no view in slot 2.
     */
    @Nullable
    public final PickerListBinding stickerPicker;
    @NonNull
    public final RecyclerView stickerList;

    /**
     * localFieldCount is passed on unchanged; StickerEmojiPickerBinding passes 0.
     */
    protected StickerEmojiPickerBindingBase(@Nullable final Object bindingComponent, final View root, final int localFieldCount, @NonNull final ImageView acceptBtn, @NonNull final ProgressBar adLoadingBar, @NonNull final CoordinatorLayout coordinator, @NonNull final ConstraintLayout pickerLayout, @Nullable final PickerListBinding emojiPicker, @NonNull final RecyclerView emojiList, @NonNull final ProgressBar loadingBar, @Nullable final PickerListBinding stickerPicker, @NonNull final RecyclerView stickerList) {
        super(bindingComponent, root, localFieldCount);
        this.acceptBtn = acceptBtn;
        this.adLoadingBar = adLoadingBar;
        this.coordinator = coordinator;
        this.pickerLayout = pickerLayout;
        this.emojiPicker = emojiPicker;
        this.emojiList = emojiList;
        this.loadingBar = loadingBar;
        this.stickerPicker = stickerPicker;
        this.stickerList = stickerList;
    }

    @NonNull
    public static StickerEmojiPickerBindingBase inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the library's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StickerEmojiPickerBindingBase inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // The cast throws ClassCastException if the binding the library creates for this layout is
        // not a subtype of this class.
        return (StickerEmojiPickerBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_emoji_picker, root, attachToRoot, component);
    }
}
