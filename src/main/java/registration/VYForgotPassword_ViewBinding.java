/*
 * Connects VYForgotPassword's four view fields to views inside a given root and clears them on
 * unbind. Each lookup requires the view to exist with the given type, and unbind may run only
 * once.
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

public class VYForgotPassword_ViewBinding implements Unbinder {
  private VYForgotPassword target;

  public VYForgotPassword_ViewBinding(VYForgotPassword target, View source) {
    this.target = target;

    target.mrelLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mrelLayout'", LinearLayout.class);
    target.metPersonalEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'metPersonalEmail'", EditText.class);
    target.mbtnResetPassword = Utils.findRequiredViewAsType(source, R.id.btnResetPassword, "field 'mbtnResetPassword'", Button.class);
    target.mtxtSignIn = Utils.findRequiredViewAsType(source, R.id.txt_Back_to_Login, "field 'mtxtSignIn'", TextView.class);
  }

  @Override
  public void unbind() {
    VYForgotPassword target = this.target;
    // Clearing target first makes any later unbind throw IllegalStateException rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelLayout = null;
    target.metPersonalEmail = null;
    target.mbtnResetPassword = null;
    target.mtxtSignIn = null;
  }
}
