/*
 * Binds the eight view fields of VYTermsandConditions to views inside a root view, and clears them
 * again later. The constructor looks up each id under source and assigns the view to the matching
 * field. unbind then nulls every field and the stored target, so it can run only once per binding.
 */
package registration;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYTermsandConditions_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the binding as cleared.
   */
  private VYTermsandConditions target;

  public VYTermsandConditions_ViewBinding(VYTermsandConditions target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mrelWebView = Utils.findRequiredViewAsType(source, R.id.relWebView, "field 'mrelWebView'", RelativeLayout.class);
    target.mprogressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mprogressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VYTermsandConditions target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mWebView = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
    target.mrelWebView = null;
    target.mprogressBar = null;
  }
}
