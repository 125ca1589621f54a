/*
 * Wires VYUnsubscribe's seven view fields to views inside a given root. The constructor looks each
 * view up by id and expected type, and unbind clears the fields again. A binding can be unbound
 * only once.
 */
package profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYUnsubscribe_ViewBinding implements Unbinder {
  private VYUnsubscribe target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type. The field
   * name string labels that error.
   */
  public VYUnsubscribe_ViewBinding(VYUnsubscribe target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.img_header_cover, "field 'mCoverImage'", ImageView.class);
    target.mLogoImage = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mLogoImage'", ImageView.class);
    target.mOEMTextView = Utils.findRequiredViewAsType(source, R.id.tv_oem, "field 'mOEMTextView'", TextView.class);
    target.mUnSubscribeButton = Utils.findRequiredViewAsType(source, R.id.btn_un_subscribe, "field 'mUnSubscribeButton'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VYUnsubscribe target = this.target;
    // The target is cleared before the fields, so the binding drops its reference to the activity.
    // Any second unbind then fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtTitle = null;
    target.mCoverImage = null;
    target.mLogoImage = null;
    target.mOEMTextView = null;
    target.mUnSubscribeButton = null;
    target.mbtnBack = null;
    target.mrelBack = null;
  }
}
