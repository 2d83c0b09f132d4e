/*
 * A multipurpose object: the kind field records which constructor ran, and the holder and value
 * slots carry role-specific data that each method casts. Roles include a toString builder (kind
 * 11, collecting "name=value" strings), a back-gesture call channel, a grouping index sorted by
 * category, a lazily created HTTP cache directory, a factory for BackendRegistry, a dependency
 * query, a heartbeat acknowledgement sent over HTTP, and a wrapper for one of two IPC messenger
 * types. Methods assume their constructor's slot layout, so mixing roles fails at the casts.
 */
package app.store;

import android.content.Context;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;
import android.window.BackEvent;

import annotations.FieldTag;
import annotations.FieldTagImpl;

import backend.BackendRegistry;
import backend.ContextFactory;

import channels.CallChannel;
import channels.ReplyCallback;
import channels.StandardCodec;

import cloudmsg.CompatMessenger;

import common.Preconditions;

import config.ConfigBuilder;

import db.Database;
import db.RoomSQLiteQuery;

import descriptors.FieldInfo;

import engine.MessengerHost;

import factory.ObjectFactory;

import grouping.Category;
import grouping.Comparators;

import handlers.CallHandlerAdapter;
import handlers.ConfigGeneration;

import http.ErrorListener;
import http.RequestError;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Intrinsics;

import app.network.RequestQueueProvider;
import app.util.ToolsFunctions;

import org.json.JSONObject;

import provider.ObjectProvider;

import requests.BlockingFuture;
import requests.JsonRequest;

import tasks.CompletionListener;
import tasks.PendingTask;

public final class RequestHelper implements ErrorListener, ObjectFactory, CompletionListener, ReplyCallback {
    // Variant tag set by each constructor; toString formats variant 11 specially.
    public final int kind;
    /**
     * Holds role-specific data whose type depends on kind; each method casts it.
     */
    public Object holder;
    public Object value;

    public RequestHelper() {
        this.kind = 7;
    }

    /**
     * getClass works as a null check on textView before it is stored.
     */
    public RequestHelper(TextView textView) {
        this.kind = 1;
        textView.getClass();
        this.value = textView;
    }


    /**
     * Leaves holder null; addListener fills it later, and buildRequest reads it as the field map.
     */
    public RequestHelper(String string) {
        this.kind = 12;
        holder = null;
        value = string;
    }

    /**
     * The handler receives this object before the channel exists; setHandler runs last, after both
     * slots are filled.
     */
    public RequestHelper(MessengerHost binaryMessenger) {
        this.kind = 13;
        CallHandlerAdapter handler = new CallHandlerAdapter(0,this);
        this.holder = handler;

        CallChannel channel = new CallChannel(binaryMessenger, "flutter/backgesture", StandardCodec.INSTANCE,1);
        this.value = channel;
        channel.setHandler(handler);
    }

    public RequestHelper(Object value, int kind, Object holder) {
        this.kind = kind;
        this.value = value;
        this.holder = holder;
    }

    /**
     * The argument order is the reverse of the constructor above: the first object goes to holder.
     */
    public RequestHelper(Object object1, Object object2, int kind) {
        this.kind = kind;
        this.value = object2;
        this.holder = object1;
    }

    /**
     * For each category, inverts the inner map so each (k, v) becomes an entry (v, k) keyed by v,
     * which means duplicate values keep only the last key seen. For example, {x=1, y=1} yields the
     * single entry (1, y) when y comes last. Each category's entries are sorted and stored under
     * that category, and all of them are also collected under the null key and sorted once after
     * the loop. An empty outer map leaves no null key at all.
     */
    public RequestHelper(Map map) {
        this.kind = 16;
        value = map;
        HashMap hashMap = new HashMap();
        ArrayList list = new ArrayList();
        for (Category t : (Set<Category>) map.keySet()) {
            HashMap map2 = new HashMap();
            for (Map.Entry entry : ((Map<?,?>) map.get(t)).entrySet()) {
                AbstractMap.SimpleImmutableEntry simpleImmutableEntry = new AbstractMap.SimpleImmutableEntry(entry.getValue(), entry.getKey());
                Object object = entry.getValue();
                map2.put(object, simpleImmutableEntry);
            }
            ArrayList arrayList = new ArrayList(map2.values());
            Collections.sort(arrayList, Comparators.ORDER);
            hashMap.put(t, arrayList);
            list.addAll(arrayList);
            hashMap.put(null, list);
        }
        Collections.sort(list, Comparators.ORDER);
        holder = hashMap;
    }

