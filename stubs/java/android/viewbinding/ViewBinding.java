// Stand-in for the view-binding runtime (android.viewbinding.ViewBinding, not served), the
// interface that android.databinding.ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
