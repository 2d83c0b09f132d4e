/*
 * Checks the window-layout pieces on a Robolectric device, which has no window extensions.
 * Repeated calls to getLayoutInfoTracker keep one shared value in m1.n_2.c, the provider loads
 * nothing, and the mapper passes only a DisplayPolicy through. WindowLayoutInfo compares and
 * prints by its feature list.
 */
package app.window.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutTest {

    @Test
    public void withoutExtensionsTheTrackerSharesOneSidecarBackend() {
        assertNotNull(WindowLayoutTracker.getLayoutInfoTracker(RuntimeEnvironment.getApplication()));
        // Read after the first call, when the shared value is already set; the second call must
        // leave the same instance in place.
        m1.n_2 shared = m1.n_2.c;
        assertNotNull(shared);
        assertNotNull(WindowLayoutTracker.getLayoutInfoTracker(RuntimeEnvironment.getApplication()));
        assertSame(shared, m1.n_2.c);
    }

    @Test
    public void aPhoneWithoutWindowExtensionsLoadsNone() {
        assertNull(ExtensionsProvider.INSTANCE.invoke());
    }

    @Test
    public void theMapperGivesThePolicyBackAndRefusesAnythingElse() {
        DisplayPolicy policy = new DisplayPolicy() {};
        assertSame(policy, ExtensionsMapper.INSTANCE.invoke(policy));
        // Anything that is not a DisplayPolicy fails the cast.
        assertThrows(ClassCastException.class, () -> ExtensionsMapper.INSTANCE.invoke("policy"));
    }

    @Test
    public void layoutInfoComparesAndPrintsItsFeatures() {
        // Equality follows the feature list: the same elements in the same order are equal, and a
        // shorter list is not.
        WindowLayoutInfo info = new WindowLayoutInfo(Arrays.asList("a", "b"));
        assertEquals(new WindowLayoutInfo(Arrays.asList("a", "b")), info);
        assertNotEquals(new WindowLayoutInfo(Collections.singletonList("a")), info);
        assertEquals("WindowLayoutInfo{ DisplayFeatures[a, b] }", info.toString());
    }
}
