/*
 * Opens OnlineBookActivity and drives two picker dialogs through their wheels and submit button.
 * In the sex picker it turns the first wheel to index 1 and checks the field's text. In the time
 * picker it checks the five wheels and the hour minimum, then picks an hour. It rebuilds that
 * moment from the wheel values and expects the time field to show it in AppUtils.dateFormatMinute
 * form.
 */
package com.renlelin.rentalhouse.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.OnlineBookActivity;
import com.renlelin.rentalhouse.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Job 2 of issue 6: the option and time pickers of OnlineBookActivity hand the choice to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    /**
     * Wheels are the children of ll_picker_wheels in column order, each cast to NumberPicker.
     */
    private static NumberPicker wheel(Dialog dialog, int column) {
        return (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.ll_picker_wheels)).getChildAt(column);
    }

    @Test
    public void sexAndTimeChoicesReachTheBookingForm() {
        OnlineBookActivity activity = Robolectric.buildActivity(OnlineBookActivity.class).setup().get();

        activity.findViewById(R.id.tv_online_book_person_sex).performClick();
        // getLatestDialog returns the dialog shown most recently, so it is read right after the
        // click that opens it.
        Dialog sex = ShadowDialog.getLatestDialog();
        assertTrue(sex.isShowing());
        wheel(sex, 0).setValue(1);
        sex.findViewById(R.id.btn_picker_submit).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_online_book_person_sex)).getText().toString());

        activity.findViewById(R.id.ll_online_book_date_picker).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // year, month, day, hour, minute; the booking window starts now, so on today no earlier hour is offered
        Calendar now = Calendar.getInstance();
        assertEquals(5, ((ViewGroup) time.findViewById(R.id.ll_picker_wheels)).getChildCount());
        assertEquals(now.get(Calendar.HOUR_OF_DAY), wheel(time, 3).getMinValue());
        NumberPicker day = wheel(time, 2);
        // On the last day the wheel offers, the day stays today; hour 23 is still allowed, since
        // the minimum is the current hour.
        if (day.getValue() < day.getMaxValue()) {
            day.setValue(day.getValue() + 1); // tomorrow: every hour is allowed again
        }
        wheel(time, 3).setValue(23);
        Calendar chosen = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so only the wheel values decide the time.
        chosen.clear();
        chosen.set(wheel(time, 0).getValue(), wheel(time, 1).getValue(), wheel(time, 2).getValue(),
                wheel(time, 3).getValue(), wheel(time, 4).getValue());
        time.findViewById(R.id.btn_picker_submit).performClick();
        assertEquals(AppUtils.dateFormatMinute(chosen.getTimeInMillis()),
                ((TextView) activity.findViewById(R.id.tv_online_book_time)).getText().toString());
    }
}
