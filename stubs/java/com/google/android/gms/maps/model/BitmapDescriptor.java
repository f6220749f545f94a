// Stand-in for Google Play services maps: com.google.android.gms.maps.model.BitmapDescriptor, the
// image of a marker: a drawable resource or a bitmap, turned into a bitmap when the map draws it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    /**
     * The image, decoded on first use (read by the map view). A resource that is not a bitmap,
     * for example a vector drawable, is drawn at its intrinsic size.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (bitmap == null) {
                Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
                float density = context.getResources().getDisplayMetrics().density;
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (48 * density);
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (48 * density);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(bitmap));
            }
        }
        return bitmap;
    }
}
