/*
 * Carries a payment outcome as a public int, zero until set.
 */
package com.TALBETIA.ticket.entity;

public class PayResultEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/*
	 * 支付结果
	 */
	public int payResult;

}
