/*
 * Connects the views of VYExperienceAddEdit's layout to its annotated fields when ButterKnife.bind
 * runs in onCreate, and clears them again on unbind. The constructor looks up each id in the given
 * root view and casts it to its field's type, and unbind nulls those same fields; click listeners
 * are not set here but by the activity itself.
 */
package profile;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYExperienceAddEdit_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private VYExperienceAddEdit target;

  public VYExperienceAddEdit_ViewBinding(VYExperienceAddEdit target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the view passed as source or has
    // another type, so every id below must exist there.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", TextView.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'metCompany'", EditText.class);
    target.metTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'metTitle'", EditText.class);
    target.metLocation = Utils.findRequiredViewAsType(source, R.id.etlocation, "field 'metLocation'", EditText.class);
    target.mtxtStartDate = Utils.findRequiredViewAsType(source, R.id.txtStartDate, "field 'mtxtStartDate'", TextView.class);
    target.mtxtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'mtxtEndDate'", TextView.class);
    target.metDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'metDescription'", EditText.class);
    target.mcheckBoxWorkingHere = Utils.findRequiredViewAsType(source, R.id.checkBox_currentluhere, "field 'mcheckBoxWorkingHere'", CheckBox.class);
    target.mtxtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'mtxtDelete'", TextView.class);
    target.mInputLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.input_layout_end_date, "field 'mInputLayoutEndDate'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    VYExperienceAddEdit target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches repeated calls.
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metCompany = null;
    target.metTitle = null;
    target.metLocation = null;
    target.mtxtStartDate = null;
    target.mtxtEndDate = null;
    target.metDescription = null;
    target.mcheckBoxWorkingHere = null;
    target.mtxtDelete = null;
    target.mInputLayoutEndDate = null;
  }
}
