/*
 * Server answer for the discount offer: BaseEntity's fields plus the offer's content and page
 * name, which MainActivity copies into the preferences.
 */
package com.TALBETIA.ticket.entity;

/**
 * 优惠信息
 */
public class DisInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String content;//优惠内容
	private String name;//优惠页面名

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
