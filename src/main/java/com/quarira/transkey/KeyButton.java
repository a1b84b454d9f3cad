/*
 * An ImageView that stands for one keypad key, holding its type, key code, name and the geometry
 * stored by setKeyInfo or the eight-argument setPosition. Keyboards read the public fields
 * directly, so every place that sets keyType also sets keyCode. A key of type -8 posts a delayed
 * long-press task while it is held.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.TimerTask;

public class KeyButton extends ImageView {
    protected Context appContext;
    protected int keyCenterX;
    protected int keyHalfWidth;
    protected int keyHeight;
    protected int keyIndex;
    protected int keyLeft;
    protected int keyRightEdge;
    protected int keyRowOffset;
    protected int keyTop;
    protected int keyType;
    protected int keyWidth;
    protected int keyX;
    protected int keyY;
    protected int keyBottomEdge;
    public String keyName; 
    private static final int DEFAULT_DELAY_MS = 100;
	/**
	 * Nine times the base delay, which is 900 ms.
	 */
	private static final int LONG_PRESS_MS = DEFAULT_DELAY_MS * 9;
	private TimerTask longPressTask = new LongPressTask(this);
    protected Resources resources;
    
	protected String keyDescription;
	public int rowPosition;
    public char keyChar;
    // the key code as KeyPadView and the popover read it; follows keyType
    public int keyCode;
    // setKeyInfo's values under the names the keypads read them by
    public int left, minX, right, maxX, top, maxY, centerX, column, keyPosition, keyAlignment;

    public KeyButton(Context context, int keyType) {
        super(context);
        this.initKeyType(keyType);
    }
    
    public KeyButton(Context context, int keyType, AttributeSet set) {
        super(context, set);
        this.initKeyType(keyType);
    }
    
    public KeyButton(Context context, int keyType, Drawable[] ds, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initKeyType(keyType);
    }
    
    private void initKeyType(int keyType) {
        this.keyType = this.keyCode = keyType;
        this.appContext = this.getContext();
        return;
    }
    
    public int getKeyType() {
        return this.keyType;
    }
    
    public void setKeyType(int keyType) {
        this.keyType = this.keyCode = keyType;
        return;
    }
    
    public void setPosition(int x, int rowOffset) {
        // keyHalfWidth holds the width argument given to setKeyInfo, so the centre is x plus half
        // that width, or x itself before setKeyInfo has run.
        this.keyCenterX = x + this.keyHalfWidth / 2;
        this.keyRowOffset = rowOffset;
        return;
    }
    
    /**
     * With i2 = 10, i3 = 20, i4 = 30 and i5 = 40 this gives right and maxX 40, maxY 60 and centerX
     * 25; column, keyPosition and keyAlignment all take i7.
     */
    public void setKeyInfo(int i, int i2, int i3, int i4, int i5, int i6, int i7, String s) {
        this.keyX = i;
        this.keyHalfWidth = i4;
        this.keyLeft = i5;
        this.keyRightEdge = i2;
        this.keyY = i3;
        this.keyBottomEdge = i2 + i4;
        this.keyTop = i5 + i3;
        this.keyCenterX = i2 + i4 / 2;
        this.keyRowOffset = i3;
        this.keyWidth = i6;
        this.keyHeight = i7;
        this.keyName = s;
        this.left = this.minX = i2;
        this.right = this.maxX = i2 + i4;
        this.top = i3;
        this.maxY = i3 + i5;
        this.centerX = this.keyCenterX;
        this.column = this.keyPosition = this.keyAlignment = i7;
        return;
    }

    // the popover's hit box: x from keyLeft to keyX, y from keyTop to keyY
    public void setPosition(int code, int left, int top, int width, int height, int row, int column, String name) {
        // setKeyInfo filled keyLeft from the height and keyX from the code, so both are
        // overwritten here; left 10 and width 30 give keyX 40.
        setKeyInfo(code, left, top, width, height, row, column, name);
        this.keyLeft = left;
        this.keyX = left + width;
        this.keyTop = top;
        this.keyY = top + height;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// keys of type -8 start a delayed task while they are held down
		if (this.keyType == -8) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The task runs after 900 ms unless ACTION_UP removes it first, so a shorter hold
				// never fires it.
				postDelayed(longPressTask, LONG_PRESS_MS);
			} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
				removeCallbacks(longPressTask);
			}
		}
		return super.onTouchEvent(event);
    }
    
}
