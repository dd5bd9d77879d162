/*
 * PointF with in-place normalization and a signed angle in degrees between two vectors; computing
 * the angle normalizes both arguments.
 */
package com.torriria.trimface.touch;

import android.graphics.PointF;

public class Vector2D extends PointF
{
	public static float angleBetween(Vector2D v1, Vector2D v2)
	{
		v1.normalize();
		v2.normalize();
		return (float) (180/Math.PI *(Math.atan2(v2.y,v2.x) - Math.atan2(v1.y,v1.x)));
	}
 
    public void normalize()
	{
		// A zero vector has length 0, so both x and y become NaN.
		float length=(float) Math.sqrt(x*x+y*y);
		x/=length;
		y/=length;
	}
	
}
