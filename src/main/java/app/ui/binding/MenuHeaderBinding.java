/*
 * Inflates or wraps the menu header layout and exposes nine children: back, login, logout and
 * premium controls, header and logo images, the premium frame and text, and the toolbar title.
 * inflate never lets the inflater attach; it adds the root to parent itself when asked and then
 * calls bind. bind resolves the children one by one in field order, casting each to its declared
 * widget type, and aborts with a NullPointerException naming the first id not found, so a returned
 * binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatImageView headerImg;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final ShapeableImageView logoutBtn;

  @NonNull
  public final Button premiumBtn;

  @NonNull
  public final View premiumFrame;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final TextView titleToolbar;

  private MenuHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull AppCompatImageView headerImg, @NonNull TextView loginBtn,
      @NonNull ImageView logoImg, @NonNull ShapeableImageView logoutBtn,
      @NonNull Button premiumBtn, @NonNull View premiumFrame, @NonNull TextView premiumText,
      @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.headerImg = headerImg;
    this.loginBtn = loginBtn;
    this.logoImg = logoImg;
    this.logoutBtn = logoutBtn;
    this.premiumBtn = premiumBtn;
    this.premiumFrame = premiumFrame;
    this.premiumText = premiumText;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the inflater did not attach, root here is the layout's own ConstraintLayout, which
    // the cast in bind requires.
    return bind(root);
  }

  @NonNull
  public static MenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.headerImg;
      // A view found under headerImg that is not an AppCompatImageView throws ClassCastException
      // here, not the missing-view error.
      AppCompatImageView headerImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      // loginBtn is cast to TextView while premiumBtn below is cast to Button, so changing either
      // widget type in the layout must be matched here.
      TextView loginBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logoImg;
      ImageView logoImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      // logoutBtn must be a Material ShapeableImageView; a plain ImageView with this id fails the
      // cast.
      ShapeableImageView logoutBtn = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.premiumBtn;
      Button premiumBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn == null) {
        break missingId;
      }

      id = R.id.premiumFrame;
      // No cast is applied, so a view of any type carrying this id is accepted as premiumFrame.
      View premiumFrame = ViewBindings.findChildViewById(rootView, id);
      if (premiumFrame == null) {
        break missingId;
      }

      id = R.id.premiumText;
      TextView premiumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      // The resource id title_toolbar backs the field titleToolbar, and an error message uses the
      // resource name.
      id = R.id.title_toolbar;
      TextView titleToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      return new MenuHeaderBinding((ConstraintLayout) rootView, backBtn, headerImg, loginBtn,
          logoImg, logoutBtn, premiumBtn, premiumFrame, premiumText, titleToolbar);
    }
    // Example: if the layout lacks premiumText, the seven earlier lookups succeeded, id holds
    // R.id.premiumText, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
