/*
 * A two-slot holder whose slots, resources and lock, mean different things depending on which
 * constructor built the instance. Each method casts the slots to the types its role expects. Roles
 * include a cross-process file lock (channel and lock), method-call dispatch (a CallChannel and a
 * CallHandler), key-event forwarding (a TaggedWrapper and a PrefsHelper), preference reads and
 * writes (a Database and an InsertAdapter), an RPC retry continuation (an RpcClient and a Bundle),
 * string-resource lookup, and failing pending listeners. Calling a method on an instance built for
 * a different role ends in a ClassCastException or NullPointerException.
 */
package app.store;

import adapters.ReplyWrapper;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;

import api.StatusException;

import app.prefs.PrefsHelper;
import app.ui.TaggedWrapper;

import channels.BinaryHandler;
import channels.BinaryReply;
import channels.CallChannel;
import channels.CallHandler;
import channels.ReplyCallback;

import cloudmsg.InlineExecutor;
import cloudmsg.MessengerRetry;
import cloudmsg.RpcClient;

import com.google.android.gms.common.api.Status;

import db.Database;
import db.InsertAdapter;
import db.RoomSQLiteQuery;

import engine.IncomingReply;

import errors.ExceptionLogger;

import handlers.ResultAdapter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.WeakHashMap;

import keyboard.HandledReply;
import keyboard.KeyResponder;

import messaging.MessageChannel;

import support.KeyHandledCallback;

import tasks.CompletionSource;
import tasks.ContinuationListener;
import tasks.PendingTask;
import tasks.TaskContinuation;

public final class PreferenceStore implements TaskContinuation, ReplyCallback, BinaryHandler, KeyResponder {
    public static PreferenceStore instance;
    /**
     * Both slots are untyped on purpose: their runtime types are fixed by the constructor, and
     * every method that reads them casts them.
     */
    public Object resources;
    public Object lock;

    /**
     * Fills the slots with a long-keyed sparse array and a priority queue; no method here reads
     * them in that form.
     */
    public PreferenceStore() {
        this.resources = new LongSparseArray();
        this.lock = new PriorityQueue();
    }

    /**
     * The argument picks the slot contents. 5 gives an empty string and -1L. 10 gives two
     * synchronized weak-key maps, which is the form notifyListeners expects. 8 gives an empty
     * string and an empty list. 7 leaves both slots null. Any other value, for example 3, sets
     * lock to the boxed Integer 0 and leaves resources null.
     */
    public PreferenceStore(int i) {
        if (i != 5) {
            if (i == 10) {
                this.resources = Collections.synchronizedMap(new WeakHashMap());
                this.lock = Collections.synchronizedMap(new WeakHashMap());
            } else if (i != 7) {
                if (i != 8) {
                    this.lock = 0;
                } else {
                    this.resources = "";
                    this.lock = new ArrayList();
                }
            }
        } else {
            this.resources = "";
            this.lock = -1L;
        }
    }

    /**
     * Key-responder setup: handleEvent reads the MessageChannel from the wrapper's payload, and
     * the fresh PrefsHelper supplies dead-key composition.
     */
    public PreferenceStore(TaggedWrapper tagged) {
        super();
        this.lock = new PrefsHelper();
        resources = tagged;
    }

    /**
     * Both arguments are ignored, so both slots stay null.
     */
    public PreferenceStore(int first, int second) {
    }

    public PreferenceStore(Object lock, Object resources) {
        super();

        this.lock = lock;
        this.resources = resources;
    }

    /**
     * The variant is ignored. The argument order is resources first, the reverse of the
     * two-argument constructor, so (channel, fileLock) puts the channel in resources.
     */
    public PreferenceStore(Object resources, Object lock, int variant) {
        this.resources = resources;
        this.lock = lock;
    }

