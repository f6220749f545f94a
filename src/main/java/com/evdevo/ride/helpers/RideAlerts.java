/*
 * Static helpers that build and show MaterialDialog pop-ups for the ride screen. Each one picks
 * one button color from the theme, dark on a light theme and white otherwise. It then wires the
 * dialog's buttons, list taps or cancel events to a callback from the caller. Results go back
 * through AlertInterface or through a ListCallback passed in by the caller. No helper returns the
 * dialog, so callers can only react through those callbacks.
 */
package com.evdevo.ride.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdevo.R;
import com.evdevo.adapters.CustomerItemAdapter;
import com.evdevo.model.Order;
import com.evdevo.ride.interfaces.AlertInterface;
import com.evdevo.utils.Permissions;
import com.evdevo.utils.SystemUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RideAlerts {

    /**
     * Lists the discard reasons from a string-array resource and reports the tapped label as text,
     * not as its index. Listeners must therefore match on the displayed, localized strings. The
     * lone button has no callback, so closing the dialog that way leaves alertInterface
     * unnotified.
     */
    public static void discardReason(final Activity activity, @NonNull final AlertInterface alertInterface) {
        int color;

        // The same color is used for both positive and negative buttons, so the button text stays
        // readable against the light or dark dialog background.
        if (SystemUtils.isLightTheme(activity)) {
            color = ContextCompat.getColor(activity, R.color.oil);
        } else {
            color = ContextCompat.getColor(activity, R.color.white);
        }

        new MaterialDialog.Builder(activity)
                .title(R.string.discard_question)
                .items(R.array.discard_reasons)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        alertInterface.discardReasonSelected(text.toString());
                    }
                })
                .positiveColor(color)
                .negativeColor(color)
                .positiveText(android.R.string.cancel)
                .show();
    }

    /**
     * Shows the map-app choices from a string-array resource and hands taps straight to the
     * caller's callback. When withMarketOption is false the first entry is dropped, so every
     * `which` index shifts down by one. For example, with three entries the second one arrives as
     * 1 with the option and as 0 without it.
     */
    public static void selectMaps(final Activity activity, boolean withMarketOption, MaterialDialog.ListCallback listItemsCallback) {
        int color;

        if (SystemUtils.isLightTheme(activity)) {
            color = ContextCompat.getColor(activity, R.color.oil);
        } else {
            color = ContextCompat.getColor(activity, R.color.white);
        }

        // Arrays.asList gives a fixed-size list whose remove throws UnsupportedOperationException,
        // so it is copied into a LinkedList first.
        final List<String> items = new LinkedList<>(Arrays.asList(activity.getResources().getStringArray(R.array.select_map)));
        if (!withMarketOption) {
            items.remove(0);
        }

        new MaterialDialog.Builder(activity)
                .title(R.string.rout_title)
                .items(items)
                .itemsCallback(listItemsCallback)
                .positiveColor(color)
                .negativeColor(color)
                .positiveText(android.R.string.cancel)
                .show();
    }

    /**
     * Shows the order's customer details through CustomerItemAdapter. The negative button,
     * labelled as a call, opens the phone dialer with the order's number filled in. The positive
     * button only closes the dialog.
     */
    public static void userInfo(final Activity activity, final Order order) {

        CustomerItemAdapter customerItemAdapter = new CustomerItemAdapter(activity, order);
        int color;

        if (SystemUtils.isLightTheme(activity)) {
            color = ContextCompat.getColor(activity, R.color.oil);
        } else {
            color = ContextCompat.getColor(activity, R.color.white);
        }

        new MaterialDialog.Builder(activity)
                .title(activity.getResources().getText(R.string.userinfo_title))
                .adapter(customerItemAdapter, null)
                .positiveText(R.string.cancel)
                .negativeText(R.string.call)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialer is opened only when Permissions.requestCallPermissions
                        // returns true and CALL_PHONE is also reported as granted. Otherwise the
                        // tap does nothing further.
                        if (Permissions.requestCallPermissions(activity)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL with a tel: URI only pre-fills the dialer and does not
                            // place the call. A number such as 123 becomes "tel:123".
                            intent.setData(Uri.parse("tel:" + order.getPhoneNumber()));
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            activity.startActivity(intent);
                        }
                    }
                })
                .positiveColor(color)
                .negativeColor(color)
                .show();
    }

    /**
     * Tells the user the order was discarded. Both the OK button and cancelling, by back press or
     * a tap outside, call discardedByUserOkSelected. The caller therefore gets the same single
     * callback however the dialog is closed.
     */
    public static void orderDiscarded(final Activity activity, @NonNull final AlertInterface alertInterface) {
        int color;

        if (SystemUtils.isLightTheme(activity)) {
            color = ContextCompat.getColor(activity.getBaseContext(), R.color.oil);
        } else {
            color = ContextCompat.getColor(activity.getBaseContext(), R.color.white);
        }

        new MaterialDialog.Builder(activity)
                .content(activity.getResources().getString(R.string.discard_alert))
                .positiveText("OK")
                .positiveColor(color)
                .negativeColor(color)
                .canceledOnTouchOutside(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        alertInterface.discardedByUserOkSelected();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        alertInterface.discardedByUserOkSelected();
                    }
                })
                .show();
    }

    /**
     * Warns that a previous order must be finished first, naming its number and address. As in
     * orderDiscarded, the button and any cancel both end in discardedByUserOkSelected. Only the
     * positive button color is set here.
     */
    public static void hasFirstOrder(Activity activity, String orderNumber, String address, @NonNull final AlertInterface alertDismissedInterface){
        int color;

        if(SystemUtils.isLightTheme(activity)){
            color = ContextCompat.getColor(activity.getBaseContext(), R.color.oil);
        } else{
            color = ContextCompat.getColor(activity.getBaseContext(), R.color.white);
        }

        // getString with arguments fills the resource's format placeholders, orderNumber first and
        // address second, in the order they are passed.
        String text = activity.getString(R.string.have_to_finish_previous, orderNumber, address);
        new MaterialDialog.Builder(activity)
                .content(text)
                .positiveText(activity.getString(R.string.go_to_current_order))
                .positiveColor(color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        alertDismissedInterface.discardedByUserOkSelected();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        alertDismissedInterface.discardedByUserOkSelected();
                    }
                })
                .canceledOnTouchOutside(true)
                .show();
    }
}
