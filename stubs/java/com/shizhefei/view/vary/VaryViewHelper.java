// Stand-in for the MVCHelper library's VaryViewHelper (com.shizhefei.view.vary), which no registry serves:
// shows a state layout in place of a view, in the view's parent and with its layout params, and puts the view back.
package com.shizhefei.view.vary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VaryViewHelper {
    private final View view;
    private View current;

    public VaryViewHelper(View view) {
        this.view = view;
        this.current = view;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null, false);
    }

    public void showLayout(View layout) {
        swap(layout);
    }

    public void restoreView() {
        swap(view);
    }

    private void swap(View next) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (current == next || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        if (next.getParent() != null) {
            ((ViewGroup) next.getParent()).removeView(next);
        }
        parent.addView(next, index, view.getLayoutParams());
        current = next;
    }
}
