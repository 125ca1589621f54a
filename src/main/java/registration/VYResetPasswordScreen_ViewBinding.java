/*
 * Wires the reset screen's views: the constructor looks up each required view in the inflated
 * layout and stores it in the matching field, and unbind releases them. ButterKnife.bind in the
 * activity finds and constructs this class.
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

public class VYResetPasswordScreen_ViewBinding implements Unbinder {
  private VYResetPasswordScreen target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
   * field name appears in that error message.
   */
  public VYResetPasswordScreen_ViewBinding(VYResetPasswordScreen target, View source) {
    this.target = target;

    target.mrelLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mrelLayout'", LinearLayout.class);
    target.metOTP = Utils.findRequiredViewAsType(source, R.id.etotp, "field 'metOTP'", EditText.class);
    target.metPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'metPassword'", EditText.class);
    target.metConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etCPassword, "field 'metConfirmNewPassword'", EditText.class);
    target.mbtnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'mbtnReset'", Button.class);
    target.mtxtSignIn = Utils.findRequiredViewAsType(source, R.id.txt_Back_to_Login, "field 'mtxtSignIn'", TextView.class);
  }

  @Override
  public void unbind() {
    VYResetPasswordScreen target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelLayout = null;
    target.metOTP = null;
    target.metPassword = null;
    target.metConfirmNewPassword = null;
    target.mbtnReset = null;
    target.mtxtSignIn = null;
  }
}
