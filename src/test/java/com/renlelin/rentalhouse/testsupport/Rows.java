package com.renlelin.rentalhouse.testsupport;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a list (RecyclerView, ListView) shows: the text of one view of each row on screen. */
public final class Rows {

    /** the text of view id in each row, each followed by ';' (lays the list out first) */
    public static String texts(ViewGroup list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) s.append(text.getText()).append(';');
        }
        return s.toString();
    }

    /** waits (see Api.await) until the list shows these texts; fails showing what it shows */
    public static void await(ViewGroup list, int id, String expected) {
        try {
            Api.await(() -> expected.equals(texts(list, id)));
        } catch (AssertionError e) {
            assertEquals(expected, texts(list, id));
        }
    }

    /** the row on screen whose view id shows this text */
    public static View row(ViewGroup list, int id, String text) {
        texts(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
