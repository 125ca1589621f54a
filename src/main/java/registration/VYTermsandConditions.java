/*
 * Shows the terms-of-use page in a WebView, with a retry panel when there is no network. loadTerms
 * shows either the WebView or the offline panel, and the retry button simply calls it again.
 * PageClient keeps links inside the site in the WebView and sends other links to an external app,
 * showing or hiding the progress bar. BackListener lets a holder hear about back presses until
 * onDestroy clears it.
 */
package registration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;

import utils.ProfileImageActivity;

public class VYTermsandConditions extends ProfileImageActivity {

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progressBar1)
    ProgressBar mprogressBar;

    @BindView(R.id.relBack)
    RelativeLayout mrelBack;

    @BindView(R.id.relWebView)
    RelativeLayout mrelWebView;

    @BindView(R.id.linNoConnection)
    LinearLayout mlinNoConnection;

    @BindView(R.id.btnRetry)
    Button mbtnRetry;

    /**
     * The page loaded by loadTerms. Its host is the text shouldOverrideUrlLoading checks for to
     * decide which links stay inside the WebView.
     */
    String termsUrl = "https://company.example/terms-of-use";
    protected BackListener backListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_conditions);
        ButterKnife.bind(this);
        mtxtTitle.setText("Terms & Conditions");
        mbtnBack.setOnClickListener(this);
        mrelBack.setOnClickListener(this);
        mbtnRetry.setOnClickListener(this);
        loadTerms();
    }

    private void loadTerms() {
        // Re-run by the retry button. On success it swaps the offline panel for the WebView and
        // loads the page again.
        if (isNetworkAvailable()) {
            mrelWebView.setVisibility(View.VISIBLE);
            mlinNoConnection.setVisibility(View.GONE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(termsUrl);
            mWebView.setWebViewClient(new PageClient());
        } else {
            mrelWebView.setVisibility(View.GONE);
            mlinNoConnection.setVisibility(View.VISIBLE);
        }
    }

    public class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is shown before deciding. It is hidden by onPageFinished for in-view loads,
            // or below when no app can open a handed-off link. Returning true hands the link to an
            // external app; false lets the WebView load it, for example a link on the same site.
            mprogressBar.setVisibility(View.VISIBLE);
            // WhatsApp links and pages outside the site open in an external app
            if (url != null && url.startsWith("whatsapp://") || url.indexOf("company.example") <= -1) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mprogressBar.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mprogressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the sign-in screen, this does not call the inherited onClick. The back button and
        // its surrounding row both close the screen.
        switch (v.getId()) {

            case R.id.btnBack:
            case R.id.relBack:
                finish();
                break;

            case R.id.btnRetry:
                loadTerms();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Dropped before destruction, so no listener is held after the activity is gone.
        backListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, and only then is the listener told about it.
        super.onBackPressed();

        if (backListener != null)
            backListener.onBack();
    }

    public interface BackListener {
        void onBack();
    }
}
