/*
 * Holds a list of TicketDetailEntity records in a public field that starts as an empty ArrayList.
 */
package com.TALBETIA.ticket.entity;

import java.util.ArrayList;
import java.util.List;

public class TicketEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public List<TicketDetailEntity> list = new ArrayList<TicketDetailEntity>();


}
