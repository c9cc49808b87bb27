/*
 * Binds a card item with a record image and a pause button over a CardView root. inflate builds it
 * from item_record_big and calls bind, which finds the two images below the root and reuses the
 * root itself as the card field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ItemRecordBigBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final ImageView btnPause;

    /**
     * Same object as root: bind casts rootView once for each.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView imgRecord;

    private ItemRecordBigBinding(@NonNull CardView root, @NonNull ImageView btnPause,
            @NonNull ImageView imgRecord, @NonNull CardView card) {
        this.root = root;
        this.btnPause = btnPause;
        this.card = card;
        this.imgRecord = imgRecord;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ItemRecordBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_record_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordBigBinding bind(@NonNull View rootView) {
        int id;
        // A missing btn_pause or img_record breaks out with id set to that image, which the
        // message then names.
        missingId: {
            id = R.id.btn_pause;
            ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPause == null) {
                break missingId;
            }

            id = R.id.img_record;
            ImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
            if (imgRecord == null) {
                break missingId;
            }

            // The card is the root view cast to CardView, not a looked-up child; a root of another
            // type throws ClassCastException here.
            CardView card = (CardView) rootView;

            // Argument order follows the constructor, which takes imgRecord before card.
            return new ItemRecordBigBinding((CardView) rootView, btnPause, imgRecord, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
