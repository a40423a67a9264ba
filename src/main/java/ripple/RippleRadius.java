/*
 * Static helper that forwards a radius to a RippleDrawable.
 */
package ripple;

import android.graphics.drawable.RippleDrawable;

public final class RippleRadius {
    public static void applyRadius(RippleDrawable rippleDrawable, int radius) {
        // Radius is in pixels; RippleDrawable.RADIUS_AUTO restores automatic sizing.
        rippleDrawable.setRadius(radius);
    }
}
