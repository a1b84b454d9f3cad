/*
 * Runs an on-screen secure keypad inside a host activity: it reads settings and key material from
 * an Intent, builds and swaps KeyPadView instances, and receives their key events through
 * IKeypadActionListener. Each accepted key becomes a 16-byte block holding the keypad type, the
 * key index and padding. TransKeyCipher encrypts the block and it is appended to
 * settings.cipherBytes, while settings.cipherText gets only a random placeholder character and the
 * key row layout gets an image or a blank label. One of the init overloads must run first, because
 * applyIntent creates the settings and cipher objects that nearly every other method reads.
 * showKeypad then displays the keypad, and the done and cancel paths meet in notifyResult, which
 * hides the keypad and passes an Intent filled by putCipherExtras to the action listener.
 */
package com.quarira.transkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarira.transkey.provider.RsaKeyEncryptor;
import com.quarira.transkey.sha.HmacSha;
import com.quarira.transkey.ui.TransKeyAlertDialog;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.LicenseVerifier;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.TransKeyHttpConnection;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Acts as the controller between the keypad views and the host: it is the keypad's action listener
 * and the complete button's click listener, and its state lives partly in its own fields and
 * partly in the shared KeyPadConfig held in settings.
 */
public class TransKeyCtrl implements View.OnClickListener, IKeypadActionListener {
    /**
     * Resource name of the masked key image that takes the place of a key preview once the preview
     * is hidden; refreshKeyViews, showKeyImage, fillKeyImages and addCursorView all look it up by
     * this name.
     */
    static String keyImageName = "";
    /**
     * Resource name of the background drawable that addCursorView gives the single-line cursor.
     */
    static String keyBackgroundName = "";
    private static final String EMPTY = "";
    /**
     * Name prefixes for key image resources used by fillKeyImages: index 0 for lowercase letters,
     * 1 for uppercase letters, 2 for digits and some symbol columns, and 3 for the other symbol
     * columns.
     */
    static String[] labelPrefixes = {RecycleUtils.decode(""),
            TransKeyHttpConnection.decode(""), RecycleUtils.decode(""),
            TransKeyHttpConnection.decode(""), RecycleUtils.decode("")};
    /**
     * Receives maxTextSizeCallback and minTextSizeCallback in place of the built-in toast and
     * dialog when the matching callback flag is set in the settings.
     */
    ITransKeyCallbackListener callbackListener;
    private Drawable spaceBackground;
    LinearLayout keyRowLayout;
    private ImageView hintImage;
    ITransKeyActionListenerEx extendedListener;
    private float textSize;
    /**
     * Sound id returned by SoundPool.load; it stays 0 when no sound resource was found, and
     * playKeySound then plays nothing.
     */
    private int soundIdKey;
    private int keyAnimationId;
    private FrameLayout keypadContainer;
    private SoundPool soundPool;
    private KeyPadView keypad;
    private Drawable specialKeyDrawable;
    private Drawable keyDrawable;
    ITransKeyLengthListener lengthListener;
    private Drawable highlightDrawable;
    EditText inputField;
    private View editLayout;
    ITransKeyActionListener actionListener;
    /**
     * Cipher created in applyIntent from the Intent extras; it encrypts and decrypts every 16-byte
     * key block and supplies the secure key used for the HMAC values.
     */
    private TransKeyCipher cipher;
    private Drawable altKeyDrawable;
    /**
     * Configuration read from the Intent; it also holds the running input state (cipherBytes,
     * cipherText, inputLength), so it is shared and changed by almost every method.
     */
    private KeyPadConfig settings;
    private HorizontalScrollView scrollView;
    private Animation keyAnimation;
    /**
     * Layout params kept between addCursorView calls; in single-line mode they are made only on
     * the first call and then reused.
     */
    private LinearLayout.LayoutParams cachedParams;
    private RelativeLayout rootLayout;
    /**
     * Last keypad type requested, kept so showKeypad_changeOrientation can rebuild the same keypad
     * after a rotation.
     */
    private int currentKeypadType;
    private final String logTag = getClass().getSimpleName();
    private final Handler handler = new Handler();
    final KeyPadHandler keyPadHandler = new KeyPadHandler(this);
    /**
     * Pending task that masks the last key preview; it is posted with a delay after each key and
     * removed before each repost, so at most one masking step is waiting.
     */
    private final Runnable delayedRunnable = () -> refreshKeyViews();
    /**
     * Position counter reported alongside ITransKeyActionListenerEx events; it goes up on input,
     * down on delete and back to 0 on clear, and is kept only while that listener is set.
     */
    private int currentIndex = 0;
    /**
     * Pixel offset read from a dimension resource; in overlay mode placeKeyView subtracts it from
     * the key's screen y in place of the root view's top.
     */
    private int keypadOffset = 0;
    private boolean skipAnimation = false;
    /**
     * Prefix joined to a key name to find the navigation hint image; it is empty unless
     * setCustomNaviImagePrefix set one.
     */
    private String naviImagePrefix = "";
    /**
     * Resource name of the key most recently typed or pressed; fillKeyImages and placeKeyView
     * reuse it to look up hint and popup images.
     */
    private String currentKeyName = "";
    /**
     * Set by the shift key; when true (and shiftToggleMode is off) showKeypadType rearranges the
     * existing keypad instead of building a new one, then clears the flag.
     */
    private boolean keypadPressed = false;
    private Window window = null;
    private Toast toast = null;
    private ImageButton completeButton = null;
    /**
     * Lock state of the toggle keypad pair: false means the next typed key returns from the second
     * keypad of the pair to the first, true keeps the second keypad shown.
     */
    private boolean toggled = false;
    /**
     * Scale rate reported by the current keypad, refreshed on every showKeypadType and used to
     * size key images, labels and the cursor.
     */
    private float keyScale = 0.0F;
    /**
     * Key arrangement flag passed to ActivityHelper each time a keypad is shown.
     */
    private boolean reArrangeKeypad = true;
    private boolean useMaxCallback = false;
    private boolean useMinCallback = false;
    /**
     * True until addCursorView has run once; in single-line mode the cursor's layout params are
     * created only while it is true.
     */
    private boolean firstKeyView = true;
    /**
     * Scale captured from keyScale the first time a key image is sized, so later keypad rescaling
     * does not change the size of key images already in the row.
     */
    private float sizeScale = 0.0F;
    /**
     * Five flags, all set to the same value by setKeyStates.
     */
    private boolean[] keyStates = new boolean[5];
    /**
     * Height given through setHeightOnKeypress; when it is nonzero and the keypad type is 4,
     * placeKeyView draws no press popup.
     */
    private int keypadHeight = 0;
    private int layoutHeight = 0;
    private int dummyCounter = 0;
    private final String placeholder;
    /**
     * Key events and popups are ignored while false; slide-in and showKeypadType set it to true
     * and slide-out sets it to false.
     */
    private boolean touchEnabled;
    /**
     * License status from LicenseVerifier; a negative value makes showKeypadType cancel instead of
     * showing a keypad.
     */
    private int commonValue;
    private final int zeroOffset;
    private final int unitValue;
    Context context;
    private Resources resources;
    /**
     * Scaled density of the display, used to turn the margin settings and label spacing from
     * dp-like units into pixels.
     */
    private float density;

    /**
     * The context must resolve to an Activity through ActivityHelper, since the window is taken
     * from it right away; scaledDensity also follows the user's font scale.
     */
    public TransKeyCtrl(Context context) {
        placeholder = "";
        touchEnabled = false;
        commonValue = 0;
        zeroOffset = 0;
        unitValue = 1;
        this.context = context;
        resources = context.getResources();
        window = ActivityHelper.getActivity(this.context).getWindow();
        density = context.getResources().getDisplayMetrics().scaledDensity;
    }

    private void vibrateOnKey() {
        // Vibrates with the duration and strength from the settings only when vibration is turned
        // on.
        if (this.settings.vibrateEnabled) {
            Utils.vibrate(context, this.settings.vibrateDuration, this.settings.vibrateStrength);
        }
    }

