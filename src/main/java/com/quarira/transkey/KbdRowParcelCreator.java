package com.quarira.transkey;

/** TransKeyViewDataParcel's creator under the name its CREATOR uses. */
class KbdRowParcelCreator extends TransKeyViewDataParcelCreator {
}
