/*
 * Wires the views of a VYAddNewPost screen into that object's fields and clears them again. The
 * constructor looks up each view by ID under the given source view and stores it in the matching
 * field of the target. unbind drops the target and nulls each of those same fields. Call the
 * constructor once per inflated layout and unbind at most once afterwards, since a second unbind
 * throws.
 */
package post;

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

public class VYAddNewPost_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind and is null afterwards, which is how unbind detects a
   * repeated call.
   */
  private VYAddNewPost target;

  /**
   * Each lookup is required: if an ID is missing under source, or the view has a different class,
   * the ButterKnife helper throws and puts the quoted field name in its message. Fields assigned
   * before the failing lookup stay set.
   */
  public VYAddNewPost_ViewBinding(VYAddNewPost target, View source) {
    this.target = target;

    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mrelConnection = Utils.findRequiredViewAsType(source, R.id.rel_connection, "field 'mrelConnection'", RelativeLayout.class);
    target.mlinNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.metPosttitle = Utils.findRequiredViewAsType(source, R.id.et_post_title, "field 'metPosttitle'", EditText.class);
    target.metPostDescription = Utils.findRequiredViewAsType(source, R.id.et_post_description, "field 'metPostDescription'", EditText.class);
    target.metLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'metLink'", EditText.class);
    target.mimgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'mimgPost'", ImageView.class);
    target.mtxtPost = Utils.findRequiredViewAsType(source, R.id.txtPost, "field 'mtxtPost'", TextView.class);
    target.mimgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mimgCamera'", ImageView.class);
    target.mimgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mimgCategory'", ImageView.class);
    target.mimgUsers = Utils.findRequiredViewAsType(source, R.id.img_users, "field 'mimgUsers'", ImageView.class);
    target.mrelImageMainLayout = Utils.findRequiredViewAsType(source, R.id.rel_image_main_layout, "field 'mrelImageMainLayout'", RelativeLayout.class);
    target.mlinearImageClearLayout = Utils.findRequiredViewAsType(source, R.id.linear_image_clear, "field 'mlinearImageClearLayout'", LinearLayout.class);
    target.mbtnImageClear = Utils.findRequiredViewAsType(source, R.id.btn_image_clear, "field 'mbtnImageClear'", Button.class);
    target.mlinearCategory = Utils.findRequiredViewAsType(source, R.id.linear_category, "field 'mlinearCategory'", LinearLayout.class);
    target.mtxtCategorySelected = Utils.findRequiredViewAsType(source, R.id.txtCategory_title, "field 'mtxtCategorySelected'", TextView.class);
    target.mlinearShare = Utils.findRequiredViewAsType(source, R.id.linear_share_users, "field 'mlinearShare'", LinearLayout.class);
    target.mtxtSharedUsers = Utils.findRequiredViewAsType(source, R.id.txtshared_users, "field 'mtxtSharedUsers'", TextView.class);
    // Only this field is fetched as a plain View with no type check, so any view carrying that ID
    // is accepted.
    target.mimgView = Utils.findRequiredView(source, R.id.view_image, "field 'mimgView'");
  }

  @Override
  public void unbind() {
    VYAddNewPost target = this.target;
    // Reading and clearing target before touching the fields makes a second call fail at once
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the target object lives on.
    // This list must match the constructor's assignments one for one, or a view stays referenced.
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.mrelConnection = null;
    target.mlinNoConnection = null;
    target.mbtnRetry = null;
    target.metPosttitle = null;
    target.metPostDescription = null;
    target.metLink = null;
    target.mimgPost = null;
    target.mtxtPost = null;
    target.mimgCamera = null;
    target.mimgCategory = null;
    target.mimgUsers = null;
    target.mrelImageMainLayout = null;
    target.mlinearImageClearLayout = null;
    target.mbtnImageClear = null;
    target.mlinearCategory = null;
    target.mtxtCategorySelected = null;
    target.mlinearShare = null;
    target.mtxtSharedUsers = null;
    target.mimgView = null;
  }
}
