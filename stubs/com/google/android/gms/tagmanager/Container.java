// Stand-in for the Google Tag Manager SDK's Container: the values of the raw "KEY=value" resource it was
// loaded from; getString gives "" for a missing key. put sets a value (for tests, as a published container would).
package com.google.android.gms.tagmanager;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Container {

	private final Map<String, String> values = new HashMap<String, String>();

	Container(Context context, int resourceId) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resourceId), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int equals = line.indexOf('=');
				if (equals > 0) {
					values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		String value = values.get(key);
		return value != null ? value : "";
	}

	public void put(String key, String value) {
		values.put(key, value);
	}
}
