/*
 * Collects key presses on an on-screen keypad and stores them as encrypted blocks rather than as
 * text. Keypad views of types 4 to 9 come from KeypadFactory and report presses through onKey.
 * Each character key becomes a 16-byte block (keypad type plus one, key index plus one, optional
 * random filler) that TransKeyCipher encrypts and appends to transKeyViewData.encryptedData. At
 * the same time inputBuffer gains a random printable placeholder and the input row gains a masked
 * image or a blank label. All input state lives in TransKeyViewData, so copyFromData can rebuild
 * the view and DisplayImage or displayText can redraw it; inputCount, encryptedData (16 bytes per
 * entry) and the inputBuffer length move together. Done and cancel reach the listener through
 * setIntentData, which packs hex ciphertext, HMACs, padding and the cipher's key into an Intent.
 */
package com.quarira.transkey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.quarira.transkey.provider.EccKeyEncryptor;
import com.quarira.transkey.provider.RsaKeyEncryptor;
import com.quarira.transkey.sha.HmacSha;
import com.quarira.transkey.ui.TransKeyAlertDialog;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.TransKeyHttpConnection;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Acts as its own click listener for the done, cancel and clear buttons and as the
 * IKeypadActionListener of every keypad it creates, so both button clicks and keypad presses end
 * up in this class.
 */
public class TransKeyView extends LinearLayout implements View.OnClickListener, IKeypadActionListener {
	
	private static final String LOG_TAG = "";
	private static final String TAG = "";
	
	final private String passwordChar = "";
	
