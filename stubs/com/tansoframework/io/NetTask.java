// Stand-in for the Tanso framework's NetTask: runs an HttpUriRequest with httpclient off the main thread
// and gives the response body (a String) to onSuccess, or the error to onFailure, on the main thread.
package com.tansoframework.io;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetTask extends AsyncTask<HttpUriRequest, Void, Object> {

	public interface OnProcessListener {
		void onSuccess(Object response);

		void onFailure(Throwable e);
	}

	private final OnProcessListener listener;

	public NetTask(OnProcessListener listener) {
		this.listener = listener;
	}

	/** Turns the response body into the object given to onSuccess. */
	protected Object process(String body) throws Exception {
		return body;
	}

	@Override
	protected Object doInBackground(HttpUriRequest... requests) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(requests[0]);
			return process(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Throwable e) {
			return new Failure(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Failure) {
			listener.onFailure(((Failure) result).cause);
		} else {
			listener.onSuccess(result);
		}
	}

	private static class Failure {
		final Throwable cause;

		Failure(Throwable cause) {
			this.cause = cause;
		}
	}
}
