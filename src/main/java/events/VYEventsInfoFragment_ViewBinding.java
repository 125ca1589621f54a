/*
 * Wires a VYEventsInfoFragment to the views of an inflated layout and later releases them. The
 * constructor receives the fragment and the root view, looks up each view by its resource id and
 * stores it straight into the fragment's fields. It then keeps the fragment so that unbind can
 * find it. unbind clears that kept reference and sets the same fields back to null, so the
 * fragment no longer holds views after its layout is gone. The constructor runs once and unbind
 * once, in that order; a second unbind fails.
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

public class VYEventsInfoFragment_ViewBinding implements Unbinder
{
    /**
     * This is the only link between the two calls. It is non-null from construction until the
     * first unbind, and unbind reads a null value here as proof that the bindings were already
     * cleared.
     */
    private VYEventsInfoFragment fragment_vycalendar_eventdetails;

    /**
     * The fragment's fields must be accessible from this package, since they are assigned
     * directly. The view should be the root whose subtree contains every id looked up below.
     */
    public VYEventsInfoFragment_ViewBinding(VYEventsInfoFragment vyeventinfo, View view)
    {
        this.fragment_vycalendar_eventdetails = vyeventinfo;
        // Each lookup searches the subtree of view for the id. ButterKnife's
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its
        // message, when the id is absent or the view has a different type. One missing view
        // therefore stops the whole binding, and fields assigned before the failing lookup keep
        // their values.
        vyeventinfo.mlinearAnnouncements = Utils.findRequiredViewAsType(view, R.id.linear_announcements, "field 'mlinearAnnouncements'", LinearLayout.class);
        vyeventinfo.mtxtAnnouncements = Utils.findRequiredViewAsType(view, R.id.txt_announcement, "field 'mtxtAnnouncements'", TextView.class);
        vyeventinfo.mcardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'mcardView'", CardView.class);
        vyeventinfo.mimgPost = Utils.findRequiredViewAsType(view, R.id.imgpost, "field 'mimgPost'", ImageView.class);
        vyeventinfo.mtxtTitle_InPost = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'mtxtTitle_InPost'", TextView.class);
        vyeventinfo.mtxtDescription = Utils.findRequiredViewAsType(view, R.id.txtDescription, "field 'mtxtDescription'", TextView.class);
        vyeventinfo.mtxtLink = Utils.findRequiredViewAsType(view, R.id.txtlink, "field 'mtxtLink'", TextView.class);
        vyeventinfo.mtxtAttendees = Utils.findRequiredViewAsType(view, R.id.txtAttendees, "field 'mtxtAttendees'", TextView.class);
        vyeventinfo.mtxtAttendeesComma = Utils.findRequiredViewAsType(view, R.id.txtattendeescomma, "field 'mtxtAttendeesComma'", TextView.class);
        vyeventinfo.mtxtComments = Utils.findRequiredViewAsType(view, R.id.txtComments, "field 'mtxtComments'", TextView.class);
        vyeventinfo.mtxtComma = Utils.findRequiredViewAsType(view, R.id.txtcomma, "field 'mtxtComma'", TextView.class);
        vyeventinfo.mtxtRating = Utils.findRequiredViewAsType(view, R.id.txtRating, "field 'mtxtRating'", TextView.class);
        vyeventinfo.mimgRatingIcon = Utils.findRequiredViewAsType(view, R.id.imgRating_icon, "field 'mimgRatingIcon'", ImageView.class);
        vyeventinfo.mtxtAvgRating = Utils.findRequiredViewAsType(view, R.id.txtAvgRating, "field 'mtxtAvgRating'", TextView.class);
        vyeventinfo.mlinearRate = Utils.findRequiredViewAsType(view, R.id.linear_rate, "field 'mlinearRate'", LinearLayout.class);
        vyeventinfo.mlinearShare = Utils.findRequiredViewAsType(view, R.id.linear_share, "field 'mlinearShare'", LinearLayout.class);
        vyeventinfo.mlinearAttendees = Utils.findRequiredViewAsType(view, R.id.linear_attendees, "field 'mlinearAttendees'", LinearLayout.class);
        vyeventinfo.metComment = Utils.findRequiredViewAsType(view, R.id.etComment, "field 'metComment'", EditText.class);
        vyeventinfo.mbtnPost = Utils.findRequiredViewAsType(view, R.id.btnPost, "field 'mbtnPost'", Button.class);
        // The RecyclerView is only stored here; this binding sets no adapter or layout manager on
        // it.
        vyeventinfo.mrecyclerviewComments = Utils.findRequiredViewAsType(view, R.id.comments_recyclerview, "field 'mrecyclerviewComments'", RecyclerView.class);
        vyeventinfo.mimgRatelinear = Utils.findRequiredViewAsType(view, R.id.img_rate_linear, "field 'mimgRatelinear'", ImageView.class);
        vyeventinfo.mtxtRatelinear = Utils.findRequiredViewAsType(view, R.id.txt_rate_linear, "field 'mtxtRatelinear'", TextView.class);
        vyeventinfo.mbtnRegister = Utils.findRequiredViewAsType(view, R.id.btnRegister, "field 'mbtnRegister'", Button.class);
        vyeventinfo.mrelReadMore = Utils.findRequiredViewAsType(view, R.id.relReadMore, "field 'mrelReadMore'", RelativeLayout.class);
        vyeventinfo.mtxtReadMore = Utils.findRequiredViewAsType(view, R.id.txtReadMore, "field 'mtxtReadMore'", TextView.class);
        // At this point all 26 fields are filled, one per lookup.
        vyeventinfo.mtxtDate = Utils.findRequiredViewAsType(view, R.id.txtDate, "field 'mtxtDate'", TextView.class);
    }

    @Override
    public void unbind()
    {
        VYEventsInfoFragment vyeventinfo = this.fragment_vycalendar_eventdetails;
        // A null reference means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (vyeventinfo == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Clearing the reference first marks the binding as finished before the fields are
            // reset.
            this.fragment_vycalendar_eventdetails = null;
            // Each field assigned in the constructor is reset here. When views are added or
            // removed, this list of nulled fields must be kept in step with the lookups above.
            vyeventinfo.mlinearAnnouncements = null;
            vyeventinfo.mtxtAnnouncements = null;
            vyeventinfo.mcardView = null;
            vyeventinfo.mimgPost = null;
            vyeventinfo.mtxtTitle_InPost = null;
            vyeventinfo.mtxtDescription = null;
            vyeventinfo.mtxtLink = null;
            vyeventinfo.mtxtAttendees = null;
            vyeventinfo.mtxtAttendeesComma = null;
            vyeventinfo.mtxtComments = null;
            vyeventinfo.mtxtComma = null;
            vyeventinfo.mtxtRating = null;
            vyeventinfo.mimgRatingIcon = null;
            vyeventinfo.mtxtAvgRating = null;
            vyeventinfo.mlinearRate = null;
            vyeventinfo.mlinearShare = null;
            vyeventinfo.mlinearAttendees = null;
            vyeventinfo.metComment = null;
            vyeventinfo.mbtnPost = null;
            vyeventinfo.mrecyclerviewComments = null;
            vyeventinfo.mimgRatelinear = null;
            vyeventinfo.mtxtRatelinear = null;
            vyeventinfo.mbtnRegister = null;
            vyeventinfo.mrelReadMore = null;
            vyeventinfo.mtxtReadMore = null;
            vyeventinfo.mtxtDate = null;
            return;
        }
    }
}
