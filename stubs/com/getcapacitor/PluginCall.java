// Stands in for Capacitor's PluginCall.
package com.getcapacitor;

public class PluginCall {
    private JSObject result;

    public void resolve(JSObject data) {
        // Only stores the data, while Capacitor's sends it to the web app.
        result = data;
    }

    /** What the call was resolved with, or null until then. */
    public JSObject getResult() {
        return result;
    }
}
