// Stand-in for the UI engine's default method handler: answers every call as not implemented.
package handlers;

import app.store.RequestHelper;

import channels.CallHandler;

public class CallHandlerAdapter implements CallHandler {
    public CallHandlerAdapter(int variant, RequestHelper owner) {
    }

    @Override
    public void onCall(RequestHelper call, ResultAdapter result) {
        result.notImplemented();
    }
}
