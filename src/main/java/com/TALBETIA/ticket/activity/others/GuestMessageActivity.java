/*
 * Lets the user submit feedback text from the title-bar "submit" button. The click checks for
 * empty input, the async loader then runs addUserOpinion off the main thread, and onFinish reports
 * the outcome and closes the screen when it succeeds.
 */
package com.TALBETIA.ticket.activity.others;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;

public class GuestMessageActivity extends BaseActivity implements
        View.OnClickListener, AsyncLoader.OnAsyncLoadedListener {
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.guest_message);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        initTitle();
        title.setText("问题反馈");
        // The inherited title-bar menu button is reused as the submit button.
        menu.setText("提交");
        menu.setOnClickListener(this);
        menu.setVisibility(View.VISIBLE);
        et = (EditText) findViewById(R.id.et);
    }

    @Override
    public Object onRun(Object param) throws Exception {
        String[] parm = (String[]) param;
        // parm[1] carries the text captured when the button was pressed, not the current field
        // contents.
        if ("addUserOpinion".equals(parm[0])) {
            return Interface.getInstance().addUserOpinion(parm[1]);
        }
        return null;
    }

    @Override
    public void onFinish(int responseCode, Object result, Object data) {
    	// A loader error is checked before casting, so result is only read as a BaseEntity for a
    	// non-error response.
    	if(responseCode == AsyncLoader.RESPONSE_ERROR) {
    		Message.show(GuestMessageActivity.this, "提交失败，请重试！");
    	} else if ("addUserOpinion".equals(((String[]) data)[0])) {
            BaseEntity base = (BaseEntity) result;
            // Only success == 1 counts as accepted; any other value shows the message returned by
            // the server and keeps the screen open so the user can edit and resend.
            if (base.success == 1) {
                Message.show(GuestMessageActivity.this, "提交成功！");
                finish();
            } else {
                Message.show(GuestMessageActivity.this, base.message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only a completely empty field is rejected; whitespace-only text is still submitted.
        if (et.getText() == null || "".equals(et.getText().toString())) {
            Message.show(this, "问题与意见不能为空!");
        } else {
            AsyncLoader.getInstance()
                    .singleLoad(this,
                            new String[] { "addUserOpinion",
                                    et.getText().toString() });
        }
    }
}
