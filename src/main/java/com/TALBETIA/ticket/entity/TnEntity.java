/*
 * Carries one public tn string that stays null until it is assigned.
 */
package com.TALBETIA.ticket.entity;

public class TnEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	public String tn;

}