    // Returns null when the lock file cannot be opened or locked.
    public static PreferenceStore createCrossProcessLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // The lock file sits in the app's files directory, so every process of the app locks
            // the same file.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until this process gets an exclusive lock on the whole file. An
            // OverlappingFileLockException is thrown when this JVM already holds it, for example
            // after a second call made before releaseLock.
            fileLock = fileChannel.lock();
            // The caller owns the result and must call releaseLock to free the file for other
            // processes.
            return new PreferenceStore(fileChannel, fileLock, 0);

        } catch (IOException | Error | OverlappingFileLockException e) {

            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Cleanup runs in reverse order of acquisition, and each step swallows its own
            // IOException so the channel is still closed after a failed release.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    @Override
    public void onMessage(ByteBuffer buffer, IncomingReply reply) throws IOException {
        // Decoding uses the codec of the CallChannel in lock and sits outside the try, so a decode
        // failure reaches the caller unchanged.
        RequestHelper call = ((CallChannel) this.lock).codec.decodeCall(buffer);
        try {
            ((CallHandler)this.resources).onCall(call, new ResultAdapter(this, 1, reply));
        } catch (RuntimeException e) {
            // A RuntimeException from the handler is turned into an encoded error reply carrying
            // the message and the stack trace, so the sender still gets an answer.
            Log.e("MethodChannel#" + ((CallChannel)this.lock).name, "Failed to handle method call", e);
            reply.send(((CallChannel)this.lock).codec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
        }
    }

    @Override
    public void handleEvent(KeyEvent event, KeyHandledCallback callback) {
        int action = event.getAction();
        // Only down and up actions are forwarded; any other action is reported as unhandled at
        // once.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onHandled(false);
        } else {
            // The result may be null, and then the message carries no character key.
            Character character = ((PrefsHelper)lock).combineDeadKey(event.getUnicodeChar());
            // Reuses this class as a temporary pair: resources holds the event and lock holds the
            // composed character.
            PreferenceStore pair = new PreferenceStore(event, character, 0);
            boolean isKeyDown = action == KeyEvent.ACTION_DOWN;
            HandledReply reply = new HandledReply(callback);

            MessageChannel channel = (MessageChannel) ((TaggedWrapper) resources).payload;
            Map<String, Object> message = new HashMap<>();
            message.put("type", isKeyDown ? "keydown" : "keyup");
            message.put("keymap", "android");
            message.put("flags", ((KeyEvent) pair.resources).getFlags());
            // getUnicodeChar(0) ignores modifiers, while codePoint below applies the event's own
            // meta state. For shift+a these give 'a' and 'A'.
            message.put("plainCodePoint", ((KeyEvent) pair.resources).getUnicodeChar(0));
            message.put("codePoint", ((KeyEvent) pair.resources).getUnicodeChar());
            message.put("keyCode", ((KeyEvent) pair.resources).getKeyCode());
            message.put("scanCode", ((KeyEvent) pair.resources).getScanCode());
            message.put("metaState", ((KeyEvent) pair.resources).getMetaState());
            Character lockCharacter = (Character) pair.lock;
            if (lockCharacter != null) {
                message.put("character", lockCharacter.toString());
            }
            message.put("source", ((KeyEvent) pair.resources).getSource());
            message.put("deviceId", ((KeyEvent) pair.resources).getDeviceId());
            message.put("repeatCount", ((KeyEvent) pair.resources).getRepeatCount());

            ReplyWrapper messageHandler = new ReplyWrapper(15, reply);

            channel.send(message,messageHandler);
        }
    }

    /**
     * Encodes the message with the codec of the channel bound in lock, then sends the bytes
     * through the BinaryReply in resources.
     */
    @Override
    public void reply(Object message) {
        ((BinaryReply)this.resources).send(((ChannelBinding) lock).channel.codec.encodeMessage(message));
    }

    public Long getLongPreference(String str) {
        // The query has one bind slot, and bind indexes start at 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(str, 1);
        ((Database)this.resources).assertNotSuspending();
        Cursor cursor = DbQueries.query((Database)this.resources, statement);
        try {
            // Returns null both when no row exists and when the stored value is SQL NULL, so
            // callers cannot tell those two cases apart.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            } else {
                return null;
            }
        } finally {
            // Runs on every path, so the cursor is closed and the pooled statement is returned
            // even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Object then(PendingTask task) {
        RpcClient client = (RpcClient)this.resources;
        Bundle data = (Bundle)this.lock;
        // Works as a null check: it throws if resources holds no client.
        client.getClass();
        // Only a successful task whose result bundle contains "google.messenger" is retried.
        // Failed tasks and all other results are returned as they came.
        if (task.isSuccessful()) {
            BaseBundle result = (Bundle)task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                // Resends the same data Bundle held in lock.
                task = client.send(data);
                MessengerRetry continuation =  MessengerRetry.INSTANCE;
                InlineExecutor executor = InlineExecutor.INSTANCE;

                // Chains the retry: the listener runs MessengerRetry inline when the send finishes
                // and completes nextTask, which is what the caller receives.
                PendingTask nextTask = new PendingTask();
                ContinuationListener listener = new ContinuationListener(executor, continuation, nextTask);
                task.listenerQueue.add(listener);
                task.flushListeners();
                task = nextTask;
            }
        }
        return task;
    }

    public String getStringResource(String str) {
        String stringResource = (String) this.lock;
        // Looks the name up as a string resource in the package named by lock. For example,
        // getStringResource("title") returns null when the package has no such string, because
        // getIdentifier then yields 0.
        int identifier = ((Resources) this.resources).getIdentifier(str, "string", stringResource);
        if (identifier == 0) {
            return null;
        } else {
            return ((Resources) this.resources).getString(identifier);
        }
    }

    public void insertPreference(Preference preference) {
        ((Database)this.resources).assertNotSuspending();
        ((Database)this.resources).beginTransaction();
        try {
            ((InsertAdapter)lock).insert(preference);
            ((Database)this.resources).setTransactionSuccessful();
        } finally {
            ((Database)this.resources).endTransaction();
        }
    }

    /**
     * Undoes createCrossProcessLock by releasing the lock before closing the channel; IOExceptions
     * are logged and not rethrown.
     */
    public void releaseLock() {
        try {
            ((FileLock)lock).release();
            ((FileChannel)resources).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Expects two synchronized maps from constructor variant 10, each mapping a key to a Boolean
     * flag. An entry is acted on when its flag is true, or for every entry when failAll is true.
     */
    public void notifyListeners(boolean failAll, Status status) {
        HashMap pending;
        // Copies each map while holding that map's own monitor, as synchronized maps require for
        // iteration, so the loops below run without holding any lock.
        synchronized ((Map) this.resources) {
            pending = new HashMap((Map) this.resources);
        }
        HashMap sources;
        synchronized ((Map) this.lock) {
            sources = new HashMap((Map) this.lock);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (!(failAll || (Boolean)entry.getValue())) continue;
            ExceptionLogger.requireType(entry.getKey());
            throw null;
        }
        // Each selected CompletionSource fails with a StatusException wrapping the given status.
        // Sources removed earlier by RequestHelper.onComplete are no longer in this map.
        for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            if (!(failAll || (Boolean)entry.getValue())) continue;
            ((CompletionSource)entry.getKey()).setFailure(new StatusException(status));
        }
    }
}
