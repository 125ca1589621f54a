/*
 * Connects VYSignUpActivity's @BindView fields to the views of the inflated sign-up layout and
 * later releases them. ButterKnife.bind in onCreate creates it; the constructor fills every field,
 * and unbind nulls them so the activity no longer holds its views.
 */
package registration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private VYSignUpActivity target;

  /**
   * Each lookup throws if its id is absent or the view is of another class, and the message names
   * the field. A layout missing any of these fifteen views therefore fails when the activity is
   * created.
   */
  public VYSignUpActivity_ViewBinding(VYSignUpActivity target, View source) {
    this.target = target;

    target.mrelLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mrelLayout'", LinearLayout.class);
    target.metLname = Utils.findRequiredViewAsType(source, R.id.etLname, "field 'metLname'", EditText.class);
    target.metFname = Utils.findRequiredViewAsType(source, R.id.etFname, "field 'metFname'", EditText.class);
    target.mrelCountryCode = Utils.findRequiredViewAsType(source, R.id.signup_relCountryCode, "field 'mrelCountryCode'", RelativeLayout.class);
    target.mtxtCode = Utils.findRequiredViewAsType(source, R.id.signup_txtCode, "field 'mtxtCode'", TextView.class);
    target.metMobile = Utils.findRequiredViewAsType(source, R.id.signup_etMobile, "field 'metMobile'", EditText.class);
    target.metPersonalEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'metPersonalEmail'", EditText.class);
    target.metOfficialEmail = Utils.findRequiredViewAsType(source, R.id.etOfficialEmail, "field 'metOfficialEmail'", EditText.class);
    target.metPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'metPassword'", EditText.class);
    target.metConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etCPassword, "field 'metConfirmNewPassword'", EditText.class);
    target.mbtnSignUp = Utils.findRequiredViewAsType(source, R.id.btnSignUp, "field 'mbtnSignUp'", Button.class);
    target.mtxtSignIn = Utils.findRequiredViewAsType(source, R.id.txtSignIn, "field 'mtxtSignIn'", TextView.class);
    target.mchkTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_terms_conditions, "field 'mchkTermsAndConditions'", CheckBox.class);
    target.mtxtTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.txt_terms_conditions, "field 'mtxtTermsAndConditions'", TextView.class);
    target.mchkAlloweNewsOffers = Utils.findRequiredViewAsType(source, R.id.checkbox_allow_news_offers, "field 'mchkAlloweNewsOffers'", CheckBox.class);
  }

  @Override
  public void unbind() {
    VYSignUpActivity target = this.target;
    // A second unbind throws instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must also be
    // added to the other.
    target.mrelLayout = null;
    target.metLname = null;
    target.metFname = null;
    target.mrelCountryCode = null;
    target.mtxtCode = null;
    target.metMobile = null;
    target.metPersonalEmail = null;
    target.metOfficialEmail = null;
    target.metPassword = null;
    target.metConfirmNewPassword = null;
    target.mbtnSignUp = null;
    target.mtxtSignIn = null;
    target.mchkTermsAndConditions = null;
    target.mtxtTermsAndConditions = null;
    target.mchkAlloweNewsOffers = null;
  }
}
