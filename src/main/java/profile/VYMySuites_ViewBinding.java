/*
 * Fills the five view fields of a VYMySuites from a root view and clears them again. The
 * constructor looks up each field as a required view of the stated type by its id; the quoted
 * field names are used in the error raised when a view is missing or of the wrong type. unbind
 * nulls every field and can run only once.
 */
package profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYMySuites_ViewBinding implements Unbinder {
    private VYMySuites target;

    public VYMySuites_ViewBinding(VYMySuites target, View source) {
        this.target = target;

        target.mSubscribedOEMSRecyclerView = Utils.findRequiredViewAsType(source, R.id.subscribed_oems_recyclerView, "field 'mSubscribedOEMSRecyclerView'", RecyclerView.class);
        target.mNoSubscrubedTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_subscribed, "field 'mNoSubscrubedTextView'", TextView.class);
        target.mtxtTitle = Utils.findRequiredViewAsType(source,R.id.txthomeTitle, "field 'mtxtTitle'", TextView.class);
        target.mbtnBack = Utils.findRequiredViewAsType(source,R.id.btnBack, "field 'mbtnBack'", Button.class);
        target.mrelBack = Utils.findRequiredViewAsType(source,R.id.relBack, "field 'mrelBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VYMySuites target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so any later call fails at the check above.
        this.target = null;

        target.mSubscribedOEMSRecyclerView = null;
        target.mNoSubscrubedTextView = null;
        target.mtxtTitle=null;
        target.mbtnBack=null;
        target.mrelBack=null;
    }
}
