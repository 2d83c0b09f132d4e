/*
 * Exercises small pieces of the push, RPC and storage plumbing, mostly through the many
 * constructors of PreferenceStore and RequestHelper. The tests chain push tasks and check the
 * logged failures and tokens, and pick a messenger by binder descriptor. They also hold and
 * release a cross-process file lock, and cover string lookup, toString building, field info,
 * sorting by count, a provider and the cache directory.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import annotations.FieldTag;
import annotations.FieldTagImpl;
import app.ui.TaggedWrapper;
import backend.BackendRegistry;
import backend.ContextFactory;
import cloudmsg.CompatMessenger;
import cloudmsg.RpcClient;
import com.google.android.gms.common.api.Status;
import descriptors.FieldInfo;
import grouping.Category;
import provider.ObjectProvider;
import tasks.CompletionSource;
import tasks.PendingTask;

import java.io.File;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void pushTasksChainFailAndLog() {
        PreferenceStore rpc = new PreferenceStore(new Bundle(), new RpcClient());
        PendingTask plain = new PendingTask();
        plain.complete(new Bundle(), null);
        // A completed Bundle without a google.messenger entry comes back from then as the very
        // same task; one with the entry gives a new chained task.
        assertSame(plain, rpc.then(plain));

        Bundle viaMessenger = new Bundle();
        viaMessenger.putString("google.messenger", "binder");
        PendingTask answered = new PendingTask();
        answered.complete(viaMessenger, null);
        PendingTask chained = (PendingTask) rpc.then(answered);
        assertNotSame(answered, chained);
        TaggedWrapper tokenListener = new TaggedWrapper(0, (Object) null);
        chained.listenerQueue.add(tokenListener);
        // Flushing the chained task's listeners must log under PsFCMService.newToken with a
        // message ending in SERVICE_NOT_AVAILABLE.
        chained.flushListeners();
        assertTrue(ShadowLog.getLogsForTag("PsFCMService.newToken").get(0).msg.endsWith("SERVICE_NOT_AVAILABLE"));

        PendingTask token = new PendingTask();
        token.listenerQueue.add(tokenListener);
        // The same listener logs the token itself once a task completes with a string result.
        token.complete("t0k3n", null);
        assertEquals("newToken - t0k3n", ShadowLog.getLogsForTag("PsFCMService:onComplete").get(0).msg);

        PreferenceStore calls = new PreferenceStore(10);
        // The source is registered in calls.lock, read as a Map, before notifying; by the end that
        // map must be empty again.
        CompletionSource waiting = new CompletionSource();
        ((Map) calls.lock).put(waiting, false);
        waiting.listenerQueue.add(new RequestHelper(calls, waiting, 0));
        // Notifying with false leaves the source with no exception. Notifying with true turns
        // status 8 into an exception whose message is "status 8".
        calls.notifyListeners(false, new Status(8));
        assertNull(waiting.f());
        calls.notifyListeners(true, new Status(8));
        assertEquals("status 8", waiting.f().getMessage());
        assertTrue(((Map) calls.lock).isEmpty());
    }

    @Test
    public void binderDescriptorPicksTheMessenger() throws RemoteException {
        // The binder's interface descriptor decides the result: the platform IMessenger gives a
        // Messenger in value, the compat descriptor gives a CompatMessenger in holder, and any
        // other descriptor throws RemoteException.
        assertTrue(new RequestHelper(binder("android.os.IMessenger")).value instanceof Messenger);
        assertTrue(new RequestHelper(binder("com.google.android.gms.iid.IMessengerCompat")).holder instanceof CompatMessenger);
        try {
            new RequestHelper(binder("android.os.IOther"));
            fail();
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void crossProcessLockHeldUntilReleased() {
        Context context = RuntimeEnvironment.getApplication();
        // Creating the lock makes generatefid.lock in the files directory. A second create while
        // the lock is held gives null, and after releaseLock a new one can be taken, which is
        // released again so it does not outlive the test.
        PreferenceStore held = PreferenceStore.createCrossProcessLock(context);
        assertTrue(new File(context.getFilesDir(), "generatefid.lock").exists());
        assertTrue(((FileLock) held.lock).isValid());
        assertNull(PreferenceStore.createCrossProcessLock(context));
        held.releaseLock();
        assertFalse(((FileLock) held.lock).isValid());
        PreferenceStore again = PreferenceStore.createCrossProcessLock(context);
        assertNotNull(again);
        again.releaseLock();
    }

    @Test
    public void smallHelpers() {
        Context context = RuntimeEnvironment.getApplication();
        // Looks strings up by resource name in the package; an unknown name gives null instead of
        // throwing.
        PreferenceStore strings = new PreferenceStore(context.getPackageName(), context.getResources());
        assertEquals("Not set", strings.getStringResource("not_set"));
        assertNull(strings.getStringResource("no_such_string"));

        RequestHelper text = new RequestHelper((Object) new Category());
        // addParam takes the value first and the name second, so the result reads Category{code=8,
        // reason=none}.
        text.addParam(8, "code");
        text.addParam("none", "reason");
        assertEquals("Category{code=8, reason=none}", text.toString());

        RequestHelper field = new RequestHelper("name", 0, null);
        // Before any tag is added the built FieldInfo has no properties; afterwards the tag sits
        // under FieldTag.class.
        assertTrue(field.buildRequest().properties.isEmpty());
        FieldTagImpl tag = new FieldTagImpl();
        field.addListener(tag);
        FieldInfo info = field.buildRequest();
        assertEquals("name", info.name);
        assertSame(tag, info.properties.get(FieldTag.class));

        Category first = new Category();
        Category second = new Category();
        Map<Category, Map<String, Integer>> byCategory = new HashMap<>();
        byCategory.put(first, Map.of("x", 3, "y", 1));
        byCategory.put(second, Map.of("z", 2));
        // holder maps each category to its entries as count=name, sorted by count, and the null
        // key holds all entries merged: x=3, y=1 and z=2 give [1=y, 2=z, 3=x].
        Map sorted = (Map) new RequestHelper(byCategory).holder;
        assertEquals("[1=y, 3=x]", sorted.get(first).toString());
        assertEquals("[1=y, 2=z, 3=x]", sorted.get(null).toString());

        ContextFactory factory = new ContextFactory();
        // The registry returned by get holds the exact objects the two providers give.
        BackendRegistry registry = (BackendRegistry) new RequestHelper(
                (ObjectProvider) () -> context, 0, (ObjectProvider) () -> factory).get();
        assertSame(context, registry.context);
        assertSame(factory, registry.factory);

        // The volley cache directory sits directly under the app's cache directory.
        assertEquals(new File(context.getCacheDir(), "volley"), new RequestHelper(context).getVolleyCacheDir());
    }

    /**
     * A plain Binder with a null owner, so only the descriptor tells the cases apart.
     */
    private static IBinder binder(String descriptor) {
        Binder binder = new Binder();
        binder.attachInterface(null, descriptor);
        return binder;
    }
}
