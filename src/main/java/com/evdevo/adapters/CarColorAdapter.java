/*
 * Feeds a list of car colors to a spinner-style widget, giving a closed view and a drop-down view
 * for each color. Both views tint an icon with the color's code and show its name; they differ
 * only when the code is empty. A new view is inflated on every call instead of reusing the one
 * passed in.
 */
package com.evdevo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.R;
import com.evdevo.model.CarColor;

import java.util.List;

public class CarColorAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CarColor> carColors;

    public CarColorAdapter(final List<CarColor> carColors, final Context context) {
        this.carColors = carColors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return carColors.size();
    }

    /**
     * Callers can't get a CarColor back through the adapter and must look it up in their own list
     * by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_car_color, null);
        final CarColor carColor = carColors.get(position);
        ImageView colorImage = view.findViewById(R.id.iv_car_color);
        TextView colorName = view.findViewById(R.id.tv_car_color);
        // Color.parseColor throws IllegalArgumentException for a code it can't parse, so any
        // non-empty code must be a valid color string.
        if (!carColor.getColorCode().equals("")) {
            colorImage.setColorFilter(Color.parseColor(carColor.getColorCode()), PorterDuff.Mode.SRC_IN);
        } else {
            // In the closed view an empty code removes the icon, so only the name shows.
            colorImage.setVisibility(View.GONE);
        }
        colorName.setText(carColor.getColor());
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_car_color_drop_down, null);
        final CarColor carColor = carColors.get(position);
        ImageView colorImage = view.findViewById(R.id.iv_car_color);
        TextView colorName = view.findViewById(R.id.tv_car_color);
        if (!carColor.getColorCode().equals("")) {
            colorImage.setColorFilter(Color.parseColor(carColor.getColorCode()), PorterDuff.Mode.SRC_IN);
        } else {
            // In the drop-down an empty code keeps the icon laid out; a color of 0 with SRC_IN
            // draws it fully transparent, so it takes space without showing.
            colorImage.setColorFilter(0, PorterDuff.Mode.SRC_IN);
        }
        colorName.setText(carColor.getColor());
        return view;
    }
}
