/*
 * Connects VYAchivementsScreen's eight view fields to the views of its layout.
 * ButterKnife.bind(this) in onCreate creates this object, and unbind clears the fields.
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

public class VYAchivementsScreen_ViewBinding implements Unbinder {
  private VYAchivementsScreen target;

  /**
   * A missing id or a wrong view type throws at bind time, naming the field, so the layout must
   * contain every id listed here, including the two add controls and the list.
   */
  public VYAchivementsScreen_ViewBinding(VYAchivementsScreen target, View source) {
    this.target = target;

    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelAdd = Utils.findRequiredViewAsType(source, R.id.relAdd, "field 'mrelAdd'", RelativeLayout.class);
    target.mtxtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'mtxtAdd'", TextView.class);
    target.mimgAdd = Utils.findRequiredViewAsType(source, R.id.imageview_add, "field 'mimgAdd'", ImageView.class);
    target.mrecyclerviewAchivements = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'mrecyclerviewAchivements'", RecyclerView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mbtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VYAchivementsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrelBack = null;
    target.mbtnBack = null;
    target.mtxtTitle = null;
    target.mrelAdd = null;
    target.mtxtAdd = null;
    target.mimgAdd = null;
    target.mrecyclerviewAchivements = null;
    target.mbtnNext = null;
  }
}
