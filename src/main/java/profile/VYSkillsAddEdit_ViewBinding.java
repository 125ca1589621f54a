/*
 * Connects the seven annotated fields of VYSkillsAddEdit to views found in a root view and later
 * releases them. The constructor looks up and casts each id, and unbind nulls the same fields so
 * the activity no longer holds the views.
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

public class VYSkillsAddEdit_ViewBinding implements Unbinder {
  private VYSkillsAddEdit target;

  public VYSkillsAddEdit_ViewBinding(VYSkillsAddEdit target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view is of another type.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.metSkill = Utils.findRequiredViewAsType(source, R.id.etSkills, "field 'metSkill'", EditText.class);
    target.mtxtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'mtxtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    VYSkillsAddEdit target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.metSkill = null;
    target.mtxtDelete = null;
  }
}