    /**
     * toString helper: holder supplies the class name shown first, and value collects the strings
     * that addParam adds.
     */
    public RequestHelper(Object object) {
        this.kind = 11;
        Preconditions.checkNotNull(object);
        this.holder = object;
        this.value = new ArrayList<>();
    }

    /**
     * value stays null until getVolleyCacheDir first computes it.
     */
    public RequestHelper(Context context) {
        this.kind = 6;
        this.holder = context;
        this.value = null;
    }

    /**
     * Kind 3 keeps an identity-based set, so entries are matched with == and not equals. Every
     * other kind wraps the database in an EntityInserter tied to this object.
     */
    public RequestHelper(Database database,int kind) {
        this.kind = kind;
        if (kind!=3) {
            this.value = database;
            this.holder = new EntityInserter(this, database, 0);
        }else {
            Intrinsics.checkNotNullParameter(database, "database");
            this.value = database;
            Set set1 = Collections.newSetFromMap(new IdentityHashMap());
            Intrinsics.checkNotNullExpressionValue(set1, "newSetFromMap(IdentityHashMap())");
            this.holder = set1;
        }
    }

    /**
     * Picks the transport from the binder's interface descriptor: a plain Messenger goes in value,
     * or a CompatMessenger goes in holder, and exactly one of the two is set. An unknown
     * descriptor is logged and a RemoteException is thrown.
     */
    public RequestHelper(IBinder iBinder) throws RemoteException {
        this.kind = 9;
        String string = iBinder.getInterfaceDescriptor();
        if (Objects.equals(string, "android.os.IMessenger")) {
            Messenger messenger = new Messenger(iBinder);
            this.value = messenger;
            this.holder = null;
        } else if (Objects.equals(string, "com.google.android.gms.iid.IMessengerCompat")) {
            this.holder = new CompatMessenger(iBinder);
            this.value = null;
        }else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(string)));
            throw new RemoteException();
        }
    }

    /**
     * Builds a three-entry map. touchOffset is null when either coordinate is NaN, so x=12.5 with
     * y=NaN gives null, and x=12.5 with y=40 gives [12.5, 40.0].
     */
    public static HashMap backEventToMap(BackEvent backEvent) {
        HashMap<String, Object> map = new HashMap<>(3);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        List<Float> list = Float.isNaN(touchX) || Float.isNaN(touchY)
                ? null
                : Arrays.asList(touchX, touchY);
        map.put("touchOffset", list);
        map.put("progress", backEvent.getProgress());
        map.put("swipeEdge", backEvent.getSwipeEdge());
        return map;
    }

    /**
     * Synchronized, so one instance sends at most one acknowledgement at a time. The calling
     * thread blocks in future.get until the request finishes, and a failed request surfaces as an
     * ExecutionException.
     */
    public final synchronized void sendHeartbeatAck(int serverPort,Context context,String serverIp)throws InterruptedException , ExecutionException {

        // The payload takes its optional email and registration id from this instance's value and
        // holder strings.
        JSONObject jsonPayload = buildHeartbeatPayload("smsClinic");

        Log.d("Heartbeat.acknoledageHeartBeatToClinic", "payload being sent = " + jsonPayload.optString("message"));

        // For example, port 8080 and host "srv" give
        // "<scheme>://srv:8080/fcmMessage/heartbeatAck", with the scheme chosen from the port by
        // getScheme.
        String serverURL = ToolsFunctions.getScheme(serverPort) + "://" + serverIp + ":" + serverPort + "/fcmMessage/heartbeatAck";
        Log.d("Heartbeat:acknoledageHeartBeatToClinic", "URL to send to = " + serverURL);

        l2.m_2 requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();

        BlockingFuture future = BlockingFuture.create();
        // The same future serves as both the success listener and the error listener, so get
        // returns or throws for either outcome.
        JsonRequest request = new JsonRequest(serverURL,jsonPayload,future,future);

        requestQueue.a(request);

        future.get(); // this will block
    }

    /**
     * addParam(3, "count") adds "count=3". A null param is added as "count=null", because string
     * concatenation prints null as "null".
     */
    public final void addParam(Object param, String append) {
        String str = append + "=" + param;
        ((List)this.value).add(str);
    }

    @Override
    public final void reply(Object message) {
        ((ConfigBuilder)this.holder).queue.remove(this.value);
        // Logs only when other generations are still queued after this one is removed.
        if (!((ConfigBuilder)this.holder).queue.isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + ((ConfigGeneration)this.value).generation);
        }

    }

    /**
     * Removes this source from the completion-source map in the PreferenceStore's lock slot, so a
     * later notifyListeners will not fail a task that has already completed.
     */
    @Override
    public final void onComplete(PendingTask task) {
        ((Map)((PreferenceStore)this.holder).lock).remove(this.value);
    }

    public final FieldInfo buildRequest() {
        Map<String, String> map;
        if (holder == null) {
            map = Collections.emptyMap();
        } else {
            // Works on a copy, so tags added by later addListener calls do not change a FieldInfo
            // already built; a null holder gives an empty map.
            map = Collections.unmodifiableMap(new HashMap<>((Map) holder));
        }
        return new FieldInfo((String)this.value, map);
    }

    /**
     * Created on the first call and reused after that; the check is not synchronized.
     */
    public final File getVolleyCacheDir() {
        if (value == null) {
            value = new File(((Context)holder).getCacheDir(), "volley");
        }

        return (File)value;
    }

    @Override
    public final Object get() {
        // Both providers are asked again on each call, so every get returns a new BackendRegistry.
        Context context = (Context) ((ObjectProvider)this.value).get();
        Object factory = ((ObjectProvider)this.holder).get();
        return new BackendRegistry(context, (ContextFactory) factory);
    }

    /**
     * Returns the ids of work that lists id as a prerequisite, or an empty list when there are
     * none.
     */
    public final ArrayList getDependentWorkSpecIds(String id) {
        String str = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(str, 1);
        statement.bindString(id, 1);
        ((Database)this.value).assertNotSuspending();
        Cursor query = DbQueries.query((Database)this.value, statement);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while(query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;

        } finally {
            query.close();
            statement.release();
        }
    }

    public final JSONObject buildHeartbeatPayload(String clinicNameArg) {

        Object[] lstProps = new Object[]{(String)this.value, (String)this.holder};

        HashMap<String, String> heartbeatPayload = new HashMap<String, String>();
        heartbeatPayload.put("message", clinicNameArg.concat("-Acknowledged"));
        heartbeatPayload.put("title","heartbeat");
        heartbeatPayload.put("topic","heartbeat");

        // Null or empty strings are left out, so an instance with no email sends only message,
        // title, topic and possibly regID.
        if ((String) lstProps[0] != null && ((String) lstProps[0]).length() > 0) {
            heartbeatPayload.put("emailAddress", (String) this.value);
        }
        if ((String) lstProps[1] != null && ((String) lstProps[1]).length() > 0) {
            heartbeatPayload.put("regID", (String) this.holder);
        }
        return new JSONObject(heartbeatPayload);
    }

    /**
     * The map is keyed by FieldTag.class, so a second call replaces the previous tag instead of
     * adding another.
     */
    public final void addListener(FieldTagImpl tag) {
        if (this.holder == null) {
            this.holder = new HashMap();
        }

        ((Map)this.holder).put(FieldTag.class, tag);
    }

    @Override
    public void onError(RequestError error) {
        // Only logs the error; no caller or future is notified from here.
        Log.d("PsSmsToMobileDao.onErrorResponse ", "Error = " + error);
    }

    @Override
    public String toString() {
        // Kind 11 prints as Name{a=1, b=2}, with the separator left off after the last entry;
        // every other kind uses Object.toString.
        switch(this.kind) {
            case 11:
                StringBuilder stringBuilder = new StringBuilder(100);
                stringBuilder.append(this.holder.getClass().getSimpleName());
                stringBuilder.append('{');
                int i = ((List)this.value).size();
                for(int j = 0; j < i; ++j) {
                    stringBuilder.append((String)((List)this.value).get(j));
                    if (j < i - 1) {
                        stringBuilder.append(", ");
                    }
                }
                return stringBuilder.append('}').toString();
            default:
                return super.toString();
        }
    }
}
