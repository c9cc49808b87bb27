/*
 * Binds the item_search_tag layout, whose root is itself a TextView, so bind needs no child
 * lookups. The only failures are a null root or a root of another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.weldevo.notepad.R;

public final class ItemSearchTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSearchTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a non-null parent can give layout params. It is attached only when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTagBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-id search used by the other bindings, since there
    // are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the inflated root is not a TextView.
    TextView view = (TextView) rootView;
    return new ItemSearchTagBinding(view);
  }
}
