/*
 * Builds an on-screen keypad as a RelativeLayout. The character sequence for the chosen keypad
 * type comes from a static code table, and blank keys are inserted into it at random positions, or
 * at the same positions as in a supplied buffer. Each entry becomes a KeyButton placed in one of
 * four inflated row layouts, and function keys go in a fifth row. Every constructor stores its
 * options and then calls initKeypad, which fills the buffer, inflates the layout, runs setupLayout
 * to derive the scale, gaps and column map, and only then runs buildKeys, which depends on those
 * values. Character keys are recorded with pixel rectangles in keysByCode, so
 * onInterceptTouchEvent can hit-test a dragging finger, highlight the key beneath it and report
 * presses to the IKeypadActionListener.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.option.ITransKeyOption;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.Dlog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The view is its own click and touch listener for the keys it creates, and keys reach outside
 * code only through actionListener.onKey.
 */
public class KeypadViewPopover extends RelativeLayout implements
        View.OnClickListener, View.OnTouchListener, ITransKeyOption {

    /**
     * Function keys use these negative codes as keyType, while character keys use their
     * non-negative index among placed characters, so a test for keyType < 0 separates the two;
     * setDefaultBackground and setKeyBackground only touch non-negative keys.
     */
    public static final int KEY_DONE = -1;
    public static final int KEY_CANCEL = -2;
    public static final int KEY_CLEAR = -3;
    public static final int KEY_MODE = -4;
    public static final int KEY_DELETE = -5;
    public static final int KEY_LOCK = -6;
    public static final int KEY_EXTRA = -7;
    public static final int KEY_ALT = -8;
    /**
     * Given to blank keys and to characters excluded for type 9; onInterceptTouchEvent ignores a
     * finger over such a key and clears the current highlight's background.
     */
    public static final int KEY_ALT_9 = -9;
    public static final int KEY_SHIFT = -10;

    private static final String BLANK_NAME = "";
    private static final String BLANK_VALUE = "";

    /**
     * Resource names of the rows in the inflated layout: indices 0 to 3 are the four rows
     * buildKeys fills with character keys, and index 4 is the function-key row used by buildKeys
     * and findConfirmKey.
     */
    static final String keyRowIds[] = {
            CharDecoder.decode((Object) ""),
            Dlog.decode(""),
            CharDecoder.decode((Object) ""),
            Dlog.decode(""),
            CharDecoder.decode((Object) "")
    };

    /**
     * Per-type code tables, numpadCodes for type 4 through shiftCodes for type 9: initKeypad
     * appends each entry, cast to char, to keyCharBuffer, and buildKeys takes the table length as
     * the cap on character keys placed.
     */
    private static int[] numpadCodes = {};
    private static int[] symbolCodes = {};
    private static int[] qwertyCodes = {};
    private static int[] pinCodes = {};
    private static int[] altCodes = {};
    private static int[] shiftCodes = {};

    /**
     * Drawable name for blank keys: keyPrefix on the numeric pad (type 4), packageNameValue on
     * other types; setKeyImage treats packageNameValue as a blank image whose pressed state shows
     * the same drawable.
     */
    static String keyPrefix = "";
    static String packageNameValue = "";
    /**
     * Indexes into imageNamePrefixes; a prefix plus a number forms a drawable name, so
     * imageNamePrefixes[MODE_ALPHA_INDEX] + 2 names the image buildKeys picks for 'c'.
     */
    static int MODE_ALPHA_INDEX = 0;
    static int MODE_WIDE_INDEX = 1;
    static int MODE_NUMERIC_INDEX = 2;
    static int MODE_SYMBOL_INDEX = 3;
    static int MODE_UPPER_INDEX = 4;
    static int MODE_COMPACT_INDEX = 5;
    static int MODE_PIN_INDEX = 6;

    static String imageNamePrefixes[] = {
            Dlog.decode(""),
            CharDecoder.decode((Object) ""),
            Dlog.decode(""),
            CharDecoder.decode((Object) ""),
            Dlog.decode(""),
            CharDecoder.decode((Object) ""),
            Dlog.decode("")
    };

    /**
     * Lengths of five code tables, captured once when the class is initialised, so later changes
     * to those arrays are not reflected here.
     */
    static int keyRowCounts[] = {
            KeypadViewPopover.symbolCodes.length,
            KeypadViewPopover.qwertyCodes.length,
            KeypadViewPopover.pinCodes.length,
            KeypadViewPopover.altCodes.length,
            KeypadViewPopover.shiftCodes.length
    };

    /**
     * Pairs of {image number, key code}: the number is appended to the compact prefix to form the
     * drawable name, and the code becomes the key's keyType. Order matters: buildKeys places
     * entries 0 (lock) and 1 (alt) itself in row 3, then the function row resumes at index 2,
     * giving done, cancel, mode, then delete in place of shift.
     */
    static final int defaultKeyLayout[][] = {
            {
                    1,
                    KeypadViewPopover.KEY_LOCK
            },
            {
                    0,
                    KeypadViewPopover.KEY_ALT
            },
            {
                    3,
                    KeypadViewPopover.KEY_DONE
            },
            {
                    2,
                    KeypadViewPopover.KEY_CANCEL
            },
            {
                    4,
                    KeypadViewPopover.KEY_MODE
            },
            {
                    9,
                    KeypadViewPopover.KEY_SHIFT
            },
            {
                    5,
                    KeypadViewPopover.KEY_DELETE
            }
    };

    /**
     * Function-key list for type 9 when no mapped layout is requested.
     */
    static final int pinKeyLayout[][] = {

    };

    /**
     * Function-key list for the numeric pad (type 4).
     */
    static final int numpadKeyLayout[][] = {

    };

    LayoutInflater layoutInflater;

    private int normalKeyBgRes;

    View keypadView;

    Resources resources;

    StringBuffer keyCharBuffer;

    Context context;

    private int pressedKeyBgRes;

    /**
     * Maps a column count n (from 1) to the pixel width of n scaled keys plus the n-1 gaps between
     * them; built by setupLayout and used by adjustPosition to snap key widths.
     */
    Map<Integer, Integer> spacingMap;

    /**
     * Selects the code table, shuffle pattern, column count and backgrounds: 4 is the numeric pad
     * with four columns, while the other types use eleven columns.
     */
    public int keypadType;

    IKeypadActionListener actionListener;

    private int specialKeyBgRes;

    String packageName;

    private int shiftKeyBgRes;

    /**
     * Set when the finger leaves the key it went down on, so the release is reported by
     * onInterceptTouchEvent instead of by the key's own click.
     */
    protected boolean keyPressCancelled;

    /**
     * Key under the finger at ACTION_DOWN, compared against the key under later moves and the
     * release.
     */
    protected KeyButton pressedKey;

    KeypadMetrics keypadMetrics;

    private int altKeyBgRes;

    /**
     * Character keys by the code passed to addKey, scanned by getKeyAt; a repeated code replaces
     * the earlier key, and blank keys are never added.
     */
    Map<Integer, Object> keysByCode = new HashMap<>();

    /**
     * Size in pixels shared by every character key, measured and scaled once from the first key
     * passed to addKey.
     */
    int keyWidthPx = 0;
    int keyHeightPx = 0;
    /**
     * Scaled width of the lock key that opens row 3; addKey shifts that row's keys one column
     * further when it exceeds 1.5 key widths.
     */
    int keyCursor = 0;
    /**
     * Last intercepted touch position in view coordinates.
     */
    int keyPositionX = 0;
    int keyPositionY = 0;
    /**
     * lastTouchRow holds the code of the key under the finger and lastTouchCol the code last
     * highlighted; both are 0 when nothing is highlighted, so the highlight is redrawn only when
     * the key changes.
     */
    int lastTouchCol = 0;
    int lastTouchRow = 0;
    /**
     * Becomes false only when buildKeys stops because the verifier state is not 2.
     */
    private boolean initialized = true;
    /**
     * Characters to exclude, copied from TransKeyPopOver in buildKeys and checked by containsChar.
     */
    private String keyPasswordChars = "";
    /**
     * Counts of excluded keys by band of original keyType: up to 8, 9 to 18, 19 to 27, and 28 to
     * 31.
     */
    private int[] pressedCounts = new int[4];

    /**
     * Number of blank keys shuffleKeys adds for types other than 5 and 6.
     */
    int pendingSpaces = 4;
    /**
     * Width reported by KeypadMetrics.getPadding; it caps layoutWidth and, together with
     * metricRowCount, gates the row-3 bottom margin in applyMargins.
     */
    int keyPadding = 0;
    int metricRowCount = 0;
    float metricSpacing = 0;
    float spacingRatio = 1;
    /**
     * Factor from drawable pixels to on-screen pixels, computed in setupLayout; every key width
     * and height is the drawable's intrinsic size times this value.
     */
    float keyScale = 0;
    private float baseKeyScale = 0;
    /**
     * Spacings: rowGap above each row, edgeMargin at the row ends, keyGap between character keys,
     * padKeyGap on the numeric pad and funcKeyGap between function keys; setupLayout sets all the
     * gaps to one scaled value.
     */
    int keyTopOffset = 0;
    int rowGap = 0;
    int edgeMargin = 0;
    int keyGap = 0;
    int padKeyGap = 0;
    int funcKeyGap = 0;
    int keyCount = 0;
    boolean modeNumeric = false;

    /**
     * When true, buildKeys turns off click sounds on every key it creates.
     */
    boolean soundEffectsOff = false;
    /**
     * When 1, character keys get a background with its own pressed state, and touch interception
     * defers to RelativeLayout, leaving presses to each key's click listener.
     */
    int shuffledLayoutIndex = 0;

    private final int qwertyColumnCount = 11;
    private final int padColumnCount = 4;
    private final int padRowCount = 4;
    private final int defaultKeyGap = 4;
    private final int defaultSideMargin = 10;
    private final float wideBaseWidth = 480.0F;
    private final float narrowBaseWidth = 800.0F;

    /**
     * Bottom margin of row 3 in applyMargins (capped at 50), and extra top offset for rows after
     * row 3 in addKey.
     */
    int keyboardRowCount;
    boolean useSpecialBg;
    /**
     * Added above every row; spacingExtra is added above the first row only, and to the recorded
     * top of every character key.
     */
    private int spacingBase;
    private int spacingExtra;
    boolean contentDescEnabled;
    boolean modePin;
    boolean pinMode;
    /**
     * Picks a variant suffix, 1 to 14, for certain function-key images in buildKeys.
     */
    int keyboardWidth;
    /**
     * Width the keys must fit; 0, or a value above keyPadding, is replaced by keyPadding in
     * setupLayout.
     */
    int layoutWidth;
    /**
     * When true, buildKeys builds the function-key list from an ordered map instead of the static
     * layouts.
     */
    boolean useMappedLayout;

    /**
     * Full form: every layout option is given and no buffer is passed, so initKeypad shuffles
     * fresh blank positions. Fields are assigned before initKeypad because setupLayout and
     * buildKeys read them.
     */
    public KeypadViewPopover(Context context, int keypadType, int pendingSpaces, int keyCount, boolean modeNumeric,
            int keyboardRowCount, int spacingBase, int spacingExtra, boolean useSpecialBg, int layoutWidth,
            boolean soundEffectsOff, int shuffledLayoutIndex, boolean contentDescEnabled, boolean modePin,
            boolean pinMode, int keyboardWidth, boolean useMappedLayout) {
        super(context);
        this.keyboardRowCount = keyboardRowCount;
        this.useSpecialBg = useSpecialBg;
        this.spacingBase = spacingBase;
        this.spacingExtra = spacingExtra;
        this.contentDescEnabled = contentDescEnabled;
        this.modePin = modePin;
        this.pinMode = pinMode;
        this.keyboardWidth = keyboardWidth;
        this.layoutWidth = layoutWidth;
        this.useMappedLayout = useMappedLayout;
        initKeypad(keypadType, pendingSpaces, null, keyCount, modeNumeric, soundEffectsOff, shuffledLayoutIndex);
    }

    /**
     * Like the full form without row count, special background, pin mode or mapped layout;
     * useMappedLayout keeps its default of false.
     */
    public KeypadViewPopover(Context context, int keypadType, int pendingSpaces, int keyCount, boolean modeNumeric,
            int layoutWidth, boolean soundEffectsOff, int shuffledLayoutIndex, int spacingBase, int spacingExtra,
            boolean contentDescEnabled, boolean modePin, int keyboardWidth) {
        super(context);
        this.keyboardRowCount = 0;
        this.useSpecialBg = false;
        this.pinMode = false;
        this.layoutWidth = layoutWidth;
        this.spacingBase = spacingBase;
        this.spacingExtra = spacingExtra;
        this.contentDescEnabled = contentDescEnabled;
        this.modePin = modePin;
        this.keyboardWidth = keyboardWidth;
        initKeypad(keypadType, pendingSpaces, null, keyCount, modeNumeric, soundEffectsOff, shuffledLayoutIndex);
    }

    /**
     * Takes a buffer whose blank positions are copied instead of shuffled, so two keypads can
     * share one blank layout.
     */
    public KeypadViewPopover(Context context, int keypadType, int pendingSpaces, StringBuffer keyCharBuffer,
            int keyCount, boolean modeNumeric, int keyboardRowCount, int spacingBase, boolean useSpecialBg,
            int layoutWidth, boolean soundEffectsOff, int shuffledLayoutIndex) {
        super(context);
        this.spacingExtra = 0;
        this.contentDescEnabled = false;
        this.modePin = false;
        this.pinMode = false;
        this.keyboardWidth = 0;
        this.keyboardRowCount = keyboardRowCount;
        this.useSpecialBg = useSpecialBg;
        this.spacingBase = spacingBase;
        this.layoutWidth = layoutWidth;
        this.useMappedLayout = useMappedLayout;
        initKeypad(keypadType, pendingSpaces, keyCharBuffer, keyCount, modeNumeric, soundEffectsOff,
                shuffledLayoutIndex);
    }

    /**
     * Copies blank positions from keyCharBuffer and zeroes every spacing option, keeping only the
     * width and the mapped-layout flag.
     */
    public KeypadViewPopover(Context context, int keypadType, int pendingSpaces, StringBuffer keyCharBuffer,
            int keyCount, boolean modeNumeric, int layoutWidth, boolean soundEffectsOff, int shuffledLayoutIndex,
            boolean useMappedLayout) {
        super(context);
        this.keyboardRowCount = 0;
        this.spacingBase = 0;
        this.spacingExtra = 0;
        this.useSpecialBg = false;
        this.contentDescEnabled = false;
        this.modePin = false;
        this.pinMode = false;
        this.keyboardWidth = 0;
        this.layoutWidth = layoutWidth;
        this.useMappedLayout = useMappedLayout;
        initKeypad(keypadType, pendingSpaces, keyCharBuffer, keyCount, modeNumeric, soundEffectsOff,
                shuffledLayoutIndex);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of radius corner cut away; the
     * source bitmap is not drawn on.
     */
    public static Bitmap roundBitmap(Bitmap source_bitmap,
            float corner) {

        int source_bitmap_width = source_bitmap.getWidth();
        int source_bitmap_height = source_bitmap.getHeight();

        Bitmap output_bitmap = Bitmap.createBitmap(source_bitmap_width,
                source_bitmap_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output_bitmap);

        final Paint paint = new Paint();
        final Rect upperSquare = new Rect(0, 0, source_bitmap_width,
                source_bitmap_height);
        final RectF upperRound = new RectF(upperSquare);

        paint.setAntiAlias(true);
        // Clearing to transparent first keeps the area outside the rounded rectangle transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);

        // The grey only matters for its full alpha, which marks where source pixels will be kept.
        canvas.drawRoundRect(upperRound, corner, corner, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, which produces
        // the round corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source_bitmap, upperSquare, upperSquare, paint);

        return output_bitmap;
    }

    /**
     * Loads a resource bitmap and rounds its corners with a 12-pixel radius; a 100x60 image comes
     * back 100x60 with transparent corners.
     */
    public static Drawable loadRoundedDrawable(Resources res, int drawable_id) {

        Bitmap drawable = BitmapFactory.decodeResource(res, drawable_id);
        Bitmap rounded_drawable = KeypadViewPopover.roundBitmap(drawable,
                12);

        Drawable output = new BitmapDrawable(res, rounded_drawable);
        // The decoded bitmap is recycled once the rounded copy exists, since output wraps only
        // rounded_drawable.
        drawable.recycle();

        return output;

    }

    /**
     * Resolves the five key background drawables by name in the app's own package; getIdentifier
     * returns 0 for a missing name. This must run before any key background is set, and buildKeys
     * calls it first.
     */
    private void initResourceIds() {

        this.specialKeyBgRes = this.resources.getIdentifier(
                Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

        this.altKeyBgRes = this.resources.getIdentifier(
                Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

        this.normalKeyBgRes = this.resources.getIdentifier(
                Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

        this.shiftKeyBgRes = this.resources.getIdentifier(
                Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

        this.pressedKeyBgRes = this.resources.getIdentifier(
                Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

    }

    /**
     * Snaps a width to the nearest column edge in spacingMap so wide keys line up with the
     * character grid. With edges 58, 120, 182: 90 is 30 from 120 and 32 from 58, so it becomes
     * 120; 85 is 35 from 120 and 27 from 58, so it becomes 58. Widths up to the first edge become
     * that edge, and a null map returns the input.
     */
    private int adjustPosition(int position) {
        if (this.spacingMap == null)
            return position;

        // The loop stops before size, so the largest entry is never a target and widths beyond the
        // second-largest edge come back unchanged.
        for (int s = 1; s < this.spacingMap.size(); s++) {
            if (this.spacingMap.get(s) == null)
                continue;

            if (this.spacingMap.get(s) >= position) {
                int col = s;
                if (s == 1) {
                    return this.spacingMap.get(col);
                } else {
                    int nextDiff = this.spacingMap.get(col) - position;
                    int thisDiff = position - this.spacingMap.get(col - 1);
                    // On equal distances the lower edge wins.
                    if (nextDiff >= thisDiff) {
                        col--;
                    }
                    return this.spacingMap.get(col);
                }
            }
        }
        return position;
    }

    /**
     * Sets a key's image and returns its intrinsic size in drawable pixels, which callers multiply
     * by keyScale. A failed lookup returns a 0x0 rectangle, making the key 0 wide.
     */
    private Rect setKeyImage(KeyButton key, String drawableName, String selectedDrawableName) {

        // A blank image also serves as its own pressed image.
        if (drawableName.equals(KeypadViewPopover.packageNameValue)) {
            selectedDrawableName = drawableName;
        }
        try {

            int pressedImageRes = this.resources.getIdentifier(drawableName,
                    Dlog.decode(""), this.packageName);

            // Resources.getDrawable throws for id 0, so an unknown name lands in the catch.
            Drawable pressedImage = this.resources.getDrawable(pressedImageRes);

            if (pressedImage == null)
                return null;

            // Function keys and blanks carry both states in a StateListDrawable background;
            // character keys show the image as foreground over a separate background.
            if (key.keyType < 0
                    || drawableName.equals(KeypadViewPopover.packageNameValue)) {
                StateListDrawable bg = new StateListDrawable();

                int selectedImageRes = this.resources.getIdentifier(
                        selectedDrawableName, CharDecoder.decode((Object) ""), this.packageName);

                Drawable selectedImage = this.resources
                        .getDrawable(selectedImageRes);

                // The unpressed state gets drawableName's image and the pressed state gets
                // selectedDrawableName's image.
                bg.addState(new int[] { -android.R.attr.state_pressed },
                        pressedImage);

                // With useSpecialBg, the cancel key gets no pressed image and keeps its normal
                // look while pressed.
                if (!(this.useSpecialBg && key.keyType == KeypadViewPopover.KEY_CANCEL)
                        && selectedImage != null)
                    bg.addState(new int[] { android.R.attr.state_pressed },
                            selectedImage);

                key.setBackgroundDrawable(bg);

            } else if (this.shuffledLayoutIndex == 1) {
                this.setDefaultBackground(key);

                key.setImageDrawable(pressedImage);

            } else {

                // Otherwise the background is static and unpressed; onInterceptTouchEvent swaps it
                // while a finger is over the key.
                this.setKeyBackground(key, false);

                key.setImageDrawable(pressedImage);
            }

            return new Rect(0, 0, pressedImage.getIntrinsicWidth(),
                    pressedImage.getIntrinsicHeight());
        } catch (Exception e) {
            DebugLog.logError("",
                    Dlog.decode("") + e.toString());

            return new Rect(0, 0, 0, 0);
        }

    }

    // True when the character is listed as excluded for keypad type 9.
    private Boolean containsChar(char c) {
        String keyPasswordChars = this.keyPasswordChars;
        if (keyPasswordChars == null) {
            return Boolean.FALSE;
        }
        if (this.keypadType != 9) {
            return Boolean.FALSE;
        }
        if (keyPasswordChars.contains(Character.toString(c))) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Maps a key label to its accessibility description; unknown labels are returned unchanged.
    private String translateLabel(String label) {
        String description;
        if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else if (label.equals(CharDecoder.decode((Object) ""))) {
            description = "";
        } else {
            // The last listed label also gets a description, and any other label falls through
            // unchanged.
            if (!label.equals(CharDecoder.decode((Object) ""))) {
                return label;
            }
            description = "";
        }
        // Descriptions pass through Dlog.decode before use.
        return Dlog.decode(description);
    }

    // Inserts blank keys at random positions of the key layout.
    private void shuffleKeys() {
        // targetLength is the buffer length once pendingSpaces blanks are added; 26 characters and
        // 4 blanks give 30.
        int length = this.keyCharBuffer.length();
        int targetLength = this.pendingSpaces + length;
        try {
            // If the SecureRandom algorithm is unavailable, getInstance throws and no blanks are
            // inserted; the catch only logs.
            Random random = SecureRandom.getInstance(CharDecoder.decode((Object) ""));
            int keypadType = this.keypadType;
            if (keypadType != 5 && keypadType != 6) {
                if (keypadType != 7 && keypadType != 8) {
                    // nextInt(length) gives 0 to length-1, so a blank is never placed after the
                    // last character; length grows with each insert until it reaches the target.
                    while (length < targetLength) {
                        int position = random.nextInt(length);
                        this.keyCharBuffer.insert(position, ' ');
                        int newLength = this.keyCharBuffer.length();
                        if (length < newLength) {
                            length = newLength;
                        }
                    }
                } else {
                    // Types 7 and 8 get one blank within the first 11 positions and the rest at 11
                    // or later. The first insert is picked up by the loop's first length update,
                    // so the total still equals pendingSpaces: with 30 characters and 4 blanks the
                    // buffer grows 31, 32, 33, 34 and stops.
                    int position = random.nextInt(11);
                    this.keyCharBuffer.insert(position + 0, ' ');
                    // range uses the length before any insert, e.g. 30 - 11 = 19, so later blanks
                    // go at positions 11 to 29.
                    int range = length - 11;
                    while (length < targetLength) {
                        int position1 = random.nextInt(range);
                        this.keyCharBuffer.insert(position1 + 11, ' ');
                        int newLength = this.keyCharBuffer.length();
                        if (length < newLength) {
                            length = newLength;
                        }
                    }
                }
            } else {
                // Types 5 and 6 get exactly five blanks whatever pendingSpaces is, in fixed
                // windows of 0-10, 11-21, 22-31, 22-32 and 33-40, each relative to the buffer
                // after the previous inserts.
                int position = random.nextInt(11);
                this.keyCharBuffer.insert(position + 0, ' ');
                int position1 = random.nextInt(11);
                this.keyCharBuffer.insert(position1 + 11, ' ');
                int position2 = random.nextInt(10);
                this.keyCharBuffer.insert(position2 + 22, ' ');
                int position3 = random.nextInt(11);
                this.keyCharBuffer.insert(position3 + 22, ' ');
                int position4 = random.nextInt(8);
                this.keyCharBuffer.insert(position4 + 33, ' ');
            }
        } catch (NoSuchAlgorithmException e) {
            DebugLog.logDebug(Dlog.decode(""),
                    e.getStackTrace().toString());
        }
        // Type 9's extra segment is appended after shuffling, so the random inserts never move it.
        if (this.keypadType == 9) {
            this.keyCharBuffer.append(CharDecoder.decode((Object) ""));
        }
    }

    /**
     * Common constructor body: the buffer is rebuilt from the static table for the given type and
     * given its blanks, then the layout is inflated and filled. setupLayout must run before
     * buildKeys because key sizes, gaps and spacingMap come from it.
     */
    private void initKeypad(int keypadType, int pendingSpaces, StringBuffer keyCharBuffer, int keyCount,
                            boolean modeNumeric, boolean soundEffectsOff, int shuffledLayoutIndex) {

        this.keypadType = keypadType;
        this.pendingSpaces = pendingSpaces;
        // Initial capacity of 50; StringBuffer grows past it if needed.
        this.keyCharBuffer = new StringBuffer(50);
        this.keyCount = keyCount;
        this.modeNumeric = modeNumeric;
        this.soundEffectsOff = soundEffectsOff;
        this.shuffledLayoutIndex = shuffledLayoutIndex;

        int idx;

        // Types outside 4 to 9 leave the buffer empty, so no character keys are built.
        switch (keypadType) {
        case 4:

            for (idx = 0; idx < KeypadViewPopover.numpadCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.numpadCodes[idx]);
            break;

        case 5:

            for (idx = 0; idx < KeypadViewPopover.symbolCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.symbolCodes[idx]);
            break;

        case 6:

            for (idx = 0; idx < KeypadViewPopover.qwertyCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.qwertyCodes[idx]);
            break;

        case 7:
            for (idx = 0; idx < KeypadViewPopover.pinCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.pinCodes[idx]);
            break;

        case 8:
            for (idx = 0; idx < KeypadViewPopover.altCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.altCodes[idx]);
            break;

        case 9:

            for (idx = 0; idx < KeypadViewPopover.shiftCodes.length; idx++)
                this.keyCharBuffer.append((char) KeypadViewPopover.shiftCodes[idx]);
            break;

        default:
            break;
        }

        this.context = this.getContext();
        this.resources = this.getResources();
        this.packageName = this.context.getPackageName();

        // A null buffer means fresh random blanks; otherwise blanks go at the source buffer's
        // positions.
        if (keyCharBuffer == null) {
            this.shuffleKeys();
        } else {
            this.copySpaces(keyCharBuffer, this.keyCharBuffer);
        }

        int popoverMenuRes = this.resources.getIdentifier(Dlog.decode(""),
                CharDecoder.decode((Object) ""), this.packageName);

        // The system service is looked up by name and cast to LayoutInflater.
        this.layoutInflater = (LayoutInflater) this.context
                .getSystemService(Dlog.decode(""));

        // Inflated with no parent, then attached as a child so findViewById on this view finds the
        // row layouts.
        this.keypadView = this.layoutInflater.inflate(popoverMenuRes, null);
        this.addView(this.keypadView);

        this.setupLayout();
        this.buildKeys();
        // Touches on the keypad itself reach onTouch, which returns false.
        this.setOnTouchListener(this);

    }

    /**
     * Sets margins for one column of one row: the first params are for a function key in that
     * column, the second for the character or blank key. Both get a top margin of rowGap +
     * spacingBase and no bottom margin, except in row 3.
     */
    private void applyMargins(LinearLayout.LayoutParams linearLayoutParams_key,
                              LinearLayout.LayoutParams linearLayoutParams_key_1,
                              int col, int row) {

        linearLayoutParams_key_1.topMargin = this.rowGap + this.spacingBase;
        linearLayoutParams_key_1.bottomMargin = 0;

        linearLayoutParams_key.topMargin = this.rowGap + this.spacingBase;
        linearLayoutParams_key.bottomMargin = 0;

        if (row == 0) {
            // Only character keys in the first row get the extra top spacing.
            linearLayoutParams_key_1.topMargin += this.spacingExtra;
        }

        if (col == 0) {
            linearLayoutParams_key.leftMargin = this.edgeMargin;
            linearLayoutParams_key.rightMargin = 0;

            // In row 3 of non-numeric pads, the lock key sits before column 0's character key, so
            // that key gets keyGap instead of the row-edge margin.
            linearLayoutParams_key_1.leftMargin =
            (row == 3) && (this.keypadType != 4) ?
                    this.keyGap : this.edgeMargin;

            linearLayoutParams_key_1.rightMargin = 0;
        } else {
            linearLayoutParams_key_1.leftMargin = this.keypadType == 4 ?
                    this.padKeyGap : this.keyGap;

            linearLayoutParams_key_1.rightMargin = 0;

            linearLayoutParams_key.leftMargin = this.funcKeyGap;
            linearLayoutParams_key.rightMargin = 0;
        }
        if (row == 3) {
            DebugLog.logDebug("",
                    Dlog.decode("") + this.keyPadding + CharDecoder.decode((Object) "")
                            + this.metricRowCount
                            + Dlog.decode("")
                            + this.keyboardRowCount);

            // Row 3's extra bottom margin applies only when the metrics gave a row count and a
            // width, and keyboardRowCount is at least 1.
            if (this.metricRowCount == 0 || this.keyPadding == 0)
                return;
            if (this.keyboardRowCount < 1)
                return;

            // Values of 50 or more are clamped to 50 and written back to the field, so addKey's
            // offset for the rows below also uses 50.
            if (this.keyboardRowCount >= 50) {
                this.keyboardRowCount = 50;
                DebugLog.logDebug("", CharDecoder.decode((Object) "") + this.keyboardRowCount);
                linearLayoutParams_key.bottomMargin = this.keyboardRowCount;
                linearLayoutParams_key_1.bottomMargin = this.keyboardRowCount;
            } else {
                DebugLog.logDebug("",
                        Dlog.decode("") + this.keyboardRowCount);
                linearLayoutParams_key.bottomMargin = this.keyboardRowCount;
                linearLayoutParams_key_1.bottomMargin = this.keyboardRowCount;
            }

        }

    }

    /**
     * Gives a character key a StateListDrawable. On type 4 it uses shiftKeyBgRes unpressed and
     * pressedKeyBgRes pressed; otherwise it uses altKeyBgRes (type 9, or keyType 10 and up) or
     * specialKeyBgRes unpressed, and normalKeyBgRes pressed. Null and function keys are left
     * unchanged.
     */
    private void setDefaultBackground(KeyButton button) {
        if (button == null) {
            return;
        }
        Drawable pressedBg;
        Drawable unpressedBg;
        StateListDrawable drawable;

        if (button.keyType < 0) {
            return;
        }

        if (this.keypadType == 4) {
            pressedBg = this.resources.getDrawable(this.shiftKeyBgRes);
            unpressedBg = this.resources.getDrawable(this.pressedKeyBgRes);
            drawable = new StateListDrawable();
            drawable.addState(new int[] { -android.R.attr.state_pressed },
                    pressedBg);
            drawable.addState(new int[] { android.R.attr.state_pressed },
                    unpressedBg);
            button.setBackgroundDrawable(drawable);
        } else {
            pressedBg = this.resources
                    .getDrawable((this.keypadType == 9 || button.keyType >= 10) ?
                            this.altKeyBgRes : this.specialKeyBgRes);

            unpressedBg = this.resources.getDrawable(this.normalKeyBgRes);

            drawable = new StateListDrawable();

            drawable.addState(new int[] { -android.R.attr.state_pressed },
                    pressedBg);

            drawable.addState(new int[] { android.R.attr.state_pressed },
                    unpressedBg);

            button.setBackgroundDrawable(drawable);
        }

    }

    /**
     * Static counterpart of setDefaultBackground that makes the same choice for each state, with
     * pressed selecting the pressed image. Null is ignored, so callers may pass an empty
     * highlight, and function keys keep their state-list backgrounds.
     */
    private void setKeyBackground(KeyButton button, boolean pressed) {
        if (button == null) {
            return;
        }

        if (button.keyType < 0) {
            return;
        }

        if (pressed) {
            button.setBackgroundResource(
                    this.keypadType == 4 ?
                     this.pressedKeyBgRes : this.normalKeyBgRes);

        } else {
            if (this.keypadType == 4) {
                button.setBackgroundResource(this.shiftKeyBgRes);

            } else if (this.keypadType == 9 || button.keyType >= 10) {
                button.setBackgroundResource(this.altKeyBgRes);
            } else {
                button.setBackgroundResource(this.specialKeyBgRes);
            }

        }

    }

    /**
     * Inserts a blank into target at each index where source has one, scanning upward so earlier
     * inserts keep later indices aligned; source "a b c" has blanks at 1 and 3, so target "xyz"
     * becomes "x y z". Each index must be at most target's current length, or StringBuffer.insert
     * throws.
     */
    private void copySpaces(StringBuffer sourceBuffer, StringBuffer targetBuffer) {
        int bufferLens = sourceBuffer.length();

        for (int span = 0; span < bufferLens; span++) {
            if (sourceBuffer.charAt(span) == ' ') {
                targetBuffer.insert(span, ' ');
            }
        }

    }

    /**
     * 0 until setupLayout has run.
     */
    public float getKeyScale() {
        return this.keyScale;
    }

    /**
     * Reads the screen metrics, derives the key scale so the widest row fits layoutWidth, then
     * sets one scaled gap for every spacing and builds the column-edge map. Returns the metrics
     * width.
     */
    protected int setupLayout() {

        this.keypadMetrics = new KeypadMetrics();
        this.keypadMetrics.init(this.context);
        this.keypadMetrics.loadDimensions();

        this.metricRowCount = this.keypadMetrics.getRowCount();
        this.keyPadding = this.keypadMetrics.getPadding();
        this.metricSpacing = this.keypadMetrics.getSpacing();
        this.spacingRatio = this.keypadMetrics.getMargin();
        // Reference scale against a 480 or 800 pixel base depending on isWide; scale levels above
        // 6 force 1.0.
        this.baseKeyScale = this.keyPadding
                / (this.keypadMetrics.isWide() ? 480f : 800f);

        if (this.keypadMetrics.scaleLevel > 6) {
            this.baseKeyScale = 1.0f;
        }

        // Column count the scale is computed for: 4 on the numeric pad, 11 otherwise.
        int alphaColMax = this.keypadType == 4 ? 4 : 11;

        float gapUnits = 4;

        this.keyGap = (int) (this.spacingRatio * gapUnits / 1.5F);

        this.edgeMargin = 4;

        this.layoutWidth = this.layoutWidth == 0
                || this.layoutWidth > this.keyPadding ? this.keyPadding
                : this.layoutWidth;

        this.keyGap = 4;

        // The width of one digit image is the unit width for every character key.
        int sizingImageRes = this.keypadType == 4 ? this.resources
                .getIdentifier(imageNamePrefixes[KeypadViewPopover.MODE_UPPER_INDEX]
                        + Dlog.decode(""),
                        CharDecoder.decode((Object) ""), this.packageName) :
                            this.resources
                .getIdentifier(imageNamePrefixes[KeypadViewPopover.MODE_NUMERIC_INDEX]
                        + Dlog.decode(""),
                        CharDecoder.decode((Object) ""), this.packageName);

        int drawableWidth = this.resources.getDrawable(sizingImageRes)
                .getIntrinsicWidth();

        float sideMargin = this.spacingRatio * 10.0F;

        // Example: layoutWidth 720, spacingRatio 1.5 (side margin 15), edgeMargin 4, image width
        // 56, 11 columns and gap 4 give (720 - 30 - 8) / (616 + 40) = 682 / 656, about 1.04.
        // sideMargin is a float, so the division is not truncated.
        this.keyScale =
                (this.layoutWidth - sideMargin * 2.0F - this.edgeMargin * 2)
                        / (drawableWidth * alphaColMax + this.keyGap * (alphaColMax - 1));

        // With keyScale 1.04 the scaled gap is 4 and the scaled width is 58, and all four gap
        // fields share that gap.
        int scaledGap = Math.round(gapUnits * this.keyScale);

        this.keyGap = scaledGap;

        this.rowGap = scaledGap;

        this.funcKeyGap = scaledGap;

        this.padKeyGap = scaledGap;

        int scaledWidth = Math.round(drawableWidth * this.keyScale);

        this.spacingMap = new HashMap<Integer, Integer>();

        // Entry n holds n*scaledWidth + (n-1)*keyGap; for 58 and 4 that gives 58, 120, 182 and so
        // on.
        for (int hSpacing = 0; hSpacing < alphaColMax; hSpacing++) {

            this.spacingMap.put(hSpacing + 1,
                            Math.round((scaledWidth * (hSpacing + 1))
                                    + (this.keyGap * hSpacing)));

        }

        return this.keyPadding;

    }

    public float getBaseKeyScale() {
        return this.baseKeyScale;
    }

    public int getKeypadType() {
        return this.keypadType;
    }

    /**
     * Returns the intrinsic size of a named drawable, 0x0 if the lookup throws, or null if
     * getDrawable returns null.
     */
    public Rect measureKeyDrawable(String drawableName) {

        int sizerImgRes = this.resources
                .getIdentifier(
                        drawableName,
                        Dlog.decode(""),
                        this.getContext().getPackageName());

        Drawable sizerDrawable = null;

        try {
            sizerDrawable = this.resources.getDrawable(sizerImgRes);

            if (sizerDrawable == null)
                return null;

            Rect sizerRect = new Rect();
            sizerRect.left = 0;
            sizerRect.right = sizerDrawable.getIntrinsicWidth();
            sizerRect.top = 0;
            sizerRect.bottom = sizerDrawable.getIntrinsicHeight();

            return sizerRect;

        } catch (Exception e) {

            return new Rect(0, 0, 0, 0);
        }

    }

    /**
     * Scans the function-key row for the mode key and returns null when it is absent. Every child
     * of that row is cast to KeyButton, which holds for the keys buildKeys adds.
     */
    protected KeyButton findConfirmKey() {

        KeyButton currentKey;

        int modeViewRes = this.resources.getIdentifier(KeypadViewPopover.keyRowIds[4],
                CharDecoder.decode((Object) ""), this.packageName);

        LinearLayout lkRow = (LinearLayout) findViewById(modeViewRes);

        int widths = lkRow.getChildCount();

        for (int s = 0; s < widths; s++) {

            currentKey = (KeyButton) lkRow.getChildAt(s);

            if (currentKey.keyType == KeypadViewPopover.KEY_MODE) {
                return currentKey;
            }
        }
        return null;
    }

    /**
     * Returns the first registered key whose recorded rectangle contains the point, with bounds
     * inclusive on all sides, or null when none matches. Scan order follows HashMap iteration, not
     * layout order.
     */
    public KeyButton getKeyAt(int x, int y) {

        KeyButton testKey = null;

        for (Map.Entry<Integer, Object> mapEntry : this.keysByCode.entrySet()) {
            testKey = (KeyButton) mapEntry.getValue();
            if (x >= testKey.keyLeft && x <= testKey.keyX) {
                if (y >= testKey.keyTop && y <= testKey.keyY) {
                    return testKey;
                }
            }
        }

        return null;
    }

    public void setKeypadActionListener(IKeypadActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Records a key's pixel rectangle for hit-testing and registers it by code. All keys share one
     * size, taken from the first key's drawable times keyScale; later drawables are not measured.
     */
    public void addKey(KeyButton key, int keyCode, String drawableKey,
            int row, int col) {

        if (this.keyWidthPx == 0 || this.keyHeightPx == 0) {
            Rect drawableRect = this.measureKeyDrawable(drawableKey);

            this.keyWidthPx = drawableRect.right - drawableRect.left;
            this.keyHeightPx = drawableRect.bottom - drawableRect.top;

            this.keyWidthPx = Math.round(this.keyWidthPx * this.keyScale);

            this.keyHeightPx = Math.round(this.keyHeightPx * this.keyScale);

        }

        // Row 3 starts with the lock key, so its character keys move one column right, or two when
        // the lock key is wider than 1.5 keys.
        if (row == 3) {
            col++;
            if (this.keyCursor > this.keyWidthPx * 1.5f)
                col++;

        }

        // Top of a row: keyTopOffset 0, rowGap 4, height 80, spacingBase 2 and row 2 give 0 + 4 +
        // 160 + 8 + 6 = 178.
        int keyTop = this.keyTopOffset + this.rowGap
                + (this.keyHeightPx * row)
                + (this.rowGap * row)
                + (this.spacingBase * (row + 1));

        if (this.keypadType == 4) {

            // The left edge is edgeMargin plus col keys and col gaps; col 3 with width 58 and gap
            // 4 gives 4 + 174 + 12 = 190.
            int enterKeyLeft = (this.edgeMargin + (this.keyWidthPx * col))
                                        + (this.padKeyGap * col);

            key.setPosition(keyCode, enterKeyLeft,
                    (row > 3 ? keyTop + this.keyboardRowCount : keyTop)
                            + this.spacingExtra, this.keyWidthPx, this.keyHeightPx,
                    row, col, drawableKey);

        } else {

            int qwertyKeyLeft = (this.edgeMargin + (this.keyWidthPx * col))
                                        + (this.keyGap * col);

            key.setPosition(keyCode, qwertyKeyLeft,
                    (row > 3 ? keyTop + this.keyboardRowCount : keyTop)
                            + this.spacingExtra, this.keyWidthPx, this.keyHeightPx,
                    row, col, drawableKey);

        }

        // The code is the displayed character widened to int, so a repeated character replaces the
        // earlier entry.
        this.keysByCode.put(new Integer(keyCode), key);

    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Creates and places every key. Character and blank keys fill rows 0-3 column by column from
     * keyCharBuffer, lock and alt keys are placed inline in row 3, and the remaining function keys
     * go into the fifth row.
     */
    protected void buildKeys() {

        // Without verifier state 2, a toast is shown and no keys are built, and isInitialized then
        // returns false.
        if (KeypadVerifier.verifyState != 2) {
            Toast.makeText(this.context, CharDecoder.decode((Object) ""),
                    Toast.LENGTH_LONG).show();
            this.initialized = false;
            return;
        }

        this.keyPasswordChars = TransKeyPopOver.excludedKeyChars;

        int compositeModKeys[][] = null;

        // The mapped layout has the same codes, but cancel comes before done. Entries are later
        // read as [i][0] image number and [i][1] key code.
        if (this.useMappedLayout) {

            LinkedHashMap<Integer, Integer> compositeKeySet = new LinkedHashMap<Integer, Integer>();

            compositeKeySet.put(1, KeypadViewPopover.KEY_LOCK);
            compositeKeySet.put(0, KeypadViewPopover.KEY_ALT);
            compositeKeySet.put(2, KeypadViewPopover.KEY_CANCEL);
            compositeKeySet.put(3, KeypadViewPopover.KEY_DONE);
            compositeKeySet.put(4, KeypadViewPopover.KEY_MODE);
            compositeKeySet.put(9, KeypadViewPopover.KEY_SHIFT);
            compositeKeySet.put(5, KeypadViewPopover.KEY_DELETE);

            compositeModKeys = Utils.convertMapToArray(compositeKeySet);

        } else {

            compositeModKeys = KeypadViewPopover.defaultKeyLayout;

        }

        int keyboardModeCount;

        // The numeric pad has four columns per row and its own function-key list.
        if (this.keypadType == 4) {
            compositeModKeys = KeypadViewPopover.numpadKeyLayout;
            this.resources.getIdentifier(
                    KeypadViewPopover.keyPrefix,
                    Dlog.decode(""), this.packageName);
            keyboardModeCount = 4;

        } else {
            // Type 9 replaces cancel with clear in the mapped list.
            if (this.keypadType == 9) {

                if (this.useMappedLayout) {

                    LinkedHashMap<Integer, Integer> compositeShiftKeySet =
                            new LinkedHashMap<Integer, Integer>();
                    compositeShiftKeySet.put(1, KeypadViewPopover.KEY_LOCK);
                    compositeShiftKeySet.put(0, KeypadViewPopover.KEY_ALT);
                    compositeShiftKeySet.put(2, KeypadViewPopover.KEY_CLEAR);
                    compositeShiftKeySet.put(3, KeypadViewPopover.KEY_DONE);
                    compositeShiftKeySet.put(4, KeypadViewPopover.KEY_MODE);
                    compositeShiftKeySet.put(9, KeypadViewPopover.KEY_SHIFT);
                    compositeShiftKeySet.put(5, KeypadViewPopover.KEY_DELETE);

                    compositeModKeys = Utils.convertMapToArray(compositeShiftKeySet);

                } else {

                    compositeModKeys = KeypadViewPopover.pinKeyLayout;

                }
            }

            this.resources.getIdentifier(
                    KeypadViewPopover.packageNameValue,
                    CharDecoder.decode((Object) ""),
                    this.packageName);

            keyboardModeCount = 11;
        }

        // Number of character keys that can be placed; blanks are not counted.
        int codeCount;
        switch (this.keypadType) {
        case 4:
            codeCount = KeypadViewPopover.numpadCodes.length;
            break;
        case 5:
            codeCount = KeypadViewPopover.symbolCodes.length;
            break;
        case 6:
            codeCount = KeypadViewPopover.qwertyCodes.length;
            break;
        case 7:
            codeCount = KeypadViewPopover.pinCodes.length;
            break;
        case 8:
            codeCount = KeypadViewPopover.altCodes.length;
            break;
        case 9:
            codeCount = KeypadViewPopover.shiftCodes.length;
            break;
        default:
            codeCount = 0;
            break;
        }

        // Background ids must be ready before setKeyImage, which may call setKeyBackground.
        this.initResourceIds();

        KeyButton currentKey = null;
        String filename = null;
        // modKeyIndex counts function keys already placed, so the fifth row skips them; rowNumber
        // indexes keyCharBuffer including blanks; keyIndex counts character keys only and serves
        // as their keyType and image number.
        int modKeyIndex = 0;
        int rowNumber = 0;
        int keyIndex = 0;

        // Rows 0-3; the numeric pad stops before row 3, so it has no lock or alt key.
        for (int rowCount = 0; rowCount < 4
                && (this.keypadType != 4 || rowCount != 3); rowCount++) {

            int keyRowRes = this.resources.getIdentifier(
                    KeypadViewPopover.keyRowIds[rowCount],
                    Dlog.decode(""), this.packageName);

            LinearLayout rowLayoutView = (LinearLayout) findViewById(keyRowRes);

            for (int rowSize = 0; rowSize < keyboardModeCount; rowSize++) {

                LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams scParams_key = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Margins are computed for both key kinds on every column, even when only one is
                // used.
                this.applyMargins(scParams, scParams_key, rowSize, rowCount);

                if (rowCount == 3) {

                    // In column 0 of row 3, the lock key is added first, then this column's
                    // character key in the same pass.
                    if (rowSize == 0) {

                        // Types 6 and 8 choose a lock image by pinMode; other types use a single
                        // image.
                        if ((this.keypadType == 6) || (this.keypadType == 8)) {
                            if (this.pinMode) {
                                filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_COMPACT_INDEX]
                                        + CharDecoder.decode((Object) "");
                            } else {
                                filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_COMPACT_INDEX]
                                        + Dlog.decode("");
                            }
                        } else {
                            filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_COMPACT_INDEX]
                                    + CharDecoder.decode((Object) "");
                        }

                        currentKey = new KeyButton(this.context,
                                KeypadViewPopover.defaultKeyLayout[0][1]);

                        Rect boundsRect = this.setKeyImage(currentKey,
                                filename, filename + Dlog.decode(""));
                        currentKey.setOnClickListener(this);

                        // Snapped to a column edge so the keys after it stay on the grid.
                        scParams.width = this.adjustPosition(Math.round(boundsRect.right
                                * this.keyScale));
                        scParams.height = Math.round(boundsRect.bottom
                                * this.keyScale);

                        currentKey.setLayoutParams(scParams);
                        currentKey.setFocusable(false);

                        currentKey.setContentDescription(
                                (this.keypadType == 6 || this.keypadType == 8) ?
                                        CharDecoder.decode((Object) "") : Dlog.decode(""));

                        rowLayoutView.addView(currentKey);

                        if (this.soundEffectsOff) {
                            currentKey.setSoundEffectsEnabled(false);
                        }

                        modKeyIndex++;

                        // addKey uses this to decide how many columns to shift row 3.
                        this.keyCursor = Math.round((boundsRect.right - boundsRect.left)
                                * this.keyScale);

                    }

                    // In column 8 of row 3, the alt key is placed and the row ends, so row 3 holds
                    // the lock key, up to 8 character keys and the alt key.
                    if (rowSize == 8) {

                        filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_COMPACT_INDEX]
                                + KeypadViewPopover.defaultKeyLayout[1][0];

                        currentKey = new KeyButton(this.context,
                                KeypadViewPopover.defaultKeyLayout[1][1]);

                        Rect boundsRect = this.setKeyImage(currentKey,
                                filename, filename + CharDecoder.decode((Object) ""));

                        currentKey.setOnClickListener(this);

                        scParams.width = this.adjustPosition(Math.round(boundsRect.right
                                * this.keyScale));

                        scParams.height = Math.round(boundsRect.bottom
                                * this.keyScale);

                        currentKey.setLayoutParams(scParams);
                        currentKey.setFocusable(false);

                        currentKey.setContentDescription(
                                this.contentDescEnabled ? Dlog.decode("") : CharDecoder.decode((Object) ""));

                        rowLayoutView.addView(currentKey);

                        if (this.soundEffectsOff) {

                            currentKey.setSoundEffectsEnabled(false);

                        }

                        modKeyIndex++;

                        break;
                    }
                }

                // A row ends early once the buffer is used up.
                if (rowNumber >= this.keyCharBuffer.length()) {
                    break;
                }
                char keyPrefixed = this.keyCharBuffer.charAt(rowNumber++);

                // A blank key gets the KEY_ALT_9 code, a blank image and no click listener, and is
                // not passed to addKey, so getKeyAt never returns it.
                if (keyPrefixed == ' ') {

                    currentKey = new KeyButton(this.context, KeypadViewPopover.KEY_ALT_9);

                    filename = this.keypadType == 4 ?
                            KeypadViewPopover.keyPrefix : KeypadViewPopover.packageNameValue;

                    Rect boundsRect = this.setKeyImage(currentKey, filename,
                            filename);

                    currentKey.setOnTouchListener(this);

                    scParams_key.width = this.adjustPosition((int) Math
                            .round(boundsRect.right * this.keyScale));

                    scParams_key.height = Math.round(boundsRect.bottom
                            * this.keyScale);

                    currentKey.setLayoutParams(scParams_key);

                    currentKey.setContentDescription(
                                    this.contentDescEnabled ? "" : "");

                    rowLayoutView.addView(currentKey);

                } else {

                    // Stops the row once codeCount character keys are placed; any remaining buffer
                    // entries are not shown.
                    if (codeCount <= keyIndex) {
                        break;
                    }

                    // The stored char goes through CharDecoder.DEC_WORD, and the result selects
                    // the image, the description and the code given to addKey.
                    char keyChar = (char) CharDecoder.DEC_WORD(keyPrefixed);

                    int buttonLabel;

                    // Letters are numbered from the first letter of their case, so 'c' gives image
                    // 2.
                    if (Character.isLowerCase(keyChar)) {

                        buttonLabel = keyChar - 'a';
                        filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_ALPHA_INDEX]
                                + buttonLabel;

                    } else if (Character.isUpperCase(keyChar)) {

                        buttonLabel = keyChar - 'A';
                        filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_WIDE_INDEX]
                                + buttonLabel;

                    } else if (Character.isDigit(keyChar)) {

                        // Digit images are numbered by keyIndex, the position among placed keys,
                        // not by the digit's value.
                        if (this.keypadType == 4) {
                            filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_UPPER_INDEX]
                                    + keyIndex;
                        } else {

                            filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_NUMERIC_INDEX]
                                    + keyIndex;

                        }

                    } else if (!Character.isSpace(keyChar)) {

                        // For other symbols, keyIndex 0-9 keeps its number and keyIndex 21 and up
                        // is shifted down by 11 (23 gives 12), both with the symbol prefix;
                        // keyIndex 10-20 uses the numeric prefix.
                        if (keyIndex < 10 || keyIndex >= 21) {

                            buttonLabel = keyIndex >= 21 ? keyIndex - 11 : keyIndex;
                            filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_SYMBOL_INDEX]
                                    + buttonLabel;

                        } else {

                            filename = KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_NUMERIC_INDEX]
                                    + keyIndex;
                        }
                    }

                    currentKey = new KeyButton(this.context, keyIndex);

                    currentKey.setContentDescription(this.contentDescEnabled
                            ? this.translateLabel(String.valueOf(keyChar)) : Dlog.decode(""));

                    // A character that is not excluded gets both listeners: onTouch returns false
                    // so the click still fires, and onClick reports it.
                    if (!this.containsChar(keyChar)) {
                        currentKey.setClickable(true);
                        currentKey.setOnTouchListener(this);
                        currentKey.setOnClickListener(this);
                    }

                    else {

                        // An excluded character gets the blank image, the KEY_ALT_9 code and no
                        // listeners; addKey still registers it, so touches over it are recognised
                        // and ignored.
                        filename = KeypadViewPopover.packageNameValue;

                        int reuseCode = currentKey.keyType;

                        // Counted by band of its original keyType, so keyType 12 increments
                        // pressedCounts[1]; keyTypes above 31 are not counted.
                        if (reuseCode <= 8) {
                            this.pressedCounts[0]++;
                        } else if (reuseCode <= 18) {
                            this.pressedCounts[1]++;
                        } else if (reuseCode <= 27) {
                            this.pressedCounts[2]++;
                        } else if (reuseCode <= 31) {
                            this.pressedCounts[3]++;
                        }
                        currentKey.keyType = KeypadViewPopover.KEY_ALT_9;
                    }

                    Rect boundsRect = this.setKeyImage(currentKey, filename,
                                    filename + CharDecoder.decode((Object) ""));

                    // Character keys keep their exact scaled width, unlike the snapped widths of
                    // blanks and function keys.
                    scParams_key.width = Math.round(boundsRect.right * this.keyScale);

                    scParams_key.height = Math.round(boundsRect.bottom
                            * this.keyScale);

                    currentKey.setLayoutParams(scParams_key);

                    currentKey.setFocusable(false);

                    rowLayoutView.addView(currentKey);
                    keyIndex++;
                    // rowSize is the column before addKey's row-3 shift.
                    this.addKey(currentKey, keyChar, filename, rowCount,
                            rowSize);

                    if (this.soundEffectsOff) {
                        currentKey.setSoundEffectsEnabled(false);
                    }

                }

            }

        }

        // The fifth row, filled from compositeModKeys.
        int modeViewRes = this.resources.getIdentifier(
                KeypadViewPopover.keyRowIds[4], Dlog.decode(""),
                this.packageName);

        LinearLayout extraRow = (LinearLayout) findViewById(modeViewRes);

        int placedKeys = 0;

        // Continues after the function keys already placed in the fourth row.
        for (; modKeyIndex < compositeModKeys.length; modKeyIndex++) {

            // A shift entry is skipped by moving to the next entry in the same pass, so with
            // defaultKeyLayout the delete key takes shift's place.
            if (compositeModKeys[modKeyIndex][1] == KeypadViewPopover.KEY_SHIFT) {
                modKeyIndex++;
            }

            LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            scParams.bottomMargin = this.rowGap;
            scParams.topMargin = this.rowGap;

            // The first key in the row starts at the edge margin, and later ones are spaced by the
            // pad or function gap.
            if (placedKeys == 0) {
                placedKeys++;
                scParams.leftMargin = this.edgeMargin;
                scParams.rightMargin = 0;
            } else {

                scParams.leftMargin =
                        (this.keypadType == 4) ?
                                this.padKeyGap : this.funcKeyGap;

                scParams.rightMargin = 0;
                placedKeys++;

            }

            // The drawable name is the pin or compact prefix plus the entry's image number.
            String modFileName =
                    this.keypadType == 4 ?
                            KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_PIN_INDEX]
                            + compositeModKeys[modKeyIndex][0] :
                             KeypadViewPopover.imageNamePrefixes[KeypadViewPopover.MODE_COMPACT_INDEX]
                             + compositeModKeys[modKeyIndex][0];

            currentKey = new KeyButton(this.context, compositeModKeys[modKeyIndex][1]);

            String selectedFileName2 = modFileName;

            // For the listed names, keyboardWidth 1-14 selects a variant name; other widths keep
            // the base name.
            if ((modFileName.equals(CharDecoder.decode((Object) "")) == true)
                    || (modFileName.equals(Dlog.decode("")) == true)
                    || (modFileName.equals(CharDecoder.decode((Object) "")) == true)
                    || (modFileName.equals(Dlog.decode("")) == true)
                    || (modFileName.equals(CharDecoder.decode((Object) "")) == true)
                    || (modFileName.equals(Dlog.decode("")) == true)
                    || (modFileName.equals(CharDecoder.decode((Object) "")) == true)
                    || (modFileName.equals(Dlog.decode("")) == true)
                    || (modFileName.equals(CharDecoder.decode((Object) "")) == true)
                    || (modFileName.equals(Dlog.decode("")) == true)) {

                switch (this.keyboardWidth) {

                case 1:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 2:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 3:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 4:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                   break;

                case 5:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 6:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 7:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 8:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 9:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 10:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 11:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 12:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                case 13:
                    selectedFileName2 = modFileName
                            + CharDecoder.decode((Object) "");
                    break;

                case 14:
                    selectedFileName2 = modFileName
                            + Dlog.decode("");
                    break;

                default:
                    break;
                }
            }
            // The variant is used only if a resource with that name exists (id not 0); otherwise
            // the base name stays.
            if ((this.resources
                    .getIdentifier(
                            selectedFileName2,
                            CharDecoder.decode((Object) ""),
                            this.packageName) != 0)) {

                modFileName = selectedFileName2;
            }

            Rect boundsRect = this.setKeyImage(currentKey, modFileName,
                    modFileName + Dlog.decode(""));

            currentKey.setOnClickListener(this);

            // The last entry closes the row with the edge margin.
            if (modKeyIndex == (compositeModKeys.length - 1)) {
                scParams.rightMargin = this.edgeMargin;
            }

            scParams.width = this.adjustPosition(Math.round(boundsRect.right
                    * this.keyScale));
            scParams.height = Math.round(boundsRect.bottom * this.keyScale);

            currentKey.setLayoutParams(scParams);
            currentKey.setFocusable(false);

           // Default descriptions per function-key type; the mode key may receive its description
           // below.
           switch (currentKey.keyType) {

           case KeypadViewPopover.KEY_DONE:

               currentKey.setContentDescription(CharDecoder.decode((Object) ""));
               break;

           case KeypadViewPopover.KEY_CANCEL:

               currentKey.setContentDescription(Dlog.decode(""));
               break;

           case KeypadViewPopover.KEY_CLEAR:

               currentKey.setContentDescription(CharDecoder.decode((Object) ""));
               break;

           case KeypadViewPopover.KEY_DELETE:

               currentKey.setContentDescription(Dlog.decode(""));
               break;

           case KeypadViewPopover.KEY_SHIFT:

               currentKey.setContentDescription(CharDecoder.decode((Object) ""));
               break;

           case KeypadViewPopover.KEY_ALT:
               currentKey.setContentDescription(Dlog.decode(""));
               break;

           default:
               break;
           }

           // With contentDescEnabled, only the mode key's description is replaced; without it,
           // every type other than the six above is replaced, including mode.
           if (this.contentDescEnabled) {

                if (currentKey.keyType == KeypadViewPopover.KEY_MODE) {
                    currentKey.setContentDescription(CharDecoder.decode((Object) ""));
                }

            } else {

                switch (currentKey.keyType) {
                case KeypadViewPopover.KEY_DONE:
                case KeypadViewPopover.KEY_CANCEL:
                case KeypadViewPopover.KEY_CLEAR:
                case KeypadViewPopover.KEY_DELETE:
                case KeypadViewPopover.KEY_SHIFT:
                case KeypadViewPopover.KEY_ALT:

                    break;

                default:
                    currentKey.setContentDescription(CharDecoder.decode((Object) ""));
                }

            }

            extraRow.addView(currentKey);

            // Only the alt key responds to long clicks.
            if (compositeModKeys[modKeyIndex][1] == KeypadViewPopover.KEY_ALT) {
                currentKey.setLongClickable(true);
            }

            if (this.soundEffectsOff) {
                currentKey.setSoundEffectsEnabled(false);
            }

        }

    }

    /**
     * Sends a key click to the listener after restoring the key's unpressed background and
     * clearing the drag highlight; clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (this.actionListener == null) {
            return;
        }
        if (view instanceof KeyButton) {
            KeyButton myKey = (KeyButton) view;
            this.setKeyBackground(myKey, false);
            this.longPressTask = null;
            this.lastTouchCol = 0;
            this.lastTouchRow = 0;
            this.actionListener.onKey(myKey);
        }
    }

    /**
     * Key currently shown pressed during a drag, or null; set and cleared by onInterceptTouchEvent
     * and cleared by onClick.
     */
    private KeyButton longPressTask = null;

    /**
     * Tracks a finger across keys without consuming the events: it highlights the key beneath and
     * reports a release over a key other than the one pressed. A release on the same key returns
     * false so the key's own click handles it. When shuffledLayoutIndex is 1, it defers to
     * RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        if (this.shuffledLayoutIndex == 1) {
            return super.onInterceptTouchEvent(motionEvent);
        }

        this.keyPositionX = (int) motionEvent.getX();
        this.keyPositionY = (int) motionEvent.getY();
        KeyButton testKey = this.getKeyAt(this.keyPositionX, this.keyPositionY);
        int action = motionEvent.getAction();

        switch (action) {

        // There is no break: ACTION_DOWN falls through so the key under the finger is highlighted
        // at once.
        case MotionEvent.ACTION_DOWN:

            this.pressedKey = testKey;
            this.keyPressCancelled = false;

        case MotionEvent.ACTION_MOVE:

            // Moving onto another key, or off every key, cancels the normal click for this
            // gesture.
            if (this.pressedKey != testKey) {
                this.keyPressCancelled = true;
            }

            if (testKey != null) {

                // Over a blank or excluded key, the highlighted key's background is reset but
                // longPressTask and lastTouchCol are kept, and the event is not intercepted.
                if (testKey.keyType == KeypadViewPopover.KEY_ALT_9) {

                    this.setKeyBackground(this.longPressTask, false);

                    return false;

                }

            }

            if (testKey != null) {
                this.lastTouchRow = testKey.keyCode;
                // The highlight moves only when the key code changes, e.g. from 'a' to 's', so
                // repeated moves within one key redraw nothing.
                if (this.lastTouchCol != this.lastTouchRow) {
                    this.lastTouchCol = this.lastTouchRow;
                    this.setKeyBackground(this.longPressTask, false);
                    this.setKeyBackground(testKey, true);
                    this.longPressTask = testKey;
                }

            } else {

                this.lastTouchCol = 0;
                this.lastTouchRow = 0;
                this.setKeyBackground(this.longPressTask, false);
                this.longPressTask = null;

            }

            break;

        case MotionEvent.ACTION_UP:
            // On the same key as the press and never cancelled, returning false lets the key's
            // onClick report it, so it is not reported twice.
            if ((testKey == this.pressedKey) && !this.keyPressCancelled) {
                return false;
            }
            this.keyPositionX = (int) motionEvent.getX();
            this.keyPositionY = (int) motionEvent.getY();
            testKey = this.getKeyAt(this.keyPositionX, this.keyPositionY);
            // A release after sliding reports the key under the finger directly; off all keys,
            // only the highlighted key's background is reset.
            if (testKey != null) {
                this.actionListener.onKey(testKey);
            }
            else {

                testKey = this.longPressTask;

            }
            this.setKeyBackground(testKey, false);
            this.longPressTask = null;
            this.lastTouchCol = 0;
            this.lastTouchRow = 0;
            break;

        default:
            break;
        }

        // RelativeLayout's default answer, so children keep receiving the events.
        return super.onInterceptTouchEvent(motionEvent);

    }

    /**
     * Returning false lets each key go on to its normal press and click handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
