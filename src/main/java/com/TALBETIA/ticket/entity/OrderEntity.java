/*
 * Groups an order's OrderDetailEntity items in a public list that starts empty.
 */
package com.TALBETIA.ticket.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public List<OrderDetailEntity> list = new ArrayList<OrderDetailEntity>();
	
}
