/*
 * ImageView that clips its drawing to a rounded rectangle, with a radius per corner read from the
 * CustomRoundImageView attributes. init resolves the four corner radii, and onLayout caches the
 * view size. onDraw builds the outline from those values and clips the canvas before the image is
 * drawn.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.qualelin.guanjia.R;

/**
 * 圆角补充
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
  /**
   * 默认的圆角角度
   */
  private int defaultRadius;

  /**
   * Value of all_radius, used for each corner left at 0.
   */
  private int radius;

  /**
   * 圆角角度
   */
  private int leftTopRadius;

  private int rightTopRadius;

  private int rightBottomRadius;

  private int leftBottomRadius;

  /**
   * Cached in onLayout so onDraw can build the path without querying the size each frame.
   */
  float width, height;

  public CustomRoundAngleImageView(Context context) {
    this(context, null);
    init(context, null);
  }

  public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    init(context, attrs);
  }

  public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    defaultRadius = 0;
    // Before API 18, clipPath does not work on hardware-accelerated canvases, so the view draws in
    // software there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
    radius = ta.getDimensionPixelOffset(R.styleable.CustomRoundImageView_all_radius, defaultRadius);
    leftTopRadius = ta.getDimensionPixelOffset(R.styleable.CustomRoundImageView_left_top_radius, defaultRadius);
    rightTopRadius = ta.getDimensionPixelOffset(R.styleable.CustomRoundImageView_right_top_radius, defaultRadius);
    rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.CustomRoundImageView_right_bottom_radius, defaultRadius);
    leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.CustomRoundImageView_left_bottom_radius, defaultRadius);
    //未单独设置的角使用 all_radius 的值
    if (defaultRadius == leftTopRadius) {
      leftTopRadius = radius;
    }
    if (defaultRadius == rightTopRadius) {
      rightTopRadius = radius;
    }
    if (defaultRadius == rightBottomRadius) {
      rightBottomRadius = radius;
    }
    if (defaultRadius == leftBottomRadius) {
      leftBottomRadius = radius;
    }
    ta.recycle();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    width = getWidth();
    height = getHeight();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Path path = new Path();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // a is the widest pair of corner radii across the width, b the tallest pair down the height.
    // Clipping happens only if the view can hold both; for example, radii of 20 on every corner
    // need width ≥ 40 and height > 40, and otherwise the image draws unclipped.
    int a = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
    int b = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
    if (width >= a && height > b) {
      // The outline goes clockwise from the top edge, rounding each corner with a quadratic curve
      // whose control point is the corner itself.
      path.moveTo(leftTopRadius, 0);
      path.lineTo(width - rightTopRadius, 0);
      path.quadTo(width, 0, width, rightTopRadius);
      path.lineTo(width, height - rightBottomRadius);
      path.quadTo(width, height, width - rightBottomRadius, height);
      path.lineTo(leftBottomRadius, height);
      path.quadTo(0, height, 0, height - leftBottomRadius);
      path.lineTo(0, leftTopRadius);
      path.quadTo(0, 0, leftTopRadius, 0);
      canvas.clipPath(path);
    }
    super.onDraw(canvas);
  }
}
