/*
 * Hosts the pattern pad. onCreate reads the launching intent's extras into a cipher and a
 * KeyPadConfig, hands both to the pattern view, styles the title and background, and checks the
 * license, finishing with RESULT_CANCELED when the check returns a negative code. A detected
 * pattern with at least minCellCount cells leads to completeWithResult. That method builds an
 * intent of hex-encoded key, cipher data, HMAC-prefixed, padded and optional RSA forms, and sends
 * it to the config's action listener or returns it as the activity result; cancelling follows the
 * same split. The pattern callbacks read viewData without a null check, so they rely on extras
 * having been supplied.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.Utils;
import com.quarira.transkey.ActivityHelper;
import com.quarira.transkey.KeyPadConfig;
import com.quarira.transkey.CharDecoder;
import com.quarira.transkey.pattern.zhanghai.BasePatternActivity;
import com.quarira.transkey.pattern.zhanghai.PatternError;
import com.quarira.transkey.pattern.zhanghai.DisplayMode;
import com.quarira.transkey.pattern.zhanghai.PatternCell;
import com.quarira.transkey.pattern.zhanghai.OnPatternListener;
import com.quarira.transkey.provider.RsaKeyEncryptor;
import com.quarira.transkey.sha.HmacSha;
import com.quarira.transkey.util.TransKeyHttpConnection;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.LicenseVerifier;
import com.quarira.transkey.util.PatternType;

import java.util.List;

/**
 * Shows the TransKey pattern pad and returns the encrypted pattern data
 * either as the activity result or through the configured action listener.
 */

public class TransKeyPatternActivity extends BasePatternActivity implements OnPatternListener {
	
    /**
     * Result code set by {@link #finishWithResultOk()}.
     */
    public static final int RESULT_FINISHED = RESULT_FIRST_USER;
    /**
     * Bit mask for {@link Configuration#uiMode} that selects the night mode bits.
     */
    private static final int UI_MODE_NIGHT_MASK = 0x30;
    private final String tag = this.getClass().getSimpleName(); 
    /**
     * Both fields are assigned only in onCreate when extras exist, and both stay null otherwise.
     */
    TransKeyCipher cipher;
    KeyPadConfig viewData;
    
    /**
     * Keeps only the night bits, so the result compares directly with
     * Configuration.UI_MODE_NIGHT_YES; for example a uiMode of 0x21 (night, normal type) gives
     * 0x20.
     */
    public static int getUIMode(Context context) {
    		return context.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK;
    }

