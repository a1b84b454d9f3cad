/*
 * Tracks a drawn pattern in an ordered cell list plus per-cell selected flags and animation
 * states; touch handling fills them, onDraw reads them and resetPattern clears them together. A
 * touch down resets silently, each move hit-tests the grid, and lifting the finger reports the
 * result. Both listener kinds get the same callbacks, each with its own copy of the list. Display
 * mode and stealth mode change only the drawing. Saved state goes through ObjectStringDecoder.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock: a touch across the grid selects cells, which are drawn as dots joined by a path
 * and reported to the listeners in order: start, each cell added, detected (on lifting the finger).
 */
public class PatternView extends View {
    /**
     * onDraw indexes selected and cellStates as row * SIZE + column, so ids run from 0 to 8 in row
     * order.
     */
    private static final int SIZE = 3;
    /**
     * Duration of each half of the select animation (grow, then shrink back), 200 ms in all.
     */
    private static final int ANIMATION_MILLIS = 100;

    // colours, set by the subclass: dots not selected, dots selected while drawing, selected dots once
    // the pattern is done (1) or wrong (2), the path while correct and while wrong, the selected dot centre
    protected int normalColor = Color.LTGRAY;
    protected int activeColor = Color.BLUE;
    protected int animButtonBg1 = Color.BLUE;
    protected int animButtonBg2 = Color.RED;
    protected int pathColor = Color.BLUE;
    protected int animPathBg = Color.RED;
    protected int dotColor = Color.WHITE;
    protected boolean talkBack;

    // selected dot size / dot size, path width / dot size, hit radius / half a cell
    private float dotSizeRatio = 1.5f;
    /**
     * With a dot radius of 28, the path is 2 * 28 * 0.5 = 28 wide, and a selected dot peaks at 28
     * * 1.5 = 42.
     */
    private float lineSizeRatio = 0.5f;
    /**
     * With 300-pixel cells, a touch hits a cell only within 0.6 * 300 / 2 = 90 pixels of its
     * centre.
     */
    private float hitFactor = 0.6f;

