/*
 * Builds a ten-digit number pad inside layouts owned by BaseKeyboard. createKeyboardLayout
 * shuffles the digits 0 to 9, finds five row layouts, fills rows 1 to 3 with three digit keys
 * each, then fills row 4 with a non-digit key, the tenth digit and a second non-digit key. Digit
 * keys share one width and height, worked out from the first key's image and the display width,
 * and the non-digit keys reuse that height, so they have to be added after at least one digit. The
 * running indices encodedCharIndex, orderIndex, keyViewIndex and charBufferIndex tie each key view
 * to its character, image name and key info entry. initKeyboard pins the pad type to 4 before
 * handing over to BaseKeyboard.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NumberKeyboard extends BaseKeyboard {
    private static final String TAG = "";
    
    /**
     * Screen width over baseWidth, rounded to one decimal; it stays 0.0 until createKeyboardLayout
     * sets it, which lets isCompactLayout2 pass its scale test before then.
     */
    private double scaleFactor = 0.0;
    
    /**
     * Next position in encodedChars; each digit key consumes one character.
     */
    int encodedCharIndex = 0;
    /**
     * Next slot of the shuffled digit order; it reaches 10 after the ten digit keys.
     */
    int orderIndex = 0;
    /**
     * Zero until the first digit key is laid out; that key sets keyWidth and keyHeight for every
     * later key.
     */
    float keyWidth = 0 ;
    float keyHeight = 0 ;
    int rowOffset = 0 ;

    public NumberKeyboard(Context context, KeyboardConfig config, boolean option, StringBuffer inputBuffer) {
        super(context, config, option, inputBuffer);
        com.quarira.transkey.util.Logger.debug( logTag, com.quarira.transkey.sha.StringDecoder.decode("") );
    }
    
    /**
     * True when the scale is at most 1.3 and the configured width for the current orientation is
     * above 0 but below baseWidth; e.g. a portraitWidth of 600 against a baseWidth of 720 at scale
     * 1.0 counts as compact, while a width of 0 never does.
     */
    private boolean isCompactLayout2() {
        int keyboardWidth;
        if ( deviceInfo.isLandscape() ) {
            keyboardWidth = config.landscapeWidth;
        } else {
            keyboardWidth = config.portraitWidth;
        }
        if ( NumberKeyboard.this.scaleFactor <= 1.3 &&  keyboardWidth > 0 &&
        		keyboardWidth < baseWidth ) {
            return true;
        } else {
        	return false;
        }
    }

    /**
     * Adds the extra key at the right end of row 0 only when showExtraKey is set; the row itself
     * also gets this keyboard as click listener, so a tap anywhere on the row reaches it.
     */
    private void addExtraKey() {
        View extraKeyView = new KeyButton(this.context, -10);
        if ( showExtraKey ) {
        	int keyResourceId = resources.getIdentifier( com.quarira.transkey.sha.StringDecoder.decode("") , 
        			com.quarira.transkey.util.SecureHelper.decode(""), this.packageName);
        	rowLayouts[0].setBackgroundResource(keyResourceId);
        	rowLayouts[0].setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL );
        	rowLayouts[0].setOnClickListener(this);
            
                Drawable normalDrawable = resources.getDrawable( (resources.getIdentifier(com.quarira.transkey.sha.StringDecoder.decode("") ,
                        com.quarira.transkey.util.SecureHelper.decode(""), this.packageName))
                        );
                Drawable pressedDrawable = resources.getDrawable( (resources.getIdentifier(com.quarira.transkey.sha.StringDecoder.decode("") ,
                        com.quarira.transkey.util.SecureHelper.decode(""), this.packageName))
                        );
                // The unpressed state is matched by the negated attribute, so the pressed drawable
                // shows while the key is pressed and the normal one otherwise.
                StateListDrawable localStateListDrawable = new StateListDrawable();
                localStateListDrawable.addState(new int[] {-android.R.attr.state_pressed}, normalDrawable);
                localStateListDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
                
                float fScale = getContext().getResources().getDisplayMetrics().density;                
                // The value applyTo returns becomes both the width and the height of the square
                // key, and is kept in extraKeySize.
                int size = KeypadFactory.applyTo(rowLayouts[0]);
                LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                l2.width = size;
                l2.height = size;
                // 14 dp converted to pixels with rounding, e.g. 28 px at density 2.0 (28.5
                // truncated).
                l2.setMargins(0, 0, (int)( 14 * fScale + 0.5f ),0);
                extraKeyView.setLayoutParams(l2);
                extraKeyView.setBackground(localStateListDrawable);
            	extraKeyView.setOnClickListener(this);
            	
            	extraKeyView.setContentDescription(com.quarira.transkey.sha.StringDecoder.decode(""));
            	if ( this.disableSound == true ) {
            		extraKeyView.setSoundEffectsEnabled(false);
            	}
            	this.extraKeySize = size ;
            	rowLayouts[0].addView(extraKeyView);
        }
    }
    
    /**
     * Lays out one digit key in the given row: its value is keyValue[orderIndex], a number 0 to 9,
     * and its image name is the digit label prefix plus that value. The slot
     * keyViews[keyViewIndex] is reused if it already holds a view, and all three running indices
     * advance at the end.
     */
    private void addDigitKey( int row, int column, String labels[], int[] keyValue ) {
		// the character a key stands for comes from the encoded key string
		char keyChar = (char) HexUtil.DEC_WORD(NumberKeyboard.this.encodedChars.charAt(encodedCharIndex++)) ;
		String keyImageName = labels[BaseKeyboard.digitLabelIndex] + keyValue[orderIndex] ; 
		if (NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] == null) {
			NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] = new KeyItem(NumberKeyboard.this.context, keyValue[orderIndex]);
		}
		
		NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setClickable(true);
		NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setOnClickListener(this);
		if ( disableSound == true ) {
			NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setSoundEffectsEnabled( false );
		}
            
            String s;
            // The description maps value v to digit v + 1, with 10 wrapping to 0: value 0 reads as
            // 1 and value 9 as 0.
            if ( this.useNumberDescription ) {
            	int digit = keyValue[orderIndex] + 1;
            	if (digit == 10) {
            		digit = 0;
            	}
            	s = getKeyDescription(String.valueOf(digit));
                NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setContentDescription(s);
            }else{
            	s = com.quarira.transkey.util.SecureHelper.decode("");
            	NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setContentDescription(s);
            }
              
              Rect rect = setKeyImage(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex], keyImageName,
                          keyImageName + com.quarira.transkey.sha.StringDecoder.decode(""));
              
              Display display = ((WindowManager) NumberKeyboard.this.context.getSystemService(com.quarira.transkey.util.SecureHelper.decode(""))).getDefaultDisplay(); 
              Point size = new Point();
              display.getSize(size);
              
              // Computed once, from the first digit key: a third of the display width, with the
              // height scaled to keep the key image's aspect ratio; e.g. 1080 px wide and a 120 by
              // 80 image give 360 by 240, then 240 times compactWidthRatio when compact.
              if ( keyWidth == 0 ) {
                    keyWidth = size.x / 3f ;
                    keyHeight = 0 ;
                    float f     = (float) rect.width(); 
                	keyHeight = (int) (rect.height() * ( (float) keyWidth / f  ));

                	if ( NumberKeyboard.this.isCompactLayout2() ) {
                    	keyHeight = Math.round( keyHeight * NumberKeyboard.this.compactWidthRatio);
                    } 
            	}
              
              // Width 0 with weight 1 splits the row evenly among its keys, 1 px apart on each
              // side.
              final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0,(int) keyHeight);
              lparams.weight = 1;
              lparams.rightMargin = 1;
              lparams.leftMargin = 1;
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setLayoutParams(lparams);
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setScaleType(ImageView.ScaleType.FIT_XY);
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setAdjustViewBounds(false);

              NumberKeyboard.this.rowLayouts[row].addView(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex]);
              
              // charBuffer and keyNames are filled at the same index so a key's character and
              // image name stay paired.
              this.charBuffer[this.charBufferIndex] = keyChar;
              this.keyNames[this.charBufferIndex] = keyImageName;
            
              // Rows 1 to 4 are recorded as 0 to 3 in the key info list.
              NumberKeyboard.this.KeyInfoAddList(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex], keyChar, keyImageName,
                      row - 1 , column, (int)keyWidth, (int)keyHeight );
              
              NumberKeyboard.this.keyViewIndex++;
              this.charBufferIndex++;
              orderIndex++;
    }

    /**
     * Adds one non-digit key to row 4, using the label index and key code in keyData[row]; its
     * height comes from keyHeight, so a digit key must have been laid out before.
     */
    private void addRowKey( String labels[] , int keyData[][], int row ) {
    	final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0,(int) keyHeight);
        lparams.weight = 1;
        lparams.rightMargin = 1;
        lparams.leftMargin = 1;
        com.quarira.transkey.util.Logger.debug( logTag, 
        		com.quarira.transkey.sha.StringDecoder.decode("") + keyData[row][0] );
    	// Label index 5 is handled apart while skipSpecialKey is false: the key gets an image but
    	// no click listener, no key info entry and no charBuffer slot, though keyViewIndex still
    	// advances.
    	if ( keyData[row][0] == 5  &&  skipSpecialKey == false  ) {
            String label = labels[BaseKeyboard.specialLabelIndex] + com.quarira.transkey.util.SecureHelper.decode("");
            if (NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] == null) {
                NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] = new KeyItem(NumberKeyboard.this.context, keyData[row][1]);
            }
            
            com.quarira.transkey.util.Logger.debug( logTag, 
            		com.quarira.transkey.sha.StringDecoder.decode("") + 
            		NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] + com.quarira.transkey.util.SecureHelper.decode("") + 
            		label + com.quarira.transkey.sha.StringDecoder.decode("") + label + com.quarira.transkey.util.SecureHelper.decode("") );
            
            setKeyImage(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex], label,
                    label + com.quarira.transkey.sha.StringDecoder.decode(""));
            NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setLayoutParams(lparams);
            NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setFocusable(false);
            NumberKeyboard.this.rowLayouts[4].addView(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex++]);
            
        	return ;
        }else{
        	
        	String label =  labels[BaseKeyboard.specialLabelIndex] + keyData[row][0] ;
            
            if (NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] == null) {
            	NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex] = new KeyItem(NumberKeyboard.this.context, keyData[row][1]);
            }
              String adjustedLabel = adjustImageName(label);  
              
              // use the adjusted image name only when such a resource exists
              if (resources.getIdentifier(adjustedLabel,
                      com.quarira.transkey.util.SecureHelper.decode(""),
                      NumberKeyboard.this.packageName) != 0 ) {
            	  label = adjustedLabel;
              }
              
              // With useSpecialKeyInfo the same name is passed to setKeyImage twice; otherwise the
              // second name gets a suffix.
              if ( config.useSpecialKeyInfo  ) {
            	    setKeyImage(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex],
                            label, 
                            label);
              }else{
                setKeyImage(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex],
                        label, 
                        label + com.quarira.transkey.sha.StringDecoder.decode(""));
              }
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setOnClickListener(NumberKeyboard.this);

              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setLayoutParams(lparams);
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setFocusable(false);
              

              // The slot takes whatever applyKeyDescription returns, and every later step in this
              // branch works on that view.
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex]  =
            		  applyKeyDescription(
            		NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex]);
            
              if ( keyData[row][1] == -8 ) {
            	  NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setLongClickable(true);
              }
              
              NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex].setSoundEffectsEnabled( false ); 
              // The key built from keyData[2], the last one added to row 4, becomes enterKeyView;
              // after mirrorRows that is the row data that KEY_LAYOUT holds first.
              if ( row == 2 ) {
                  NumberKeyboard.this.enterKeyView = 
                		  NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex];
              }
              
              NumberKeyboard.this.rowLayouts[4].addView(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex]);
              
              // Non-digit keys record row + 1 where digit keys record their character, 4 as the
              // row and the keyData index as the column.
              if ( config.useSpecialKeyInfo ) {
                  NumberKeyboard.this.KeyInfoAddList(NumberKeyboard.this.keyViews[NumberKeyboard.this.keyViewIndex],
                		  row + 1,
                		  label, 
                		  4,
                		  row,
                		  (int)keyWidth, (int)keyHeight);
              }
              NumberKeyboard.this.keyViewIndex++;
              
              
              com.quarira.transkey.util.Logger.debug( logTag, 
            		  com.quarira.transkey.util.SecureHelper.decode("") +
            		  NumberKeyboard.this.keyViewIndex );

              return ;
        }
    }
    
    /**
     * Looks up five resource ids by name in this package; getIdentifier gives 0 for a name it
     * cannot find.
     */
    @Override
    protected void findResourceIds()
    {
    	backgroundResId =  resources.getIdentifier(  com.quarira.transkey.util.SecureHelper.decode("") , 
    			com.quarira.transkey.sha.StringDecoder.decode("") , this.packageName);
    	pressedResId =  resources.getIdentifier(  com.quarira.transkey.util.SecureHelper.decode("") , 
    			com.quarira.transkey.sha.StringDecoder.decode("") , this.packageName);
    	dummyResId = resources.getIdentifier(  com.quarira.transkey.util.SecureHelper.decode("") , 
    			com.quarira.transkey.sha.StringDecoder.decode("") , this.packageName);

    	defaultResId = resources.getIdentifier(  com.quarira.transkey.util.SecureHelper.decode("") , 
    			com.quarira.transkey.sha.StringDecoder.decode("") , this.packageName);
    	 
    	specialResId = resources.getIdentifier(  com.quarira.transkey.util.SecureHelper.decode("") , 
    			com.quarira.transkey.sha.StringDecoder.decode("") , this.packageName);
    }

	@Override
	public void createKeyboardLayout() {
		 com.quarira.transkey.util.Logger.debug( logTag , com.quarira.transkey.util.SecureHelper.decode("") );
		 createKeyboardLayout( BaseKeyboard.DEFAULT_LABELS );
	}
	
    @Override
    public void createKeyboardLayout( String[] labels ) {
    	 
		com.quarira.transkey.util.Logger.debug( logTag, com.quarira.transkey.sha.StringDecoder.decode("") );
		
		// -1 marks an empty slot, since the shuffle below draws only 0 to 9.
		int[] order = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1 };
		
        // clone copies only the outer array, so the row replacement and swap below leave the row
        // order of KEY_LAYOUT itself untouched.
        int[][] keyData = ( int[][] ) BaseKeyboard.KEY_LAYOUT.clone();
         
		// E.g. a 1080 px screen over a baseWidth of 720 gives 1.5, while 800 over 720 gives 1.1,
		// within the compact limit of 1.3.
		scaleFactor = (double) Math.round(
		        ((double) screenWidth / baseWidth) * 10) / 10;

        if ( extraRow  ) {
        	// keyData[2] takes label index 3 and code -1; mirrorRows below can move it to the left
        	// end of row 4.
        	keyData[2] = new int[]{3, -1};	
        }
	       
        // Swaps the two non-digit keys of row 4 end for end.
        if ( mirrorRows ) {
        	int[] sequence = keyData[0];
        	keyData[0] = keyData[2];
        	keyData[2] = sequence ;
        }
        
        // random order of the ten digits
        com.quarira.transkey.util.SecureHelper decoyRandom = com.quarira.transkey.util.SecureHelper.getInstance();
        // A draw already present in order is discarded and ti is stepped back to retry; a value is
        // stored once the scan reaches index 9 without a match, so order ends as a permutation of
        // 0 to 9.
        for (int ti=0; ti < 10; ti++) {
        	int temp = decoyRandom.nextInt(10);
        	for (int findDupIndex=0; findDupIndex < 10; findDupIndex++) {
        		if ( order[findDupIndex] == temp ) {
        			ti--;
        			break;
        		}else{
        			if ( findDupIndex == 9 ) {
        				order[ti] = temp;
        			} 
        		}
        	}
        }
         
        // Only devices that are not wide take the configured scales, with a configured 0 falling
        // back to 1; wide devices keep whatever primaryScale and secondaryScale already hold.
        if ( !deviceInfo.isWide ) {
			if ( this.configPrimaryScale == 0 ) {
	    		primaryScale = 1;
	    	}else{
	    		primaryScale = this.configPrimaryScale;
	    	}
	    	if ( this.configSecondaryScale == 0 ) {
	    		secondaryScale = 1;
	    	}else{
	    		secondaryScale = this.configSecondaryScale;
	    	}
    	}
        
		this.findResourceIds();
		// Row layouts 0 to 4 are looked up in the view tree by the names in resourceNames.
		for (int i =0; i < 5; i++) {
            int j = resources.getIdentifier(BaseKeyboard.resourceNames[i],
                    com.quarira.transkey.util.SecureHelper.decode(""),
                    NumberKeyboard.this.packageName);
            NumberKeyboard.this.rowLayouts[i] = ((LinearLayout) findViewById(j));
        }

        if ( config.useExtraKey ) {
        	
            NumberKeyboard.this.addExtraKey();
            KeypadFactory.applyTo(NumberKeyboard.this.rowLayouts[0]);
            
        }   

        NumberKeyboard.this.rowLayouts[1].setPadding( 0 , 1, 0, 0 );
        
        // rows 1 to 3 hold three digit keys each
		for (int j =1; j < 4; j++) {
			
		    for (int k =0; k < 3; k++) {
		    	
		    	addDigitKey( j, k, labels , order );
		    	
        	}
		}

        // The display size is read again here for the compact width below.
        Display d = ((WindowManager) context.getSystemService(com.quarira.transkey.sha.StringDecoder.decode(""))).getDefaultDisplay(); 
        Point size = new Point();
        d.getSize(size);
        
		// Row 4 order: the key from keyData[0], the tenth digit in the middle column, then the key
		// from keyData[2]; these run after the digit loop so keyHeight is already set.
		addRowKey( labels, keyData, 0 );
		addDigitKey( 4, 1, labels, order );
		addRowKey( labels, keyData, 2 );
    	
    	RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams (
			    RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);

    	// A compact pad is narrowed to compactWidthRatio of the display and centred; e.g. 1080 px
    	// at 0.8 gives 864 px with a 108 px left margin.
    	if ( this.isCompactLayout2() ) {
    		int mKeypadWidth = (int) (size.x * this.compactWidthRatio);
    		int padding = (size.x - mKeypadWidth) / 2 ;
    		rlp.width = mKeypadWidth;
    		rlp.leftMargin=padding;
    	} 
    	
    	keyboardRootView.setLayoutParams( rlp );
	}
    
	@Override
	protected void initKeyboard( int orientation, StringBuffer inputKeyValue, int layoutController,
			boolean option , boolean disableTouch, int keyTouchIndex )
	{
		// Clears the shared input text and forces the fixed type-4 pad, passing 4 as the
		// orientation argument whatever was given.
		BaseKeyboard.inputText = "";
    	config.fixedType = true;
    	config.keyPadType = 4;
		super.initKeyboard( 4, inputKeyValue, layoutController, option ,disableTouch, keyTouchIndex );
	} 
	
	/**
	 * Ignores the request, so the secondary view's visibility is left as it is.
	 */
	@Override
	protected void setSecondaryViewVisible(boolean visible) {
	}

}
