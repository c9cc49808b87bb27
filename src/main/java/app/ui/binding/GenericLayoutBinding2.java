/*
 * Binds a FrameLayout root whose one required child, found by ID, is treated as the root of an
 * included layout and wrapped in its own AddNoteMenuBinding2. Only bind is offered, so the caller
 * must supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding whose frame root holds the included 'genericLayout'.
 */
public final class GenericLayoutBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddNoteMenuBinding2 genericLayout;

  private GenericLayoutBinding2(@NonNull FrameLayout rootView,
      @NonNull AddNoteMenuBinding2 genericLayout) {
    this.rootView = rootView;
    this.genericLayout = genericLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericLayoutBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.genericLayout;
      View genericLayout = ViewBindings.findChildViewById(rootView, id);
      if (genericLayout == null) {
        break missingId;
      }
      // Lookups inside the included layout are left to AddNoteMenuBinding2.bind. Anything it
      // throws passes out of this method unchanged rather than becoming the missing-ID message
      // below.
      AddNoteMenuBinding2 binding_genericLayout = AddNoteMenuBinding2.bind(genericLayout);
      return new GenericLayoutBinding2((FrameLayout) rootView, binding_genericLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
