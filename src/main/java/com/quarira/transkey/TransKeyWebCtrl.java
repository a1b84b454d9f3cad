/*
 * Runs an on-screen keypad inside a FrameLayout supplied by the caller, and encrypts each key
 * press as a 16-byte block instead of keeping the character. init reads options from an Intent
 * into a fresh TransKeyViewData and TransKeyCipher. showKeypad then builds a KeypadView through
 * showKeypadType, and that view calls back into onKey and onDrawPopup. Input state lives in
 * viewData: cipherData holds inputLength blocks back to back, and dummyData holds one random
 * character per block, so the two always grow and shrink together. Finishing or cancelling hides
 * the container and passes an Intent filled by fillIntentResult to the action listener; the public
 * getters expose the same encodings on request.
 */
package com.quarira.transkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.pattern.zhanghai.TextDecoder;
import com.quarira.transkey.sha.KeyedHash;
import com.quarira.transkey.sha.StringDecoder;
import com.quarira.transkey.ui.TransKeyAlertDialog;
import com.quarira.transkey.util.LogUtil;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.StatusChecker;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Implements IKeypadActionListener so a KeypadView can report presses and popup requests here.
 * Most public methods dereference viewData or cipher, and only init creates those two, so init
 * must run first.
 */
@Deprecated
public class TransKeyWebCtrl implements IKeypadActionListener {
    /**
     * The listener fields are optional. Each one is checked for null before use, so any of them
     * may be left unset.
     */
    ITransKeyLengthListener lengthListener;
    ITransKeyActionListenerEx actionListenerEx;
    private final String logTag = this.getClass().getSimpleName();
    ITransKeyActionListener actionListener;
    private TransKeyViewData viewData;
    private TransKeyCipher cipher;
    private Context context;
    private KeypadView keypadView;
    /**
     * Holds the id returned by SoundPool.load. It stays 0 when the click resource is missing or
     * sound was never loaded, and playClickSound skips playback in that case.
     */
    private int clickSoundId;
    private SoundPool soundPool;
    private Drawable defaultKeyDrawable;
    private Drawable shiftKeyDrawable;
    private Drawable spaceKeyDrawable;
    private Drawable currentKeyDrawable;
    /**
     * Static, so every instance shares it. When true, the complete key (-5) clears the input
     * instead of finishing, and onKey finishes automatically once maxLength is reached.
     */
    protected static boolean debugMode = false;
    private static final String TAG = "TransKeyCtrl";
    static String inputPasswordTag = "transkey_input_password";
    static String cursorTag = "transkey_cursor";
    private Handler handler = new Handler();
    /**
     * Counter reported alongside actionListenerEx events. Entries and clears increment it,
     * BackSpace decrements it, and the two-argument showKeypad overwrites it.
     */
    private int currentIdx = 0;
    int currentKeypadType;
    private float screenDensity;
    private LinearLayout.LayoutParams keyLayoutParams;
    /**
     * Top of the window's visible frame. captureWindowTop records it once, and popup positioning
     * subtracts it from the key's top.
     */
    int windowTopOffset = 0;
    boolean windowOffsetCaptured = false;
    String customNaviPrefix = "";
    String keyImageName = "";
    int hideTimerDelay = 2;
    boolean reuseKeypadView = false;
    int heightOffset = 0;
    boolean keypadEnabled = true;
    /**
     * Holds the host Activity's Window, read in the constructor and used to measure the visible
     * display frame.
     */
    Window keypadState = null;
    Toast maxLengthToast = null;
    ITransKeyCallbackListener callbackListener;
    RelativeLayout keypadLayout = null;
    /**
     * Used only with useShiftOption. It is true while shift is locked on a shifted layout (6 or
     * 8); while false, handleKeyInput drops back to the unshifted layout after one character.
     */
    boolean shiftToggled = false;
    /**
     * Scale factor copied from the KeypadView after each layout change. Popup and label sizes are
     * drawable intrinsic sizes multiplied by it.
     */
    float scaleRate = 0.0F;
    boolean secureWindow = false;
    boolean useAnimation = false;
    boolean reArrangeKeypad = true;
    boolean keepKeypadVisible = false;
    boolean autoStartFlag = false;
    String alertTitle = "";
    boolean clickLockFlag = false;
    boolean useCustomMaxAlert = false;
    boolean useCustomMinAlert = false;
    private boolean initialized = false;
    private boolean clickLocked = true;
    private float heightRatio = 0.0F;
    /**
     * Five resource-name prefixes decoded once at class load. loadCharDrawables joins them with an
     * offset or key index to form drawable names.
     */
    static String[] charPrefixes = new String[]{TextDecoder.decode((Object) ""),
            StringDecoder.decode(""),
            TextDecoder.decode((Object) ""),
            StringDecoder.decode(""),
            TextDecoder.decode((Object) "")};
    /**
     * Set by setHeightOnKeypress and returned by getKeypadOffsetX. A nonzero value is added to
     * popup tops and turns off popups on keypad type 4.
     */
    private int keypressHeight = 0;
    private int keypadIndex = 0;
    private final String keypadCount = "";
    /**
     * Both arrays are fixed at five entries. setAllKeyFlags writes every keyFlags slot during init
     * and on orientation changes.
     */
    private KeypadView[] keypadViews = new KeypadView[5];
    private boolean[] keyFlags = new boolean[5];
    private FrameLayout keypadContainer;
    Resources resources;

