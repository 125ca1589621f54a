/*
 * Binds each view field of a VYAgendaDetailsActivity to the view with the matching layout id
 * inside a given root view, and later clears those fields again. The constructor does every lookup
 * at once and writes straight into the activity's fields, so those fields must be visible to this
 * class. unbind() reverses the work exactly once. Both methods list the same field set, so adding
 * a view to the screen means adding a lookup and a matching null assignment.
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

public class VYAgendaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is held until unbind() sets it to null, and that null
   * is how a second unbind() is detected.
   */
  private VYAgendaDetailsActivity target;

  /**
   * Each lookup uses Butterknife's findRequiredViewAsType, which searches source by id, casts to
   * the given class and throws when the view is absent or of another type; the quoted text names
   * the field in that error. So the layout inside source must contain all these ids, or
   * construction stops at the first missing one.
   */
  public VYAgendaDetailsActivity_ViewBinding(VYAgendaDetailsActivity target, View source) {
    this.target = target;

    target.mlinearRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mlinearRootLayout'", LinearLayout.class);
    target.mlinConnection = Utils.findRequiredViewAsType(source, R.id.linConnection, "field 'mlinConnection'", LinearLayout.class);
    target.mlinearNoConnection = Utils.findRequiredViewAsType(source, R.id.linNoConnection, "field 'mlinearNoConnection'", LinearLayout.class);
    target.mbtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mbtnRetry'", Button.class);
    target.mbtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mbtnBack'", Button.class);
    target.mrelBack = Utils.findRequiredViewAsType(source, R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    // Field names do not always mirror ids: mtxtTitle reads txthomeTitle while mtxtTitle_InPost
    // below reads txtTitle, so renaming an id in the layout means editing the matching line here
    // rather than the field.
    target.mtxtTitle = Utils.findRequiredViewAsType(source, R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
    target.mcardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mcardView'", CardView.class);
    target.mtxtTitle_InPost = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mtxtTitle_InPost'", TextView.class);
    target.mtxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mtxtName'", TextView.class);
    target.mtxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mtxtDescription'", TextView.class);
    target.mrelReadMore = Utils.findRequiredViewAsType(source, R.id.relReadMore, "field 'mrelReadMore'", RelativeLayout.class);
    target.mtxtReadMore = Utils.findRequiredViewAsType(source, R.id.txtReadMore, "field 'mtxtReadMore'", TextView.class);
    target.mrelPupose = Utils.findRequiredViewAsType(source, R.id.relPurpose, "field 'mrelPupose'", RelativeLayout.class);
    target.mtxtPurpose = Utils.findRequiredViewAsType(source, R.id.txtPurpose, "field 'mtxtPurpose'", TextView.class);
    target.mtxt_Purpose_Description = Utils.findRequiredViewAsType(source, R.id.txt_Purpose_Description, "field 'mtxt_Purpose_Description'", TextView.class);
    target.mrel_purpose_ReadMore = Utils.findRequiredViewAsType(source, R.id.rel_purpose_ReadMore, "field 'mrel_purpose_ReadMore'", RelativeLayout.class);
    target.mtxt_purpose_ReadMore = Utils.findRequiredViewAsType(source, R.id.txt_purpose_ReadMore, "field 'mtxt_purpose_ReadMore'", TextView.class);
    target.mlinearAddress = Utils.findRequiredViewAsType(source, R.id.linearAddress, "field 'mlinearAddress'", LinearLayout.class);
    target.mtxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mtxtAddress'", TextView.class);
    target.mtxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mtxtDate'", TextView.class);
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
    target.mRelOptions = Utils.findRequiredViewAsType(source, R.id.rel_options, "field 'mRelOptions'", RelativeLayout.class);
    target.mImageOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so the null check and the clearing below act on the same
    // reference.
    VYAgendaDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding keeps no reference to the activity once unbind()
    // returns.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views so they can be
    // garbage-collected with the old layout; any use of these fields after unbind() sees null.
    target.mlinearRootLayout = null;
    target.mlinConnection = null;
    target.mlinearNoConnection = null;
    target.mbtnRetry = null;
    target.mbtnBack = null;
    target.mrelBack = null;
    target.mtxtTitle = null;
    target.mcardView = null;
    target.mtxtTitle_InPost = null;
    target.mtxtName = null;
    target.mtxtDescription = null;
    target.mrelReadMore = null;
    target.mtxtReadMore = null;
    target.mrelPupose = null;
    target.mtxtPurpose = null;
    target.mtxt_Purpose_Description = null;
    target.mrel_purpose_ReadMore = null;
    target.mtxt_purpose_ReadMore = null;
    target.mlinearAddress = null;
    target.mtxtAddress = null;
    target.mtxtDate = null;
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
    target.mRelOptions = null;
    target.mImageOptions = null;
  }
}