    /**
     * Cells in the order they were hit; selected keeps a cell from being added twice.
     */
    private final List<Cell> pattern = new ArrayList<Cell>();
    private final boolean[] selected = new boolean[SIZE * SIZE];
    /**
     * Filled once in the constructor and never replaced, so entries are never null.
     */
    private final CellState[] cellStates = new CellState[SIZE * SIZE];
    private DisplayMode displayMode = DisplayMode.CORRECT;
    private boolean inStealthMode;
    /**
     * True from the first cell hit until the finger lifts or the pattern resets; it selects the
     * active colour and the trailing line to the finger.
     */
    private boolean patternInProgress;
    /**
     * -1 means no finger is down; onDraw draws the trailing line only when touchX >= 0.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Each listener kind has one slot; setting a listener replaces the previous one.
     */
    private OnPatternListener onPatternListener;
    private PatternListener patternListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < cellStates.length; i++) {
            cellStates[i] = new CellState();
        }
        // Round caps and joins give the path rounded ends and corners.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    /**
     * The overload is chosen by argument type, so a plain null argument does not compile and must
     * be cast to one of the listener types.
     */
    public void setOnPatternListener(PatternListener listener) {
        patternListener = listener;
    }

    /**
     * resetPattern sets the mode back to CORRECT, so the next touch down clears a WRONG display.
     */
    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setDotSizeRatio(float ratio) {
        dotSizeRatio = ratio;
        invalidate();
    }

    public void setLineSizeRatio(float ratio) {
        lineSizeRatio = ratio;
        invalidate();
    }

    /**
     * No invalidate here, because the factor affects only hit testing, not drawing.
     */
    public void setHitFactor(float factor) {
        hitFactor = factor;
    }

    /**
     * Unlike resetPattern, this notifies the listeners; a touch down resets without firing
     * onPatternCleared.
     */
    public void clearPattern() {
        resetPattern();
        notifyPatternCleared();
    }

    private void resetPattern() {
        pattern.clear();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
            cellStates[i].animatedValue = 1f;
        }
        patternInProgress = false;
        displayMode = DisplayMode.CORRECT;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled view pass the touch on to its parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through, so the down point itself can select a cell.
                resetPattern();
                // fall through
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                Cell cell = detectCell(touchX, touchY);
                // A cell already in the pattern is skipped when crossed again, and cells passed
                // between two hits are not filled in.
                if (cell != null && !selected[cell.id]) {
                    if (!patternInProgress) {
                        patternInProgress = true;
                        notifyPatternStarted();
                    }
                    addCellToPattern(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            // A cancelled gesture clears the pattern and reports onPatternCleared, with no
            // detected callback.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private Cell detectCell(float x, float y) {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        // floor rather than an int cast, so a point left of the padding gives column -1 and is
        // rejected; truncation would give 0.
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth);
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        // Example: in a 900-pixel-wide view with no padding, x = 450 lands in column 1, whose
        // centre is at 450, a hit. x = 560 is also column 1, but dx = 110 > 90, so it returns
        // null.
        float hitRadius = hitFactor * Math.min(cellWidth, cellHeight) / 2;
        float dx = x - getCenterX(column);
        float dy = y - getCenterY(row);
        return dx * dx + dy * dy <= hitRadius * hitRadius ? Cell.of(row, column) : null;
    }

    /**
     * Adds the cell without checking selected, so other callers must pass a cell not yet in the
     * pattern. Listeners receive copies of the list, so they may keep them.
     */
    public void addCellToPattern(Cell newCell) {
        selected[newCell.id] = true;
        pattern.add(newCell);
        if (!inStealthMode) {
            final CellState state = cellStates[newCell.id];
            // Grows the dot from 1 to dotSizeRatio, and the end action shrinks it back; in stealth
            // mode there is no animation.
            animateCell(state, 1f, dotSizeRatio, new Runnable() {
                @Override
                public void run() {
                    animateCell(state, dotSizeRatio, 1f, null);
                }
            });
        }
        if (talkBack) {
            // Announces a 1-based number: index 0 is spoken as "1".
            announceForAccessibility(Integer.toString(newCell.index + 1));
        }
        if (onPatternListener != null) {
            onPatternListener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
        }
        if (patternListener != null) {
            patternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    private void animateCell(CellState state, float from, float to, Runnable endAction) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_MILLIS);
        // The update listener gets the view and this cell's state; the end listener is added only
        // when an end action is given.
        animator.addUpdateListener(new AnimationUpdateListener(this, state));
        if (endAction != null) {
            animator.addListener(new AnimationEndListener(this, endAction));
        }
        animator.start();
    }

    public void handleActionUp() {
        touchX = -1;
        touchY = -1;
        // Lifting with no cell hit reports nothing; the trailing line is still removed, because
        // touchX is now -1.
        if (!pattern.isEmpty()) {
            patternInProgress = false;
            if (onPatternListener != null) {
                onPatternListener.onPatternDetected(new ArrayList<PatternCell>(pattern));
            }
            if (patternListener != null) {
                patternListener.onPatternDetected(new ArrayList<Cell>(pattern));
            }
        }
        invalidate();
    }

    private void notifyPatternStarted() {
        if (onPatternListener != null) {
            onPatternListener.onPatternStart();
        }
        if (patternListener != null) {
            patternListener.onPatternStart();
        }
    }

    private void notifyPatternCleared() {
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
        if (patternListener != null) {
            patternListener.onPatternCleared();
        }
    }

    private float getCellWidth() {
        // Example: width 900 with 30 padding on each side gives 840 / 3 = 280 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float getCenterX(int column) {
        // Example: with the cells above, column 1 is centred at 30 + 1.5 * 280 = 450.
        return getPaddingLeft() + (column + 0.5f) * getCellWidth();
    }

    private float getCenterY(int row) {
        return getPaddingTop() + (row + 0.5f) * getCellHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A sharedDotSize of 40 gives a radius of 20; otherwise a 280-pixel cell gives 28.
        float dotRadius = BasePatternActivity.sharedDotSize > 0 ? BasePatternActivity.sharedDotSize / 2f
                : Math.min(getCellWidth(), getCellHeight()) / 10;
        boolean wrong = displayMode == DisplayMode.WRONG;
        // The path is drawn before the dots, so the dots cover its joints; stealth mode draws no
        // path and shows every dot as unselected.
        if (!inStealthMode && !pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(getCenterX(cell.column), getCenterY(cell.row));
                } else {
                    path.lineTo(getCenterX(cell.column), getCenterY(cell.row));
                }
            }
            // While drawing, the path extends from the last cell to the finger.
            if (patternInProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dotRadius * lineSizeRatio);
            paint.setColor(wrong ? animPathBg : pathColor);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int id = row * SIZE + column;
                float x = getCenterX(column);
                float y = getCenterY(row);
                if (inStealthMode || !selected[id]) {
                    paint.setColor(normalColor);
                    canvas.drawCircle(x, y, dotRadius, paint);
                } else {
                    // Wrong takes precedence, then the in-progress colour, then the finished
                    // colour.
                    paint.setColor(wrong ? animButtonBg2 : patternInProgress ? activeColor : animButtonBg1);
                    // The outer radius follows the animation; the centre dot stays at half the
                    // base radius.
                    canvas.drawCircle(x, y, dotRadius * cellStates[id].animatedValue, paint);
                    paint.setColor(dotColor);
                    canvas.drawCircle(x, y, dotRadius / 2, paint);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The display mode is saved as its ordinal, so reordering DisplayMode changes how saved
        // states read back.
        return new SavedState(super.onSaveInstanceState(), ObjectStringDecoder.encode(pattern),
                displayMode.ordinal(), inStealthMode);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Resets first so that stale cells are dropped. Restored cells are selected without
        // animation or listener callbacks, and patternInProgress stays false.
        resetPattern();
        for (Cell cell : ObjectStringDecoder.decode(savedState.pattern)) {
            selected[cell.id] = true;
            pattern.add(cell);
        }
        displayMode = DisplayMode.values()[savedState.displayMode];
        inStealthMode = savedState.inStealthMode;
    }
}
