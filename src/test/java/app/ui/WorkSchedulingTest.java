/*
 * Tests constraint tracking and the scheduler configuration. Values on the trackers object are set
 * by hand and fed to TaggedWrapper, which answers canSchedule for a work spec and gives a Flow of
 * its constraint state. first blocks until that flow's first value arrives. The other tests build
 * the scheduler config from a clock provider, check its per-priority entries and check that it
 * fails without a clock.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class WorkSchedulingTest {

    private static Object first(Flow<?> flow) throws InterruptedException {
        // runBlocking waits for FlowKt.first, so the test reads the current state synchronously.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    @Test
    public void constraintsGateTheWorkThatNeedsThem() throws Exception {
        w1.m_2 trackers = new w1.m_2(RuntimeEnvironment.getApplication());
        trackers.b_2.setValue(false);
        // A low battery must not hold back a work that only needs charging.
        trackers.c.setValue(false);
        TaggedWrapper wrapper = new TaggedWrapper(trackers);
        y1.o_2 spec = new y1.o_2("w-1", new y1.d_2(true, false, false, 0, null));
        Flow<?> state = wrapper.trackConstraints(spec);

        // With b_2 false the work is held back, the flow starts at false, and the log names
        // BatteryCharging as the blocking constraint.
        assertFalse(wrapper.canSchedule(spec));
        assertEquals(false, first(state));
        assertTrue(ShadowLog.getLogsForTag("WorkConstraints").get(0).msg
                .endsWith("Work w-1 constrained by BatteryCharging"));

        // Setting b_2 to true alone frees the same spec, and the flow then yields true.
        trackers.b_2.setValue(true);
        assertTrue(wrapper.canSchedule(spec));
        assertEquals(true, first(state));
    }

    @Test
    public void schedulerConfigCoversEveryPriority() {
        // An empty anonymous clock whose only job is to be found again, by identity, in config.a.
        z2.a_2 clock = new z2.a_2() {};
        w2.b config = (w2.b) new TaggedWrapper(0, (t5.a_2) () -> clock).get();
        Map<o2.d_2, w2.c_2> configs = config.b;

        assertSame(clock, config.a);
        // Only the values shown are fixed: 30000 and 1000 in a for DEFAULT and HIGHEST, no flags
        // for HIGHEST, and for VERY_LOW 86400000 in b plus the DEVICE_IDLE flag.
        assertEquals(30000L, configs.get(o2.d_2.DEFAULT).a);
        assertEquals(1000L, configs.get(o2.d_2.HIGHEST).a);
        assertEquals(Collections.emptySet(), configs.get(o2.d_2.HIGHEST).c);
        assertEquals(86400000L, configs.get(o2.d_2.VERY_LOW).b);
        assertEquals(Collections.singleton(w2.e_2.DEVICE_IDLE), configs.get(o2.d_2.VERY_LOW).c);
    }

    @Test
    public void schedulerConfigNeedsAClock() {
        // A provider that returns null makes get throw a NullPointerException whose message names
        // the clock.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new TaggedWrapper(0, (t5.a_2) () -> null).get());
        assertEquals("missing required property: clock", e.getMessage());
    }
}
