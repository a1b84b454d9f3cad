/*
 * Checks that the manifest declares the pattern activity and that starting it shows a
 * TransKeyPatternView under the pl_pattern id.
 */
package com.quarira.transkey.pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hi.app.hipush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransKeyPatternActivityTest {
    @Test
    public void resolvesFromTheManifestAndShowsThePatternScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransKeyPatternActivity.class);
        // resolveActivity returns null when no manifest entry matches the explicit component.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));

        TransKeyPatternActivity activity = Robolectric.buildActivity(TransKeyPatternActivity.class, intent).setup().get();
        // Fails if the layout lacks pl_pattern or places another view type there.
        assertTrue(activity.findViewById(R.id.pl_pattern) instanceof TransKeyPatternView);
    }
}
