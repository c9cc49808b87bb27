/*
 * Binds a FrameLayout root that wraps a legendLayout view and exposes that view through a
 * LegendContentBinding. With no inflate method, it works only on an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class LegendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LegendContentBinding legendLayout;

  private LegendBinding(@NonNull FrameLayout rootView,
      @NonNull LegendContentBinding legendLayout) {
    this.rootView = rootView;
    this.legendLayout = legendLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.legendLayout;
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      // LegendContentBinding.bind casts legendLayout to LinearLayout, so a legendLayout of another
      // type throws ClassCastException here.
      LegendContentBinding binding_legendLayout = LegendContentBinding.bind(legendLayout);

      // The FrameLayout cast comes last, after the child was found and bound.
      return new LegendBinding((FrameLayout) rootView, binding_legendLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
