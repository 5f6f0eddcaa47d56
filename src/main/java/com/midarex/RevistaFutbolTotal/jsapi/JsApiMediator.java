package com.midarex.RevistaFutbolTotal.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Joins a web view's page to the services. The page calls
 * {@code window.<actions event type>.call(serviceName, dataJson)}; the mediator sends the page a
 * window event of the ready event type, whose detail is the array of the services' init JSONs,
 * once the page has loaded, and one of the actions event type for every service update.
 */
public abstract class JsApiMediator
{
	/**
	 * The registered services by name.
	 */
	protected final Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

	@Inject
	ThreadUtils _threadUtils;

	private final WebView _webView;

	protected JsApiMediator(WebView webView)
	{
		// The subclasses read their injected fields in their constructors, so they are filled
		// here, before those constructors' bodies run.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_webView = webView;
		_webView.getSettings().setJavaScriptEnabled(true);
		// Bound under the actions event type's name, so the page reaches call() as window.<that
		// name>.call.
		_webView.addJavascriptInterface(this, getJsApiActionsEventType());
		_webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Runs on every page load, so a reload activates the services again and resends
				// the ready event.
				activate();
			}
		});
	}

	protected abstract String getJsApiReadyEventType();

	protected abstract String getJsApiActionsEventType();

	/**
	 * The page's entry point: routes the call to the named service on the UI thread.
	 */
	@JavascriptInterface
	public void call(final String serviceName, String data)
	{
		// call() runs on the WebView's JavaScript bridge thread, not the UI thread; the service
		// itself runs on the UI thread below.
		final JsApiService service = _services.get(serviceName);
		if (service == null) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Call for unknown service %s", serviceName);
			return;
		}
		try {
			// Parsed here, so data that is not JSON is logged and dropped before anything is
			// posted to the UI thread.
			final JsApiAction action = new JsApiAction(new JSONObject(data));
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					service.call(action);
				}
			});
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Bad data in call for service %s", serviceName);
		}
	}

	/**
	 * Activates every service for this page and sends the page the ready event.
	 */
	void activate()
	{
		JSONArray initJsons = new JSONArray();
		for (JsApiService service : _services.values()) {
			JSONObject initJson = service.activate(this);
			// A service whose init JSON cannot be built is left out of the ready array but stays
			// active.
			if (initJson != null) {
				initJsons.put(initJson);
			}
		}
		dispatchEvent(getJsApiReadyEventType(), initJsons.toString());
	}

	/**
	 * Stops the services' updates to this page.
	 */
	public void close()
	{
		for (JsApiService service : _services.values()) {
			// Only stops updates to this page; the services stay activated, so a later page gets
			// the init JSON alone.
			service.removeMediator(this);
		}
	}

	void sendUpdate(JSONObject json)
	{
		dispatchEvent(getJsApiActionsEventType(), json.toString());
	}

	private void dispatchEvent(String type, String detail)
	{
		// The detail is put into the script as a JavaScript literal, so it must be JSON text such
		// as an array or object.
		final String script = "window.dispatchEvent(new CustomEvent('" + type + "', {detail: " + detail + "}));";
		// evaluateJavascript is called on the UI thread, while updates may come from any thread.
		_threadUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				_webView.evaluateJavascript(script, null);
			}
		});
	}
}
