/*
 * Converts between dp, sp and pixels and looks up drawables and colors through the application
 * instance, turning lookup exceptions into -1.
 */
package com.velnetec.rossmaxconnect.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.ViApplication

class ResourceUtil {

    companion object {
        @JvmStatic
        fun dpToPx(dp: Float): Float {
            // Scales by densityDpi over the 160 dpi baseline of the system display; at 480 dpi the
            // factor is 3, so 10 dp becomes 30 px, and pxToDp divides by the same factor.
            return dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        @JvmStatic
        fun pxToDp(px: Float): Float {
            return px / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        @JvmStatic
        fun getDrawableResourceId(variableName: String): Int {
            return try {
                // getIdentifier returns 0 when no drawable has that name; -1 comes back only if
                // the call throws.
                ViApplication.self.resources.getIdentifier(
                    variableName,
                    "drawable",
                    ViApplication.self.applicationContext.packageName
                )
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        fun getColor(colorId: Int): Int {
            return try {
                ContextCompat.getColor(ViApplication.self, colorId)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                -1
            }
        }

        fun convertSpToPixel(sp: Float): Float {
            // Unlike dpToPx, this uses the application's own display metrics, so the user's font
            // scale is included.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, ViApplication.self.resources.displayMetrics)
        }
    }
}
