/*
 * Hosts an encrypting pattern-lock view inside a caller's layout and turns each finished pattern
 * into a result Intent of hex-encoded cipher blocks, keys and HMAC digests. The constructor reads
 * the launching Intent's extras into a KeyPadConfig and a cipher, then configures the view from
 * them. addPatternCtrlView attaches the view only after a license check passes. The view reports
 * gestures back through the PatternListener callbacks. On detection the manager builds the result
 * from the view's cipher and config, hands it to the action listener as done or cancel, and posts
 * a delayed task on the view.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.CharDecoder;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.KeyPadConfig;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.Utils;
import com.quarira.transkey.pattern.zhanghai.DisplayMode;
import com.quarira.transkey.pattern.zhanghai.PatternListener;
import com.quarira.transkey.pattern.zhanghai.PatternTable;
import com.quarira.transkey.pattern.zhanghai.Cell;
import com.quarira.transkey.provider.RsaKeyEncryptor;
import com.quarira.transkey.sha.HmacSha;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.LicenseVerifier;
import com.quarira.transkey.util.PatternType;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.TransKeyHttpConnection;

import java.util.List;

public class TransKeyPatternManager implements PatternListener {
    private final String tag = this.getClass().getSimpleName();
    private Context context;
    private ViewGroup parentView;
    TransKeyPatternView patternView;
    private boolean viewAdded = false;
    private ITransKeyActionListener actionListener;
    protected KeyPadConfig transKeyViewData;
    /**
     * Set true by onPatternStart and back to false by onPatternDetected.
     */
    boolean patternInProgress = false;
    /**
     * Posted on the view by onPatternDetected after CLEAR_PATTERN_DELAY_MILLI; it is given this
     * manager.
     */
    private final Runnable clearPatternRunnable = new PatternClearTask(this);
    /**
     * Static, so the value that applyIntentExtras copies from one manager's extras applies to
     * every manager in the process.
     */
    public static int CLEAR_PATTERN_DELAY_MILLI = 700;

    /**
     * The view must exist before applyIntentExtras, because that method configures it. The config
     * is set on the view again afterwards, and it stays null when the Intent has no extras.
     */
    public TransKeyPatternManager(Context context, Intent intent, ViewGroup parentView) {

        this.context = context;
        patternView = new TransKeyPatternView(context);
        this.parentView = parentView;
        applyIntentExtras(intent);
        patternView.setTransKeyViewData(transKeyViewData);
        patternView.setOnPatternListener(this);
    }

    /**
     * Keeps only the night-mode bits of uiMode, so the result compares directly with
     * Configuration.UI_MODE_NIGHT_YES.
     */
    public static int getUIMode(Context context) {
        return context.getResources().getConfiguration().uiMode&
                Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Packs the view's current state into extras: the raw secure key, the real cell count, the hex
     * cipher data, and an HMAC-prefixed copy of it. It also adds key-plus-data strings with and
     * without the cipher's encrypted timestamp, an optional RSA form, and a padded variant.
     */
    private Intent buildResultIntent() {
        Intent i = new Intent();
        CharDecoder tc = patternView.getTransKeyCipher();
        KeyPadConfig vd = patternView.getTransKeyViewData();

        i.putExtra("mTK_secureKey", tc.getSecureKey());
        i.putExtra("mTK_dataLength", vd.dataLength);
        String cipherData = CharDecoder.asHexString(vd.cipherData);
        i.putExtra("mTK_cipherData", cipherData);
        byte [] secureKey = tc.getSecureKey();
        // HMAC over the lower-cased hex text keyed with the secure key, with length argument 16.
        // The hex digest is placed in front, so mTK_cipherDataEx is the digest followed by the
        // cipher data.
        String cipherDataHash = CharDecoder.asHexString(HmacSha.hmac(cipherData.toLowerCase(),
                secureKey,16));
        cipherDataHash += cipherData;
        i.putExtra("mTK_cipherDataEx", cipherDataHash);


        String secureData = PatternTable.decodeText("")
                + CharDecoder.asHexString(tc.getSecureKey()) + CharDecoder.asHexString(vd.cipherData);
        i.putExtra("mTK_secureData", secureData);
        i.putExtra("mTK_secureDataWithTimestamp", tc.getEncHexTimestamp() + secureData);

        // RSA-wrapped data, only when a public key is configured
        if(vd.rsaPublicKey != null && !vd.rsaPublicKey.equals("")) {
            // Passes the digest-prefixed string and the secure key to RsaKeyEncryptor together
            // with the configured public key.
            i.putExtra("mTK_rsa_data_format", RsaKeyEncryptor.encryptSecureKey(vd.rsaPublicKey, cipherDataHash, secureKey));
        }

        /*
         * Pad the cipher data with dummy blocks up to the padded length
         */
        if(vd.dataLength > 0
                && vd.dataLength < vd.paddedLength) {
            // Number of dummy blocks to add. For example, dataLength 4 and paddedLength 10 append
            // 6 encrypted 16-byte blocks as hex. Nothing is added when no real cell was recorded
            // (dataLength 0).
            int paddedLength = vd.paddedLength - vd.dataLength;
            for(int i2 = 0;i2 < paddedLength;i2++) {
                byte[] bytes = new byte[16];
                bytes[0] = 0; /// 0 0 marks a padding block
                bytes[1] = 0;
                // With random padding the 14 bytes after the two-byte marker are random; otherwise
                // they keep their allocated zeros.
                if(vd.useRandomPadding) {
                    RandomGenerator rand = RandomGenerator.getInstance();
                    byte[] bytesRandom = new byte[14];
                    rand.nextBytes(bytesRandom);
                    System.arraycopy(bytesRandom, 0, bytes, 2, 14);
                }else{
                    byte[] bytesRandom = new byte[14];
                    System.arraycopy(bytesRandom, 0, bytes, 2, 14);
                }
                // Each block's encrypted hex is appended only to the local cipherData string;
                // mTK_cipherData and mTK_cipherDataEx above already hold the unpadded value.
                byte[] iv = tc.encryptData(bytes,16);
                String ivHex = Utils.byteArrayToHex(iv);
                cipherData += ivHex;
            }
        }

        // Recomputed over the padded string, so mTK_cipherDataExPadding is its own
        // digest-plus-data pair rather than an extension of mTK_cipherDataEx.
        String paddedHash = CharDecoder.asHexString(HmacSha.hmac(cipherData.toLowerCase(),
                secureKey,16));
        i.putExtra("mTK_cipherDataExPadding", paddedHash + cipherData);
        return i;
    }

    /**
     * The Intent must carry extras. Without them nothing here runs and transKeyViewData keeps its
     * null default, yet addPatternCtrlView and the pattern callbacks read it.
     */
    private void applyIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            TransKeyCipher transKeyCipher = new TransKeyCipher(
                    extras.getString("mTK_cryptAlgorithm"));

            // The cipher's secure key is derived through PBKDF from the supplied key bytes and the
            // mTK_Pbkdf_initalVector int, which is 0 when absent.
            transKeyCipher.setSecureKeyWithPBKDF(extras.getByteArray("mTK_secureKey")
                                                    , extras.getByteArray("")
                                                    , extras.getByteArray("")
                                                    , extras.getInt("mTK_Pbkdf_initalVector", 0));
            this.transKeyViewData = new KeyPadConfig(extras);
            this.transKeyViewData.uiMode = getUIMode(context);
            DebugLog.logDebug(tag, TransKeyHttpConnection.decodeString("") + this.transKeyViewData.talkBackText);
            this.patternView.setTalkBack(this.transKeyViewData.talkBackText);
            this.patternView.setTransKeyViewData(this.transKeyViewData);
            if(this.transKeyViewData.uiMode == Configuration.UI_MODE_NIGHT_YES
                    && this.transKeyViewData.backgroundColorEnabled){
                this.patternView.setBackgroundColor(Color.parseColor(PatternTable.decodeText("")));
            }
            this.patternView.setTransKeyCipher(transKeyCipher);
            if(this.transKeyViewData.uiMode == Configuration.UI_MODE_NIGHT_YES
                    && this.transKeyViewData.backgroundColorEnabled){
                // Overrides normalColor before setPatternColor reads it just below, so the
                // night-mode color reaches the view.
                this.transKeyViewData.normalColor = Color.parseColor(TransKeyHttpConnection.decodeString(""));
            }
            this.patternView.setPatternColor(this.transKeyViewData.normalColor,
                                            this.transKeyViewData.activeColor,
                                            this.transKeyViewData.wrongColor,
                                            this.transKeyViewData.pathColor,
                                            this.transKeyViewData.dotColor);
            this.patternView.setInStealthMode(this.transKeyViewData.stealthMode);
            this.patternView.setDotSizeRatio(this.transKeyViewData.dotSizeRatio);
            this.patternView.setLineSizeRatio(this.transKeyViewData.lineSizeRatio);
            this.patternView.setHitFactor(this.transKeyViewData.hitFactor);
            CLEAR_PATTERN_DELAY_MILLI = this.transKeyViewData.clearDelayMillis;
        }
    }

    /**
     * If the PATTERN license check returns a negative state, shows that code in a long toast,
     * leaves the view detached and returns it. Otherwise returns 0. viewAdded ensures repeated
     * calls add the view only once.
     */
    public int addPatternCtrlView(RelativeLayout.LayoutParams params) {
        LicenseVerifier licenseVerifier = new LicenseVerifier(context.getApplicationContext()
                                                                , this.transKeyViewData.transKeyViewData);
        int state = licenseVerifier.checkOption(PatternType.PATTERN);
        if(state < 0) {
            Toast.makeText(context, PatternTable.decodeText("") + state
                    , Toast.LENGTH_LONG).show();
            return state;
        } else {
            if(!viewAdded) {
                patternView.setLayoutParams(params);
                parentView.addView(patternView);
                viewAdded = true;
            }
        }
        return 0;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        patternView.setPadding(left, top, right, bottom);
    }

    /**
     * Clears the pattern before detaching; does nothing when the view was never added.
     */
    public void removePatternCtrlView() {
        if(viewAdded) {
            patternView.clearPattern();
            parentView.removeView(patternView);
            viewAdded = false;
        }
    }

    public void setiTransKeyActionListener(ITransKeyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onPatternCellAdded(List<Cell> pattern) {
        DebugLog.logDebug(tag
                , TransKeyHttpConnection.decodeString(""));
        // Vibrates once per cell joined, using the configured duration and amplitude.
        if(this.transKeyViewData.vibrateEnabled) {
            Utils.vibrate(context, this.transKeyViewData.vibrateDuration,
                    this.transKeyViewData.vibrateAmplitude);
        }
    }

    @Override
    public void onPatternCleared() {
        DebugLog.logDebug(tag
                , PatternTable.decodeText(""));
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        DebugLog.logDebug(tag
                , PatternTable.decodeText(""));
        patternInProgress = false;
        // A pattern shorter than minPatternSize is shown as WRONG and still reported through
        // cancel with a full result Intent. For example, minPatternSize 4 and 3 cells go to
        // cancel.
        if (pattern.size() < this.transKeyViewData.minPatternSize) {
            DebugLog.logDebug(tag, TransKeyHttpConnection.decodeString(""));
            patternView.setDisplayMode(DisplayMode.WRONG);
            if (this.actionListener != null) {
                this.actionListener.cancel(buildResultIntent());
            }
        } else {
            if(this.actionListener != null) {
                this.actionListener.done(buildResultIntent());
            }
        }
        // Posted in both branches, so the delayed task runs after every detected pattern.
        patternView.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
    }

    @Override
    public void onPatternStart() {
        DebugLog.logDebug(tag
                , TransKeyHttpConnection.decodeString(""));
        patternInProgress = true;
    }
}
