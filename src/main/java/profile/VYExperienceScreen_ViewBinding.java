/*
 * Connects VYExperienceScreen's annotated fields to the views of the layout it binds, and nulls
 * them again on unbind. Each lookup fails if its id is missing or the view has another type.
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

public class VYExperienceScreen_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private VYExperienceScreen target;

  public VYExperienceScreen_ViewBinding(VYExperienceScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelAdd = Utils.findRequiredViewAsType(source, R.id.relAdd, "field 'mrelAdd'", RelativeLayout.class);
    target.mtxtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'mtxtAdd'", TextView.class);
    target.mimgAdd = Utils.findRequiredViewAsType(source, R.id.imageview_add, "field 'mimgAdd'", ImageView.class);
    target.mrecyclerviewExperience = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewExperience'", RecyclerView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mbtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VYExperienceScreen target = this.target;
    // Guards against a second unbind, which throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelAdd = null;
    target.mtxtAdd = null;
    target.mimgAdd = null;
    target.mrecyclerviewExperience = null;
    target.mbtnNext = null;
  }
}
