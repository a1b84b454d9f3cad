package com.quarira.transkey.cmvp;

// 백그라운드 작업 타입을 표시하는 인터페이스.
public interface WorkTask {

}
