/*
 * Declares the two constants TEL and IDCARD, with no fields or methods.
 */
package com.TALBETIA.ticket.utils;

public enum Type{
	TEL,IDCARD;		//电话号码或者证件号码
}
