/*
 * When run, clears the pattern view unless the manager says a pattern is still being drawn.
 */
package com.quarira.transkey.pattern;

class PatternClearTask implements Runnable{
	final TransKeyPatternManager manager;
	PatternClearTask(TransKeyPatternManager manager){
		this.manager = manager;
	}
	@Override
	public void run() {
		 if (!manager.patternInProgress) {
			manager.patternView.clearPattern();
        }		
	}
}
