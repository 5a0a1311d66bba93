/*
 * Computes how content of one size is scaled and shifted to sit inside a box of another size,
 * following the rules of each ImageView scale type. fitTo clears the state with reset and then
 * writes offsetX, offsetY, scaleX, scaleY and widthLimited. Callers read these through the public
 * getters, and only reset and fitTo can change them. Offsets are in box units after scaling, so
 * content drawn at the scale and then moved by the offset lands in place.
 */
package app.geometry

import android.widget.ImageView
import android.widget.ImageView.ScaleType.CENTER
import android.widget.ImageView.ScaleType.CENTER_CROP
import android.widget.ImageView.ScaleType.CENTER_INSIDE
import android.widget.ImageView.ScaleType.FIT_CENTER
import android.widget.ImageView.ScaleType.FIT_END
import android.widget.ImageView.ScaleType.FIT_START
import android.widget.ImageView.ScaleType.FIT_XY

class ScaleState {
  var offsetX: Float = 0f
    private set
  var offsetY: Float = 0f
    private set
  var scaleX: Float = 1f
    private set
  var scaleY: Float = 1f
    private set

  // keep the width or height intact.
  var widthLimited: Boolean = false
    private set

  fun reset() {
    offsetX = 0f
    offsetY = 0f
    scaleX = 1f
    scaleY = 1f
    widthLimited = false
  }

  /**
   * width and height describe the box, and outContentWidth and outContentHeight describe the
   * content. If any of them is zero, the method returns before reset and leaves the previous state
   * untouched, because every ratio below divides by one of them.
   */
  fun fitTo(width: Float, height: Float, outContentWidth: Float, outContentHeight: Float, scaleType: ImageView.ScaleType) {
    if (width == 0f || height == 0f || outContentWidth == 0f || outContentHeight == 0f) {
      return
    }

    // After the reset, each branch sets only the fields it needs; the others stay at offset 0 and
    // scale 1.
    reset()

    val dx = (width - outContentWidth) / 2
    val dy = (height - outContentHeight) / 2
    // ra is the content's aspect ratio and rc is the box's. When ra > rc, the content is
    // relatively wider than the box.
    val ra = outContentWidth / outContentHeight
    val rc = width / height
    val sx = width / outContentWidth
    val sy = height / outContentHeight

    var isHorizontal = false

    when (scaleType) {
        CENTER -> {
          offsetX = dx
          offsetY = dy
        }
        CENTER_CROP -> {
          // Wider content is scaled to fill the height and the horizontal overflow is centred.
          // Example: a 100x100 box and 200x100 content give ra 2 > rc 1, sy 1, and offsetX
          // (100-200)/2 = -50.
          if (ra > rc) {
            isHorizontal = false
            scaleY = sy
            scaleX = sy
            offsetX = (width - outContentWidth * sy) / 2
          } else {
            isHorizontal = true
            scaleX = sx
            scaleY = sx
            offsetY = (height - outContentHeight * sx) / 2
          }
        }
        CENTER_INSIDE -> {
          // Content is only centred when it is strictly smaller in both dimensions. Content that
          // touches or exceeds either edge is scaled the same way as FIT_CENTER.
          if (outContentWidth < width && outContentHeight < height) {
            offsetX = dx
            offsetY = dy
          } else {
            if (ra > rc) {
              isHorizontal = true
              scaleX = sx
              scaleY = sx
              offsetY = (height - outContentHeight * sx) / 2
            } else {
              isHorizontal = false
              scaleX = sy
              scaleY = sy
              offsetX = (width - outContentWidth * sy) / 2
            }
          }
        }
        FIT_CENTER -> {
          // Example: a 100x200 box and 50x50 content give ra 1 > rc 0.5, so the scale is sx = 2.
          // The content becomes 100x100, and offsetY is (200-100)/2 = 50.
          if (ra > rc) {
            isHorizontal = true
            scaleX = sx
            scaleY = sx
            offsetY = (height - outContentHeight * sx) / 2
          } else {
            isHorizontal = false
            scaleX = sy
            scaleY = sy
            offsetX = (width - outContentWidth * sy) / 2
          }
        }
        // FIT_START uses the same factor as FIT_CENTER but keeps both offsets at 0, so the content
        // sits at the top-left.
        FIT_START -> {
          if (ra > rc) {
            isHorizontal = true
            scaleX = sx
            scaleY = sx
          } else {
            isHorizontal = false
            scaleX = sy
            scaleY = sy
          }
        }
        FIT_END -> {
          if (ra > rc) {
            isHorizontal = true
            scaleX = sx
            scaleY = sx
            // FIT_END puts all the spare space before the content, which pushes it to the bottom
            // or the right edge.
            offsetY = height - outContentHeight * sx
          } else {
            isHorizontal = false
            scaleX = sy
            scaleY = sy
            offsetX = width - outContentWidth * sy
          }
        }
        FIT_XY -> {
          Math.max(sx, sy)
          // Each axis is stretched on its own. widthLimited is true when the horizontal factor is
          // the larger one.
          isHorizontal = sx > sy
          scaleX = sx
          scaleY = sy
        }
        else -> {
          // Any other scale type uses the width factor for both axes.
          isHorizontal = true
          scaleX = sx
          scaleY = sx
        }
    }

    // In the branches that pick a single factor, widthLimited is true exactly when that factor is
    // sx. In the CENTER branch and for small centred content it stays false.
    widthLimited = isHorizontal
  }
}
