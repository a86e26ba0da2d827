/*
 * Fills the six view fields of a dialog holder from an inflated layout and clears them again. bind
 * looks up each view by resource id through the finder, then casts it to the field's type. unbind
 * sets the same six fields back to null.
 */
package com.renlelin.rentalhouse.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlelin.rentalhouse.R;

public class CustomDialog$Builder$CustomDialogHolder$$ViewBinder<T extends CustomDialog.Builder.CustomDialogHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id only labels the error the finder raises when a
   * required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgEmphatic1, "field 'mMsgEmphatic1'");
    target.mMsgEmphatic1 = finder.castView(view, R.id.msgEmphatic1, "field 'mMsgEmphatic1'");
    view = finder.findRequiredView(source, R.id.msgEmphatic2, "field 'mMsgEmphatic2'");
    target.mMsgEmphatic2 = finder.castView(view, R.id.msgEmphatic2, "field 'mMsgEmphatic2'");
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.msg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.dialogLeftBtn, "field 'mDialogLeftBtn'");
    target.mDialogLeftBtn = finder.castView(view, R.id.dialogLeftBtn, "field 'mDialogLeftBtn'");
    view = finder.findRequiredView(source, R.id.dialogRightBtn, "field 'mDialogRightBtn'");
    target.mDialogRightBtn = finder.castView(view, R.id.dialogRightBtn, "field 'mDialogRightBtn'");
    view = finder.findRequiredView(source, R.id.dialogMiddleTitle, "field 'mDialogMiddleTitle'");
    target.mDialogMiddleTitle = finder.castView(view, R.id.dialogMiddleTitle, "field 'mDialogMiddleTitle'");
  }

  /**
   * After this the fields stay null until bind runs again, so the holder keeps no reference to the
   * layout's views.
   */
  @Override public void unbind(T target) {
    target.mMsgEmphatic1 = null;
    target.mMsgEmphatic2 = null;
    target.mMsg = null;
    target.mDialogLeftBtn = null;
    target.mDialogRightBtn = null;
    target.mDialogMiddleTitle = null;
  }
}
