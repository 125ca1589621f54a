package utils;

import android.app.Activity;
import android.util.Log;

import com.c.a.p;
import com.c.a.v;
import com.c.a.x;
import com.c.a.y;
import com.c.a.z;
import com.dalnevel.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import registration.VYSigninScreen;

public class GoogleTokenHelper {
    static boolean tokenFetched = false;
    static String accessToken = "";
    /**
     * Posts the OAuth 2.0 authorization-code grant as a form to Google's token endpoint.
     * redirect_uri must match the one used when the code was issued. context must be a
     * VYSigninScreen, because the token is handed back by casting it.
     */
    public static void exchangeAuthCode(String idToken, String authCode, final Activity context){
        v client = new v();
        y formBody = new p()
                .a("client_id",context.getString(R.string.web_client_key))
                .a("code", authCode)
                .a("grant_type","authorization_code")
                .a("redirect_uri",context.getString(R.string.redirect_uri))
                .a("client_secret",context.getString(R.string.web_client_secret_key))
                .a("id_token",idToken)
                .a();

        x.a_2 builder = new x.a_2()
                .a("https://www.googleapis.com/oauth2/v4/token")
                .a(formBody);

        x request = builder.a();

        client.a(request).a(new com.c.a.f() {

            @Override
            public void a(x request, IOException throwable) {
                // A network failure is only logged, and setAccessToken is not called.
                Log.e("error",throwable.toString());
            }

            @Override
            public void a(z response) throws IOException {

                try {
                    // This flag is set before parsing, so it is true even when the body is not
                    // JSON or lacks access_token.
                    tokenFetched = true;
                    JSONObject jsonObject = new JSONObject(response.g().f());
                    // getString throws JSONException when access_token is absent, for example in
                    // an error response, and setAccessToken is then skipped.
                    accessToken = jsonObject.getString("access_token");
                    ((VYSigninScreen)context).setAccessToken(accessToken);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
