/*
 * Connects each view field of VYPersonalInfoScreen to its view in the inflated layout and later
 * clears those references. The constructor looks up each id in the source view and casts it to the
 * field's type. The descriptive string names the field for the error raised when a view is
 * missing. unbind sets the same fields back to null and may be called only once.
 */
package profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VYPersonalInfoScreen_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the bindings as cleared.
   */
  private VYPersonalInfoScreen target;

  /**
   * Each lookup must find a view of the stated class under that id, so a layout change to an id or
   * a view type has to match the annotated field.
   */
  public VYPersonalInfoScreen_ViewBinding(VYPersonalInfoScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelNext = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelNext'", RelativeLayout.class);
    target.mtxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtSave'", TextView.class);
    target.mimgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mimgProfile'", CircleImageView.class);
    target.mimgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mimgEdit'", ImageView.class);
    target.mspnrTitle = Utils.findRequiredViewAsType(source, R.id.sp_title, "field 'mspnrTitle'", Spinner.class);
    target.metLName = Utils.findRequiredViewAsType(source, R.id.etLname, "field 'metLName'", EditText.class);
    target.metFName = Utils.findRequiredViewAsType(source, R.id.etFname, "field 'metFName'", EditText.class);
    target.mrelCountryCode = Utils.findRequiredViewAsType(source, R.id.signup_relCountryCode, "field 'mrelCountryCode'", RelativeLayout.class);
    target.mtxtCode = Utils.findRequiredViewAsType(source, R.id.signup_txtCode, "field 'mtxtCode'", TextView.class);
    target.metMobile = Utils.findRequiredViewAsType(source, R.id.signup_etMobile, "field 'metMobile'", EditText.class);
    target.metPersonalEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'metPersonalEmail'", EditText.class);
    target.metOfficialEmail = Utils.findRequiredViewAsType(source, R.id.etOfficialEmail, "field 'metOfficialEmail'", EditText.class);
    target.mtxtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'mtxtDOB'", TextView.class);
    target.mradioGenderGroup = Utils.findRequiredViewAsType(source, R.id.radioGenderGroup, "field 'mradioGenderGroup'", RadioGroup.class);
    target.mradioMale = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'mradioMale'", RadioButton.class);
    target.mradioFemale = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'mradioFemale'", RadioButton.class);
    target.mradioOther = Utils.findRequiredViewAsType(source, R.id.radio_other, "field 'mradioOther'", RadioButton.class);
    target.metAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'metAddress'", EditText.class);
    target.metCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'metCity'", EditText.class);
    target.metState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'metState'", EditText.class);
    target.metCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'metCountry'", EditText.class);
  }

  @Override
  public void unbind() {
    VYPersonalInfoScreen target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the activity's views be collected once it is destroyed.
    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelNext = null;
    target.mtxtSave = null;
    target.mimgProfile = null;
    target.mimgEdit = null;
    target.mspnrTitle = null;
    target.metLName = null;
    target.metFName = null;
    target.mrelCountryCode = null;
    target.mtxtCode = null;
    target.metMobile = null;
    target.metPersonalEmail = null;
    target.metOfficialEmail = null;
    target.mtxtDOB = null;
    target.mradioGenderGroup = null;
    target.mradioMale = null;
    target.mradioFemale = null;
    target.mradioOther = null;
    target.metAddress = null;
    target.metCity = null;
    target.metState = null;
    target.metCountry = null;
  }
}
