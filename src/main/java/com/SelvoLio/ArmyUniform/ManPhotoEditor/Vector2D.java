package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.graphics.PointF;

/**
 * A PointF with helpers to normalise a vector and compute the signed angle between two vectors.
 */
public class Vector2D extends PointF
{
    /**
     * Normalises both arguments in place, changing the caller's objects, and returns b's angle
     * minus a's angle in degrees, in the range (-360, 360); a=(1,0), b=(0,1) gives 90.
     */
    public static float angleBetween( final Vector2D a, final Vector2D b ) {

        a.normalize();
        b.normalize();

        return (float)((Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x)) * (180.0/Math.PI));
    }

    public void normalize() {
        // A zero-length vector divides 0 by 0 here, so both components become NaN.
        final float l = (float)Math.sqrt(x*x + y*y);

        x /= l;
        y /= l;
    }
}
