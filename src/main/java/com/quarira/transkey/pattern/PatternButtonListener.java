/*
 * Forwards clicks on the pattern screen's button to the activity's cancelPattern.
 */
package com.quarira.transkey.pattern;

import android.view.View;

class PatternButtonListener implements View.OnClickListener{
	final TransKeyPatternActivity activity;	
	PatternButtonListener(TransKeyPatternActivity activity){
		this.activity = activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.cancelPattern();
	}

}
