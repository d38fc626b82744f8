/*
 * Sends a GET login for a freshly registered user to the test server's UserLogin.do; success 1
 * needs both query parameters to reach the server, whose UserLogin matches the user name and
 * password.
 */
package com.TALBETIA.ticket;

import com.TALBETIA.ticket.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class HttpClientTest extends AppTestBase {

	@Test
	public void getSendsItsParameters() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserName", register()));
		params.add(new BasicNameValuePair("Password", "secret1"));
		assertTrue(new HttpClient().requestByHttpGet(server.url() + "UserLogin.do", params).contains("\"success\":1"));
	}
}
