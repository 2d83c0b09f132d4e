// Stand-in for a multi-role helper of this build: the response listeners of the heartbeat (tag 10) and the chat result (tag 13).
package s;

import android.util.Log;

public final class d_2 implements l2.o_2 {
    public final int tag;
    public final Object payload;

    public d_2(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public d_2(ClassLoader loader) {
        this(1, loader);
    }

    @Override
    public void b(Object response) {
        if (tag == 10) {
            Log.d("Heartbeat.acknoledageHeartBeatToPractismart.onResponse", "response = " + response);
        } else {
            Log.d("ChatMessageThread.processSendSmsResult", "response = " + response);
        }
    }
}
