/*
 * Binds a ConstraintLayout item holding two included layouts, category and tag, plus title and
 * type text views and three close buttons. bind checks each child by ID in field order and wraps
 * the two included views in their own bindings as it goes. It exits through a NullPointerException
 * that names the first missing ID. Only bind is offered, so the views come from a layout inflated
 * elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

public final class TagCategoryItemBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final SearchCategoryItemBinding category;

  public final ImageView closeCategoryBtn;

  public final ImageView closeTagBtn;

  public final ImageView closeTypeBtn;

  /**
   * Always the same object as the root; bind does not look it up by ID.
   */
  public final ConstraintLayout container;

  public final ItemSearchTagBinding tag;

  public final TextView title;

  public final TextView type;

  private TagCategoryItemBinding(ConstraintLayout rootView,
      SearchCategoryItemBinding category, ImageView closeCategoryBtn,
      ImageView closeTagBtn, ImageView closeTypeBtn,
      ConstraintLayout container, ItemSearchTagBinding tag,
      TextView title, TextView type) {
    this.rootView = rootView;
    this.category = category;
    this.closeCategoryBtn = closeCategoryBtn;
    this.closeTagBtn = closeTagBtn;
    this.closeTypeBtn = closeTypeBtn;
    this.container = container;
    this.tag = tag;
    this.title = title;
    this.type = type;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TagCategoryItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.category;
      // Fetched as a plain View because it is an included layout; SearchCategoryItemBinding.bind
      // then casts it to TextView.
      View category = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found and before later children are
      // checked, so a later missing view discards them.
      SearchCategoryItemBinding categoryBinding = SearchCategoryItemBinding.bind(category);

      id = R.id.closeCategoryBtn;
      ImageView closeCategoryBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeCategoryBtn == null) {
        break missingId;
      }

      id = R.id.closeTagBtn;
      ImageView closeTagBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeTagBtn == null) {
        break missingId;
      }

      id = R.id.closeTypeBtn;
      ImageView closeTypeBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeTypeBtn == null) {
        break missingId;
      }

      // The root is reused as the container, so a root of any other type throws ClassCastException
      // here, before tag, title and type are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tag;
      View tag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }
      ItemSearchTagBinding tagBinding = ItemSearchTagBinding.bind(tag);

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new TagCategoryItemBinding((ConstraintLayout) rootView, categoryBinding, closeCategoryBtn, closeTagBtn, closeTypeBtn, container, tagBinding, title, type);
    }
    // Reached only through a break, with id holding the last ID searched. For example, if
    // closeTagBtn is absent, the message names closeTagBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
