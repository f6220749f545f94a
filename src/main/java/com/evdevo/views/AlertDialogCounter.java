/*
 * Shows a dialog whose layout is data-bound to a Trip: the constructor stores the trip, onCreate
 * inflates the layout and hands the trip to the binding, and the ok button only closes the dialog.
 */
package com.evdevo.views;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.evdevo.R;
import com.evdevo.databinding.AlertDialogCounterBinding;
import com.evdevo.model.Trip;

public class AlertDialogCounter extends Dialog {

    private Trip mTrip;

    public AlertDialogCounter(@NonNull Context context, Trip trip) {
        super(context);
        mTrip = trip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialogCounterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.alert_dialog_counter, null, false);
        setContentView(binding.getRoot());
        // The binding reads the trip once here, when the dialog is first created, so a trip passed
        // to the constructor is what the layout displays.
        binding.setTrip(mTrip);

        // This listener gives no callback to the caller; tapping ok only dismisses.
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