	/**
	 * Resource-name prefixes for the per-character input images. DisplayImage appends a number to
	 * entry 0 for lowercase letters, entry 1 for uppercase letters, entry 2 for digits and some
	 * symbols, and entry 3 for the remaining symbols.
	 */
	static String KEY_PRE_STRING_INPUT_PASSWORD = "";
	static String[] KEY_PRE_STRING_INPUT = { TransKeyHttpConnection.decodeString(""),
		RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""),
		RandomGenerator.decode(""), TransKeyHttpConnection.decodeString("") };
	static String COMMON_INPUT_CURSOR = "";
	private ImageButton m_btnClearAll = null;
	ImageButton m_buttonDone = null;
	ImageButton m_buttonCancel = null;
	ITransKeyActionListener listener;
	ITransKeyActionListenerEx listenerEx;
	ITransKeyLengthListener listenerLength;
	Window kWindow = null;
	int m_iStatusBarHeight = 0;
	boolean m_isGetStatusBar = false;
	Context mContext;
	TransKeyCipher transKeyCipher;
	TransKeyViewData transKeyViewData;
	/**
	 * Prepended to a key label to find the image shown in m_lastInputView. It is empty by default
	 * and set through setCustomNaviImagePrefix.
	 */
	String m_CustomNaviLastInputImage_Prefix = "";
	Resources resources;
	/**
	 * Caps-lock flag: while it is true, handleCharacter does not switch an upper-case keypad back
	 * to lower case after a character. It is loaded from and written back to
	 * transKeyViewData.upperFixed, so it survives recreation.
	 */
	public boolean m_isUpperFixMode = false;
	boolean m_useClearButton = true;
	private String cipherPadding = "";

	private KeyPadView curKeyPad;
    /**
     * Cache of keypad views indexed by keypad type minus 5, so types 5 to 9 map to slots 0 to 4.
     * showKeypad fills a slot the first time that type is shown and reuses it afterwards.
     */
    private KeyPadView[] normalKeypad;

	private FrameLayout keypadContainer;
	/**
	 * Container for key preview balloons: TouchZoomDown adds views to it and TouchZoomUp only
	 * hides its children.
	 */
	private RelativeLayout keypadBalloon;	
	private boolean m_useCustomCursor = false;
	private boolean bFirstCursor = true;
	private String rsaPubKey = "";
	private String eccPubKey = "";
	private float inputTextSize;
	private ImageView m_lastInputView;
	private LinearLayout imageKeyContainer;
	private HorizontalScrollView keyscrollView;	
	protected String lastImageStr = null;
	/**
	 * Seconds a newly typed character stays visible before the delayed task is run (posted as this
	 * value times 1000 ms). init replaces it with transKeyViewData.hideTimerDelay.
	 */
	protected int m_hideTimerDelay = 2;	// in seconds
	private EditText editText;
	

	/**
	 * When true, bytes 2 to 15 of every plaintext block are filled with random bytes. When false
	 * they stay zero, and padding blocks in setIntentData are zero-filled explicitly.
	 */
	boolean m_SameKeyEncryptEnable = true;
	boolean m_UseNumpadCancelBtn = false;
	String popupTitleMsg = "";
	boolean bDisableButtonEffect = false;

	String lastKeyName;
	private SoundPool sound_pool;
	private int soundid,
				m_line3Padding = 0;
	
	
	int m_topPadding = 0,
			m_highestTopPadding = 0;
	private Drawable m_dLeftQuertyPopup;
	private Drawable m_dMidQuertyPopup;
	private Drawable m_dRightQuertyPopup;
	private Drawable m_dNumberPopup;
	
	Toast m_toast = null;
	/**
	 * threadTask is posted here after each visible character. Every new character first removes
	 * the pending task, so at most one delayed task is queued and the delay counts from the latest
	 * key.
	 */
	private Handler handler = new Handler();
	private Runnable threadTask = new ReplaceLastCharTask(this);
	
	private int statusBarHeight = 0;		
	/**
	 * Stays 1 unless showKeypad sets it to 0.7 for landscape with scaleKeypadLandscape.
	 */
	private float landKeypadScale = 1f;
	
	/**
	 * Scaled density from the display metrics, used to turn configured paddings and margins into
	 * pixels.
	 */
	private float m_iScale;

	/**
	 * Copies keyPadType into initialKeyPadType before init, because init hands initialKeyPadType
	 * to showKeypad for every type except 4. init receives no key buffer here, so KeypadFactory
	 * gets null for the number pad.
	 */
	TransKeyView(Context context, TransKeyCipher cipher, TransKeyViewData viewData) {
		super(context);
		viewData.initialKeyPadType = viewData.keyPadType;
		init(cipher, viewData, null);
	}

	/**
	 * Appends a cursor to the input row. A custom cursor is a CursorView with the configured
	 * drawable as its background. The default cursor is a 2-pixel-wide CursorView followed by an
	 * invisible ImageView holding the mask drawable; that image still takes layout space because
	 * INVISIBLE views are measured. removeCursorView relies on this pair order. bFirstCursor only
	 * decides whether the very first custom cursor gets wrap-content width and full height.
	 */
	private void addCursorView(LinearLayout container) {
		View view = new CursorView(mContext);
		
		ImageView imgView = new ImageView(mContext);
		LinearLayout.LayoutParams lparam = null;
		
		if (bFirstCursor && m_useCustomCursor) {
			lparam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			view.setLayoutParams(lparam);
		} else if (!m_useCustomCursor) {
			lparam = new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.FILL_PARENT);
			view.setLayoutParams(lparam);
		}
		
		if (m_useCustomCursor) {
			((CursorView) view).opaque = true;
			int resID = mContext.getResources().getIdentifier(COMMON_INPUT_CURSOR, RandomGenerator.decode(""), mContext.getPackageName());
			
			final Drawable drawable = mContext.getResources().getDrawable(resID);
			view.setBackgroundDrawable(drawable);
			// Scaling used by every input image: intrinsic size times (100 - scalePercent) / 100
			// times the keypad scale rate. For example, a 40-pixel drawable with scalePercent 20
			// and scale rate 1.5 becomes 40 × 0.8 × 1.5 = 48 pixels.
			if (transKeyViewData.scalePercent > 0) {
				final int width = (int) (((float) drawable.getIntrinsicWidth()
						* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
				final int height = (int) (((float) drawable.getIntrinsicHeight()
						* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
				
				float editTextHeight = (float) editText.getHeight();
				
				float resizeWidth = width;
				float resizeHeight = height;
				
				// Caps the cursor at three quarters of the edit text height while keeping its
				// aspect ratio. With the 48-pixel height above and a 40-pixel edit text, scale =
				// 40 × 0.75 / 48 = 0.625, giving 30 pixels. A height of 0 means the edit text has
				// not been laid out yet, so the cap is skipped.
				if(height > editTextHeight && editTextHeight != 0) {
					float scale = (float) (editTextHeight*0.75 / height);
					resizeWidth *= scale;
					resizeHeight *= scale;
				}
				
				lparam = new LinearLayout.LayoutParams(
						(int) resizeWidth, (int) resizeHeight);
				view.setLayoutParams(lparam);
			}
		} else {
			// image cursor: the image view is added but kept invisible

			((CursorView) view).opaque = false;
			
			int resID = mContext.getResources().getIdentifier(KEY_PRE_STRING_INPUT_PASSWORD, TransKeyHttpConnection.decodeString(""), mContext.getPackageName());
			
			final Drawable drawable = mContext.getResources().getDrawable(resID);
			imgView.setImageDrawable(drawable);
			
			if (transKeyViewData.scalePercent > 0) {
				final int width = (int) (((float) drawable.getIntrinsicWidth()
						* ( 100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
						
				final int height = (int) (((float) drawable.getIntrinsicHeight()
						* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
				
				float editTextHeight = (float) editText.getHeight();
				float resizeHeight = height;
				
				if(height > editTextHeight && editTextHeight != 0) {
					float scale = (float) (editTextHeight*0.75 / height);
					resizeHeight *= scale;
				}

				// In scaled mode the default cursor and its hidden image share one params object:
				// 2 pixels wide and the capped drawable height, so the hidden image reserves
				// height only.
				lparam = new LinearLayout.LayoutParams(2, (int) resizeHeight);
						
				view.setLayoutParams(lparam);
				imgView.setLayoutParams(lparam);
			}
			imgView.setVisibility(View.INVISIBLE);
		}

		// The CursorView goes in first and the hidden image right after it. removeCursorView
		// removes the child that follows the cursor, so this order must be kept.
		container.addView(view);
		if (!m_useCustomCursor) {
			container.addView(imgView);
		}
		// After the first call, later custom cursors no longer take the wrap/fill branch.
		bFirstCursor = false;

	}

	/**
	 * Masks the newest character in image modes 2 and 4 once the row holds more than maskThreshold
	 * entries: the last child is removed and a MaskImageView with the mask drawable is appended in
	 * its place. The cursor is removed first so the last child is a character rather than the
	 * cursor, and resumeCursor puts it back. Any open key preview is hidden in every mode.
	 */
	final void ReplaceLastCharToAsterisk() {
		if (transKeyViewData.inputMode == 2 || transKeyViewData.inputMode == 4) {
			if (transKeyViewData.showCursor) {
				removeCursorView(imageKeyContainer);
			}

			int len = imageKeyContainer.getChildCount();
			// addImage calls this before adding each new character, so the first maskThreshold
			// characters stay visible. With threshold 2, the fourth key finds three entries, and
			// since 3 > 2 the third image is masked while the first two remain.
			if (len > transKeyViewData.maskThreshold) {
				if (transKeyViewData.inputMode != 4 || len >= 1) {
					imageKeyContainer.removeViewAt(len - 1);
				}

				int resID = resources.getIdentifier(KEY_PRE_STRING_INPUT_PASSWORD,
						TransKeyHttpConnection.decodeString(""), getContext().getPackageName());
				final Drawable drawable = resources.getDrawable(resID);
				MaskImageView maskView = new MaskImageView(this, getContext());

				DebugLog.logDebug(LOG_TAG, RandomGenerator.decode("") + transKeyViewData.scalePercent);
				// The mask drawable gets the same scale formula as the key images, so both shrink
				// together when scalePercent is set.
				if (transKeyViewData.scalePercent > 0) {
					final int width = (int) (((float) drawable.getIntrinsicWidth()
							* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
					final int height = (int) (((float) drawable.getIntrinsicHeight()
							* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
					maskView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				}

				maskView.setImageDrawable(drawable);
				// In mode 4 the insert index len - 1 equals the row size after the removal, so the
				// mask still lands at the end.
				if (transKeyViewData.inputMode == 4) {
					if (len >= 1) {
						imageKeyContainer.addView(maskView, len - 1);
					}
				} else {
					imageKeyContainer.addView(maskView);
				}
				resumeCursor();
			}
		}

		TouchZoomUp();
		DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
	}

	/**
	 * Shows a newly accepted character as an image. It first masks the previous character, then
	 * resolves the image from the keypad type and key index through ITranskeyCommon.keyLabel and
	 * appends a KeyImageButton. It then updates the last-input preview and either masks at once or
	 * schedules threadTask. The cursor is taken out before appending and re-added at the end, so
	 * it stays the last child.
	 */
	private void addImage(KeyButton keyBtn) {
		ReplaceLastCharToAsterisk();

		int keyCode = keyBtn.keyType;
		
		// this is general transkey
		String keyLabel = ITranskeyCommon.keyLabel(curKeyPad.keyPadType, keyCode);
		int resID = resources.getIdentifier(keyLabel, RandomGenerator.decode(""), getContext().getPackageName());
		Drawable drawable = resources.getDrawable(resID);

		if (transKeyViewData.inputMode == 3) {
			// Mode 3 shows real key images only up to requiredLength entries. Once the row already
			// holds that many children, the new key is drawn with the mask drawable instead.
			if (imageKeyContainer != null && imageKeyContainer.getChildCount() >= transKeyViewData.requiredLength) {
				int replaceImage = resources.getIdentifier(KEY_PRE_STRING_INPUT_PASSWORD, 
						TransKeyHttpConnection.decodeString(""), getContext().getPackageName());
				drawable = resources.getDrawable(replaceImage);
			}
		}

		if (transKeyViewData.showCursor) {
			removeCursorView(imageKeyContainer);
		}

		KeyImageButton clickedView = new KeyImageButton(this, getContext());
					
		if (transKeyViewData.scalePercent > 0) {
			final int width = (int) (((float)  drawable.getIntrinsicWidth()
					* ( 100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
			final int height = (int) (((float)  drawable.getIntrinsicHeight()
					* ( 100 - transKeyViewData.scalePercent) / 100F) * curKeyPad.getScaleRate());
			
			clickedView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}

		clickedView.setImageDrawable(drawable);
		imageKeyContainer.addView(clickedView);

		// Keeps the last key's label so it is available after this call, for example to rebuild
		// the preview image.
		lastImageStr = keyLabel;
		if (m_lastInputView != null) {
			int biCommonInputLastImage = resources.getIdentifier(
							m_CustomNaviLastInputImage_Prefix + keyLabel, 
							RandomGenerator.decode(""), mContext.getPackageName());

			Drawable drawableLast = null;
			// getIdentifier returns 0 when no resource has that name, so a missing prefixed image
			// leaves the preview as it was instead of loading resource 0.
			if (biCommonInputLastImage != 0) {
				drawableLast = resources.getDrawable(biCommonInputLastImage);
			}

			if (drawableLast != null) {
				m_lastInputView.setImageDrawable(drawableLast);
			}
		}
		
		// With maskImmediately the new image is masked at once. Otherwise the delay restarts from
		// this key. Mode 4 posts no timer, so its newest character stays visible until the next
		// key masks it on entry to this method.
		if (transKeyViewData.maskImmediately) {
			ReplaceLastCharToAsterisk();
		} else {
			handler.removeCallbacks(threadTask);

			if (transKeyViewData.inputMode != 4) {
				handler.postDelayed(threadTask, m_hideTimerDelay * 1000);
			}
		}
		resumeCursor();					
	}

	/**
	 * Text-mode counterpart of addImage, used for input modes other than 0, 2, 3 and 4. Each
	 * character becomes an InputTextLabel with empty text, so the row grows without showing the
	 * key. The last-input preview and the masking timer are handled as in addImage.
	 */
	private void addText() {
		DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));

		if (transKeyViewData.showCursor) {
			removeCursorView(imageKeyContainer);
		}

		// this is general transkey
		InputTextLabel tv = new InputTextLabel(this, getContext());
		tv.setText("");
		tv.setTextColor(Color.BLACK);

		float textSize = inputTextSize;
		// Text size follows the image scale plus an extra 0.75 factor. With inputTextSize 48,
		// scalePercent 25 and scale rate 1, the size is 48 × 0.75 × 1 × 0.75 = 27.
		if (transKeyViewData.scalePercent > 0) {
			textSize = (float) ((float) inputTextSize
					* ( 100 - transKeyViewData.scalePercent) / 100F
					* curKeyPad.getScaleRate() * 0.75);
		}

		tv.setTextSize(textSize);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are 2 scaled pixels on each side, for example 6 pixels at a scaled density of 3.
		lparam.rightMargin = (int) (2 * m_iScale);
		lparam.leftMargin = (int) (2 * m_iScale);
		tv.setLayoutParams(lparam);

		imageKeyContainer.addView(tv);

		int biCommonInputLastImage = mContext.getResources().getIdentifier(
				"", RandomGenerator.decode(""), mContext.getPackageName());

		Drawable drawableLast = mContext.getResources().getDrawable(biCommonInputLastImage);

		if (m_lastInputView != null) {
			m_lastInputView.setImageDrawable(drawableLast);
		}
				
		resumeCursor();
		
		// Hides any key preview still shown for this press.
		TouchZoomUp();
		
		// Unlike addImage, nothing is masked at once here; the timer is only restarted when
		// maskImmediately is off, and never in mode 4.
		if (!transKeyViewData.maskImmediately) {
			handler.removeCallbacks(threadTask);

			if (transKeyViewData.inputMode != 4) {
				handler.postDelayed(threadTask, m_hideTimerDelay * 1000);
			}
		}
	}
	
	
	/**
	 * Rebuilds a view from saved TransKeyViewData; data of any other type fails the cast with
	 * ClassCastException. The constructor copies keyPadType into initialKeyPadType, so the rebuilt
	 * view opens the keypad that was last shown.
	 */
	public static TransKeyView copyFromData(Context context, TransKeyCipher cipher, Serializable data) {
		return new TransKeyView(context, cipher, (TransKeyViewData) data);
	}

	/**
	 * Returns a random printable ASCII placeholder: nextInt(0x5D) yields 0 to 92, and adding 0x21
	 * gives 0x21 ('!') to 0x7D ('}'). It is appended to inputBuffer so that its length tracks the
	 * entry count without holding the pressed key. If the SecureRandom algorithm is unavailable,
	 * the result is char 0.
	 */
	private char createDummy() {
		char dummy = 0;
		int dummyLength = 0;
		try {
			dummyLength = SecureRandom.getInstance(RandomGenerator.decode(""))
					.nextInt(0x5D);
			dummy = (char) (dummyLength + 0x21);
		} catch (NoSuchAlgorithmException Ex) {
			DebugLog.logDebug(TransKeyHttpConnection.decodeString(""),
					Ex.getStackTrace().toString());
		}

		return dummy;
	}

	/**
	 * Redraws the input row from stored state when a view is created with existing input. In modes
	 * 2 and 3 every entry is drawn with the mask, in mode 4 all but the last, and in other image
	 * modes each entry is decrypted. Decryption recovers the keypad group and key index, which
	 * select a character through TransKeyActivity's code tables and then a resource name built
	 * from KEY_PRE_STRING_INPUT.
	 */
	private void DisplayImage() {
		byte[] keyCode = new byte[16];
		if (transKeyViewData.inputCount > 0) {
			int i;
			String strKeyName = null;
			for (i = 0; i < transKeyViewData.inputCount; i++) {
				int biInputImage = 0;
				if ((transKeyViewData.inputMode == 2 || transKeyViewData.inputMode == 3)
						&& i != transKeyViewData.inputCount) {
					biInputImage = resources.getIdentifier(KEY_PRE_STRING_INPUT_PASSWORD, 
								TransKeyHttpConnection.decodeString(""), getContext().getPackageName());
				} else if (transKeyViewData.inputMode == 4
						&& i != transKeyViewData.inputCount - 1) {
					biInputImage = resources.getIdentifier(KEY_PRE_STRING_INPUT_PASSWORD, 
								RandomGenerator.decode(""), getContext().getPackageName());
				} else {


					// Entry i occupies bytes i × 16 to i × 16 + 15; for example, the third entry
					// is bytes 32 to 47.
					System.arraycopy(transKeyViewData.encryptedData, i*16, keyCode, 
									0, 16);

					byte[] decrypted = transKeyCipher.decryptData(keyCode, 16);

					int iGroup, iKeyIndex;
					// handleCharacter stored keypad type + 1 and key index + 1, so both are
					// reduced by one here. A lowercase key 3 on keypad 5 was stored as 6 and 4 and
					// comes back as group 5, index 3. A space, always stored as 6 and 37, comes
					// back as group 5, index 36.
					iGroup = (int) decrypted[0];
					iKeyIndex = (int) decrypted[1];
					iGroup--;
					iKeyIndex--;

					// Groups 4 to 9 match keypad types 4 to 9; any other group leaves biInputImage
					// at 0.
					switch (iGroup) {

					case 4:
						biInputImage = TransKeyActivity.NUMBER_KEYPAD_CODES[iKeyIndex];
						break;

					case 5:
						biInputImage = TransKeyActivity.LOWER_KEYPAD_CODES[iKeyIndex];
						break;

					case 6:
						biInputImage = TransKeyActivity.UPPER_KEYPAD_CODES[iKeyIndex];
						break;

					case 7:
						biInputImage = TransKeyActivity.LOWER_COMP_KEYPAD_CODES[iKeyIndex];
						break;

					case 8:
						biInputImage = TransKeyActivity.UPPER_COMP_KEYPAD_CODES[iKeyIndex];
						break;
						
					case 9:
						biInputImage = TransKeyActivity.SPECIAL_KEYPAD_CODES[iKeyIndex];
						break;


					}

					// Lowercase letters are named by their offset from 'a' (for example, 'c' gives
					// suffix 2), uppercase letters by their offset from 'A', and digits by the key
					// index. Other characters use prefix 2 for key indexes 10 to 20 and prefix 3
					// otherwise. Indexes from 21 up are shifted down by 11, so index 25 becomes
					// prefix 3 plus 14.
					char cKeyCode = (char) HexUtil.DEC_WORD(biInputImage);

					if (Character.isLowerCase(cKeyCode)) {
						strKeyName = KEY_PRE_STRING_INPUT[0] + (cKeyCode - 'a');
					} else if (Character.isUpperCase(cKeyCode)) {
						strKeyName = KEY_PRE_STRING_INPUT[1] + (cKeyCode - 'A');
					} else if (Character.isDigit((char) cKeyCode)) {
						strKeyName = KEY_PRE_STRING_INPUT[2] + iKeyIndex;
					} else if (Character.isWhitespace(cKeyCode)) {
						strKeyName = TransKeyHttpConnection.decodeString("");
					} else {
						String strKeyPreName = KEY_PRE_STRING_INPUT[3];
						if (iKeyIndex >= 10 && iKeyIndex < 21)
							strKeyPreName = KEY_PRE_STRING_INPUT[2];
						if (iKeyIndex >= 21) {
							iKeyIndex -= 11;
						}

						strKeyName = strKeyPreName + iKeyIndex;
					}

					biInputImage = resources.getIdentifier(strKeyName, RandomGenerator.decode(""), 
												mContext.getPackageName());
				}

				Drawable drawable = resources.getDrawable(biInputImage);
				lastImageStr = strKeyName;
				InputImageView editInput = new InputImageView(this, getContext());
				if (transKeyViewData.scalePercent > 0) {
					final int width = (int) (((float) drawable.getIntrinsicWidth()
							* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad
							.getScaleRate());
					final int height = (int) (((float) drawable.getIntrinsicHeight()
							* (100 - transKeyViewData.scalePercent) / 100F) * curKeyPad
							.getScaleRate());
					editInput.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				}

				editInput.setImageDrawable(drawable);
				imageKeyContainer.addView(editInput);

				// Each pass overwrites the preview, leaving the image for the last entry.
				if (m_lastInputView != null) {
					int biCommonInputLastImage = resources.getIdentifier(
							m_CustomNaviLastInputImage_Prefix + strKeyName, 
							TransKeyHttpConnection.decodeString(""), mContext.getPackageName());

					if (strKeyName != null) {
						Drawable drawableLast = resources.getDrawable(biCommonInputLastImage);
						m_lastInputView.setImageDrawable(drawableLast);
					}
				}
			}

			// One cursor is added after all entries, not one per entry.
			resumeCursor();
		}

	}

	/**
	 * Text-mode redraw: one empty InputTextView2 per placeholder in inputBuffer, sized like
	 * addText, followed by a single cursor.
	 */
	private void displayText() {
		if (transKeyViewData.inputBuffer.length() > 0) {
			for (int i = 0; i < transKeyViewData.inputBuffer.length(); i++) {
				
				// this is general transkey
				InputTextView2 tv = new InputTextView2(this, getContext());
				tv.setText("");
				tv.setTextColor(Color.BLACK);

				float textSize = inputTextSize;

				if (transKeyViewData.scalePercent > 0) {
					textSize = (float) ((float) inputTextSize
							* ( 100 - transKeyViewData.scalePercent) / 100F
							* curKeyPad.getScaleRate() * 0.75);
				}
				tv.setTextSize(textSize);
				LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lparam.rightMargin = (int) (2 * m_iScale);
				lparam.leftMargin = (int) (2 * m_iScale);
				tv.setLayoutParams(lparam);

				imageKeyContainer.addView(tv);
				{
					int biCommonInputLastImage = mContext.getResources().getIdentifier(
							"", RandomGenerator.decode(""), mContext.getPackageName());

					Drawable drawableLast = mContext.getResources()
							.getDrawable(biCommonInputLastImage);

					if (m_lastInputView != null) {
						m_lastInputView.setImageDrawable(drawableLast);
					}
				}
			}
			resumeCursor();
		}
	}

	/**
	 * Reports whether any child of the container is a CursorView; a null container counts as
	 * having none.
	 */
	private boolean existCursorView(LinearLayout container) {
		
		if (container == null) {
			return false;
		}
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View oldView = container.getChildAt(i);
			if (oldView instanceof CursorView) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Returns the left edge of the window's visible frame when a system dimension identifier
	 * resolves, or 0 otherwise. setWindow must have been called first, since kWindow is
	 * dereferenced before anything else.
	 */
	private int getLeftSoftBarSize() {
		Rect rectangle = new Rect();

		kWindow.getDecorView().getWindowVisibleDisplayFrame(rectangle);

		Resources res = mContext.getResources();
		int resourceSoftBarHeight = res.getIdentifier(
							RandomGenerator.decode(""), 
							TransKeyHttpConnection.decodeString(""), 
							RandomGenerator.decode(""));
		DebugLog.logDebug("", 
				TransKeyHttpConnection.decodeString("") +
				res.getDimensionPixelSize(resourceSoftBarHeight) + 
				RandomGenerator.decode("") + rectangle.left);

		if (resourceSoftBarHeight > 0) {
			return rectangle.left;
		}
		return 0;
	}

	/**
	 * Loads the key preview drawables for the current layout. It finds the balloon container and
	 * clears its background, picks the number-pad popup by keypadLayout, and loads the left,
	 * middle and right QWERTY popups. Layout 3 and unknown layouts reuse the identifier found for
	 * the balloon. The middle popup has a second resource name that is tried when the first
	 * returns 0.
	 */
	private void getPopupRes() {
		final String packageName = mContext.getPackageName();
		int popupStartImg, biRightPopup, biMidPopup, biLeftPopup, popupH;
		
		popupStartImg = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
		keypadBalloon = (RelativeLayout) this.findViewById(popupStartImg);
		if(keypadBalloon != null){
			keypadBalloon.setBackground(null);
		}
		
		switch(transKeyViewData.keypadLayout) {
		case 0:
			popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""),	packageName);
			break;
		case 1:
			popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
			break;
		case 2:
			popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
			break;
		case 3:
		default:
			popupH = popupStartImg;
			break;
		}
		
		m_dNumberPopup = resources.getDrawable(popupH);
		
		// Outside landscape, a nonzero resizeRatio stretches the number-pad popup vertically
		// through resize.
		if ( resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE &&
			transKeyViewData.resizeRatio != 0) {
			m_dNumberPopup = resize(m_dNumberPopup);
		}
		
		biLeftPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
		m_dLeftQuertyPopup = resources.getDrawable(biLeftPopup);
		
		biMidPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
		
		if (biMidPopup == 0) {
			biMidPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
		} 
		m_dMidQuertyPopup = resources.getDrawable(biMidPopup);

		biRightPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), RandomGenerator.decode(""), packageName);
		m_dRightQuertyPopup = resources.getDrawable(biRightPopup);
	}
	
	/**
	 * Same sequence as getPopupRes with its own resource names. init calls it after the keypad
	 * exists when that keypad reports a compact layout, so these drawables replace the ones
	 * getPopupRes loaded. showKeypad calls getPopupRes again each time it runs.
	 */
	private void getPopupRes_land() {
		final String packageName = mContext.getPackageName();
		int popupStartImg, biRightPopup, biMidPopup, biLeftPopup, popupH;
		
		popupStartImg = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
								RandomGenerator.decode(""), packageName);
		keypadBalloon = (RelativeLayout) this.findViewById(popupStartImg);
		if(keypadBalloon != null){
			keypadBalloon.setBackground(null);
		}
		
		switch(transKeyViewData.keypadLayout) {
			case 0:
				popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
									RandomGenerator.decode(""), packageName);
				break;
			case 1:
				popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
									RandomGenerator.decode(""), packageName);
				break;
			case 2:
				popupH = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
						RandomGenerator.decode(""), packageName);
				break;
			case 3:
			default:
				popupH = popupStartImg;
				break;
		}
		
		m_dNumberPopup = resources.getDrawable(popupH);
		
		if ( resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE 
			&&
			transKeyViewData.resizeRatio != 0) {
			m_dNumberPopup = resize(m_dNumberPopup);
		}
				
		biLeftPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
					RandomGenerator.decode(""), packageName);
		m_dLeftQuertyPopup = resources.getDrawable(biLeftPopup);
		
		
		biMidPopup = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
					RandomGenerator.decode(""), packageName);
		
		if (biMidPopup == 0) {
			biMidPopup = resources.getIdentifier(
						TransKeyHttpConnection.decodeString(""), 
						RandomGenerator.decode(""), packageName);
		} 
		m_dMidQuertyPopup = resources.getDrawable(biMidPopup);
		
		
		biRightPopup = resources.getIdentifier(
						TransKeyHttpConnection.decodeString(""), 
						RandomGenerator.decode(""), packageName);
		
		m_dRightQuertyPopup = resources.getDrawable(biRightPopup);
		
	}
	
	
	
	
	/**
	 * Reads the theme resource id of mContext by reflection on a no-argument Context method and
	 * unboxes the Integer result. Any failure prints the stack trace and returns 0, which matches
	 * none of the fullscreen themes checked in init.
	 */
	private int getThemeId() {
		Class<?> wrapper = Context.class;
		Method method;
		try {
			method = wrapper.getMethod(RandomGenerator.decode(""));
			method.setAccessible(true);
			return (Integer) method.invoke(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Keeps only the night-mode bits of uiMode. init compares this with savedUiMode to decide
	 * whether restored input can be kept.
	 */
	public static int getUIMode(Context context) {
		return (context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK);
	}
	
	/**
	 * Removes the last entry from both the input row and the stored state. The pending mask task
	 * is cancelled first so it cannot act on a row that is being shortened. The cursor is removed
	 * so the last child is an entry rather than the cursor. With an empty row only the cursor is
	 * restored, and setScroll keeps the row's end in view after it shrinks.
	 */
	private void handleBackspace() {
		int len;
		if (transKeyViewData.inputMode != 0 
				&& transKeyViewData.inputMode != 2
				&& transKeyViewData.inputMode != 3
				&& transKeyViewData.inputMode != 4)
		{
			handler.removeCallbacks(threadTask);
			if (transKeyViewData.showCursor) {
				removeCursorView(imageKeyContainer);
			}

			len = imageKeyContainer.getChildCount();

			if (len > 0) {
				imageKeyContainer.removeViewAt(len - 1);
				if(transKeyViewData.showCursor){
					addCursorView(imageKeyContainer);
				}				
				setScroll();
			} else if (len == 0) {
				resumeCursor();
			}

		} else {
			
			handler.removeCallbacks(threadTask);
			if (transKeyViewData.showCursor) {
				removeCursorView(imageKeyContainer);
			}
			
			len = imageKeyContainer.getChildCount();
	
			if (len > 0) {
				imageKeyContainer.removeViewAt(len - 1);
				resumeCursor();
				setScroll();
			} else if (len == 0) {
				resumeCursor();
			}
		}


		// Stored state shrinks only when a placeholder exists. encryptedData drops its last 16
		// bytes: with inputCount 3 the first 32 bytes are kept and the count becomes 2, and with
		// one entry the array becomes null and the count 0. The placeholder is trimmed last, so a
		// failure in the copy closes the session with the message and leaves inputBuffer
		// unchanged.
		if (transKeyViewData.inputBuffer.length() > 0) {
			try {
				if(transKeyViewData.inputCount > 1){
					byte[] tempBytes = new byte[16*(transKeyViewData.inputCount-1)];
					System.arraycopy(transKeyViewData.encryptedData, 0, tempBytes, 0, tempBytes.length);
					transKeyViewData.encryptedData = tempBytes;
					transKeyViewData.inputCount--;
				} else {
					transKeyViewData.encryptedData = null;
					transKeyViewData.inputCount = 0;
				}				
			} catch (Exception Ex) {
				handleClose(Ex.getMessage());
				DebugLog.logDebug(TransKeyHttpConnection.decodeString(""), Ex.getStackTrace().toString());
				return;
			}
			transKeyViewData.inputBuffer = transKeyViewData.inputBuffer.substring(0, transKeyViewData.inputBuffer.length() - 1);
		}

		// The preview image is cleared on every backspace, including on an empty row.
		if (m_lastInputView != null) {
			m_lastInputView.setImageDrawable(null);
		}
	}

	
	/**
	 * Ends the session as a cancel. When an error message is given, two error extras are added
	 * before setIntentData fills in the input data, and then listener.cancel receives the intent.
	 * Without a listener nothing happens.
	 */
	private void handleCancel(String errorMsg) {
		if (listener != null) {
			Intent intent = new Intent();
			if (errorMsg != null && errorMsg.length() > 0) {
				intent.putExtra("", 0);
				intent.putExtra("", errorMsg);
			}
			setIntentData(intent);
			listener.cancel(intent);
		}
	}

	/**
	 * Turns a character key into an encrypted entry. Only key types 0 and up and the space type -4
	 * are stored; other types skip straight to the shift release at the end. At maxLength the key
	 * is dropped: silently when maxMessage is null or empty, and through showMaxMessage otherwise.
	 * On success the block is encrypted and appended, inputCount grows, a placeholder is added to
	 * inputBuffer, and the row shows a new image or label.
	 */
	private void handleCharacter(KeyButton keyButton) {
		DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
		
		int keyType = keyButton.keyType;
        byte[] data = new byte[16];
        
        if (keyType >= 0 || keyType == -4) {
			if ((transKeyViewData.inputCount >= transKeyViewData.maxLength)) {
				if (transKeyViewData.maxMessage == null) {
					return;
				}

				if (transKeyViewData.maxMessage.length() == 0) {
					return;
				}
				showMaxMessage();
				TouchZoomUp();
				return;
			}
			
			// Plaintext block layout: byte 0 is keypad type + 1 and byte 1 is key index + 1
			// (lowercase keypad 5, key 3 gives 6 and 4). Bytes 2 to 15 are random when
			// m_SameKeyEncryptEnable is set and zero otherwise.
			data[0] = (byte) (curKeyPad.keyPadType + 1);
			data[1] = (byte) (keyType + 1);
			if (m_SameKeyEncryptEnable) {
				RandomGenerator rand = RandomGenerator.getInstance();
				byte[] randArray = new byte[14];
				rand.nextBytes(randArray);
				System.arraycopy(randArray, 0, data, 2, 14);
			}
			
			// Space is recorded as 6 and 37 whatever keypad it came from. This is set after the
			// random fill, so the filler bytes are kept.
			if (keyButton.keyType == -4) {
				data[0] = 6;
				data[1] = 37;
			}

			try {
				byte[] encryptedArray = transKeyCipher.encryptData(data, 16);
				// The buffer is rebuilt one block larger each time: with inputCount 2, the old 32
				// bytes are copied and the new 16 follow, giving 48. inputCount is raised only
				// after encryption and copying succeed, so a failure leaves count and data in step
				// and ends the session through handleClose.
				if (transKeyViewData.inputCount > 0) {
					byte[] tempBytes = new byte[16*(transKeyViewData.inputCount+1)];
					System.arraycopy(transKeyViewData.encryptedData, 0, tempBytes, 0, transKeyViewData.encryptedData.length);
					System.arraycopy(encryptedArray, 0, tempBytes, transKeyViewData.encryptedData.length, encryptedArray.length);
					transKeyViewData.encryptedData = tempBytes;
				} else {
					transKeyViewData.encryptedData = encryptedArray;
				}
				transKeyViewData.inputCount++;
				
			} catch (Exception Ex) {
				handleClose(Ex.getMessage());
				DebugLog.logDebug(RandomGenerator.decode(""),
						Ex.getStackTrace().toString());
				return;
			}

			DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
			// Space presses skip this internal sound call.
			if ((keyButton.keyType != -4)) {
				playBtnEffectOnlyInternalSound(keyButton);
			}

			char replyKey = createDummy();
			transKeyViewData.inputBuffer += replyKey;

			if (transKeyViewData.inputMode != 0 
					&& transKeyViewData.inputMode != 2 
					&& transKeyViewData.inputMode != 3 
					&& transKeyViewData.inputMode != 4) {
				addText();
			} else // other
			{
				addImage(keyButton);
			}

		}
		
		// A one-shot shift: after a character, an upper-case keypad (6 or 8) goes back to its
		// lower-case form (5 or 7) unless caps lock is on. Early returns above, such as a full
		// buffer, skip this step.
		if (transKeyViewData.shiftEnabled && (!m_isUpperFixMode)) {

			if (curKeyPad.keyPadType == 6) {
				showKeypad(5);					
			} else if (curKeyPad.keyPadType == 8) {
				showKeypad(7);
			}

		}
	}
	
    /**
     * Like handleCancel but calls listener.done, so an encryption error during typing ends the
     * session through done with the error extras set.
     */
    private void handleClose(String errorMsg) {
		if (listener != null) {
			Intent intent = new Intent();
			if (errorMsg != null && errorMsg.length() > 0) {
				intent.putExtra("", 0);
				intent.putExtra("", errorMsg);
			}
			setIntentData(intent);
			listener.done(intent);
		}
	}

	/**
	 * Shift cycle: 5 goes to 6 and 7 goes to 8. On an upper-case keypad with shiftEnabled, the
	 * first press turns caps lock on and reshows the same keypad, and the next press turns it off
	 * and returns to lower case; the button at index 33 gets a new description and image each
	 * time. Without shiftEnabled, the upper-case keypad returns straight to lower case. Other
	 * keypad types are ignored.
	 */
	private void handleShift() {

		DebugLog.logDebug(LOG_TAG, RandomGenerator.decode(""));
		String iShiftView;
		KeyPadView keyPad = curKeyPad;
		
		switch(keyPad.keyPadType) {
		case 5:
			showKeypad(6);
			break;
		case 6:
			if(transKeyViewData.shiftEnabled) {
				if(!m_isUpperFixMode) {
					m_isUpperFixMode = true;
					transKeyViewData.upperFixed = true;
					iShiftView = TransKeyHttpConnection.decodeString("");
					this.curKeyPad.keyButtons[33].setContentDescription(RandomGenerator.decode(""));
					DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
					this.curKeyPad.setKeyImage(this.curKeyPad.keyButtons[33], iShiftView,
							iShiftView + RandomGenerator.decode(""));
					showKeypad(6);
				} else {
					m_isUpperFixMode = false;
					transKeyViewData.upperFixed = false;
					iShiftView = TransKeyHttpConnection.decodeString("");
					this.curKeyPad.keyButtons[33].setContentDescription(RandomGenerator.decode(""));
					DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
					this.curKeyPad.setKeyImage(this.curKeyPad.keyButtons[33], iShiftView,
							iShiftView + RandomGenerator.decode(""));
					
					showKeypad(5);
				}
			} else {
				this.curKeyPad.keyButtons[33].setContentDescription(TransKeyHttpConnection.decodeString(""));
				showKeypad(5);
			}					
			break;
		case 7:
			showKeypad(8);
			break;
		case 8:
			if(transKeyViewData.shiftEnabled) {
				if(!m_isUpperFixMode) {
					m_isUpperFixMode = true;
					transKeyViewData.upperFixed = true;
					iShiftView = RandomGenerator.decode("");
					this.curKeyPad.keyButtons[33].setContentDescription(TransKeyHttpConnection.decodeString(""));
					DebugLog.logDebug(LOG_TAG, RandomGenerator.decode(""));
					this.curKeyPad.setKeyImage(this.curKeyPad.keyButtons[33], iShiftView,
							iShiftView + TransKeyHttpConnection.decodeString(""));
					showKeypad(8);
				} else {
					m_isUpperFixMode = false;
					transKeyViewData.upperFixed = false;
					iShiftView = RandomGenerator.decode("");
					this.curKeyPad.keyButtons[33].setContentDescription(TransKeyHttpConnection.decodeString(""));
					DebugLog.logDebug(LOG_TAG, RandomGenerator.decode(""));
					this.curKeyPad.setKeyImage(this.curKeyPad.keyButtons[33], iShiftView,
							iShiftView + TransKeyHttpConnection.decodeString(""));
					
					showKeypad(7);
				}
			} else {
				this.curKeyPad.keyButtons[33].setContentDescription(RandomGenerator.decode(""));
				showKeypad(7);
			}					
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the whole view once, in an order later steps rely on. Cipher and data are stored
	 * first. The layout is inflated and the keypad container found before any keypad is added, and
	 * the keypad must exist before popup choice and cursor sizing use it. The edit text and input
	 * row are looked up before restored input is redrawn. It ends with the cursor, FetchComplete
	 * for hint and clear-button state, and the optional sound.
	 */
	private void init(TransKeyCipher transKeyCipher, TransKeyViewData viewData, StringBuffer keyBuffer) {
		transKeyViewData = viewData;
		this.transKeyCipher = transKeyCipher;
		m_isUpperFixMode = transKeyViewData.upperFixed;
		m_hideTimerDelay = transKeyViewData.hideTimerDelay;

		mContext = this.getContext();
		
		resources = getResources();
		final String packageName = mContext.getPackageName();
		
		int resources_id = mContext.getResources().getIdentifier(
								RandomGenerator.decode(""), 
								TransKeyHttpConnection.decodeString(""), 
								RandomGenerator.decode(""));
		// getIdentifier gives 0 when the dimension is absent, leaving statusBarHeight at 0, so
		// TouchZoomDown subtracts nothing.
		if (0 < resources_id) {
			statusBarHeight = mContext.getResources().getDimensionPixelSize(resources_id);
		}
		
		int biBackImage = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
									RandomGenerator.decode(""), packageName);
		if (biBackImage > 0) {
			this.setBackgroundResource(biBackImage);
		}
				
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
				TransKeyHttpConnection.decodeString(""));

		DeviceInfo di = new DeviceInfo();
		di.init(mContext);
		View contentView = null;
		// A separate layout is inflated for large screens, as reported by DeviceInfo.
		if (di.isLargeScreen())
			contentView = inflater.inflate(
					resources.getIdentifier(RandomGenerator.decode(""),
					TransKeyHttpConnection.decodeString(""), 
					packageName), null);
		else {
			contentView = inflater.inflate(resources.getIdentifier(
					RandomGenerator.decode(""),
					TransKeyHttpConnection.decodeString(""), 
					packageName), null);
		}
		addView(contentView);

		m_useClearButton = transKeyViewData.useClearButton;
		
		float mScaledDensity = getContext().getResources()
				.getDisplayMetrics().scaledDensity;
		m_iScale = mScaledDensity;
		// Configured paddings are scaled by density and truncated; for example, line3Padding 4 at
		// scaled density 2.75 gives 11 pixels.
		m_line3Padding = (int) (transKeyViewData.line3Padding * m_iScale);
		m_topPadding = (int) (transKeyViewData.topPadding * m_iScale);
		m_highestTopPadding = (int) (transKeyViewData.highestTopPadding * m_iScale);

		m_UseNumpadCancelBtn = transKeyViewData.useNumpadCancel;
		m_SameKeyEncryptEnable = transKeyViewData.sameKeyEncrypt;

		keypadContainer = (FrameLayout)findViewById(resources.getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), packageName));

		normalKeypad = KeypadFactory.createNormalKeypads(transKeyViewData.keypadLayout);

		popupTitleMsg = viewData.popupTitle;
		bDisableButtonEffect = viewData.disableButtonEffect;
		m_useCustomCursor = viewData.useCustomCursor;
		rsaPubKey = viewData.rsaPublicKey;
		eccPubKey = viewData.eccPublicKey;
		
		// For full screen mode
		int currentTheme = getThemeId();
		// A match only sets fullscreenTheme to true; a theme that does not match leaves whatever
		// value the data already had.
		if (currentTheme == android.R.style.Theme_Black_NoTitleBar_Fullscreen
				|| currentTheme == android.R.style.Theme_NoTitleBar_Fullscreen
				|| currentTheme == android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
				|| currentTheme == android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen
				|| currentTheme == android.R.style.Theme_Light_NoTitleBar_Fullscreen) {

			transKeyViewData.fullscreenTheme = true;
		}
		
		// The number pad (type 4) is built here directly with the passed key buffer, stored in
		// keyBuffers[0] and added to the container; it is not kept in normalKeypad. Every other
		// type goes through showKeypad, which caches it.
		if (transKeyViewData.keyPadType == 4) {
			getPopupRes();			
			
			curKeyPad = KeypadFactory.create(transKeyViewData.keypadLayout, mContext, transKeyViewData, false, keyBuffer);
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// portraitScale stretches the keypad horizontally only.
				curKeyPad.setScaleX(transKeyViewData.portraitScale);
			}

			curKeyPad.setKeypadActionListener(this);
			
			transKeyViewData.keyBuffers[0] = curKeyPad.keyTextBuffer;
			keypadContainer.addView(curKeyPad);
		} else {
			showKeypad(transKeyViewData.initialKeyPadType);
		}

		// Compact layouts swap in the second set of popup drawables once the keypad exists.
		if(curKeyPad.isCompactLayout()){
			getPopupRes_land();
		}
		
		int resID_title = resources.getIdentifier(RandomGenerator.decode(""), 
							TransKeyHttpConnection.decodeString(""), packageName);
		TextView titleTV = (TextView) findViewById(resID_title);
		titleTV.setText(transKeyViewData.titleText);

		// [BTN] Done button style
		int buttonId = 0;

		// The done button's background name is a base name plus a suffix chosen by buttonStyle 1
		// to 14; style 0 and unknown styles keep the base name. If the combined name is not found,
		// a fixed default name is used.
		String buttonStyle = RandomGenerator.decode("");
		buttonId = resources.getIdentifier(RandomGenerator.decode(""), 
									TransKeyHttpConnection.decodeString(""), packageName);
		if (buttonId != 0) {
			m_buttonDone = (ImageButton) findViewById(buttonId);
			switch (transKeyViewData.buttonStyle) {
				default:
					break;
				case 1:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 2:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 3:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 4:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 5:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 6:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 7:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 8:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 9:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 10:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 11:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 12:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 13:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 14:
					buttonStyle += RandomGenerator.decode("");
					break;
			}

			biBackImage = resources.getIdentifier(
					buttonStyle, 
					TransKeyHttpConnection.decodeString(""), packageName);
			
			if (biBackImage == 0) {
				biBackImage = resources.getIdentifier(RandomGenerator.decode(""), 
								TransKeyHttpConnection.decodeString(""), packageName);
			}
			if (m_buttonDone != null) {
				m_buttonDone.setBackgroundResource(biBackImage);
				m_buttonDone.setOnClickListener(this);
			}
		}
		
		// [BTN] cancel button style
		buttonId = resources.getIdentifier(
						RandomGenerator.decode(""), 
						TransKeyHttpConnection.decodeString(""), 
						packageName);
		// The cancel button follows the same style-suffix and fallback scheme as the done button,
		// with its own base names.
		if (buttonId != 0) {
			m_buttonCancel = (ImageButton) findViewById(buttonId);
			buttonStyle = RandomGenerator.decode("");
			switch (transKeyViewData.buttonStyle) {
				default:
					break;
				case 1:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 2:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 3:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 4:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 5:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 6:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 7:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 8:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 9:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 10:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 11:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 12:
					buttonStyle += RandomGenerator.decode("");
					break;
				case 13:
					buttonStyle += TransKeyHttpConnection.decodeString("");
					break;
				case 14:
					buttonStyle += RandomGenerator.decode("");
					break;
			}

			biBackImage = resources.getIdentifier(
					buttonStyle, 
					TransKeyHttpConnection.decodeString(""), packageName);
			if (biBackImage == 0) {
				biBackImage = resources.getIdentifier(RandomGenerator.decode(""), 
							TransKeyHttpConnection.decodeString(""), packageName);
			}
			
			if (m_buttonCancel != null) {
				m_buttonCancel.setBackgroundResource(biBackImage);
				m_buttonCancel.setOnClickListener(this);
			}

		}
		
		if (transKeyViewData.footerText != null && !transKeyViewData.footerText.equals("")) {
			resID_title = resources.getIdentifier(RandomGenerator.decode(""), 
						TransKeyHttpConnection.decodeString(""), packageName);
			titleTV = (TextView) findViewById(resID_title);
			titleTV.setText(transKeyViewData.footerText);
		} else {
			buttonId = resources.getIdentifier(RandomGenerator.decode(""), 
								TransKeyHttpConnection.decodeString(""), packageName);
			String copyright_image_name = RandomGenerator.decode("");
			
			if ( transKeyViewData.buttonStyle != 0 ) {
				copyright_image_name += TransKeyHttpConnection.decodeString("");
			}
			
			biBackImage = resources.getIdentifier(copyright_image_name, RandomGenerator.decode(""), packageName);
			
			ImageView m_imgCopyright = (ImageView) findViewById(buttonId);
			if (m_imgCopyright != null) {
				int backId = biBackImage;
				m_imgCopyright.setBackgroundResource(backId);
				WindowManager windowManager = (WindowManager) mContext.getSystemService(TransKeyHttpConnection.decodeString(""));
				Display display = windowManager.getDefaultDisplay();
				int width = display.getWidth();
				int height;
				
				if ( mContext.getResources().getConfiguration().orientation 
										== Configuration.ORIENTATION_LANDSCAPE) {
					height = width / 100 * 7;
				} else {
					height = width / 100 * 12;
				}
				m_imgCopyright.setLayoutParams(new FrameLayout.LayoutParams(width, height));
			}
		}
		buttonId = resources.getIdentifier(RandomGenerator.decode(""), 
							TransKeyHttpConnection.decodeString(""), packageName);
		m_btnClearAll = (ImageButton) findViewById(buttonId);
		// The clear button gets this view as its listener when enabled, and is removed from the
		// layout with GONE otherwise.
		if (buttonId != 0) {
			if (m_useClearButton) {
				m_btnClearAll.setOnClickListener(this);
			} else {
				m_btnClearAll.setVisibility(View.GONE);
			}
		}
		
		int window_type = resources.getIdentifier(RandomGenerator.decode(""),
										TransKeyHttpConnection.decodeString(""), packageName);
		
		editText = (EditText) findViewById(window_type);
		// inputTextSize is read before setTextSizeFromString changes the edit text, so addText and
		// displayText scale from the layout's own size, not the configured one.
		inputTextSize = editText.getTextSize();

		Utils.setTextSizeFromString(editText, transKeyViewData.inputTextSizeString);
		editText.setHintTextColor(Color.GRAY);		
		
		int resID = resources.getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), packageName);
		m_lastInputView = (ImageView) findViewById(resID);

		resID = resources.getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), packageName);
		imageKeyContainer = (LinearLayout) findViewById(resID);

		resID = resources.getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), packageName);
		keyscrollView = (HorizontalScrollView) findViewById(resID);
		
		// Without a clear button, the scroll view gets 8 dp margins on both sides, for example 16
		// pixels at density 2.
		if(!m_useClearButton){
			ViewGroup.MarginLayoutParams mlp = (MarginLayoutParams) keyscrollView.getLayoutParams();
			final int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics());
			mlp.setMargins(padding, 0, padding, 0);
		}
		
		DebugLog.logDebug(LOG_TAG, 
				RandomGenerator.decode("") + transKeyViewData.inputMode);
		
		// Restored input survives only if the night-mode setting is unchanged. Otherwise the
		// count, encrypted data and placeholders are cleared and the new mode is saved. Image
		// modes 0, 2, 3 and 4 redraw through DisplayImage, and all others through displayText.
		if (transKeyViewData.inputBuffer.length() > 0) {
			if (transKeyViewData.savedUiMode != getUIMode(mContext)) {
				if (transKeyViewData.savedUiMode == Configuration.UI_MODE_NIGHT_UNDEFINED) {
					DebugLog.logDebug(LOG_TAG, 
						TransKeyHttpConnection.decodeString(""));
				}
				DebugLog.logDebug(LOG_TAG, 
						RandomGenerator.decode("") +
						transKeyViewData.savedUiMode + 
						TransKeyHttpConnection.decodeString("") + getUIMode(mContext));
				
				transKeyViewData.savedUiMode = getUIMode(mContext);
				transKeyViewData.encryptedData = null;
				transKeyViewData.inputCount = 0;
				transKeyViewData.inputBuffer = "";
			} else {
				if (transKeyViewData.inputMode != 0 
					&& transKeyViewData.inputMode != 2
					&& transKeyViewData.inputMode != 3
					&& transKeyViewData.inputMode != 4)
				{
					displayText();
				} else {
					DisplayImage();
				}
			}
		}
		// Removing before resuming leaves at most one cursor, even after a redraw that already
		// added one.
		removeCursorView(imageKeyContainer);
		resumeCursor();
		FetchComplete();
		
		// sound_pool is created only here, and playBtnEffectOnlyResSound checks the same flag
		// before using it.
		if(transKeyViewData.soundEnabled){
			loadSound(mContext);
		}
	}
	
	/**
	 * The pool allows five streams on the music stream. soundid stays 0 when the sound resource is
	 * missing, and playback skips id 0.
	 */
	private void loadSound(Context mContext) {
		sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		int resourceId = resources.getIdentifier(TransKeyHttpConnection.decodeString(""), 
				RandomGenerator.decode(""), mContext.getPackageName());
		
		if(resourceId != 0)
			soundid = sound_pool.load(mContext, resourceId, 1);
	}
		
	private void playBtnEffectOnlyInternalSound(KeyButton keybtn) {
		if(!transKeyViewData.soundEnabled){
			DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
			return;
		}
	}
	
	/**
	 * Removes the first CursorView and the child right after it, which is the hidden image that
	 * addCursorView adds for the default cursor. The following child is read before any removal.
	 * ViewGroup.getChildAt returns null past the last index, so a cursor at the end removes only
	 * itself. Returns whether a cursor was found.
	 */
	private boolean removeCursorView(LinearLayout container) {
		int len = container.getChildCount();
		for (int i = 0; i < len; i++) {
			View oldView = container.getChildAt(i);
			View oldImageView = container.getChildAt(i + 1);
			if (oldView instanceof CursorView) {
				container.removeView(oldView);
				if (null != oldImageView)
					container.removeView(oldImageView);
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires a BitmapDrawable (any other type fails the cast). It keeps the width and scales the
	 * height by resizeRatio, rounded, so a 200-pixel-high popup with ratio 0.85 becomes 170
	 * pixels. Scaling uses no filtering.
	 */
	private Drawable resize(Drawable image) {
	    Bitmap bmp = ((BitmapDrawable) image).getBitmap();
	    Bitmap bitmapResized = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), 
	    									(int) Math.round(bmp.getHeight() * transKeyViewData.resizeRatio),
	    									false);
	    return new BitmapDrawable(getResources(), bitmapResized);
	}
	
	
	/**
	 * Scales the current keypad uniformly by landKeypadScale, reading the measured height before
	 * scaling. Shrinking around the default center pivot leaves space above and below, so the
	 * keypad is moved down by half the lost height: 600 × (1 − 0.7) = 180, a shift of 90. The move
	 * only happens while Y is 0, so repeated calls do not add up.
	 */
	private void setKeypadScale(){
        curKeyPad.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final float keypadHeight = curKeyPad.getMeasuredHeight();
        
		curKeyPad.setScaleX(landKeypadScale);
		curKeyPad.setScaleY(landKeypadScale);
		
		if(curKeyPad.getY() == 0){
			final float offset = keypadHeight * (1f-landKeypadScale);
			curKeyPad.setY(curKeyPad.getY() + (offset)/2f);
			
			if(transKeyViewData.scaleButtonLayout){
				final int btnId = getResources().getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), mContext.getPackageName());
				View buttonsView = findViewById(btnId);
				buttonsView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				final float buttonHeight = buttonsView.getMeasuredHeight();
				
				buttonsView.setScaleX(landKeypadScale);
				buttonsView.setScaleY(landKeypadScale);
				
				// The button bar gets the same scale. Its Y is half its own lost height plus the
				// keypad's full lost height, so a 100-pixel bar gives 15 + 180 = 195, and its X
				// follows the keypad.
				buttonsView.setY((buttonHeight*(1f-landKeypadScale)) / 2f + offset);
				buttonsView.setX(curKeyPad.getX());
			}
		}
	}
	
	final void setScroll() {

		// 인풋창 스크롤 맨 끝으로
		keyscrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

	/**
	 * Makes the space key clickable on the number pad, or whenever the count is not at maxLength.
	 * It becomes unclickable when another keypad is exactly full. Nothing happens until both the
	 * keypad and the data exist.
	 */
	private void setSpaceKeyClickable() {
		
		if (curKeyPad == null || transKeyViewData == null) {
			return;
		}
		
		if ((curKeyPad.keyPadType == 4)
				|| (transKeyViewData.maxLength != transKeyViewData.inputCount)) {
			View potentialSpace = curKeyPad.findSpaceKey();
			if (potentialSpace != null) {
				potentialSpace.setClickable(true);
			}
		} else {
			View potentialSpace = curKeyPad.findSpaceKey();
			if (potentialSpace != null) {
				potentialSpace.setClickable(false);
			}
		}
	}

	/**
	 * Shows keypad type 5 to 9 from the normalKeypad cache. A keypad is created on first use with
	 * this view as its listener; otherwise reArrangeKey is called on it. The container is emptied
	 * first, so only one keypad is attached. Popup drawables are reloaded and the shared
	 * keyPadType is updated before any check, so an unsupported type returns after those two
	 * changes without touching curKeyPad.
	 */
	private void showKeypad(int keypadType){
		DebugLog.logDebug(LOG_TAG, RandomGenerator.decode("") + keypadType);
		getPopupRes();
		
		final int keypadImpl = transKeyViewData.keypadLayout;
		transKeyViewData.keyPadType = keypadType;
		
        if (keypadType == 5) {
            if (normalKeypad[0] == null) {
                normalKeypad[0] = KeypadFactory.create(keypadImpl, mContext, transKeyViewData,
                                                       false, null);
                normalKeypad[0].setKeypadActionListener(this);
                // Only the lowercase keypad's text buffer is saved in keyBuffers[0].
                transKeyViewData.keyBuffers[0] = normalKeypad[0].keyTextBuffer;
            } else {
            	normalKeypad[0].reArrangeKey();
            }
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(normalKeypad[0]);
        } else if (keypadType == 6) {
        	if (normalKeypad[1] == null) {
                normalKeypad[1] = KeypadFactory.create(keypadImpl, mContext, transKeyViewData,
                                                       false, null);
                normalKeypad[1].setKeypadActionListener(this);
            } else {
            	normalKeypad[1].reArrangeKey();
            }
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(normalKeypad[1]);
        } else if (keypadType == 7) {
        	if (normalKeypad[2] == null) {
                normalKeypad[2] = KeypadFactory.create(keypadImpl, mContext, transKeyViewData,
                                                       false, null);
                normalKeypad[2].setKeypadActionListener(this);
            } else {
            	normalKeypad[2].reArrangeKey();
            }
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(normalKeypad[2]);
        } else if (keypadType == 8) {
        	if (normalKeypad[3] == null) {
                normalKeypad[3] = KeypadFactory.create(keypadImpl, mContext, transKeyViewData,
                                                       false, null);
                normalKeypad[3].setKeypadActionListener(this);
            } else {
            	normalKeypad[3].reArrangeKey();
            }
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(normalKeypad[3]);
        } else if (keypadType == 9) {
            if (normalKeypad[4] == null) {
                normalKeypad[4] = KeypadFactory.create(keypadImpl, mContext, transKeyViewData,
                                                       false, null);
                normalKeypad[4].setKeypadActionListener(this);
            } else {
            	normalKeypad[4].reArrangeKey();
            }
            
            // The special keypad always gets this description on its button at index 33.
            normalKeypad[4].keyButtons[33].setContentDescription(TransKeyHttpConnection.decodeString(""));
            this.keypadContainer.removeAllViews();
            this.keypadContainer.addView(normalKeypad[4]);
        } else {
        	return;
        }
        
        if (curKeyPad != null) {
            curKeyPad.setVisibility(View.INVISIBLE);
        }
        
        curKeyPad = normalKeypad[keypadType - 5];
        curKeyPad.setVisibility(View.VISIBLE);
        
        // Landscape scaling is uniform, 0.7 on both axes. Portrait scaling stretches X only, and
        // the button bar is aligned to the keypad's X.
        if(transKeyViewData.scaleKeypadLandscape && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	landKeypadScale = 0.7f;
        	setKeypadScale();
        }
        
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        curKeyPad.setScaleX(transKeyViewData.portraitScale);
	        if(transKeyViewData.scaleButtonLayout){
	        	View v = findViewById(getResources().getIdentifier(RandomGenerator.decode(""), TransKeyHttpConnection.decodeString(""), mContext.getPackageName()));
	        	v.setScaleX(transKeyViewData.portraitScale);
	        	v.setX(curKeyPad.getX());
	        }
        }
        
		// Recorded so a view rebuilt from this data reopens the keypad now showing.
		transKeyViewData.initialKeyPadType = curKeyPad.keyPadType;
		FetchComplete();
		
	}
	
	/**
	 * Tells the user the maximum length was reached, by toast when useMaxToast is set and by
	 * dialog otherwise. The toast object is reused with new text, so repeated presses do not queue
	 * new toasts. It is raised by a tenth of the keypad height, 80 pixels for an 800-pixel keypad.
	 * The toast uses maxMessage only when it is non-empty, while the dialog uses it whenever it is
	 * non-null.
	 */
	private void showMaxMessage() {
		if (transKeyViewData.useMaxToast) {
			String maxtoast
				= transKeyViewData.minLength + TransKeyHttpConnection.decodeString("");
			
			if (transKeyViewData.maxMessage != null
					&& transKeyViewData.maxMessage.length() > 0) {
				maxtoast = transKeyViewData.maxMessage;
			}
			
			if (m_toast != null) {
				m_toast.setText(maxtoast);
			} else {
				m_toast = Toast.makeText(mContext, maxtoast, Toast.LENGTH_LONG);
			}
			
			int halfBtnSize = curKeyPad.getHeight() / 10;
			int yPosition = 0 - (halfBtnSize);
			m_toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, yPosition);
			
			m_toast.show();
			return;
		}
		// Set Popup Data
		String minMessage = transKeyViewData.minLength + 
				RandomGenerator.decode("");
		if (transKeyViewData.maxMessage != null) {
			minMessage = transKeyViewData.maxMessage;
		}
		String okButtonText = TransKeyHttpConnection.decodeString("");
		// buttonStyle 0 and 2 pick their own OK text; style 1 and other styles keep the default
		// assigned above.
		switch (transKeyViewData.buttonStyle) {
		case 0:
			okButtonText = TransKeyHttpConnection.decodeString("");
			break;

		case 1:
			break;

		case 2:
			okButtonText = RandomGenerator.decode("");
			break;

		}

		if (popupTitleMsg != null && popupTitleMsg.length() > 0) {
			// Title first, then the message
			TransKeyAlertDialog dlg = new TransKeyAlertDialog(mContext);
			dlg.setTitle(popupTitleMsg);
			dlg.setMessage(minMessage);
			dlg.setPositiveButton(okButtonText, new DismissOnClickListener(this));
			dlg.show();
		} else {
			// Message is the title
			new TransKeyAlertDialog(mContext)
					.setTitle(minMessage)
					.setPositiveButton(okButtonText,
					new DismissOnClickListener(this)).show();

		}
	}
	
	/**
	 * Tells the user the input is shorter than minLength, with the same toast-or-dialog choice,
	 * toast reuse and toast offset as showMaxMessage. minMessage replaces the default text only
	 * when non-empty, in both branches. Dialogs close on OK.
	 */
	private void showMinMessageDialog() {
		if (transKeyViewData.useMinToast) {
			String mintoast =
					transKeyViewData.minLength + 
							RandomGenerator.decode("");
			if (transKeyViewData.minMessage != null && transKeyViewData.minMessage.length() > 0) {
				mintoast = transKeyViewData.minMessage;
			}
			if (m_toast != null) {
				m_toast.setText(mintoast);
			} else {
				m_toast = Toast.makeText(mContext, mintoast, Toast.LENGTH_LONG);
			}
			
			int halfBtnSize = curKeyPad.getHeight() / 10;
			int yPosition = 0 - (halfBtnSize);
			m_toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, yPosition);
			
			m_toast.show();
			return;
		}
		String minMessage = transKeyViewData.minLength
				+ TransKeyHttpConnection.decodeString("");

		if (transKeyViewData.minMessage != null && transKeyViewData.minMessage.length() > 0) {
			minMessage = transKeyViewData.minMessage;
		}

		String okButtonText = RandomGenerator.decode("");
		switch (transKeyViewData.buttonStyle) {
		case 0:
			okButtonText = RandomGenerator.decode("");
			break;

		case 1:
			break;

		case 2:
			okButtonText = TransKeyHttpConnection.decodeString("");
			break;

		}

		if (popupTitleMsg != null && popupTitleMsg.length() > 0) {
			// Title first, message minimum length
			TransKeyAlertDialog dlg = new TransKeyAlertDialog(mContext);
			dlg.setTitle(popupTitleMsg);
			dlg.setMessage(minMessage);
			dlg.setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dlg.show();
		} else {
			// Minimum length is title, no message
			final AlertDialog.Builder builder = 
				new TransKeyAlertDialog(
						mContext).setTitle(minMessage).setPositiveButton(
						okButtonText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			builder.show();
		}
	}
	
	/**
	 * Vibrates through Utils only when vibrateEnabled is set, with the configured duration and
	 * amplitude.
	 */
	private void vibrate() {		
		if(transKeyViewData.vibrateEnabled)	
			Utils.vibrate(mContext, 
				transKeyViewData.vibrateDuration, transKeyViewData.vibrateAmplitude);
		
	}
		
	/**
	 * Keeps the hint and clear button in step with the count. With no input the hint is shown and
	 * the clear button made INVISIBLE, so it keeps its space; with input the hint is cleared and
	 * the button shown. Visibility changes only when the clear button is in use. At or past
	 * maxLength the method returns before updating the space key.
	 */
	public void FetchComplete() {
		if (transKeyViewData.inputCount == 0) {
			if (editText != null) {
				Utils.setTextSizeFromString(editText, transKeyViewData.inputTextSizeString); 
				editText.setHintTextColor(Color.GRAY);
				editText.setHint(transKeyViewData.hintText);
			}
			if (m_btnClearAll != null) {
				if(m_useClearButton){
					m_btnClearAll.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (editText != null) {
				editText.setHint("");
			}
			if (m_btnClearAll != null) {
				if(m_useClearButton){
					m_btnClearAll.setVisibility(View.VISIBLE);
				}
			}
		}
		
		if(transKeyViewData.maxLength <= transKeyViewData.inputCount)
			return;
		
		setSpaceKeyClickable();
	}
	
	/**
	 * Shows a preview balloon over a pressed key. The position is taken relative to the balloon
	 * container or the keypad root; with useBalloonPosition, Y is the screen Y minus the status
	 * bar. The number pad gets a balloon the size of the key at the key's place. QWERTY keys get a
	 * wider, taller popup lifted above the key, chosen left, middle or right by keyAlignment, plus
	 * an inner button showing the key's image.
	 */
	public void TouchZoomDown(int BuildType, KeyButton v) {
		int nowX, nowY, imgWidth, imgHeight, keyType;
		View prevBallonView; 
		Drawable dPopup;
		ViewGroup.MarginLayoutParams balloonParams;

		keyType = v.keyType;
		// Only character keys update lastKeyName; for other keys the previous key's image is
		// reused in the inner view.
		if (keyType >= 0) {
			lastKeyName = ITranskeyCommon.keyLabel(curKeyPad.keyPadType, keyType);
		}

		final int[] curBtnLoc = new int[2];
		v.getLocationOnScreen(curBtnLoc);
		
		final int[] parentHeightArr = new int[2];
		if (transKeyViewData.useBalloonPosition) {
			keypadBalloon.getLocationOnScreen(parentHeightArr);
		} else {
			curKeyPad.contentRoot.getLocationOnScreen(parentHeightArr);
		}
	
		nowX = curBtnLoc[0] - parentHeightArr[0];
		if (transKeyViewData.useBalloonPosition) {
			nowY = curBtnLoc[1] - statusBarHeight;
		} else {
			nowY = curBtnLoc[1] - parentHeightArr[1];
		}

		// The sizes include the keypad's scale, since getWidth and getHeight return unscaled
		// layout sizes.
		imgWidth = (int) (v.getWidth() * curKeyPad.getScaleX());
		imgHeight = (int) (v.getHeight() * curKeyPad.getScaleY());
		
		if (curKeyPad.keyPadType == 4) {
			balloonParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
			balloonParams.setMargins(nowX, nowY, 0, 0);
			prevBallonView = new View(mContext);

			dPopup = m_dNumberPopup;
		} else {
			
			// Portrait example for a 100 × 120 key: diffWidth = 62, the popup is 162 wide and 240
			// high (× 3.3 instead of 2 in landscape), and it is lifted by 168. A middle key shifts
			// left by 31 and a right key by 62 to keep the popup over the key.
			int diffWidth = (int) (imgWidth * 0.625);
			int popupWidth = imgWidth + diffWidth;
			double scalePopupTop = 2.0;
			
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scalePopupTop = 3.3;
			}
			int popupHeight = (int) (imgHeight * scalePopupTop);
			nowY = (int) (nowY - (popupHeight * 0.7)); // keyword popup height
			
			switch (v.keyAlignment) {
			case 0: // left
				dPopup = m_dLeftQuertyPopup;
				break;
			case 10: // right
				dPopup = m_dRightQuertyPopup;
				nowX -= diffWidth;
				break;
			default: // mid
				dPopup = m_dMidQuertyPopup;
				nowX -= diffWidth / 2;
				break;
			}
			balloonParams = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
			balloonParams.setMargins(nowX, nowY, 0, 0);
			View v2 = new View(mContext);
			v2.setBackground(dPopup);
			keypadBalloon.addView(v2, balloonParams);

			int imgWidth2, imgHeight2;
			int diffWidth2, diffHeight2;
			double topRatio;
			// The inner image in portrait is 70% × 30% of the popup, 113 × 72 for the popup above.
			// It is centered horizontally (nowX + 24) and placed 20% into half the spare height,
			// 84 × 0.2 = 16 pixels down. Landscape uses 40% × 25% with a 40% ratio, and nudges
			// edge keys by a quarter of diffWidth.
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				topRatio = 0.4;
				imgWidth2 = (int)(popupWidth*0.4);
				imgHeight2 = (int)(popupHeight*0.25);
				
				switch (v.keyAlignment) {
					case 0: // left
						nowX -= diffWidth / 4;
						break;
					case 10: // right
						nowX += diffWidth / 4;
						break;
				}
			}else{
				imgWidth2 = (int)(popupWidth*0.7);
				imgHeight2 = (int)(popupHeight*0.3);
				topRatio = 0.2;
			}
			diffWidth2 = popupWidth - imgWidth2;
			diffHeight2 = popupHeight - imgHeight2;
			
			balloonParams = new RelativeLayout.LayoutParams(imgWidth2, imgHeight2);
			int nowX2 = (diffWidth2 / 2);
			nowX2 = nowX + nowX2;
			
			int nowY2 = nowY + (int)((diffHeight2/2)*topRatio);
			balloonParams.setMargins(nowX2, nowY2, 0, 0);
			prevBallonView = new Button(mContext);
			
			int resId = mContext.getResources().getIdentifier(lastKeyName, RandomGenerator.decode(""), mContext.getPackageName());
			dPopup = mContext.getResources().getDrawable(resId);
			
		}
		prevBallonView.setBackground(dPopup);
		keypadBalloon.addView(prevBallonView, balloonParams);
	}
	
	/**
	 * Hides every balloon child without removing it, and does nothing when the balloon container
	 * was never found.
	 */
	public void TouchZoomUp(){
		ViewGroup tempView = keypadBalloon;
		if(tempView==null)
			return;
	
		int cnt = tempView.getChildCount();
		for(int i=0; i<cnt; i++){
			tempView.getChildAt(i).setVisibility(View.INVISIBLE);
		}			
	}
	
	/**
	 * Programmatic finish. In both directions, input shorter than a positive minLength shows the
	 * minimum message and keeps the view open; otherwise done or cancel is sent with no error.
	 * FetchComplete runs either way.
	 */
	public void finishTransKey(boolean bSuccess) {
		if (bSuccess) {
			if (transKeyViewData.minLength > 0
					&& transKeyViewData.inputCount < transKeyViewData.minLength) {
				showMinMessageDialog();
			} else {
				handleClose(null);
			}
		} else {
			if (transKeyViewData.minLength > 0
					&& transKeyViewData.inputCount < transKeyViewData.minLength) {
				showMinMessageDialog();
			} else {
				handleCancel(null);
			}
		}

		FetchComplete();
	}
	
	public int getInputLength() {
		return transKeyViewData.inputCount;
	}
    
    
	/**
	 * Stores the top of the window's visible frame in m_iStatusBarHeight and requires setWindow
	 * beforehand. onDrawPopup calls it on every press.
	 */
	public void getStatusBarHeight(){
		
		Rect rectangle = new Rect();
		kWindow.getDecorView().getWindowVisibleDisplayFrame(rectangle);

		m_iStatusBarHeight = rectangle.top;
	}
		
	public String getUniqueID() {
		return ITranskeyCommon.deviceBindingKey(mContext);
	}
	
	/**
	 * Handles the clear, done and cancel buttons, and ignores all clicks while no listener is set.
	 * Clear wipes the row and the stored input, cancels the toast and the pending mask task,
	 * restores the cursor and hint, and reports -1 and length 0 to the optional listeners. Done is
	 * refused below a positive minLength. Done and cancel both send an intent filled by
	 * setIntentData.
	 */
	@Override
	public void onClick(View arg0) {
		if (listener != null) {
			Intent resultIntent = null;

			if (m_btnClearAll != null
					&& arg0.getId() == m_btnClearAll.getId()) {
				if (m_lastInputView != null) {
					m_lastInputView.setImageDrawable(null);
				}
				imageKeyContainer.removeAllViews();
				
				transKeyViewData.encryptedData = null;
				transKeyViewData.inputCount = 0;
				transKeyViewData.inputBuffer = "";
				if(m_toast != null)
					m_toast.cancel();
								
				handler.removeCallbacks(threadTask);
				
				resumeCursor();
				FetchComplete();
				if (listenerEx != null) {
					listenerEx.input(-1);
				}
				if (listenerLength != null) {
					listenerLength.onLengthChanged(0);
				}
				return;
				
			} else if (arg0.getId() == m_buttonDone.getId()) {
				if (transKeyViewData.minLength > 0 && transKeyViewData.inputCount < transKeyViewData.minLength) {
					showMinMessageDialog();
					return;
				}
												
				if (m_lastInputView != null) {
					m_lastInputView.setImageDrawable(null);
				}
			
				resultIntent = new Intent();
				setIntentData(resultIntent);
				
				listener.done(resultIntent);
				return;

			} else if (arg0.getId() == m_buttonCancel.getId()) {
				if (m_lastInputView != null) {
					m_lastInputView.setImageDrawable(null);
				}
				resultIntent = new Intent();
				setIntentData(resultIntent);
				
				listener.cancel(resultIntent);
				return;
			}
		}
	}
	
	/**
	 * Called when a key preview should appear. It refreshes the status bar height, hides earlier
	 * previews, and shows a new one unless there is no key or the input is already full. The
	 * resource id found for the key's label is passed to TouchZoomDown as BuildType.
	 */
	@Override
	public void onDrawPopup(KeyButton keyButton) {
		getStatusBarHeight();
		
		DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString("") + m_iStatusBarHeight);
		
		TouchZoomUp();
		if(keyButton == null)
			return;
		
		if(transKeyViewData.maxLength<=transKeyViewData.inputCount)
			return;
		
		int keytype = keyButton.keyType;
        
        final String keyLabel = ITranskeyCommon.keyLabel(curKeyPad.keyPadType, keytype);
        int resID = resources.getIdentifier(keyLabel, RandomGenerator.decode(""), getContext().getPackageName());
		TouchZoomDown(resID, keyButton);
		
	}

	/**
	 * Central dispatch for keypad presses by keyType: -9 is ignored before any sound or vibration,
	 * -8 is backspace, -5 done, -10 cancel, -1 keypad toggle, -6 shift, -2 special keypad, -3 back
	 * to the previous keypad, and anything else is a character. listenerEx receives 1 for
	 * backspace, 2 for a clearing done and 0 for a character.
	 */
	@Override
	public void onKey(KeyButton keyButton) {
		if (keyButton.keyType == -9) {
			return;
		}

		playBtnEffectOnlyResSound();
		vibrate();

		int keyType = keyButton.keyType;
		if (keyType == -8) // BACKSPACE
		{
			handleBackspace();
			if (listenerEx != null) {
				listenerEx.input(1);
			}
			if (listenerLength != null) {
				listenerLength.onLengthChanged(transKeyViewData.inputCount);
			}

		} else if (keyType == -5) // DONE
		{
			// With clearOnDone, the done key wipes the input like the clear button and keeps the
			// view open instead of closing it.
			if (transKeyViewData.clearOnDone) {

				if (m_lastInputView != null) {
					m_lastInputView.setImageDrawable(null);
				}
				imageKeyContainer.removeAllViews();
				
				transKeyViewData.encryptedData = null;
				transKeyViewData.inputCount = 0;
				transKeyViewData.inputBuffer = "";
				if(m_toast != null)
					m_toast.cancel();
				handler.removeCallbacks(threadTask);
				
				resumeCursor();
				FetchComplete();
				if (listenerEx != null) {
					listenerEx.input(2);
				}
				if (listenerLength != null) {
					listenerLength
							.onLengthChanged(transKeyViewData.inputCount);
				}
				return;
			}
			
			// Otherwise done closes the view, unless a positive minLength is not met.
			if (transKeyViewData.minLength > 0
					&& transKeyViewData.inputCount < transKeyViewData.minLength) {
				showMinMessageDialog();
			} else {
				handleClose(null);
			}
			DebugLog.logDebug(TAG, RandomGenerator.decode(""));
			
			return;

		} else if (keyType == -10) // CANCEL
		{
			handleCancel(null);
			return;

		} else if (keyType == -1) 
				// mode change : QWERTY <-> compact QWERTY
		{
			// With keyPadToggle, types 5 and 6 switch to 7, and types 7 and 8 switch to 5. Without
			// it, the current keypad is shown again through showKeypad.
			if (transKeyViewData.keyPadToggle) {
				switch (curKeyPad.keyPadType) {
				case 5:
				case 6:
					showKeypad(7);
				   break;
				case 7:						
				case 8:
					showKeypad(5);
					break;
				}				
			} else {
				showKeypad(curKeyPad.keyPadType);
			}
			
		} else if (keyType == -6) // mode change : Qwerty LowerCase <-> UpperCase
		{
			handleShift();
		} else if (keyType == -2) // mode change : special keypad
		{
			// When showDisabledAlert is set, the special keypad is not opened. A dialog appears
			// instead, titled by popupTitleMsg when present, with popupMessage when non-empty.
			if ( transKeyViewData.showDisabledAlert ) {
				String btnMsg = RandomGenerator.decode("");
				switch (transKeyViewData.buttonStyle) {
				default:
					break;
				case 0:
					btnMsg = RandomGenerator.decode("");
					break;
				case 2:
					btnMsg = TransKeyHttpConnection.decodeString("");
					break;
				}
				
				String popupMsg = TransKeyHttpConnection.decodeString("");
				if (transKeyViewData.popupMessage != null
						&& transKeyViewData.popupMessage.length() > 0) {
					popupMsg = transKeyViewData.popupMessage;
				}
				if (popupTitleMsg != null && popupTitleMsg.length() > 0) {
					// Title first, then the message
					new TransKeyAlertDialog(mContext)
							.setTitle(popupTitleMsg).setMessage(popupMsg)
							.setPositiveButton(btnMsg, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
							}).show();
				} else {
					new TransKeyAlertDialog(mContext).setTitle(popupMsg)
							.setPositiveButton(btnMsg, 
								new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
												int which) {
												dialog.dismiss();
											}
							}).show();
				}
			} else {
				DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString("") + transKeyViewData.showDisabledAlert);
				
				// The keypad to return to is remembered only when leaving a non-special keypad, so
				// pressing the key on the special keypad changes nothing.
				if (curKeyPad.keyPadType != 9) {
					transKeyViewData.lastKeyPadType = curKeyPad.keyPadType;
					showKeypad(9);
				}
			}
		} else if (keyType == -3) // back to the last keypad
		{
			if (!transKeyViewData.showDisabledAlert) {
				// A lastKeyPadType of 0 means none was recorded, so the lowercase keypad (5) is
				// used. Nothing happens while showDisabledAlert is set.
				if (transKeyViewData.lastKeyPadType == 0) {
					transKeyViewData.lastKeyPadType = 5;
				}
				showKeypad(transKeyViewData.lastKeyPadType);
			}
		} else {
			// With blockSpaceKey, space is dropped here, after the sound and vibration have
			// already run.
			if (transKeyViewData.blockSpaceKey && keyType == -4) {
				return;
			}
			handleCharacter(keyButton);
			if (listenerEx != null) {
				listenerEx.input(0);
			}
			if (listenerLength != null) {
				listenerLength.onLengthChanged(transKeyViewData.inputCount);
			}
		}
		
		DebugLog.logDebug(TAG, RandomGenerator.decode(""));
		// Every path that reaches here refreshes the hint, clear button and space key. With
		// clearOnDone, reaching maxLength finishes the view automatically, subject to the
		// minimum-length check.
		FetchComplete();
		if (transKeyViewData.clearOnDone
				&& transKeyViewData.maxLength == transKeyViewData.inputCount) {
			
			if (transKeyViewData.minLength > 0
					&& transKeyViewData.inputCount < transKeyViewData.minLength) {
				showMinMessageDialog();
			} else {
				handleClose(null);
			}
			DebugLog.logDebug(TAG, TransKeyHttpConnection.decodeString(""));
			
			return;
		}

	}
	
	/**
	 * Plays the loaded key sound only when sound is enabled, the ringer is in normal mode and the
	 * sound resource was found. It plays at full volume on both channels, priority 0, no loop and
	 * normal rate.
	 */
	public void playBtnEffectOnlyResSound() {
		if(!this.transKeyViewData.soundEnabled)
			return;
		
		AudioManager audio_manager = (AudioManager) mContext.getSystemService(RandomGenerator.decode(""));
		int mode = audio_manager.getRingerMode();
		
		if(mode == AudioManager.RINGER_MODE_NORMAL) {
			DebugLog.logDebug(LOG_TAG, TransKeyHttpConnection.decodeString(""));
			if(soundid != 0)
				sound_pool.play(soundid, 1 ,1 ,0 ,0 ,1);
		}
	}

	/**
	 * Restores the last-input preview from a saved key label, looked up with the custom prefix; a
	 * null label is ignored. m_lastInputView must exist in the layout, because it is used here
	 * without a null check.
	 */
	@SuppressWarnings("deprecation")
	public void reloadLastInput(String lastKey) {
		if (lastKey == null) {
			return;
		}
		lastImageStr = lastKey;

		int biCommonInputLastImage = resources.getIdentifier(
						m_CustomNaviLastInputImage_Prefix + lastImageStr, 
						TransKeyHttpConnection.decodeString(""), mContext.getPackageName());

		if (lastImageStr != null) {
			Drawable drawableLast = resources.getDrawable(biCommonInputLastImage);
			
			m_lastInputView.setImageDrawable(drawableLast);
		}
	}
	
	/**
	 * Adds a cursor when showCursor is set. Callers remove any existing cursor first, since this
	 * method does not check for one.
	 */
	public void resumeCursor() {
		if (transKeyViewData.showCursor) {
			addCursorView(imageKeyContainer);
		}
	}
	
	/**
	 * A non-empty prefix gets a separator appended before it is stored; null or empty clears it.
	 */
	public void setCustomNaviImagePrefix(String prefix) {
		if (prefix == null || prefix.length() == 0) {
			m_CustomNaviLastInputImage_Prefix = "";
		} else {
			m_CustomNaviLastInputImage_Prefix = prefix + RandomGenerator.decode("");
		}
	}

	/**
	 * Delegates to setCustomNaviImagePrefix.
	 */
	public void setCustumNaviImagePrefix(String prefix) {
		setCustomNaviImagePrefix(prefix);
	}
	
	/**
	 * Sets the text of an info label found by resource name, and does nothing when the layout has
	 * no such label.
	 */
	public void setInfoMessage(String message) {
		int biInfoMsgTV;

		final String packageName = mContext.getPackageName();
		biInfoMsgTV = resources.getIdentifier(RandomGenerator.decode(""), 
							TransKeyHttpConnection.decodeString(""), packageName);
		TextView tv;
		tv = (TextView) findViewById(biInfoMsgTV);
		if (tv != null) {
			tv.setText(message);
		}
	}
	
	/**
	 * Fills the result intent. With input, it adds the hex of the encrypted entries, an
	 * HMAC-prefixed copy, and optional RSA and ECC wrappings of the key. It also adds a copy
	 * padded with encrypted dummy blocks up to maxLength and prefixed with its own HMAC, a
	 * placeholder string, the cipher's key, the count, a verify string and a timestamped form of
	 * it, plus device-id data when uniqueIdMode is 1.
	 */
	public void setIntentData(Intent intent) {
		String encData = null;
		byte[] secureKey;
		
		// Closing the view dismisses any length toast still showing.
		if (m_toast != null) {
			m_toast.cancel();
		}
		
		if (transKeyViewData.inputBuffer.length() > 0) {
			
			// output encrypted Data
			encData = HexUtil.asHexString(transKeyViewData.encryptedData);
			intent.putExtra("", encData);
			
			secureKey = transKeyCipher.getSecureKey();
			// The HMAC is computed with the cipher's secure key over the lowercase hex, and its
			// hex form is placed in front of the data.
			byte[] digestByte = HmacSha.compute(encData.toLowerCase(), secureKey, 16);
			String hmac = HexUtil.asHexString(digestByte);
			
			// output HexMac
			String hmacData = hmac + encData;
			intent.putExtra("", hmacData);	
			
			// The RSA and ECC wrappings are added only when the matching public key is configured
			// and non-empty.
			if(rsaPubKey != null && !rsaPubKey.equals("")){				
				intent.putExtra("", RsaKeyEncryptor.encryptSecureKey(rsaPubKey, hmacData, secureKey));									
			}
			
			if(eccPubKey != null && !eccPubKey.equals("")){					
				intent.putExtra("", EccKeyEncryptor.encryptSecureKey(eccPubKey, hmacData, secureKey));		
			}
			
			// pad up to the maximum length with encrypted dummy blocks
			if (transKeyViewData.inputCount > 0
					&& (transKeyViewData.maxLength > transKeyViewData.inputCount)) {
				// Padding makes the padded extra maxLength blocks long whatever the count. With
				// maxLength 8 and 5 entries, 3 blocks with type and index 0 are encrypted and
				// appended, growing the hex from 160 to 256 characters.
				int loop = transKeyViewData.maxLength
						- transKeyViewData.inputCount;
				for (int i = 0; i < loop; i++) {
					byte[] data = new byte[16];
					data[0] = (byte) (0);
					data[1] = (byte) (0);
					if (m_SameKeyEncryptEnable) {
						RandomGenerator rand = RandomGenerator.getInstance();
						byte[] randArray = new byte[14];
						rand.nextBytes(randArray);
						System.arraycopy(randArray, 0, data, 2,
								14);
					} else {
						System.arraycopy(new byte[14], 0, data, 2,
								14);
					}
					byte[] keycode = transKeyCipher.encryptData(data,
							16);
					encData += (Utils.byteArrayToHex(keycode));
				}
			}
		
		
			// The padded data gets its own HMAC, so this HMAC also covers the dummy blocks.
			byte[] digestByte2 = HmacSha.compute(encData.toLowerCase(), secureKey, 16);
			String hmac2 = HexUtil.asHexString(digestByte2);
			encData = hmac2 + encData;
			
			intent.putExtra("", encData);
			// One fixed piece is appended per placeholder, so this extra's length follows the
			// entry count and carries no key data.
			StringBuffer sb = new StringBuffer();
			for (int inputBufferCnt = 0; inputBufferCnt < transKeyViewData.inputBuffer
					.length(); inputBufferCnt++) {
				sb.append(RandomGenerator.decode(""));
			}
			if (sb.length() == 0) {
				encData = "";
			} else {
				encData = sb.toString();
			}
			
			intent.putExtra("", encData);
			intent.putExtra("", transKeyCipher.getSecureKey());
			intent.putExtra("", transKeyViewData.inputCount);
			
			// The verify string uses the unpadded encrypted data, and the timestamped form
			// prepends the cipher's encrypted timestamp.
			String encVerify = TransKeyHttpConnection.decodeString("")
					+ HexUtil.asHexString(transKeyCipher.getSecureKey())
					+ HexUtil.asHexString(transKeyViewData.encryptedData);
			intent.putExtra("", encVerify);

			// timestamp
			encData = transKeyCipher.getEncHexTimestamp() + encVerify;
			intent.putExtra("", encData);
			
			// Device-binding data: the id from getUniqueID plus an HMAC of its lowercase form
			// under the same key.
			if(transKeyViewData.uniqueIdMode == 1) {
				String uniqueID = getUniqueID();
				byte[] digestByte3 = HmacSha.compute(uniqueID.toLowerCase(), secureKey, 16);
				String hmac3 = HexUtil.asHexString(digestByte3);
				String result = hmac3 + uniqueID;
				
				intent.putExtra("", uniqueID);
				intent.putExtra("", result);
			}
		} else {
			// Empty-input extras mirror the filled case with empty strings and count 0; the
			// cipher's key is still included.
			intent.putExtra("", "");
			intent.putExtra("", transKeyCipher.getSecureKey());
			intent.putExtra("", "");
			intent.putExtra("", 0);
			intent.putExtra("", "");
			intent.putExtra("", "");
			intent.putExtra("", "");
			
			if(transKeyViewData.uniqueIdMode == 1) {
				secureKey = transKeyCipher.getSecureKey();
				String uniqueID = getUniqueID();
				byte[] digestByte3 = HmacSha.compute(uniqueID.toLowerCase(), secureKey, 16);
				String hmac3 = HexUtil.asHexString(digestByte3);
				String result = hmac3 + uniqueID;
				
				intent.putExtra("", uniqueID);
				intent.putExtra("", result);
			}
		}
	}
	
	/**
	 * Same lookup as setInfoMessage, for a notice label; a missing label is ignored.
	 */
	public void setNoticeMessage(String msg) {

		final String packageName = mContext.getPackageName();
		int biInfoMsgTV = resources.getIdentifier(RandomGenerator.decode(""), 
								TransKeyHttpConnection.decodeString(""), packageName);
		TextView tv;
		tv = (TextView) findViewById(biInfoMsgTV);
		if (tv != null) {
			tv.setText(msg);
		}
	}

	/**
	 * Required for any output: button clicks are ignored, and done and cancel are not delivered,
	 * while this is null.
	 */
	public void setTransKeyListener(ITransKeyActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Optional listener told about inputs, with codes -1 (clear), 0 (character), 1 (backspace) and
	 * 2 (clearing done).
	 */
	public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
		listenerEx = listener;
	}

	/**
	 * Optional listener told the new count after each change.
	 */
	public void setTransKeyListenerLength(ITransKeyLengthListener listener) {
		listenerLength = listener;
	}

	/**
	 * Must be set before any key preview is drawn, because getStatusBarHeight reads the window's
	 * decor view on each press.
	 */
	public void setWindow(Window kWindow) {
		this.kWindow = kWindow;
	}


}