    private void playKeySound() {
        if (!this.settings.soundEnabled) {
            return;
        }
        // Sound plays only when the ringer mode is normal, so silent and vibrate modes stay quiet
        // even with sound enabled.
        AudioManager audioMgr = (AudioManager) this.context.getSystemService(RecycleUtils.decode(""));
        if (audioMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            DebugLog.logDebug(TransKeyHttpConnection.decode(""), RecycleUtils.decode(""));
            int soundId = this.soundIdKey;
            // A zero id means the sound resource was never loaded, so play is skipped.
            if (soundId != 0) {
                this.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }
    }

    /**
     * Rebuilds one blank label per placeholder character already held in cipherText; applyIntent
     * chooses it for layout type 1, which shows labels rather than key images.
     */
    private void buildKeyImages() {
        if (this.settings.cipherText.length() > 0) {
            for (int i = 0; i < this.settings.cipherText.length(); i++) {
                KeyTextView resultText = new KeyTextView(this, this.context);
                resultText.setText("");
                resultText.setTextColor(-16777216);
                float baseTextSize = this.textSize;
                int shrink = this.settings.shrinkPercent;
                if (shrink > 0) {
                    // Shrinks the label text, e.g. textSize 40, shrinkPercent 40 and keyScale 1
                    // give 40 * 60 / 100 * 1 * 0.75 = 18.
                    baseTextSize = (float) (baseTextSize * (100 - shrink) / 100.0F * this.keyScale * 0.75);
                }
                resultText.setTextSize(baseTextSize);
                LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(-2, -2);
                // A 3-unit right margin scaled by density keeps labels apart; gravity 17 centres
                // each label vertically and horizontally.
                textLayout.rightMargin = (int) (this.density * 3.0F);
                textLayout.gravity = 17;
                resultText.setLayoutParams(textLayout);
                this.keyRowLayout.addView(resultText);
                int resId = this.context.getResources().getIdentifier("", RecycleUtils.decode(""),
                        this.context.getPackageName());
                Drawable resultImg = this.context.getResources().getDrawable(resId);
                if (this.hintImage != null) {
                    this.hintImage.setImageDrawable(resultImg);
                    this.hintImage.setFocusable(false);
                }
            }
            // The cursor is added once, after all labels, so it sits at the end of the row.
            if (this.settings.showCursor) {
                addCursorView(this.keyRowLayout, this.context);
            }
        }
    }

    private int getKeypadHeight() {
        return keypadHeight;
    }

    /**
     * Types 5 and 6 form one pair and 7 and 8 another; the first of a pair always moves to the
     * second, and the second moves back unless toggleEnabled is set.
     */
    private void toggleKeyPadType() {
        int keyPadType = this.keypad.keyPadType;
        switch (keyPadType) {
            case 5:
                showKeypadType(6);
                break;
            case 6:
                // With toggling on, the first press on the second keypad keeps it shown and locks
                // it (toggled true); the next press unlocks and returns to the first keypad. While
                // unlocked, handleKeyInput returns to the first keypad after one key.
                if (this.settings.toggleEnabled) {
                    if (!this.toggled) {
                        this.toggled = true;
                        this.settings.toggleState = true;
                        showKeypadType(6);
                    } else {
                        this.toggled = false;
                        this.settings.toggleState = false;
                        showKeypadType(5);
                    }
                } else {
                    showKeypadType(5);
                }
                break;
            case 7:
                showKeypadType(8);
                break;
            case 8:
                if (this.settings.toggleEnabled) {
                    if (!this.toggled) {
                        this.toggled = true;
                        this.settings.toggleState = true;
                        showKeypadType(8);
                    } else {
                        this.toggled = false;
                        this.settings.toggleState = false;
                        showKeypadType(7);
                    }
                } else {
                    showKeypadType(7);
                }
                break;
        }
    }

    /**
     * Applies the Intent to this controller: sets up the cipher and settings, clamps out-of-range
     * values, resets the input views and loads sound and license state. The view fields must
     * already be set by init, and the keypad itself stays hidden until showKeypad.
     */
    private void applyIntent(Intent intent) {
        setKeyStates(true);
        if (this.inputField != null) {
            // The input field's parent receives the spoken description built by
            // setEditLayoutContentDescription.
            this.editLayout = (View) this.inputField.getParent();
        }
        int offsetId = this.context.getResources().getIdentifier(TransKeyHttpConnection.decode(""),
                RecycleUtils.decode(""), TransKeyHttpConnection.decode(""));
        // getIdentifier returns 0 when the resource is missing, and keypadOffset then keeps its
        // value of 0.
        if (offsetId > 0) {
            this.keypadOffset = this.context.getResources().getDimensionPixelSize(offsetId);
        }
        this.cipher = new TransKeyCipher(intent.getStringExtra(""));
        // The secure key is derived from three byte arrays and an iteration count taken from the
        // Intent.
        this.cipher.setSecureKeyWithPBKDF(intent.getByteArrayExtra(""),
                intent.getByteArrayExtra(""),
                intent.getByteArrayExtra(""),
                intent.getIntExtra("", 0));

        KeyPadConfig config = new KeyPadConfig(intent.getExtras());
        this.settings = config;
        this.useMaxCallback = config.maxCallbackEnabled;
        this.useMinCallback = config.minCallbackEnabled;
        // A missing or non-positive maximum length becomes 16 and a negative minimum becomes 0, so
        // the length checks always compare against sane bounds.
        if (config.maxLength <= 0) {
            config.maxLength = 16;
        }
        if (config.minLength < 0) {
            config.minLength = 0;
        }
        int layoutType = config.layoutType;
        // Only layout types 0 to 4 are known; any other value becomes 0.
        if (layoutType != 0 && layoutType != 1 && layoutType != 2 && layoutType != 3 && layoutType != 4) {
            config.layoutType = 0;
        }
        if (config.extraText == null) {
            config.extraText = "";
        }
        // extraMode only allows 0 or 1
        config.extraMode = intent.getIntExtra("", 0);
        if (this.settings.extraMode != 1) {
            this.settings.extraMode = 0;
        }

        // Margins arrive in density-independent units and are stored in pixels, e.g. 10 at density
        // 2.0 becomes 20.
        this.settings.marginTop = (int) (this.settings.marginTop * this.density);
        this.settings.marginBottom = (int) (this.settings.marginBottom * this.density);
        this.settings.marginSide = (int) (this.settings.marginSide * this.density);

        // shrinkPercent defaults to 40; a value below 30 or above 100 is reset to 30, not to the
        // nearest limit.
        this.settings.shrinkPercent = intent.getIntExtra("", 40);
        if (this.settings.shrinkPercent < 30 || this.settings.shrinkPercent > 100) {
            this.settings.shrinkPercent = 30;
        }

        if (this.completeButton != null) {
            this.completeButton.setOnClickListener(this);
        }
        // Without a complete button, the scroll view gets 8 dp side margins (unit 1 of
        // applyDimension is DIP) so the key row does not run into the edges.
        if (!this.settings.showCompleteButton) {
            if (this.completeButton != null) {
                this.completeButton.setVisibility(View.GONE);
            }
            if (this.scrollView != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.scrollView.getLayoutParams();
                int px = (int) TypedValue.applyDimension(1, 8.0F, this.context.getResources().getDisplayMetrics());
                lp.setMargins(px, 0, px, 0);
            }
        }

        // Input state is reset before the input field is read, so no earlier cipher blocks survive
        // a new init.
        clearAllData();

        if (this.inputField != null) {
            // The field's own text size is captured before setTextSizeFromString changes it, so
            // the key labels use the field's size from before that change.
            this.textSize = this.inputField.getTextSize();
            Utils.setTextSizeFromString(this.inputField, this.settings.textSizeString);
            // -7829368 is the ARGB colour 0xFF888888, a mid grey for the hint.
            this.inputField.setHintTextColor(-7829368);
            Editable ed = this.inputField.getText();
            int len = ed.length();
            if (len > 0) {
                ed.delete(0, len);
            }
        }

        // The int comes from a Context method called by reflection; if it matches one of the
        // platform's full-screen themes, the keypad is laid out as full-screen.
        int theme = this.getContextInt();
        if (theme == android.R.style.Theme_Black_NoTitleBar_Fullscreen
                || theme == android.R.style.Theme_NoTitleBar_Fullscreen
                || theme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                || theme == android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen
                || theme == android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
            this.settings.fullscreen = true;
        }

        if (this.settings.cipherText.length() > 0) {
            int type = this.settings.layoutType;
            if (type != 0 && type != 2 && type != 4 && type != 3) {
                this.buildKeyImages();
            } else {
                this.fillKeyImages();
            }
        }

        // The keypad and its container start invisible; the container is made focusable and
        // clickable so touches on it do not pass to views behind.
        if (this.keypad != null) {
            this.keypad.setVisibility(View.INVISIBLE);
        }
        if (this.keypadContainer != null) {
            this.keypadContainer.setVisibility(View.INVISIBLE);
            this.keypadContainer.setFocusable(true);
            this.keypadContainer.setClickable(true);
        }
        if (this.settings.soundEnabled) {
            loadKeySound(this.context);
        }

        // The license status is checked once here, and showKeypadType refuses to show any keypad
        // while it is negative.
        this.commonValue = new LicenseVerifier(this.context.getApplicationContext(),
                this.settings.licenseKey).getCheckedStatus();

        String msg;
        if (this.settings != null && this.settings.secureFlag) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which keeps the window out of
            // screenshots and non-secure displays while secureFlag is set.
            ActivityHelper.getActivity(this.context).getWindow().setFlags(8192, 8192);
            msg = RecycleUtils.decode("");
        } else {
            msg = TransKeyHttpConnection.decode("");
        }
        DebugLog.logInfo("", msg);
        setEditLayoutContentDescription();
    }

    /**
     * Slides the target up from one full height below its final place over 300 ms; the animation
     * types are RELATIVE_TO_SELF, so the distance follows the view's own height. Touch input is
     * turned on before the animation starts.
     */
    private void startSlideIn(ViewGroup target) {
        if (this.settings.slideEnabled && !this.settings.noSlide) {
            DebugLog.logDebug(this.logTag, TransKeyHttpConnection.decode(""));
            setOnTouchEnable(Boolean.TRUE);
            AnimationSet set = new AnimationSet(true);
            Animation anim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            anim.setDuration(300L);
            set.addAnimation(anim);
            target.startAnimation(set);
        }
    }

