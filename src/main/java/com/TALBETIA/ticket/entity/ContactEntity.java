/*
 * Contact list result that inherits success and message from BaseEntity and carries the contacts.
 */
package com.TALBETIA.ticket.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表
 *
 */
public class ContactEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1223423413L;
	/**
	 * Starts as an empty list rather than null, so reading it before it is filled yields no
	 * contacts.
	 */
	public List<UserContactEntity> list = new ArrayList<UserContactEntity>();
}
