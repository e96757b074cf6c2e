/*
 * Checks that the app_name string id is the same in com.mob.guard.R and in this package's R, and
 * that the id resolves to "Lanvania One" in the running application.
 */
package com.lanvania.one;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appNameKeepsTheIdThatTheHandWrittenRHolds() {
        assertEquals(com.mob.guard.R.string.app_name, R.string.app_name);
        assertEquals("Lanvania One", RuntimeEnvironment.getApplication().getString(com.mob.guard.R.string.app_name));
    }
}
