/*
 * Edits the user's nickname. loadData fills the box from the "nickName" extra and puts the cursor
 * at the end; tapping the title bar's right text returns the edited text under "NickName" with
 * RESULT_OK and closes the screen.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.view.TitleBar;

/*昵称*/
public class ChangeNickActivity extends BaseActivity {

    private TitleBar tbChangeNick;
    private String nickName;
    private EditText etNick;
    private TextView titRight;

    @Override
    protected int loadLayout() {
        return R.layout.activity_change_nick;
    }

    @Override
    protected void findView() {
        tbChangeNick = $(R.id.tbChangeNick);
        tbChangeNick.setRightText("确定");
        etNick = $(R.id.etNick);
        // The right text view is taken by the tv_title_menu_right id so that the case in
        // processClick matches it.
        titRight = tbChangeNick.getRightTextView().findViewById(R.id.tv_title_menu_right);
    }

    @Override
    protected void regListener() {
        setOnClick(titRight);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The caller must pass extras; if there are none, getExtras returns null and the next line
        // throws.
        Bundle extras = intent.getExtras();
        nickName = extras.getString("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            etNick.setText(nickName);
            // The cursor moves to the end of the text; a 4-character name gives selection 4.
            etNick.setSelection(nickName.length());
        }
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_menu_right:
                String newNickName = etNick.getText().toString();
                Intent intent = new Intent();
                // The returned key "NickName" differs in case from the incoming "nickName", so
                // callers must read this key. The text is returned as typed, even when it is
                // empty; leaving with back gives RESULT_CANCELED with no data.
                intent.putExtra("NickName", newNickName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
