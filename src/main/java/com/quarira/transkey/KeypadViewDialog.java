/*
 * Builds an on-screen keypad whose keys come in shuffled positions. Each constructor stores
 * margins and flags and then calls setupKeypad, which fills keyBuffer with the encoded key codes
 * of the chosen keypad type and inserts filler slots, either at random or copied from a given
 * buffer. It then inflates the row layout, sizes everything in computeLayout and creates the
 * buttons in populateKeys. Buffer keys fill rows 0 to 3 and the table-driven special keys fill the
 * fifth row container. placeKey records each real key's bounds in keyButtons, which findKeyAt and
 * onInterceptTouchEvent use to highlight the key under a dragging finger and send it to the
 * IKeypadActionListener. computeLayout must run before populateKeys, because keyScale, the gaps
 * and columnOffsets feed every button size.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.Dlog;
import com.quarira.transkey.util.RandomGenerator;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Keypad view that lays out the key buttons in randomized order and tracks
 * touches over them.
 */
public class KeypadViewDialog extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

	Context mContext;
	int layoutVariant = 0;
	/**
	 * Key under the finger at ACTION_DOWN; later hits are compared with it to decide whether the
	 * touch moved.
	 */
	protected KeyButton downKey;
	/**
	 * Set once the finger is over a different key (or no key) than at ACTION_DOWN; a moved touch
	 * is delivered from onInterceptTouchEvent instead of onClick.
	 */
	protected boolean touchMoved;
	/**
	 * Left margin of each row's first slot and right margin of the last bottom-row key;
	 * computeLayout sets it to 4.
	 */
	int edgeMargin = 0;
	/**
	 * Horizontal gap between row keys; computeLayout replaces it with the scaled gap, and placeKey
	 * uses it to space key bounds.
	 */
	int columnGap = 0;
	/**
	 * Left margin of special keys after the first in their row.
	 */
	int spacingDefault = 0;
	/**
	 * Screen width divided by the 480 or 800 reference width, picked by metrics.isCompact.
	 */
	private float keyboardScale = 0.0f;
	private float totalWidth = 0.0f;
	/**
	 * Real keys registered by placeKey, keyed by their decoded key character; a key with a
	 * repeated character replaces the earlier entry.
	 */
	Map<Integer, Object> keyButtons = new HashMap<Integer, Object>();
	IKeypadActionListener keyListener;
	/**
	 * Scaled key size measured once from the first real key in placeKey and reused for every key's
	 * bounds.
	 */
	int keyWidth = 0;

	// Drawable names of the filler keys
	static String spacerName = "";
	/**
	 * Drawable used for filler and disabled keys on keypads other than type 4; applyKeyImage
	 * treats this name as a filler whatever the key's type.
	 */
	static String spacerNameAlt = "";
	/**
	 * Bottom margin added to row 3 (clamped to 50 by applyMargins) and to the bounds of rows above
	 * 3 in placeKey.
	 */
	int extraBottomMargin;

	/**
	 * Encoded key characters per keypad type; setupKeypad appends each code as a char to
	 * keyBuffer, and populateKeys uses the array length as the number of real keys.
	 */
	private static int[] keyCodesType4 = {};

	private static int[] keyCodesType5 = {};

	private static int[] keyCodesType6 = {};

	private static int[] keyCodesType7 = {};

	private static int[] keyCodesType8 = {};

	private static int[] keyCodesType9 = {};

	StringBuffer keyBuffer; // encoded key sequence, ' ' marks a filler key

	/**
	 * Drawable name prefixes, indexed by the prefix constants below; a key's drawable name is a
	 * prefix followed by a number.
	 */
	static String[] labelPrefixes = { Dlog.decodeString(""),
			RandomGenerator.decode(""),
			Dlog.decodeString(""), RandomGenerator.decode(""),
			Dlog.decodeString(""),
			RandomGenerator.decode(""),
			Dlog.decodeString("") };
	/**
	 * Indexes into labelPrefixes.
	 */
	static int prefixLower = 0;
	static int prefixUpper = 1;
	static int prefixDigit = 2;
	static int prefixOther = 3;
	static int prefixDigitType4 = 4;
	static int prefixSpecial = 5;
	static int prefixTail = 6;

	/**
	 * Background drawable ids resolved by loadResourceIds; a name that cannot be found gives id 0.
	 */
	private int type4NormalRes;
	private int type4PressedRes;
	private int normalKeyRes;
	private int specialKeyRes;
	private int normalPressedRes;

	String packageName;
	Resources resources;
	int topPadding = 0;

	private static final String EMPTY_TEXT_A = "";
	private static final String EMPTY_TEXT_B = "";

	/**
	 * Names of the five row containers in the inflated layout. Entries 0 to 3 receive keys from
	 * keyBuffer and entry 4 receives the bottom row of special keys.
	 */
	static final String[] rowIds = { RandomGenerator.decode(""),
			Dlog.decodeString(""),
			RandomGenerator.decode(""),
			Dlog.decodeString(""),
			RandomGenerator.decode("") };
	/**
	 * Lengths of the type 5 to 9 code arrays, taken when the class initializes.
	 */
	static int[] keyCodeCounts = { keyCodesType5.length, keyCodesType6.length,
			keyCodesType7.length, keyCodesType8.length, keyCodesType9.length };

	/**
	 * Codes of special keys, stored in KeyButton.keyType. A negative keyType marks a special key,
	 * and -9 is also given to filler and disabled keys.
	 */
	public static final int KEY_CODE_MINUS_1 = -1;
	public static final int KEY_CODE_MINUS_2 = -2;
	public static final int KEY_CODE_MINUS_3 = -3;
	public static final int KEY_CODE_MINUS_4 = -4;
	public static final int KEY_CODE_MINUS_5 = -5;
	public static final int KEY_CODE_MINUS_6 = -6;
	public static final int KEY_CODE_MINUS_7 = -7;
	public static final int KEY_CODE_MINUS_8 = -8;
	public static final int KEY_CODE_MINUS_9 = -9;
	public static final int KEY_CODE_MINUS_10 = -10;

	/**
	 * Default bottom row layout. Each entry holds the drawable index
	 * followed by the key code.
	 */
	static final int[][] layoutTableA = { { 1, KEY_CODE_MINUS_6 },
			{ 0, KEY_CODE_MINUS_8 },
			{ 3, KEY_CODE_MINUS_1 },
			{ 2, KEY_CODE_MINUS_2 },
			{ 4, KEY_CODE_MINUS_4 },
			{ 9, KEY_CODE_MINUS_10 }, { 5, KEY_CODE_MINUS_5 },
	};

	/**
	 * Bottom row layout of keypad type 9.
	 */
	static final int[][] layoutTableB = {};

	/**
	 * Bottom row layout of keypad type 4.
	 */
	static final int[][] layoutTableC = {};
	/**
	 * Key currently drawn pressed during a drag; reset to null on release or when the finger
	 * leaves all keys.
	 */
	private KeyButton activeKey;

	/**
	 * keyTop of the key last highlighted, or 0 when none; a change in this value moves the
	 * highlight.
	 */
	int currentKeyRow = 0;
	int lastKeyRow = 0;

	View contentView;
	/**
	 * Cleared when populateKeys refuses to build keys.
	 */
	private boolean keysEnabled = true;
	LayoutInflater inflater;

	/**
	 * Characters shown as disabled on a type 9 keypad, copied from TransKeyDialog.disabledKeyChars
	 * in populateKeys.
	 */
	private String keyCharSet = "";
	/**
	 * Counts of disabled keys by keyType range: 0–8, 9–18, 19–27 and 28–31.
	 */
	private int[] specialKeyCounts = new int[4];

	/**
	 * Number of filler slots the loop-based cases of padKeyLabels insert.
	 */
	int targetLength = 4;
	int keyHeight = 0;
	/**
	 * Scaled width of the special key that opens row 3; placeKey shifts row 3 bounds one extra
	 * column when it exceeds 1.5 key widths.
	 */
	int firstKeyWidth = 0;
	int touchX = 0;
	int touchY = 0;

	/**
	 * Maps a column count n (from 1) to the x of the right edge of n columns, gaps included;
	 * snapToColumn rounds widths to these edges.
	 */
	Map<Integer, Integer> columnOffsets;

	int screenWidth = 0;
	public int keypadType;
	int screenHeight = 0;
	float scaleFactor = 0.0f;
	float paddingUnit = 1.0f;
	/**
	 * Factor from a drawable's intrinsic pixels to on-screen pixels, set by computeLayout and
	 * applied to every button size.
	 */
	float keyScale = 0.0f;
	int rowGap = 0;
	private int rowTopMargin;
	private int extraTopMargin;
	private boolean contentDescriptionsEnabled;
	private boolean hasCustomLabels;
	/**
	 * Width the keypad must fit; computeLayout replaces 0, or anything wider than the screen, with
	 * the screen width.
	 */
	int targetWidth;
	boolean useAltLabels;
	boolean allowPressedSpecial;
	private boolean useCustomOrder;
	int labelMode;
	boolean shuffleKeys = false;
	boolean silent;
	/**
	 * In mode 1 keys get state-list backgrounds and touches use default handling. Other modes
	 * switch background resources by hand in onInterceptTouchEvent.
	 */
	int mode;
	private final int defaultRowSize = 11;
	private final int defaultRows = 4;
	private final int defaultRowSpan = 4;
	private final int defaultSpacing = 4;
	/**
	 * Regular keys whose keyType is below this count get the normal background; higher ones get
	 * the special background.
	 */
	private final int defaultKeyCount = 10;
	private final float referenceWidth = 480.0f;
	private final float referenceHeight = 800.0f;
	int columnGapType4 = 0;
	KeypadMetrics metrics;

	static {
	}

	/**
	 * Full-option constructor. The shuffle, silent and keyboardMode arguments go to setupKeypad,
	 * which overwrites the silent and mode values set here.
	 */
	public KeypadViewDialog(Context context, int keypadType,
			int targetLength, int layoutVariant, boolean shuffle,
			int bottomMargin, int topMargin, int verticalMargin,
			boolean enableSpecial, int width, boolean silent,
			int keyboardMode, boolean contentDescriptions,
			boolean customLabels, boolean altLabels, int labelMode,
			boolean customOrder) {
		super(context);
		this.silent = false;
		this.mode = 0;
		this.extraBottomMargin = bottomMargin;
		this.allowPressedSpecial = enableSpecial;
		this.rowTopMargin = topMargin;
		this.extraTopMargin = verticalMargin;
		this.contentDescriptionsEnabled = contentDescriptions;
		this.hasCustomLabels = customLabels;
		this.labelMode = labelMode;
		this.useAltLabels = altLabels;
		this.targetWidth = width;
		this.useCustomOrder = customOrder;
		setupKeypad(keypadType, targetLength, null, layoutVariant, shuffle,
				silent, keyboardMode);
	}

	/**
	 * Variant without a bottom margin; verticalMargin is added above every row, and delta is added
	 * above the first row and to every key's bounds.
	 */
	public KeypadViewDialog(Context context, int keypadType,
			int targetLength, int layoutVariant, boolean shuffle, int width,
			boolean silent, int keyboardMode, int verticalMargin, int delta,
			boolean contentDescriptions, boolean customLabels,
			int labelMode) {
		super(context);
		this.extraBottomMargin = 0;
		this.allowPressedSpecial = false;
		this.silent = false;
		this.mode = 0;
		this.useAltLabels = false;
		this.useCustomOrder = false;
		this.targetWidth = width;
		this.rowTopMargin = verticalMargin;
		this.extraTopMargin = delta;
		this.contentDescriptionsEnabled = contentDescriptions;
		this.hasCustomLabels = customLabels;
		this.labelMode = labelMode;
		setupKeypad(keypadType, targetLength, null, layoutVariant, shuffle,
				silent, keyboardMode);
	}

	/**
	 * Variant taking keyOrder. A non-null buffer has its space positions copied into the new key
	 * sequence, so filler slots match that buffer instead of being random.
	 */
	public KeypadViewDialog(Context context, int keypadType,
			int targetLength, StringBuffer keyOrder, int layoutVariant,
			boolean shuffle, int bottomMargin, int topMargin,
			boolean enableSpecial, int width, boolean silent,
			int keyboardMode, boolean customOrder) {
		super(context);
		this.extraTopMargin = 0;
		this.contentDescriptionsEnabled = false;
		this.hasCustomLabels = false;
		this.silent = false;
		this.mode = 0;
		this.useAltLabels = false;
		this.labelMode = 0;
		this.extraBottomMargin = bottomMargin;
		this.allowPressedSpecial = enableSpecial;
		this.rowTopMargin = topMargin;
		this.targetWidth = width;
		this.useCustomOrder = customOrder;
		setupKeypad(keypadType, targetLength, keyOrder, layoutVariant,
				shuffle, silent, keyboardMode);
	}

	/**
	 * Like the keyOrder variant, with all margins left at zero.
	 */
	public KeypadViewDialog(Context context, int keypadType,
			int targetLength, StringBuffer keyOrder, int layoutVariant,
			boolean shuffle, int width, boolean silent, int keyboardMode,
			boolean customOrder) {
		super(context);
		this.extraBottomMargin = 0;
		this.rowTopMargin = 0;
		this.extraTopMargin = 0;
		this.contentDescriptionsEnabled = false;
		this.hasCustomLabels = false;
		this.allowPressedSpecial = false;
		this.silent = false;
		this.mode = 0;
		this.useAltLabels = false;
		this.labelMode = 0;
		this.targetWidth = width;
		this.useCustomOrder = customOrder;
		setupKeypad(keypadType, targetLength, keyOrder, layoutVariant,
				shuffle, silent, keyboardMode);
	}

	// Snaps a width to the nearest column edge of the key grid
	private int snapToColumn(int xdistance) {
		// Before computeLayout has built the edges, widths pass through unchanged.
		if (columnOffsets == null) {
			return xdistance;
		}
		// Only edges 1 to size-1 are examined; a width beyond edge size-1 is returned unchanged. A
		// width at or below the first edge becomes the first edge.
		for (int x = 1; x < columnOffsets.size(); x++) {
			if (columnOffsets.get(x) != null) {
				int columnEdge = columnOffsets.get(x).intValue();
				if (columnEdge >= xdistance) {
					if (x != 1) {
						int nextDiff = columnOffsets.get(x).intValue()
								- xdistance;
						int thisDiff = xdistance
								- columnOffsets.get(x - 1).intValue();
						// Picks the nearer of the two surrounding edges, ties going to the lower
						// one. With edges 40 and 84, width 70 gives 84 (14 against 30) and width
						// 60 gives 40 (24 against 20).
						if (nextDiff >= thisDiff) {
							x = x - 1;
						}
					}
					return columnOffsets.get(x).intValue();
				}
			}
		}

		return xdistance;
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the same size. An opaque rounded rectangle is drawn first,
	 * and the original is then painted with SRC_IN, so only pixels inside the rounded shape
	 * survive and the corners stay transparent.
	 */
	public static Bitmap roundBitmapCorners(Bitmap original, float radius) {
		int w = original.getWidth();
		int h = original.getHeight();
		Bitmap rounded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, w, h);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0); // transparent background
		// The color only forms the mask; SRC_IN keeps the original's pixels where the mask is
		// opaque.
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(original, rect, rect, paint);
		return rounded;
	}

	/**
	 * Loads the named drawable and attaches it to the key. Regular keys show it as their image
	 * over a background; special, filler and disabled keys get a state list using it when not
	 * pressed and pressedImage when pressed. Returns the intrinsic size used for layout, null when
	 * getDrawable gives null, or an empty rect after any exception.
	 */
	private Rect applyKeyImage(KeyButton key, String image,
			String pressedImage) {
		Drawable d;
		Drawable pd;
		// Filler keys reuse their own image as the pressed state, so pressing them changes
		// nothing.
		if (image.equals(KeypadViewDialog.spacerNameAlt)) {
			pressedImage = image;
		}
		try {
			int id = resources.getIdentifier(image,
					RandomGenerator.decode(""), packageName);
			d = resources.getDrawable(id);
			if (d == null) {
				return null;
			}
			if (key.keyType >= 0 && !image.equals(KeypadViewDialog.spacerNameAlt)) {
				// Regular keys show the image over a state background
				if (mode == 1) {
					setKeyBackground(key);
				} else {
					setKeyBackgroundState(key, false);
				}
				key.setImageDrawable(d);
			} else {
				StateListDrawable bg = new StateListDrawable();
				int id2 = resources.getIdentifier(pressedImage,
						Dlog.decodeString(""), packageName);
				pd = resources.getDrawable(id2);
				bg.addState(new int[] { -android.R.attr.state_pressed }, d);
				// When allowPressedSpecial is set, the key with code -2 gets no pressed state.
				if (allowPressedSpecial == false
						|| key.keyType != -2) {
					if (pd != null) {
						bg.addState(new int[] { android.R.attr.state_pressed },
								pd);
					}
				}
				key.setBackgroundDrawable(bg);
			}
			return new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		} catch (Exception e) {
			String msg = RandomGenerator.decode("") + e.toString();
			DebugLog.logError(EMPTY_TEXT_A, msg);
			return new Rect(0, 0, 0, 0);
		}
	}

	/**
	 * Decodes the resource, rounds its corners with a 12 px radius and wraps the result. The
	 * rounded bitmap is a separate object, so the decoded original can be recycled.
	 */
	public static Drawable loadRoundedDrawable(Resources r, int resId) {
		Bitmap originalBitmap = BitmapFactory.decodeResource(r, resId);
		Bitmap roundedBitmap = roundBitmapCorners(originalBitmap, 12.0f);
		Drawable roundedDrawable = new BitmapDrawable(r, roundedBitmap);
		originalBitmap.recycle();
		return roundedDrawable;
	}

	/**
	 * Only a type 9 keypad consults the disabled characters; every other type and a null set give
	 * false.
	 */
	private Boolean isInCharSet(char checkChar) {
		if (keyCharSet == null) {
			return false;
		}
		if (keypadType == 9) {
			if (keyCharSet.contains(Character.toString(checkChar))) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Maps a key character to its accessibility text through a chain of comparisons. A matched
	 * label is resolved through Dlog.decodeString; a label matching none is returned unchanged.
	 */
	private String mapLabel(String label) {
		String resultLabel;
		if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (label.equals(RandomGenerator.decode(""))) {
			resultLabel = "";
		} else if (!label.equals(RandomGenerator.decode(""))) {
			return label;
		} else {
			resultLabel = "";
		}
		return Dlog.decodeString(resultLabel);
	}

	/**
	 * Called once by populateKeys before any key background is set.
	 */
	private void loadResourceIds() {
		normalKeyRes = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
		specialKeyRes = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
		normalPressedRes = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
		type4NormalRes = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
		type4PressedRes = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
	}

	// Inserts filler keys (' ') at random positions of the key sequence
	private void padKeyLabels() {
		// Inserts continue until the buffer reaches totalKeys, the original key count plus
		// targetLength fillers.
		int keyCount = keyBuffer.length();
		int totalKeys = targetLength + keyCount;
		try {
			Random r = SecureRandom.getInstance(Dlog.decodeString(""));
			switch (keypadType) {
			case 5:
			case 6:
				// Types 5 and 6 get exactly five fillers, whatever targetLength is. Each insert is
				// offset by a fixed band start: one at 0–10, one from 11, two from 22 and one from
				// 33.
				int row1pos = r.nextInt(11);
				keyBuffer.insert(row1pos + 0, ' ');
				int row2pos = r.nextInt(11);
				keyBuffer.insert(row2pos + 11, ' ');
				int row3pos = r.nextInt(10);
				keyBuffer.insert(row3pos + 22, ' ');
				row3pos = r.nextInt(11);
				keyBuffer.insert(row3pos + 22, ' ');
				int row4pos = r.nextInt(8);
				keyBuffer.insert(row4pos + 33, ' ');
				break;
			case 7:
			case 8:
				// Types 7 and 8 get one filler in the first eleven slots. The rest land at random
				// positions from 11, within a range fixed by the key count before the loop.
				row1pos = r.nextInt(11);
				keyBuffer.insert(row1pos + 0, ' ');
				int range = keyCount - 11;
				while (keyCount < totalKeys) {
					int pos = r.nextInt(range);
					keyBuffer.insert(pos + 11, ' ');
					// keyCount follows the growing buffer, so the loop inserts exactly one filler
					// per pass and stops after targetLength passes.
					int lastLength = keyBuffer.length();
					if (keyCount < lastLength) {
						keyCount = lastLength;
					}
				}
				break;
			default:
				while (keyCount < totalKeys) {
					// Other types put fillers anywhere in the current buffer, including before or
					// between earlier fillers. For example, 10 keys and targetLength 4 give
					// totalKeys 14 after four inserts.
					int pos = r.nextInt(keyCount);
					keyBuffer.insert(pos, ' ');
					int lastLength = keyBuffer.length();
					if (keyCount < lastLength) {
						keyCount = lastLength;
					}
				}
				break;
			}
		} catch (NoSuchAlgorithmException nsae) {
			DebugLog.logDebug(RandomGenerator.decode(""), nsae
					.getStackTrace().toString());
		}

		if (keypadType == 9) {
			keyBuffer.append(Dlog.decodeString(""));
		}
	}

	/**
	 * Used in mode 1: gives a regular key a state-list background so pressed feedback needs no
	 * touch handling. Type 4 has its own pair, and type 9 always uses the special background.
	 * Special keys, with negative keyType, are left alone.
	 */
	private void setKeyBackground(KeyButton key) {
		Drawable d;
		Drawable pd;
		if (key == null) {
			return;
		}

		if (key.keyType >= 0) {
			if (keypadType == 4) {
				d = resources.getDrawable(type4NormalRes);
				pd = resources.getDrawable(type4PressedRes);
			} else {
				int id = specialKeyRes;
				if (keypadType != 9 && key.keyType < defaultKeyCount) {
					id = normalKeyRes;
				}
				d = resources.getDrawable(id);
				pd = resources.getDrawable(normalPressedRes);
			}
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { -android.R.attr.state_pressed }, d);
			bg.addState(new int[] { android.R.attr.state_pressed }, pd);
			key.setBackgroundDrawable(bg);
		}
	}

	/**
	 * Used outside mode 1 to draw a regular key as pressed or released by swapping a single
	 * background resource. A null key or a negative keyType is ignored, so filler and disabled
	 * keys never highlight.
	 */
	private void setKeyBackgroundState(KeyButton key, boolean pressed) {
		if (key == null) {
			return;
		}
		if (key.keyType >= 0) {
			int rel = -1;
			if (pressed) {
				if (keypadType == 4) {
					rel = type4PressedRes;
				} else {
					rel = normalPressedRes;
				}
			} else {
				if (keypadType == 4) {
					rel = type4NormalRes;
				} else {
					if (keypadType == 9) {
						rel = specialKeyRes;
					} else if (key.keyType < defaultKeyCount) {
						rel = normalKeyRes;
					} else {
						rel = specialKeyRes;
					}
				}
			}
			key.setBackgroundResource(rel);
		}
	}

	/**
	 * Inserts a space into dest at each index where src holds one. Scanning left to right lets
	 * earlier inserts shift dest, so the spaces end at the same indexes as in src; for example,
	 * src "a b" turns dest "xy" into "x y".
	 */
	private void copySpaces(StringBuffer src, StringBuffer dest) {
		int length = src.length();
		for (int index = 0; index < length; index++) {
			if (src.charAt(index) == ' ') {
				dest.insert(index, ' ');
			}
		}
	}

	/**
	 * Order matters here: codes are appended before fillers are added, resources and the package
	 * name must be set before padding and inflation, and computeLayout must precede populateKeys.
	 */
	private void setupKeypad(int keypadType, int targetLength,
			StringBuffer keyBuf, int layoutVariant, boolean shuffle,
			boolean silent, int keyboardMode) {
		this.keypadType = keypadType;
		this.targetLength = targetLength;
		keyBuffer = new StringBuffer(50);
		this.layoutVariant = layoutVariant;
		this.shuffleKeys = shuffle;
		this.silent = silent;
		this.mode = keyboardMode;
		int keys, i;

		switch (this.keypadType) {
		case 4:
			keys = keyCodesType4.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType4[i]);
			}
			break;
		case 5:
			keys = keyCodesType5.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType5[i]);
			}
			break;
		case 6:
			keys = keyCodesType6.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType6[i]);
			}
			break;
		case 7:
			keys = keyCodesType7.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType7[i]);
			}
			break;
		case 8:
			keys = keyCodesType8.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType8[i]);
			}
			break;
		case 9:
			keys = keyCodesType9.length;
			for (i = 0; i < keys; i++) {
				keyBuffer.append((char) keyCodesType9[i]);
			}
			break;
		default:
			break;
		}
		mContext = getContext();
		resources = getResources();
		packageName = mContext.getPackageName();

		// No given order means random filler slots; a given buffer reproduces its filler pattern
		// around this type's key codes.
		if (keyBuf == null) {
			padKeyLabels();
		} else {
			copySpaces(keyBuf, keyBuffer);
		}

		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		int id = resources.getIdentifier(
				RandomGenerator.decode(""),
				Dlog.decodeString(""), packageName);
		inflater = (LayoutInflater) mContext.getSystemService(
				RandomGenerator.decode(""));
		// The inflated layout supplies the row containers that populateKeys finds through rowIds.
		contentView = inflater.inflate(id, null);
		addView(contentView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		computeLayout();

		populateKeys();
		setOnTouchListener(this);
	}

	/**
	 * params is used for row 3's special keys and dparams for filler and character keys. Every row
	 * gets rowGap plus rowTopMargin above it, and only the first row also gets extraTopMargin.
	 */
	private void applyMargins(LinearLayout.LayoutParams params, LinearLayout.LayoutParams dparams,
			int cols, int row) {

		dparams.topMargin = rowGap + rowTopMargin;
		dparams.bottomMargin = 0;
		params.topMargin = rowGap + rowTopMargin;
		params.bottomMargin = 0;

		/*
		 * Extra padding to move the top row down.
		 */
		if (row == 0) {
			dparams.topMargin = dparams.topMargin + extraTopMargin;
		}
		if (cols == 0) {
			params.leftMargin = edgeMargin;
			params.rightMargin = 0;
			dparams.leftMargin = edgeMargin;
			// In row 3 the first buffer key follows the leading special key in the same column, so
			// it needs a column gap rather than the edge margin.
			if (row == 3 && keypadType != 4) {
				dparams.leftMargin = columnGap;
			}
			dparams.rightMargin = 0;
		} else {
			if (keypadType == 4) {
				dparams.leftMargin = columnGapType4;
			} else {
				dparams.leftMargin = columnGap;
			}
			dparams.rightMargin = 0;
			params.leftMargin = spacingDefault;
			params.rightMargin = 0;
		}
		/*
		 * Extra spacing at the bottom of the last row, capped at 50.
		 */
		if (row == 3) {
			String st = RandomGenerator.decode("");
			DebugLog.logDebug(
					EMPTY_TEXT_A,
					st + screenWidth + Dlog.decodeString("") + screenHeight
							+ RandomGenerator.decode("")
							+ extraBottomMargin);
			// No bottom margin is added while the screen size is unknown or when the margin is
			// below 1.
			bottom: if (screenHeight != 0 && screenWidth != 0) {
				if (extraBottomMargin >= 1) {
					int maxBottomMargin = 50;
					if (extraBottomMargin < maxBottomMargin) {
						st = RandomGenerator.decode("");
						DebugLog.logDebug(EMPTY_TEXT_B, st
								+ extraBottomMargin);
						params.bottomMargin = extraBottomMargin;
						dparams.bottomMargin = extraBottomMargin;
						break bottom;
					} else {
						// A margin of 50 or more is clamped to 50 and stored back, so it stays 50
						// on later calls and in placeKey; for example, 80 becomes 50.
						extraBottomMargin = maxBottomMargin;
						st = Dlog.decodeString("");
						DebugLog.logDebug(EMPTY_TEXT_B, st
								+ extraBottomMargin);
					}
					params.bottomMargin = extraBottomMargin;
					dparams.bottomMargin = extraBottomMargin;
				}
			}
		}
	}

	protected void populateKeys() {
		// Builds no keys unless KeyPadView.keypadStatus is 2. It shows a toast instead and clears
		// keysEnabled.
		if (KeyPadView.keypadStatus != 2) {
			Toast.makeText(mContext, Dlog.decodeString(""), Toast.LENGTH_LONG).show();
			this.keysEnabled = false;
			return;
		}
		keyCharSet = TransKeyDialog.disabledKeyChars;
		int[][] layouts;
		int totalColumns;
		int keyCount;
		String path = null;
		LinearLayout.LayoutParams params;
		LinearLayout.LayoutParams dparams;

		if (useCustomOrder) {
			// The LinkedHashMap keeps insertion order, which swaps the third and fourth pairs of
			// layoutTableA before Utils.convertMapToArray.
			LinkedHashMap<Integer, Integer> keyOrder = new LinkedHashMap<Integer, Integer>();
			keyOrder.put(1, KeypadViewDialog.KEY_CODE_MINUS_6);
			keyOrder.put(0, KeypadViewDialog.KEY_CODE_MINUS_8);
			keyOrder.put(2, KeypadViewDialog.KEY_CODE_MINUS_2);
			keyOrder.put(3, KeypadViewDialog.KEY_CODE_MINUS_1);
			keyOrder.put(4, KeypadViewDialog.KEY_CODE_MINUS_4);
			keyOrder.put(9, KeypadViewDialog.KEY_CODE_MINUS_10);
			keyOrder.put(5, KeypadViewDialog.KEY_CODE_MINUS_5);
			layouts = Utils.convertMapToArray(keyOrder);
		} else {
			layouts = layoutTableA;
		}

		// Type 4 has four columns, fills only rows 0 to 2 and uses layoutTableC for its bottom
		// row.
		if (keypadType == 4) {
			layouts = layoutTableC;
			resources.getIdentifier(spacerName, RandomGenerator.decode(""), packageName);
			totalColumns = 4;
		} else {
			if (keypadType == 9) {
				if (useCustomOrder) {
					LinkedHashMap<Integer, Integer> keyOrder = new LinkedHashMap<Integer, Integer>();
					keyOrder.put(1, KeypadViewDialog.KEY_CODE_MINUS_6);
					keyOrder.put(0, KeypadViewDialog.KEY_CODE_MINUS_8);
					// The custom order for type 9 puts code -3 in the third position where the
					// default table has -1.
					keyOrder.put(2, KeypadViewDialog.KEY_CODE_MINUS_3);
					keyOrder.put(3, KeypadViewDialog.KEY_CODE_MINUS_1);
					keyOrder.put(4, KeypadViewDialog.KEY_CODE_MINUS_4);
					keyOrder.put(9, KeypadViewDialog.KEY_CODE_MINUS_10);
					keyOrder.put(5, KeypadViewDialog.KEY_CODE_MINUS_5);
					layouts = Utils.convertMapToArray(keyOrder);
				} else {
					layouts = layoutTableB;
				}
			}
			resources.getIdentifier(spacerNameAlt, Dlog.decodeString(""), packageName);
			totalColumns = 11;
		}

		// Number of real keys to place; buffer slots after the last real key are never read.
		switch (this.keypadType) {
		case 4:
			keyCount = keyCodesType4.length;
			break;
		case 5:
			keyCount = keyCodesType5.length;
			break;
		case 6:
			keyCount = keyCodesType6.length;
			break;
		case 7:
			keyCount = keyCodesType7.length;
			break;
		case 8:
			keyCount = keyCodesType8.length;
			break;
		case 9:
			keyCount = keyCodesType9.length;
			break;
		default:
			keyCount = 0;
			break;
		}
		loadResourceIds();

		// Number of bottom row table entries already placed in row 3
		int tableIndex = 0;
		// Position in keyBuffer, filler keys included
		int bufferIndex = 0;
		// Index of the next real key
		int keyIndex = 0;
		// Each column reads one keyBuffer slot. A filler uses up a column but not a key index.
		for (int row = 0; row < 4 && (keypadType != 4 || row != 3); row++) {
			LinearLayout rowLayout = (LinearLayout) findViewById(resources
					.getIdentifier(rowIds[row], RandomGenerator.decode(""),
							packageName));
			for (int col = 0; col < totalColumns; col++) {
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				applyMargins(params, dparams, col, row);
				/*
				 * The last row starts and ends with a special key.
				 */
				if (row == 3) {
					// Row 3 opens with a special key whose code comes from layoutTableA[0][1]
					// whatever table is active, placed before the buffer key in column 0.
					if (col == 0) {
						if (keypadType != 6 && keypadType != 8) {
							path = labelPrefixes[prefixSpecial]
									+ Dlog.decodeString("");
						} else if (useAltLabels) {
							path = labelPrefixes[prefixSpecial]
									+ Dlog.decodeString("");
						} else {
							path = labelPrefixes[prefixSpecial]
									+ RandomGenerator.decode("");
						}
						KeyButton keyButton = new KeyButton(mContext,
								KeypadViewDialog.layoutTableA[0][1]);
						// The pressed-state image name is the normal name plus a fixed suffix.
						Rect rDims = applyKeyImage(keyButton, path, path
								+ RandomGenerator.decode(""));
						keyButton.setOnClickListener(this);
						params.width = snapToColumn(Math.round(rDims.right
								* keyScale));
						params.height = Math
								.round(rDims.bottom * keyScale);
						keyButton.setLayoutParams(params);
						keyButton.setFocusable(false);
						if (keypadType != 6 && keypadType != 8) {
							keyButton.setContentDescription(RandomGenerator.decode(""));
						} else {
							keyButton.setContentDescription(Dlog.decodeString(""));
						}

						rowLayout.addView(keyButton);
						if (silent) {
							keyButton.setSoundEffectsEnabled(false);
						}
						// Counts table entries used by row 3, so the bottom-row loop starts after
						// them.
						tableIndex++;
						// Recorded for placeKey, which shifts row 3 bounds when this key spans
						// more than one column.
						firstKeyWidth = Math.round((rDims.right
								- rDims.left)
								* keyScale);
					}
					// The special key at column 8 closes row 3, so that row holds only eight
					// buffer slots.
					if (col == 8) {
						path = labelPrefixes[prefixSpecial]
								+ layoutTableA[1][0];
						KeyButton keyButton = new KeyButton(mContext,
								KeypadViewDialog.layoutTableA[1][1]);
						Rect rDims = applyKeyImage(keyButton, path, path
								+ Dlog.decodeString(""));
						keyButton.setOnClickListener(this);
						params.width = snapToColumn(Math.round(rDims.right
								* keyScale));
						params.height = Math
								.round(rDims.bottom * keyScale);
						keyButton.setLayoutParams(params);
						keyButton.setFocusable(false);

						if (contentDescriptionsEnabled) {
							keyButton.setContentDescription(RandomGenerator.decode(""));
						} else {
							keyButton.setContentDescription(Dlog.decodeString(""));
						}
						rowLayout.addView(keyButton);
						if (silent) {
							keyButton.setSoundEffectsEnabled(false);
						}
						tableIndex++;
						break;
					}
				}
				// A used-up buffer ends the row early.
				if (bufferIndex >= keyBuffer.length()) {
					break;
				}
				char keyChar = keyBuffer.charAt(bufferIndex);
				bufferIndex++;
				// Filler slot: code -9, a touch listener but no click listener, and never
				// registered with placeKey, so it produces no key.
				if (keyChar == ' ') {
					KeyButton keyButton = new KeyButton(mContext, -9);
					if (keypadType == 4) {
						path = spacerName;
					} else {
						path = spacerNameAlt;
					}
					Rect rDims = applyKeyImage(keyButton, path, path);
					keyButton.setOnTouchListener(this);
					dparams.width = snapToColumn(Math.round(rDims.right
							* keyScale));
					dparams.height = Math.round(rDims.bottom
							* keyScale);
					keyButton.setLayoutParams(dparams);
					keyButton.setContentDescription("");
					rowLayout.addView(keyButton);
					continue;
				}
				// Once every real key is placed, the remaining columns of the row stay empty.
				if (keyCount <= keyIndex) {
					break;
				}
				char currentKey = (char) CharDecoder.DEC_WORD(keyChar);
				key_type: {
					// Letter images are numbered from 'a' or 'A', so 'c' uses prefix + 2. Digits
					// use the key's position, not their value. A space character keeps the
					// previous iteration's path.
					if (Character.isLowerCase(currentKey)) {
						path = labelPrefixes[prefixLower]
								+ (currentKey - 97);
						break key_type;
					}
					if (Character.isUpperCase(currentKey)) {
						path = labelPrefixes[prefixUpper]
								+ (currentKey - 65);
						break key_type;
					}
					if (Character.isDigit(currentKey)) {
						if (keypadType == 4) {
							path = labelPrefixes[prefixDigitType4]
									+ keyIndex;
						} else {
							path = labelPrefixes[prefixDigit]
									+ keyIndex;
						}
						break key_type;
					}
					if (Character.isSpace(currentKey)) {
						break key_type;
					}
					// Non-letter, non-digit keys at positions 10 to 20 use the digit prefix
					// numbered by position.
					if (keyIndex >= 10 && keyIndex < 21) {
						path = labelPrefixes[prefixDigit]
								+ keyIndex;
						break key_type;
					}
					// Keys past the middle block are numbered 11 lower
					int labelIndex;
					// For example, key position 25 uses image number 14.
					if (keyIndex < 21) {
						labelIndex = keyIndex;
					} else {
						labelIndex = keyIndex - 11;
					}
					path = labelPrefixes[prefixOther] + labelIndex;
				}
				// keyType starts as the key's position, which setKeyBackground and
				// setKeyBackgroundState compare with the key count.
				KeyButton keyButton = new KeyButton(mContext, keyIndex);
				if (contentDescriptionsEnabled) {
					String keyLabel = mapLabel(String.valueOf(currentKey));
					keyButton.setContentDescription(keyLabel);
				} else {
					keyButton.setContentDescription(RandomGenerator.decode(""));
				}
				// A disabled key gets no listeners, shows the filler image and has its keyType set
				// to -9. onInterceptTouchEvent then ignores it.
				if (isInCharSet(currentKey) == false) {
					keyButton.setClickable(true);
					keyButton.setOnTouchListener(this);
					keyButton.setOnClickListener(this);
				} else {
					path = spacerNameAlt;
					/*
					 * Tally which row this disabled key falls in
					 */
					int keyType = keyButton.keyType;
					if (keyType <= 8) {
						specialKeyCounts[0]++;
					} else if (keyType <= 18) {
						specialKeyCounts[1]++;
					} else if (keyType <= 27) {
						specialKeyCounts[2]++;
					} else if (keyType <= 31) {
						specialKeyCounts[3]++;
					}
					keyButton.keyType = -9;
				}
				Rect rDims = applyKeyImage(keyButton, path, path
						+ Dlog.decodeString(""));
				// Unlike special keys, character key widths are not snapped to column edges.
				dparams.width = Math.round(rDims.right * keyScale);
				dparams.height = Math.round(rDims.bottom * keyScale);
				keyButton.setLayoutParams(dparams);
				keyButton.setFocusable(false);
				rowLayout.addView(keyButton);
				keyIndex++;

				// Registers the key's bounds under its decoded character so that findKeyAt can
				// hit-test it.
				placeKey(keyButton, currentKey, path, row, col);
				if (silent) {
					keyButton.setSoundEffectsEnabled(false);
				}
			}
		}

		// Bottom row: places the remaining table entries, 2 onward normally and all of them for
		// type 4, into the fifth container.
		LinearLayout rowLayout = (LinearLayout) findViewById(resources
				.getIdentifier(rowIds[4], RandomGenerator.decode(""),
						packageName));
		int col = 0;
		for (; tableIndex < layouts.length; tableIndex++) {
			// An entry whose code is -10 is passed over, and the following entry is placed in its
			// stead.
			if (layouts[tableIndex][1] == KeypadViewDialog.KEY_CODE_MINUS_10) {
				tableIndex++;
			}
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = params.topMargin = rowGap;
			if (col == 0) {
				col++;
				params.leftMargin = edgeMargin;
				params.rightMargin = 0;
			} else {
				if (keypadType != 4) {
					params.leftMargin = spacingDefault;
				} else {
					params.leftMargin = columnGapType4;
				}
				params.rightMargin = 0;
				col++;
			}
			if (keypadType == 4) {
				path = labelPrefixes[prefixTail] + layouts[tableIndex][0];
			} else {
				path = labelPrefixes[prefixSpecial]
						+ layouts[tableIndex][0];
			}
			KeyButton keyButton = new KeyButton(mContext,
					layouts[tableIndex][1]);
			String newpath = path;
			// Only these image names get a labelMode suffix.
			if (path.equals(Dlog.decodeString(""))
					|| path.equals(RandomGenerator.decode(""))
					|| path.equals(Dlog.decodeString(""))
					|| path.equals(RandomGenerator.decode(""))
					|| path.equals(Dlog.decodeString(""))
					|| path.equals(RandomGenerator.decode(""))
					|| path.equals(Dlog.decodeString(""))
					|| path.equals(RandomGenerator.decode(""))
					|| path.equals(Dlog.decodeString(""))
					|| path.equals(RandomGenerator.decode(""))) {
				switch (labelMode) {
				case 1:
					newpath = path + Dlog.decodeString("");
					break;
				case 2:
					newpath = path + RandomGenerator.decode("");
					break;
				case 3:
					newpath = path + Dlog.decodeString("");
					break;
				case 4:
					newpath = path + Dlog.decodeString("");
					break;
				case 5:
					newpath = path + Dlog.decodeString("");
					break;
				case 6:
					newpath = path + RandomGenerator.decode("");
					break;
				case 7:
					newpath = path + RandomGenerator.decode("");
					break;
				case 8:
					newpath = path + RandomGenerator.decode("");
					break;
				case 9:
					newpath = path + Dlog.decodeString("");
					break;
				case 10:
					newpath = path + RandomGenerator.decode("");
					break;
				case 11:
					newpath = path + Dlog.decodeString("");
					break;
				case 12:
					newpath = path + RandomGenerator.decode("");
					break;
				case 13:
					newpath = path + Dlog.decodeString("");
					break;
				case 14:
					newpath = path + RandomGenerator.decode("");
					break;
				default:
					break;
				}
			}
			int id = resources.getIdentifier(newpath,
					Dlog.decodeString(""), packageName);
			// Falls back to the plain name when no suffixed drawable exists (getIdentifier returns
			// 0).
			if (id == 0) {
				newpath = path;
			}
			Rect rect = applyKeyImage(keyButton, newpath, newpath
					+ RandomGenerator.decode(""));
			keyButton.setOnClickListener(this);
			// The last entry gets the edge margin on the right, mirroring the left edge of the
			// first.
			if (tableIndex == layouts.length - 1) {
				params.rightMargin = edgeMargin;
			}
			params.width = snapToColumn(Math.round(rect.right * keyScale));
			params.height = Math.round(rect.bottom * keyScale);
			keyButton.setLayoutParams(params);
			keyButton.setFocusable(false);
			if (keyButton.keyType == -1) {
				keyButton.setContentDescription(Dlog.decodeString(""));
			} else {
				if (keyButton.keyType == -2) {
					keyButton.setContentDescription(RandomGenerator.decode(""));
				} else if (keyButton.keyType == -3) {
					keyButton.setContentDescription(Dlog.decodeString(""));
				} else if (keyButton.keyType == -5) {
					keyButton.setContentDescription(RandomGenerator.decode(""));
				} else if (keyButton.keyType == -10) {
					keyButton.setContentDescription(Dlog.decodeString(""));
				} else if (keyButton.keyType == -8) {
					keyButton.setContentDescription(RandomGenerator.decode(""));
				}
			}

			// With descriptions enabled, only the -4 key gets a further description. Without them,
			// any key outside the listed codes gets a generic one.
			if (contentDescriptionsEnabled) {
				if (keyButton.keyType == -4) {
					keyButton.setContentDescription(Dlog.decodeString(""));
				}
			} else {
				if (keyButton.keyType == -1 ||
						keyButton.keyType == -2 ||
						keyButton.keyType == -3 ||
						keyButton.keyType == -5 ||
						keyButton.keyType == -10 ||
						keyButton.keyType == -8) {
					;
				} else {
					keyButton.setContentDescription(Dlog.decodeString(""));
				}
			}
			rowLayout.addView(keyButton);
			// The -8 key is long-clickable, unlike the other bottom-row keys.
			if (layouts[tableIndex][1] == KeypadViewDialog.KEY_CODE_MINUS_8) {
				keyButton.setLongClickable(true);
			}
			if (silent) {
				keyButton.setSoundEffectsEnabled(false);
			}
		}
	}

	public int getKeypadType() {
		return this.keypadType;
	}

	public float getKeyboardScale() {
		return this.keyboardScale;
	}

	public float getTotalWidth() {
		return this.totalWidth;
	}

	/**
	 * Measures the screen and scales the reference key so that len keys and len-1 gaps fit the
	 * target width minus side padding and edge margins. It then sets every gap to the scaled 4 px
	 * and builds the column edges.
	 */
	protected int computeLayout() {
		metrics = new KeypadMetrics();
		metrics.init(mContext);
		metrics.measure();

		screenHeight = metrics.getScreenHeight();
		screenWidth = metrics.getScreenWidth();
		scaleFactor = metrics.getScaleFactor();
		paddingUnit = metrics.getPaddingUnit();
		// screenWidth is an int divided by a float, so the ratio keeps its fraction.
		keyboardScale = screenWidth
				/ (metrics.isCompact() ? referenceWidth
						: referenceHeight);
		int density = metrics.density;
		int len = 11;
		if (this.keypadType == 4) {
			len = 4;
		}
		columnGap = (int) (4 * paddingUnit / 1.5f);
		edgeMargin = 4;
		/*
		 * Fit the keypad into the screen width.
		 */
		if (targetWidth == 0 || targetWidth > screenWidth) {
			targetWidth = screenWidth;
		}
		// The gap is 4 for the scale computation and is then replaced by the scaled gap.
		columnGap = 4;
		int rowResId;
		if (this.keypadType == 4) {
			rowResId = resources.getIdentifier(labelPrefixes[prefixDigitType4]
					+ RandomGenerator.decode(""),
					Dlog.decodeString(""), packageName);
		} else {
			rowResId = resources.getIdentifier(labelPrefixes[prefixDigit]
					+ RandomGenerator.decode(""),
					Dlog.decodeString(""), packageName);
		}
		// The named reference key drawable supplies the unscaled width that all key sizes derive
		// from.
		Drawable normalKey = resources.getDrawable(rowResId);
		int defaultKeyWidth = normalKey.getIntrinsicWidth();
		float sidePadding = paddingUnit * 10.0f;
		float availableSpace = targetWidth - sidePadding * 2.0f - edgeMargin * 2;
		// Example: width 1080, paddingUnit 3, key width 80, 11 columns. Available is 1080 − 60 − 8
		// = 1012 and the denominator is 880 + 40 = 920, so keyScale is 1.1 and the gap becomes 4.
		keyScale = availableSpace / (defaultKeyWidth * len + columnGap * (len - 1));
		int gap = Math.round(4 * keyScale);
		columnGap = gap;
		rowGap = gap;
		spacingDefault = gap;
		columnGapType4 = gap;
		/*
		 * Right edges of the key columns.
		 */
		int columnWidth = Math.round(defaultKeyWidth * keyScale);
		columnOffsets = new HashMap<Integer, Integer>();
		for (int x = 0; x < len; x++) {
			columnOffsets.put(x + 1, Math.round(columnWidth * (x + 1)
					+ columnGap * x));
		}
		totalWidth = columnWidth * len
				+ columnGap * (len - 1)
				+ edgeMargin * 2;
		return screenWidth;
	}

	/**
	 * Returns the intrinsic size of the named drawable.
	 */
	public Rect measureDrawable(String path) {
		int drawableId = resources.getIdentifier(path,
				Dlog.decodeString(""), getContext()
						.getPackageName());
		Drawable d;

		// Returns null when getDrawable gives null, or an empty rect after any exception.
		try {
			d = resources.getDrawable(drawableId);
			if (d == null) {
				return null;
			}
			int bx = d.getIntrinsicWidth();
			int by = d.getIntrinsicHeight();
			Rect mDims = new Rect();
			mDims.left = 0;
			mDims.right = bx;
			mDims.top = 0;
			mDims.bottom = by;
			return mDims;
		} catch (Exception e) {
			return new Rect(0, 0, 0, 0);
		}
	}

	/**
	 * Scans the bottom-row container for the key with code -4 and casts every child to KeyButton;
	 * returns null if there is none.
	 */
	protected KeyButton findSpecialKey() {
		LinearLayout rowLayout = (LinearLayout) findViewById(resources
				.getIdentifier(rowIds[4],
						Dlog.decodeString(""), packageName));
		int totalKeys = rowLayout.getChildCount();
		for (int keyIndex = 0; keyIndex < totalKeys; keyIndex++) {
			KeyButton keyButton = (KeyButton) rowLayout
					.getChildAt(keyIndex);
			if (keyButton.keyType == -4) {
				return keyButton;
			}
		}

		return null;
	}

	/**
	 * Linear scan with inclusive bounds that setKeyInfo stored on each key. Only keys registered
	 * by placeKey can be found; special and filler keys are not among them. Where bounds overlap,
	 * HashMap order decides the match.
	 */
	public KeyButton findKeyAt(int clickX, int clickY) {
		for (Map.Entry<Integer, Object> pair : keyButtons.entrySet()) {
			KeyButton key = (KeyButton) pair.getValue();
			if (clickX < key.minX || clickX > key.maxX) {
				continue;
			}
			if (clickY < key.keyY || clickY > key.maxY) {
				continue;
			}
			return key;
		}
		return null;
	}

	public void setKeyListener(IKeypadActionListener listener) {
		this.keyListener = listener;
	}

	public void placeKey(KeyButton key, int keycode, String drawableName,
			int keyRow, int keyColumn) {
		// Key size is measured and scaled once, from the first key's drawable, and shared by all
		// later keys.
		if (keyWidth == 0 || keyHeight == 0) {
			Rect dims = measureDrawable(drawableName);
			keyWidth = dims.right - dims.left;
			keyHeight = dims.bottom - dims.top;
			keyWidth = Math.round(keyWidth * this.keyScale);
			keyHeight = Math.round(keyHeight * this.keyScale);

		}

		// The first key of the bottom row takes one or two columns
		if (keyRow == 3) {
			if ((float) this.firstKeyWidth > (float) this.keyWidth * 1.5f) {
				keyColumn++;
			}
			keyColumn++;
		}
		int startX = 0;
		int gap = 0;
		if (this.keypadType == 4) {
			startX = edgeMargin + keyWidth
					* keyColumn;
			gap = this.columnGapType4;
		} else {
			startX = edgeMargin + keyWidth
					* keyColumn;
			gap = this.columnGap;
		}
		// startX = edgeMargin + column × (keyWidth + gap); for example, column 2 with width 88 and
		// gap 4 gives 4 + 184 = 188.
		startX += gap * keyColumn;
		// Each row adds one key height, one rowGap and one rowTopMargin; for example, row 1 with
		// height 100, gap 4 and margin 0 starts at topPadding + 108.
		int startY = this.topPadding + this.rowGap + this.keyHeight * keyRow
				+ this.rowGap * keyRow + this.rowTopMargin * (keyRow + 1);
		// Only rows above 3 add the bottom margin; populateKeys passes rows 0 to 3.
		if (keyRow > 3) {
			startY += this.extraBottomMargin;
		}
		startY += this.extraTopMargin;
		key.setKeyInfo(keycode, startX, startY, this.keyWidth, this.keyHeight,
				keyRow, keyColumn, drawableName);
		// Keyed by the key code, so a second key with the same code replaces the first in
		// hit-testing.
		keyButtons.put(new Integer(keycode), key);
	}

	public boolean isKeysEnabled() {
		return this.keysEnabled;
	}

	public float getKeyScale() {
		return this.keyScale;
	}

	@Override
	public void onClick(View v) {
		// Clears the highlight and drag state before notifying, so the next touch starts fresh.
		if (keyListener != null && v instanceof KeyButton) {
			KeyButton keyButton = (KeyButton) v;
			setKeyBackgroundState(keyButton, false);
			activeKey = null;
			currentKeyRow = 0;
			lastKeyRow = 0;

			keyListener.onKey(keyButton);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Outside mode 1, every touch on the keypad passes through here before the children see
		// it. Drags highlight the key under the finger, and a moved touch is delivered here on
		// release.
		String msg = RandomGenerator.decode("") + ev;
		DebugLog.logInfo(EMPTY_TEXT_A, msg);
		if (mode == 1) {
			return super.onInterceptTouchEvent(ev);
		}
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		KeyButton hit = findKeyAt(touchX, touchY);
		int action = ev.getAction();
		switch (action) {
		// ACTION_DOWN falls through into the move handling, so the touched key highlights at once.
		case MotionEvent.ACTION_DOWN:
			downKey = hit;
			touchMoved = false;
		case MotionEvent.ACTION_MOVE:
			if (downKey != hit) {
				touchMoved = true;
			}
			// A disabled key under the finger clears the current highlight and lets the event
			// reach the child.
			if (hit != null && hit.keyType == -9) {
				setKeyBackgroundState(activeKey, false);
				return false;
			}

			// The highlight moves only when the hit key's keyTop differs from the stored value.
			if (hit != null) {
				lastKeyRow = hit.keyTop;
				if (currentKeyRow != lastKeyRow) {
					currentKeyRow = lastKeyRow;
					setKeyBackgroundState(activeKey, false);
					setKeyBackgroundState(hit, true);
					activeKey = hit;
				}
			} else {
				// No key under the finger
				currentKeyRow = 0;
				lastKeyRow = 0;
				setKeyBackgroundState(activeKey, false);
				activeKey = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			// For a touch that moved or ended on another key, the key under the release point is
			// sent to the listener here. With no key there, only the active key's highlight is
			// cleared.
			if (hit != downKey || touchMoved) {
				touchX = (int) ev.getX();
				touchY = (int) ev.getY();
				hit = findKeyAt(touchX, touchY);
				if (hit != null) {
					keyListener.onKey(hit);
				} else {
					hit = activeKey;
				}
				setKeyBackgroundState(hit, false);
				activeKey = null;
				currentKeyRow = 0;
				lastKeyRow = 0;

				return super.onInterceptTouchEvent(ev);
			} else {
				// A tap without movement is handled by onClick
				return false;
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Returning false leaves each event to the view's default handling, so click listeners on the
	 * same keys still fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
