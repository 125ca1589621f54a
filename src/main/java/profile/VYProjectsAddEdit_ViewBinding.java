/*
 * Connects the fields of a VYProjectsAddEdit instance to views found under a source view, and
 * clears them again later. The constructor looks up fourteen ids and assigns each typed view to
 * its matching field, so the target's layout must already exist. unbind nulls those same fields
 * and drops the target, and it can run only once per binding.
 */
package profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYProjectsAddEdit_ViewBinding implements Unbinder {
  private VYProjectsAddEdit target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the quoted field if
   * the id is absent from source or the view is not of the given class. A layout change that drops
   * or retypes any of these ids therefore breaks construction.
   */
  public VYProjectsAddEdit_ViewBinding(VYProjectsAddEdit target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtDone = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mtxtDone'", TextView.class);
    target.mrelDone = Utils.findRequiredViewAsType(source, R.id.rel_save, "field 'mrelDone'", RelativeLayout.class);
    target.mimgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mimgProfile'", ImageView.class);
    target.mimgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mimgEdit'", ImageView.class);
    target.metCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'metCompany'", EditText.class);
    target.metTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'metTitle'", EditText.class);
    target.metLocation = Utils.findRequiredViewAsType(source, R.id.etlocation, "field 'metLocation'", EditText.class);
    target.metLink = Utils.findRequiredViewAsType(source, R.id.etlink, "field 'metLink'", EditText.class);
    target.mtxtYear = Utils.findRequiredViewAsType(source, R.id.txtYear, "field 'mtxtYear'", TextView.class);
    target.metDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'metDescription'", EditText.class);
    target.mtxtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'mtxtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    VYProjectsAddEdit target = this.target;
    // Because target is cleared before the fields, a second unbind call throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtTitle = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtDone = null;
    target.mrelDone = null;
    target.mimgProfile = null;
    target.mimgEdit = null;
    target.metCompany = null;
    target.metTitle = null;
    target.metLocation = null;
    target.metLink = null;
    target.mtxtYear = null;
    target.metDescription = null;
    target.mtxtDelete = null;
  }
}
