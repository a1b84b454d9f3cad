/*
 * Extends the base pattern view so that each cell joined to the pattern is encrypted at once into
 * a growing array of 16-byte blocks. The blocks are kept in the shared KeyPadConfig, where
 * dataLength counts only real cells. When random padding is on, dummy blocks may be interleaved
 * before real ones. The manager sets the cipher and config before use and reads both back through
 * the getters when building its result. handleActionUp resets the config data and the block count.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarira.transkey.KeyPadConfig;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.pattern.zhanghai.Cell;
import com.quarira.transkey.pattern.zhanghai.PatternView;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.RandomGenerator;

public class TransKeyPatternView extends PatternView {
    private final String tag = this.getClass().getSimpleName();
    public TransKeyCipher transKeyCipher;
    public KeyPadConfig transKeyViewData;
    /**
     * Blocks currently in cipherData, real plus dummy; it sizes the next reallocated array.
     */
    private int cellCount = 0;
    private final int blockCount = 5;
    private View viewRef;

    public TransKeyPatternView(Context context) {
        this(context, null);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewRef = this;
    }

    /**
     * Dummy cells are dropped unless useRandomPadding is on. Byte 0 is a marker and byte 1 is the
     * cell index plus one for real cells (0xff 0xff for dummies). Bytes 2 to 15 are random, or
     * zero without random padding.
     */
    private void encryptAndAppendCell(Cell cell, Boolean isDummyCell) {
        if (isDummyCell && !this.transKeyViewData.useRandomPadding) {
            return;
        }
        // Negative indexes are skipped, except -4.
        if (cell.index < 0 && cell.index != -4) {
            return;
        }
        byte[] plainDataValueBytes = new byte[16];
        if (isDummyCell) {
            // Dummy value, do not count to blocks
            plainDataValueBytes[0] = (byte) 0xff;
            plainDataValueBytes[1] = (byte) 0xff;
        } else {
            plainDataValueBytes[0] = (byte) 11;
            plainDataValueBytes[1] = (byte) (cell.index + 1);
        }

        if (this.transKeyViewData.useRandomPadding) {
            RandomGenerator rand = RandomGenerator.getInstance();
            byte[] bytes = new byte[14];

            rand.nextBytes(bytes);
            System.arraycopy(bytes, 0, plainDataValueBytes, 2, 14);
        }

        try {
            byte[] encryptedData = this.transKeyCipher.encryptData(plainDataValueBytes,16);
            if (this.cellCount > 0) {
                byte[] dataold = transKeyViewData.cipherData;
                // Grows the array by one block. For example, cellCount 2 gives 48 bytes with the
                // new block at offset 32. This relies on cipherData holding exactly cellCount
                // blocks of 16 bytes.
                byte[] datanew = new byte[(this.cellCount + 1) * 16];
                System.arraycopy(dataold, 0, datanew, 0, dataold.length);
                System.arraycopy(encryptedData, 0, datanew, dataold.length, encryptedData.length);

                this.transKeyViewData.cipherData = datanew;
            } else {
                this.transKeyViewData.cipherData = encryptedData;
            }

            if (!isDummyCell) {
                this.transKeyViewData.dataLength++;
            }

            this.cellCount++;
        } catch (Exception e) {
            DebugLog.logDebug(tag, e.getStackTrace().toString());
        }
    }

    @Override
    public void addCellToPattern(Cell newCell) {
        // About half the time (nextInt(10) below 5) a dummy block is tried first, so it lands
        // before the real cell's block.
        if(RandomGenerator.getInstance().nextInt(10) < 5) {
            this.encryptAndAppendCell(newCell, Boolean.TRUE);
        }
        this.encryptAndAppendCell(newCell, Boolean.FALSE);
        super.addCellToPattern(newCell);
    }

    public TransKeyCipher getTransKeyCipher() {
        return this.transKeyCipher;
    }

    public KeyPadConfig getTransKeyViewData() {
        return this.transKeyViewData;
    }

    @Override
    public void handleActionUp() {
        super.handleActionUp();
        // Runs after the base handling, so the next gesture's blocks start again from cellCount 0.
        this.transKeyViewData.resetData();
        this.cellCount = 0;
    }

    @Override
    public void setInStealthMode(boolean inStealthMode) {
        super.setInStealthMode(inStealthMode);
    }

    public void setPatternColor(int normalColor, int activeColor, int wrongColor, int pathColor, int dotColor) {
        this.normalColor = normalColor;
        this.activeColor = activeColor;

        // The wrong color drives both the second animation background and the path animation; the
        // active color drives the first.
        this.animButtonBg2 = wrongColor;
        this.animButtonBg1 = activeColor;
        this.animPathBg = wrongColor;

        this.pathColor = pathColor;
        this.dotColor = dotColor;
    }

    public void setTalkBack(boolean talkBackText) {
        this.talkBack = talkBackText;
    }

    public void setTransKeyCipher(TransKeyCipher transKeyCipher) {
        this.transKeyCipher = transKeyCipher;

    }

    public void setTransKeyViewData(KeyPadConfig transKeyViewData) {
        this.transKeyViewData = transKeyViewData;
    }
}
