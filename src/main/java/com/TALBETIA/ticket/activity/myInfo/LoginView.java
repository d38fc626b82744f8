/*
 * Builds the login tab's view and wires its controls; it is a plain helper, not an Activity. The
 * register and forgot-password links start their activities through the given Context. The login
 * button checks that both fields are filled and queues a "UserLogin" request on the listener
 * passed in, so that listener's onRun and onFinish do the actual login.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.AsyncLoader.OnAsyncLoadedListener;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.utils.StringUtil;

public class LoginView {

        private Context context;
        private EditText loginID, pwd;
        private Button loginBtn;
    /**
     * Receives the login request's background run and completion callbacks; the view itself
     * handles no response.
     */
    private OnAsyncLoadedListener listener;

        public LoginView(Context context, OnAsyncLoadedListener l){
            this.context = context;
            listener = l;
        }
        /**
         * Each call inflates a new view and rebinds the fields to it, so the fields always refer
         * to the most recently returned view.
         */
        public View getView(){
            View v = LayoutInflater.from(context).inflate(R.layout.tab_login, null);
            initView(v);
            return v;
        }

        public void initView(View v){

            loginID = (EditText) v.findViewById(R.id.loginID);
            pwd = (EditText) v.findViewById(R.id.pwd);
            loginBtn = (Button) v.findViewById(R.id.loginBtn);

            TextView register = (TextView) v.findViewById(R.id.register);
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                }
            });
            TextView foundPWD = (TextView) v.findViewById(R.id.foundPassword);
            foundPWD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FoundPWDActivity.class));
                }
            });
            PreferencesHelper ph=new PreferencesHelper(context);

            // Both fields are pre-filled with the user name and password saved in
            // PreferencesHelper.
            loginID.setText(ph.getString(PreferencesHelper.USERNAME));
            pwd.setText(ph.getString(PreferencesHelper.PWD));

            loginBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(StringUtil.isEmpty(loginID.getText())){
                        Message.show(context, "账号不能为空！");
                    }else if(StringUtil.isEmpty(pwd.getText())){
                        Message.show(context, "密码不能为空！");
                    }else{
						// Request layout: tag, account, password and two empty slots.
						AsyncLoader.getInstance().singleLoad(listener, new String[]{"UserLogin", loginID.getText().toString(),
								pwd.getText().toString(),"",""});
                    }
                }
            });
        }
}
