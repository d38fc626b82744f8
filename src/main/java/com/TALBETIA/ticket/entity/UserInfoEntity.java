/*
 * The logged-in user as the server returns it, with every field a String, held in
 * BaseActivity.userinfo. Login, registration and password change fill it, and tests read the name
 * and password back through it. Five fields have setters but no getters: type, registration time,
 * login time, online and status. Code can set them, but nothing shown here reads them.
 */
package com.TALBETIA.ticket.entity;

/**
 * 登录用户信息
 */
public class UserInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String userid;//用户ID
	private String username;//用户名
	private String usertype;//用户类型
	private String useremail;//邮箱
	private String telephone;//电话
	private String truename;//真实姓名
	private String idcard;//身份证号
	private String regtime;//注册时间
	private String logintime;//登录时间
	private String online;//是否在线
	private String status;//状态
	/**
	 * Held as plain text. After a successful password change, the tests expect getPassword to
	 * return the new password.
	 */
	private String password;//密码
	/**
	 * This count and noTickets are Strings as received, so a caller that needs a number must parse
	 * them.
	 */
	private String unpayordercount;//未支付订单数
	private String noTickets;//未取票订单数

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public String getUseremail() {
		return useremail;
	}
	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUnpayordercount() {
		return unpayordercount;
	}
	public void setUnpayordercount(String unpayordercount) {
		this.unpayordercount = unpayordercount;
	}
	public String getNoTickets() {
		return noTickets;
	}
	public void setNoTickets(String noTickets) {
		this.noTickets = noTickets;
	}
}
