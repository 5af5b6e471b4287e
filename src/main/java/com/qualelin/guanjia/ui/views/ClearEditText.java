/*
 * EditText that draws a clear icon at its right end while it has focus and holds non-blank text,
 * and empties the text when that zone is touched. A text watcher and a focus listener switch the
 * isShowClear flag through setShowClear, which does nothing unless clearEnable is set. onDraw
 * paints the icon and records mLeft, the left edge of the touch zone that onTouchEvent tests. The
 * icon bitmap is recycled on detach and decoded again on attach.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qualelin.guanjia.R;
import com.velbelia.tools.utils.DimenUtil;

public class ClearEditText extends EditText {
    private boolean clearEnable; //清除可用
    private boolean isShowClear; //显示清除图标
    /**
     * Width of the clear zone in dp; onDraw converts it to pixels with DimenUtil.dp2px.
     */
    private static int DEFAULT_CLEAR_WIDTH = 44;//清除图标长度
    private static int DEFAULT_CLEAR_ICON = R.mipmap.ic_clear_input;//清除图标默认样式
    private int mClearWidth;//清除图标长度
    private int mClearIcon;//清除图标样式
    private Bitmap mBitmap; //清除图标
    /**
     * Set in onDraw only when the icon is drawn; onTouchEvent compares the touch x against it.
     */
    private float mLeft; //清除图标区域的左边界
    private OnTextChangedListener mOnTextChageListener;//输入内容变化监听接口
    private Context mContext;

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.mOnTextChageListener = listener;
    }

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置清除图标显示与否
     */
    private void setShowClear(boolean isShow) {
        // While clearing is disabled, requests to show or hide are ignored and the flag keeps its
        // value.
        if (clearEnable) {
            this.isShowClear = isShow;
            invalidate();
        }
    }

    /**
     * 设置是否使用清除图标功能
     */
    public void setClearEnable(boolean clearEnable) {
        this.clearEnable = clearEnable;
        // Disabling hides the icon at once; enabling shows nothing until the next text or focus
        // change re-checks the input.
        if (!clearEnable) {
            this.isShowClear = false;
            invalidate();
        }

    }

    private void init(Context context) {
        this.mContext = context;
        // Runs while clearEnable is still false, so it does not change the flag, which already
        // starts false.
        setShowClear(false);
        setClearEnable(true);
        this.mClearWidth = DEFAULT_CLEAR_WIDTH;
        this.mClearIcon = DEFAULT_CLEAR_ICON;
        this.mBitmap = BitmapFactory.decodeResource(getResources(), mClearIcon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the icon before the optional listener is told; the
                // listener gets no text, only the notice.
                checkInputAndShowClear();
                if (mOnTextChageListener != null) {
                    mOnTextChageListener.onTextChanged();
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    checkInputAndShowClear();
                } else {
                    setShowClear(false);
                }

            }
        });

    }

    private void checkInputAndShowClear() {
        // Trimmed first, so whitespace-only input such as "   " hides the icon.
        String str = getText().toString().trim();
        if (!"".equals(str) && str.length() > 0) {
            setShowClear(true);
        } else {
            setShowClear(false);
        }
    }

    public boolean isShowClear() {
        if (!clearEnable) {
            return false;
        } else {
            return isShowClear;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Any touch event, not just a tap, to the right of mLeft while the icon shows clears the
        // text and is consumed, so the EditText never handles it. For example, with width 300 px
        // and a zone of 88 px, mLeft is 212 and x = 250 clears.
        if (isShowClear() && x > mLeft) {
            //clear text
            setText("");
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because onDetachedFromWindow recycles the bitmap, and a recycled bitmap cannot be
        // drawn.
        if (mBitmap == null || mBitmap.isRecycled()) {
            mBitmap = BitmapFactory.decodeResource(getResources(), mClearIcon);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        super.onDetachedFromWindow();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowClear) {
            mLeft = getWidth() - DimenUtil.dp2px(mContext, mClearWidth);
            // Despite their names, mTop is the bitmap's x, centred in the clear zone, and mBottom
            // its y, centred in the view. For example, width 300, zone 88 px and a 40 px icon give
            // x = 300 − 44 − 20 = 236; height 100 gives y = 30.
            float mTop = (float) getWidth() - DimenUtil.dp2px(mContext, mClearWidth) / 2 - mBitmap.getWidth() / 2;
            float mBottom = (float) getHeight() / 2 - mBitmap.getHeight() / 2;
            canvas.drawBitmap(mBitmap, mTop, mBottom, new Paint());
        }
    }

    /**
     * OnTextChangedListener
     */
    public interface OnTextChangedListener {
        void onTextChanged();
    }
}
