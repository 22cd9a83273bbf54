/*
 * Converts between dp and whole pixels using the system display density, truncating rather than
 * rounding.
 */
package it.lanvifen.lvftv.UXClasses

import android.content.res.Resources
import android.util.Log

class DpUtil {

    companion object {
        fun toPixel(
            dp: Double
        ): Int {
            // At density 1.5, 3 dp gives 4.5 px, which toInt cuts down to 4.
            val px = dp * Resources.getSystem().displayMetrics.density
            return px.toInt()
        }

        fun toDp(px: Float): Int {
            Log.i("Density", Resources.getSystem().displayMetrics.density.toString())
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }
    }

}
