package com.evdevo.model;

/**
 * A car colour: its display name, its id and its "#RRGGBB" code ("" when it has none).
 */
public class CarColor {

    private String color;
    private int colorId;
    private String colorCode;

    public CarColor(String color, int colorId, String colorCode) {
        this.color = color;
        this.colorId = colorId;
        this.colorCode = colorCode;
    }

    public String getColor() {
        return color;
    }

    public int getColorId() {
        return colorId;
    }

    public String getColorCode() {
        return colorCode;
    }
}
