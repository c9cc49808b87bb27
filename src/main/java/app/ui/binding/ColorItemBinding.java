/*
 * Holds the views of one color item layout: a swatch image, its frame and a name label, each
 * assigned once by the protected constructor. Subclasses implement setName to store the name and
 * get the label rebound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ColorItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView color;

  @NonNull
  public final FrameLayout colorFrame;

  @NonNull
  public final TextView colorName;

  /**
   * Written by the subclass's setName and read when that subclass runs its bindings.
   */
  protected String name;

  protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView color, FrameLayout colorFrame, TextView colorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.colorFrame = colorFrame;
    this.colorName = colorName;
  }

  public abstract void setName(@Nullable String name);
}
