package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.testsupport.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of a list as its adapter binds them, and taps on them (home screens' tests). */
final class Rows {

    /** the text of view id in every row that has it (header and footer rows have not); rows off the screen are bound */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row == null) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                row = holder.itemView;
            }
            TextView text = row.findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** waits until the rows show these texts */
    static void expect(RecyclerView list, int id, String... texts) {
        List<String> want = Arrays.asList(texts);
        try {
            Api.await(() -> texts(list, id).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, texts(list, id));
        }
    }

    /** waits until no request of the app's client runs, then runs the main looper */
    static void settle() {
        Api.await(() -> OkHttpUtil.getInstance().mOkHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Rows() {
    }
}
