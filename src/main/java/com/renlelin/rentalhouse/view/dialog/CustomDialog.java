package com.renlelin.rentalhouse.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.utils.JudgeUtil;

/**
 * A Dialog whose content is built only through Builder; the constructors pass straight through to
 * Dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects texts and listeners, then create() builds the dialog from R.layout.dialog_custom.
     * Every setter returns this so calls can be chained, and the int overloads resolve the string
     * resource through the builder's context at the moment they are called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;

        private String emphaticMsg1;
        private String emphaticMsg2;

        private String leftBtnText;
        private View.OnClickListener leftBtnListener;
        private String rightBtnText;
        private View.OnClickListener rightBtnListener;

        private CustomDialogHolder holder;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set dialog message of string
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set dialog message of resourceId
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set dialog emphatic message one of resourceId
         */
        public Builder setEmphaticMessageOne(int message) {
            this.emphaticMsg1 = (String) context.getText(message);
            return this;
        }

        /**
         * Set dialog emphatic message one of string
         */
        public Builder setEmphaticMessageOne(String message) {
            this.emphaticMsg1 = message;
            return this;
        }

        /**
         * Set dialog emphatic message two of resourceId
         */
        public Builder setEmphaticMessageTwo(int message) {
            this.emphaticMsg2 = (String) context.getText(message);
            return this;
        }

        /**
         * Set dialog emphatic message two of string
         */
        public Builder setEmphaticMessageTwo(String message) {
            this.emphaticMsg2 = message;
            return this;
        }

        /**
         * Set dialog title of resourceId
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set dialog title of string
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set left side button text description and click listener
         */
        public Builder setLeftBtn(int leftBtnText, View.OnClickListener listener) {
            this.leftBtnText = (String) context.getText(leftBtnText);
            this.leftBtnListener = listener;
            return this;
        }

        /**
         * Set left side button text description and click listener
         */
        public Builder setLeftBtn(String leftBtnText, View.OnClickListener listener) {
            this.leftBtnText = leftBtnText;
            this.leftBtnListener = listener;
            return this;
        }

        /**
         * Set right side button text description and click listener
         */
        public Builder setRightBtn(int rightBtnText, View.OnClickListener listener) {
            this.rightBtnText = (String) context.getText(rightBtnText);
            this.rightBtnListener = listener;
            return this;
        }

        /**
         * Set right side button text description and click listener
         */
        public Builder setRightBtn(String rightBtnText, View.OnClickListener listener) {
            this.rightBtnText = rightBtnText;
            this.rightBtnListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and replaces holder. An unset or empty title or plain
         * message keeps the layout's own text, and a button without text is hidden.
         */
        public CustomDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialog dialog = new CustomDialog(context,
                    R.style.CustomDialog1);

            // No parent is passed, so the root's layout_ attributes are not applied during
            // inflation; setContentView below attaches the view to the dialog window.
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            holder = new CustomDialogHolder(layout);

            // set the dialog title
            if (JudgeUtil.isNotEmpty(this.title)) {
                holder.mDialogMiddleTitle.setText(this.title);
            }

            // set the emphatic first message
            if (JudgeUtil.isNotEmpty(this.emphaticMsg1)) {
                holder.mMsgEmphatic1.setText(this.emphaticMsg1);
                // Emphatic lines are made visible only when their text is set; otherwise they keep
                // the visibility given by the layout.
                holder.mMsgEmphatic1.setVisibility(View.VISIBLE);
            }

            // set the emphatic second message
            if (JudgeUtil.isNotEmpty(this.emphaticMsg2)) {
                holder.mMsgEmphatic2.setText(this.emphaticMsg2);
                holder.mMsgEmphatic2.setVisibility(View.VISIBLE);
            }

            // set the non-emphatic message
            if (JudgeUtil.isNotEmpty(this.message)) {
                holder.mMsg.setText(this.message);
            }

            // set the left button
            if (JudgeUtil.isNotEmpty(this.leftBtnText)) {
                holder.mDialogLeftBtn.setText(this.leftBtnText);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space and the other
                // button can use it.
                holder.mDialogLeftBtn.setVisibility(View.GONE);
            }

            // set the right button
            if (JudgeUtil.isNotEmpty(this.rightBtnText)) {
                holder.mDialogRightBtn.setText(this.rightBtnText);
            } else {
                holder.mDialogRightBtn.setVisibility(View.GONE);
            }

            // set the button actions
            holder.mDialogLeftBtn.setOnClickListener(new View.OnClickListener()
            {
                // The listener field is read when the click happens, so a later setLeftBtn on this
                // builder also changes dialogs already created. The dialog is dismissed after the
                // listener returns, so a listener need not dismiss it itself.
                public void onClick(View v) {
				 /* if no listener is set just dismiss the dialog box */
                    if (JudgeUtil.isNotEmpty(leftBtnListener)) {
                        leftBtnListener.onClick(holder.mDialogLeftBtn);
                    }

                    dialog.dismiss();
                }
            });
            // Same rule as the left button: the listener is read at click time, then the dialog is
            // always dismissed.
            holder.mDialogRightBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
				/* if no listener is set just dismiss the dialog box */
                    if (JudgeUtil.isNotEmpty(rightBtnListener)) {
                        rightBtnListener.onClick(holder.mDialogRightBtn);
                    }

                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        class CustomDialogHolder {
            TextView mMsgEmphatic1;
            TextView mMsgEmphatic2;
            TextView mMsg;

            Button mDialogLeftBtn;
            Button mDialogRightBtn;
            TextView mDialogMiddleTitle;

            public CustomDialogHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
