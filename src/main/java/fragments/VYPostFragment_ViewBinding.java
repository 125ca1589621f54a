/*
 * Fills and clears the three view fields of VYPostFragment for ButterKnife: the constructor looks
 * each id up in the inflated view and casts it, and unbind sets the fields back to null.
 */
package fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnevel.R;

public class VYPostFragment_ViewBinding implements Unbinder {
    private VYPostFragment target;

    public VYPostFragment_ViewBinding(VYPostFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or its view has
        // another type; the quoted text names the field in that error.
        target.mpostRecyclerview = Utils.findRequiredViewAsType(source, R.id.post_recyclerview, "field 'mpostRecyclerview'", RecyclerView.class);
        target.mnestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mnestedScrollView'", NestedScrollView.class);
        target.mtxtNoPosts = Utils.findRequiredViewAsType(source, R.id.txt_no_events, "field 'mtxtNoPosts'", TextView.class);
    }

    @Override
    public void unbind() {
        VYPostFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mpostRecyclerview = null;
        target.mnestedScrollView = null;
        target.mtxtNoPosts = null;
    }
}
