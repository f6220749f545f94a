// Stand-in for Google Play services places: com.google.android.gms.location.places.ui.PlaceAutocomplete.
// Its IntentBuilder opens this class, a plain picker Activity (declared in the app's manifest): the
// user types a place name and its coordinates ("latitude, longitude", prefilled with the centre of
// the bounds bias), and OK returns them as the result, read back by PlacePicker.getPlace.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Locale;

public class PlaceAutocomplete extends Activity {

    public static final int MODE_FULLSCREEN = 1;

    static final String EXTRA_NAME = "place_name";
    static final String EXTRA_LATITUDE = "place_latitude";
    static final String EXTRA_LONGITUDE = "place_longitude";
    private static final String EXTRA_BIAS = "bounds_bias";

    private EditText name;
    private EditText coordinates;

    /**
     * The name field has the id android.R.id.text1, the coordinates field android.R.id.text2 and
     * the OK button android.R.id.button1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        name = new EditText(this);
        name.setId(android.R.id.text1);
        name.setHint("Place");
        name.setSingleLine(true);
        layout.addView(name);

        coordinates = new EditText(this);
        coordinates.setId(android.R.id.text2);
        coordinates.setHint("Latitude, longitude");
        coordinates.setSingleLine(true);
        coordinates.setInputType(InputType.TYPE_CLASS_TEXT);
        double[] bias = getIntent().getDoubleArrayExtra(EXTRA_BIAS);
        if (bias != null && savedInstanceState == null) {
            LatLng centre = new LatLngBounds(new LatLng(bias[0], bias[1]), new LatLng(bias[2], bias[3])).getCenter();
            coordinates.setText(String.format(Locale.US, "%.6f, %.6f", centre.latitude, centre.longitude));
        }
        layout.addView(coordinates);

        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPlace();
            }
        });
        layout.addView(ok);

        setContentView(layout);
    }

    /**
     * Returns RESULT_OK with the place when a name and valid coordinates are typed; otherwise
     * marks the field at fault and stays open. Back returns RESULT_CANCELED.
     */
    private void returnPlace() {
        String placeName = name.getText().toString().trim();
        if (TextUtils.isEmpty(placeName)) {
            name.setError("Type a place");
            return;
        }
        LatLng latLng = parseCoordinates(coordinates.getText().toString());
        if (latLng == null) {
            coordinates.setError("Type latitude, longitude");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_NAME, placeName);
        result.putExtra(EXTRA_LATITUDE, latLng.latitude);
        result.putExtra(EXTRA_LONGITUDE, latLng.longitude);
        setResult(RESULT_OK, result);
        finish();
    }

    private static LatLng parseCoordinates(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static class IntentBuilder {
        private LatLngBounds boundsBias;

        /** The picker always fills the screen, whatever the mode. */
        public IntentBuilder(int mode) {
        }

        /** The picker's coordinates start at the centre of these bounds. */
        public IntentBuilder setBoundsBias(LatLngBounds bounds) {
            boundsBias = bounds;
            return this;
        }

        /**
         * The picker is part of the app, so neither exception is ever thrown; they stay declared
         * as callers catch them.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(activity, PlaceAutocomplete.class);
            if (boundsBias != null) {
                intent.putExtra(EXTRA_BIAS, new double[]{
                        boundsBias.southwest.latitude, boundsBias.southwest.longitude,
                        boundsBias.northeast.latitude, boundsBias.northeast.longitude});
            }
            return intent;
        }
    }
}
