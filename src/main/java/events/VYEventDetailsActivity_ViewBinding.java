/*
 * Wires the event details screen's views into fields of its activity and releases them again. The
 * constructor looks up thirteen views by resource id under the given root view and stores each
 * one, cast to its expected type, on the activity. unbind clears those same fields and the held
 * reference, and it works only once after construction.
 */
package events;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VYEventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. unbind sets it to null, and that null is how a
   * cleared binding is recognised.
   */
  private VYEventDetailsActivity target;

  public VYEventDetailsActivity_ViewBinding(VYEventDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class, so the layout must contain every one of these ids with the
    // listed view types.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", RelativeLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mtabLayout'", TabLayout.class);
    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mviewPager'", ViewPager.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.btn_add_post_event, "field 'mAddButton'", ImageView.class);
    target.rel_oem_logo = Utils.findRequiredViewAsType(source, R.id.rel_oem_logo, "field 'rel_oem_logo'", RelativeLayout.class);
    target.mimgOemLogo = Utils.findRequiredViewAsType(source, R.id.img_oem_logo, "field 'mimgOemLogo'", CircleImageView.class);
    target.mRelOptions = Utils.findRequiredViewAsType(source, R.id.rel_options, "field 'mRelOptions'", RelativeLayout.class);
    target.mImageOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    VYEventDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled. The local copy keeps the activity reachable for the
    // rest of this method.
    this.target = null;

    target.mtxtTitle = null;
    target.mlinConnection = null;
    target.mlinearNoConnection = null;
    target.mbtnRetry = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtabLayout = null;
    target.mviewPager = null;
    target.mAddButton = null;
    target.rel_oem_logo = null;
    target.mimgOemLogo = null;
    target.mRelOptions = null;
    target.mImageOptions = null;
  }
}
