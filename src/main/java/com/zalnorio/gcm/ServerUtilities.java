/*
 * Registers and unregisters the device with a server over HTTP. Each request goes through post,
 * which opens a fresh client, first sends the app credentials to the auth_app endpoint, and only
 * on a success reply posts the form parameters to the target endpoint and parses its JSON reply
 * into a Response. register retries post on I/O failure with a growing delay and records success
 * through GCMRegistrar. unregister makes one attempt and ignores I/O errors. Every call blocks the
 * calling thread on network I/O, and register also blocks on sleeps.
 */
package com.zalnorio.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zalnorio.R;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class used to communicate with the server.
 */
public final class ServerUtilities {

    private static final int MAX_ATTEMPTS = 5;
    /**
     * Base delay before the first retry; register adds a random 0 to 999 ms to it and doubles the
     * result after each failed attempt.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();

    static final String TAG = "GCM_TMC";

    /**
     * Register this account/device pair within the server.
     *
     * @return whether the registration succeeded or not.
     */
    public static boolean register(final Context context, final String regId) {
        Log.i(TAG, "registering device (regId = " + regId + ")");
        // The register path keeps a trailing slash; the unregister path built below has none.
        String serverUrl = context.getResources().getString(R.string.server_api_url) + "/register/";
        // ANDROID_ID is sent as phone_id here and is the only parameter that unregister sends.
        String phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Reported as app_version only if the package lookup below throws.
        String version = "1.x";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        System.out.println("-----------------------------" + version);

        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("registration_id", regId));
        params.add(new BasicNameValuePair("phone_id", phoneId));
        params.add(new BasicNameValuePair("device_type", "android"));
        params.add(new BasicNameValuePair("os_info", "" + Build.VERSION.SDK_INT));
        params.add(new BasicNameValuePair("app_version", version));

        // Starts between 2000 and 2999 ms. With a start of 2000, the four sleeps between five
        // attempts are 2000, 4000, 8000 and 16000 ms, 30 s in all.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {
                // Any normal return ends the loop, so a failure reply, a refused login or
                // unparsable JSON (all reported as false by post) is never retried; only
                // IOException leads to another attempt.
                boolean result = post(serverUrl, params, context);
                // The registered-on-server flag is set only for a success reply; a false result
                // leaves it as it was.
                if (result)
                    GCMRegistrar.setRegisteredOnServer(context, true);
                return result;
            } catch (IOException e) {
                Log.e(TAG, "Failed to register on attempt " + i, e);
                // No sleep follows the last attempt; breaking out reaches the final return false.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // callers up the stack can still see the interruption.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        // Reached only after all five attempts threw IOException.
        return false;
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregister(final Context context, final String regId) {
        Log.i(TAG, "unregistering device (regId = " + regId + ")");
        String serverUrl = context.getResources().getString(R.string.server_api_url) + "/unregister";
        String phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // regId only appears in the log line above; the request identifies the device by phone_id
        // alone.
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("phone_id", phoneId));

        // Single attempt: the flag is cleared once post returns, whatever it returns, while an
        // IOException skips that step and is swallowed.
        try {
            post(serverUrl, params, context);
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (IOException e) {
        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params   request parameters.
     * @throws IOException propagated from POST.
     */
    public static boolean post(String endpoint, List<NameValuePair> params, Context context)
            throws IOException {
        // One client per call. The same instance runs the login and then the target request, so
        // state it keeps between them, such as cookies, carries over until the finally block shuts
        // it down.
        DefaultHttpClient client = new DefaultHttpClient();

        try {
            // A login that returns false skips the request and falls through to return false.
            // IOException from the login or the request propagates to the caller, while
            // JSONException from either is caught below and also yields false.
            if (loginNotificationsServerClient(client, context)) {
                Log.d(TAG, "path=" + endpoint);

                HttpPost post = new HttpPost(endpoint);
                post.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse response = client.execute(post);
                // The body is decoded with the platform default charset, and its lines are joined
                // with their breaks dropped before parsing.
                BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = "";
                String responseString = "";
                while ((line = rd.readLine()) != null) {
                    responseString += line;
                }

                rd.close();
                Log.d(TAG, "Response=" + responseString);
                // A reply that contains zone_min_bid also overwrites Response's static bid fields
                // as a side effect of this parse.
                Response respense = new Response(new JSONObject(responseString));
                return respense.isSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // closes the client's connections, on errors too
            client.getConnectionManager().shutdown();
        }

        return false;
    }

    /**
     * Posts app_id and password from string resources to the auth_app endpoint on the caller's
     * client. Returns true only when the reply's status is success; network and parse errors are
     * thrown back to post.
     */
    public static boolean loginNotificationsServerClient(DefaultHttpClient client, Context context) throws IOException, JSONException {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair("app_id", context.getResources().getString(R.string.server_api_appId)));
        params.add(new BasicNameValuePair("password", context.getResources().getString(R.string.server_api_appPassword)));

        HttpPost post = new HttpPost(context.getResources().getString(R.string.server_api_url) + "/auth_app/");
        Log.d(TAG, "path=" + context.getResources().getString(R.string.server_api_url) + "/auth_app/");
        post.setEntity(new UrlEncodedFormEntity(params));

        HttpResponse response = client.execute(post);
        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        String line = "";
        String responseString = "";
        while ((line = rd.readLine()) != null) {
            responseString += line;
        }

        rd.close();

        Log.d(TAG, "Response=" + responseString);
        Response respense = new Response(new JSONObject(responseString));
        return respense.isSuccess();
    }
}
