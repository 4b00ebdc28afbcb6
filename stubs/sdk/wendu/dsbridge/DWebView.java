package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jsbridge.callback.AdVideoProvider;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge; not served here), under the name the app
 * imports: a WebView, JavaScript on, whose pages call the Java objects added with
 * addJavascriptObject.
 *
 * A page calls {@code window._dsbridge.call(method, argJson)}. argJson is
 * {@code {"data": argument, "_dscbstub": "name of a global function"}} (both keys optional); method
 * is "namespace.name", or just "name" for the object added with a null or empty namespace. The
 * object's public {@code @JavascriptInterface} method of that name runs on the bridge thread with
 * the argument as org.json parsed it (a JSON object arrives as a JSONObject, a missing one as null):
 * <ul>
 * <li>name(Object msg): call returns {@code {"code":0,"data":answer}} as a string;</li>
 * <li>name(Object msg, CompletionHandler handler): call returns {@code {"code":0}} at once, and
 * when the method calls handler.complete(answer), {@code window[_dscbstub](answer)} runs on the
 * page (once: the function is then deleted).</li>
 * </ul>
 * An unknown method, or one that throws, returns {@code {"code":-1,"data":"reason"}}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Lets pages call the object's methods; a null or empty namespace is the default one. */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    /** What window._dsbridge is in the page. */
    public class Bridge {

        @JavascriptInterface
        public String call(String method, String argJson) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                String namespace = "";
                String name = method == null ? "" : method;
                int dot = name.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = name.substring(0, dot);
                    name = name.substring(dot + 1);
                }
                JSONObject args = TextUtils.isEmpty(argJson) ? new JSONObject() : new JSONObject(argJson);
                Object data = args.isNull("data") ? null : args.opt("data");
                String callback = args.isNull("_dscbstub") ? null : args.optString("_dscbstub");

                Object target = javascriptObjects.get(namespace);
                Method async = null;
                Method sync = null;
                if (target != null) {
                    for (Method m : target.getClass().getMethods()) {
                        if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                            continue;
                        }
                        Class<?>[] params = m.getParameterTypes();
                        if (params.length == 2 && params[1].isAssignableFrom(ResultHandler.class)) {
                            async = m;
                        } else if (params.length == 1) {
                            sync = m;
                        }
                    }
                }
                if (async != null) {
                    async.invoke(target, data, new ResultHandler(callback));
                    ret.put("code", 0);
                } else if (sync != null) {
                    ret.put("data", sync.invoke(target, data));
                    ret.put("code", 0);
                } else {
                    ret.put("data", "no method " + method);
                }
            } catch (InvocationTargetException e) {
                putError(ret, e.getCause());
            } catch (Exception e) {
                putError(ret, e);
            }
            return ret.toString();
        }

        private void putError(JSONObject ret, Throwable error) {
            try {
                ret.put("code", -1);
                ret.put("data", String.valueOf(error));
            } catch (JSONException ignored) {
            }
        }
    }

    /** The handler an asynchronous method gets; it answers the page's function named by _dscbstub. */
    private class ResultHandler implements AdVideoProvider<Object> {
        private final String callback;

        ResultHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            if (TextUtils.isEmpty(callback) || destroyed) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", retValue);
            } catch (JSONException e) {
                return;
            }
            String fn = "window[" + JSONObject.quote(callback) + "]";
            final String script = "(function(r){var f=" + fn + ";if(typeof f==='function'){delete " + fn
                    + ";f(r.data);}})(" + ret + ");";
            mainHandler.post(() -> {
                if (!destroyed) {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
