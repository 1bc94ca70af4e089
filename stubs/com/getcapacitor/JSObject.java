// Stands in for Capacitor's JSObject.
package com.getcapacitor;

import org.json.JSONObject;

/**
 * Only plain JSONObject methods, without JSObject's helpers.
 */
public class JSObject extends JSONObject {
}
