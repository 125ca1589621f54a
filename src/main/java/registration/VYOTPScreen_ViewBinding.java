/*
 * Connects VYOTPScreen's four view fields to views inside a given root by id and type, and clears
 * them on unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * throws too.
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

public class VYOTPScreen_ViewBinding implements Unbinder {
  private VYOTPScreen target;

  public VYOTPScreen_ViewBinding(VYOTPScreen target, View source) {
    this.target = target;

    target.mrootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mrootLayout'", LinearLayout.class);
    target.metOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'metOTP'", EditText.class);
    target.mbtnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'mbtnVerify'", Button.class);
    target.mtxtResendOTP = Utils.findRequiredViewAsType(source, R.id.txtResend, "field 'mtxtResendOTP'", TextView.class);
  }

  @Override
  public void unbind() {
    VYOTPScreen target = this.target;
    // The target is cleared before the fields, so the binding keeps no reference to the activity
    // after this call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrootLayout = null;
    target.metOTP = null;
    target.mbtnVerify = null;
    target.mtxtResendOTP = null;
  }
}
