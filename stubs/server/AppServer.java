/*
 * Stand-in for the app's own server (server_api_url), on com.sun.net.httpserver: POST /auth_app/
 * checks the app id and password, POST /register/ keeps a device's push registration, POST
 * /unregister drops it, and GET /dpb/banner_params answers the upgrade dialog's interval. Replies
 * are the {"status": ..., "content": ...} JSON that gcm.Response reads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
	private final String appId;
	private final String appPassword;
	private HttpServer server;

	/** The banner_params interval, in seconds. */
	public volatile int bannerDurationSeconds = 2;

	/** Registration ids by phone_id. */
	public final Map<String, String> registrations = new ConcurrentHashMap<String, String>();

	public AppServer(String appId, String appPassword) {
		this.appId = appId;
		this.appPassword = appPassword;
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> form = parseForm(exchange.getRequestBody());
				String reply;
				if (path.equals("/auth_app/")) {
					boolean ok = appId.equals(form.get("app_id")) && appPassword.equals(form.get("password"));
					reply = status(ok, ok ? "authenticated" : "wrong app id or password");
				} else if (path.equals("/register/") && form.containsKey("phone_id") && form.containsKey("registration_id")) {
					registrations.put(form.get("phone_id"), form.get("registration_id"));
					reply = status(true, "registered");
				} else if (path.equals("/unregister") && form.containsKey("phone_id")) {
					registrations.remove(form.get("phone_id"));
					reply = status(true, "unregistered");
				} else if (path.equals("/dpb/banner_params")) {
					reply = "{\"ad\":{\"duration\":" + bannerDurationSeconds + "}}";
				} else {
					reply = status(false, "unknown request");
				}
				byte[] body = reply.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static String status(boolean success, String content) {
		return "{\"status\":\"" + (success ? "success" : "failure") + "\",\"content\":\"" + content + "\"}";
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq != 0 && pair.length() > 0) { // a field without '=' has an empty value
				form.put(URLDecoder.decode(eq > 0 ? pair.substring(0, eq) : pair, "UTF-8"), eq > 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "");
			}
		}
		return form;
	}
}
