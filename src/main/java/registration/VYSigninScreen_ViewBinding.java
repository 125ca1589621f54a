/*
 * Links VYSigninScreen's seven view fields to the views found under a source view, and clears them
 * again. The constructor looks up each id and casts it to the field's type; a missing or
 * wrong-typed view fails with a message naming the field. unbind nulls every field and may only be
 * called once.
 */
package registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSigninScreen_ViewBinding implements Unbinder {
  private VYSigninScreen target;

  public VYSigninScreen_ViewBinding(VYSigninScreen target, View source) {
    this.target = target;

    target.mrootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mrootLayout'", LinearLayout.class);
    target.metEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'metEmail'", EditText.class);
    target.metPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'metPassword'", EditText.class);
    target.mbtnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'mbtnSignIn'", Button.class);
    target.mtxtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgot, "field 'mtxtForgotPassword'", TextView.class);
    target.mtxtNewAccount = Utils.findRequiredViewAsType(source, R.id.txtSignUp, "field 'mtxtNewAccount'", TextView.class);
    target.mbtnGmail = Utils.findRequiredViewAsType(source, R.id.btnGmail, "field 'mbtnGmail'", Button.class);
  }

  @Override
  public void unbind() {
    VYSigninScreen target = this.target;
    // A second unbind finds target already nulled and throws, instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrootLayout = null;
    target.metEmail = null;
    target.metPassword = null;
    target.mbtnSignIn = null;
    target.mtxtForgotPassword = null;
    target.mtxtNewAccount = null;
    target.mbtnGmail = null;
  }
}
