/*
 * Gives typed access to a dialog with two cards, buy-premium and watch-ad, each with an image and
 * two text lines, plus a title, an image, a cancel button and a background layout. inflate creates
 * the view tree from its layout resource and hands the root to bind, which resolves all twelve
 * children below it in a fixed order. The first absent child ends the lookup with a
 * NullPointerException naming it, so a returned binding has every field set. Fields are final, so
 * a binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class DialogBuyPremiumOrAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout background;

    @NonNull
    public final ConstraintLayout buyPremiumCard;

    @NonNull
    public final ImageView buyPremiumImg;

    @NonNull
    public final TextView buyPremiumText1;

    @NonNull
    public final TextView buyPremiumText2;

    @NonNull
    public final TextView cancelBtn;

    /**
     * Found under the id cat, not catImg; the layout id and the lookup in bind must stay in step.
     */
    @NonNull
    public final ImageView catImg;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout watchAdCard;

    @NonNull
    public final ImageView watchAdImg;

    @NonNull
    public final TextView watchAdText1;

    @NonNull
    public final TextView watchAdText2;

    private DialogBuyPremiumOrAdBinding(@NonNull FrameLayout root,
            @NonNull ConstraintLayout background, @NonNull ConstraintLayout buyPremiumCard,
            @NonNull ImageView buyPremiumImg, @NonNull TextView buyPremiumText1,
            @NonNull TextView buyPremiumText2, @NonNull TextView cancelBtn,
            @NonNull ImageView catImg, @NonNull TextView title,
            @NonNull ConstraintLayout watchAdCard, @NonNull ImageView watchAdImg,
            @NonNull TextView watchAdText1, @NonNull TextView watchAdText2) {
        this.root = root;
        this.background = background;
        this.buyPremiumCard = buyPremiumCard;
        this.buyPremiumImg = buyPremiumImg;
        this.buyPremiumText1 = buyPremiumText1;
        this.buyPremiumText2 = buyPremiumText2;
        this.cancelBtn = cancelBtn;
        this.catImg = catImg;
        this.title = title;
        this.watchAdCard = watchAdCard;
        this.watchAdImg = watchAdImg;
        this.watchAdText1 = watchAdText1;
        this.watchAdText2 = watchAdText2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws NullPointerException.
     */
    @NonNull
    public static DialogBuyPremiumOrAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it without adding the view; attaching, when asked, happens on the next line, so
        // bind still receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_buy_premium_or_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyPremiumOrAdBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below records its id first; the labelled block lets any failed lookup jump
        // to the shared error path with that id.
        missingId: {
            id = R.id.background;
            ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.buy_premium_card;
            ConstraintLayout buyPremiumCard = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumCard == null) {
                break missingId;
            }

            id = R.id.buy_premium_img;
            ImageView buyPremiumImg = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumImg == null) {
                break missingId;
            }

            id = R.id.buy_premium_text1;
            TextView buyPremiumText1 = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumText1 == null) {
                break missingId;
            }

            id = R.id.buy_premium_text2;
            TextView buyPremiumText2 = ViewBindings.findChildViewById(rootView, id);
            if (buyPremiumText2 == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.cat;
            ImageView catImg = ViewBindings.findChildViewById(rootView, id);
            if (catImg == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.watch_ad_card;
            ConstraintLayout watchAdCard = ViewBindings.findChildViewById(rootView, id);
            if (watchAdCard == null) {
                break missingId;
            }

            id = R.id.watch_ad_img;
            ImageView watchAdImg = ViewBindings.findChildViewById(rootView, id);
            if (watchAdImg == null) {
                break missingId;
            }

            id = R.id.watch_ad_text1;
            TextView watchAdText1 = ViewBindings.findChildViewById(rootView, id);
            if (watchAdText1 == null) {
                break missingId;
            }

            id = R.id.watch_ad_text2;
            TextView watchAdText2 = ViewBindings.findChildViewById(rootView, id);
            if (watchAdText2 == null) {
                break missingId;
            }

            // Casting rootView means a root that is not a FrameLayout fails with
            // ClassCastException, and only after all twelve lookups succeed.
            return new DialogBuyPremiumOrAdBinding((FrameLayout) rootView, background,
                    buyPremiumCard, buyPremiumImg, buyPremiumText1, buyPremiumText2, cancelBtn,
                    catImg, title, watchAdCard, watchAdImg, watchAdText1, watchAdText2);
        }
        // Reached only through a break, so id holds the first missing view and later views are
        // never checked; if buy_premium_img and title are both absent, only buy_premium_img is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
