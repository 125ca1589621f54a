/*
 * Binds the education list screen's view fields to its layout and clears them again. Each lookup
 * finds the view by id in the given root view and casts it, failing if the view is missing or has
 * another type. Click listeners are set in the screen's onCreate, not here.
 */
package profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYEducationScreen_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private VYEducationScreen target;

  public VYEducationScreen_ViewBinding(VYEducationScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelAddEducation = Utils.findRequiredViewAsType(source, R.id.relAdd, "field 'mrelAddEducation'", RelativeLayout.class);
    target.mtxtAddEducation = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'mtxtAddEducation'", TextView.class);
    target.mimgAddEducation = Utils.findRequiredViewAsType(source, R.id.imageview_add, "field 'mimgAddEducation'", ImageView.class);
    target.mrecyclerviewEducation = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewEducation'", RecyclerView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mbtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VYEducationScreen target = this.target;
    // A second unbind throws. Otherwise each field is nulled so the screen no longer refers to its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelAddEducation = null;
    target.mtxtAddEducation = null;
    target.mimgAddEducation = null;
    target.mrecyclerviewEducation = null;
    target.mbtnNext = null;
  }
}