    /**
     * Reads the cipher and config back from the pattern view, where onCreate stored them, so the
     * intent reflects whatever the view accumulated while the pattern was drawn.
     */
    private Intent buildResultIntent() {
    	Intent intent = new Intent();
    	CharDecoder patternCipher = patternView.getTransKeyCipher();
    	
    	KeyPadConfig viewData = patternView.getTransKeyViewData();
    	
    	intent.putExtra("mTK_secureKey", patternCipher.getSecureKey());
    	intent.putExtra("mTK_dataLength", viewData.dataLength);
    	
		String cipherData = CharDecoder.asHexString(viewData.cipherData);
	  	String cipherDataSimple = cipherData;
	    
	  	intent.putExtra("mTK_cipherData", cipherData);
    	byte[] secureKey = patternCipher.getSecureKey();

    	// HMAC over the encrypted data, keyed with the secure key
 		cipherData = CharDecoder.asHexString(HmacSha.hmac(cipherData.toLowerCase(), secureKey, 16));

 		// mTK_cipherDataEx is the HMAC hex followed by the unpadded cipher hex.
 		String cipherDataEx = cipherData + cipherDataSimple;
    	
     	intent.putExtra("mTK_cipherDataEx", cipherDataEx);

     	// The secure data is a decoded prefix, then the key hex, then the cipher hex; the
     	// timestamp variant puts the cipher's encrypted timestamp hex in front of all of it.
     	cipherData = TransKeyHttpConnection.decode("");
     	cipherData = cipherData + CharDecoder.asHexString(patternCipher.getSecureKey());
    	cipherData = cipherData + CharDecoder.asHexString(viewData.cipherData);
     	intent.putExtra("mTK_secureData", cipherData);
     	intent.putExtra("mTK_secureDataWithTimestamp", patternCipher.getEncHexTimestamp() + cipherData);
     	// The RSA extra is added only for a non-empty format string, so receivers must allow it to
     	// be absent.
     	if(viewData.rsaDataFormat != null && !viewData.rsaDataFormat.equals("")){
     		String rsaData = RsaKeyEncryptor.encryptSecureKey(viewData.rsaDataFormat, cipherDataEx, secureKey);
         	intent.putExtra("mTK_rsa_data_format", rsaData);
     	}
        byte[] padData;
     	boolean randomPadding = viewData.randomPadding;
        int padDataLen = 16; // 16byte pad
        // One encrypted 16-byte block is appended per missing unit: with dataLength 4 and
        // paddedLength 6, two blocks are appended. No padding is added when dataLength is 0 or
        // already reaches paddedLength.
        int padLen = viewData.paddedLength - viewData.dataLength;
        if((viewData.dataLength > 0) && (viewData.dataLength < viewData.paddedLength)){
    	    for(int i=0; i < padLen; i++){
    	    	padData = new byte[padDataLen];
    	    	// Each block starts with two zero bytes, followed by 14 random or zero bytes.
    	    	padData[0] = 0x00;
    	    	padData[1] = 0x00;
    	    	// Set Random pad
    	    	if(randomPadding){
    	    		RandomGenerator random = RandomGenerator.getInstance();
        	    	byte[] padDataRandom = new byte[14];
        	        random.nextBytes(padDataRandom);
        	        System.arraycopy(padDataRandom, 0, padData, 2, 14);    	    		
    	    	} else {
                    System.arraycopy(new byte[14], 0, padData, 2, 14);
    	    	}
    	        
    			// Pad blocks go through the same cipher as the pattern data, and their hex is
    			// appended after the original cipher hex.
    			byte[] enPadData = patternCipher.encryptData(padData, 16);
    			String enPadData2 = Utils.byteArrayToHex(enPadData);
    			cipherDataSimple = cipherDataSimple + enPadData2;
    		}
        }
    	// HMAC over the padded encrypted data, keyed with the secure key
  		cipherData = CharDecoder.asHexString(HmacSha.hmac(cipherDataSimple.toLowerCase(), secureKey, 16));
 	   	// Without padding, cipherDataSimple is still the original hex, so this value equals
 	   	// mTK_cipherDataEx.
 	   	intent.putExtra("mTK_cipherDataExPadding", cipherData + cipherDataSimple);
        return intent;
    }

    /**
     * Accepts every pattern; the length check happens in onPatternDetected instead.
     */
    protected boolean isPatternValid(List<PatternCell> pattern) {
    	return true;
    }
   
    /**
     * Sets RESULT_FINISHED with no data intent.
     */
    protected void finishWithResultOk() {
    	this.setResult(RESULT_FINISHED);
  
        finish();
    }
    
    /**
     * With an action listener, the listener receives a newly built intent and the activity is left
     * open. Otherwise the first intent becomes the RESULT_OK result.
     */
    protected void completeWithResult() {
    	// in callback mode the data goes to the action listener instead of the activity result
    	Intent intentResult = buildResultIntent();
    	if(viewData.actionListener != null){
    		viewData.actionListener.done(buildResultIntent());
    		return;
    	}

        setResult(RESULT_OK, intentResult);
        finish();
        
    }

    protected boolean isStealthMode() {
        return false;
    }

