/*
 * Connects the feed composer VYAddNewFeed to its layout by assigning each annotated view field
 * from the inflated hierarchy, and later drops those references. Binding must follow
 * setContentView, and unbind may run only once per instance.
 */
package events;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

/**
 * The target is held only between construction and unbind; null here means the bindings are
 * already cleared.
 */
public class VYAddNewFeed_ViewBinding implements Unbinder {
  private VYAddNewFeed target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or has a different view class,
   * and names the field in the message. Each of the eleven ids below must therefore exist in the
   * inflated layout with the listed type.
   */
  public VYAddNewFeed_ViewBinding(VYAddNewFeed target, View source) {
    this.target = target;

    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.metFeedDescription = Utils.findRequiredViewAsType(source, R.id.et_feed_Description, "field 'metFeedDescription'", EditText.class);
    target.mimgFeed = Utils.findRequiredViewAsType(source, R.id.img_feed, "field 'mimgFeed'", ImageView.class);
    target.mtxtPost = Utils.findRequiredViewAsType(source, R.id.txtPost, "field 'mtxtPost'", TextView.class);
    target.mimgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mimgCamera'", ImageView.class);
    target.mimgGallery = Utils.findRequiredViewAsType(source, R.id.img_gallery, "field 'mimgGallery'", ImageView.class);
    target.mrelImageMainLayout = Utils.findRequiredViewAsType(source, R.id.rel_image_main_layout, "field 'mrelImageMainLayout'", RelativeLayout.class);
    target.mlinearImageClearLayout = Utils.findRequiredViewAsType(source, R.id.linear_image_clear, "field 'mlinearImageClearLayout'", LinearLayout.class);
    target.mbtnImageClear = Utils.findRequiredViewAsType(source, R.id.btn_image_clear, "field 'mbtnImageClear'", Button.class);
  }

  @Override
  public void unbind() {
    VYAddNewFeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so a repeated unbind throws the
    // exception above.
    this.target = null;

    // This mirrors the constructor field for field, so every view bound there is released here.
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.metFeedDescription = null;
    target.mimgFeed = null;
    target.mtxtPost = null;
    target.mimgCamera = null;
    target.mimgGallery = null;
    target.mrelImageMainLayout = null;
    target.mlinearImageClearLayout = null;
    target.mbtnImageClear = null;
  }
}
