/*
 * Declares the view holder for the text modification panel: an editor with its formatting and
 * alignment controls, font labels, a mods list, a close button and an included title binding held
 * as toolbar. Every field is final and set once by the protected constructor from arguments given
 * in declaration order. The three-argument inflate forwards DataBindingUtil's default component to
 * the deprecated four-argument one. That one passes the item_text_mods layout to inflateInternal
 * to build the concrete instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText;

public abstract class ItemTextModsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boldButton;

  @NonNull
  public final ImageView italicButton;

  @NonNull
  public final ImageView underlineButton;

  @NonNull
  public final ImageView strikeButton;

  @NonNull
  public final ExtendedEditText textEditor;

  @NonNull
  public final RecyclerView modsList;

  @NonNull
  public final TitleBindingBase toolbar;

  @NonNull
  public final ImageView leftAlignButton;

  @NonNull
  public final ImageView centerAlignButton;

  @NonNull
  public final TextView fontSizeLabel;

  @NonNull
  public final TextView fontNameLabel;

  @NonNull
  public final ConstraintLayout modsLayout;

  @NonNull
  public final ImageView closeButton;

  protected ItemTextModsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boldButton, ImageView italicButton, ImageView underlineButton,
      ImageView strikeButton, ExtendedEditText textEditor, RecyclerView modsList,
      TitleBindingBase toolbar, ImageView leftAlignButton, ImageView centerAlignButton,
      TextView fontSizeLabel, TextView fontNameLabel, ConstraintLayout modsLayout,
      ImageView closeButton) {
    // The component, root and local field count go to ViewDataBinding; the remaining arguments are
    // stored as given, without checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.boldButton = boldButton;
    this.italicButton = italicButton;
    this.underlineButton = underlineButton;
    this.strikeButton = strikeButton;
    this.textEditor = textEditor;
    this.modsList = modsList;
    this.toolbar = toolbar;
    this.leftAlignButton = leftAlignButton;
    this.centerAlignButton = centerAlignButton;
    this.fontSizeLabel = fontSizeLabel;
    this.fontNameLabel = fontNameLabel;
    this.modsLayout = modsLayout;
    this.closeButton = closeButton;
  }

  @NonNull
  public static ItemTextModsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the deprecated overload, supplying DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextModsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating item_text_mods yields the binding registered for that layout, returned here as
    // ItemTextModsBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_text_mods, root, attachToRoot, component);
  }
}
