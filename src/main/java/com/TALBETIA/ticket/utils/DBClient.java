/*
 * Creates a DBHelper for the given context and keeps it in a public field.
 */
package com.TALBETIA.ticket.utils;

import android.content.Context;

public class DBClient {

	public DBHelper db;
	public DBClient(Context contenxt){
		db = new DBHelper(contenxt);
		
	}
	
	
}