    /**
     * Appends the image of a typed key to the key row for layout types 0, 2, 3 and 4.
     * refreshKeyViews first masks the previous preview, so only the newest key is ever shown
     * unmasked.
     */
    private void showKeyImage(KeyButton key) {
        refreshKeyViews();
        int code = key.keyType;
        String keyName = ITranskeyCommon.keyLabel(this.keypad.keyPadType, code);
        this.currentKeyName = keyName;
        int resId = this.context.getResources().getIdentifier(keyName, RecycleUtils.decode(""),
                this.context.getPackageName());
        Drawable result = this.context.getResources().getDrawable(resId);
        // In layout type 3, once the row already holds visibleKeyCount or more children, the new
        // key is shown masked at once instead of as its real image.
        if (this.settings.layoutType == 3) {
            if (this.keyRowLayout != null && this.keyRowLayout.getChildCount() >= this.settings.visibleKeyCount) {
                int maskId = this.context.getResources().getIdentifier(keyImageName,
                        TransKeyHttpConnection.decode(""), this.context.getPackageName());
                result = this.context.getResources().getDrawable(maskId);
            }
        }
        // The cursor is removed before the key view is added and added again at the end, so it
        // stays the last item in the row.
        if (this.settings.showCursor) {
            removeCursorView(this.keyRowLayout);
        }
        KeyImageView view = new KeyImageView(this, this.context);
        if (this.inputField != null && this.settings.shrinkPercent > 0) {
            // sizeScale is taken from keyScale only on first use, so later keypad scale changes
            // leave key image sizes the same.
            if (this.sizeScale == 0.0F) {
                this.sizeScale = this.keyScale;
            }
            // Example: a 100 x 120 image with shrinkPercent 40 and scale 1 becomes 60 x 72; if the
            // field is only 60 high, ratio = 60 * 0.75 / 72 = 0.625, giving 37 x 45.
            int width = (int) (result.getIntrinsicWidth() * (100 - this.settings.shrinkPercent) / 100.0F
                    * this.sizeScale);
            int height = (int) (result.getIntrinsicHeight() * (100 - this.settings.shrinkPercent) / 100.0F
                    * this.sizeScale);
            float fieldHeight = this.inputField.getHeight();
            float scaledHeight = height;
            if (scaledHeight > fieldHeight) {
                float ratio = (float) (fieldHeight * 0.75 / height);
                width = (int) (width * ratio);
                height = (int) (ratio * scaledHeight);
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        view.setImageDrawable(result);
        if (this.keyRowLayout != null) {
            this.keyRowLayout.addView(view);
        }
        // The hint image is looked up by naviImagePrefix plus the key name, so each key can have
        // its own navigation image.
        if (this.hintImage != null) {
            int hintId = this.context.getResources().getIdentifier(
                    new StringBuilder().insert(0, this.naviImagePrefix).append(keyName).toString(),
                    RecycleUtils.decode(""), this.context.getPackageName());
            Drawable hint = this.context.getResources().getDrawable(hintId);
            this.hintImage.setImageDrawable(hint);
            this.hintImage.setFocusable(false);
        }
        // With hideKeyPreview the preview is masked right away; otherwise masking is posted after
        // displayDelay seconds (times 1000 for milliseconds), and layout type 4 posts nothing.
        if (this.settings.hideKeyPreview) {
            refreshKeyViews();
        } else {
            this.handler.removeCallbacks(this.delayedRunnable);
            if (this.settings.layoutType != 4) {
                this.handler.postDelayed(this.delayedRunnable, this.settings.displayDelay * 1000);
            }
        }
        if (this.settings.showCursor) {
            addCursorView(this.keyRowLayout, this.context);
        }
    }

    /**
     * Result code 1 makes notifyResult report done; the payload, if any, travels in the result
     * Intent.
     */
    private void finishWithData(String payload) {
        notifyResult(1, payload);
    }

    private boolean isKeyInputEnabled() {
        return this.touchEnabled;
    }

    /**
     * Removes the first CursorView in the layout together with the child right after it, which in
     * multi-line mode is the invisible spacer added by addCursorView. It returns true only when a
     * cursor was found, which lets callers such as refreshKeyViews know whether to add it back.
     */
    private boolean removeCursorView(LinearLayout layout) {
        if (layout == null) {
            return false;
        }
        int count = layout.getChildCount();
        int idx = 0;
        while (idx < count) {
            View child = layout.getChildAt(idx);
            idx++;
            // getChildAt returns null past the last child, so when the cursor is last, next is
            // null and only the cursor is removed.
            View next = layout.getChildAt(idx);
            if (child instanceof CursorView) {
                layout.removeView(child);
                DebugLog.logDebug(RecycleUtils.decode(""), TransKeyHttpConnection.decode(""));
                if (next != null) {
                    layout.removeView(next);
                    ((ImageView) next).setImageDrawable(null);
                    DebugLog.logDebug(RecycleUtils.decode(""), TransKeyHttpConnection.decode(""));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the drawables used by the press popups. When an action bar is showing, a suffix is
     * appended to most resource names so that a second set of images is looked up.
     */
    private void loadKeyResources() {
        String resSuffix;
        if (hasActionBar()) {
            resSuffix = RecycleUtils.decode("");
        } else {
            resSuffix = "";
        }
        String pkgName = this.context.getPackageName();
        String space;
        // Keypad style 2 uses its own space-key background name without the action bar suffix.
        if (this.settings.keypadStyle == 2) {
            space = TransKeyHttpConnection.decode("");
        } else {
            space = new StringBuilder().insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString();
        }
        int backgroundId = this.resources.getIdentifier(space, RecycleUtils.decode(""), pkgName);
        this.spaceBackground = this.resources.getDrawable(backgroundId);
        // Orientation 2 is landscape; in portrait, a nonzero scaleRate stretches the space
        // background vertically through scaleDrawable.
        if (this.resources.getConfiguration().orientation != 2 && this.settings.scaleRate != 0.0F) {
            this.spaceBackground = scaleDrawable(this.spaceBackground);
        }
        int normalId = this.resources.getIdentifier(new StringBuilder()
                .insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString(),
                RecycleUtils.decode(""), pkgName);
        this.keyDrawable = this.resources.getDrawable(normalId);
        int primaryId = this.resources.getIdentifier(new StringBuilder()
                .insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString(),
                RecycleUtils.decode(""), pkgName);
        // getIdentifier returns 0 for a missing name, so a second name is tried for the side-key
        // popup.
        int specialId = primaryId == 0
                ? this.resources.getIdentifier(new StringBuilder()
                .insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString(),
                RecycleUtils.decode(""), pkgName) : primaryId;
        // getDrawable throws when the id is invalid; the catch then loads the popup from a third
        // name.
        try {
            this.altKeyDrawable = this.resources.getDrawable(specialId);
        } catch (Exception missing) {
            int legacyId = this.resources.getIdentifier(new StringBuilder()
                    .insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString(),
                    RecycleUtils.decode(""), pkgName);
            this.altKeyDrawable = this.resources.getDrawable(legacyId);
        }
        int wideId = this.resources.getIdentifier(new StringBuilder()
                .insert(0, TransKeyHttpConnection.decode("")).append(resSuffix).toString(),
                RecycleUtils.decode(""), pkgName);
        this.specialKeyDrawable = this.resources.getDrawable(wideId);
        // With the press effect on, the highlight drawable and the animation resource id are
        // loaded; placeKeyView loads the animation from keyAnimationId on each press.
        if (this.settings.pressEffect) {
            int highlightId = this.resources.getIdentifier(TransKeyHttpConnection.decode(""),
                    RecycleUtils.decode(""), pkgName);
            this.highlightDrawable = this.resources.getDrawable(highlightId);
            int animId = this.keyAnimationId = this.resources.getIdentifier(TransKeyHttpConnection.decode(""),
                    RecycleUtils.decode(""), pkgName);
            AnimationUtils.loadAnimation(this.context, animId);
        }
    }

    /**
     * 66 is View.FOCUS_RIGHT, so the scroll view jumps to its right end where the newest key was
     * added.
     */
    final void scrollToEnd() {
        this.scrollView.fullScroll(66);
    }

    /**
     * Writes a debug log line when sound is turned off.
     */
    private void logKeyPress(KeyButton key) {
        if (!this.settings.soundEnabled) {
            DebugLog.logDebug(RecycleUtils.decode(""), TransKeyHttpConnection.decode(""));
        }
    }

    // Replaces the last shown key image with the masked image once it has been displayed
    private void refreshKeyViews() {
        // Only layouts 2 and 4 mask previews here; for all layouts the popup overlay is cleared at
        // the end.
        int type = this.settings.layoutType;
        if (type == 2 || type == 4) {
            // The cursor is removed first so the last child is the newest key view; it is put back
            // only if it was actually removed.
            boolean cursorRemoved = this.settings.showCursor ? removeCursorView(this.keyRowLayout) : false;
            int childCount = 0;
            if (this.keyRowLayout != null) {
                childCount = this.keyRowLayout.getChildCount();
            }
            // Masking happens only when the row holds more than visibleKeyCount children, e.g.
            // with visibleKeyCount 2 and three children, the third is replaced by the masked
            // image.
            if (childCount > this.settings.visibleKeyCount) {
                if (this.keyRowLayout != null) {
                    this.keyRowLayout.removeViewAt(childCount - 1);
                }
                int drawableId = this.context.getResources().getIdentifier(keyImageName,
                        TransKeyHttpConnection.decode(""), this.context.getPackageName());
                Drawable drawable = this.context.getResources().getDrawable(drawableId);
                KeyDrawableView view = new KeyDrawableView(this, this.context);
                // Sizing follows showKeyImage: shrinkPercent and sizeScale first, then a
                // scale-down to 75% of the field height when the image is taller than the field.
                if (this.sizeScale == 0.0F) {
                    this.sizeScale = this.keyScale;
                }
                if (this.settings.shrinkPercent > 0) {
                    int width = (int) (drawable.getIntrinsicWidth() * (100 - this.settings.shrinkPercent) / 100.0F
                            * this.sizeScale);
                    int height = (int) (drawable.getIntrinsicHeight() * (100 - this.settings.shrinkPercent) / 100.0F
                            * this.sizeScale);
                    float fieldHeight = this.inputField.getHeight();
                    float scaledHeight = height;
                    if (scaledHeight > fieldHeight) {
                        float factor = (float) (fieldHeight * 0.75 / height);
                        width = (int) (width * factor);
                        height = (int) (factor * scaledHeight);
                    }
                    view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                }
                view.setImageDrawable(drawable);
                // For layout 4 the masked view is added at an explicit index; the count is reduced
                // by one to match the child just removed.
                if (this.settings.layoutType == 4) {
                    childCount--;
                    this.keyRowLayout.addView(view, childCount);
                } else {
                    this.keyRowLayout.addView(view);
                }
                if (this.settings.showCursor && cursorRemoved) {
                    addCursorView(this.keyRowLayout, this.context);
                }
            }
        }
        clearKeyViews();
    }

    /**
     * Makes the enter key unclickable once inputLength equals maxLength, except on keypad type 4,
     * where it stays clickable.
     */
    private void updateKeypadClickable() {
        KeyPadView keypad = this.keypad;
        if (keypad != null && this.settings != null) {
            View enterView = keypad.enterKeyView;
            if (enterView != null) {
                boolean enable;
                if (keypad.keyPadType != 4 && this.settings.maxLength == this.settings.inputLength) {
                    enable = false;
                } else {
                    enable = true;
                }
                enterView.setClickable(enable);
            }
        }
    }

    // Random printable placeholder; the real key is only kept encrypted
    private char getKeyChar(int code) {
        // nextInt(93) + 33 yields a character from 33 to 125, that is from '!' to '}', so
        // cipherText only records how many keys were typed.
        return (char) (RandomGenerator.getInstance().nextInt(93) + 33);
    }

    /**
     * Calls a Context method by reflection and unboxes its int result; any failure prints the
     * stack trace and returns 0, which matches none of the full-screen theme ids in applyIntent.
     */
    private int getContextInt() {
        try {
            Method method = Context.class.getMethod(RecycleUtils.decode(""));
            method.setAccessible(true);
            return (Integer) method.invoke(this.context);
        } catch (Exception err) {
            err.printStackTrace();
            return 0;
        }
    }

    /**
     * Keeps the bitmap's width and multiplies its height by scaleRate, e.g. 200 px with 1.5 gives
     * 300 px; the drawable must be a BitmapDrawable or the cast throws.
     */
    private Drawable scaleDrawable(Drawable drawable) {
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Bitmap scaled = Bitmap.createScaledBitmap(source, source.getWidth(),
                Math.round(source.getHeight() * this.settings.scaleRate), false);
        return new BitmapDrawable(this.resources, scaled);
    }

    /**
     * The device binding key from ITranskeyCommon, added to the result only when extraMode is 1.
     */
    private String getCommonValue() {
        return ITranskeyCommon.deviceBindingKey(this.context);
    }

    /**
     * Rebuilds the key row from the encrypted blocks already stored in settings. Layout 0 decrypts
     * and shows every key, while layouts 1 to 4 decrypt only the last block and show the masked
     * image for the rest.
     */
    private void fillKeyImages() {
        byte[] raw = new byte[16];
        if (this.settings.inputLength > 0) {
            int index = 0;
            while (true) {
                int count = this.settings.inputLength;
                if (index >= count) {
                    return;
                }
                int type = this.settings.layoutType;
                int resId;
                if (type != 2 && type != 3 && type != 4 && type != 1 || index == count - 1) {
                    // Each key is one 16-byte block at offset index * 16 in cipherBytes, so block
                    // 2 starts at byte 32.
                    System.arraycopy(this.settings.cipherBytes, index * 16, raw, 0, 16);
                    byte[] decoded = this.cipher.decryptData(raw, 16);
                    // handleKeyInput stores keypad type + 1 and key index + 1 in the first two
                    // bytes, so subtracting 1 gives the keypad type (row) and key index (column);
                    // e.g. bytes 6 and 3 select keyCodes5[2].
                    int row = decoded[0] - 1;
                    int column = decoded[1] - 1;
                    int code;
                    switch (row) {
                        case 4:
                            code = TransKeyActivity.keyCodes4[column];
                            break;
                        case 5:
                            code = TransKeyActivity.keyCodes5[column];
                            break;
                        case 6:
                            code = TransKeyActivity.keyCodes6[column];
                            break;
                        case 7:
                            code = TransKeyActivity.keyCodes7[column];
                            break;
                        case 8:
                            code = TransKeyActivity.keyCodes8[column];
                            break;
                        case 9:
                            code = TransKeyActivity.keyCodes9[column];
                            break;
                        default:
                            code = 0;
                            break;
                    }
                    // The key code is turned into a character by HexUtil.DEC_WORD, and its class
                    // decides which name prefix and number form the image name.
                    int ch = (char) HexUtil.DEC_WORD(code);
                    String keyName;
                    if (Character.isLowerCase((char) ch)) {
                        // Lowercase letters are numbered from 0, e.g. 'c' - 97 = 2 gives prefix 0
                        // followed by "2".
                        ch -= 97;
                        keyName = new StringBuilder().insert(0, labelPrefixes[0]).append(ch).toString();
                    } else if (!Character.isUpperCase((char) ch)) {
                        if (Character.isDigit((char) ch)) {
                            keyName = new StringBuilder().insert(0, labelPrefixes[2]).append(column).toString();
                        } else if (Character.isWhitespace((char) ch)) {
                            keyName = RecycleUtils.decode("");
                        } else {
                            String prefix;
                            // Symbols in columns 10 to 20 use prefix 2 with the column; from
                            // column 21 the column is reduced by 11 and prefix 3 is used, e.g. 23
                            // becomes 12. Symbols below column 10 use prefix 3 with the column
                            // unchanged.
                            if (column >= 10 && column < 21) {
                                prefix = labelPrefixes[2];
                            } else {
                                if (column >= 21) {
                                    column -= 11;
                                }
                                prefix = labelPrefixes[3];
                            }
                            keyName = new StringBuilder().insert(0, prefix).append(column).toString();
                        }
                    } else {
                        // Uppercase letters are also numbered from 0, e.g. 'B' - 65 = 1.
                        ch -= 65;
                        keyName = new StringBuilder().insert(0, labelPrefixes[1]).append(ch).toString();
                    }
                    this.currentKeyName = keyName;
                    resId = this.context.getResources().getIdentifier(keyName, TransKeyHttpConnection.decode(""),
                            this.context.getPackageName());
                } else {
                    resId = this.context.getResources().getIdentifier(keyImageName, TransKeyHttpConnection.decode(""),
                            this.context.getPackageName());
                }
                Drawable drawable = this.context.getResources().getDrawable(resId);
                KeyHintView hint = new KeyHintView(this, this.context);
                // Unlike showKeyImage, these images are scaled only by shrinkPercent and keyScale,
                // with no limit from the field height.
                if (this.settings.shrinkPercent > 0) {
                    int width = (int) (drawable.getIntrinsicWidth() * (100 - this.settings.shrinkPercent) / 100.0F
                            * this.keyScale);
                    int height = (int) (drawable.getIntrinsicHeight() * (100 - this.settings.shrinkPercent) / 100.0F
                            * this.keyScale);
                    hint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                }
                hint.setImageDrawable(drawable);
                this.keyRowLayout.addView(hint);
                if (this.hintImage != null) {
                    String msg = new StringBuilder().insert(0, RecycleUtils.decode(""))
                            .append(this.naviImagePrefix).append("").append(this.currentKeyName)
                            .append(TransKeyHttpConnection.decode(""))
                            .append(this.context.getPackageName()).toString();
                    DebugLog.logDebug(RecycleUtils.decode(""), msg);
                    int navId = this.context.getResources().getIdentifier(
                            new StringBuilder().insert(0, this.naviImagePrefix).append(this.currentKeyName).toString(),
                            TransKeyHttpConnection.decode(""), this.context.getPackageName());
                    Drawable nav = this.context.getResources().getDrawable(navId);
                    this.hintImage.setImageDrawable(nav);
                    this.hintImage.setFocusable(false);
                }
                index++;
            }
        }
    }

    /**
     * Scales the keypad about its centre; when it sits at y 0, it is moved down by half the height
     * it lost, e.g. height 600 at scale 0.7 loses 180 and moves down 90. A separate bottom view
     * found by resource id is scaled the same way and placed under it.
     */
    private void scaleKeypad(float scale) {
        this.keypad.measure(-2, -2);
        float oldHeight = this.keypad.getMeasuredHeight();
        this.keypad.setScaleX(scale);
        this.keypad.setScaleY(scale);
        // The shift is applied only while y is still 0, so calling this again does not push the
        // keypad further down.
        if (this.keypad.getY() == 0.0F) {
            float shrink = 1.0F - scale;
            float heightDiff = oldHeight * shrink;
            this.keypad.setY(this.keypad.getY() + heightDiff / 2.0F);
            int resId = this.context.getResources().getIdentifier(TransKeyHttpConnection.decode(""),
                    RecycleUtils.decode(""), this.context.getPackageName());
            if (resId != 0) {
                View bottom = ActivityHelper.getActivity(this.context).findViewById(resId);
                bottom.measure(-2, -2);
                float bottomHeight = bottom.getMeasuredHeight() * shrink;
                bottom.setScaleX(scale);
                bottom.setScaleY(scale);
                bottom.setY(heightDiff + bottomHeight / 2.0F);
                bottom.setX(this.keypad.getX());
            }
        }
    }

    /**
     * Shows the keypad of the given type, either by rearranging the current view or by recycling
     * it and building a new one, then reloads popup resources and applies orientation scaling.
     */
    private void showKeypadType(int keyPadType) {
        // A negative license status cancels instead of showing the keypad
        if (this.commonValue < 0) {
            Intent intent = new Intent();
            // The cancel Intent and the toast both carry the license status number after a text
            // prefix.
            intent.putExtra("", new StringBuilder().insert(0, RecycleUtils.decode(""))
                    .append(this.commonValue).toString());
            this.actionListener.cancel(intent);
            cancelWithData(new StringBuilder().insert(0, TransKeyHttpConnection.decode(""))
                    .append(this.commonValue).toString());
            Toast.makeText(this.context, new StringBuilder().insert(0, RecycleUtils.decode(""))
                    .append(this.commonValue).toString(), 1).show();
            return;
        }
        // Touch is turned on and the type is stored both here and in the settings before the view
        // is touched.
        setOnTouchEnable(Boolean.TRUE);
        this.currentKeypadType = keyPadType;
        this.settings.keyPadType = keyPadType;
        if (this.keypad != null) {
            this.keypad.setVisibility(4);
        }
        ActivityHelper.setKeyArrangement(this.context, this.reArrangeKeypad);
        KeyPadView current = this.keypad;
        // The existing keypad is only rearranged after a shift press when shiftToggleMode is off
        // and the type is not 4; in every other case a fresh keypad replaces it.
        if (current != null && this.keypadPressed && !this.settings.shiftToggleMode && keyPadType != 4) {
            current.reArrangeKey();
        } else {
            recycleView(current);
            KeyPadView created = ActivityHelper.createKeypad(this.settings.keypadStyle, this.context, this.settings,
                    this.keypadPressed, null);
            this.keypad = created;
            created.keyPadType = keyPadType;
            created.setKeypadActionListener(this);
        }
        if (this.settings.overlayFlag) {
            this.keypad.overlayLayout = this.rootLayout;
        }
        // Resources are reloaded on every show because the action bar state and the orientation,
        // which pick the drawable names, can change between shows.
        loadKeyResources();
        this.keyScale = this.keypad.getScaleRate();
        this.keypadContainer.removeAllViews();
        this.keypadContainer.addView(this.keypad);
        // Accessibility event 8 is TYPE_VIEW_FOCUSED, sent from the first key so a screen reader
        // starts there.
        this.keypad.keyButtons[0].sendAccessibilityEvent(8);
        this.keypadPressed = false;
        this.keypad.setVisibility(0);
        // In landscape with shrinkInLandscape set, every keypad but type 4 is scaled to 70%;
        // otherwise any earlier scaling of the bottom view is undone and portraitScaleX is applied
        // in portrait (orientation 1).
        if (this.settings.shrinkInLandscape && this.context.getResources().getConfiguration().orientation == 2
                && this.keypad.keyPadType != 4) {
            scaleKeypad(0.7F);
        } else {
            try {
                int resId = this.context.getResources().getIdentifier(TransKeyHttpConnection.decode(""),
                        RecycleUtils.decode(""), this.context.getPackageName());
                View bottom = ActivityHelper.getActivity(this.context).findViewById(resId);
                if (bottom != null) {
                    bottom.setScaleX(1.0F);
                    bottom.setScaleY(1.0F);
                    bottom.setY(0.0F);
                    bottom.setX(0.0F);
                    if (this.context.getResources().getConfiguration().orientation == 1) {
                        float scaleX = this.settings.portraitScaleX;
                        if (scaleX != 1.0F) {
                            this.keypad.setScaleX(scaleX);
                            bottom.setScaleX(this.settings.portraitScaleX);
                            bottom.setX(this.keypad.getX());
                        }
                    }
                }
            } catch (Exception e) {}
        }
        DebugLog.logDebug("", new StringBuilder().insert(0, TransKeyHttpConnection.decode(""))
                .append(keyPadType).append(RecycleUtils.decode(""))
                .append(this.keypad).toString());
    }

    /**
     * Result 0 means cancel and 1 means done. Both hide the keypad, except that done leaves it
     * shown when keepKeypadOnDone is set. Both then send an Intent with the cipher extras to the
     * action listener.
     */
    private void notifyResult(int result, String message) {
        if (this.keypad != null) {
            DebugLog.logDebug("", new StringBuilder().insert(0, TransKeyHttpConnection.decode(""))
                    .append(this.keypad.keyPadType).append(RecycleUtils.decode(""))
                    .append(result).append(TransKeyHttpConnection.decode("")).append(this.keypad).toString());
        }
        // By operator precedence this reads result == 0 || (result == 1 && !keepKeypadOnDone).
        if (result == 0 || result == 1 && !this.settings.keepKeypadOnDone) {
            if (this.keypadContainer.getVisibility() == 0) {
                startSlideOut(this.keypadContainer);
            }
            // The container is set to GONE (8) only when noSlide is off.
            if (!this.settings.noSlide) {
                this.keypadContainer.setVisibility(8);
            }
            if (this.hintImage != null) {
                this.hintImage.setImageDrawable(null);
            }
            if (this.completeButton != null && this.settings.dynamicCompleteButton) {
                this.completeButton.setVisibility(4);
            }
            if (this.keypad != null) {
                ViewGroup overlay = this.keypad.overlayLayout;
                if (overlay != null) {
                    overlay.removeAllViews();
                }
            }
        }
        if (this.actionListener != null) {
            Intent data = new Intent();
            // The message and an int status are added only for a non-empty message; the cipher
            // extras are added in every case.
            if (message != null && message.length() > 0) {
                data.putExtra("", 0);
                data.putExtra("", message);
            }
            putCipherExtras(data);
            if (result == 1) {
                this.actionListener.done(data);
                return;
            }
            this.actionListener.cancel(data);
        }
    }

    /**
     * Five streams on STREAM_MUSIC (3) with quality 0; the sound id stays 0 when the resource name
     * is not found.
     */
    private void loadKeySound(Context ctx) {
        this.soundPool = new SoundPool(5, 3, 0);
        int resourceId = this.context.getResources().getIdentifier(RecycleUtils.decode(""),
                TransKeyHttpConnection.decode(""), ctx.getPackageName());
        if (resourceId != 0) {
            this.soundIdKey = this.soundPool.load(ctx, resourceId, 1);
        }
    }

    /**
     * Fills the result Intent with the encrypted input in several forms: raw hex, hex with an HMAC
     * prefix, the same padded to maxLength blocks, and a form with the secure key. When no key was
     * typed, empty values are sent instead.
     */
    private void putCipherExtras(Intent result) {
        if (this.settings.cipherText.length() > 0) {
            String hex = HexUtil.asHexString(this.settings.cipherBytes);
            result.putExtra("", hex);
            byte[] secureKey = this.cipher.getSecureKey();
            // The HMAC is computed over the lowercase hex with the secure key and 16 as its length
            // argument, and its hex is placed in front of the data hex.
            String checksum = HexUtil.asHexString(HmacSha.hmac(hex.toLowerCase(), secureKey, 16));
            String stringWithChecksum = new StringBuilder().insert(0, checksum).append(hex).toString();
            result.putExtra("", stringWithChecksum);
            String publicKey = this.settings.publicKey;
            // The secure key is RSA-encrypted for the caller only when a non-empty public key was
            // supplied.
            if (publicKey != null && !publicKey.equals("")) {
                result.putExtra("", RsaKeyEncryptor.encryptSecureKey(this.settings.publicKey, stringWithChecksum,
                        secureKey));
            }
            int inputLength = this.settings.inputLength;
            if (inputLength > 0) {
                int maxLength = this.settings.maxLength;
                // Padding fills the input up to maxLength blocks, e.g. maxLength 16 and 3 keys add
                // 13 blocks, for 16 * 32 = 512 hex characters. Each padding block starts with two
                // zero bytes, which no real key block has, so fillKeyImages-style decoding finds
                // no key in it.
                if (inputLength < maxLength) {
                    int addCount = maxLength - inputLength;
                    int i = 0;
                    while (i < addCount) {
                        byte[] dummyData = new byte[16];
                        dummyData[0] = 0;
                        dummyData[1] = 0;
                        // With randomPadding the other 14 bytes are random, otherwise zeros;
                        // either way the block is encrypted like a real key block.
                        if (this.settings.randomPadding) {
                            RandomGenerator rng = RandomGenerator.getInstance();
                            byte[] randomBytes = new byte[14];
                            rng.nextBytes(randomBytes);
                            System.arraycopy(randomBytes, 0, dummyData, 2, 14);
                        } else {
                            System.arraycopy(new byte[14], 0, dummyData, 2, 14);
                        }
                        String hexDummy = Utils.byteArrayToHex(this.cipher.encryptData(dummyData, 16));
                        StringBuilder merged = new StringBuilder().insert(0, hex);
                        i++;
                        hex = merged.append(hexDummy).toString();
                    }
                }
            }
            // The HMAC is computed again over the padded hex, so the padded form has its own
            // checksum.
            String calculated = HexUtil.asHexString(HmacSha.hmac(hex.toLowerCase(), secureKey, 16));
            result.putExtra("", new StringBuilder().insert(0, calculated).append(hex).toString());
            result.putExtra("", this.settings.cipherText);
            result.putExtra("", this.cipher.getSecureKey());
            result.putExtra("", this.settings.inputLength);
            // This value joins a decoded prefix, the secure key hex and the unpadded block hex; a
            // second form puts the cipher's encrypted timestamp hex in front of it.
            String fp = new StringBuilder()
                    .insert(0, TransKeyHttpConnection.decode(""))
                    .append(HexUtil.asHexString(this.cipher.getSecureKey()))
                    .append(HexUtil.asHexString(this.settings.cipherBytes)).toString();
            result.putExtra("", fp);
            result.putExtra("", new StringBuilder().insert(0, this.cipher.getEncHexTimestamp()).append(fp).toString());
            if (this.settings.extraMode == 1) {
                String commonKey = getCommonValue();
                String commonHash = HexUtil.asHexString(HmacSha.hmac(commonKey.toLowerCase(), secureKey, 16));
                String commonCipher = new StringBuilder().insert(0, commonHash).append(commonKey).toString();
                result.putExtra("", commonKey);
                result.putExtra("", commonCipher);
            }
        } else {
            // With no input, the same extras are still present with empty or zero values, and the
            // secure key is always included.
            result.putExtra("", "");
            result.putExtra("", this.cipher.getSecureKey());
            result.putExtra("", "");
            result.putExtra("", 0);
            result.putExtra("", "");
            result.putExtra("", "");
            result.putExtra("", "");
            if (this.settings.extraMode == 1) {
                byte[] secureKey = this.cipher.getSecureKey();
                String commonKey = getCommonValue();
                String commonHash = HexUtil.asHexString(HmacSha.hmac(commonKey.toLowerCase(), secureKey, 16));
                String commonCipher = new StringBuilder().insert(0, commonHash).append(commonKey).toString();
                result.putExtra("", commonKey);
                result.putExtra("", commonCipher);
            }
        }
    }

    /**
     * Recycles the view tree through RecycleUtils and then asks the VM to run a garbage
     * collection.
     */
    private void recycleView(View view) {
        RecycleUtils.recursiveRecycle(view);
        System.gc();
    }

    /**
     * Touch is turned off before the slide-out, even when no animation runs, so keys cannot be
     * typed while the keypad leaves. The animation moves it from its place to one full height
     * below over 300 ms.
     */
    private void startSlideOut(ViewGroup group) {
        DebugLog.logDebug(this.logTag, RecycleUtils.decode(""));
        setOnTouchEnable(Boolean.FALSE);
        if (this.settings.slideEnabled && !this.settings.noSlide) {
            AnimationSet animationSet = new AnimationSet(true);
            Animation translate = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
            translate.setDuration(300L);
            animationSet.addAnimation(translate);
            group.startAnimation(animationSet);
        }
    }

    /**
     * Appends the cursor to the layout. In single-line mode it is an opaque bar with a background;
     * in multi-line mode it is a 2 px bar followed by an invisible spacer holding the masked
     * image. Its height follows the shrunk key size, held within the input field's height.
     */
    private void addCursorView(LinearLayout layout, Context ctx) {
        if (this.inputField == null) {
            return;
        }
        float fieldHeight = this.inputField.getHeight();
        if (fieldHeight == 0.0F) {
            // The input field is not laid out yet; retry from a waiting thread
            new ViewHeightWaitThread(this).start();
            return;
        }
        CursorView cursor = new CursorView(ctx);
        ImageView keyView = new ImageView(ctx);
        // In single-line mode the params are made once (WRAP_CONTENT by MATCH_PARENT) and reused;
        // in multi-line mode they are rebuilt each time as 2 px by MATCH_PARENT.
        if (this.firstKeyView && this.settings.singleLine) {
            this.cachedParams = new LinearLayout.LayoutParams(-2, -1);
        } else if (!this.settings.singleLine) {
            this.cachedParams = new LinearLayout.LayoutParams(2, -1);
        }
        cursor.setLayoutParams(this.cachedParams);
        if (this.settings.singleLine) {
            cursor.opaque = true;
            int resId = ctx.getResources().getIdentifier(keyBackgroundName, RecycleUtils.decode(""),
                    ctx.getPackageName());
            Drawable bg = ctx.getResources().getDrawable(resId);
            cursor.setBackgroundDrawable(bg);
            if (this.settings.shrinkPercent > 0) {
                // If the shrunk height does not fit within the field height minus 20, it becomes
                // 65% of the field height, e.g. background 100 with shrink 40 gives 60, and a
                // 70-high field gives 70 * 0.65 = 45.
                int keyHeight = (int) (bg.getIntrinsicHeight() * (100 - this.settings.shrinkPercent) / 100.0F
                        * this.keyScale);
                float scaledHeight = keyHeight;
                if (scaledHeight > fieldHeight - 20.0F) {
                    double fieldHeightValue = fieldHeight;
                    if (fieldHeightValue != 0.0) {
                        keyHeight = (int) ((float) (fieldHeightValue * 0.65 / keyHeight) * scaledHeight);
                    }
                }
                this.layoutHeight = layout.getHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2,
                        keyHeight == 0 ? this.layoutHeight : keyHeight);
                params.gravity = 17;
                cursor.setLayoutParams(params);
            }
        } else {
            cursor.opaque = false;
            int resId = this.context.getResources().getIdentifier(keyImageName, TransKeyHttpConnection.decode(""),
                    this.context.getPackageName());
            Drawable icon = this.context.getResources().getDrawable(resId);
            keyView.setImageDrawable(icon);
            if (this.settings.shrinkPercent > 0) {
                int keyHeight = (int) (icon.getIntrinsicHeight() * (100 - this.settings.shrinkPercent) / 100.0F
                        * this.keyScale);
                float scaledHeight = keyHeight;
                if (scaledHeight > fieldHeight - 20.0F) {
                    double fieldHeightValue = fieldHeight;
                    if (fieldHeightValue != 0.0) {
                        keyHeight = (int) ((float) (fieldHeightValue * 0.65 / keyHeight) * scaledHeight);
                    }
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, keyHeight);
                params.gravity = 17;
                cursor.setLayoutParams(params);
                keyView.setLayoutParams(params);
            }
            // The spacer is invisible but still takes space, so the cursor and spacer move as one
            // pair; removeCursorView removes both.
            keyView.setVisibility(4);
        }
        layout.addView(cursor);
        if (!this.settings.singleLine) {
            layout.addView(keyView);
        }
        this.firstKeyView = false;
    }

    /**
     * Draws press feedback in the overlay layout at the key's position: a highlight animation when
     * pressEffect is on, a space background for keypad type 4, or otherwise an enlarged popup with
     * the key's image above the key.
     */
    private void placeKeyView(KeyButton key) {
        int code = key.keyType;
        if (code >= 0) {
            this.currentKeyName = ITranskeyCommon.keyLabel(this.keypad.keyPadType, code);
        }
        // For keypad type 4, once a keypress height has been set, no feedback is drawn.
        if (getKeypadHeight() != 0 && this.keypad.keyPadType == 4) {
            return;
        }
        int[] location = new int[2];
        key.getLocationOnScreen(location);
        int[] root = new int[2];
        View anchor = this.settings.overlayFlag ? this.rootLayout : this.keypad.contentRoot;
        anchor.getLocationOnScreen(root);
        // Positions are relative to the anchor; in overlay mode the y origin is keypadOffset
        // rather than the root's top, and key sizes are multiplied by the keypad's scale.
        int x = location[0] - root[0];
        int y = location[1] - (this.settings.overlayFlag ? this.keypadOffset : root[1]);
        int baseWidth = (int) (key.getWidth() * this.keypad.getScaleX());
        int baseHeight = (int) (key.getHeight() * this.keypad.getScaleY());
        if (this.settings.pressEffect) {
            // The highlight is a square centred on the key, e.g. a 120 x 80 key gives an 80 square
            // at margins x + 20 and y + 0.
            int side = Math.min(baseWidth, baseHeight);
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(side, side);
            int halfWidth = baseWidth / 2;
            int halfSide = side / 2;
            params.setMargins(x + (halfWidth - halfSide), y + (baseHeight / 2 - halfSide), 0, 0);
            View effect = new View(this.context);
            effect.setBackground(this.highlightDrawable);
            this.keypad.overlayLayout.addView(effect, params);
            Animation anim = AnimationUtils.loadAnimation(this.context, this.keyAnimationId);
            anim.setFillAfter(true);
            effect.startAnimation(anim);
            return;
        }
        if (this.keypad.keyPadType == 4) {
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(baseWidth, baseHeight);
            params.setMargins(x, y, 0, 0);
            View space = new View(this.context);
            space.setBackground(this.spaceBackground);
            this.keypad.overlayLayout.addView(space, params);
            return;
        }
        // Example in portrait: a 100 x 80 key gives extraWidth 62, popup 162 x 160 and startY = y
        // - 112, so the popup rises above the key.
        int extraWidth = (int) (baseWidth * 0.625);
        int popupWidth = baseWidth + extraWidth;
        int popupHeight = (int) (baseHeight
                * (this.context.getResources().getConfiguration().orientation == 2 ? 3.3 : 2.0));
        double popupHeightValue = popupHeight;
        int startY = (int) (y - popupHeightValue * 0.7);
        int popupType = key.keyPosition;
        Drawable popupBackground;
        // Key position 0 is left-aligned with the key, 10 is shifted left by the full extra width,
        // and any other position is centred by shifting half of it.
        if (popupType != 0) {
            if (popupType != 10) {
                popupBackground = this.altKeyDrawable;
                x -= extraWidth / 2;
            } else {
                popupBackground = this.specialKeyDrawable;
                x -= extraWidth;
            }
        } else {
            popupBackground = this.keyDrawable;
        }
        ViewGroup.MarginLayoutParams popParams = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
        popParams.setMargins(x, startY, 0, 0);
        View popup = new View(this.context);
        popup.setBackground(popupBackground);
        this.keypad.overlayLayout.addView(popup, popParams);
        double marginFactor;
        int glyphWidth;
        int glyphHeight;
        // In landscape the glyph is 40% by 25% of the popup and edge keys are nudged inward by a
        // quarter of the extra width; in portrait it is 70% by 30%.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            marginFactor = 0.4;
            glyphWidth = (int) (popupWidth * 0.4);
            glyphHeight = (int) (popupHeightValue * 0.25);
            int position = key.keyPosition;
            if (position == 0) {
                x -= extraWidth / 4;
            } else if (position == 10) {
                x += extraWidth / 4;
            }
        } else {
            glyphWidth = (int) (popupWidth * 0.7);
            glyphHeight = (int) (popupHeightValue * 0.3);
            marginFactor = 0.2;
        }
        // Example in portrait with a 162 x 160 popup: glyph 113 x 48, marginX 24, marginY 56 times
        // 0.2 = 11 from the popup top.
        int marginX = (popupWidth - glyphWidth) / 2;
        int marginY = (popupHeight - glyphHeight) / 2;
        ViewGroup.MarginLayoutParams keyParams = new RelativeLayout.LayoutParams(glyphWidth, glyphHeight);
        keyParams.setMargins(x + marginX, startY + (int) (marginY * marginFactor), 0, 0);
        View glyph = new Button(this.context);
        int resId = this.resources.getIdentifier(this.currentKeyName, TransKeyHttpConnection.decode(""),
                this.context.getPackageName());
        glyph.setBackground(this.resources.getDrawable(resId));
        this.keypad.overlayLayout.addView(glyph, keyParams);
    }

    /**
     * Static bridge giving code outside this class a way to call the private addCursorView.
     */
    static void access$8000(TransKeyCtrl ctrl, LinearLayout layout, Context context) {
        ctrl.addCursorView(layout, context);
    }

    private void cancelWithData(String details) {
        notifyResult(0, details);
    }

    /**
     * Sets all five key state flags to the same value.
     */
    private void setKeyStates(boolean enabled) {
        for (int idx = 0; idx < 5; idx++) {
            this.keyStates[idx] = enabled;
        }
    }

    private boolean hasActionBar() {
        // The platform action bar is checked first; any exception just moves on to the AppCompat
        // check.
        try {
            if (ActivityHelper.getActivity(this.context).getActionBar() != null
                    && ActivityHelper.getActivity(this.context).getActionBar().isShowing()) {
                return true;
            }
        } catch (Exception exception) {}
        try {
            // The AppCompat action bar is checked only if the class by that name loads, and the
            // cast fails into the catch when the context is not an AppCompatActivity, giving
            // false.
            Class.forName(RecycleUtils.decode(""));
            if (((AppCompatActivity) this.context).getSupportActionBar() != null
                    && ((AppCompatActivity) this.context).getSupportActionBar().isShowing()) {
                return true;
            }
        } catch (Exception exception) {}
        return false;
    }

    /**
     * Parses the single character as a number, so only ASCII '0' to '9' return true and anything
     * else, such as '.', throws and returns false.
     */
    private boolean isDigitChar(char input) {
        try {
            Double.parseDouble(Character.toString(input));
            return true;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Returns true if any child of the layout is a CursorView; the layout must not be null.
     */
    private boolean hasCursorView(LinearLayout layout) {
        int count = layout.getChildCount();
        for (int idx = 0; idx < count; idx++) {
            if (layout.getChildAt(idx) instanceof CursorView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encrypts and records one character key (keyType 0 or more) or the blank key (-4); other key
     * types fall through and return true without any change. It returns false when the input is
     * full or encryption fails, so callers notify their listeners only for a key that was stored.
     */
    private boolean handleKeyInput(KeyButton key) throws NullPointerException {
        DebugLog.logDebug(this.logTag, TransKeyHttpConnection.decode(""));
        int code = key.keyType;
        if (code >= 0 || code == -4) {
            // When full, a null or empty maxLengthMessage makes the key silently rejected;
            // otherwise a toast or the max callback reports it.
            if (this.settings.maxLength <= this.settings.inputLength) {
                String message = this.settings.maxLengthMessage;
                if (message == null) {
                    return false;
                }
                if (message.length() == 0) {
                    return false;
                }
                if (!this.useMaxCallback) {
                    // A single toast is reused so repeated presses update one message instead of
                    // stacking toasts; gravity 1 is CENTER_HORIZONTAL and the offset is a tenth of
                    // the keypad height, e.g. -50 for 500.
                    if (this.toast != null) {
                        this.toast.setText(this.settings.maxLengthMessage);
                    } else {
                        this.toast = Toast.makeText(this.context, this.settings.maxLengthMessage, 1);
                    }
                    int yOffset = -this.keypad.getHeight() / 10;
                    this.toast.setGravity(1, 0, yOffset);
                    this.toast.show();
                } else {
                    if (this.callbackListener != null) {
                        this.callbackListener.maxTextSizeCallback();
                    }
                }
                clearKeyViews();
                return false;
            }
            byte[] decoded = new byte[16];
            // Block layout: byte 0 is keypad type + 1, byte 1 is key index + 1, e.g. type 5 and
            // key 2 give 6 and 3; the blank key always uses 6 and 37. The other 14 bytes are
            // random with randomPadding, otherwise zeros.
            decoded[0] = (byte) (this.keypad.keyPadType + 1);
            decoded[1] = (byte) (code + 1);
            if (this.settings.randomPadding) {
                RandomGenerator rm = RandomGenerator.getInstance();
                byte[] dummy = new byte[14];
                rm.nextBytes(dummy);
                System.arraycopy(dummy, 0, decoded, 2, 14);
            }
            if (key.keyType == -4) {
                decoded[0] = 6;
                decoded[1] = 37;
            }
            try {
                byte[] encrypted = this.cipher.encryptData(decoded, 16);
                int inputLength = this.settings.inputLength;
                if (inputLength > 0) {
                    // cipherBytes grows by one 16-byte block per key, e.g. from 32 to 48 bytes
                    // when inputLength is 2.
                    byte[] merged = new byte[(inputLength + 1) * 16];
                    byte[] cipherBytes = this.settings.cipherBytes;
                    System.arraycopy(cipherBytes, 0, merged, 0, cipherBytes.length);
                    System.arraycopy(encrypted, 0, merged, this.settings.cipherBytes.length, encrypted.length);
                    this.settings.cipherBytes = merged;
                } else {
                    this.settings.cipherBytes = encrypted;
                }
                this.settings.inputLength++;
            } catch (Exception err) {
                // An encryption error ends the session through the done path, with the exception
                // message as payload.
                finishWithData(err.getMessage());
                DebugLog.logDebug(RecycleUtils.decode(""), Arrays.toString(err.getStackTrace()));
                return false;
            }
            char ch = getKeyChar(key.keyType);
            // Only a random placeholder is appended, so cipherText.length() always tracks the key
            // count.
            this.settings.cipherText = this.settings.cipherText + ch;
            int type = this.settings.layoutType;
            if (type != 0 && type != 2 && type != 4 && type != 3) {
                addKeyPreview(key);
            } else {
                showKeyImage(key);
            }
            // While the toggle pair is unlocked, one key on keypad 6 or 8 sends the user back to 5
            // or 7.
            if (this.settings.toggleEnabled && !this.toggled) {
                int keyPadType = this.keypad.keyPadType;
                int next;
                if (keyPadType == 6) {
                    next = 5;
                } else {
                    if (keyPadType != 8) {
                        return true;
                    }
                    next = 7;
                }
                showKeypadType(next);
            }
        }
        return true;
    }

    /**
     * Static bridge giving code outside this class a way to call the private removeCursorView.
     */
    static boolean access$8100(TransKeyCtrl ctrl, LinearLayout layout) {
        return ctrl.removeCursorView(layout);
    }

    /**
     * Keeps the input field's hint, the complete button's visibility and the enter key's
     * clickability in step with inputLength.
     */
    private void updateDescriptions() {
        if (this.inputField != null) {
            this.inputField.setContentDescription(this.settings.hintText);
            // The hint is shown only while nothing has been typed, since typed keys appear as
            // views beside the field, not as its text.
            this.inputField.setHint(this.settings.inputLength == 0 ? this.settings.hintText : "");
        }
        if (this.completeButton != null && this.settings.dynamicCompleteButton) {
            this.completeButton.setVisibility(this.settings.inputLength > 0 ? 0 : 4);
        }
        if (this.settings.maxLength > this.settings.inputLength) {
            updateKeypadClickable();
        }
    }

    /**
     * Removes the last key from the row and from the cipher state. The pending mask task is
     * cancelled first so it cannot act on the row after the removal.
     */
    private void removeLastKey() {
        int type = this.settings.layoutType;
        if (type != 0 && type != 2 && type != 3) {
            this.handler.removeCallbacks(this.delayedRunnable);
            if (this.settings.showCursor) {
                removeCursorView(this.keyRowLayout);
            }
            // Remove the cursor, drop the last child, then add the cursor again so it stays at the
            // end; with an empty row only the cursor is restored.
            int childCount = this.keyRowLayout.getChildCount();
            if (childCount > 0) {
                this.keyRowLayout.removeViewAt(childCount - 1);
                if (this.settings.showCursor) {
                    addCursorView(this.keyRowLayout, this.context);
                }
                scrollToEnd();
            } else if (childCount == 0 && this.settings.showCursor) {
                addCursorView(this.keyRowLayout, this.context);
            }
            System.gc();
        } else {
            this.handler.removeCallbacks(this.delayedRunnable);
            if (this.settings.showCursor) {
                removeCursorView(this.keyRowLayout);
            }
            int childCount;
            if (this.keyRowLayout != null) {
                childCount = this.keyRowLayout.getChildCount();
            } else {
                childCount = 0;
            }
            if (childCount > 0) {
                this.keyRowLayout.removeViewAt(childCount - 1);
                if (this.settings.showCursor) {
                    addCursorView(this.keyRowLayout, this.context);
                }
                scrollToEnd();
            } else if (childCount == 0 && this.settings.showCursor) {
                addCursorView(this.keyRowLayout, this.context);
            }
        }
        if (this.settings.cipherText.length() > 0) {
            try {
                int inputLength = this.settings.inputLength;
                // The last 16-byte block is dropped, e.g. 3 keys keep the first 32 bytes; with a
                // single key the buffer becomes null and the count 0.
                if (inputLength > 1) {
                    byte[] reduced = new byte[(inputLength - 1) * 16];
                    System.arraycopy(this.settings.cipherBytes, 0, reduced, 0, (inputLength - 1) * 16);
                    this.settings.cipherBytes = reduced;
                    this.settings.inputLength--;
                } else {
                    this.settings.cipherBytes = null;
                    this.settings.inputLength = 0;
                }
            } catch (Exception exception) {
                finishWithData(exception.getMessage());
                DebugLog.logDebug(RecycleUtils.decode(""), Arrays.toString(exception.getStackTrace()));
                return;
            }
            String originalText = this.settings.cipherText;
            this.settings.cipherText = originalText.substring(0, originalText.length() - 1);
        }
        if (this.hintImage != null) {
            this.hintImage.setImageDrawable(null);
        }
    }

    /**
     * Removes every press popup and highlight from the keypad's overlay layout.
     */
    private void clearKeyViews() {
        KeyPadView keypad = this.keypad;
        if (keypad != null) {
            ViewGroup overlay = keypad.overlayLayout;
            if (overlay != null) {
                overlay.removeAllViews();
            }
        }
    }

    /**
     * Layout type 1 variant of showKeyImage: appends a blank text label instead of the key image,
     * sized like buildKeyImages, and schedules the same delayed refresh.
     */
    private void addKeyPreview(KeyButton key) {
        if (this.settings.showCursor) {
            removeCursorView(this.keyRowLayout);
        }
        KeyLabelView view = new KeyLabelView(this, this.context);
        view.setText("");
        view.setTextColor(-16777216);
        float baseSize = this.textSize;
        int shrink = this.settings.shrinkPercent;
        view.setTextSize(shrink > 0 ? (float) (baseSize * (100 - shrink) / 100.0F * this.keyScale * 0.75) : baseSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.rightMargin = (int) (this.density * 3.0F);
        params.gravity = 17;
        view.setLayoutParams(params);
        this.keyRowLayout.addView(view);
        int resId = this.context.getResources().getIdentifier("", TransKeyHttpConnection.decode(""),
                this.context.getPackageName());
        Drawable drawable = this.context.getResources().getDrawable(resId);
        if (this.hintImage != null) {
            this.hintImage.setImageDrawable(drawable);
            this.hintImage.setFocusable(false);
        }
        if (this.settings.showCursor) {
            addCursorView(this.keyRowLayout, this.context);
        }
        clearKeyViews();
        if (!this.settings.hideKeyPreview) {
            this.handler.removeCallbacks(this.delayedRunnable);
            if (this.settings.layoutType != 4) {
                this.handler.postDelayed(this.delayedRunnable, this.settings.displayDelay * 1000);
            }
        }
    }

    /**
     * Tells the user the minimum length was not reached. minLengthMessage replaces the default
     * text, and buttonMode 0 or 2 picks the button label. With a title the text becomes the
     * message, otherwise it becomes the title.
     */
    private void showAlertDialog() {
        String dialogMessage = this.settings.minLength + RecycleUtils.decode("");
        String customMessage = this.settings.minLengthMessage;
        if (customMessage != null && customMessage.length() > 0) {
            dialogMessage = this.settings.minLengthMessage;
        }
        String positiveText = TransKeyHttpConnection.decode("");
        int mode = this.settings.buttonMode;
        if (mode != 0) {
            if (mode == 2) {
                positiveText = RecycleUtils.decode("");
            }
        } else {
            positiveText = TransKeyHttpConnection.decode("");
        }
        String title = this.settings.alertTitle;
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener;
        if (title != null && title.length() > 0) {
            builder = new TransKeyAlertDialog(this.context).setTitle(this.settings.alertTitle).setMessage(dialogMessage);
            listener = (dialog, which) -> dialog.dismiss();
        } else {
            builder = new TransKeyAlertDialog(this.context).setTitle(dialogMessage);
            listener = (dialog, which) -> dialog.dismiss();
        }
        builder.setPositiveButton(positiveText, listener).show();
        clearKeyViews();
    }

    @Deprecated
    public void BackSpace() {
        backSpace();
    }

    @Deprecated
    public void ClearAllData() {
        clearAllData();
    }

    @Deprecated
    public void FinishTransKey(boolean result) {
        finishTransKey(result);
    }

    /**
     * Deletes the last key like the keypad's delete key, notifies the extended listener with code
     * 1 and the length listener, then updates the spoken description.
     */
    public void backSpace() {
        removeLastKey();
        if (this.extendedListener != null) {
            this.currentIndex--;
            this.extendedListener.input(1);
        }
        if (this.lengthListener != null) {
            this.lengthListener.onLengthChanged(this.settings.inputLength);
        }
        setEditLayoutContentDescription();
    }

    /**
     * Does nothing unless the keypad is on screen; otherwise removes the cursor and reports cancel
     * with no message.
     */
    public void cancel() {
        if (!isShown()) {
            return;
        }
        if (this.settings.showCursor) {
            removeCursorView(this.keyRowLayout);
        }
        cancelWithData(null);
    }

    /**
     * Empties the key row and resets the cipher buffer, count and placeholder text, then refreshes
     * hint and description; settings must already exist, so init must have run.
     */
    public void clearAllData() {
        if (this.keyRowLayout != null && this.keyRowLayout.getChildCount() > 0) {
            this.keyRowLayout.removeAllViews();
            recycleView(this.keyRowLayout);
        }
        this.settings.cipherBytes = null;
        this.settings.inputLength = 0;
        this.settings.cipherText = "";
        updateDescriptions();
        setEditLayoutContentDescription();
    }

    public void clearKeypad() {
        recycleView(this.keypad);
    }

    /**
     * Finishes like the enter key: below minLength it shows the dialog, or calls the min callback
     * when enabled; with the callback enabled but no listener set, nothing happens.
     */
    public void done() {
        clearKeyViews();
        int minLength = this.settings.minLength;
        if (minLength > 0 && this.settings.inputLength < minLength) {
            if (!this.useMinCallback) {
                showAlertDialog();
                return;
            }
            if (this.callbackListener != null) {
                this.callbackListener.minTextSizeCallback();
                return;
            }
        } else {
            if (this.settings.showCursor) {
                removeCursorView(this.keyRowLayout);
            }
            finishWithData(null);
        }
    }

    public boolean finishTransKey(boolean complete) {
        return finishTransKey(complete, false);
    }

    /**
     * Ends the session as done or cancelled. The minimum-length dialog is shown only when
     * checkMinLength is true and ignores the callback setting. The toggle lock is reset and the
     * key arrangement flag goes back to true.
     */
    public boolean finishTransKey(boolean complete, boolean checkMinLength) {
        clearKeyViews();
        if (checkMinLength) {
            int minLength = this.settings.minLength;
            if (minLength > 0 && this.settings.inputLength < minLength) {
                showAlertDialog();
                return false;
            }
        }
        this.toggled = false;
        if (this.settings.showCursor) {
            removeCursorView(this.keyRowLayout);
        }
        updateDescriptions();
        if (complete) {
            finishWithData(null);
        } else {
            cancelWithData(null);
        }
        ActivityHelper.setKeyArrangement(this.context, true);
        return true;
    }

    /**
     * Hex of the raw encrypted blocks, or null when nothing was typed.
     */
    public String getCipherData() {
        return this.settings.cipherText.length() > 0 ? HexUtil.asHexString(this.settings.cipherBytes) : null;
    }

    /**
     * HMAC hex of the lowercase block hex followed by the block hex itself, or null when nothing
     * was typed.
     */
    public String getCipherDataEx() {
        StringBuffer buffer;
        if (this.settings.cipherText.length() > 0) {
            String encData = HexUtil.asHexString(this.settings.cipherBytes);
            byte[] secureKey = this.cipher.getSecureKey();
            String authCode = HexUtil.asHexString(HmacSha.hmac(encData.toLowerCase(), secureKey, 16));
            buffer = new StringBuffer();
            buffer.append(authCode);
            buffer.append(encData);
        } else {
            buffer = null;
        }
        if (buffer != null) {
            return buffer.toString();
        }
        return null;
    }

    /**
     * Like getCipherDataEx but padded to maxLength blocks with random padding in every case, and
     * it returns an empty string instead of null when nothing was typed.
     */
    public String getCipherDataExWithPadding() {
        StringBuilder sb = new StringBuilder();
        if (this.settings.cipherText.length() > 0) {
            StringBuilder temp = new StringBuilder();
            temp.append(HexUtil.asHexString(this.settings.cipherBytes));
            byte[] secureKey = this.cipher.getSecureKey();
            int inputLength = this.settings.inputLength;
            if (inputLength > 0) {
                int maxLength = this.settings.maxLength;
                if (inputLength < maxLength) {
                    int lackDataCount = maxLength - inputLength;
                    int i = 0;
                    while (i < lackDataCount) {
                        byte[] buf = new byte[16];
                        buf[0] = 0;
                        buf[1] = 0;
                        RandomGenerator randomGenerator = RandomGenerator.getInstance();
                        byte[] randomBytes = new byte[14];
                        randomGenerator.nextBytes(randomBytes);
                        System.arraycopy(randomBytes, 0, buf, 2, 14);
                        String random = Utils.byteArrayToHex(this.cipher.encryptData(buf, 16));
                        i++;
                        temp.append(random);
                    }
                }
            }
            sb.append(HexUtil.asHexString(HmacSha.hmac(temp.toString().toLowerCase(), secureKey, 16)));
            sb.append(temp);
        }
        return sb.toString();
    }

    public int getCurrentIdx() {
        return this.currentIndex;
    }

    /**
     * Height of the keypad's keyboard root view, or 0 when there is no keypad or root.
     */
    public int getCurrentKeypadHeight() {
        KeyPadView keypad = this.keypad;
        if (keypad != null) {
            View root = keypad.keyboardRootView;
            if (root != null) {
                return root.getHeight();
            }
        }
        return 0;
    }

    public int getInputLength() {
        return this.settings.inputLength;
    }

    public byte[] getSecureKey() {
        return this.cipher.getSecureKey();
    }

    /**
     * Finds the views by id in the host activity and passes them to the view-based init.
     */
    public void init(Intent intent, int keypadAreaId, int inputFieldId, int scrollViewId, int keyRowLayoutId,
            int completeButtonId, int rootLayoutId) {
        Activity activity = ActivityHelper.getActivity(this.context);
        init(intent, (FrameLayout) activity.findViewById(keypadAreaId), (EditText) activity.findViewById(inputFieldId),
                (HorizontalScrollView) activity.findViewById(scrollViewId),
                (LinearLayout) activity.findViewById(keyRowLayoutId),
                (ImageButton) activity.findViewById(completeButtonId),
                (RelativeLayout) activity.findViewById(rootLayoutId));
    }

    public void init(Intent intent, int keypadAreaId, int inputFieldId, int scrollViewId, int keyRowLayoutId,
            int completeButtonId, int rootLayoutId, int naviImageId) {
        // The navigation image is set before delegating, because applyIntent may already draw
        // hints into it.
        this.hintImage = (ImageView) ActivityHelper.getActivity(this.context).findViewById(naviImageId);
        init(intent, keypadAreaId, inputFieldId, scrollViewId, keyRowLayoutId, completeButtonId, rootLayoutId);
    }

    /**
     * Stores the host views and applies the Intent; the row and scroll views also get spoken
     * descriptions for accessibility.
     */
    public void init(Intent intent, FrameLayout keypadArea, EditText inputField, HorizontalScrollView scrollView,
            LinearLayout keyRowLayout, ImageButton completeButton, RelativeLayout rootLayout) {
        this.keypadContainer = keypadArea;
        this.inputField = inputField;
        this.keyRowLayout = keyRowLayout;
        if (keyRowLayout != null) {
            keyRowLayout.setContentDescription(RecycleUtils.decode(""));
        }
        this.scrollView = scrollView;
        if (scrollView != null) {
            scrollView.setContentDescription(TransKeyHttpConnection.decode(""));
        }
        this.rootLayout = rootLayout;
        this.completeButton = completeButton;
        applyIntent(intent);
    }

    public void init(Intent intent, FrameLayout keypadArea, EditText inputField, HorizontalScrollView scrollView,
            LinearLayout keyRowLayout, ImageButton completeButton, RelativeLayout rootLayout, ImageView navigateImage) {
        this.hintImage = navigateImage;
        init(intent, keypadArea, inputField, scrollView, keyRowLayout, completeButton, rootLayout);
    }

    /**
     * Sets only the keypad container; the input field, key row, scroll view and buttons stay null,
     * so the null-checked paths in applyIntent skip them.
     */
    public void init(Intent intent, FrameLayout keypadArea, RelativeLayout keyboardRoot) {
        this.keypadContainer = keypadArea;
        applyIntent(intent);
    }

    /**
     * Types digits from a string, skipping non-digits: '1' to '9' map to key codes 0 to 8 and '0'
     * maps to 9, e.g. "105" presses codes 0, 9 and 4.
     */
    public void inputTransKeyStr(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isDigitChar(c)) {
                int idx = Character.getNumericValue(c) - 1;
                if (idx == -1) {
                    idx = 9;
                }
                handleKeyInput(this.keypad.findKeyByCode(idx));
            }
        }
        // Listeners hear one event (input code 3) for the whole string rather than one per digit.
        updateDescriptions();
        if (this.extendedListener != null) {
            this.extendedListener.input(3);
        }
        if (this.lengthListener != null) {
            this.lengthListener.onLengthChanged(this.settings.inputLength);
        }
        setEditLayoutContentDescription();
    }

    public boolean isShown() {
        if (this.keypad != null) {
            return this.keypad.isShown();
        }
        return false;
    }

    /**
     * The complete button acts as clear-all: it hides hints and toasts, cancels the pending mask,
     * empties the input and reports input code 2; it does nothing unless an action listener is
     * set.
     */
    @Override
    public void onClick(View view) {
        if (this.actionListener != null && this.completeButton != null
                && view.getId() == this.completeButton.getId()) {
            if (this.hintImage != null) {
                this.hintImage.setImageDrawable(null);
            }
            if (this.toast != null) {
                this.toast.cancel();
            }
            this.handler.removeCallbacks(this.delayedRunnable);
            clearAllData();
            resumeCursor();
            updateDescriptions();
            if (this.extendedListener != null) {
                this.currentIndex = 0;
                this.extendedListener.input(2);
            }
            if (this.lengthListener != null) {
                this.lengthListener.onLengthChanged(this.settings.inputLength);
            }
        }
    }

    @Override
    public void onDrawPopup(KeyButton key) {
        // Popups appear only while touch is enabled; the previous popup is always cleared first,
        // and a null key or full input shows nothing new.
        if (!isKeyInputEnabled()) {
            return;
        }
        clearKeyViews();
        if (key == null) {
            return;
        }
        if (this.settings.maxLength <= this.settings.inputLength) {
            return;
        }
        placeKeyView(key);
    }

    /**
     * Dispatches a keypad event by keyType: -9 is ignored, -8 deletes, -6 toggles, -5 is enter,
     * -10 cancels, -1 shifts, -2 opens keypad 9, -3 returns to the previous keypad, and any other
     * type is typed input. Sound and vibration come before the dispatch.
     */
    @Override
    public void onKey(KeyButton key) {
        if (!isKeyInputEnabled()) {
            return;
        }
        if (key.keyType == -9) {
            return;
        }
        playKeySound();
        vibrateOnKey();
        int keyType = key.keyType;
        if (keyType != -8) {
            if (keyType == -6) {
                toggleKeyPadType();
            } else {
                if (keyType == -5) {
                    // With autoFinish on, enter clears the input instead of finishing, because
                    // autoFinish finishes when maxLength is reached.
                    if (this.settings.autoFinish) {
                        if (this.hintImage != null) {
                            this.hintImage.setImageDrawable(null);
                        }
                        if (this.toast != null) {
                            this.toast.cancel();
                        }
                        this.handler.removeCallbacks(this.delayedRunnable);
                        clearAllData();
                        resumeCursor();
                        updateDescriptions();
                        if (this.extendedListener != null) {
                            this.currentIndex = 0;
                            this.extendedListener.input(2);
                        }
                        if (this.lengthListener != null) {
                            this.lengthListener.onLengthChanged(this.settings.inputLength);
                        }
                        setEditLayoutContentDescription();
                        return;
                    }
                    int minLength = this.settings.minLength;
                    if (minLength > 0 && this.settings.inputLength < minLength) {
                        if (!this.useMinCallback) {
                            showAlertDialog();
                            return;
                        }
                        if (this.callbackListener != null) {
                            this.callbackListener.minTextSizeCallback();
                            return;
                        }
                    } else {
                        if (this.settings.showCursor) {
                            removeCursorView(this.keyRowLayout);
                        }
                        finishWithData(null);
                    }
                    return;
                }
                if (keyType == -10) {
                    if (this.settings.showCursor) {
                        removeCursorView(this.keyRowLayout);
                    }
                    cancelWithData(null);
                    return;
                }
                if (keyType == -1) {
                    this.keypadPressed = true;
                    // In shiftToggleMode, shift switches between the 5/6 group and the 7/8 group;
                    // otherwise the same type is shown again, and keypadPressed makes
                    // showKeypadType rearrange the keys.
                    if (this.settings.shiftToggleMode) {
                        int current = this.keypad.keyPadType;
                        if (current != 5 && current != 6) {
                            if (current == 7 || current == 8) {
                                showKeypadType(5);
                            }
                        } else {
                            showKeypadType(7);
                        }
                    } else {
                        showKeypadType(this.keypad.keyPadType);
                    }
                } else if (keyType == -2) {
                    if (!this.settings.blockSpecialKeypad) {
                        int current = this.keypad.keyPadType;
                        if (current != 9) {
                            // The current type is remembered so the -3 key can return to it; when
                            // blocked, a dialog shows the special-key message instead.
                            this.settings.previousKeyPadType = current;
                            showKeypadType(9);
                        }
                    } else {
                        String title = TransKeyHttpConnection.decode("");
                        String customMessage = this.settings.specialKeyMessage;
                        if (customMessage != null && customMessage.length() > 0) {
                            title = this.settings.specialKeyMessage;
                        }
                        String closeLabel = RecycleUtils.decode("");
                        int mode = this.settings.buttonMode;
                        if (mode != 0) {
                            if (mode == 2) {
                                closeLabel = TransKeyHttpConnection.decode("");
                            }
                        } else {
                            closeLabel = RecycleUtils.decode("");
                        }
                        AlertDialog.Builder builder;
                        DialogInterface.OnClickListener listener;
                        if (this.settings.alertTitle.length() > 0) {
                            builder = new TransKeyAlertDialog(this.context).setTitle(this.settings.alertTitle)
                                    .setMessage(title);
                            listener = (innerDialog, which) -> innerDialog.dismiss();
                        } else {
                            builder = new TransKeyAlertDialog(this.context).setTitle(title);
                            listener = (innerDialog, which) -> innerDialog.dismiss();
                        }
                        builder.setPositiveButton(closeLabel, listener).show();
                    }
                } else if (keyType != -3) {
                    if (this.settings.disableBlankKey && keyType == -4) {
                        return;
                    }
                    if (handleKeyInput(key)) {
                        if (this.extendedListener != null) {
                            this.currentIndex++;
                            this.extendedListener.input(0);
                        }
                        if (this.lengthListener != null) {
                            this.lengthListener.onLengthChanged(this.settings.inputLength);
                        }
                    }
                    setEditLayoutContentDescription();
                } else {
                    // With no remembered keypad, -3 falls back to type 5.
                    if (this.settings.previousKeyPadType == 0) {
                        this.settings.previousKeyPadType = 5;
                    }
                    showKeypadType(this.settings.previousKeyPadType);
                }
            }
        } else {
            removeLastKey();
            if (this.extendedListener != null) {
                this.currentIndex--;
                this.extendedListener.input(1);
            }
            if (this.lengthListener != null) {
                this.lengthListener.onLengthChanged(this.settings.inputLength);
            }
            setEditLayoutContentDescription();
        }
        // Branches that returned early skip this; the others refresh the descriptions, and
        // autoFinish completes as soon as inputLength reaches maxLength.
        updateDescriptions();
        if (this.settings.autoFinish && this.settings.maxLength == this.settings.inputLength) {
            if (this.settings.showCursor) {
                removeCursorView(this.keyRowLayout);
            }
            finishWithData(null);
        }
    }

    /**
     * Hides the cursor while cursors are enabled; resumeCursor adds it back.
     */
    public void pauseCursor() {
        if (this.settings.showCursor) {
            removeCursorView(this.keyRowLayout);
        }
    }

    public void resumeCursor() {
        if (this.settings.showCursor) {
            addCursorView(this.keyRowLayout, this.context);
        }
    }

    public void setCompleteBtnHide(boolean hide) {
        this.keypad.setEnterKeyHidden(hide);
    }

    public void setCustomNaviImagePrefix(String naviPrefix) {
        // A non-empty prefix gets a separator appended; null or empty leaves no prefix.
        this.naviImagePrefix = naviPrefix != null && naviPrefix.length() != 0
                ? new StringBuilder().insert(0, naviPrefix).append(RecycleUtils.decode("")).toString() : "";
    }

    public void setCustumNaviImagePrefix(String prefix) {
        setCustomNaviImagePrefix(prefix);
    }

    /**
     * Spoken description for the input area: a decoded text with the typed count when there is
     * input, otherwise the hint text.
     */
    public void setEditLayoutContentDescription() {
        View layout = this.editLayout;
        if (layout != null) {
            int length = this.settings.inputLength;
            StringBuilder sb = new StringBuilder();
            StringBuilder description;
            String suffix;
            if (length > 0) {
                description = sb.insert(0, TransKeyHttpConnection.decode(""));
                description.append(this.settings.inputLength);
                suffix = RecycleUtils.decode("");
            } else {
                description = sb.insert(0, this.settings.hintText);
                suffix = TransKeyHttpConnection.decode("");
            }
            layout.setContentDescription(description.append(suffix).toString());
        }
    }

    public void setHeightOnKeypress(int height) {
        DebugLog.logDebug(TransKeyHttpConnection.decode(""),
                new StringBuilder().insert(0, RecycleUtils.decode(""))
                        .append(height).append(TransKeyHttpConnection.decode("")).append(this)
                        .toString());
        // A nonzero height stops press popups on keypad type 4.
        this.keypadHeight = height;
    }

    public void setOnTouchEnable(Boolean touchEnable) {
        // The Boolean is unboxed, so passing null throws NullPointerException.
        this.touchEnabled = touchEnable;
    }

    /**
     * Replaces the hint and the maximum-length message, then refreshes the hint shown in the
     * field.
     */
    public void setOption(String hintText, String maxLengthMessage) {
        this.settings.hintText = hintText;
        this.settings.maxLengthMessage = maxLengthMessage;
        updateDescriptions();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.keypadContainer.setPadding(left, top, right, bottom);
    }

    @Deprecated
    public void setReArrangeKeapad(boolean enabled) {
        setReArrangeKeypad(enabled);
    }

    public void setReArrangeKeypad(boolean enabled) {
        this.reArrangeKeypad = enabled;
        ActivityHelper.setKeyArrangement(this.context, enabled);
    }

    /**
     * Replaces the cipher's key; this must follow init, since the cipher is created there.
     */
    public void setSecureKey(byte[] secureKey) {
        this.cipher.setSecureKey(secureKey);
    }

    public void setTransKeyListener(ITransKeyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTransKeyListenerCallback(ITransKeyCallbackListener listener) {
        this.callbackListener = listener;
    }

    public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
        this.extendedListener = listener;
    }

    public void setTransKeyListenerLength(ITransKeyLengthListener listener) {
        this.lengthListener = listener;
    }

    /**
     * Shows the keypad of the given type: makes a secure key if none exists, slides the container
     * in, clears earlier input, builds the keypad and restores the cursor.
     */
    public void showKeypad(int keyPadType) {
        clearKeyViews();
        setOnTouchEnable(Boolean.TRUE);
        this.currentKeypadType = keyPadType;
        byte[] key = this.cipher.getSecureKey();
        if (key == null || key.length == 0) {
            this.cipher.generateSecureKey();
        }
        startSlideIn(this.keypadContainer);
        if (this.keypadContainer != null) {
            this.keypadContainer.setVisibility(0);
        }
        if (this.keypad != null) {
            this.keypad.setVisibility(0);
        }
        clearAllData();
        showKeypadType(keyPadType);
        updateDescriptions();
        resumeCursor();
    }

    public void showKeypad(int keyPadType, int currentIndex) {
        this.currentIndex = currentIndex;
        showKeypad(keyPadType);
    }

    /**
     * Rebuilds the current keypad type after a rotation without clearing the input, and only when
     * the keypad is on screen.
     */
    public void showKeypad_changeOrientation() {
        setKeyStates(true);
        if (isShown()) {
            byte[] key = this.cipher.getSecureKey();
            if (key == null || key.length == 0) {
                this.cipher.generateSecureKey();
            }
            if (this.keypadContainer != null) {
                this.keypadContainer.setVisibility(0);
            }
            showKeypadType(this.currentKeypadType);
            updateDescriptions();
        }
    }

    /**
     * Parses hex two characters per byte, e.g. "0aFf" gives 10 and -1. An odd length throws on the
     * final charAt, and a non-hex character adds Character.digit's -1 into its byte.
     */
    public byte[] toByteArray(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        int i = 0;
        while (i < len) {
            int index = i / 2;
            byte b = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
            i += 2;
            bytes[index] = b;
        }
        return bytes;
    }
}