    /**
     * The context must be an Activity, because its Window is obtained through a cast.
     * scaledDensity is kept so readIntentOptions can convert margin extras into pixels.
     */
    @Deprecated
    public TransKeyWebCtrl(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.keypadState = ((Activity)this.context).getWindow();
        this.screenDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Finds the space key, if the current layout has one. It makes the key unclickable only when
     * the keypad type is not 4 and inputLength has reached maxLength; in every other case it makes
     * the key clickable again.
     */
    private void updateClickable() {
        if (this.keypadView != null && this.viewData != null) {
            if (this.keypadView.keyPadType != 4 && this.viewData.maxLength == this.viewData.inputLength) {
                View spaceKeyButton = this.keypadView.findSpaceKey();
                if (spaceKeyButton != null) {
                    spaceKeyButton.setClickable(false);
                }
            } else {
                View spaceKeyButton = this.keypadView.findSpaceKey();
                if (spaceKeyButton != null) {
                    spaceKeyButton.setClickable(true);
                }
            }

        }
    }

    /**
     * Calls updateClickable only while input is below maxLength, so this path can only re-enable
     * the space key. For example, with maxLength 8 and inputLength 8 nothing changes.
     */
    private void refreshClickable() {
        if (this.viewData.maxLength > this.viewData.inputLength) {
            this.updateClickable();
        }

    }

    /**
     * Returns the value given to setHeightOnKeypress. placeKeyButton adds it to the popup top and
     * skips type 4 popups when it is nonzero.
     */
    private int getKeypadOffsetX() {
        return this.keypressHeight;
    }

    /**
     * The windowOffsetCaptured guard means the visible frame is measured only on the first popup,
     * so later changes to the window top are not picked up.
     */
    private void captureWindowTop() {
        if (!this.windowOffsetCaptured) {
            this.windowOffsetCaptured = true;
            Rect rect = new Rect();
            Window window = this.keypadState;
            View decorView = window.getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
            this.windowTopOffset = rect.top;
        }
    }

    /**
     * Writes the finished input into the result Intent. A non-empty dummyData is the "has input"
     * test, since it tracks cipherData entry for entry. Every variant starts from the hex of
     * cipherData at two characters per byte, so three entries give 96 hex characters.
     */
    private void fillIntentResult(Intent intent) {
        if (this.viewData.dummyData.length() > 0) {
            String hexData = HexUtil.asHexString(this.viewData.cipherData);
            intent.putExtra("mTK_cipherData", hexData);
            byte[] secureKey = this.cipher.getSecureKey();
            // KeyedHash.compute runs over the lowercased hex with the session key, and its hex
            // output goes in front, so mTK_cipherDataEx is the hash followed by the data.
            String hashedData = HexUtil.asHexString(KeyedHash.compute(hexData.toLowerCase(), secureKey, 16));
            String temp = new StringBuilder().insert(0, hashedData).append(hexData).toString();
            intent.putExtra("mTK_cipherDataEx", temp);
            String rsaKey = this.viewData.rsaPublicKey;
            // The public key string is optional; a null or empty value leaves out the extra
            // entirely.
            if (rsaKey != null && !rsaKey.equals("")) {
                String rsaResult = this.encryptWithRsa(temp, secureKey);
                intent.putExtra("mTK_rsa_data_format", rsaResult);
            }
            // Pad with encrypted empty blocks up to the maximum length
            if (this.viewData.inputLength > 0 && this.viewData.inputLength < this.viewData.maxLength) {
                // Example: maxLength 16 and inputLength 10 give six pad blocks, adding 96 bytes
                // and 192 hex characters, so the padded form holds exactly maxLength blocks. Pad
                // blocks carry 0 and 0 in their first two bytes, where key blocks carry keypad
                // type and key index plus one.
                int padCount = this.viewData.maxLength - this.viewData.inputLength;

                for(int i = 0; i < padCount; ++i) {
                    byte[] dummy = new byte[16];
                    dummy[0] = 0;
                    dummy[1] = 0;
                    // With sameKeyEncrypt, the 14 tail bytes get random data so the filler
                    // plaintexts differ from one another; otherwise they stay zero.
                    if (this.viewData.sameKeyEncrypt) {
                        RandomGenerator randomBytesMaker = RandomGenerator.getInstance();
                        byte[] randomBytes = new byte[14];
                        randomBytesMaker.nextBytes(randomBytes);
                        System.arraycopy(randomBytes, 0, dummy, 2, 14);
                    } else {
                        byte[] emptyBytes = new byte[14];
                        System.arraycopy(emptyBytes, 0, dummy, 2, 14);
                    }

                    byte[] encryptData = this.cipher.encryptData(dummy, 16);
                    String encHex = Utils.byteArrayToHex(encryptData);
                    hexData = (new StringBuilder()).insert(0, hexData).append(encHex).toString();
                }
            }

            // The hash is recomputed over the padded hex, so it covers both the real blocks and
            // the filler blocks.
            String paddedHash = HexUtil.asHexString(KeyedHash.compute(hexData.toLowerCase(), secureKey, 16));
            temp = new StringBuilder().insert(0, paddedHash).append(hexData).toString();
            intent.putExtra("mTK_cipherDataExPadding", temp);
            intent.putExtra("mTK_dummyData", this.viewData.dummyData);
            intent.putExtra("mTK_secureKey", this.cipher.getSecureKey());
            intent.putExtra("mTK_dataLength", this.viewData.inputLength);
            // mTK_secureData is a decoded prefix, then the hex session key, then the unpadded
            // cipher hex. The timestamp variant below puts the cipher's encrypted hex timestamp in
            // front of that same string.
            temp = new StringBuilder()
                    .insert(0, TextDecoder.decode((Object) ""))
                    .append(HexUtil.asHexString(this.cipher.getSecureKey()))
                    .append(HexUtil.asHexString(this.viewData.cipherData)).toString();
            intent.putExtra("mTK_secureData", temp);
            String timestamp = this.cipher.getEncHexTimestamp();
            String hexDataWithTimestamp = new StringBuilder().insert(0, timestamp).append(temp).toString();
            intent.putExtra("mTK_secureDataWithTimestamp", hexDataWithTimestamp);
            // Device binding adds the token from ITranskeyCommon.deviceBindingKey, then a copy
            // with its keyed hash in front, computed the same way as mTK_cipherDataEx.
            if (this.viewData.deviceBindingType == 1) {
                String deviceKey = this.buildRandomToken();
                String deviceKeyTemp = HexUtil.asHexString(KeyedHash.compute(deviceKey.toLowerCase(), secureKey, 16));
                deviceKeyTemp = (new StringBuilder()).insert(0, deviceKeyTemp).append(deviceKey).toString();
                intent.putExtra("", deviceKey);
                intent.putExtra("", deviceKeyTemp);
            }
        } else {
            // With no input, every string extra is empty and the length is 0, but the session key
            // is still returned. The padded and public-key extras are not written.
            intent.putExtra("mTK_cipherData", "");
            intent.putExtra("mTK_secureKey", this.cipher.getSecureKey());
            intent.putExtra("mTK_dummyData", "");
            intent.putExtra("mTK_dataLength", 0);
            intent.putExtra("mTK_secureData", "");
            intent.putExtra("mTK_secureDataWithTimestamp", "");
            intent.putExtra("mTK_cipherDataEx", "");
            if (this.viewData.deviceBindingType == 1) {
                byte[] secureKey = this.cipher.getSecureKey();
                String deviceKey = this.buildRandomToken();
                String deviceKeyTemp = deviceKey.toLowerCase();
                String encKey = HexUtil.asHexString(KeyedHash.compute(deviceKeyTemp, secureKey, 16));
                String encKeyTemp = (new StringBuilder()).insert(0, encKey).append(deviceKey).toString();
                intent.putExtra("", deviceKey);
                intent.putExtra("", encKeyTemp);
            }
        }
    }

    /**
     * Both axes use TranslateAnimation type 1, which is relative to the view's own size. Y runs
     * from 0 to 1.0, sliding the container down by its full height over 300 ms. Nothing happens
     * when animation is off or the keypad is pinned visible.
     */
    private void animateSlideOut(ViewGroup viewGroup) {
        if (this.useAnimation && !this.keepKeypadVisible) {
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
            translateAnimation.setDuration(300L);
            animationSet.addAnimation(translateAnimation);
            viewGroup.startAnimation(animationSet);
        }
    }

    /**
     * Logs only when the resource button sound is turned off.
     */
    private void logKeyEvent(KeyButton keyButton) {
        if (!this.viewData.playResButtonSound) {
            LogUtil.logDebug(TextDecoder.decode((Object) ""), StringDecoder.decode(""));
        }
    }

    /**
     * Cancel path. It hides the container (visibility 8, GONE) unless keepKeypadVisible is set.
     * Then, if an action listener exists, it builds the result Intent and passes it to cancel. A
     * non-empty message adds mTK_error 0 and the message, and fillIntentResult still includes
     * whatever input was entered.
     */
    private void finishWithError(String errorMessage) {
        if (this.keypadView != null) {
            LogUtil.logDebug(TAG, (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(this.keypadView.keyPadType).append(StringDecoder.decode("")).append(this.keypadView).toString());
        }
        this.animateSlideOut(this.keypadContainer);
        if (!this.keepKeypadVisible) {
            this.keypadContainer.setVisibility(8);
        }

        if (this.actionListener != null) {
            Intent transkeyIntent = new Intent();
            if (errorMessage != null && errorMessage.length() > 0) {
                transkeyIntent.putExtra("mTK_error", 0);
                transkeyIntent.putExtra("mTK_errorMessage", errorMessage);
            }

            this.fillIntentResult(transkeyIntent);
            this.actionListener.cancel(transkeyIntent);
        }

    }

    /**
     * Hides every child of keypadLayout without removing it, so placeKeyButton can find the tagged
     * popup and label buttons again and reuse them.
     */
    private void hideAllButtons() {
        int btnCount = this.keypadLayout.getChildCount();
        String logTag = this.logTag;
        StringBuilder builder = new StringBuilder();
        String prefix = TextDecoder.decode((Object) "");
        LogUtil.logDebug(logTag, builder.insert(0, prefix).append(btnCount).toString());

        for(int i = 0; i < btnCount; ++i) {
            LogUtil.logDebug(this.logTag, StringDecoder.decode(""));
            View button = this.keypadLayout.getChildAt(i);
            button.setVisibility(View.GONE);
        }

    }

    /**
     * Implements the shift key. Without useShiftOption it flips between 5 and 6, or between 7 and
     * 8. With the option, shift on 5 gives 6 as a one-shot layout; shift again on 6 sets
     * shiftToggled and redraws 6 as a lock; a third press clears the lock and returns to 5. The
     * 7/8 pair works the same way but leaves viewData.shiftOn untouched. Other keypad types are
     * ignored.
     */
    private void toggleKeypadType() {
        switch (this.keypadView.keyPadType) {
            case 5:
                this.showKeypadType(6);
                break;
            case 6:
                if (this.viewData.useShiftOption) {
                    if (!this.shiftToggled) {
                        this.shiftToggled = true;
                        this.viewData.shiftOn = true;
                        this.showKeypadType(6);
                    } else {
                        this.shiftToggled = false;
                        this.viewData.shiftOn = false;
                        this.showKeypadType(5);
                    }
                } else {
                    this.showKeypadType(5);
                }
                break;
            case 7:
                this.showKeypadType(8);
                break;
            case 8:
                if (this.viewData.useShiftOption) {
                    if (!this.shiftToggled) {
                        this.shiftToggled = true;
                        this.showKeypadType(8);
                    } else {
                        this.shiftToggled = false;
                        this.showKeypadType(7);
                    }
                } else {
                    this.showKeypadType(7);
                }
        }

    }

    /**
     * Stores the label resource name for the pressed key, taken from ITranskeyCommon.keyLabel
     * using the current keypad type and the key's type index.
     */
    private void updateKeyLabel(KeyButton keyButton) {
        int keyIndex = keyButton.keyType;
        this.keyImageName = ITranskeyCommon.keyLabel(this.keypadView.keyPadType, keyIndex);
    }

    /**
     * Duration and amplitude come from the Intent; readIntentOptions defaults them to 50 ms and
     * -1.
     */
    private void vibrateKey() {
        if (this.viewData.useVibration) {
            Utils.vibrate(this.context, this.viewData.vibrationMilliseconds, this.viewData.vibrationAmplitude);
        }

    }

    /**
     * Shown when input is shorter than minLength. The message defaults to minLength joined with a
     * decoded suffix unless a custom minLengthMessage is set. The button label depends on language
     * 0 or 2, with a decoded default for any other value. With a non-empty alertTitle the message
     * goes in the body; otherwise it becomes the title.
     */
    private void showCompleteAlert() {
        String message = this.viewData.minLength + TextDecoder.decode((Object) "");
        if (this.viewData.minLengthMessage != null && this.viewData.minLengthMessage.length() > 0) {
            message = this.viewData.minLengthMessage;
        }

        String buttonText = StringDecoder.decode("");
        switch (this.viewData.language) {
            case 0:
                buttonText = StringDecoder.decode("");
                break;
            case 2:
                buttonText = TextDecoder.decode((Object) "");
        }

        if (this.alertTitle != null && this.alertTitle.length() > 0) {
            (new TransKeyAlertDialog(this.context)).setTitle(this.alertTitle).setMessage(message).setPositiveButton(buttonText, (dialog, which) -> {
                dialog.dismiss();
            }).show();
        } else {
            (new TransKeyAlertDialog(this.context)).setTitle(message).setPositiveButton(buttonText, (dialog, which) -> {
                dialog.dismiss();
            }).show();
        }

    }

    /**
     * Produces one printable character for dummyData. nextInt(93) gives 0 to 92, and adding 33
     * gives 33 to 125, so a draw of 0 yields '!' and a draw of 92 yields '}'. When the algorithm
     * is unavailable it returns '\0', which is still appended, so dummyData keeps pace with
     * inputLength.
     */
    private char randomChar(int idx) {
        int randomValue;
        try {
            SecureRandom secureRandom = SecureRandom.getInstance(StringDecoder.decode(""));
            randomValue = secureRandom.nextInt(93);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logDebug(TextDecoder.decode((Object) ""), e.getStackTrace().toString());
            return '\0';
        }
        return (char)(randomValue + 33);
    }

    /**
     * Left edge of the window's visible frame, measured on every call, unlike the cached top.
     * placeKeyButton subtracts it from the popup x for keypads other than type 4.
     */
    private int getWindowLeft() {
        Rect rect = new Rect();
        Window window = this.keypadState;
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect.left;
    }

    /**
     * Keeps the width and multiplies the height by numberHeight with rounding, so a 100-pixel-high
     * bitmap with numberHeight 1.2 becomes 120 pixels high. The drawable must be a BitmapDrawable,
     * or the cast throws.
     */
    private Drawable scaleDrawable(Drawable drawable) {
        Bitmap data = ((BitmapDrawable)drawable).getBitmap();
        int h = data.getHeight();
        int w = data.getWidth();
        int nh = Math.round(h * this.viewData.numberHeight);
        Bitmap resized = Bitmap.createScaledBitmap(data, w, nh, false);
        return new BitmapDrawable(this.resources, resized);
    }

    /**
     * Device-binding token used by fillIntentResult, taken from ITranskeyCommon.deviceBindingKey
     * with the host context.
     */
    private String buildRandomToken() {
        Context context = this.context;
        return ITranskeyCommon.deviceBindingKey(context);
    }

    /**
     * Each character is chosen by a coin flip: either a lowercase letter (97 plus 0 to 25) or a
     * single digit appended as an int. A length of zero or less gives an empty string, which is
     * what encryptWithRsa receives when its encoded text is already 256 characters or longer.
     */
    private String randomString(int length) {
        RandomGenerator random = RandomGenerator.getInstance();
        StringBuffer buf = new StringBuffer();

        for(int i = 0; i < length; ++i) {
            boolean upperOrLower = random.nextBoolean();
            if (upperOrLower) {
                char ch = (char)(random.nextInt(26) + 97);
                buf.append(ch);
            } else {
                int tmp = random.nextInt(10);
                buf.append(tmp);
            }
        }

        return buf.toString();
    }

    /**
     * Encrypts the session key, not inputData, with a public key parsed from the Base64 X.509
     * bytes in viewData.rsaPublicKey; mode 1 is Cipher.ENCRYPT_MODE. The Base64 result is
     * reformatted, a decoded substring is removed, and random filler brings it to 256 characters.
     * Any exception returns the exception message in place of the formatted string.
     */
    private String encryptWithRsa(String inputData, byte[] secureKey) {
        String result = "";

        KeyFactory keyFactory;
        PublicKey publicKey;
        Cipher cipher;

        try {
            String publicKeyPEM = this.viewData.rsaPublicKey;
            byte[] decoded = Base64.decode(publicKeyPEM, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            publicKey = keyFactory.generatePublic(keySpec);
            cipher = Cipher.getInstance(TextDecoder.decode((Object) ""));
            cipher.init(1, publicKey);
            byte[] encrypted = cipher.doFinal(secureKey);
            String encryptedData = Base64.encodeToString(encrypted, Base64.DEFAULT);
            encryptedData = String.format(StringDecoder.decode(""), encryptedData);
            encryptedData = encryptedData.replace(TextDecoder.decode((Object) ""), "");
            // Example: a 172-character encoded key gets 84 filler characters, so the two together
            // make 256.
            String padding = this.randomString(256 - encryptedData.length());
            String temp1 = String.valueOf(encryptedData.length());
            String temp2 = String.valueOf(inputData.length());
            int i = temp1.length();
            int j = temp2.length();

            // Left-pad both length fields to four characters
            int count;
            for(count = 0; count < 4 - i; ++count) {
                temp1 = (new StringBuilder()).insert(0, StringDecoder.decode("")).append(temp1).toString();
            }

            for(count = 0; count < 4 - j; ++count) {
                temp2 = (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(temp2).toString();
            }

            // Final layout is the four-character length of the encoded key, the encoded key, the
            // filler, the four-character length of inputData, then inputData unchanged. With 172
            // and an inputData of 96 characters, the two length fields get one and two pad
            // characters in front.
            result = (new StringBuilder()).insert(0, temp1).append(encryptedData).append(padding).append(temp2).append(inputData).toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Resolves four popup backgrounds by resource name from the host package. The type 4
     * background is scaled only outside landscape (orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE) and only when numberHeight is nonzero.
     */
    private void loadKeypadDrawables() {
        String pkgName = this.context.getPackageName();
        int imgId = this.resources.getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), pkgName);
        this.currentKeyDrawable = this.resources.getDrawable(imgId);
        if (this.resources.getConfiguration().orientation != 2 && this.viewData.numberHeight != 0.0F) {
            this.currentKeyDrawable = this.scaleDrawable(this.currentKeyDrawable);
        }

        imgId = this.resources.getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), pkgName);
        this.defaultKeyDrawable = this.resources.getDrawable(imgId);
        imgId = this.resources.getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), pkgName);
        // getIdentifier returns 0 when a name is absent, so a second name is tried before
        // shiftKeyDrawable is loaded.
        if (imgId == 0) {
            imgId = this.resources.getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), pkgName);
        }

        this.shiftKeyDrawable = this.resources.getDrawable(imgId);
        imgId = this.resources.getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), pkgName);
        this.spaceKeyDrawable = this.resources.getDrawable(imgId);
    }

    /**
     * Central layout switch. StatusChecker is consulted first; a negative status shows a toast
     * carrying the code and leaves the keypad as it was. Otherwise the type is stored in both
     * currentKeypadType and viewData and the drawables are reloaded. Then either the old
     * KeypadView is recycled and replaced, or, when reuseKeypadView is set, the existing view only
     * reshuffles its keys.
     */
    private void showKeypadType(int newKeypadType) {
        Context ctx = this.context.getApplicationContext();
        StatusChecker checker = new StatusChecker(ctx, this.viewData.checkKey);
        int currentCheckNum = checker.getCheckedStatus();
        if (currentCheckNum < 0) {
            Context context = this.context;
            String message = new StringBuilder().insert(0, StringDecoder.decode("")).append(currentCheckNum).toString();
            Toast.makeText(context, message, 1).show();
        } else {
            this.currentKeypadType = newKeypadType;
            this.viewData.keyPadType = newKeypadType;
            this.loadKeypadDrawables();
            if (this.keypadView != null) {
                this.keypadView.setVisibility(View.INVISIBLE);
            }

            KeypadArrangement.applyArrangement(this.context, this.reArrangeKeypad);
            if (!this.reuseKeypadView) {
                this.recycleView(this.keypadView);
                this.keypadView = new KeypadView(this.context, this.viewData, this.reuseKeypadView, null);
                this.keypadView.setKeypadActionListener(this);
            } else if (this.keypadView != null) {
                this.keypadView.reArrangeKey();
            }

            // Read from the view just shown; placeKeyButton multiplies popup sizes by it.
            this.scaleRate = this.keypadView.getScaleRate();
            // The container is emptied first so that it holds just the current KeypadView.
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(this.keypadView);
            // Cleared after every show, so only the call right after a -1 key reuses the view.
            this.reuseKeypadView = false;
            this.keypadView.setVisibility(View.VISIBLE);
            String logMessage = (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(newKeypadType).append(StringDecoder.decode("")).append(this.keypadView).toString();
            LogUtil.logDebug(TAG, logMessage);
        }

    }

    /**
     * Draws the press popup as up to two buttons in keypadLayout: tag 0 for the background and tag
     * 1 for the key label. Existing tagged children are made visible and reused. New buttons are
     * added only when the layout's child count is 0 for the popup or 1 for the label.
     */
    private void placeKeyButton(int imgId, KeyButton keyButton) {
        if (this.getKeypadOffsetX() != 0 && this.keypadView.keyPadType == 4) {
            return;
        }
        int key = keyButton.centerX;
        int y = keyButton.top;
        int keyIndex = keyButton.column;
        Drawable buttonImage;
        // On keypad type 4 the background is currentKeyDrawable. On other keypads, column 0 uses
        // defaultKeyDrawable, column 10 uses spaceKeyDrawable and any other column uses
        // shiftKeyDrawable. The same columns decide the horizontal alignment below.
        if (this.keypadView.keyPadType == 4) {
            buttonImage = this.currentKeyDrawable;
        } else {
            if (keyIndex != 0) {
                if (keyIndex == 10) {
                    buttonImage = this.spaceKeyDrawable;
                } else {
                    buttonImage = this.shiftKeyDrawable;
                }
            } else {
                buttonImage = this.defaultKeyDrawable;
            }
        }

        Button tempButton = null;
        int cCount = this.keypadLayout.getChildCount();
        Object tag;
        if (cCount > 0) {
            for(int i = 0; i < cCount; ++i) {
                View child = this.keypadLayout.getChildAt(i);
                tag = child.getTag();
                if (tag != null && (Integer)tag == 0) {
                    tempButton = (Button)child;
                    tempButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (tempButton == null) {
            tempButton = new Button(this.context);
            tempButton.setTag(0);
        }

        if (buttonImage == null) {
            return;
        }

        tempButton.setBackgroundDrawable(buttonImage);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        int width = buttonImage.getIntrinsicWidth();
        int height = buttonImage.getIntrinsicHeight();
        // Popup size is the drawable's intrinsic size times scaleRate, truncated. For example,
        // intrinsic 80 by 100 at scaleRate 1.5 gives 120 by 150.
        float scale = this.scaleRate;
        int x = (int)((float)width * scale);
        int newPopupHeight = (int)((float)height * scale);
        // The popup rises above the key by 80% of its own height. With key top 500, popup height
        // 150, windowTopOffset 60 and keypressHeight 0, the top is 500 - 120 - 60 = 320.
        int popupTop = y - (int)((double)newPopupHeight * 0.8) - this.windowTopOffset + this.getKeypadOffsetX();
        int finalXPos;
        // Column 0 aligns the popup's left edge with the key and column 10 aligns its right edge
        // (right minus width). Other columns centre it, so centerX 300 with width 120 gives 240.
        if (keyIndex == 0) {
            finalXPos = keyButton.left;
        } else if (keyIndex == 10) {
            finalXPos = keyButton.right - x;
        } else {
            finalXPos = key - x / 2;
        }

        // On the number keypad the popup sits directly over the key, at its left edge and its
        // window-relative top, with no label button; the method returns here.
        if (this.keypadView.keyPadType == 4) {
            int nLeft = keyButton.left;
            int nTop = y - this.windowTopOffset;
            layoutParams.width = x;
            layoutParams.height = newPopupHeight;
            layoutParams.setMargins(nLeft, nTop, 0, 0);
            if (cCount == 0) {
                this.keypadLayout.addView(tempButton, layoutParams);
            } else {
                tempButton.setLayoutParams(layoutParams);
            }
            return;
        }

        // Other keypads convert x by subtracting the visible frame's left edge; the type 4 path
        // above does not.
        finalXPos -= this.getWindowLeft();
        layoutParams.width = x;
        layoutParams.height = newPopupHeight;
        layoutParams.setMargins(finalXPos, popupTop, 0, 0);
        if (cCount == 0) {
            this.keypadLayout.addView(tempButton, layoutParams);
        } else {
            tempButton.setLayoutParams(layoutParams);
        }

        // Second button shows the key label over the popup
        cCount = this.keypadLayout.getChildCount();
        Button labelButton = null;
        if (cCount > 0) {
            for(int i = 0; i < cCount; ++i) {
                View child = this.keypadLayout.getChildAt(i);
                tag = child.getTag();
                if (tag != null && (Integer)tag == 1) {
                    labelButton = (Button)child;
                    labelButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (labelButton == null) {
            labelButton = new Button(this.context);
            labelButton.setTag(1);
        }

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        Drawable drawable = this.resources.getDrawable(imgId);
        labelButton.setBackgroundDrawable(drawable);
        // Label size is the label drawable's intrinsic size times 1.5, truncated, then times
        // scaleRate. An intrinsic width of 20 at scaleRate 1.5 gives 30, then 45.
        int labelWidth = (int)((float)((int)(drawable.getIntrinsicWidth() * 1.5)) * this.scaleRate);
        layoutParams2.width = labelWidth;
        layoutParams2.height = (int)((float)((int)(drawable.getIntrinsicHeight() * 1.5)) * this.scaleRate);
        double widthRatio;
        double spaceRatio;
        double topRatio;
        // Orientation 2 is landscape. widthRatio narrows the span used for edge popups, spaceRatio
        // shifts labels on right-aligned popups, and topRatio scales the vertical margin.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            widthRatio = 0.7;
            spaceRatio = 0.3;
            topRatio = 1.1;
        } else {
            spaceRatio = 0.38;
            topRatio = 1.5;
            widthRatio = 0.65;
        }

        int addMargin;
        // On centre-column popups the label is centred across the full width; on edge popups it is
        // centred within widthRatio of the width. In portrait, with popup width 120 and label
        // width 45, centring gives 37 and the edge case gives (int)(78 - 45) / 2 = 16.
        if (buttonImage != this.defaultKeyDrawable && buttonImage != this.spaceKeyDrawable) {
            addMargin = (x - labelWidth) / 2;
        } else {
            addMargin = (int)(x * widthRatio - labelWidth) / 2;
        }

        // The vertical margin comes from the widths, not the heights: (120 - 45) / 2 = 37, and
        // times topRatio 1.5 in portrait this puts the label 55 below the popup top.
        int topMargin = (x - labelWidth) / 2;
        int labelLeft = finalXPos + addMargin;
        // On right-aligned popups the label moves further right by spaceRatio of the width. 120 *
        // 0.38 truncates to 45, so the edge margin of 16 becomes 61.
        if (buttonImage == this.spaceKeyDrawable) {
            labelLeft += (int)(x * spaceRatio);
        }

        layoutParams2.setMargins(labelLeft, popupTop + (int)(topMargin * topRatio), 0, 0);
        if (cCount == 1) {
            this.keypadLayout.addView(labelButton, layoutParams2);
        } else {
            labelButton.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Creates a SoundPool with at most five streams on stream type 3 (AudioManager.STREAM_MUSIC).
     * clickSoundId is left as it was, 0 by default, when the resource name is not found.
     */
    private void loadSound(Context context) {
        this.soundPool = new SoundPool(5, 3, 0);
        int soundId = this.context.getResources().getIdentifier(TextDecoder.decode((Object) ""), StringDecoder.decode(""), context.getPackageName());
        if (soundId != 0) {
            this.clickSoundId = this.soundPool.load(context, soundId, 1);
        }

    }

    /**
     * Rebuilds all session state from the Intent. A new viewData discards any earlier input. A new
     * cipher takes its algorithm from mTK_cryptAlgorithm, and setSecureKeyWithPBKDF receives the
     * mTK_secureKey bytes, two more byte-array extras and an int extra defaulting to 0. Missing
     * extras fall back to the defaults given at each read.
     */
    private void readIntentOptions(Intent intent) {
        this.viewData = new TransKeyViewData();
        if (this.keypadLayout != null) {
            this.keypadLayout.setBackground((Drawable)null);
        }

        this.cipher = new TransKeyCipher(intent.getStringExtra("mTK_cryptAlgorithm"));
        this.cipher.setSecureKeyWithPBKDF(intent.getByteArrayExtra("mTK_secureKey"), intent.getByteArrayExtra(""), intent.getByteArrayExtra(""), intent.getIntExtra("mTK_Pbkdf_initalVector", 0));
        this.viewData.keyPadType = intent.getIntExtra("mTK_keypadType", 5);
        this.viewData.inputType = intent.getIntExtra("mTK_inputType", 0);
        this.viewData.maxLength = intent.getIntExtra("mTK_maxLength", 16);
        this.viewData.minLength = intent.getIntExtra("mTK_minLength", 0);
        this.viewData.label = intent.getStringExtra("mTK_label");
        this.viewData.disableSymbol = intent.getBooleanExtra("mTK_disableSymbol", false);
        this.viewData.disableSymbolMessage = intent.getStringExtra("mTK_disableSymbolMessage");
        this.viewData.disableSpace = intent.getBooleanExtra("mTK_disableSpace", false);
        this.viewData.sequentialKey = intent.getBooleanExtra("mTK_sequencialkey", false);
        this.viewData.showCursor = intent.getBooleanExtra("mTK_showCursor", false);
        this.viewData.useAutoFocusing = intent.getBooleanExtra("mTK_use_auto_focusing", false);
        this.viewData.useCustomCursor = intent.getBooleanExtra("mTK_use_custom_cursor", false);
        this.viewData.qwertyButtonMargin = intent.getFloatExtra("mTK_qwerty_button_margin", 1.0F);
        this.viewData.numberButtonMargin = intent.getFloatExtra("mTK_number_button_margin", 1.0F);
        this.viewData.randomNumpad = intent.getBooleanExtra("mTK_random_numpad", false);
        this.hideTimerDelay = intent.getIntExtra("mTK_Hide_Timer_Delay", 2);
        this.useCustomMaxAlert = intent.getBooleanExtra("mTK_use_custom_max_alert", false);
        this.useCustomMinAlert = intent.getBooleanExtra("mTK_use_custom_min_alert", false);
        this.setAllKeyFlags(true);
        // Out-of-range lengths are clamped: a maxLength of 0 or less becomes 16, and a negative
        // minLength becomes 0.
        if (this.viewData.maxLength <= 0) {
            this.viewData.maxLength = 16;
        }

        if (this.viewData.minLength < 0) {
            this.viewData.minLength = 0;
        }

        // Only input types 0 to 4 are kept, and anything else becomes 0. loadCharDrawables decodes
        // every entry for type 0.
        switch (this.viewData.inputType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                this.viewData.inputType = 0;
        }

        if (this.viewData.label == null) {
            this.viewData.label = "";
        }

        // Device binding counts as on only for the value 1; every other value becomes 0, so
        // fillIntentResult can test with a plain equality.
        this.viewData.deviceBindingType = intent.getIntExtra("", 0);
        if (this.viewData.deviceBindingType != 1) {
            this.viewData.deviceBindingType = 0;
        }

        this.viewData.hint = intent.getStringExtra("mTK_setHint");
        // The hint size may arrive as a positive float, which is turned into a string with a
        // decoded suffix, or as a string extra under the same key.
        float hintTextSize = intent.getFloatExtra("mTK_setHintTextSize", 0.0F);
        if (hintTextSize > 0.0F) {
            this.viewData.hintTextSize = hintTextSize + TextDecoder.decode((Object) "");
        } else {
            this.viewData.hintTextSize = intent.getStringExtra("mTK_setHintTextSize");
        }

        this.viewData.maxLengthMessage = intent.getStringExtra("mTK_maxLengthMessage");
        this.viewData.minLengthMessage = intent.getStringExtra("mTK_minLengthMessage");
        this.viewData.keypadMargin = intent.getIntExtra("mTK_SetKeypadMargin", 0);
        this.viewData.keypadTopMargin = intent.getIntExtra("mTK_SetKeypadTopMargin", 0);
        this.viewData.keypadHighestTopMargin = intent.getIntExtra("mTK_SetKeypadHighestTopMargin", 0);
        // Margins are multiplied by scaledDensity and truncated, so 10 at density 2.0 becomes 20
        // pixels.
        this.viewData.keypadMargin = (int)((float)this.viewData.keypadMargin * this.screenDensity);
        this.viewData.keypadTopMargin = (int)((float)this.viewData.keypadTopMargin * this.screenDensity);
        this.viewData.keypadHighestTopMargin = (int)((float)this.viewData.keypadHighestTopMargin * this.screenDensity);
        this.viewData.editCharReduceRate = intent.getIntExtra("mTK_SetEditCharReduceRate", 40);
        // Values outside 30 to 100 become 30, not the default 40. Both 20 and 120 end up as 30,
        // while 40 passes through.
        if (this.viewData.editCharReduceRate < 30 || this.viewData.editCharReduceRate > 100) {
            this.viewData.editCharReduceRate = 30;
        }

        this.viewData.playResButtonSound = intent.getBooleanExtra("mTK_PlayResButtonSound", false);
        this.viewData.leftRightMargin = intent.getIntExtra("mTK_LeftRightMargin", 0);
        this.viewData.useTalkBack = intent.getBooleanExtra("mTK_UseTalkBack", false);
        this.viewData.buttonEventListenerType = intent.getIntExtra("mTK_ButtonEventListenerType", 0);
        this.viewData.supportSpeakPassword = intent.getBooleanExtra("mTK_SupportSpeakPassword", false);
        this.viewData.extraOption = intent.getBooleanExtra("", false);
        this.viewData.language = intent.getIntExtra("mTK_Language", 0);
        this.viewData.useClearButton = intent.getBooleanExtra("mTK_Use_ClearButton", true);
        this.viewData.preventCapture = intent.getBooleanExtra("mTK_Prevent_Capture", false);
        this.viewData.useKeypadAnimation = intent.getBooleanExtra("mTK_Use_Keypad_Animation", false);
        this.viewData.sameKeyEncrypt = intent.getBooleanExtra("mTK_SameKeyEncrypt", true);
        this.viewData.numpadUseCancelButton = intent.getBooleanExtra("mTK_NumpadUseCancelBtn", false);
        this.viewData.alertDialogTitle = intent.getStringExtra("mTK_alertdialog_title");
        this.viewData.disableButtonEffect = intent.getBooleanExtra("mTK_DisableButtonEffect", false);
        this.viewData.rsaPublicKey = intent.getStringExtra("mTK_rsa_public_key");
        this.viewData.qwertyHeight = intent.getFloatExtra("mTK_qwerty_height", 0.0F);
        this.viewData.numberHeight = intent.getFloatExtra("mTK_number_height", 0.0F);
        this.viewData.qwertyHorizontalHeight = intent.getFloatExtra("mTK_qwerty_horizontal_height", 0.0F);
        this.viewData.numberHorizontalHeight = intent.getFloatExtra("mTK_number_horizontal_height", 0.0F);
        this.viewData.useCustomDummy = intent.getBooleanExtra("mTK_use_custom_dummy", false);
        this.viewData.disableDragEffect = intent.getBooleanExtra("mTK_disable_drag_effect", false);
        this.viewData.useShiftOption = intent.getBooleanExtra("mTK_UseShiftOption", false);
        this.viewData.dummyString = intent.getStringExtra("mTK_use_dummy_string");
        this.viewData.useVibration = intent.getBooleanExtra("mTK_keypad_use_vibration", false);
        this.viewData.vibrationAmplitude = intent.getIntExtra("mTK_keypad_vibration_amplitude", -1);
        this.viewData.vibrationMilliseconds = intent.getIntExtra("mTK_keypad_vibration_milliseconds", 50);
        // Both views stay hidden until showKeypad makes them visible again.
        if (this.keypadView != null) {
            this.keypadView.setVisibility(View.INVISIBLE);
        }

        if (this.keypadContainer != null) {
            this.keypadContainer.setVisibility(View.INVISIBLE);
        }

        // The click sound is loaded only when resource button sounds are enabled, the same flag
        // that playClickSound checks before using soundPool.
        if (this.viewData.playResButtonSound) {
            this.loadSound(this.context);
        }

    }

    /**
     * Called when a KeypadView is replaced or cleared. System.gc only requests a collection.
     */
    private void recycleView(View view) {
        RecycleUtils.recursiveRecycle(view);
        System.gc();
    }

    /**
     * Mirror of animateSlideOut: Y runs from 1.0 to 0 of the view's own height, sliding the
     * container up into place over 300 ms.
     */
    private void animateSlideIn(ViewGroup viewGroup) {
        if (this.useAnimation && !this.keepKeypadVisible) {
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            translateAnimation.setDuration(300L);
            animationSet.addAnimation(translateAnimation);
            viewGroup.startAnimation(animationSet);
        }
    }

    /**
     * Plays the click only when the ringer mode is 2 (AudioManager.RINGER_MODE_NORMAL), the sound
     * option is on and a sound id was loaded, so silent and vibrate modes stay quiet.
     */
    private void playClickSound(KeyButton button) {
        AudioManager audioManager = (AudioManager)this.context.getSystemService(TextDecoder.decode((Object) ""));
        int mode = audioManager.getRingerMode();
        if (mode == 2 && this.viewData.playResButtonSound) {
            LogUtil.logDebug(StringDecoder.decode(""), TextDecoder.decode((Object) ""));
            if (this.clickSoundId != 0) {
                this.soundPool.play(this.clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }

    }

    /**
     * Completion counterpart of finishWithError. The whole sequence, including notifying the
     * listener through done, runs only when a KeypadView exists.
     */
    private void finishWithDone(String errorMessage) {
        if (this.keypadView != null) {
            LogUtil.logDebug(TAG, (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(this.keypadView.keyPadType).append(StringDecoder.decode("")).append(this.keypadView).toString());
            this.animateSlideOut(this.keypadContainer);
            if (!this.keepKeypadVisible) {
                this.keypadContainer.setVisibility(8);
            }

            if (this.actionListener != null) {
                Intent transkeyIntent = new Intent();
                if (errorMessage != null && errorMessage.length() > 0) {
                    transkeyIntent.putExtra("mTK_error", 0);
                    transkeyIntent.putExtra("mTK_errorMessage", errorMessage);
                }

                this.fillIntentResult(transkeyIntent);
                this.actionListener.done(transkeyIntent);
            }

        }
    }

    /**
     * Writes the same value to all five keyFlags slots.
     */
    private void setAllKeyFlags(boolean pressed) {
        for(int i = 0; i < 5; ++i) {
            this.keyFlags[i] = pressed;
        }

    }

    /**
     * Records one character key. Negative key types other than -4, the space key, return true
     * without recording anything. At maxLength it shows the max-length message as a toast, or
     * calls maxTextSizeCallback when useCustomMaxAlert is set, and returns false; with no message
     * it returns false silently. onKey uses the return value to decide whether to notify its
     * listeners.
     */
    private boolean handleKeyInput(KeyButton keyButton) throws NullPointerException {
        LogUtil.logDebug(this.logTag, (new StringBuilder()).insert(0, StringDecoder.decode("")).append(keyButton.keyType).toString());
        LogUtil.logDebug(this.logTag, (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(this.viewData.maxLength).append(StringDecoder.decode("")).append(this.viewData.inputLength).toString());
        if (keyButton.keyType < 0 && keyButton.keyType != -4) {
            return true;
        } else {
            this.hideAllButtons();
            if (this.viewData.maxLength <= this.viewData.inputLength) {
                if (this.viewData.maxLengthMessage == null) {
                    return false;
                }

                if (this.viewData.maxLengthMessage.length() == 0) {
                    return false;
                }

                if (!this.useCustomMaxAlert) {
                    if (this.maxLengthToast != null) {
                        this.maxLengthToast.setText(this.viewData.maxLengthMessage);
                    } else {
                        this.maxLengthToast = Toast.makeText(this.context, this.viewData.maxLengthMessage, 1);
                    }

                    // Gravity 1 is horizontal centre. The y offset moves the toast up by a tenth
                    // of the keypad height, for example -80 for an 800-pixel keypad.
                    int yOffset = 0 - this.keypadView.getHeight() / 10;
                    this.maxLengthToast.setGravity(1, 0, yOffset);
                    this.maxLengthToast.show();
                } else if (this.callbackListener != null) {
                    this.callbackListener.maxTextSizeCallback();
                }

                return false;
            }

            // Block: [keypad type + 1][key index + 1][random or zero fill]
            byte[] dummy = new byte[16];
            // Key type 3 on keypad type 5 gives header bytes 4 and 6 reversed as 6 then 4;
            // loadCharDrawables subtracts the 1 again when decoding.
            dummy[0] = (byte)(this.keypadView.keyPadType + 1);
            dummy[1] = (byte)(keyButton.keyType + 1);
            if (this.viewData.sameKeyEncrypt) {
                RandomGenerator randomBytesMaker = RandomGenerator.getInstance();
                byte[] randomBytes = new byte[14];
                randomBytesMaker.nextBytes(randomBytes);
                System.arraycopy(randomBytes, 0, dummy, 2, 14);
            }

            // The space key (-4) gets the fixed header 6 and 37 in place of the computed one, so
            // it decodes as index 36 on keypad type 5.
            if (keyButton.keyType == -4) {
                dummy[0] = 6;
                dummy[1] = 37;
            }

            try {
                // The new array is sized for inputLength + 1 blocks of 16 bytes, so cipherData
                // stays inputLength * 16 bytes long. Any exception ends the session through
                // finishWithDone with its message and returns false.
                byte[] encrypted = this.cipher.encryptData(dummy, 16);
                if (this.viewData.inputLength > 0) {
                    byte[] temp = new byte[(this.viewData.inputLength + 1) * 16];
                    System.arraycopy(this.viewData.cipherData, 0, temp, 0, this.viewData.cipherData.length);
                    System.arraycopy(encrypted, 0, temp, this.viewData.cipherData.length, encrypted.length);
                    this.viewData.cipherData = temp;
                } else {
                    this.viewData.cipherData = encrypted;
                }

                ++this.viewData.inputLength;
            } catch (Exception e) {
                this.finishWithDone(e.getMessage());
                LogUtil.logDebug(TextDecoder.decode((Object) ""), e.getStackTrace().toString());
                return false;
            }

            this.logKeyEvent(keyButton);
            // dummyData gets one random character per recorded key, so its length matches
            // inputLength and serves as the "has input" test elsewhere.
            char tempDummyChar = this.randomChar(keyButton.keyType);
            this.viewData.dummyData += tempDummyChar;
            // Input types 0, 2, 3 and 4 record the key's label name. Type 1, the only other value
            // after clamping, hides the popup buttons instead.
            if (this.viewData.inputType != 0 && this.viewData.inputType != 2 && this.viewData.inputType != 4 && this.viewData.inputType != 3) {
                this.logAndRefresh(keyButton);
            } else {
                this.updateKeyLabel(keyButton);
            }

            // With the shift option, an unlocked shifted layout reverts after one character: 6
            // returns to 5 and 8 returns to 7.
            if (this.viewData.useShiftOption && !this.shiftToggled) {
                switch (this.keypadView.keyPadType) {
                    case 6:
                        this.showKeypadType(5);
                        break;
                    case 8:
                        this.showKeypadType(7);
                }
            }

            return true;
        }
    }

    /**
     * Drops the last 16-byte block and the last dummy character together. With inputLength 3 it
     * keeps the first 32 bytes and the length becomes 2; with inputLength 1 it sets cipherData to
     * null and the length to 0. Empty input is left alone.
     */
    private void deleteLastChar() {
        if (this.viewData.dummyData.length() > 0) {
            try {
                if (this.viewData.inputLength > 1) {
                    byte[] remaining = new byte[(this.viewData.inputLength - 1) * 16];
                    System.arraycopy(this.viewData.cipherData, 0, remaining, 0, (this.viewData.inputLength - 1) * 16);
                    this.viewData.cipherData = remaining;
                    --this.viewData.inputLength;
                } else {
                    this.viewData.cipherData = null;
                    this.viewData.inputLength = 0;
                }
            } catch (Exception e) {
                this.finishWithDone(e.getMessage());
                LogUtil.logDebug(TextDecoder.decode((Object) ""), e.getStackTrace().toString());
                return;
            }

            this.viewData.dummyData = this.viewData.dummyData.substring(0, this.viewData.dummyData.length() - 1);
        }

    }

    /**
     * Decrypts stored blocks to find each entered character's image. Input type 0 decodes every
     * entry; types 1 to 4 decode only the last one and use the inputPasswordTag image for the
     * rest. The header bytes minus one give the keypad type and key index, which pick a code from
     * the matching TransKeyActivity table; an unknown type gives code 0.
     */
    private void loadCharDrawables() {
        byte[] dummy = new byte[16];
        if (this.viewData.inputLength > 0) {
            for(int i = 0; i < this.viewData.inputLength; ++i) {
                int inputType = this.viewData.inputType;
                int resId;
                if (inputType != 2 && inputType != 3 && inputType != 4 && inputType != 1 || i == this.viewData.inputLength - 1) {
                    System.arraycopy(this.viewData.cipherData, i * 16, dummy, 0, 16);
                    byte[] decryptData = this.cipher.decryptData(dummy, 16);
                    int keypadType = decryptData[0] - 1;
                    int index = decryptData[1] - 1;
                    int code;
                    switch(keypadType) {
                        case 4:
                            code = TransKeyActivity.numberKeys[index];
                            break;
                        case 5:
                            code = TransKeyActivity.qwertyKeys[index];
                            break;
                        case 6:
                            code = TransKeyActivity.qwertyShiftKeys[index];
                            break;
                        case 7:
                            code = TransKeyActivity.altKeys[index];
                            break;
                        case 8:
                            code = TransKeyActivity.altShiftKeys[index];
                            break;
                        case 9:
                            code = TransKeyActivity.symbolKeys[index];
                            break;
                        default:
                            code = 0;
                            break;
                    }

                    // The character from HexUtil.DEC_WORD chooses the name family. Lowercase
                    // letters use prefix 0 plus the offset from 'a', so 'c' gives 2. Uppercase
                    // letters use prefix 1 plus the offset from 'A', and digits use prefix 2 plus
                    // the key index.
                    int originalText = (char) HexUtil.DEC_WORD(code);
                    String uniqueCharTag;
                    if (Character.isLowerCase((char) originalText)) {
                        uniqueCharTag = (new StringBuilder()).insert(0, charPrefixes[0]).append(originalText - 97).toString();
                    } else if (!Character.isUpperCase((char) originalText)) {
                        if (Character.isDigit((char) originalText)) {
                            uniqueCharTag = (new StringBuilder()).insert(0, charPrefixes[2]).append(index).toString();
                        } else if (Character.isWhitespace((char) originalText)) {
                            uniqueCharTag = TextDecoder.decode((Object) "");
                        } else if (index >= 10 && index < 21) {
                            uniqueCharTag = (new StringBuilder()).insert(0, charPrefixes[2]).append(index).toString();
                        } else {
                            if (index >= 21) {
                                index -= 11;
                            }

                            uniqueCharTag = (new StringBuilder()).insert(0, charPrefixes[3]).append(index).toString();
                        }
                    } else {
                        uniqueCharTag = (new StringBuilder()).insert(0, charPrefixes[1]).append(originalText - 65).toString();
                    }

                    this.keyImageName = uniqueCharTag;
                    resId = this.context.getResources().getIdentifier(uniqueCharTag, StringDecoder.decode(""), this.context.getPackageName());
                } else {
                    resId = this.context.getResources().getIdentifier(inputPasswordTag, StringDecoder.decode(""), this.context.getPackageName());
                }

                this.context.getResources().getDrawable(resId);
            }
        }
    }

    /**
     * Runs for input type 1 in place of recording a label name; it logs and hides the popup
     * buttons.
     */
    private void logAndRefresh(KeyButton keyButton) {
        LogUtil.logDebug(this.logTag, StringDecoder.decode(""));
        this.hideAllButtons();
    }

    /**
     * Public delete. Unlike the -8 key path in onKey, it also moves currentIdx back, but only when
     * actionListenerEx is set.
     */
    public void BackSpace() {
        this.deleteLastChar();
        if (this.actionListenerEx != null) {
            --this.currentIdx;
            this.actionListenerEx.input(1);
        }

        if (this.lengthListener != null) {
            this.lengthListener.onLengthChanged(this.viewData.inputLength);
        }

    }

    /**
     * Resets all three pieces of input state together so they stay consistent, then re-enables the
     * space key.
     */
    public void ClearAllData() {
        this.viewData.cipherData = null;
        this.viewData.inputLength = 0;
        this.viewData.dummyData = "";
        this.refreshClickable();
    }

    public void cancel() {
        this.finishWithError((String)null);
    }

    public void clearKeypad() {
        this.recycleView(this.keypadView);
    }

    /**
     * Does what the complete key does outside debug mode. Below minLength it alerts or calls
     * minTextSizeCallback and keeps the keypad open; otherwise it slides out and finishes. Either
     * way the click sound plays through a synthetic -5 key.
     */
    public void done() {
        if (this.viewData.minLength > 0 && this.viewData.inputLength < this.viewData.minLength) {
            if (!this.useCustomMinAlert) {
                this.showCompleteAlert();
            } else if (this.callbackListener != null) {
                this.callbackListener.minTextSizeCallback();
            }
        } else {
            this.animateSlideOut(this.keypadContainer);
            this.finishWithDone((String)null);
        }

        KeyButton fakeKeyButton = new KeyButton(this.context, -5);
        this.playClickSound(fakeKeyButton);
    }

    /**
     * Clears the shift lock, then finishes or cancels according to isOK. Afterwards it applies the
     * key arrangement with true, whatever the stored reArrangeKeypad value is.
     */
    public void finishTransKey(boolean isOK) {
        this.shiftToggled = false;
        this.refreshClickable();
        if (isOK) {
            this.finishWithDone((String)null);
        } else {
            this.finishWithError((String)null);
        }

        KeypadArrangement.applyArrangement(this.context, true);
    }

    /**
     * Hex of all stored blocks, or null when nothing has been entered.
     */
    public String getCipherData() {
        return this.viewData.dummyData.length() > 0 ? HexUtil.asHexString(this.viewData.cipherData) : null;
    }

    /**
     * Same value as the mTK_cipherDataEx extra: the keyed hash of the lowercased hex followed by
     * the hex, or null when there is no input.
     */
    public String getCipherDataEx() {
        StringBuffer result = null;
        if (this.viewData.dummyData.length() > 0) {
            String hexData = HexUtil.asHexString(this.viewData.cipherData);
            String hexLowerData = hexData.toLowerCase();
            byte[] secureKey = this.cipher.getSecureKey();
            String hashedData = HexUtil.asHexString(KeyedHash.compute(hexLowerData, secureKey, 16));
            result = new StringBuffer();
            result.append(hashedData);
            result.append(hexData);
        }

        return result != null ? result.toString() : null;
    }

    /**
     * Padded variant. Unlike fillIntentResult, it always fills pad blocks with random bytes
     * regardless of sameKeyEncrypt, and it returns an empty string rather than null when there is
     * no input. When padding is added, each call encrypts fresh pad blocks, so repeated calls
     * return different strings.
     */
    public String getCipherDataExWithPadding() {
        StringBuffer result = new StringBuffer();
        if (this.viewData.dummyData.length() > 0) {
            StringBuffer cipherData = new StringBuffer();
            cipherData.append(HexUtil.asHexString(this.viewData.cipherData));
            byte[] secureKey = this.cipher.getSecureKey();
            if (this.viewData.inputLength > 0 && this.viewData.inputLength < this.viewData.maxLength) {
                int padCount = this.viewData.maxLength - this.viewData.inputLength;

                for(int i = 0; i < padCount; ++i) {
                    byte[] dummy = new byte[16];
                    dummy[0] = 0;
                    dummy[1] = 0;
                    RandomGenerator randomBytesMaker = RandomGenerator.getInstance();
                    byte[] rawData = new byte[14];
                    randomBytesMaker.nextBytes(rawData);
                    System.arraycopy(rawData, 0, dummy, 2, 14);
                    byte[] encryptedData = this.cipher.encryptData(dummy, 16);
                    String encdataStr = Utils.byteArrayToHex(encryptedData);
                    cipherData.append(encdataStr);
                }
            }

            String hashedData = HexUtil.asHexString(KeyedHash.compute(cipherData.toString().toLowerCase(), secureKey, 16));
            result.append(hashedData);
            result.append(cipherData);
        }

        return result.toString();
    }

    public int getCurrentIdx() {
        return this.currentIdx;
    }

    /**
     * measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the result is the root view's
     * natural height. A KeypadView must already exist.
     */
    public int getCurrentKeypadHeight() {
        this.keypadView.measure(0, 0);
        return this.keypadView.keyboardRootView.getMeasuredHeight();
    }

    public int getInputLength() {
        return this.viewData.inputLength;
    }

    public byte[] getSecureKey() {
        return this.cipher.getSecureKey();
    }

    /**
     * Must run before showKeypad. It stores the container and the popup layout and reads every
     * option, creating viewData and cipher. When secureWindow is set, the window gets flag 8192,
     * WindowManager.LayoutParams.FLAG_SECURE.
     */
    @Deprecated
    public void init(Intent intent, FrameLayout layout, RelativeLayout keypad) {
        this.keypadContainer = layout;
        this.keypadLayout = keypad;
        this.readIntentOptions(intent);
        String logInitCode;
        if (this.secureWindow) {
            ((Activity)this.context).getWindow().setFlags(8192, 8192);
            logInitCode = TextDecoder.decode((Object) "");
        } else {
            logInitCode = StringDecoder.decode("");
        }

        LogUtil.logInfo(TAG, logInitCode);
    }

    /**
     * Returns false when no KeypadView has been built yet.
     */
    public boolean isShown() {
        return this.keypadView != null ? this.keypadView.isShown() : false;
    }

    /**
     * Called by the KeypadView on a press; a null key only clears any popup. At maxLength no popup
     * is drawn, matching handleKeyInput's refusal to record. As a side effect, the label resource
     * name is kept in keyImageName.
     */
    @Override
    public void onDrawPopup(KeyButton key) {
        this.captureWindowTop();
        this.hideAllButtons();
        if (key == null) {
            return;
        }

        int type = key.keyType;
        if (this.viewData.maxLength > this.viewData.inputLength) {
            int keyLabelId = this.resources.getIdentifier(this.keyImageName = ITranskeyCommon.keyLabel(this.keypadView.keyPadType, type), StringDecoder.decode(""), this.context.getPackageName());
            this.placeKeyButton(keyLabelId, key);
        }

    }

    /**
     * Dispatches on key type: -9 is ignored entirely, -10 cancels, -8 deletes, -6 shifts, -5
     * completes, -3 returns from symbols, -2 opens symbols, -1 reshuffles or switches layout
     * groups, and any other type is a character. Cases -10, -5 and a refused space return before
     * the shared sound, vibration and clickable refresh at the end.
     */
    @Override
    public void onKey(KeyButton keyButton) {
        int keyIdx = keyButton.keyType;
        if (keyIdx != -9) {
            int length;
            switch(keyIdx) {
                case -10:
                    this.finishWithError((String)null);
                    return;
                case -8:
                    this.deleteLastChar();
                    if (this.actionListenerEx != null) {
                        this.actionListenerEx.input(1);
                    }

                    if (this.lengthListener != null) {
                        this.lengthListener.onLengthChanged(this.viewData.inputLength);
                    }
                    break;
                case -6:
                    this.toggleKeypadType();
                    break;
                // In debugMode the complete key clears the input and reports event 2 instead of
                // finishing. Otherwise it enforces minLength the same way done() does.
                case -5:
                    if (debugMode) {
                        if (this.maxLengthToast != null) {
                            this.maxLengthToast.cancel();
                        }

                        this.ClearAllData();
                        this.refreshClickable();
                        if (this.actionListenerEx != null) {
                            ++this.currentIdx;
                            this.actionListenerEx.input(2);
                        }

                        if (this.lengthListener != null) {
                            this.lengthListener.onLengthChanged(this.viewData.inputLength);
                        }
                    } else if (this.viewData.minLength > 0 && this.viewData.inputLength < this.viewData.minLength) {
                        if (!this.useCustomMinAlert) {
                            this.showCompleteAlert();
                        } else if (this.callbackListener != null) {
                            this.callbackListener.minTextSizeCallback();
                        }
                    } else {
                        this.animateSlideOut(this.keypadContainer);
                        this.finishWithDone((String)null);
                    }

                    this.playClickSound(keyButton);
                    return;
                case -3:
                    // A previousKeyPadType of 0 means none was recorded, so the return goes to the
                    // type 5 layout.
                    if (this.viewData.previousKeyPadType == 0) {
                        this.viewData.previousKeyPadType = 5;
                    }

                    length = this.viewData.previousKeyPadType;
                    this.showKeypadType(length);
                    break;
                case -2:
                    // Opening symbols (type 9) records the current type for -3, and pressing the
                    // key while already on 9 does nothing. When symbols are disabled, an alert
                    // shows the custom message or a decoded default.
                    if (!this.viewData.disableSymbol) {
                        length = this.keypadView.keyPadType;
                        if (length != 9) {
                            this.viewData.previousKeyPadType = length;
                            this.showKeypadType(9);
                        }
                    } else {
                        String message = TextDecoder.decode((Object) "");
                        if (this.viewData.disableSymbolMessage != null && this.viewData.disableSymbolMessage.length() > 0) {
                            message = this.viewData.disableSymbolMessage;
                        }

                        String buttonText = StringDecoder.decode("");
                        switch(this.viewData.language) {
                            case 0:
                                buttonText = StringDecoder.decode("");
                                break;
                            case 2:
                                buttonText = TextDecoder.decode((Object) "");
                        }

                        if (this.alertTitle.length() > 0) {
                            (new TransKeyAlertDialog(this.context)).setTitle(this.alertTitle).setMessage(message).setPositiveButton(buttonText, (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                        } else {
                            (new TransKeyAlertDialog(this.context)).setTitle(message).setPositiveButton(buttonText, (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                        }
                    }
                    break;
                case -1:
                    // Setting reuseKeypadView makes showKeypadType reshuffle the existing view
                    // instead of rebuilding it. With sequentialKey, the key switches between the
                    // 5/6 and 7/8 groups and lands on the unshifted member; otherwise it redraws
                    // the current type.
                    this.reuseKeypadView = true;
                    if (this.viewData.sequentialKey) {
                        switch(this.keypadView.keyPadType) {
                            case 5:
                            case 6:
                                this.showKeypadType(7);
                                break;
                            case 7:
                            case 8:
                                this.showKeypadType(5);
                        }
                    } else {
                        length = this.keypadView.keyPadType;
                        this.showKeypadType(length);
                    }
                    break;
                default:
                    // A disabled space key is dropped before anything is recorded, with no sound
                    // or vibration.
                    if (this.viewData.disableSpace && keyIdx == -4) {
                        return;
                    }

                    if (this.handleKeyInput(keyButton)) {
                        if (this.actionListenerEx != null) {
                            ++this.currentIdx;
                            this.actionListenerEx.input(0);
                        }

                        if (this.lengthListener != null) {
                            this.lengthListener.onLengthChanged(this.viewData.inputLength);
                        }
                    }
            }

            this.playClickSound(keyButton);
            this.vibrateKey();
            this.refreshClickable();
            // In debugMode, filling the last slot finishes the session at once.
            if (debugMode && this.viewData.maxLength == this.viewData.inputLength) {
                this.animateSlideOut(this.keypadContainer);
                this.finishWithDone((String)null);
            }

        }
    }

    public void setCompleteBtnHide(boolean hide) {
        this.keypadView.setSecondaryViewVisible(hide);
    }

    /**
     * A non-empty prefix is stored with a decoded suffix appended; null or empty resets the field
     * to an empty string.
     */
    public void setCustomNaviImagePrefix(String prefix) {
        if (prefix != null && prefix.length() != 0) {
            this.customNaviPrefix = (new StringBuilder()).insert(0, prefix).append(TextDecoder.decode((Object) "")).toString();
        } else {
            this.customNaviPrefix = "";
        }

    }

    /**
     * Alias that forwards unchanged to setCustomNaviImagePrefix.
     */
    public void setCustumNaviImagePrefix(String prefix) {
        this.setCustomNaviImagePrefix(prefix);
    }

    /**
     * Stores the value that getKeypadOffsetX returns.
     */
    public void setHeightOnKeypress(int height) {
        LogUtil.logDebug(StringDecoder.decode(""), (new StringBuilder()).insert(0, TextDecoder.decode((Object) "")).append(height).append(StringDecoder.decode("")).append(this).toString());
        this.keypressHeight = height;
    }

    /**
     * Overwrites the hint and the max-length message that handleKeyInput shows. A null or empty
     * message makes the length limit silent.
     */
    public void setOption(String title, String stringMessage) {
        this.viewData.hint = title;
        this.viewData.maxLengthMessage = stringMessage;
        this.refreshClickable();
    }

    public void setReArrangeKeapad(boolean enabled) {
        this.setReArrangeKeypad(enabled);
    }

    /**
     * Stores the flag and applies it at once; showKeypadType applies it again on each layout
     * change.
     */
    public void setReArrangeKeypad(boolean reArrangeKeypad) {
        this.reArrangeKeypad = reArrangeKeypad;
        KeypadArrangement.applyArrangement(this.context, this.reArrangeKeypad);
    }

    public void setSecureKey(byte[] key) {
        this.cipher.setSecureKey(key);
    }

    public void setTransKeyListener(ITransKeyActionListener listener) {
        this.actionListener = listener;
    }

    public void setTransKeyListenerCallback(ITransKeyCallbackListener listener) {
        this.callbackListener = listener;
    }

    public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
        this.actionListenerEx = listener;
    }

    public void setTransKeyListenerLength(ITransKeyLengthListener listener) {
        this.lengthListener = listener;
    }

    /**
     * Starts a session. It generates a session key only when none is set, reveals the container
     * and view, clears previous input and builds the requested layout, so a second call discards
     * anything typed in between.
     */
    public void showKeypad(int keypadType) {
        this.currentKeypadType = keypadType;
        byte[] secureKey = this.cipher.getSecureKey();
        if (secureKey == null || secureKey.length == 0) {
            this.cipher.generateSecureKey();
        }

        this.animateSlideIn(this.keypadContainer);
        if (this.keypadContainer != null) {
            this.keypadContainer.setVisibility(0);
        }

        if (this.keypadView != null) {
            this.keypadView.setVisibility(0);
        }

        this.ClearAllData();
        this.showKeypadType(keypadType);
        this.refreshClickable();
    }

    /**
     * Same as showKeypad(int), but it also sets currentIdx, which later moves with listener
     * events.
     */
    public void showKeypad(int keypadType, int keypadIndex) {
        String showKeypadCode;
        if (this.keypadView != null && this.keypadView.keyPadType == 4) {
            showKeypadCode = StringDecoder.decode("");
        } else {
            showKeypadCode = TextDecoder.decode((Object) "");
        }

        LogUtil.logDebug(TAG, (new StringBuilder()).insert(0, showKeypadCode).append(this.keypadView).toString());
        this.currentKeypadType = keypadType;
        this.currentIdx = keypadIndex;
        byte[] secureKey = this.cipher.getSecureKey();
        if (secureKey == null || secureKey.length == 0) {
            this.cipher.generateSecureKey();
        }

        this.animateSlideIn(this.keypadContainer);
        if (this.keypadContainer != null) {
            this.keypadContainer.setVisibility(0);
        }

        if (this.keypadView != null) {
            this.keypadView.setVisibility(0);
        }

        this.ClearAllData();
        this.showKeypadType(keypadType);
        this.refreshClickable();
    }

    /**
     * Redraws the current layout after a rotation without clearing input, and does nothing unless
     * the keypad is shown. The popup drawables reload through showKeypadType, which picks up the
     * new orientation's scaling rule.
     */
    public void showKeypad_changeOrientation() {
        this.setAllKeyFlags(true);
        if (this.isShown()) {
            byte[] secureKey = this.cipher.getSecureKey();
            if (secureKey == null || secureKey.length == 0) {
                this.cipher.generateSecureKey();
            }

            if (this.keypadContainer != null) {
                this.keypadContainer.setVisibility(0);
            }

            this.showKeypadType(this.currentKeypadType);
            this.refreshClickable();
        }
    }

    /**
     * Parses hex at two characters per byte, so "0aFF" gives 10 and -1. The length must be even,
     * or charAt(i + 1) throws on the last pair; a non-hex character makes Character.digit return
     * -1 for that half.
     */
    public byte[] toByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];

        for(int i = 0; i < len; i += 2) {
            byte hex1 = (byte)((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
            data[i / 2] = hex1;
        }

        return data;
    }
}
