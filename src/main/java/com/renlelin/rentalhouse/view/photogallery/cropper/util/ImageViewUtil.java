package com.renlelin.rentalhouse.view.photogallery.cropper.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * The util class for ImageView. Provides several methods to get specific information or states for
 * an ImageView, especially in crop view.
 */
public class ImageViewUtil {

  /**
   * FOR CENTER_INSIDE SCALE TYPE ONLY Gets the bitmap position inside an imageView.
   */
  public static Rect getBitmapRectCenterInside(Bitmap bitmap, View imageView) {
    final int bitmapWidth = bitmap.getWidth();
    final int bitmapHeight = bitmap.getHeight();

    final int imageViewWidth = imageView.getWidth();
    final int imageViewHeight = imageView.getHeight();

    return getBitmapRectCenterInsideHelper(bitmapWidth, bitmapHeight, imageViewWidth, imageViewHeight);
  }


  /**
   * FOR CENTER_INSIDE SCALE TYPE ONLY
   */
  public static Rect getBitmapRectCenterInside(int bitmapWidth, int bitmapHeight,
                                               int imageViewWidth, int imageViewHeight) {
    return getBitmapRectCenterInsideHelper(bitmapWidth, bitmapHeight, imageViewWidth, imageViewHeight);
  }

  /**
   * Returns where a bitmap lands inside a view under CENTER_INSIDE: shrunk to fit when larger,
   * never enlarged, and centered. For example, a 400x200 bitmap in a 200x200 view gives widthRatio
   * 0.5 and an infinite heightRatio, so the width is 200, the height 100, left 0 and top 50, which
   * is Rect(0, 50, 200, 150).
   */
  private static Rect getBitmapRectCenterInsideHelper(int bitmapWidth, int bitmapHeight, int imageViewWidth, int imageViewHeight) {
    // Infinity marks a dimension that already fits, so it never wins the smaller-ratio comparison
    // below.
    final double widthRatio = imageViewWidth < bitmapWidth ? (double) imageViewWidth
        / bitmapWidth
        : Double.POSITIVE_INFINITY;

    final double heightRatio = imageViewHeight < bitmapHeight ? (double) imageViewHeight
        / bitmapHeight
        : Double.POSITIVE_INFINITY;

    // These hold the displayed width and height in pixels, not ratios.
    final double widthScaleFactor;
    final double heightScaleFactor;

    if (widthRatio == Double.POSITIVE_INFINITY && heightRatio == Double.POSITIVE_INFINITY) {
      // CASE 1: the bitmap is smaller in both dimensions than the image
      // view, so no scaling is necessary --> bitmap occupies its actual size
      widthScaleFactor = bitmapWidth;
      heightScaleFactor = bitmapHeight;
    } else if (widthRatio <= heightRatio) {

      // CASE 3: width ratio is smaller than height ratio:
      // --> width will exactly fill the image
      widthScaleFactor = imageViewWidth;
      heightScaleFactor = (double) bitmapHeight * widthScaleFactor / (double) bitmapWidth;
    } else {
      // CASE 2: height ratio is smaller than width ratio:
      // --> height will exactly fill the image
      heightScaleFactor = imageViewHeight;
      widthScaleFactor = (double) bitmapWidth * heightScaleFactor / (double) bitmapHeight;
    }
    // left and top of the bitmap
    final int left;
    final int top;
    // The exact double-to-int comparison holds in CASE 3 because the view width was assigned
    // directly. An unmeasured 0x0 view with a bitmap of positive size ends up here with an empty
    // rect at 0,0.
    if (widthScaleFactor == imageViewWidth) {
      left = 0;
      top = (int) Math.round((imageViewHeight - heightScaleFactor) / 2.0);
    } else if (heightScaleFactor == imageViewHeight) {
      left = (int) Math.round((imageViewWidth - widthScaleFactor) / 2.0);
      top = 0;
    } else {
      left = (int) Math.round((imageViewWidth - widthScaleFactor) / 2.0);
      top = (int) Math.round((imageViewHeight - heightScaleFactor) / 2.0);
    }
    // ceil rounds a fractional size up, so the rect never falls short of the scaled size.
    return new Rect(left, top, left + (int) Math.ceil(widthScaleFactor), top
        + (int) Math.ceil(heightScaleFactor));
  }
}
