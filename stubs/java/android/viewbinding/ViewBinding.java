// Stand-in for android.viewbinding.ViewBinding (the viewbinding artifact, not served here), which the data binding
// runtime com.android.databinding:library 9.5.0 implements: a binding gives the root view of its layout.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
