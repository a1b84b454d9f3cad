/*
 * Builds and runs an on-screen secure keypad whose key order comes from a text holding one
 * character per key. Blank characters in that text mark dummy keys, placed at random or at
 * positions saved through Utils and replayed on the next build. The constructor copies options
 * from TransKeyViewData and calls initKeypad, which fills keyTextBuffer from the type's key table,
 * inserts dummies through initReArrange, inflates the root, measures the screen with DeviceInfo,
 * runs calculateKeySize and then createKeyboardLayout, which turns the text into KeyItem views in
 * rows 0 to 3 plus a bottom function row. onInterceptTouchEvent hit-tests the boxes KeyInfoAddList
 * stored in keyViewsByCode and reports keys and popups to IKeypadActionListener, while onClick
 * handles ordinary clicks. reArrangeKey later moves the dummies within the same 43 slots and keeps
 * keyButtons, keyChars and keyDescriptions aligned.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.option.ITransKeyOption;
import com.quarira.transkey.pattern.zhanghai.StringDecoder;
import com.quarira.transkey.util.Dlog;
import com.quarira.transkey.util.RandomUtil;
import com.quarira.transkey.util.TransKeyLog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class KeyPadView extends RelativeLayout
      implements View.OnClickListener, View.OnTouchListener, ITransKeyOption {

   /**
    * Function keys carry negative codes so they never collide with character keys, whose codes are
    * their zero-based ordinal in the key table; setKeyImage relies on this by treating keyCode >=
    * 0 as a character key. The dummy code -9 is also written as a literal in collectDummyIndexes,
    * createKeyboardLayout and onInterceptTouchEvent, so changing KEY_CODE_DUMMY alone does not
    * move those checks.
    */
   public static final int KEY_CODE_LAYOUT_CHANGE = -1;
   public static final int KEY_CODE_SYMBOL_CHANGE = -2;
   public static final int KEY_CODE_SYMBOL_CHANGE_ALPHA = -3;
   public static final int KEY_CODE_SPACE = -4;
   public static final int KEY_CODE_ENTER = -5;
   public static final int KEY_CODE_SHIFT = -6;
   public static final int KEY_CODE_SHIFT_ON = -7;
   public static final int KEY_CODE_DELETE = -8;
   public static final int KEY_CODE_DUMMY = -9;
   public static final int KEY_CODE_CLOSE_2COLUM = -10;

   /**
    * Because this is constant true, the AssertionError branch for a null image name in
    * createKeyboardLayout is never taken.
    */
   private static final boolean assertionsOff = true;
   /**
    * Three-valued switch read by isSupportedDevice, SetCompleteButton, calculateKeySize and the
    * bottom-row builder. A value of 0 refuses tab type 3 and the 1024x600, 600x1024, 800x600 and
    * 600x800 screens. A value of 1 refuses tab type 3 but allows those screens, and on device type
    * 8 it fixes the reference width and drops the close key. The default 2 refuses nothing.
    */
   protected static int galaxyTabSupport = 2;
   // licence state of the dialog keypad: 2 once a licence has been verified; nothing sets it without one
   static int keypadStatus;
   // resource names of the five key rows
   static final String[] layoutIdNames = {
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) "")
   };
   /**
    * Image name used for blank dummy keys on the numeric pad, with a running counter appended when
    * numberedDummyImages is set.
    */
   static String numpadSpacePrefix = "";
   /**
    * Image name for blank dummy keys on the other pads; setKeyImage compares names with it to send
    * dummies down the plain background path, and symbol dummies on type 9 also take this name.
    */
   static String spaceKeyPrefix = "";

   // indexes into the image name prefix arrays
   static int LOWER_INDEX = 0;
   static int UPPER_INDEX = 1;
   static int DIGIT_INDEX = 2;
   static int SYMBOL_INDEX = 3;
   static int NUMPAD_DIGIT_INDEX = 4;
   /**
    * The SHIFT_INDEX prefix also names every bottom-row function image, with the layout's image
    * index appended; DELETE_INDEX does the same for the numeric pad's bottom row.
    */
   static int SHIFT_INDEX = 5;
   static int DELETE_INDEX = 6;
   /**
    * Seven name prefixes in the slot order fixed by the *_INDEX fields. createKeyboardLayout
    * appends a letter offset, digit or key ordinal to the chosen prefix to get a drawable name.
    * calculateKeySize sizes every key from one digit image built from the digit or numeric-pad
    * prefix.
    */
   static String[] keyboardImageNames = {
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode("")
   };

   static String[] altImageNames = {
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) "")
   };

   static String[] iconNames = {
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode(""),
         StringDecoder.decode((Object) ""),
         RecycleUtils.decode("")
   };
   static String backgroundName = "";

   /**
    * Key tables per pad type. initKeypad appends each entry, cast to char, to keyTextBuffer.
    * getKeyCodeCount returns the table length, which caps how many non-blank character keys
    * createKeyboardLayout builds.
    */
   private static final int[] numpadKeyCodes = {};
   private static int[] keyCodesType5 = {};
   private static int[] keyCodesType6 = {};
   private static int[] keyCodesType7 = {};
   private static int[] keyCodesType8 = {};
   private static final int[] keyCodesType9 = {};

   /**
    * The lengths are read once, when the class initializes, so a later reassignment of the
    * non-final type 5 to 8 tables is not reflected here.
    */
   static int[] keyCodeCounts = {
         keyCodesType5.length,
         keyCodesType6.length,
         keyCodesType7.length,
         keyCodesType8.length,
         keyCodesType9.length
   };

   // bottom row: {image index, key code}
   protected static final int[][] defaultLayout = {
         {1, KEY_CODE_SHIFT},
         {0, KEY_CODE_DELETE},
         {3, KEY_CODE_LAYOUT_CHANGE},
         {2, KEY_CODE_SYMBOL_CHANGE},
         {4, KEY_CODE_SPACE},
         {9, KEY_CODE_CLOSE_2COLUM},
         {5, KEY_CODE_ENTER}
   };

   /**
    * Further bottom-row tables, chosen in createKeyboardLayout by pad type, secureMode and
    * numpadAltLayout. They use the same {image index, key code} pairs as defaultLayout and are
    * read from the current bottomIndex to the end, so the numeric pad, which has no row 3, reads
    * its table from entry 0.
    */
   protected static final int[][] symbolLayout = {};
   protected static final int[][] numpadLayout = {};
   protected static final int[][] numpadRandomLayout = {};
   protected static final int[][] secureLayout = {};
   protected static final int[][] symbolSecureLayout = {};
   protected static final int[][] numpadSecureLayout = {};

   /**
    * Set in initKeypad from getResources(); every drawable and layout lookup goes through
    * getIdentifier with packageName, and a missing name yields id 0.
    */
   Resources resources;
   /**
    * Background ids filled by loadKeyBackgroundIds at the start of each createKeyboardLayout.
    * setKeyImage puts numberKeyBgId behind character keys with a code below 10 (except on type 9),
    * letterKeyBgId behind the other character keys, and numpadKeyBgId behind numeric-pad keys.
    */
   protected int numberKeyBgId;
   /**
    * The last key with code -5 passed through applyFunctionKeyDescription; setEnterKeyHidden acts
    * on it and does nothing while it is null.
    */
   protected KeyItem enterKeyView;
   /**
    * Maps a column count n, from 1 to the column total, to the rounded pixel width of n keys plus
    * n - 1 gaps; calculateKeySize fills it and snapToColumn rounds key widths to these boundaries.
    */
   protected Map<Integer, Integer> columnOffsets;
   String packageName;
   /**
    * Receives onKey for chosen keys and onDrawPopup for press feedback; onInterceptTouchEvent
    * calls it on touches without a null check, so it has to be set before the keypad receives
    * touches.
    */
   IKeypadActionListener keyListener;
   protected int altNumpadKeyBgId;
   protected View dividerView;
   protected DeviceInfo deviceInfo;
   protected int letterKeyBgId;
   /**
    * Full-screen RelativeLayout placed in the activity's content view; initKeypad looks for an
    * existing one by its tag before creating one, so several keypads in one activity share it.
    */
   protected RelativeLayout overlayLayout;
   /**
    * Key under the finger at ACTION_DOWN. onInterceptTouchEvent compares later events against it,
    * and onClick reports it when the click comes from the first row layout rather than from a key.
    */
   protected KeyItem popOverKey;
   protected int numpadKeyBgId;
   protected ViewGroup contentRoot;
   protected int altKeyBgId;
   LayoutInflater layoutInflater;
   /**
    * Inflated keypad layout; the five row LinearLayouts and the optional divider are looked up by
    * id inside this view after the root has been added.
    */
   View keyboardRootView;
   /**
    * Selects the key table and layout: 4 is the numeric pad, and 5 to 8 share the letter handling,
    * with 6 and 8 also using the caps-lock shift image. 9 is the symbol pad, and types 2, 3 and 9
    * share the symbol dummy cache.
    */
   public int keyPadType;
   protected final String logTag = getClass().getSimpleName();
   private final int overlayTagKey = 2103231224;
   /**
    * Key views in creation order, indexed by buttonIndex. Given a full key text, slots 0 to 32 are
    * rows 0 to 2, slot 33 is shift, slots 34 to 41 are the row-3 characters, slot 42 is delete,
    * and the bottom row follows. reArrangeKey permutes only slots 0 to 42. Slots that already hold
    * a view keep it across rebuilds.
    */
   protected KeyItem[] keyButtons = new KeyItem[100];
   /**
    * Snapshot of keyButtons taken by reArrangeKey so it can read the old slots while overwriting
    * keyButtons.
    */
   protected KeyItem[] keyViewsCopy = new KeyItem[100];
   /**
    * Rows 0 to 3 hold character keys, with shift and delete also in row 3; row 4 holds the
    * function keys.
    */
   protected LinearLayout[] rowLayouts = new LinearLayout[5];
   /**
    * Indexed by charIndex: the label character of each non-blank key, in build order. reArrangeKey
    * replays this array and keyDescriptions in that order, so both must stay aligned with the key
    * order that skips dummies.
    */
   protected char[] keyChars = new char[50];
   /**
    * Holds the image name chosen for each character key, in the same order as keyChars;
    * reArrangeKey passes it back to KeyInfoAddList.
    */
   protected String[] keyDescriptions = new String[50];
   /**
    * Slot indexes (0 to 42) chosen for the dummies by reArrangeKey; they are sorted before use and
    * saved to the dummy cache afterwards.
    */
   protected ArrayList<Integer> newDummyPositions = new ArrayList<>();
   /**
    * Slot indexes where the dummies sat before reArrangeKey, collected in ascending order by
    * collectDummyIndexes.
    */
   protected ArrayList<Integer> dummyPositions = new ArrayList<>();
   /**
    * Hit-test map filled by KeyInfoAddList and keyed by the key's label character, not its
    * keyCode. A second key with the same label replaces the first. Blank dummies are never
    * entered, so touches on them resolve to null.
    */
   protected Map<Integer, Object> keyViewsByCode = new HashMap<>();
   /**
    * Set once the key under the finger differs from popOverKey during a gesture; on ACTION_UP it
    * makes the intercept path report the key.
    */
   private boolean movedToOtherKey = false;
   /**
    * Next free slot in keyButtons; initKeypad resets it to 0, and createKeyboardLayout advances it
    * for every key it builds, dummies included.
    */
   protected int buttonIndex = 0;
   /**
    * Next free slot in keyChars and keyDescriptions; only character keys advance it.
    */
   protected int charIndex = 0;
   /**
    * Scaled width of the key sized just before the shift key in row 3; KeyInfoAddList moves row-3
    * keys one extra column when this exceeds one and a half times their own width.
    */
   protected int keyWidthPx = 0;
   /**
    * Raw screen coordinates of the latest intercepted event, matched against getLocationOnScreen
    * in GetCurrentKeyInfo.
    */
   protected int touchX = 0;
   protected int touchY = 0;
   /**
    * keyIndex of the key whose popup was drawn last. onDrawPopup is sent again only when the index
    * changes, and both fields drop to 0 once a key has been reported.
    */
   protected int currentPopupKey = 0;
   protected int currentPopupIndex = 0;
   /**
    * Consumed by initReArrange: when true, the saved dummy positions are ignored and new ones
    * drawn. It is then cleared, so it affects only the first build.
    */
   boolean hideDummy = false;
   /**
    * Close-key switches for the numeric pad and for the other pads; createKeyboardLayout drops the
    * -10 entry from the bottom row when the switch for the current type is false.
    */
   boolean numpadCloseKeyEnabled = false;
   boolean closeKeyEnabled = true;
   /**
    * Set when onInterceptTouchEvent has already reported a key at ACTION_UP, so onClick ignores
    * the click that follows in the same gesture; cleared on the next ACTION_DOWN.
    */
   private boolean touchHandled = false;
   /**
    * Height stretch factors for letter and numeric-pad images. setKeyImage stretches the bitmap
    * height by them and KeyInfoAddList multiplies the key height by them; 0 means no stretch. On
    * devices that are not wide, initKeypad replaces them with the base scales, or with 1 when a
    * base is 0.
    */
   protected float defaultScale = 1.0F;
   protected float numpadScale = 1.0F;
   protected float defaultBaseScale = 1.0F;
   protected float numpadBaseScale = 1.0F;
   /**
    * Multipliers applied to the base key gap in calculateKeySize: numpadRawScale for the numeric
    * pad, keyRawScale otherwise.
    */
   private float keyRawScale = 1.0F;
   private float numpadRawScale = 1.0F;
   /**
    * When set, each dummy image name gets a separator and the running dummyImageCounter, which
    * createKeyboardLayout resets to 0, so each dummy can show a different image.
    */
   protected boolean numberedDummyImages = false;
   /**
    * When set, move events are left to the default handling, and the key reported on lift is the
    * one pressed at ACTION_DOWN.
    */
   protected boolean ignoreTouchMove = false;
   protected int dummyImageCounter = 0;
   /**
    * Bottom margin of row 3 in landscape, and an extra y offset for rows past 3. The constructor
    * stores the configured margin minus 5 and clamps the result to -5 to 50.
    */
   private int lastRowMargin = 0;
   /**
    * Extra landscape gap added above every row, both in the view margins and in the positions
    * KeyInfoAddList records.
    */
   private int landscapeRowGap = 0;
   /**
    * Added to row 0's top margin and to every recorded key y position.
    */
   private int keyboardTopPadding = 0;
   /**
    * Turns on spoken key descriptions: character keys get getKeyDescription text, and clicks send
    * an accessibility announcement.
    */
   protected boolean descriptionsOn = false;
   boolean skipSymbolPressedImage = false;
   boolean soundDisabled = false;
   /**
    * A value of 1 leaves intercepted touches to the default handling after the hit-test; any other
    * value turns on the press and lift handling in onInterceptTouchEvent.
    */
   int touchMode = 0;
   /**
    * One character per character-key slot of rows 0 to 3, in reading order; a blank marks a dummy
    * key. initKeypad builds it and createKeyboardLayout reads it.
    */
   protected StringBuffer keyTextBuffer = new StringBuffer();
   int screenWidth = 0;
   int screenHeight = 0;
   /**
    * Screen metrics from DeviceInfo, refreshed in initKeypad; the resolution checks compare
    * screenWidth and screenHeight with fixed tablet sizes.
    */
   float deviceDensity = 0.0F;
   float deviceScale = 1.0F;
   int keyOriginY = 0;
   /**
    * Gaps set by calculateKeySize, all to the same value: keyGapX between character keys, keyGapY
    * between rows, numpadKeyGap on the numeric pad and functionKeyGap between bottom-row keys.
    */
   int keyGapY = 0;
   /**
    * Left inset of every row in pixels. calculateKeySize sets it from the alignment,
    * KeyInfoAddList overwrites it per key in layoutMode 2, and initKeypad applies it as row
    * padding once the layout is built.
    */
   int leftPadding = 0;
   int keyGapX = 0;
   int numpadKeyGap = 0;
   int functionKeyGap = 0;
   /**
    * Configured left padding plus 2, or 0 when none was configured; calculateKeySize multiplies it
    * by deviceScale, and a negative value is first replaced by 4.
    */
   int baseLeftPadding = 0;
   /**
    * A value greater than 0 turns a bottom-row image index of 11 into 12.
    */
   int layoutVariant = 0;
   boolean initOption = false;
   boolean shiftAltImage = false;
   /**
    * Selects the secure bottom-row tables, adds secure suffixes to some function images, and
    * leaves enter, close and delete out of row 4.
    */
   boolean secureMode = false;
   /**
    * Selects the suffix applyLocaleSuffix appends (1 to 14) and, as 0 or any other value, the
    * uppercase prefix in getKeyDescription.
    */
   int localeIndex = 0;
   /**
    * Turns off popups on press and the pressed-state images of function keys.
    */
   boolean noPressEffect = false;
   /**
    * Characters that become dummy keys on the symbol pad; its length also keys the symbol dummy
    * cache.
    */
   private String symbolSet = "";
   // dummy symbol keys counted per row
   protected int[] keyTypeCounts = new int[4];
   /**
    * Chooses the description of the shift key on types 6 and 8.
    */
   protected boolean capsLockState = false;
   /**
    * On the numeric pad, shuffles which digit image and code each position gets.
    */
   protected boolean randomizeKeys = false;
   /**
    * Outside secure mode, the numeric pad's bottom row uses numpadRandomLayout instead of
    * numpadLayout.
    */
   protected boolean numpadAltLayout = false;
   /**
    * Extra y offset for keys in layoutMode 2.
    */
   protected int topInset = 0;
   /**
    * -999999999 means unset; initKeypad then uses the backgroundName drawable instead of a color.
    */
   protected int backgroundColor = -999999999;
   /**
    * Builds the bottom row from a map that lists the symbol key before the layout-change key.
    */
   protected boolean swapLayoutKeys = false;
   protected boolean swapShift = false;
   protected boolean compactLayoutAllowed = false;
   protected boolean closeKeyVisible = true;
   /**
    * Allows landscape image variants; useLandscapeImages also needs landscape orientation and an
    * aspect ratio of at most 1.3.
    */
   protected boolean landscapeImages = false;
   /**
    * Screen height divided by width, rounded to one decimal. A 1080x1920 portrait screen gives 1.8
    * and the same screen in landscape gives 0.6. A value of 1.3 or less turns on the compact and
    * landscape-image handling.
    */
   private double aspectRatio = 0.0;
   /**
    * Adds a further suffix to bottom-row images whose name has a certain ending.
    */
   public boolean useCustomDummyComplete = false;
   protected boolean skipDrawOnRefresh = false;
   private final int columnCount = 11;
   private final int numpadColumnCount = 4;
   private final int smallGap = 3;
   private final int defaultGap = 4;
   private final int numpadWideGap = 7;
   private final int numpadGap = 4;
   private final int tabletNumpadGap = 4;
   private final int tabletKeyGap = 12;
   private final int tabletGap = 4;
   private final int wideKeyGap = 3;
   private final int keyGap = 4;
   /**
    * Ratio of the available width to the natural width of one row of digit images plus gaps; set
    * by calculateKeySize and used to scale every key's width, height and margins.
    */
   protected float scaleRate = 0.0F;
   protected TransKeyViewData viewData;
   Context context;
   /**
    * Chooses the alternate description for the enter key and an extra suffix for one bottom-row
    * image.
    */
   private boolean altEnterKey;

   public KeyPadView(Context aContext, TransKeyViewData viewData, boolean hideDummyValue,
                     StringBuffer keyboardBuffer) {
      super(aContext);
      this.viewData = viewData;
      context = aContext;
      secureMode = viewData.secureMode;
      int margin = viewData.lastRowMargin;
      // A configured margin of 0 stays 0 instead of becoming -5. Otherwise 5 is taken off, and the
      // clamp below keeps the result in -5 to 50, so 60 becomes 50.
      if (margin != 0) {
         lastRowMargin = margin - 5;
      }
      skipSymbolPressedImage = viewData.skipSymbolPressedImage;
      landscapeRowGap = viewData.landscapeRowGap;
      keyboardTopPadding = viewData.keyboardTopPadding;
      int padding = viewData.leftPadding;
      // Only a configured padding gets the extra 2 pixels; with none, baseLeftPadding stays 0.
      if (padding != 0) {
         padding += 2;
         baseLeftPadding = padding;
      }
      descriptionsOn = viewData.descriptionsOn;
      localeIndex = viewData.localeIndex;
      shiftAltImage = viewData.shiftAltImage;
      hideDummy = hideDummyValue;
      // closeKeyVisible follows the numeric-pad close flag, not closeKeyEnabled.
      boolean closeEnabled = numpadCloseKeyEnabled = viewData.numpadCloseKeyEnabled;
      closeKeyEnabled = viewData.closeKeyEnabled;
      noPressEffect = viewData.noPressEffect;
      numberedDummyImages = viewData.numberedDummyImages;
      symbolSet = viewData.symbolSet;
      ignoreTouchMove = viewData.ignoreTouchMove;
      defaultScale = viewData.defaultScale;
      numpadScale = viewData.numpadScale;
      defaultBaseScale = viewData.defaultBaseScale;
      numpadBaseScale = viewData.numpadBaseScale;
      altEnterKey = viewData.altEnterKey;
      keyRawScale = viewData.keyRawScale;
      numpadRawScale = viewData.numpadRawScale;
      capsLockState = viewData.capsLockState;
      randomizeKeys = viewData.randomizeKeys;
      numpadAltLayout = viewData.numpadAltLayout;
      backgroundColor = viewData.backgroundColor;
      swapLayoutKeys = viewData.swapLayoutKeys;
      swapShift = viewData.swapShift;
      compactLayoutAllowed = viewData.compactLayoutAllowed;
      closeKeyVisible = closeEnabled;
      landscapeImages = viewData.landscapeImages;
      skipDrawOnRefresh = viewData.skipDrawOnRefresh;
      useCustomDummyComplete = viewData.useCustomDummyComplete;
      int rowMargin = lastRowMargin;
      if (rowMargin > 50) {
         lastRowMargin = 50;
      } else if (rowMargin < -5) {
         lastRowMargin = -5;
      }
      // Must come last: initKeypad builds the whole keypad and reads every option copied above.
      initKeypad(viewData.keyPadType, keyboardBuffer, viewData.layoutVariant, viewData.initOption,
            viewData.soundDisabled, viewData.touchMode);
   }

   /**
    * Collects, in ascending order, the indexes of slots 0 to 42 whose key has the dummy code; each
    * of those slots must hold a view, as it does after a full createKeyboardLayout.
    */
   private void collectDummyIndexes(ArrayList<Integer> list) {
      for (int i = 0; i < 43; i++) {
         if (keyButtons[i].keyCode == -9) {
            list.add(Integer.valueOf(i));
         }
      }
   }

   /**
    * Rejects tab type 3 when galaxyTabSupport is 0 or 1, and the four fixed tablet resolutions
    * when it is 0; every other case passes. When this fails, createKeyboardLayout shows a toast
    * and builds nothing.
    */
   private boolean isSupportedDevice() {
      if (deviceInfo.tabType == 3) {
         int support = KeyPadView.galaxyTabSupport;
         if (support == 0 || support == 1) {
            return false;
         }
      }
      int width = screenWidth;
      if (width == 1024 && screenHeight == 600 || width == 600 && screenHeight == 1024 || width == 800 && screenHeight == 600
            || width == 600 && screenHeight == 800) {
         return KeyPadView.galaxyTabSupport != 0;
      }
      return true;
   }

   public static int getGalaxyTabSupport() {
      return galaxyTabSupport;
   }

   /**
    * Draws an anti-aliased filled round rectangle on a transparent ARGB_8888 bitmap, then draws
    * the source with SRC_IN. Source pixels survive only where the rectangle is opaque, which
    * leaves the corners transparent; the paint color matters only through its alpha.
    */
   public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, width, height);
      RectF rectF = new RectF(rect);
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(-12434878);
      canvas.drawRoundRect(rectF, radius, radius, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);
      return output;
   }

   /**
    * Uses a fixed 12-pixel corner radius; the decoded source is recycled only after the rounded
    * copy has been drawn into its own bitmap.
    */
   public static Drawable getRoundedDrawable(Resources resources, int resId) {
      Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
      Bitmap roundedCornerBitmap = getRoundedCornerBitmap(bitmap, 12.0F);
      BitmapDrawable drawable = new BitmapDrawable(resources, roundedCornerBitmap);
      bitmap.recycle();
      return drawable;
   }

   public static String getVersion() {
      return "";
   }

   /**
    * Keeps the width and multiplies the height, rounding: a 90x120 bitmap at 1.25 becomes 90x150.
    * The drawable must be a BitmapDrawable; otherwise the cast fails, and setKeyImage's catch
    * returns an empty rectangle.
    */
   private Drawable scaleDrawableHeight(Drawable drawable, float scale) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), Math.round(bitmap.getHeight() * scale), false);
      return new BitmapDrawable(resources, scaled);
   }

   // Inserts blank dummy keys at random positions of the key text.
   private void insertRandomDummies() {
      // layoutMode 2 gets no dummies at all. The target, used only by the default branch, is the
      // current length plus 2 for the numeric pad, or plus 5 for other pads.
      if (viewData.layoutMode == 2) {
         return;
      }
      TransKeyLog.d(logTag, RecycleUtils.decode(""));
      int length = keyTextBuffer.length();
      int target = (this.keyPadType == 4 ? 2 : 5) + length;
      ArrayList<Integer> list = new ArrayList<>();
      try {
         // If the named SecureRandom algorithm is unavailable, the catch leaves the text without
         // dummies, and the still empty list goes to the cache below, so the next build finds
         // nothing saved and draws again.
         Random random = SecureRandom.getInstance(StringDecoder.decode((Object) ""));
         switch (this.keyPadType) {
            // Letter pads get five dummies: one each in rows 0, 1 and 3 and two in row 2. Each
            // offset is drawn within its row and inserted from the row start (0, 11, 22 or 33),
            // after the earlier insertions. The list records the offsets, not absolute indexes,
            // which is what insertSavedDummies expects. For example, offsets 3 and then 5 put
            // blanks at 3 and 16.
            case 5:
            case 6:
            case 7:
            case 8:
               {
                  int pos0 = random.nextInt(11);
                  keyTextBuffer.insert(pos0, ' ');
                  list.add(Integer.valueOf(pos0));
                  int pos1 = random.nextInt(11);
                  keyTextBuffer.insert(pos1 + 11, ' ');
                  list.add(Integer.valueOf(pos1));
                  int pos2 = random.nextInt(10);
                  keyTextBuffer.insert(pos2 + 22, ' ');
                  list.add(Integer.valueOf(pos2));
                  int pos3 = random.nextInt(11);
                  keyTextBuffer.insert(pos3 + 22, ' ');
                  list.add(Integer.valueOf(pos3));
                  int pos4 = random.nextInt(8);
                  keyTextBuffer.insert(pos4 + 33, ' ');
                  list.add(Integer.valueOf(pos4));
                  break;
               }
            // The symbol pad puts two dummies in row 0, one in row 1 and two in row 2. The first
            // two are recorded as offsets and the rest as absolute indexes, and extra text is then
            // appended to the buffer.
            case 9:
               {
                  int pos0 = random.nextInt(10);
                  keyTextBuffer.insert(pos0, ' ');
                  list.add(Integer.valueOf(pos0));
                  int pos1 = random.nextInt(10);
                  keyTextBuffer.insert(pos1, ' ');
                  list.add(Integer.valueOf(pos1));
                  int pos2 = random.nextInt(10);
                  keyTextBuffer.insert(pos2 + 11, ' ');
                  list.add(Integer.valueOf(pos2 + 11));
                  int pos3 = random.nextInt(10);
                  keyTextBuffer.insert(pos3 + 22, ' ');
                  list.add(Integer.valueOf(pos3 + 22));
                  int pos4 = random.nextInt(8);
                  keyTextBuffer.insert(pos4 + 22, ' ');
                  list.add(Integer.valueOf(pos4 + 22));
                  keyTextBuffer.append(RecycleUtils.decode(""));
                  break;
               }
            default:
               // Other pads draw a position in [0, length] each round. Every insert grows the text
               // by one, so the loop adds target minus the original length dummies. A 10-key
               // numeric pad gets 2: the first at 0 to 10, the second at 0 to 11. They are
               // recorded as absolute indexes in insertion order, so a replay rebuilds the same
               // text.
               while (length < target) {
                  TransKeyLog.d(logTag,
                        new StringBuilder()
                        .insert(0, StringDecoder.decode((Object) ""))
                        .append(length).append(RecycleUtils.decode(""))
                        .append(target).toString());
                  int pos = random.nextInt(length + 1);
                  keyTextBuffer.insert(pos, ' ');
                  list.add(Integer.valueOf(pos));
                  int newLength = keyTextBuffer.length();
                  if (length < newLength) {
                     length = newLength;
                  }
               }
               break;
         }
      } catch (NoSuchAlgorithmException e) {
         TransKeyLog.e(logTag, Arrays.toString(e.getStackTrace()));
      }
      TransKeyLog.d(logTag,
            new StringBuilder()
            .insert(0, StringDecoder.decode((Object) ""))
            .append(Arrays.toString(list.toArray())).toString());
      // The cache slot follows the pad family, as initReArrange reads it: types 5 to 8 use the
      // text list, and 2, 3 and 9 the symbol list keyed by the symbol set length. All other types,
      // including the numeric pad, use the number list.
      if (!ContextUtils.isDummyCacheDisabled(context)) {
         int keyPadType = this.keyPadType;
         if (keyPadType != 6 && keyPadType != 5 && keyPadType != 8 && keyPadType != 7) {
            if (keyPadType == 2 || keyPadType == 3 || keyPadType == 9) {
               Utils.saveDummySymbolIndexList(context, list, symbolSet.length());
               return;
            }
            Utils.saveDummyNumberIndexList(context, list);
         } else {
            Utils.saveDummyTextIndexList(context, list);
         }
      }
   }

   /**
    * The slot index fixes the row and column: slot 25 goes to row 2 at position 3. With atPosition
    * the key is inserted at that position; if the row has fewer children, addView throws and the
    * key is appended instead. Without atPosition the key is simply appended.
    */
   private void addKeyToRow(int index, KeyItem key, boolean atPosition) {
      int row = index / 11;
      key.rowIndex = row;
      ViewGroup group;
      if (atPosition) {
         try {
            rowLayouts[row].addView(key, index % 11);
            return;
         } catch (Exception e) {
            group = rowLayouts[row];
         }
      } else {
         group = rowLayouts[row];
      }
      group.addView(key);
   }

   /**
    * Scans the source left to right and inserts a blank into the target at each blank's index, so
    * earlier insertions shift the target the same way the source was shifted. A source with one
    * blank at index 1 turns xyz into x yz.
    */
   private void copyDummyPositions(StringBuffer source, StringBuffer target) {
      int length = source.length();
      for (int i = 0; i < length; i++) {
         if (source.charAt(i) == ' ') {
            target.insert(i, ' ');
         }
      }
   }

   // Re-inserts dummy keys at previously saved positions.
   private void insertSavedDummies(ArrayList<Integer> list) {
      TransKeyLog.d(this.logTag,
            new StringBuilder()
            .insert(0, StringDecoder.decode((Object) ""))
            .append(Arrays.toString(list.toArray())).toString());
      String tag;
      String message;
      switch (keyPadType) {
         // The numeric pad inserts each saved absolute index in the saved order, rebuilding what
         // the default branch of insertRandomDummies produced.
         case 4:
            for (Integer position : list) {
               int value = position;
               keyTextBuffer.insert(value, ' ');
            }
            break;
         // Letter pads need at least five saved values. Each is reduced modulo its span before the
         // row start is added: a saved offset of 7 for row 1 goes to 18, and a saved 25 for row 2
         // becomes 3 and lands at 25 again. The values used are appended to the same list, which
         // the caller does not read again.
         case 5:
         case 6:
         case 7:
         case 8:
            {
               int pos0 = list.get(0).intValue();
               keyTextBuffer.insert(pos0, ' ');
               list.add(Integer.valueOf(pos0));
               TransKeyLog.d(this.logTag,
                     new StringBuilder().insert(0, RecycleUtils.decode(""))
                     .append(pos0).toString());
               int pos1 = list.get(1).intValue() % 11;
               keyTextBuffer.insert(pos1 + 11, ' ');
               list.add(Integer.valueOf(pos1));
               TransKeyLog.d(this.logTag,
                     new StringBuilder()
                     .insert(0, StringDecoder.decode((Object) ""))
                     .append(pos1).toString());
               int pos2 = list.get(2).intValue() % 22;
               keyTextBuffer.insert(pos2 + 22, ' ');
               list.add(Integer.valueOf(pos2));
               TransKeyLog.d(this.logTag,
                     new StringBuilder().insert(0, RecycleUtils.decode(""))
                     .append(pos2).toString());
               int pos3 = list.get(3).intValue() % 22;
               keyTextBuffer.insert(pos3 + 22, ' ');
               list.add(Integer.valueOf(pos3));
               TransKeyLog.d(this.logTag,
                     new StringBuilder()
                     .insert(0, StringDecoder.decode((Object) ""))
                     .append(pos3).toString());
               int pos4 = list.get(4).intValue() % 34;
               keyTextBuffer.insert(pos4 + 33, ' ');
               list.add(Integer.valueOf(pos4));
               tag = this.logTag;
               message = new StringBuilder().insert(0, RecycleUtils.decode("")).append(pos4)
                     .toString();
               TransKeyLog.d(tag, message);
               break;
            }
         // The symbol pad appends its extra text first and then inserts every saved index in the
         // saved order, each taken against the text as built so far.
         case 9:
            {
               keyTextBuffer.append(StringDecoder.decode((Object) ""));
               for (Integer position : list) {
                  int value = position;
                  Log.d(this.logTag,
                        new StringBuilder().insert(0, RecycleUtils.decode(""))
                        .append(value).toString());
                  Log.d(this.logTag,
                        new StringBuilder()
                        .insert(0, StringDecoder.decode((Object) ""))
                        .append(keyTextBuffer.length()).toString());
                  keyTextBuffer.insert(value, ' ');
               }
               break;
            }
         // Pad types without a case get no dummies here.
         default:
            tag = this.logTag;
            message = RecycleUtils.decode("");
            TransKeyLog.d(tag, message);
            break;
      }
      TransKeyLog.d(this.logTag,
            new StringBuilder()
            .insert(0, StringDecoder.decode((Object) ""))
            .append((Object) keyTextBuffer).toString());
   }

   // Picks distinct random positions within the given row, skipping fixed key slots.
   private void addRandomPositions(ArrayList<Integer> list, int row, int count) {
      // Rejection sampling: draws from the row's 11 slots until a slot is none of shift (33),
      // delete (42) or 43, and is not already in the list. Row 3 therefore offers only slots 34 to
      // 41, and asking for more positions than a row has free never ends.
      RandomUtil random = RandomUtil.getInstance();
      int base = row * 11;
      for (int n = 0; n < count; n++) {
         int position;
         do {
            position = random.nextInt(11) + base;
         } while (position == 33 || position == 43 || position == 42 || list.contains(position));
         list.add(Integer.valueOf(position));
      }
   }

   /**
    * Hit-tests raw screen coordinates against every mapped key. The width is scaled by this view's
    * scaleX but the height is not, and the edges are inclusive, so a point on a shared edge
    * returns whichever key the HashMap visits first. Gaps and blank dummies give null.
    */
   public KeyItem GetCurrentKeyInfo(int x, int y) {
      for (Map.Entry<Integer, Object> entry : keyViewsByCode.entrySet()) {
         KeyItem value = (KeyItem) entry.getValue();
         int[] location = new int[2];
         value.getLocationOnScreen(location);
         int left = location[0];
         if (x < left || x > left + value.getWidth() * getScaleX()) {
            continue;
         }
         int top = location[1];
         if (y < top || y > top + value.getHeight()) {
            continue;
         }
         return value;
      }
      return null;
   }

   /**
    * Returns the table length for the type, or 0 for types without a table; with 0,
    * createKeyboardLayout builds no non-blank character keys.
    */
   protected int getKeyCodeCount(int type) {
      switch (type) {
         case 4:
            return numpadKeyCodes.length;
         case 5:
            return keyCodesType5.length;
         case 6:
            return keyCodesType6.length;
         case 7:
            return keyCodesType7.length;
         case 8:
            return keyCodesType8.length;
         case 9:
            return keyCodesType9.length;
         default:
            return 0;
      }
   }

   /**
    * Only the first character chooses the prefix: uppercase labels get one of two prefixes
    * depending on localeIndex, while digits and other characters get none. A list of exact labels
    * returns fixed descriptions. Other labels become prefix + label + a common word, with a
    * further ending for listed labels, and a label that matches nothing is returned unchanged. The
    * label must not be empty.
    */
   protected String getKeyDescription(String s) {
      String prefix;
      if (!Character.isDigit(s.charAt(0))) {
         if (Character.isUpperCase(s.charAt(0))) {
            prefix = localeIndex == 0
                  ? StringDecoder.decode((Object) "")
                  : RecycleUtils.decode("");
         } else {
            Character.isLowerCase(s.charAt(0));
            prefix = "";
         }
      } else {
         prefix = "";
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      if (s.equals(StringDecoder.decode((Object) ""))) {
         return RecycleUtils.decode("");
      }
      // Built once for all remaining branches; each branch below adds an ending specific to its
      // labels.
      String s2 = new StringBuilder().insert(0, prefix).append(s)
            .append(StringDecoder.decode((Object) "")).toString();
      if (s.equals(RecycleUtils.decode(""))) {
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      if (s.equals(RecycleUtils.decode(""))) {
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      if (s.equals(RecycleUtils.decode(""))) {
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      if (s.equals(RecycleUtils.decode(""))) {
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      if (s.equals(RecycleUtils.decode(""))) {
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      // Each nested test pairs two labels that share an ending, and a label equal to either one
      // returns s2 with that ending. The order of the pairs decides which ending a label gets.
      if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
         if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
            if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
               if (s.equals(StringDecoder.decode((Object) ""))) {
                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
               }
               if (s.equals(StringDecoder.decode((Object) ""))) {
                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
               }
               if (s.equals(StringDecoder.decode((Object) ""))) {
                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
               }
               if (s.equals(StringDecoder.decode((Object) ""))) {
                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
               }
               if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                  if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                     if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                        if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                           if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                              if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                 if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                                    if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                       if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                                          if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                             if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                                                if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                                   if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                                                      if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                                         if (!s.equals(StringDecoder.decode((Object) "")) && !s.equals(RecycleUtils.decode(""))) {
                                                            if (!s.equals(RecycleUtils.decode("")) && !s.equals(StringDecoder.decode((Object) ""))) {
                                                               if (s.equals(StringDecoder.decode((Object) ""))) {
                                                                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                               }
                                                               if (s.equals(StringDecoder.decode((Object) ""))) {
                                                                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                               }
                                                               if (s.equals(StringDecoder.decode((Object) ""))) {
                                                                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                               }
                                                               if (s.equals(StringDecoder.decode((Object) ""))) {
                                                                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                               }
                                                               return s.equals(StringDecoder.decode((Object) ""))
                                                                     ? new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString()
                                                                     : s;
                                                            }
                                                            return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                         }
                                                         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                                                      }
                                                      return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                                   }
                                                   return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                                                }
                                                return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                             }
                                             return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                                          }
                                          return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                       }
                                       return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                                    }
                                    return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                                 }
                                 return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                              }
                              return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                           }
                           return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                        }
                        return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
                     }
                     return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
                  }
                  return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
               }
               return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
            }
            return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
         }
         return new StringBuilder().insert(0, s2).append(StringDecoder.decode((Object) "")).toString();
      }
      return new StringBuilder().insert(0, s2).append(RecycleUtils.decode("")).toString();
   }

   /**
    * Reads five background ids. A missing resource gives 0; getDrawable(0) in setKeyImage then
    * throws into its catch, which returns an empty size.
    */
   protected void loadKeyBackgroundIds() {
      numberKeyBgId = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      letterKeyBgId = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      altKeyBgId = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      numpadKeyBgId = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      altNumpadKeyBgId = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
   }

   /**
    * Passes width and height 0, so the size is measured from the image.
    */
   public void KeyInfoAddList(KeyItem key, int code, String imageName, int row, int column) {
      KeyInfoAddList(key, code, imageName, row, column, 0, 0);
   }

   /**
    * Computes the key's absolute box, stores it on the key and registers the key in
    * keyViewsByCode. createKeyboardLayout calls it for each character key, and reArrangeKey calls
    * it again after moving the dummies. The image name gets the landscape suffix when
    * useLandscapeImages holds.
    */
   public void KeyInfoAddList(KeyItem key, int code, String imageName, int row, int column, int width, int height) {
      boolean landscape = useLandscapeImages();
      int offsetY = 0;
      String name;
      if (landscape) {
         name = new StringBuilder().insert(0, imageName).append(RecycleUtils.decode("")).toString();
      } else {
         name = imageName;
      }
      // Measures the image when no size is given. The width scales by scaleRate, except in
      // layoutMode 2. The height is the image height times scaleRate, times the stretch factor
      // when that is not 0: height 100, scaleRate 0.8 and defaultScale 1.2 give 96, and
      // defaultScale 0 gives 80.
      if (width == 0 || height == 0) {
         Rect imageSize = getImageSize(name);
         int imageHeight = imageSize.bottom - imageSize.top;
         int imageWidth = imageSize.right - imageSize.left;
         width = viewData.layoutMode != 2 ? Math.round(imageWidth * scaleRate) : imageWidth;
         float scale;
         float baseHeight;
         if (keyPadType != 4) {
            scale = defaultScale;
            if (scale == 0.0F) {
               baseHeight = imageHeight;
               scale = scaleRate;
            } else {
               baseHeight = imageHeight * scaleRate;
            }
         } else {
            scale = numpadScale;
            if (scale == 0.0F) {
               baseHeight = imageHeight;
               scale = scaleRate;
            } else {
               baseHeight = imageHeight * scaleRate;
            }
         }
         height = Math.round(baseHeight * scale);
      }
      // Row 3 starts after the shift key, so each column moves right by one, and by one more when
      // keyWidthPx exceeds 1.5 times this key's width.
      if (row == 3 && viewData.layoutMode != 2) {
         float shiftWidth = keyWidthPx;
         column++;
         if (shiftWidth > width * 1.5F) {
            column++;
         }
      }
      // In layoutMode 2 the shared leftPadding is rewritten for a pad three keys wide, but only
      // when the aspect ratio is at most 1.3 and a positive width narrower than the screen is
      // configured. Align 1 right-aligns, -1 pins the keys left, and other values center them. A
      // 1080 screen with keys 300 wide centers at (1080 - 900) / 2 = 90. The numeric gap becomes
      // 0.
      if (viewData.layoutMode == 2) {
         int availableWidth;
         if (deviceInfo.isLandscape()) {
            availableWidth = viewData.landscapeWidth;
         } else {
            availableWidth = viewData.portraitWidth;
         }
         if (aspectRatio <= 1.3 && availableWidth > 0 && availableWidth < screenWidth) {
            int align;
            if (deviceInfo.isLandscape()) {
               align = viewData.landscapeAlign;
            } else {
               align = viewData.portraitAlign;
            }
            if (align != -1) {
               if (align == 1) {
                  leftPadding = screenWidth - Math.round(width) * 3;
               } else {
                  leftPadding = (screenWidth - Math.round(width) * 3) / 2;
               }
            } else {
               leftPadding = 0;
            }
         } else {
            leftPadding = 0;
         }
         numpadKeyGap = 0;
         offsetY = 0 + topInset;
      }
      int x;
      int gap;
      if (keyPadType == 4) {
         x = leftPadding + width * column;
         gap = numpadKeyGap;
      } else {
         x = leftPadding + width * column;
         gap = keyGapX;
      }
      // left = leftPadding + column * (width + gap), and top = offset + origin + gapY * (row + 1)
      // + height * row. Row 2 with height 100, gapY 6 and origin 0 sits at 218.
      int left = x + gap * column;
      int originY = this.keyOriginY;
      int gapY = this.keyGapY;
      int top = offsetY + (originY + gapY + height * row + gapY * row);
      // Landscape adds landscapeRowGap once for each row up to this one, and lastRowMargin for
      // rows past 3, matching the margins setKeyMargins gives the views.
      if (deviceInfo.isLandscape()) {
         top += landscapeRowGap * (row + 1);
         if (row > 3) {
            top += lastRowMargin;
         }
      }
      key.setKeyInfo(code, left, top + keyboardTopPadding, width, height, row, column, name);
      keyViewsByCode.put(new Integer(code), key);
   }

   /**
    * Shows a long toast for tab type 3 when galaxyTabSupport is 0 or 1, or for the four fixed
    * tablet resolutions when it is 0, using the same tests as isSupportedDevice; otherwise it does
    * nothing.
    */
   public void SetCompleteButton(boolean enabled) {
      Context context;
      String message;
      if (deviceInfo.tabType == 3) {
         int support = KeyPadView.galaxyTabSupport;
         if (support == 0 || support == 1) {
            context = this.context;
            message = RecycleUtils.decode("");
            Toast.makeText(context, message, 1).show();
            return;
         }
      }
      int width = screenWidth;
      if ((width != 1024 || screenHeight != 600) && (width != 600 || screenHeight != 1024) && (width != 800 || screenHeight != 600)
            && (width != 600 || screenHeight != 800) || KeyPadView.galaxyTabSupport != 0) {
         return;
      }
      context = this.context;
      message = StringDecoder.decode((Object) "");
      Toast.makeText(context, message, 1).show();
   }

   public void createKeyboardLayout() {
      createKeyboardLayout(keyboardImageNames);
   }

   /**
    * Builds rows 0 to 3 from keyTextBuffer and row 4 from a bottom-row table. It depends on
    * calculateKeySize having set scaleRate, the gaps and columnOffsets, and on the row layouts
    * existing in the inflated root.
    */
   public void createKeyboardLayout(String[] imageNames) {
      TransKeyLog.d(this.logTag, StringDecoder.decode((Object) ""));
      boolean supported = isSupportedDevice();
      Integer shiftKeyType = 1;
      // An unsupported device gets a toast and no keys at all.
      if (!supported) {
         Toast.makeText(context, RecycleUtils.decode(""), 1).show();
         return;
      }
      // For a shuffled numeric pad this draws a permutation of 0 to 9. A value already present
      // moves i back one step for a retry, and reaching j == 9 without a match stores the value.
      // Drawing 4, 4, 7 stores 4 and 7 and discards the repeat.
      int[] shuffledDigits = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
      Rect rect = new Rect();
      if (randomizeKeys && this.keyPadType == 4) {
         RandomUtil random = RandomUtil.getInstance();
         for (int i = 0; i < 10; i++) {
            int value = random.nextInt(10);
            for (int j = 0; j < 10; j++) {
               if (shuffledDigits[j] == value) {
                  i--;
                  break;
               }
               if (j == 9) {
                  shuffledDigits[i] = value;
               }
            }
         }
      }
      int[][] layout;
      if (secureMode) {
         layout = secureLayout;
      } else if (swapLayoutKeys) {
         // The map's insertion order becomes the bottom-row order. This one lists the symbol key
         // before the layout-change key, the reverse of defaultLayout, with each image index still
         // paired to the same code.
         LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
         map.put(shiftKeyType, -6);
         map.put(0, -8);
         map.put(2, -2);
         map.put(3, -1);
         map.put(4, -4);
         map.put(9, -10);
         map.put(5, -5);
         layout = Utils.convertMapToArray(map);
      } else {
         layout = defaultLayout;
      }
      int keyPadType = this.keyPadType;
      int columns;
      // The numeric pad ignores the choice above and uses its own table. It has 3 columns in
      // layoutMode 2 and 4 otherwise; all other pads have 11.
      if (keyPadType == 4) {
         columns = viewData.layoutMode == 2 ? 3 : 4;
         layout = secureMode ? numpadSecureLayout : numpadAltLayout ? numpadRandomLayout : numpadLayout;
      } else {
         // The symbol pad switches to its own tables, and its swapped map uses code -3 where the
         // letter map uses -2.
         if (keyPadType == 9) {
            if (secureMode) {
               layout = symbolSecureLayout;
            } else if (swapLayoutKeys) {
               LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
               map.put(shiftKeyType, -6);
               map.put(0, -8);
               map.put(7, -3);
               map.put(3, -1);
               map.put(4, -4);
               map.put(9, -10);
               map.put(5, -5);
               layout = Utils.convertMapToArray(map);
            } else {
               layout = symbolLayout;
            }
         }
         columns = 11;
      }
      // Character keys built from the text stop once this many exist.
      int keyCodeCount = getKeyCodeCount(this.keyPadType);
      loadKeyBackgroundIds();
      // Restarts the dummy image numbering, so every build uses the same names.
      dummyImageCounter = 0;
      String s = null;
      int bottomIndex = 0;
      int charPos = 0;
      int keyCount = 0;
      // The numeric pad stops after row 2; the other pads build rows 0 to 3.
      for (int row = 0; row < 4 && (this.keyPadType != 4 || row != 3); row++) {
         // Rows are looked up by resource name in the inflated root; a missing row id makes
         // findViewById return null, and the build then fails.
         int identifier = resources.getIdentifier(layoutIdNames[row],
               StringDecoder.decode((Object) ""), packageName);
         rowLayouts[row] = (LinearLayout) findViewById(identifier);
         rowLayouts[row].setBackground(null);
         int column = 0;
         while (column < columns) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-2, -2);
            setKeyMargins(row, column, params, params1);
            // Row 3 gets the shift key before its first character and the delete key in place of
            // column 8. They take the first two entries of defaultLayout and advance bottomIndex,
            // so the bottom row later starts at entry 2.
            if (row == 3 && (column == 0 || column == 8)) {
               if (column == 0) {
                  KeyItem[] buttons = this.keyButtons;
                  int slot = buttonIndex;
                  if (buttons[slot] == null) {
                     buttons[slot] = new KeyItem(context, defaultLayout[0][1]);
                  }
                  int keyPadType1 = this.keyPadType;
                  // Types other than 6 and 8 use one fixed shift image and description. Types 6
                  // and 8 choose the description by capsLockState and the image suffix by
                  // shiftAltImage.
                  if (keyPadType1 != 6 && keyPadType1 != 8) {
                     s = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]).append(RecycleUtils.decode(""))
                           .toString();
                     this.keyButtons[buttonIndex]
                           .setContentDescription(StringDecoder.decode((Object) ""));
                  } else {
                     String tag;
                     String message;
                     if (capsLockState) {
                        this.keyButtons[buttonIndex]
                              .setContentDescription(RecycleUtils.decode(""));
                        tag = this.logTag;
                        message = "";
                     } else {
                        this.keyButtons[buttonIndex]
                              .setContentDescription(RecycleUtils.decode(""));
                        tag = this.logTag;
                        message = "";
                     }
                     TransKeyLog.d(tag, StringDecoder.decode((Object) message));
                     StringBuilder builder;
                     String suffix;
                     if (!shiftAltImage) {
                        builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                        suffix = RecycleUtils.decode("");
                     } else {
                        builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                        suffix = StringDecoder.decode((Object) "");
                     }
                     s = builder.append(suffix).toString();
                  }
                  // Scaled width of the most recently sized key, which here is the last key of row
                  // 2; KeyInfoAddList compares row-3 widths against it.
                  keyWidthPx = Math.round((rect.right - rect.left) * scaleRate);
               } else if (column == 8) {
                  KeyItem[] buttons = this.keyButtons;
                  int slot = buttonIndex;
                  if (buttons[slot] == null) {
                     buttons[slot] = new KeyItem(context, defaultLayout[1][1]);
                  }
                  s = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]).append(defaultLayout[1][0]).toString();
               }
               rect = setKeyImage(this.keyButtons[buttonIndex], s,
                     new StringBuilder().insert(0, s).append(RecycleUtils.decode("")).toString());
               this.keyButtons[buttonIndex].setOnClickListener(this);
               // snapToColumn rounds the width to a whole-column boundary, so wide keys line up
               // with the character grid.
               params.width = snapToColumn(Math.round(rect.right * scaleRate));
               params.height = Math.round(rect.bottom * scaleRate);
               this.keyButtons[buttonIndex].setLayoutParams(params);
               this.keyButtons[buttonIndex].setFocusable(false);
               rowLayouts[row].addView(this.keyButtons[buttonIndex]);
               if (soundDisabled) {
                  this.keyButtons[buttonIndex].setSoundEffectsEnabled(false);
               }
               // Delete ends row 3: the loop breaks before reading a character, so row 3 holds
               // shift, the characters of columns 0 to 7, and delete.
               if (column == 8) {
                  View view;
                  String description;
                  if (descriptionsOn) {
                     view = this.keyButtons[buttonIndex];
                     description = StringDecoder.decode((Object) "");
                  } else {
                     view = this.keyButtons[buttonIndex];
                     description = RecycleUtils.decode("");
                  }
                  view.setContentDescription(description);
                  int current = buttonIndex;
                  bottomIndex++;
                  buttonIndex = current + 1;
                  break;
               }
               int current = buttonIndex;
               bottomIndex++;
               buttonIndex = current + 1;
            }
            // A short key text ends the row early; every later row then stops at once, leaving its
            // slots unbuilt.
            if (charPos >= keyTextBuffer.length()) {
               break;
            }
            char charAt = keyTextBuffer.charAt(charPos);
            charPos++;
            // A blank marks a dummy. It gets the dummy code, a touch listener but no click
            // listener, and the dummy image under the same name for both states, and it is not
            // entered in keyViewsByCode.
            if (charAt == ' ') {
               KeyItem[] buttons = this.keyButtons;
               int slot = buttonIndex;
               if (buttons[slot] == null) {
                  buttons[slot] = new KeyItem(context, -9);
               }
               StringBuilder builder;
               String suffix;
               if (this.keyPadType == 4) {
                  if (!numberedDummyImages) {
                     s = numpadSpacePrefix;
                  } else {
                     builder = new StringBuilder().insert(0, numpadSpacePrefix);
                     suffix = StringDecoder.decode((Object) "");
                     s = builder.append(suffix).append(dummyImageCounter++).toString();
                  }
               } else if (!numberedDummyImages) {
                  s = spaceKeyPrefix;
               } else {
                  builder = new StringBuilder().insert(0, spaceKeyPrefix);
                  suffix = RecycleUtils.decode("");
                  s = builder.append(suffix).append(dummyImageCounter++).toString();
               }
               rect = setKeyImage(this.keyButtons[buttonIndex], s, s);
               this.keyButtons[buttonIndex].setOnTouchListener(this);
               params1.width = snapToColumn(Math.round(rect.right * scaleRate));
               params1.height = Math.round(rect.bottom * scaleRate);
               this.keyButtons[buttonIndex].setContentDescription("");
               rowLayouts[row].addView(this.keyButtons[buttonIndex]);
            } else if (keyCodeCount > keyCount) {
               // Each stored character goes through HexUtil.DEC_WORD to give the key's label
               // character, which decides the image prefix and the number appended to it.
               char c = (char) HexUtil.DEC_WORD(charAt);
               int index;
               StringBuilder builder;
               String prefix;
               // Lowercase labels take their alphabet offset ('c' gives 2), and uppercase ones
               // likewise. Digits use the ordinal keyCount, or the shuffled digit on a randomized
               // numeric pad. Other labels use the symbol prefix with keyCount, minus 11 from 21
               // on, while ordinals 10 to 20 take the digit prefix. Ordinal 23 gives symbol image
               // 12.
               if (Character.isLowerCase(c)) {
                  index = c - 97;
                  builder = new StringBuilder();
                  prefix = imageNames[LOWER_INDEX];
                  s = builder.insert(0, prefix).append(index).toString();
               } else if (!Character.isUpperCase(c)) {
                  StringBuilder builder1;
                  String prefix1;
                  if (Character.isDigit(c)) {
                     if (this.keyPadType == 4) {
                        StringBuilder builder2;
                        if (randomizeKeys) {
                           builder2 = new StringBuilder().insert(0, imageNames[NUMPAD_DIGIT_INDEX]);
                           builder2.append(shuffledDigits[keyCount]);
                        } else {
                           builder2 = new StringBuilder().insert(0, imageNames[NUMPAD_DIGIT_INDEX]);
                           builder2.append(keyCount);
                        }
                        s = builder2.toString();
                        TransKeyLog.d(this.logTag,
                              new StringBuilder()
                              .insert(0, StringDecoder.decode((Object) ""))
                              .append(keyCount).toString());
                     } else {
                        builder1 = new StringBuilder();
                        prefix1 = imageNames[DIGIT_INDEX];
                        s = builder1.insert(0, prefix1).append(keyCount).toString();
                     }
                  } else if (!Character.isSpace(c)) {
                     if (keyCount < 10 || keyCount >= 21) {
                        index = keyCount >= 21 ? keyCount - 11 : keyCount;
                        builder = new StringBuilder();
                        prefix = imageNames[SYMBOL_INDEX];
                        s = builder.insert(0, prefix).append(index).toString();
                     } else {
                        builder1 = new StringBuilder();
                        prefix1 = imageNames[DIGIT_INDEX];
                        s = builder1.insert(0, prefix1).append(keyCount).toString();
                     }
                  }
               } else {
                  index = c - 65;
                  builder = new StringBuilder();
                  prefix = imageNames[UPPER_INDEX];
                  s = builder.insert(0, prefix).append(index).toString();
               }
               KeyItem[] buttons = this.keyButtons;
               int slot = buttonIndex;
               if (buttons[slot] == null) {
                  // The key code is the key's ordinal in the table, or the shuffled digit on a
                  // randomized numeric pad; it is not the label character.
                  if (randomizeKeys && this.keyPadType == 4) {
                     buttons[slot] = new KeyItem(context, shuffledDigits[keyCount]);
                  } else {
                     buttons[slot] = new KeyItem(context, keyCount);
                  }
               }
               // On the symbol pad, labels found in symbolSet become symbol dummies. They take the
               // dummy image and get no listeners, are counted in keyTypeCounts by ordinal band
               // (0–8, 9–18, 19–27, 28–31), and get the dummy type. reArrangeKey adds these counts
               // to its per-row dummy totals.
               if (!isSymbolDummy(c)) {
                  this.keyButtons[buttonIndex].setClickable(true);
                  this.keyButtons[buttonIndex].setOnTouchListener(this);
                  this.keyButtons[buttonIndex].setOnClickListener(this);
               } else {
                  s = spaceKeyPrefix;
                  KeyItem key = this.keyButtons[buttonIndex];
                  int code = key.keyCode;
                  if (code <= 8) {
                     keyTypeCounts[0]++;
                  } else if (code <= 18) {
                     keyTypeCounts[1]++;
                  } else if (code <= 27) {
                     keyTypeCounts[2]++;
                  } else if (code <= 31) {
                     keyTypeCounts[3]++;
                  }
                  key.setKeyType(-9);
               }
               KeyItem key = this.keyButtons[buttonIndex];
               if (key.keyCode != -9) {
                  if (descriptionsOn) {
                     String label;
                     if (randomizeKeys && this.keyPadType == 4) {
                        // The spoken digit is the shuffled value plus one, with 10 turned into 0:
                        // value 0 is announced as 1 and value 9 as 0.
                        int digit = shuffledDigits[keyCount] + 1;
                        if (digit == 10) {
                           digit = 0;
                        }
                        label = String.valueOf(digit);
                     } else {
                        label = String.valueOf(c);
                     }
                     String description = getKeyDescription(label);
                     this.keyButtons[buttonIndex].setContentDescription(description);
                  } else {
                     key.setContentDescription(RecycleUtils.decode(""));
                  }
               }
               rect = setKeyImage(this.keyButtons[buttonIndex], s,
                     new StringBuilder().insert(0, s)
                     .append(StringDecoder.decode((Object) ""))
                     .toString());
               rowLayouts[row].addView(this.keyButtons[buttonIndex]);
               // Records the label and image name at charIndex, so reArrangeKey can replay
               // KeyInfoAddList in the same order.
               char[] chars = this.keyChars;
               int charSlot = charIndex;
               chars[charSlot] = c;
               keyDescriptions[charSlot] = s;
               // Registers the key under its label character, not its key code.
               KeyInfoAddList(this.keyButtons[buttonIndex], c, s, row, column);
               int nextCharIndex = charIndex;
               keyCount++;
               charIndex = nextCharIndex + 1;
            }
            params1.width = snapToColumn(Math.round(rect.right * scaleRate));
            params1.height = Math.round(rect.bottom * scaleRate);
            // layoutMode 2 uses the image's own size, replacing the scaled width and height.
            if (viewData.layoutMode == 2) {
               params1.width = rect.width();
               params1.height = rect.height();
            }
            this.keyButtons[buttonIndex].setLayoutParams(params1);
            this.keyButtons[buttonIndex].setFocusable(false);
            View view = this.keyButtons[buttonIndex];
            if (view != null && soundDisabled) {
               view.setSoundEffectsEnabled(false);
            }
            int current = buttonIndex;
            column++;
            buttonIndex = current + 1;
         }
      }
      // Bottom row: the loop walks the chosen table from bottomIndex, so letter pads skip the
      // shift and delete entries already used in row 3.
      int identifier = resources.getIdentifier(layoutIdNames[4], RecycleUtils.decode(""), packageName);
      rowLayouts[4] = (LinearLayout) findViewById(identifier);
      rowLayouts[4].setBackground(null);
      int bottomCount = 0;
      while (bottomIndex < layout.length) {
         // The close entry (-10) is skipped on device type 8 with galaxyTabSupport 1, or when the
         // close key is disabled for this pad. Only one step is taken, so a table must not end
         // with -10.
         if (layout[bottomIndex][1] == -10 && (deviceInfo.deviceType == 8 && galaxyTabSupport == 1
               || (this.keyPadType == 4 ? !numpadCloseKeyEnabled : !closeKeyEnabled))) {
            bottomIndex++;
         }
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
         int keyPadType1 = this.keyPadType;
         int gapY;
         if (keyPadType1 != 4) {
            gapY = this.keyGapY;
         } else {
            gapY = numpadKeyGap;
         }
         // Bottom keys use the row gap above and below, and the key gap on the left from the
         // second key on.
         params.topMargin = gapY;
         params.bottomMargin = gapY;
         if (bottomCount > 0) {
            params.leftMargin = keyPadType1 == 4 ? numpadKeyGap : functionKeyGap;
         }
         bottomCount++;
         params.rightMargin = 0;
         int[] entry = layout[bottomIndex];
         // This writes into the table itself, so a static table keeps index 12 for every later
         // build.
         if (entry[0] == 11 && layoutVariant > 0) {
            entry[0] = 12;
         }
         // On the numeric pad outside secure mode, the image is the delete prefix plus the image
         // index. The delete key gets an extra suffix when the close key is enabled and the device
         // is not type 8 with galaxyTabSupport 1. The chain of deviceType comparisons holds for
         // any type of 1 or more.
         if (keyPadType1 == 4) {
            if (!secureMode) {
               s = new StringBuilder().insert(0, imageNames[DELETE_INDEX]).append(layout[bottomIndex][0]).toString();
               if (layout[bottomIndex][1] == -8) {
                  int deviceType = deviceInfo.deviceType;
                  if ((deviceType >= 8 || deviceType >= 1 || deviceType >= 2 || deviceType >= 3 || deviceType >= 4
                        || deviceType >= 5 || deviceType >= 11 || deviceType >= 6) && numpadCloseKeyEnabled
                        && (deviceType != 8 || galaxyTabSupport != 1)) {
                     s = new StringBuilder().insert(0, imageNames[DELETE_INDEX]).append(layout[bottomIndex][0])
                           .append(StringDecoder.decode((Object) ""))
                           .toString();
                  }
               }
            }
         } else {
            int deviceType;
            // On device types 8 and up, the space key chooses its image by galaxyTabSupport,
            // secureMode and closeKeyEnabled. Other keys use the shift prefix plus the image
            // index, with a suffix for one particular name.
            if (entry[1] == -4 && (deviceType = deviceInfo.deviceType) >= 8) {
               StringBuilder builder;
               String suffix;
               String raw;
               int code;
               if (deviceType == 8 && galaxyTabSupport == 1) {
                  if (!secureMode) {
                     builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                     code = layout[bottomIndex][0];
                     builder.append(code);
                  } else {
                     builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                     builder.append(layout[bottomIndex][0]);
                     raw = "";
                     suffix = RecycleUtils.decode(raw);
                     builder.append(suffix);
                  }
               } else if (secureMode) {
                  builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                  builder.append(layout[bottomIndex][0]);
                  suffix = StringDecoder.decode((Object) "");
                  builder.append(suffix);
               } else if (!closeKeyEnabled) {
                  builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                  code = layout[bottomIndex][0];
                  builder.append(code);
               } else {
                  builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                  builder.append(layout[bottomIndex][0]);
                  raw = "";
                  suffix = RecycleUtils.decode(raw);
                  builder.append(suffix);
               }
               s = builder.toString();
            } else {
               StringBuilder builder;
               if (deviceInfo.deviceType < 8) {
                  s = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]).append(layout[bottomIndex][0]).toString();
                  if (s.equals(StringDecoder.decode((Object) ""))) {
                     String suffix;
                     if (secureMode) {
                        builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                        builder.append(layout[bottomIndex][0]);
                        suffix = RecycleUtils.decode("");
                        builder.append(suffix);
                     } else if (!closeKeyEnabled) {
                        builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                        builder.append(layout[bottomIndex][0]);
                     } else {
                        builder = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]);
                        builder.append(layout[bottomIndex][0]);
                        suffix = StringDecoder.decode((Object) "");
                        builder.append(suffix);
                     }
                     s = builder.toString();
                  }
               } else {
                  s = new StringBuilder().insert(0, imageNames[SHIFT_INDEX]).append(layout[bottomIndex][0]).toString();
                  if (s.equals(RecycleUtils.decode("")) && secureMode) {
                     builder = new StringBuilder().insert(0, s);
                     builder.append(StringDecoder.decode((Object) ""));
                     s = builder.toString();
                  }
               }
            }
         }
         KeyItem[] buttons = this.keyButtons;
         int slot = buttonIndex;
         if (buttons[slot] == null) {
            buttons[slot] = new KeyItem(context, layout[bottomIndex][1]);
         }
         if (!assertionsOff && s == null) {
            throw new AssertionError();
         }
         // With useCustomDummyComplete, names with a certain ending get a further suffix.
         if (useCustomDummyComplete && s.endsWith(RecycleUtils.decode(""))) {
            s = new StringBuilder().insert(0, s)
                  .append(StringDecoder.decode((Object) ""))
                  .toString();
         }
         // Tries the locale-suffixed image first and falls back to the plain name when no drawable
         // of that name exists.
         String imageName = applyLocaleSuffix(s);
         if (resources.getIdentifier(imageName, RecycleUtils.decode(""), packageName) == 0) {
            imageName = s;
         }
         Rect keyRect = setKeyImage(this.keyButtons[buttonIndex], imageName,
               new StringBuilder().insert(0, imageName)
               .append(StringDecoder.decode((Object) ""))
               .toString());
         // Names with a certain ending are shown but get no click listener.
         if (!imageName.endsWith(RecycleUtils.decode(""))) {
            this.keyButtons[buttonIndex].setOnClickListener(this);
         }
         params.width = snapToColumn(Math.round(keyRect.right * scaleRate));
         params.height = Math.round(keyRect.bottom * scaleRate);
         if (viewData.layoutMode == 2) {
            params.width = keyRect.width();
            params.height = keyRect.height();
         }
         this.keyButtons[buttonIndex].setLayoutParams(params);
         this.keyButtons[buttonIndex].setFocusable(false);
         KeyItem[] buttons1 = this.keyButtons;
         int slot1 = buttonIndex;
         // Sets the spoken description by key code and records the enter key.
         buttons1[slot1] = applyFunctionKeyDescription(buttons1[slot1]);
         // In secure mode, enter, close and delete are built and described but not added to the
         // row, so they take slots without being shown.
         if (secureMode) {
            KeyItem key = this.keyButtons[buttonIndex];
            int code = key.keyCode;
            if (code != -5 && code != -10 && code != -8) {
               rowLayouts[4].addView(key);
            }
         } else {
            rowLayouts[4].addView(this.keyButtons[buttonIndex]);
         }
         // Only delete is long-clickable.
         if (layout[bottomIndex][1] == -8) {
            this.keyButtons[buttonIndex].setLongClickable(true);
         }
         if (soundDisabled) {
            this.keyButtons[buttonIndex].setSoundEffectsEnabled(false);
         }
         // buttonIndex advances even for keys left out of the row, which keeps the slot numbers
         // fixed.
         int current = buttonIndex;
         bottomIndex++;
         buttonIndex = current + 1;
         s = imageName;
      }
   }

   /**
    * Returns the drawable's intrinsic size with its origin at 0. A missing resource throws inside
    * and yields an empty rectangle, so callers get zero width and height instead of an exception.
    */
   public Rect getImageSize(String name) {
      int identifier = resources.getIdentifier(name,
            StringDecoder.decode((Object) ""),
            getContext().getPackageName());
      try {
         Drawable drawable = resources.getDrawable(identifier);
         if (drawable == null) {
            return null;
         }
         Rect rect = new Rect();
         rect.left = 0;
         rect.right = drawable.getIntrinsicWidth();
         rect.top = 0;
         rect.bottom = drawable.getIntrinsicHeight();
         return rect;
      } catch (Exception e) {
         return new Rect(0, 0, 0, 0);
      }
   }

   public int getKeypadType() {
      return keyPadType;
   }

   public float getScaleRate() {
      return scaleRate;
   }

   // Computes the key scale, gaps and padding from the screen width; returns the screen width.
   protected int calculateKeySize() {
      // A negative padding becomes 4 before it is scaled.
      int padding = baseLeftPadding;
      if (padding < 0) {
         padding = 4;
      }
      int keyPadType = this.keyPadType;
      int columnTotal;
      if (keyPadType == 4) {
         columnTotal = 4;
      } else {
         columnTotal = 11;
      }
      DeviceInfo info = deviceInfo;
      // Base gap: on device types 9 and up with deviceScale below 2, the numeric pad uses 3 (4 if
      // wide) and other pads 12 (4 if wide). On other devices the numeric pad uses 7 if wide and 4
      // otherwise, and other pads use 3 if wide and 4 otherwise.
      int gap;
      if (info.deviceType >= 9 && this.deviceScale < 2.0) {
         boolean wide = info.isWide;
         if (keyPadType == 4) {
            if (!wide) {
               gap = 3;
            } else {
               gap = 4;
            }
         } else if (!wide) {
            gap = 12;
         } else {
            gap = 4;
         }
      } else {
         boolean wide = info.isWide;
         if (keyPadType == 4) {
            if (wide) {
               gap = 7;
            } else {
               gap = 4;
            }
         } else if (wide) {
            gap = 3;
         } else {
            gap = 4;
         }
      }
      // The gap is scaled by the raw scale and truncated, then converted with deviceScale / 1.5
      // for the first width estimate.
      float scaledGap = (int) (gap * (keyPadType == 4 ? numpadRawScale : keyRawScale));
      float deviceScale = this.deviceScale;
      this.keyGapX = (int) (scaledGap * deviceScale / 1.5F);
      leftPadding = (int) (padding * deviceScale);
      int column = 0;
      Resources res;
      StringBuilder builder;
      String prefix;
      if (keyPadType == 4) {
         res = resources;
         builder = new StringBuilder();
         prefix = keyboardImageNames[NUMPAD_DIGIT_INDEX];
      } else {
         res = resources;
         builder = new StringBuilder();
         prefix = keyboardImageNames[DIGIT_INDEX];
      }
      // One digit image, in its landscape form when those are in use, gives the natural width for
      // every column.
      int identifier = res.getIdentifier(builder.insert(0, prefix).append(RecycleUtils.decode(""))
            .toString(), StringDecoder.decode((Object) ""),
            packageName);
      if (useLandscapeImages()) {
         Resources res1;
         StringBuilder builder1;
         String prefix1;
         if (this.keyPadType == 4) {
            res1 = resources;
            builder1 = new StringBuilder();
            prefix1 = keyboardImageNames[NUMPAD_DIGIT_INDEX];
         } else {
            res1 = resources;
            builder1 = new StringBuilder();
            prefix1 = keyboardImageNames[DIGIT_INDEX];
         }
         identifier = res1.getIdentifier(builder1.insert(0, prefix1).append(RecycleUtils.decode(""))
               .toString(), StringDecoder.decode((Object) ""),
               packageName);
      }
      int intrinsicWidth = resources.getDrawable(identifier).getIntrinsicWidth();
      int width = screenWidth;
      DeviceInfo info1 = deviceInfo;
      int deviceType = info1.deviceType;
      // Some device types use a fixed reference width instead of the screen width. Types 2 and 3
      // with a fixed width use 320, and type 6 with one uses 800. Type 8 with galaxyTabSupport 1
      // uses 480 or 800, and type 11 uses 748 or 1024, the first of each pair in landscape.
      if (deviceType != 2 && deviceType != 3 || !info1.hasFixedWidth()) {
         DeviceInfo info2 = deviceInfo;
         if (info2.deviceType != 6 || !info2.hasFixedWidth()) {
            DeviceInfo info3 = deviceInfo;
            int deviceType1 = info3.deviceType;
            if (deviceType1 != 8 || galaxyTabSupport != 1) {
               if (deviceType1 == 11) {
                  if (info3.isLandscape()) {
                     width = 748;
                  } else {
                     width = 1024;
                  }
               }
            } else if (info3.isLandscape()) {
               width = 480;
            } else {
               width = 800;
            }
         } else {
            width = 800;
         }
      } else {
         width = 320;
      }
      TransKeyLog.d(logTag,
            new StringBuilder().insert(0, RecycleUtils.decode("")).append(width)
            .toString());
      int availableWidth;
      if (deviceInfo.isLandscape()) {
         availableWidth = viewData.landscapeWidth;
      } else {
         availableWidth = viewData.portraitWidth;
      }
      int align;
      // A configured width narrower than the reference replaces it and brings its own alignment;
      // otherwise the keys are centered.
      if (availableWidth > 0 && availableWidth < width) {
         align = deviceInfo.isLandscape() ? viewData.landscapeAlign : viewData.portraitAlign;
         width = availableWidth;
      } else {
         align = 0;
      }
      // scale = (width - 2 * leftPadding) / (imageWidth * columns + gap * (columns - 1)). Width
      // 1080, padding 0, image 90, 11 columns and gap 8 give 1080 / 1070, about 1.009. With a base
      // gap of 4 and deviceScale 3, the final gap is then (int)(4 * 1.009 * 3 / 1.5) = 8.
      float contentWidth = width - 0.0F - leftPadding * 2;
      int keyGapX = this.keyGapX;
      int gapCount = columnTotal - 1;
      float scale = contentWidth / (intrinsicWidth * columnTotal + keyGapX * gapCount);
      scaleRate = scale;
      int finalGap = (int) (scaledGap * scale * this.deviceScale / 1.5F);
      this.keyGapX = finalGap;
      keyGapY = finalGap;
      functionKeyGap = finalGap;
      numpadKeyGap = finalGap;
      // Alignment -1 pins the keys left, 1 right-aligns them, and anything else centers them
      // within the screen width. With keys 91 wide and gap 8 the row spans 91 * 11 + 80 = 1081, so
      // centering on 1080 gives (1080 - 1081) / 2 = 0 after integer division.
      if (align == -1) {
         leftPadding = 0;
      } else {
         leftPadding = align == 1 ? screenWidth - (Math.round(intrinsicWidth * scale) * columnTotal + this.keyGapX * gapCount)
               : (screenWidth - (Math.round(intrinsicWidth * scale) * columnTotal + this.keyGapX * gapCount)) / 2;
      }
      int keyWidth = Math.round(intrinsicWidth * scaleRate);
      if (columnOffsets == null) {
         columnOffsets = new HashMap<>();
      }
      int next;
      // Column n ends at keyWidth * n + gap * (n - 1): 91, 190, 289 and so on for the example
      // above.
      for (; column < columnTotal; column = next) {
         Map<Integer, Integer> map = columnOffsets;
         next = column + 1;
         map.put(next, Math.round(keyWidth * next + this.keyGapX * column));
      }
      // Returns screenWidth even when a fixed or configured width was used for the scale.
      return screenWidth;
   }

   // Snaps a width to the nearest column boundary.
   protected int snapToColumn(int width) {
      // Returns the nearer of the two boundaries around the width, taking the smaller one on a
      // tie. With boundaries 91, 190 and 289, a width of 150 snaps to 190 and a width of 130 to
      // 91. Only boundaries 1 to size - 1 are checked, so widths above the second-to-last come
      // back unchanged, as do all widths before calculateKeySize has run.
      if (columnOffsets == null) {
         return width;
      }
      for (int i = 1; i < columnOffsets.size(); i++) {
         if (columnOffsets.get(i) != null && columnOffsets.get(i).intValue() >= width) {
            Map<Integer, Integer> map;
            Integer key;
            if (i != 1) {
               int diff = columnOffsets.get(i).intValue() - width;
               Map<Integer, Integer> offsets = columnOffsets;
               int previous = i - 1;
               if (diff >= width - offsets.get(previous).intValue()) {
                  map = columnOffsets;
                  key = previous;
               } else {
                  map = columnOffsets;
                  key = i;
               }
            } else {
               map = columnOffsets;
               key = i;
            }
            return map.get(key).intValue();
         }
      }
      return width;
   }

   /**
    * Looks up row 4 by the same resource name as createKeyboardLayout and returns its first child
    * with the space code; every child is cast to KeyItem.
    */
   protected KeyItem findSpaceKey() {
      int identifier = resources.getIdentifier(layoutIdNames[4], RecycleUtils.decode(""), packageName);
      String tag = this.logTag;
      StringBuilder builder = new StringBuilder();
      String message = StringDecoder.decode((Object) "");
      int i = 0;
      TransKeyLog.d(tag,
            builder.insert(0, message).append(identifier).toString());
      ViewGroup group = (LinearLayout) findViewById(identifier);
      if (group == null) {
         return null;
      }
      int childCount = group.getChildCount();
      for (; i < childCount; i++) {
         KeyItem child = (KeyItem) group.getChildAt(i);
         if (child.keyCode == -4) {
            return child;
         }
      }
      return null;
   }

   /**
    * Matches on the key's keyCode, which is its ordinal or function code, not on the label
    * character that keys the map.
    */
   protected KeyItem findKeyByCode(int code) {
      for (Map.Entry<Integer, Object> entry : keyViewsByCode.entrySet()) {
         KeyItem value = (KeyItem) entry.getValue();
         if (code != value.keyCode) {
            continue;
         }
         return value;
      }
      return null;
   }

   /**
    * Sets a fixed description for each function code and records an enter key for
    * setEnterKeyHidden. With descriptions on in secure mode, layout-change, symbol and letter keys
    * get replacement texts; the symbol and letter tests read keyButtons[buttonIndex], which is the
    * key that createKeyboardLayout passes in. With descriptions off, keys outside the described
    * function codes get one common description.
    */
   protected KeyItem applyFunctionKeyDescription(KeyItem key) {
      int code = key.keyCode;
      String description;
      if (code == -1) {
         description = RecycleUtils.decode("");
         key.setContentDescription(description);
      } else if (code == -2) {
         description = StringDecoder.decode((Object) "");
         key.setContentDescription(description);
      } else if (code == -3) {
         description = RecycleUtils.decode("");
         key.setContentDescription(description);
      } else if (code == -5) {
         key.setContentDescription(altEnterKey
               ? StringDecoder.decode((Object) "")
               : RecycleUtils.decode(""));
         enterKeyView = key;
      } else {
         String raw;
         if (code == -10) {
            raw = "";
            description = StringDecoder.decode((Object) raw);
            key.setContentDescription(description);
         } else if (code == -8) {
            description = RecycleUtils.decode("");
            key.setContentDescription(description);
         } else if (code == -4) {
            raw = "";
            description = StringDecoder.decode((Object) raw);
            key.setContentDescription(description);
         }
      }
      if (descriptionsOn) {
         if (secureMode) {
            String text;
            if (key.keyCode == -1) {
               text = RecycleUtils.decode("");
            } else {
               int currentCode = keyButtons[buttonIndex].keyCode;
               if (currentCode == -2) {
                  text = StringDecoder.decode((Object) "");
               } else {
                  if (currentCode != -3) {
                     return key;
                  }
                  text = RecycleUtils.decode("");
               }
            }
            key.setContentDescription(text);
            return key;
         }
      } else {
         int keyCode = key.keyCode;
         if (keyCode != -1 && keyCode != -2 && keyCode != -3 && keyCode != -5 && keyCode != -10
               && keyCode != -8) {
            key.setContentDescription(StringDecoder.decode((Object) ""));
         }
      }
      return key;
   }

   /**
    * Only the symbol pad has symbol dummies; a null set or any other pad type gives false.
    */
   protected Boolean isSymbolDummy(char c) {
      String symbolSet = this.symbolSet;
      if (symbolSet == null) {
         return Boolean.FALSE;
      }
      if (keyPadType != 9) {
         return Boolean.FALSE;
      }
      if (symbolSet.contains(Character.toString(c))) {
         return Boolean.TRUE;
      }
      return Boolean.FALSE;
   }

   /**
    * First, with the alternate enter key, one name gets an extra suffix. Then fourteen listed
    * names get a suffix chosen by localeIndex 1 to 14; index 0, values above 14 and unlisted names
    * come back unchanged. createKeyboardLayout falls back to the plain name when the suffixed
    * drawable is missing.
    */
   protected String applyLocaleSuffix(String s) {
      if (altEnterKey
            && s.contains(StringDecoder.decode((Object) ""))
            && s.endsWith(RecycleUtils.decode(""))) {
         s = new StringBuilder().insert(0, s)
               .append(StringDecoder.decode((Object) ""))
               .toString();
      }
      if (s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))
            || s.equals(RecycleUtils.decode(""))
            || s.equals(StringDecoder.decode((Object) ""))) {
         StringBuilder builder;
         String raw;
         String suffix;
         String raw1;
         switch (localeIndex) {
            case 1:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 2:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 3:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 4:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 5:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 6:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 7:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 8:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 9:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 10:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 11:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 12:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            case 13:
               builder = new StringBuilder().insert(0, s);
               raw1 = "";
               suffix = RecycleUtils.decode(raw1);
               break;
            case 14:
               builder = new StringBuilder().insert(0, s);
               raw = "";
               suffix = StringDecoder.decode((Object) raw);
               break;
            default:
               return s;
         }
         return builder.append(suffix).toString();
      }
      return s;
   }

   /**
    * Fills two parameter sets: params for the row-3 shift and delete keys, and params1 for
    * character keys. Both get keyGapY on top, plus landscapeRowGap in landscape, and row-0
    * character keys also get keyboardTopPadding.
    */
   protected void setKeyMargins(int row, int column, LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1) {
      int top;
      if (deviceInfo.isLandscape()) {
         int gapY = this.keyGapY;
         int rowGap = this.landscapeRowGap;
         params1.topMargin = gapY + rowGap;
         top = gapY + rowGap;
      } else {
         top = this.keyGapY;
         params1.topMargin = top;
      }
      params.topMargin = top;
      params.bottomMargin = 0;
      params1.bottomMargin = 0;
      params1.rightMargin = 0;
      if (row == 0) {
         params1.topMargin += keyboardTopPadding;
      }
      // The first column gets no left margin, except the row-3 characters on pads other than the
      // numeric pad, which follow the shift key. Later columns get functionKeyGap for shift and
      // delete, and numpadKeyGap or keyGapX for characters. The secure numeric pad adds a 15-pixel
      // bottom margin under row 2.
      if (column == 0) {
         if (row == 3 && keyPadType != 4) {
            params1.leftMargin = keyGapX;
         }
      } else {
         params.leftMargin = functionKeyGap;
         if (keyPadType == 4) {
            params1.leftMargin = numpadKeyGap;
            if (secureMode && row == 2) {
               params1.bottomMargin = 15;
            }
         } else {
            params1.leftMargin = keyGapX;
         }
      }
      // In landscape, once the screen size is known, row 3 gets lastRowMargin below it.
      if (row == 3 && deviceInfo.isLandscape() && screenHeight != 0 && screenWidth != 0) {
         TransKeyLog.d(logTag,
               new StringBuilder().insert(0, RecycleUtils.decode(""))
               .append(lastRowMargin).toString());
         params.bottomMargin = params1.bottomMargin = lastRowMargin;
      }
   }

   /**
    * Order matters here. The key text is rebuilt and its dummies inserted before any view exists.
    * Device metrics and calculateKeySize must run before createKeyboardLayout, and the row padding
    * is applied only once the rows exist.
    */
   protected void initKeypad(int keyPadType, StringBuffer buffer, int variant, boolean initOption, boolean soundOff, int touchMode) {
      TransKeyLog.d(logTag, RecycleUtils.decode(""));
      this.keyPadType = keyPadType;
      layoutVariant = variant;
      this.initOption = initOption;
      soundDisabled = soundOff;
      this.touchMode = touchMode;
      StringBuffer text = keyTextBuffer;
      int length = text.length();
      int child = 0;
      // Clears the text. buttonIndex restarts at 0, but createKeyboardLayout reuses the views
      // already in keyButtons.
      text.delete(0, length);
      buttonIndex = 0;
      // Adds one character per table entry, cast from the int code.
      switch (keyPadType) {
         case 4:
            {
               int[] codes = numpadKeyCodes;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         case 5:
            {
               int[] codes = KeyPadView.keyCodesType5;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         case 6:
            {
               int[] codes = KeyPadView.keyCodesType6;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         case 7:
            {
               int[] codes = keyCodesType7;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         case 8:
            {
               int[] codes = keyCodesType8;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         case 9:
            {
               int[] codes = keyCodesType9;
               int count = codes.length;
               int index = 0;
               while (index < count) {
                  int code = codes[index];
                  StringBuffer target = keyTextBuffer;
                  index++;
                  target.append((char) code);
               }
               break;
            }
         default:
            break;
      }
      initReArrange(keyPadType);
      // A non-empty buffer from the caller has its blank positions copied into the fresh text, on
      // top of the dummies just inserted.
      if (buffer != null && buffer.length() > 0) {
         TransKeyLog.d(logTag,
               new StringBuilder()
               .insert(0, StringDecoder.decode((Object) ""))
               .append(buffer.toString()).toString());
         copyDummyPositions(buffer, keyTextBuffer);
      }
      resources = getResources();
      packageName = context.getPackageName();
      TransKeyLog.d(logTag, RecycleUtils.decode(""));
      int identifier = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode((Object) ""));
      layoutInflater = inflater;
      // The root is inflated without a parent and added to this view below; a null inflater leaves
      // keyboardRootView null.
      if (inflater != null) {
         keyboardRootView = inflater.inflate(identifier, null);
      }
      if (deviceInfo == null) {
         deviceInfo = new DeviceInfo();
      }
      deviceInfo.init(context);
      deviceInfo.refresh();
      screenHeight = deviceInfo.getScreenHeight();
      screenWidth = deviceInfo.getScreenWidth();
      deviceDensity = deviceInfo.getDensity();
      deviceScale = deviceInfo.getScale();
      aspectRatio = Math.round((double) screenHeight / screenWidth * 10.0) / 10.0;
      int color = this.backgroundColor;
      // The sentinel means no color was configured, so the named background drawable is used
      // instead.
      if (color == -999999999) {
         int backgroundId = resources.getIdentifier(backgroundName, RecycleUtils.decode(""), packageName);
         keyboardRootView.setBackgroundResource(backgroundId);
      } else {
         keyboardRootView.setBackgroundColor(color);
      }
      addView(keyboardRootView);
      calculateKeySize();
      // On devices that are not wide, the stretch factors become the base scales, or 1 when a base
      // is 0, so they are never 0 for the build that follows.
      if (!deviceInfo.isWide) {
         float baseScale = this.defaultBaseScale;
         if (baseScale == 0.0F) {
            defaultScale = 1.0F;
         } else {
            defaultScale = baseScale;
         }
         float numpadBase = numpadBaseScale;
         if (numpadBase == 0.0F) {
            numpadScale = 1.0F;
         } else {
            numpadScale = numpadBase;
         }
      }
      int dividerIdentifier = resources.getIdentifier(StringDecoder.decode((Object) ""),
            RecycleUtils.decode(""), packageName);
      // The divider is optional; id 0 means the layout has none.
      if (dividerIdentifier != 0) {
         dividerView = findViewById(dividerIdentifier);
      }
      createKeyboardLayout();
      LinearLayout[] rows = this.rowLayouts;
      int rowCount = rows.length;
      // Applies to every row the left inset from calculateKeySize, or the last value
      // KeyInfoAddList wrote in layoutMode 2.
      for (int r = 0; r < rowCount; r++) {
         View view = rows[r];
         if (view != null) {
            view.setPadding(leftPadding, 0, 0, 0);
         }
      }
      // Both this view and the root send touches to onTouch, which hands them to this layout's own
      // onTouchEvent.
      setOnTouchListener(this);
      keyboardRootView.setOnTouchListener(this);
      contentRoot = (ViewGroup) ContextUtils.getActivity(context).getWindow().getDecorView()
            .findViewById(android.R.id.content);
      // Reuses an overlay already in the activity content, recognized by the tag stored under
      // 2103231224 with that same value; if several match, the last one wins. Otherwise a
      // full-size overlay is created, tagged and added.
      if (overlayLayout == null) {
         for (; child < contentRoot.getChildCount(); child++) {
            Object tag = contentRoot.getChildAt(child).getTag(2103231224);
            if (tag != null && ((Integer) tag).intValue() == 2103231224) {
               overlayLayout = (RelativeLayout) contentRoot.getChildAt(child);
            }
         }
         if (overlayLayout == null) {
            overlayLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            overlayLayout.setLayoutParams(params);
            overlayLayout.setTag(2103231224, Integer.valueOf(2103231224));
            contentRoot.addView(overlayLayout);
         }
      }
   }

   /**
    * INVISIBLE keeps the key's space in the row; nothing happens until an enter key has been
    * built.
    */
   protected void setEnterKeyHidden(boolean hidden) {
      View view = enterKeyView;
      if (view != null) {
         if (hidden) {
            view.setVisibility(4);
            return;
         }
         view.setVisibility(0);
      }
   }

   /**
    * True when the aspect ratio is at most 1.3 and a positive configured width for the current
    * orientation is narrower than the screen, the same test KeyInfoAddList uses in layoutMode 2.
    */
   public boolean isCompactLayout() {
      int width = deviceInfo.isLandscape() ? viewData.landscapeWidth : viewData.portraitWidth;
      return aspectRatio <= 1.3 && width > 0 && width < screenWidth;
   }

   /**
    * All three must hold: landscape images enabled, landscape orientation, and an aspect ratio of
    * at most 1.3.
    */
   protected boolean useLandscapeImages() {
      return aspectRatio <= 1.3 && landscapeImages && deviceInfo.isLandscape();
   }

   public void initReArrange(int keyPadType) {
      TransKeyLog.d(logTag, StringDecoder.decode((Object) ""));
      // Removes all key views from the rows, and the root from this view, so initKeypad can add a
      // fresh root.
      for (int i = 0; i < 5; i++) {
         ViewGroup group = rowLayouts[i];
         if (group != null) {
            group.removeAllViews();
         }
      }
      removeAllViews();
      // Saved positions are used only when they are not suppressed and the cache is enabled; the
      // pad family chooses the list, as in insertRandomDummies. An empty list means nothing was
      // saved, so new positions are drawn.
      if (!hideDummy && !ContextUtils.isDummyCacheDisabled(context)) {
         ArrayList<Integer> list = new ArrayList<>();
         if (keyPadType != 6 && keyPadType != 5 && keyPadType != 8 && keyPadType != 7) {
            if (keyPadType != 2 && keyPadType != 3 && keyPadType != 9) {
               list = Utils.loadDummyNumberIndexList(context);
            } else {
               list = Utils.loadDummySymbolIndexList(context, symbolSet.length());
            }
         } else {
            list = Utils.loadDummyTextIndexList(context);
         }
         if (list.size() != 0) {
            insertSavedDummies(list);
         } else {
            insertRandomDummies();
         }
      } else {
         insertRandomDummies();
      }
      // Cleared so that later builds use the saved positions again.
      hideDummy = false;
   }

   @Override
   public void onClick(View view) {
      // Skips clicks that onInterceptTouchEvent already reported at ACTION_UP.
      if (touchHandled) {
         return;
      }
      if (keyListener != null) {
         boolean isKey = view instanceof KeyItem;
         // Only KeyItem views and the first row layout count. A click from the row layout reports
         // the key pressed at ACTION_DOWN, and does nothing if there was none.
         if (isKey || view == rowLayouts[0]) {
            KeyItem key;
            if (isKey) {
               key = (KeyItem) view;
            } else {
               key = popOverKey;
               if (key == null) {
                  return;
               }
            }
            // With descriptions on and accessibility enabled, the view's content description is
            // sent as an announcement event (type 16384) before the key is reported.
            if (descriptionsOn) {
               AccessibilityManager manager = (AccessibilityManager) context.getSystemService(RecycleUtils.decode(""));
               if (manager.isEnabled()) {
                  AccessibilityEvent event = AccessibilityEvent.obtain();
                  event.setEventType(16384);
                  event.setClassName(getClass().getName());
                  event.setPackageName(context.getPackageName());
                  event.getText().add(view.getContentDescription());
                  manager.sendAccessibilityEvent(event);
               }
            }
            // Once a key is reported, the popup state resets, so the next press draws a popup even
            // on the same key.
            keyListener.onKey(key);
            currentPopupKey = 0;
            currentPopupIndex = 0;
         }
      }
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // With ignoreTouchMove, move events skip all handling here.
      if (ignoreTouchMove && event.getAction() == 2) {
         return super.onInterceptTouchEvent(event);
      }
      touchX = (int) event.getRawX();
      touchY = (int) event.getRawY();
      Dlog.d(new StringBuilder()
            .insert(0, StringDecoder.decode((Object) ""))
            .append(touchX).append(RecycleUtils.decode(""))
            .append(touchY).toString());
      // The hit-test runs even with touchMode 1, which then leaves the event to the default
      // handling.
      KeyItem key = GetCurrentKeyInfo(touchX, touchY);
      if (touchMode == 1) {
         return super.onInterceptTouchEvent(event);
      }
      int action = event.getAction();
      if (action != 0) {
         // At ACTION_UP, if the finger lifts on the key it pressed and never left it, false lets
         // the normal click deliver the key. Otherwise the key is reported here and touchHandled
         // blocks the click: either the key under the lift point or, with ignoreTouchMove, the key
         // from ACTION_DOWN.
         if (action == 1) {
            KeyItem pressed = this.popOverKey;
            if (key == pressed && !movedToOtherKey) {
               return false;
            }
            touchHandled = true;
            if (!ignoreTouchMove) {
               pressed = GetCurrentKeyInfo(touchX, touchY);
            }
            if (pressed != null) {
               keyListener.onKey(pressed);
            }
            currentPopupKey = 0;
            currentPopupIndex = 0;
            return super.onInterceptTouchEvent(event);
         }
         // Actions other than down, up and move go straight to the default handling.
         if (action != 2) {
            return super.onInterceptTouchEvent(event);
         }
      } else {
         // ACTION_DOWN starts a gesture: the key under the finger becomes popOverKey, and both
         // flags are cleared.
         touchHandled = false;
         this.popOverKey = key;
         movedToOtherKey = false;
      }
      // Reached for down and move events.
      if (this.popOverKey != key) {
         movedToOtherKey = true;
      }
      // A key with the dummy code under the finger returns false without a popup.
      if (key != null && key.keyCode == -9) {
         return false;
      }
      // The popup is redrawn only when the key index changes, and never with noPressEffect; moving
      // over a gap sends onDrawPopup(null) to clear it.
      if (key != null) {
         int index = key.keyIndex;
         currentPopupIndex = index;
         if (currentPopupKey != index) {
            currentPopupKey = index;
            if (!noPressEffect) {
               keyListener.onDrawPopup(key);
            }
         }
      } else {
         currentPopupKey = 0;
         currentPopupIndex = 0;
         keyListener.onDrawPopup(null);
      }
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Any view this listener is registered on forwards its touches to this layout's own
      // onTouchEvent.
      return super.onTouchEvent(event);
   }

   // Moves the dummy keys to new random positions and rebuilds the key rows.
   public void reArrangeKey() {
      // Works on slots 0 to 42 in four passes: it re-adds the rows with the dummies at new places,
      // permutes keyButtons to match, recomputes the key boxes and saves the new positions. It
      // needs a full build, and as many new dummy slots as old ones.
      TransKeyLog.d(logTag, RecycleUtils.decode(""));
      if (Global.debug) {
         Global.memoryStatusPrint(context);
      }
      int[] counts = keyTypeCounts;
      int charPos = 0;
      // The symbol dummies counted in keyTypeCounts plus the fixed blanks: 5 for letter pads and 9
      // for the symbol pad.
      int dummyCount = counts[0] + counts[1] + counts[2] + counts[3];
      newDummyPositions.clear();
      dummyPositions.clear();
      for (int row = 0; row < 4; row++) {
         rowLayouts[row].removeAllViews();
      }
      collectDummyIndexes(dummyPositions);
      int keyPadType = this.keyPadType;
      // New slots per row: letter pads take 1, 1, 2 and 1, the same spread insertRandomDummies
      // uses. The symbol pad adds 2, 1, 2 and 4 to each row's symbol-dummy count. Other pad types
      // draw none.
      if (keyPadType != 5 && keyPadType != 6 && keyPadType != 7 && keyPadType != 8) {
         if (keyPadType == 9) {
            dummyCount += 9;
            addRandomPositions(newDummyPositions, 0, keyTypeCounts[0] + 2);
            addRandomPositions(newDummyPositions, 1, keyTypeCounts[1] + 1);
            addRandomPositions(newDummyPositions, 2, keyTypeCounts[2] + 2);
            addRandomPositions(newDummyPositions, 3, keyTypeCounts[3] + 4);
         }
      } else {
         dummyCount += 5;
         addRandomPositions(newDummyPositions, 0, 1);
         addRandomPositions(newDummyPositions, 1, 1);
         addRandomPositions(newDummyPositions, 2, 2);
         addRandomPositions(newDummyPositions, 3, 1);
      }
      // Sorted so that inserting at each slot's column, in ascending order, puts every dummy at
      // its final position.
      Collections.sort(newDummyPositions);
      int dummyPos = 0;
      // Non-dummy keys are appended in their old order, skipping the old dummy slots that dummyPos
      // walks through. With old dummies at 4 and 15, slots 0 to 3, 5 to 14 and 16 onward are
      // appended.
      for (int i = 0; i < 43; i++) {
         if (dummyPos < dummyCount && i == dummyPositions.get(dummyPos).intValue()) {
            dummyPos++;
         } else {
            addKeyToRow(i, this.keyButtons[i], false);
         }
      }
      // The old dummy views, in their old order, are inserted at the new slots; a new slot 7 goes
      // into row 0 at position 7.
      int k = 0;
      while (k < dummyPositions.size()) {
         int targetPosition = newDummyPositions.get(k).intValue();
         KeyItem[] buttons = this.keyButtons;
         int sourcePosition = dummyPositions.get(k).intValue();
         k++;
         addKeyToRow(targetPosition, buttons[sourcePosition], true);
      }
      KeyItem[] buttons = this.keyButtons;
      // keyButtons is rebuilt from a copy so that slot i again names the view shown at slot i. New
      // dummy slots take the old dummy views in order, and other slots take the next non-dummy
      // view.
      System.arraycopy(buttons, 0, keyViewsCopy, 0, buttons.length);
      int dummyUsed = 0;
      int source = 0;
      int target = 0;
      for (int i = 0; i < 43; i++) {
         // dummyPositions is ascending, so one pass over it skips a run of consecutive dummy slots
         // at source.
         for (int j = 0; j < dummyPositions.size(); j++) {
            if (source == dummyPositions.get(j).intValue()) {
               source++;
            }
         }
         int next;
         if (newDummyPositions.contains(target)) {
            KeyItem[] targetButtons = this.keyButtons;
            KeyItem key = keyViewsCopy[dummyPositions.get(dummyUsed).intValue()];
            next = target + 1;
            targetButtons[target] = key;
            dummyUsed++;
         } else {
            KeyItem[] targetButtons = this.keyButtons;
            KeyItem key = keyViewsCopy[source];
            next = target + 1;
            targetButtons[target] = key;
            source++;
         }
         target = next;
      }
      // Boxes are recomputed in slot order from the recorded labels and image names. Shift (33),
      // delete (42) and the new dummy slots are skipped, and column drops by one at 33, so the
      // row-3 characters use columns 0 to 7, which KeyInfoAddList moves past the shift key.
      keyViewsByCode.clear();
      int column = -1;
      for (int i = 0; i < 43; i++) {
         ArrayList<Integer> list = newDummyPositions;
         column++;
         if (!list.contains(i)) {
            if (i != 33 && i != 42) {
               KeyItem key = this.keyButtons[i];
               KeyInfoAddList(key, keyChars[charPos], keyDescriptions[charPos], key.rowIndex, column % 11);
               charPos++;
            } else {
               column--;
            }
         }
      }
      // The new positions go to the text or symbol cache; the numeric pad and other types save
      // nothing here.
      if (!ContextUtils.isDummyCacheDisabled(context)) {
         int keyPadType1 = this.keyPadType;
         if (keyPadType1 != 5 && keyPadType1 != 6 && keyPadType1 != 7 && keyPadType1 != 8) {
            if (keyPadType1 == 9) {
               Utils.saveDummySymbolIndexList(context, newDummyPositions, symbolSet.length());
            }
         } else {
            Utils.saveDummyTextIndexList(context, newDummyPositions);
         }
      }
   }

   /**
    * Loads a key image and builds its StateListDrawable, returning the drawable's size for the
    * caller's layout parameters. Both names get the landscape suffix when useLandscapeImages
    * holds.
    */
   public Rect setKeyImage(KeyItem key, String imageName, String pressedImageName) {
      if (useLandscapeImages()) {
         pressedImageName = new StringBuilder().insert(0, pressedImageName)
               .append(StringDecoder.decode((Object) ""))
               .toString();
         imageName = new StringBuilder().insert(0, imageName).append(RecycleUtils.decode("")).toString();
      }
      int identifier = resources.getIdentifier(imageName,
            StringDecoder.decode((Object) ""), packageName);
      TransKeyLog.d(logTag,
            new StringBuilder().insert(0, RecycleUtils.decode("")).append(identifier)
            .toString());
      try {
         Drawable drawable = resources.getDrawable(identifier);
         int keyPadType = this.keyPadType;
         float scale;
         // The image height is stretched by the pad's factor unless that factor is 0, so the
         // returned height includes the stretch.
         if (keyPadType != 4 && (scale = defaultScale) != 0.0F) {
            drawable = scaleDrawableHeight(drawable, scale);
         } else {
            float numpadScale;
            if (keyPadType == 4 && (numpadScale = this.numpadScale) != 0.0F) {
               drawable = scaleDrawableHeight(drawable, numpadScale);
            } else {
               TransKeyLog.d(logTag,
                     new StringBuilder()
                     .insert(0, StringDecoder.decode((Object) ""))
                     .append(this.keyPadType)
                     .append(RecycleUtils.decode(""))
                     .append(defaultScale)
                     .append(StringDecoder.decode((Object) ""))
                     .append(this.numpadScale).toString());
            }
         }
         // Character keys not using the dummy name show the image in front of a background set for
         // the unpressed state only, so pressing shows no background. Codes below 10 get the
         // number background, except on the symbol pad.
         if (key.keyCode >= 0 && !imageName.equals(spaceKeyPrefix)) {
            int keyPadType1 = this.keyPadType;
            StateListDrawable background;
            if (keyPadType1 == 4) {
               Drawable normal = resources.getDrawable(numpadKeyBgId);
               background = new StateListDrawable();
               background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            } else {
               int backgroundId = keyPadType1 != 9 && key.keyCode < 10 ? numberKeyBgId : letterKeyBgId;
               Drawable normal = resources.getDrawable(backgroundId);
               background = new StateListDrawable();
               background.addState(new int[]{-android.R.attr.state_pressed}, normal);
            }
            key.setBackground(background);
            key.setImageDrawable(drawable);
         } else {
            // Function keys and dummies use the image itself as the background. A pressed variant,
            // named by pressedImageName, is added when it exists and press effects are on; the
            // symbol key leaves it out when skipSymbolPressedImage is set.
            StateListDrawable background = new StateListDrawable();
            if (drawable != null) {
               background.addState(new int[]{-android.R.attr.state_pressed}, drawable);
            }
            if (!noPressEffect) {
               int pressedId = resources.getIdentifier(pressedImageName, RecycleUtils.decode(""), packageName);
               Drawable pressed;
               if (pressedId != 0) {
                  pressed = resources.getDrawable(pressedId);
               } else {
                  pressed = null;
               }
               if ((!skipSymbolPressedImage || key.keyCode != -2) && pressed != null) {
                  background.addState(new int[]{android.R.attr.state_pressed}, pressed);
               }
            }
            key.setBackground(background);
         }
         return new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      } catch (Exception e) {
         // Missing resources and non-bitmap drawables end here with an empty rectangle, which
         // gives the key zero size.
         TransKeyLog.e(logTag,
               new StringBuilder()
               .insert(0, StringDecoder.decode((Object) ""))
               .append(e.toString()).toString());
         return new Rect(0, 0, 0, 0);
      }
   }

   /**
    * Must be called before the keypad receives touches or clicks.
    */
   public void setKeypadActionListener(IKeypadActionListener listener) {
      keyListener = listener;
   }
}
