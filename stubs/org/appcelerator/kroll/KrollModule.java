// Stand-in for the Titanium runtime's module base: its JavaScript object, the listeners that JavaScript
// adds on it, error responses and the registry of custom module infos.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events skip the JavaScript runtime that Titanium's module uses: fireEvent calls each listener's
 * callAsync directly with a copy of Map data plus its "type", or with only "type" for other data.
 */
public class KrollModule
{
	private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<String, KrollModuleInfo>();

	private final KrollObject krollObject = new KrollObject();
	private final Map<String, List<KrollFunction>> listeners = new HashMap<String, List<KrollFunction>>();

	public static synchronized void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.getId(), info);
	}

	public static synchronized Collection<KrollModuleInfo> getCustomModuleInfoList()
	{
		return new ArrayList<KrollModuleInfo>(customModuleInfos.values());
	}

	public KrollObject getKrollObject()
	{
		return krollObject;
	}

	public synchronized void addEventListener(String eventName, KrollFunction listener)
	{
		if (!listeners.containsKey(eventName)) {
			listeners.put(eventName, new ArrayList<KrollFunction>());
		}
		listeners.get(eventName).add(listener);
	}

	public boolean fireEvent(String eventName, Object data)
	{
		List<KrollFunction> eventListeners;
		synchronized (this) {
			eventListeners = listeners.containsKey(eventName)
				? new ArrayList<KrollFunction>(listeners.get(eventName)) : new ArrayList<KrollFunction>();
		}
		for (KrollFunction listener : eventListeners) {
			KrollDict event = data instanceof Map ? new KrollDict((Map<String, Object>) data) : new KrollDict();
			event.put("type", eventName);
			listener.callAsync(krollObject, event);
		}
		return !eventListeners.isEmpty();
	}

	public KrollDict createErrorResponse(int code, String message)
	{
		KrollDict response = new KrollDict();
		response.put("success", false);
		response.put("code", code);
		response.put("error", message);
		return response;
	}
}
