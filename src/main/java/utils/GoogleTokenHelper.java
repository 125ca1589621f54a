/*
 * Exchanges a Google sign-in authorization code for an OAuth access token. exchangeAuthCode posts
 * a form to Google's token endpoint asynchronously. When a response arrives, it stores the token
 * in the static accessToken and passes it to the calling sign-in screen.
 */
package utils;

import android.app.Activity;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.dalnevel.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import registration.VYSigninScreen;

public class GoogleTokenHelper {
    /**
     * Set true on any HTTP response, before the body is parsed, so it stays true even when no
     * access_token is found.
     */
    static boolean tokenFetched = false;
    static String accessToken = "";
    /**
     * The context must be a VYSigninScreen, because the response handler casts it; the client id,
     * redirect URI and client key come from its string resources.
     */
    public static void exchangeAuthCode(String idToken, String authCode, final Activity context){
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("client_id",context.getString(R.string.web_client_key))
                .add("code", authCode)
                .add("grant_type","authorization_code")
                .add("redirect_uri",context.getString(R.string.redirect_uri))
                .add("client_secret",context.getString(R.string.web_client_secret_key))
                .add("id_token",idToken)
                .build();

        Request.Builder builder = new Request.Builder()
                .url("https://www.googleapis.com/oauth2/v4/token")
                .post(formBody);

        Request request = builder.build();

        // enqueue returns at once; the callbacks run later on an OkHttp worker thread, so
        // setAccessToken is called off the main thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException throwable) {
                // A network failure is only logged; tokenFetched and accessToken keep their
                // earlier values.
                Log.e("error",throwable.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    tokenFetched = true;
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    accessToken = jsonObject.getString("access_token");
                    ((VYSigninScreen)context).setAccessToken(accessToken);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
