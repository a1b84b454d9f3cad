package com.quarira.transkey.cmvp;

/**
 * 백그라운드 작업시 사용하는 추상 클래스.
 */
public abstract class BackWork_Type implements WorkTask {
	public abstract void doWork();
	public abstract void updateGUI();
}