	/**
	 * Mirrors completeWithResult: a listener gets cancel(null) and the activity stays open,
	 * otherwise the activity finishes with RESULT_CANCELED.
	 */
	protected void cancelPattern(){

		  if(viewData.actionListener != null){
		    	viewData.actionListener.cancel(null);
		    	return;
		  }else{
			  setResult(RESULT_CANCELED);
		        finish();
		  }

		
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This stealth setting is overwritten by viewData.stealthMode when extras are present.
        patternView.setInStealthMode(isStealthMode());
        patternView.setOnPatternListener(this);
        button.setContentDescription(TransKeyHttpConnection.decode(""));
        button.setOnClickListener(new PatternButtonListener(this));
        
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			String cryptAlgo = extras.getString("mTK_cryptAlgorithm");
			cipher = new TransKeyCipher(cryptAlgo);
			// Derives the secure key from the supplied key bytes, with the initial-vector extra
			// defaulting to 0.
			cipher.setSecureKeyWithPBKDF(extras.getByteArray("mTK_secureKey"), extras.getByteArray(""), extras.getByteArray(""), extras.getInt("mTK_Pbkdf_initalVector", 0));
    			viewData = new KeyPadConfig(extras);
    			// uiMode must be set before the night-colour checks below, which compare it with
    			// UI_MODE_NIGHT_YES.
    			viewData.uiMode = getUIMode(context);
    		    patternView.setTransKeyViewData(viewData);
    		    patternView.setTalkBack(viewData.talkBack);
    			patternView.setTransKeyCipher(cipher);
    			// The night colour replaces only colorOne, and only when the system is in night
    			// mode and the config opts in.
    			if (viewData.uiMode == Configuration.UI_MODE_NIGHT_YES &&
    					viewData.useNightColor) {
			    	viewData.colorOne = Color.parseColor(TransKeyHttpConnection.decode(""));
			    }
    			patternView.setPatternColor(viewData.colorOne, viewData.colorTwo, viewData.colorThree, viewData.colorFour, viewData.colorFive);
    			patternView.setInStealthMode(viewData.stealthMode);
    			patternView.setDotSizeRatio(viewData.dotSizeRatio);
    			patternView.setLineSizeRatio(viewData.lineSizeRatio);
    			patternView.setHitFactor(viewData.hitFactor);
    			// Static field, so the value is shared by every pattern activity instance.
    			BasePatternActivity.sharedDotSize = viewData.dotSize;
    			// minCellCount is the threshold onPatternDetected uses to reject short patterns.
    			minCellCount = viewData.minCellCount;
    			titleText = viewData.titleText;
    			titleHint = viewData.titleHint;
    			titleColor = viewData.titleColor;
    			titleIcon = viewData.titleIcon;
    			
    			titleView.setText(titleText);
    			if (viewData.uiMode == Configuration.UI_MODE_NIGHT_YES &&
    					viewData.useNightColor) {
			    	titleColor = Color.parseColor(TransKeyHttpConnection.decode(""));
			    }
    			titleView.setTextColor(titleColor);
    			// The background resource must be an AnimationDrawable, or the cast below throws
    			// ClassCastException.
    			if (viewData.animated){
	                backgroundView.setBackgroundResource(backgroundResId);
	                
	                AnimationDrawable animationDrawable = (AnimationDrawable) backgroundView.getBackground();
	                animationDrawable.start();
	                
				}else{
					// getIdentifier returns 0 when no matching resource exists.
					int resourceId = context.getResources().getIdentifier(TransKeyHttpConnection.decode(""), TransKeyHttpConnection.decode(""),context.getPackageName());
					backgroundView.setBackgroundResource(resourceId);
				}
    			
    			// Check Transkey product license
                LicenseVerifier verifier = new LicenseVerifier(context.getApplicationContext(), viewData.licenseFileName);
        		int result = verifier.checkOption(PatternType.PATTERN);
        		// A negative code cancels with the code appended to the error message, shows it in
        		// a toast and finishes.
        		if(result < 0){
        			Intent intent = new Intent();
        			intent.putExtra("mTK_errorMessage", TransKeyHttpConnection.decode("") + result);
        			setResult(RESULT_CANCELED,intent);
					Toast.makeText(context, TransKeyHttpConnection.decode("") + result, Toast.LENGTH_LONG).show();
        			finish();
        		}
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates; no pattern state is saved here.
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// A too-short pattern gives feedback, logs, shows the TOO_SHORT error and returns no
		// result.
		if (pattern.size() < minCellCount) {
               // Pattern size is less than the minimum.
            ActivityHelper.showFeedback(patternView, TransKeyHttpConnection.decode(""));
            DebugLog.d(tag, TransKeyHttpConnection.decode(""));
            
            showPatternError(PatternError.TOO_SHORT);
	           
           return;
        }
        // A long enough pattern gives feedback and then hands the result to completeWithResult.
        ActivityHelper.showFeedback(patternView, TransKeyHttpConnection.decode(""));
		completeWithResult();

	}
	
	@Override
	public void onPatternStart() {
		resetFeedback();
		// Switching to CORRECT clears any error display left from the previous attempt.
		patternView.setDisplayMode(DisplayMode.CORRECT);

	}
	
	@Override
	public void onPatternCleared() {
		resetFeedback();

	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
		// Vibrates once per added cell, only when the config enables it.
		if(viewData.vibrateEnabled)
			Utils.vibrate(context, viewData.vibrateDuration, viewData.vibrateIntensity);
		
	}


}
