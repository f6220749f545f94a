package com.evdevo.utils;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.TransactionItem;
import com.squareup.picasso.Picasso;

/**
 * View setters shared by the bindings and the adapters that fill rows by hand.
 */
public class BindingAdapters {

    private BindingAdapters() {
    }

    /**
     * Loads a server photo into the view. No photo shows the bundled user image.
     */
    public static void setIcon(ImageView view, String photo) {
        String url = ImageUtil.getImageThumbnail(photo);
        if (url == null) {
            view.setImageResource(R.drawable.user);
        } else {
            Picasso.get().load(url).placeholder(R.drawable.user).into(view);
        }
    }

    /**
     * Loads the icon the server gives a transaction. A transaction without one shows no icon.
     */
    public static void setIcon(ImageView view, TransactionItem item) {
        String url = item != null ? ImageUtil.getImageThumbnail(item.getIcon()) : null;
        if (url == null) {
            view.setImageDrawable(null);
        } else {
            Picasso.get().load(url).into(view);
        }
    }

    /**
     * Money coming in is shown bold, money going out in the normal weight.
     */
    public static void setFont(TextView view, TransactionItem item) {
        view.setTypeface(null, isIncome(item) ? Typeface.BOLD : Typeface.NORMAL);
    }

    private static boolean isIncome(TransactionItem item) {
        if (item == null || item.getTransactionValue() == null) {
            return false;
        }
        try {
            return Double.parseDouble(item.getTransactionValue()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
