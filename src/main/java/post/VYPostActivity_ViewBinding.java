/*
 * Binds the sixteen views of a VYPostActivity to its fields and releases them again. The
 * constructor resolves each ID under the source view, casting it to the field's type. unbind
 * clears the target and every one of those fields. A second unbind throws, so it must run at most
 * once after binding.
 */
package post;

import android.support.design.widget.CoordinatorLayout;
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

public class VYPostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the guard against a repeated
   * unbind.
   */
  private VYPostActivity target;

  /**
   * A missing ID, or a view of a different class, makes the ButterKnife helper throw with the
   * field named in the message. For example, R.id.txthomeTitle must resolve to a TextView.
   */
  public VYPostActivity_ViewBinding(VYPostActivity target, View source) {
    this.target = target;

    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", CoordinatorLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    target.mimgHeaderCover = Utils.findRequiredViewAsType(source, R.id.img_header_cover, "field 'mimgHeaderCover'", ImageView.class);
    target.mimgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mimgLogo'", CircleImageView.class);
    target.mtabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mtabLayout'", TabLayout.class);
    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mviewPager'", ViewPager.class);
    target.mrelOptions = Utils.findRequiredViewAsType(source, R.id.rel_options, "field 'mrelOptions'", RelativeLayout.class);
    target.mimgOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mimgOptions'", ImageView.class);
    target.mbtnAdd_post_event = Utils.findRequiredViewAsType(source, R.id.btn_add_post_event, "field 'mbtnAdd_post_event'", Button.class);
    target.mtxtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'mtxtSearch'", TextView.class);
    target.mlinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mlinearSearch'", LinearLayout.class);
    target.mimgSearch = Utils.findRequiredViewAsType(source, R.id.img_search_icon, "field 'mimgSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    VYPostActivity target = this.target;
    // The check comes before any field is touched, so a repeated call leaves the activity
    // unchanged apart from the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Any code in the activity that uses one of them after
    // this sees null.
    target.mtxtTitle = null;
    target.mlinConnection = null;
    target.mlinearNoConnection = null;
    target.mbtnRetry = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mimgHeaderCover = null;
    target.mimgLogo = null;
    target.mtabLayout = null;
    target.mviewPager = null;
    target.mrelOptions = null;
    target.mimgOptions = null;
    target.mbtnAdd_post_event = null;
    target.mtxtSearch = null;
    target.mlinearSearch = null;
    target.mimgSearch = null;
  }
}
