/*
 * Runs one create, insert, select, update and delete cycle through the DBHelper of a DBClient
 * built on the Robolectric application. Each step checks the boolean or cursor it returns, and
 * each step works on the table and row left by the one before, so the steps must stay in this
 * order.
 */
package com.TALBETIA.ticket;

import android.database.Cursor;

import com.TALBETIA.ticket.utils.DBClient;
import com.TALBETIA.ticket.utils.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTestBase {

	@Test
	public void rowsAreInsertedSelectedCheckedUpdatedAndDeleted() {
		DBHelper db = new DBClient(RuntimeEnvironment.getApplication()).db;
		assertTrue(db.update("create table station(id text, name text)"));
		// A second create of a table that already exists is expected to report false rather than
		// throw.
		assertFalse(db.update("create table station(id text)"));
		assertTrue(db.insert("station", new String[] { "id", "name" }, new String[] { "1007", "西安市汽车站" }));
		Cursor c = db.select("select name from station where id = '1007'");
		assertTrue(c.moveToFirst());
		assertEquals("西安市汽车站", c.getString(0));
		c.close();
		String[] id = { "1007" };
		assertTrue(db.update("station", new String[] { "name" }, new String[] { "城西客运站" }, "id = ?", id));
		assertTrue(db.isCheck("select * from station where name = '城西客运站'"));
		// An update or delete whose where clause matches no row is expected to return false, as
		// with id 1003 here or id 1007 after the delete.
		assertFalse(db.update("station", new String[] { "name" }, new String[] { "x" }, "id = ?", new String[] { "1003" }));
		assertTrue(db.delete("station", "id = ?", id));
		// After the only row is deleted, isCheck on a select of the whole table is expected to be
		// false.
		assertFalse(db.isCheck("select * from station"));
		assertFalse(db.delete("station", "id = ?", id));
	}
}
