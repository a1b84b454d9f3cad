/*
 * Round-trips one TransKeyViewDataParcel through a Parcel under Robolectric. It checks that the
 * creator restores each field the test set and stops reading exactly where writeToParcel stopped.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransKeyViewDataParcelTest {

	@Test
	public void readsBackWhatWriteToParcelWrote() {
		TransKeyViewDataParcel data = new TransKeyViewDataParcel();
		data.mKeyboardType = 9;
		data.mKeys = new String[] {"a", "b", "c"};
		data.mEncryptedData = new byte[] {1, 2, 3};
		data.mShowHint = true;
		data.mTitle = "PIN";
		data.mMaxLength = 6;
		data.mOnlyButtonAction = true;
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		// A trailing string after the object catches a creator that reads too few or too many
		// values, because the final readString would then not return it.
		parcel.writeString("next entry");
		// Rewinds to the start so the creator reads the parcel from its first value.
		parcel.setDataPosition(0);

		TransKeyViewDataParcel read = new TransKeyViewDataParcelCreator().createFromParcel(parcel);
		assertEquals(9, read.mKeyboardType);
		assertArrayEquals(data.mKeys, read.mKeys);
		assertArrayEquals(data.mEncryptedData, read.mEncryptedData);
		assertTrue(read.mShowHint);
		assertEquals("PIN", read.mTitle);
		assertEquals(6, read.mMaxLength);
		assertTrue(read.mOnlyButtonAction);
		assertEquals("next entry", parcel.readString());
		parcel.recycle();
	}
}
