/*
 * Connects the add/edit education screen's view fields to views in its layout, and releases them
 * again. The constructor looks up each field's view by id in the given root view and casts it to
 * the field's type, failing if a required view is missing or has another type. It sets no click
 * listeners; the screen's onCreate adds those.
 */
package profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYEducationAddEdit_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind runs. Null afterwards marks the bindings as cleared.
   */
  private VYEducationAddEdit target;

  public VYEducationAddEdit_ViewBinding(VYEducationAddEdit target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metDegree = Utils.findRequiredViewAsType(source, R.id.etDegree, "field 'metDegree'", EditText.class);
    target.metFieldOfStudy = Utils.findRequiredViewAsType(source, R.id.etFieldOfStudy, "field 'metFieldOfStudy'", EditText.class);
    target.metCollegeUniversity = Utils.findRequiredViewAsType(source, R.id.etCollegeUniversity, "field 'metCollegeUniversity'", EditText.class);
    target.mtxtYearOfPassing = Utils.findRequiredViewAsType(source, R.id.txtYearOfPassing, "field 'mtxtYearOfPassing'", TextView.class);
    target.mtxtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'mtxtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    VYEducationAddEdit target = this.target;
    // unbind may run only once, and a second call throws instead of clearing again. Nulling each
    // field below drops the screen's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metDegree = null;
    target.metFieldOfStudy = null;
    target.metCollegeUniversity = null;
    target.mtxtYearOfPassing = null;
    target.mtxtDelete = null;
  }
}
