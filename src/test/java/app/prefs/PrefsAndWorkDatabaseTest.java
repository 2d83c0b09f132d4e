/*
 * Robolectric tests of PrefsHelper's list encoding, preference summaries, SQL helpers, and
 * lifecycle and profile-installer callbacks, plus PreferenceStore and RequestHelper over a real
 * Database. Each test builds its own objects, so the tests need no order between them.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.j_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import app.store.Dependency;
import app.store.Preference;
import app.store.PreferenceStore;
import app.store.RequestHelper;

import db.Database;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndWorkDatabaseTest {

    @Test
    public void listsSurviveThePreferenceString() throws Exception {
        List<String> list = Arrays.asList("a", null, "c");
        PrefsHelper mode0 = new PrefsHelper();
        // Mode 0 round-trips the list with its null element intact.
        assertEquals(list, mode0.decodeList(mode0.encodeList(list)));
        PrefsHelper mode1 = new PrefsHelper(1, 0);
        List mixed = Arrays.asList("a", 5, "c");
        // With PrefsHelper(1, 0) the non-string 5 is dropped, leaving only "a" and "c".
        assertEquals(Arrays.asList("a", "c"), mode1.decodeList(mode1.encodeList(mixed)));
    }

    @Test
    public void summaryShowsTheValueOrNotSetForTheModesPreferenceKind() {
        Context context = RuntimeEnvironment.getApplication();
        EditTextPreference text = new EditTextPreference(context);
        // An EditTextPreference with no text shows "Not set" as its summary, and shows its text
        // once that is set.
        assertEquals("Not set", new PrefsHelper(17).summaryFor(text));
        text.setText("smsclinic.example");
        assertEquals("smsclinic.example", new PrefsHelper(17).summaryFor(text));
        ListPreference list = new ListPreference(context);
        assertEquals("Not set", new PrefsHelper().summaryFor(list));
        list.setEntry("Every hour");
        assertEquals("Every hour", new PrefsHelper().summaryFor(list));
        // The default mode treats every preference as a ListPreference, so an EditTextPreference
        // throws ClassCastException.
        assertThrows(ClassCastException.class, () -> new PrefsHelper().summaryFor(new EditTextPreference(context)));
    }

    @Test
    public void workPreferencesAndDependenciesLiveInTheDatabase() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        PreferenceStore store = new PreferenceStore(new RequestHelper(database, 0).holder, database);
        // The second insert under "next_id" replaces the first, so 6 is read back; an unknown key
        // reads as null.
        store.insertPreference(new Preference("next_id", 5L));
        assertEquals(Long.valueOf(5), store.getLongPreference("next_id"));
        store.insertPreference(new Preference("next_id", 6L));
        assertEquals(Long.valueOf(6), store.getLongPreference("next_id"));
        assertNull(store.getLongPreference("unknown"));

        // Rows are written directly with SQL: b and c depend on a, and d depends on b.
        for (Dependency dependency : Arrays.asList(new Dependency("b", "a"), new Dependency("c", "a"), new Dependency("d", "b"))) {
            database.getWritableDatabase().execSQL("INSERT INTO Dependency VALUES (?, ?)",
                    new Object[] {dependency.workSpecId, dependency.prerequisiteId});
        }
        // Only direct dependents of "a" come back, in the order b, c; d, which reaches a only
        // through b, is excluded.
        assertEquals(Arrays.asList("b", "c"), new RequestHelper(database, 0).getDependentWorkSpecIds("a"));
    }

    @Test
    public void sqlHelpers() {
        // Spaces inside the outer parentheses are allowed. "(a)(b)" fails because its first "("
        // closes before the end, and "((a)" fails because its parentheses never balance.
        assertTrue(PrefsHelper.matchesParenthesized("( a > 1 )", "a > 1"));
        assertFalse(PrefsHelper.matchesParenthesized("(a)(b)", "a)(b"));
        assertFalse(PrefsHelper.matchesParenthesized("((a)", "(a"));
        // The trigger name is backquoted and built from the table and the operation.
        assertEquals("`room_table_modification_trigger_work_INSERT`", PrefsHelper.triggerName("work", "INSERT"));
    }

    /**
     * A minimal lifecycle owner: e returns the registry whose state the test reads.
     */
    public static class OwnerActivity extends Activity implements q_2 {
        final s_2 registry = new s_2();

        @Override
        public Object e() {
            return registry;
        }
    }

    @Test
    public void lifecycleAndProfileInstallerCallbacks() {
        OwnerActivity activity = Robolectric.buildActivity(OwnerActivity.class).get();
        // Dispatching ON_START moves the registry's state to "STARTED".
        PrefsHelper.dispatchLifecycle(activity, j_2.ON_START);
        assertEquals("STARTED", activity.registry.state);

        // Clears earlier log lines, so only this test's ProfileInstaller entries are counted.
        ShadowLog.clear();
        Exception failure = new Exception("io");
        new PrefsHelper().onResultReceived(7, failure);
        new PrefsHelper().onResultReceived(2, null);
        // PrefsHelper(19) with code 1 writes nothing under the ProfileInstaller tag, which is why
        // only two entries are expected.
        new PrefsHelper(19).onResultReceived(1, null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(2, logs.size());
        // Code 7 with an exception is logged at ERROR with that exception attached, and code 2
        // logs "RESULT_ALREADY_INSTALLED".
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(failure, logs.get(0).throwable);
        assertEquals("RESULT_ALREADY_INSTALLED", logs.get(1).msg);
    }
}
