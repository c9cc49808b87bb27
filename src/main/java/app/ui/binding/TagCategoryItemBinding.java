package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

public final class TagCategoryItemBinding implements v3.a_2 {
  private final ConstraintLayout rootView;

  public final SearchCategoryItemBinding category;

  public final ImageView closeCategoryBtn;

  public final ImageView closeTagBtn;

  public final ImageView closeTypeBtn;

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

  /**
   * Lookups run category, the three close buttons, tag, title, then type. The first one that gives
   * null is the one reported.
   */
  public static TagCategoryItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id_2.category;
      View category = v3.b_2.a(rootView, id);
      if (category == null) {
        break missingId;
      }
      // category must be a TextView, because SearchCategoryItemBinding.bind casts it. A wrong type
      // throws ClassCastException, not the missing-view error.
      SearchCategoryItemBinding categoryBinding = SearchCategoryItemBinding.bind(category);

      id = R.id_2.closeCategoryBtn;
      ImageView closeCategoryBtn = (ImageView) v3.b_2.a(rootView, id);
      if (closeCategoryBtn == null) {
        break missingId;
      }

      id = R.id_2.closeTagBtn;
      ImageView closeTagBtn = (ImageView) v3.b_2.a(rootView, id);
      if (closeTagBtn == null) {
        break missingId;
      }

      id = R.id_2.closeTypeBtn;
      ImageView closeTypeBtn = (ImageView) v3.b_2.a(rootView, id);
      if (closeTypeBtn == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id_2.tag;
      View tag = v3.b_2.a(rootView, id);
      if (tag == null) {
        break missingId;
      }
      // Whatever ItemSearchTagBinding.bind throws passes straight through. This method's message
      // covers only the tag view itself.
      ItemSearchTagBinding tagBinding = ItemSearchTagBinding.bind(tag);

      // title's id comes from a different R class than the other ids here.
      id = com.applovin.sdk.R.id_2.title;
      TextView title = (TextView) v3.b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id_2.type;
      TextView type = (TextView) v3.b_2.a(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new TagCategoryItemBinding((ConstraintLayout) rootView, categoryBinding, closeCategoryBtn, closeTagBtn, closeTypeBtn, container, tagBinding, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
