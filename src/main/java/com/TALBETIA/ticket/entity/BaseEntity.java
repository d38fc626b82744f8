/*
 * Serializable base type that gives subclasses a public success code and message.
 */
package com.TALBETIA.ticket.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public int success;
	public String message;
}
