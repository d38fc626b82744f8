/*
 * Shows a message string as a short Android toast in the given context.
 */
package com.TALBETIA.ticket.message;

import android.content.Context;
import android.widget.Toast;

public class Message {
	
	public static void show(Context context,String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
