/*
 * Binds the eight views of VYPostDetailsImage by resource id and clears them again on unbind; the
 * target is dropped first, so a second unbind fails the null check.
 */
package post;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

import utils.ZoomImageView;

public class VYPostDetailsImage_ViewBinding implements Unbinder {
  private VYPostDetailsImage target;

  /**
   * Every lookup is required: a missing id or a different widget class fails construction, and the
   * view under imageView must be a ZoomImageView.
   */
  public VYPostDetailsImage_ViewBinding(VYPostDetailsImage target, View source) {
    this.target = target;

    target.mlinearRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mlinearRootLayout'", LinearLayout.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mPostImage'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    VYPostDetailsImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is nulled here, so the activity stops holding views after
    // unbind.
    target.mlinearRootLayout = null;
    target.mlinConnection = null;
    target.mlinearNoConnection = null;
    target.mbtnRetry = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.mPostImage = null;
  }
}
