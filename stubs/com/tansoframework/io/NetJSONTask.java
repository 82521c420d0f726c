// Stand-in for the Tanso framework's NetJSONTask: a NetTask whose response body is parsed as a JSONObject.
package com.tansoframework.io;

import org.json.JSONObject;

public class NetJSONTask extends NetTask {

	public NetJSONTask(OnProcessListener listener) {
		super(listener);
	}

	@Override
	protected Object process(String body) throws Exception {
		return new JSONObject(body);
	}
}
