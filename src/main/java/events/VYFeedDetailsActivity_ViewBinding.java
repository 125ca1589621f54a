/*
 * Connects a VYFeedDetailsActivity to the views in its layout and later releases them. The
 * constructor finds each id under source with Utils.findRequiredViewAsType, which fails when the
 * view is absent or of another class and quotes the given field name in that error. unbind nulls
 * the same fields and drops the target, so the activity holds these views only between the two
 * calls.
 */
package events;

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

public class VYFeedDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind treats null here as a sign of a second call.
   */
  private VYFeedDetailsActivity target;

  /**
   * source is the root view searched for every id. The constructor stops at the first id it cannot
   * find, so the layout must contain all of them.
   */
  public VYFeedDetailsActivity_ViewBinding(VYFeedDetailsActivity target, View source) {
    this.target = target;

    target.mlinearRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mlinearRootLayout'", LinearLayout.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    // mtxtTitle is bound to the id txthomeTitle; the similarly named id txtTitle goes to
    // mtxtTitle_InPost instead.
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
    // Only the RecyclerView itself is bound; nothing here sets an adapter or layout manager on it.
    target.mrecyclerviewComments = Utils.findRequiredViewAsType(source, R.id.comments_recyclerview, "field 'mrecyclerviewComments'", RecyclerView.class);
    target.mimgRatelinear = Utils.findRequiredViewAsType(source, R.id.img_rate_linear, "field 'mimgRatelinear'", ImageView.class);
    target.mtxtRatelinear = Utils.findRequiredViewAsType(source, R.id.txt_rate_linear, "field 'mtxtRatelinear'", TextView.class);
    target.mrelReadMore = Utils.findRequiredViewAsType(source, R.id.relReadMore, "field 'mrelReadMore'", RelativeLayout.class);
    target.mtxtReadMore = Utils.findRequiredViewAsType(source, R.id.txtReadMore, "field 'mtxtReadMore'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mRelOptions = Utils.findRequiredViewAsType(source, R.id.rel_options, "field 'mRelOptions'", RelativeLayout.class);
    // Each field bound here also needs a matching line in unbind, or the activity would keep that
    // view after unbinding.
    target.mImageOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copy to a local so the field can be cleared before the views are released.
    VYFeedDetailsActivity target = this.target;
    // A second call finds null and throws IllegalStateException instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order, so the activity drops
    // its references to the layout's views.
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
    target.mTxtDate = null;
    target.mRelOptions = null;
    target.mImageOptions = null;
  }
}
