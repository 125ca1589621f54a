/*
 * Binds and releases the three views that VYEventsFragment declares with @BindView. The
 * constructor looks up each view by id in the given root view and stores it in the fragment's
 * field, failing when a view is missing or of another type; unbind sets those fields back to null
 * and may run only once.
 */
package fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYEventsFragment_ViewBinding implements Unbinder {
    private VYEventsFragment target;

    public VYEventsFragment_ViewBinding(VYEventsFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is absent
        // or of the wrong type.
        target.meventRecyclerview = Utils.findRequiredViewAsType(source, R.id.events_recyclerview, "field 'meventRecyclerview'", RecyclerView.class);
        target.mnestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mnestedScrollView'", NestedScrollView.class);
        target.mtxtNoEvents = Utils.findRequiredViewAsType(source, R.id.txt_no_events, "field 'mtxtNoEvents'", TextView.class);
    }

    @Override
    public void unbind() {
        VYEventsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.meventRecyclerview = null;
        target.mnestedScrollView = null;
        target.mtxtNoEvents = null;
    }
}
