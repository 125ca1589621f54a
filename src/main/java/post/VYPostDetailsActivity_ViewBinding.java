/*
 * Copies each view of the post-details screen out of a root view into the matching field of a
 * VYPostDetailsActivity, and clears those fields again on unbind. The constructor does every
 * lookup at once, so the layout behind source must hold all 31 ids with the widget types given
 * here, or construction fails. The target reference is the only state: the constructor sets it,
 * the first unbind drops it, and once it is gone any further unbind throws. The two field lists
 * must stay in step, or a view survives unbind or is never bound.
 */
package post;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class VYPostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, and that null is what
   * marks the bindings as cleared.
   */
  private VYPostDetailsActivity target;

  /**
   * Each Utils.findRequiredViewAsType call finds the view with the given id under source and casts
   * it to the class passed. A missing id or a wrong widget type ends in an exception whose message
   * carries the quoted field text, so that text must name the field being set.
   */
  public VYPostDetailsActivity_ViewBinding(VYPostDetailsActivity target, View source) {
    this.target = target;

    target.mlinearRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mlinearRootLayout'", LinearLayout.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    // The id txthomeTitle goes to mtxtTitle, while txtTitle goes to mtxtTitle_InPost a few lines
    // down. The two title ids are distinct, and swapping them would put text in the wrong header.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mcardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mcardView'", CardView.class);
    target.mimgPost = Utils.findRequiredViewAsType(source, R.id.imgpost, "field 'mimgPost'", ImageView.class);
    target.mtxtTitle_InPost = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mtxtTitle_InPost'", TextView.class);
    target.mtxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mtxtDescription'", TextView.class);
    target.mtxtLink = Utils.findRequiredViewAsType(source, R.id.txtlink, "field 'mtxtLink'", TextView.class);
    target.mtxtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'mtxtComments'", TextView.class);
    target.mtxtComma = Utils.findRequiredViewAsType(source, R.id.txtcomma, "field 'mtxtComma'", TextView.class);
    target.mtxtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'mtxtRating'", TextView.class);
    target.mimgRatingIcon = Utils.findRequiredViewAsType(source, R.id.imgRating_icon, "field 'mimgRatingIcon'", ImageView.class);
    target.mtxtAvgRating = Utils.findRequiredViewAsType(source, R.id.txtAvgRating, "field 'mtxtAvgRating'", TextView.class);
    target.mlinearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate, "field 'mlinearRate'", LinearLayout.class);
    target.mlinearShare = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'mlinearShare'", LinearLayout.class);
    target.metComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'metComment'", EditText.class);
    target.mbtnPost = Utils.findRequiredViewAsType(source, R.id.btnPost, "field 'mbtnPost'", Button.class);
    target.mrecyclerviewComments = Utils.findRequiredViewAsType(source, R.id.comments_recyclerview, "field 'mrecyclerviewComments'", RecyclerView.class);
    target.mimgRatelinear = Utils.findRequiredViewAsType(source, R.id.img_rate_linear, "field 'mimgRatelinear'", ImageView.class);
    target.mtxtRatelinear = Utils.findRequiredViewAsType(source, R.id.txt_rate_linear, "field 'mtxtRatelinear'", TextView.class);
    target.mrelReadMore = Utils.findRequiredViewAsType(source, R.id.relReadMore, "field 'mrelReadMore'", RelativeLayout.class);
    target.mtxtReadMore = Utils.findRequiredViewAsType(source, R.id.txtReadMore, "field 'mtxtReadMore'", TextView.class);
    target.mRelOptions = Utils.findRequiredViewAsType(source, R.id.rel_options, "field 'mRelOptions'", RelativeLayout.class);
    target.mImageOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageOptions'", ImageView.class);
    // This field lacks the m prefix of its neighbours, and the quoted text follows the field name
    // exactly as written.
    target.rel_oem_logo = Utils.findRequiredViewAsType(source, R.id.rel_oem_logo, "field 'rel_oem_logo'", RelativeLayout.class);
    // The view under img_oem_logo must be a CircleImageView in the layout, since the cast here
    // uses that class rather than ImageView.
    target.mimgOemLogo = Utils.findRequiredViewAsType(source, R.id.img_oem_logo, "field 'mimgOemLogo'", CircleImageView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared before the fields, which is what
    // makes a second call fail the null check.
    VYPostDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's hold on the view tree, and each field set in the
    // constructor has a matching line here.
    target.mlinearRootLayout = null;
    target.mlinConnection = null;
    target.mlinearNoConnection = null;
    target.mbtnRetry = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.mcardView = null;
    target.mimgPost = null;
    target.mtxtTitle_InPost = null;
    target.mtxtDescription = null;
    target.mtxtLink = null;
    target.mtxtComments = null;
    target.mtxtComma = null;
    target.mtxtRating = null;
    target.mimgRatingIcon = null;
    target.mtxtAvgRating = null;
    target.mlinearRate = null;
    target.mlinearShare = null;
    target.metComment = null;
    target.mbtnPost = null;
    target.mrecyclerviewComments = null;
    target.mimgRatelinear = null;
    target.mtxtRatelinear = null;
    target.mrelReadMore = null;
    target.mtxtReadMore = null;
    target.mRelOptions = null;
    target.mImageOptions = null;
    target.rel_oem_logo = null;
    target.mimgOemLogo = null;
    target.mDateText = null;
  }
}
