/*
 * Lets the user add, edit or delete one saved passenger contact and sends each change to the
 * server as an "editContact" request. The caller's intent supplies an optional contact and an oper
 * code: 1 starts a new contact and hides the delete button, and any other value edits the one
 * passed in. The button click runs check(), fills the contact from the fields and queues a
 * background job through AsyncLoader. The job calls back into onRun off the main thread, and
 * onFinish shows the server's message, closing the screen only on success.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.AsyncLoader.OnAsyncLoadedListener;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.StringUtil;

public class ContactDetailActivity extends BaseActivity implements OnAsyncLoadedListener,OnClickListener {
	
	EditText nameET;
	EditText idCardET;
	EditText telET;
	Button addOrUpdate;
	Button delete;
	
	/**
	 * Null when opened for a new contact; in that case onClick replaces it with a fresh entity
	 * before sending.
	 */
	UserContactEntity contact;
	
	/**
	 * Defaults to 1 when the intent has no "oper" extra, so the screen then behaves as an add
	 * screen.
	 */
	private int oper=1;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contact_add_or_update);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init(){
		initTitle();
		title.setText("编辑常用乘车人");
		nameET = (EditText)findViewById(R.id.nameET);
		telET = (EditText)findViewById(R.id.telET);
		idCardET = (EditText)findViewById(R.id.idCardET);
		addOrUpdate = (Button)findViewById(R.id.addOrUpdate);
		delete = (Button)findViewById(R.id.delete);
		addOrUpdate.setOnClickListener(this);
		delete.setOnClickListener(this);
		
		contact=(UserContactEntity)getIntent().getSerializableExtra("contact");
		oper=getIntent().getIntExtra("oper", 1);
		
		if(contact!=null){
			nameET.setText(contact.getContactName());
			telET.setText(contact.getContactTel());
			idCardET.setText(contact.getContactIDCard());
		}
		// Only the two states are told apart here: oper 1 hides delete, and every other code keeps
		// delete and relabels the main button as update.
		if(oper==1)delete.setVisibility(View.GONE);
		else addOrUpdate.setText(getResources().getString(R.string.cm_update));
	}
	
	/**
	 * Returns true only when every rule passes, and shows one message for the first rule that
	 * fails. Empty fields are checked first, then the server-independent ID card check (an empty
	 * message means valid), then the lengths. For example, name "张三" (2 chars), an 18-char ID and
	 * an 11-digit phone pass, while a 5-char name is rejected as too long.
	 */
	private boolean check(){
		boolean b=false;
		if (nameET.getText()==null ||"".equals(nameET.getText().toString())) {
			Message.show(ContactDetailActivity.this,"请填写姓名！");
		}
		else if (telET.getText()==null ||"".equals(telET.getText().toString())) {
			Message.show(ContactDetailActivity.this,"请填写联系电话！");
		}
		else if (idCardET.getText()==null ||"".equals(idCardET.getText().toString())) {
			Message.show(ContactDetailActivity.this,"请填写身份证号！");
		}else{
			String message=StringUtil.IDCardValidate(idCardET.getText().toString());
			if(!"".equals(message))Message.show(ContactDetailActivity.this, message);
			else if(nameET.getText().toString().length()>4)Message.show(ContactDetailActivity.this, "名称太长！");
			else if(idCardET.getText().toString().length()!=15&&idCardET.getText().toString().length()!=18)Message.show(ContactDetailActivity.this, "身份证号填写错误！");
			else if(telET.getText().toString().length()!=11)Message.show(ContactDetailActivity.this, "电话号码填写错误！");
			else b=true;
		}
			
		return b;
	}
	
	@Override
	public Object onRun(Object param) throws Exception {
		// The array layout is the one built in onClick: tag, id, name, phone, ID card, an empty
		// slot, then oper.
		String[] str=(String[])param;
		if ("editContact".equals(str[0])) {
			 return Interface.getInstance().editContact(str[1], str[2], str[3], str[4], str[5], str[6]);
		}
		return null;
	}
	
	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// Both branches show the server message for this request, but only a passing result closes
		// the screen; on failure the user stays to correct the fields.
		if (checkResult(responseCode, result)) {
			if ("editContact".equals(((String[])param)[0])) {
				Message.show(ContactDetailActivity.this,((BaseEntity)result).message);
				finish();
			}
		}else{
			if ("editContact".equals(((String[])param)[0])) {
				Message.show(ContactDetailActivity.this,((BaseEntity)result).message);
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addOrUpdate:
			if (check()) {
				if(oper==1){
					// ID 0 is sent for a new contact because it has no server id yet.
					contact=new UserContactEntity();
					contact.setID(0);
				}
				contact.setContactIDCard(idCardET.getText().toString());
    			contact.setContactName(nameET.getText().toString());
    			contact.setContactTel(telET.getText().toString());
    			// The oper code is stored on the entity and is also sent as the last array
    			// element.
    			contact.setOper(oper+"");
				AsyncLoader.getInstance().singleLoad(ContactDetailActivity.this, 
						new String[]{"editContact", contact.getID()+"",contact.getContactName(),contact.getContactTel(),contact.getContactIDCard(),"",oper+""});
			}
			break;
		case R.id.delete:	
			new AlertDialog.Builder(ContactDetailActivity.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("您确定要删除吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// A delete reuses the edit request with empty name, phone and ID card and the
					// code "4" in place of oper; it only runs after the user confirms.
					AsyncLoader.getInstance().singleLoad(ContactDetailActivity.this, 
							new String[]{"editContact", contact.getID()+"","","","","","4"});
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
			break;
		default:
			break;
		}
		
	}

}
