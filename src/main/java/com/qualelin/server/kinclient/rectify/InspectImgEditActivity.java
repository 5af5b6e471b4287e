/*
 * Lets the user mark one point on a floor-plan image. onCreate loads the plan either from a URL
 * through Glide or from a local file. Each tap on the image redraws a red dot on a fresh copy of
 * the plan. confirm hands the latest marked copy to CacheUtil before finishing with RESULT_OK.
 * Only the last tap shows, because every mark starts again from the unmarked mPlan.
 */
package com.qualelin.server.kinclient.rectify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.views.ToastUtil;

/**
 * 标记平面图：shows the floor plan key_inspect_img (a URL, or a local file once cached offline);
 * a tap marks the object's place on it, 确定 leaves the marked plan in CacheUtil.setTmpBitmap and
 * returns RESULT_OK (InspectActivity reads it through InspectImgListActivity).
 */
public class InspectImgEditActivity extends BaseSwipBackActivity {

  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;
  @BindView(R.id.tv_action_bar_menu)
  TextView tvActionMenu;
  @BindView(R.id.iv_img)
  ImageView iv_img;

  /**
   * The plan as loaded, never drawn on. It stays null until loading finishes, and taps before then
   * are ignored.
   */
  private Bitmap mPlan;
  /**
   * The latest marked copy; it stays null until the first accepted tap, and confirm checks exactly
   * that.
   */
  private Bitmap mMarked;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inspect_img_edit);
    ButterKnife.bind(this);
    tvActionTitle.setText("标记平面图");
    tvActionMenu.setText("确定");
    // Returning true for every event, including ACTION_DOWN, keeps the gesture's later events
    // coming to this listener; only ACTION_UP places a mark.
    iv_img.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          mark(event.getX(), event.getY());
        }
        return true;
      }
    });
    String path = getIntent().getStringExtra("key_inspect_img");
    if (ImageStrUtil.isOnlineImage(path)) {
      // Glide loads asynchronously and with no disk cache, so iv_img stays empty until
      // onResourceReady. On failure a toast shows and mPlan stays null, leaving taps without
      // effect.
      Glide.with(this).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          ToastUtil.showToast(InspectImgEditActivity.this, "平面图加载失败");
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
          showPlan(resource);
        }
      });
    } else {
      showPlan(SystemCallUtil.loadBitmapFromFile(path));
    }
  }

  private void showPlan(Bitmap bitmap) {
    mPlan = bitmap;
    iv_img.setImageBitmap(bitmap);
  }

  /** Marks the tapped point (view coordinates mapped back onto the plan's pixels). */
  private void mark(float x, float y) {
    if (mPlan == null) {
      return;
    }
    float[] point = {x, y};
    Matrix inverse = new Matrix();
    // The image matrix maps plan pixels to view coordinates, and its inverse turns the tap back
    // into plan pixels. Example: a 2000 px wide plan shown at half scale with no offset turns a
    // tap at x=300 into pixel 600.
    iv_img.getImageMatrix().invert(inverse);
    inverse.mapPoints(point);
    // The copy must be mutable for Canvas to draw on it, and copying mPlan rather than mMarked
    // drops the previous dot.
    mMarked = mPlan.copy(Bitmap.Config.ARGB_8888, true);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.RED);
    // The radius scales with the plan: a plan 2000 px wide gives 50, while one 200 px wide gives
    // 5, which is raised to the minimum of 8.
    new Canvas(mMarked).drawCircle(point[0], point[1], Math.max(8, mPlan.getWidth() / 40f), paint);
    iv_img.setImageBitmap(mMarked);
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }

  @OnClick(R.id.tv_action_bar_menu)
  public void confirm() {
    // Without a mark nothing is handed back; the screen stays open and shows a prompt.
    if (mMarked == null) {
      ToastUtil.showToast(this, "请在平面图上标记位置");
      return;
    }
    CacheUtil.setTmpBitmap(mMarked);
    setResult(RESULT_OK);
    finish();
  }
}
