/*
 * Adds, edits and deletes a contact through ContactDetailActivity and finds it in
 * ContactListActivity in "manager" mode. oper 1 opens the add form and the list opens the form
 * with oper 2. Each change is then checked against the server through Interface.
 */
package com.TALBETIA.ticket;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.myInfo.ContactDetailActivity;
import com.TALBETIA.ticket.activity.myInfo.ContactListActivity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.PullListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactTest extends AppTestBase {

	/**
	 * Fills the form with a fixed phone number, submits, and waits for the server answer.
	 */
	private static void save(ContactDetailActivity d, String name, String id) throws Exception {
		type(d, R.id.nameET, name);
		type(d, R.id.telET, "13900001111");
		type(d, R.id.idCardET, id);
		click(d, R.id.addOrUpdate);
		settle();
	}

	private static java.util.List<UserContactEntity> contacts() throws Exception {
		return Interface.getInstance().TKProcessUserContact("", "", "", "", "", "0").list;
	}

	@Test
	public void contactsAreListedAddedEditedAndDeleted() throws Exception {
		login();
		ContactDetailActivity add = start(ContactDetailActivity.class, new Intent().putExtra("oper", 1));
		assertEquals(View.GONE, add.findViewById(R.id.delete).getVisibility());
		// Fails the local checksum, so no contact is saved and the form stays open.
		save(add, "李四", "610103198506154560");
		assertEquals("身份证无效，不是合法的身份证号码！", toast());
		assertFalse(add.isFinishing());
		save(add, "李四", "610103198506154563");
		assertEquals("添加成功！", toast());
		assertTrue(add.isFinishing());

		ContactListActivity list = start(ContactListActivity.class, new Intent().putExtra("type", "manager"));
		settle();
		PullListView lv = (PullListView) ((LinearLayout) list.findViewById(R.id.contact_list)).getChildAt(0);
		assertEquals(1, lv.getListAdapter().getCount());
		// Positions start at 1 here, as in BuyTest's pick, so 1 is the one contact.
		lv.performItemClick(null, 1, 1);
		Intent open = next(list);
		assertEquals(2, open.getIntExtra("oper", 1));

		ContactDetailActivity edit = start(ContactDetailActivity.class, open);
		assertEquals("修改", ((Button) edit.findViewById(R.id.addOrUpdate)).getText().toString());
		save(edit, "王五", "610103198506154563");
		assertEquals("修改成功！", toast());
		assertEquals("王五", contacts().get(0).getContactName());

		// next already consumed the intent, so the same intent object is reused to open the form a
		// second time.
		ContactDetailActivity delete = start(ContactDetailActivity.class, open);
		click(delete, R.id.delete);
		// Deleting asks for confirmation in an AlertDialog, and the positive button confirms.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertTrue(contacts().isEmpty());
	}
}
