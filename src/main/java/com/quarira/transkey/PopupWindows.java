/*
 * Wraps one PopupWindow for subclasses, which supply content through setContentView and may
 * override initViews and preShow. show checks that content exists and calls preShow, then applies
 * the background, width, wrap-content height and touch flags. It only configures the window and
 * never displays it, so callers must position and show it themselves.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarira.transkey.pattern.zhanghai.ObjectDecoder;

/**
 * <p>Base class for other popups with different styles.
 */
public class PopupWindows {
    protected Context context;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected View contentView;
    protected Drawable backgroundDrawable = null;

    public PopupWindows(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.windowManager = (WindowManager) context.getSystemService(RecycleUtils.decode("")); //$NON-NLS-1$
    }

    protected void initViews() {
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    protected void preShow() {
    }

    protected void show(final int width) {
        // setContentView must run before show, or this throws IllegalStateException.
        if (contentView == null) {
            throw new IllegalStateException(ObjectDecoder.decode((Object) "")); //$NON-NLS-1$
        }
        preShow();

        // The window always gets a non-null background, an empty BitmapDrawable when none was set.
        if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }
        // A width of 0 or less means wrap content: show(0) gives WRAP_CONTENT, while show(300)
        // gives 300 pixels.
        if (width > 0) {
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Touches reach the popup, but it takes no focus and ignores outside touches.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView);
    }

    public void setBackgroundDrawable(final Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setContentView(final int layoutResID) {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(RecycleUtils.decode("")); //$NON-NLS-1$
        // Inflated with a null parent, so the layout root's own layout params are dropped.
        setContentView(inflator.inflate(layoutResID, null));
    }

    public void setContentView(final View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }
}
