/*
 * Gives the app one method per server endpoint. Each method builds a parameter list from its
 * arguments, from static values on TicketApp and sometimes from the logged-in user in
 * BaseActivity.userinfo. It posts the list through HttpClient to TicketApp.URL plus an endpoint
 * name and hands the reply text to the matching Parser method, which turns it into an entity. One
 * shared instance is reached through getInstance, and every call blocks until the reply arrives
 * and passes any exception on to the caller.
 */
package com.TALBETIA.ticket.utils;

import android.os.Build;
import android.util.Log;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.entity.ContactEntity;
import com.TALBETIA.ticket.entity.DisInfoEntity;
import com.TALBETIA.ticket.entity.OrderEntity;
import com.TALBETIA.ticket.entity.PayResultEntity;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.entity.TnEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.entity.VersionInfoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Interface {
	/**
	 * HttpClient
	 */
	private HttpClient client;
	/**
	 * json解析
	 */
	private Parser parser;
	
	/**
	 * Private, so the holder class makes the only instance, and the same client and parser serve
	 * every request.
	 */
	private Interface() {
		this.client = new HttpClient();
		this.parser = new Parser();
	}

	/**
	 * The instance is built when TicketHolder is first loaded, on the first call here, and the JVM
	 * runs that class initialization once.
	 */
	public static Interface getInstance() {
		return TicketHolder.instance;
	}

	private static class TicketHolder {
		/**
		 * 单例全局静态变量
		 */
		public static final Interface instance = new Interface();
	}
	/**
	 * Encodes with UTF-8, so "张" becomes "%E5%BC%A0". The form entity in HttpClient encodes the
	 * "%" again, so the server receives "%25E5%25BC%25A0" and has to decode twice. The empty
	 * result is returned only when UTF-8 is reported as unsupported.
	 */
	public String zhToURLValue(String zh){
		String zh_utf8="";
		try {
			zh_utf8=URLEncoder.encode(zh, "UTF-8");//UTF-8
		} catch (UnsupportedEncodingException e) {
		}
		return zh_utf8;
	}
	/**
	 * 获取是否需要升级信息
	 * @return
	 * @throws Exception
	 */
	public VersionInfoEntity getPDAVersionInfo()throws Exception{
		// Sends the installed version code and the fixed device type "android", and Parser decides
		// from the reply whether an upgrade is offered.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("versionCode",TicketApp.VERSION_CODE+""));
		params.add(new BasicNameValuePair("diviceType","android"));
		
		String result = client.requestByHttpPost(TicketApp.URL+"getPDAVersionInfo.do", params);		
		return parser.getPDAVersionInfo(result);

		
	}
	/**
	 * 上传日志
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public BaseEntity uploadExceptionInfo(String message)throws Exception{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// These stay empty when no user is logged in, so a report can still be sent before login.
		String userid = "";
		String userName = "";
		if(BaseActivity.userinfo!=null){
			userid = BaseActivity.userinfo.getUserid();
			userName = BaseActivity.userinfo.getUsername();
		}
		params.add(new BasicNameValuePair("userId",userid));
		params.add(new BasicNameValuePair("userName",userName));
		params.add(new BasicNameValuePair("mobileNumber",TicketApp.PHONE));
		params.add(new BasicNameValuePair("pdaModel",Build.MODEL));
		// Joins the SDK string, SDK_INT and the release name with three spaces between each.
		params.add(new BasicNameValuePair("pdaVersion",Build.VERSION.SDK+"   "+Build.VERSION.SDK_INT+"   "+Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("pdaImei",TicketApp.IMEI));
		// Only the message text is pre-encoded, so Chinese text and symbols survive the second
		// form encoding.
		params.add(new BasicNameValuePair("pdaMsg",zhToURLValue(message)));
		params.add(new BasicNameValuePair("appVersionCode",TicketApp.VERSION_CODE+""));
		params.add(new BasicNameValuePair("appVersionName",TicketApp.VERSION_NAME));
		String result = client.requestByHttpPost(TicketApp.URL +"addPDAException.do", params);
		return parser.parserBaseJson(result);
	}
	/**
	 * 锁票
	 * @param entity
	 * @param sum
	 * @param theTickets
	 * @param userinfo
	 * @param BaoXianInfos
	 * @return
	 * @throws Exception
	 */
	public BaseEntity lockTicket(TicketDetailEntity entity ,String sum ,UserContactEntity theTickets,UserInfoEntity userinfo ,String BaoXianInfos)throws Exception{
		// Takes the route fields from the ticket detail, the operator from userinfo and the
		// passenger from theTickets, so all three must be non-null or a NullPointerException stops
		// the call before any request is sent. The other fields are fixed literals.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("strOpstation",entity.getOpStation()));
		params.add(new BasicNameValuePair("strOpAddress",TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("strOper",userinfo.getUserid()));
		params.add(new BasicNameValuePair("strOperCode",userinfo.getUsername()));
		// Only the names, strOperName and strContact, and the insurance text are pre-encoded; ids,
		// phone and ID card go as given.
		params.add(new BasicNameValuePair("strOperName",zhToURLValue(userinfo.getTruename())));
		params.add(new BasicNameValuePair("strClassID",entity.getID()));
		params.add(new BasicNameValuePair("strStartStation",entity.getOwnerStation()));
		params.add(new BasicNameValuePair("strArriveStation",entity.getNodeID()));
		params.add(new BasicNameValuePair("strSeatBegin","0"));
		// The ticket count is forwarded as the caller's string without any check.
		params.add(new BasicNameValuePair("strTicketCount",sum));
		params.add(new BasicNameValuePair("strSeatList",""));
		params.add(new BasicNameValuePair("strSeatFlag","2"));
		params.add(new BasicNameValuePair("strTicketType","1"));
		params.add(new BasicNameValuePair("strTransID",""));
		params.add(new BasicNameValuePair("strIpAddress",""));
		params.add(new BasicNameValuePair("strMacAddress",""));
		params.add(new BasicNameValuePair("strMobileNum",""));
		params.add(new BasicNameValuePair("strMobileSDN",""));
		params.add(new BasicNameValuePair("strTel",theTickets.getContactTel()));
		params.add(new BasicNameValuePair("strContact",zhToURLValue(theTickets.getContactName())));
		params.add(new BasicNameValuePair("strIdCard",theTickets.getContactIDCard()));
		params.add(new BasicNameValuePair("strProp","10"));
		params.add(new BasicNameValuePair("strBaoXianCompID","1"));
		params.add(new BasicNameValuePair("strBaoXianTypeID","1"));
		params.add(new BasicNameValuePair("strBaoXianInfos",zhToURLValue(BaoXianInfos)));
		params.add(new BasicNameValuePair("strIsSavecontact","0"));
		String result = client.requestByHttpPost(TicketApp.URL +"LockTickets.do", params);
		// The reply goes to parser.lockTicket rather than parserBaseJson.
		return parser.lockTicket(result);
	}
	

	/**
	 * 登陆
	 * 
	 * @param UserName
	 * @param Password
	 * @param Longitude
	 * @param Latitude
	 * @return
	 * @throws Exception
	 */
	public UserInfoEntity UserLogin(String UserName, String Password,
			String Longitude, String Latitude) throws Exception {
		// The password travels as an ordinary form field in the POST body. Device and app version
		// details go with it, and Parser builds the logged-in user entity from the reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("Password", Password));
		params.add(new BasicNameValuePair("Longitude", Longitude));
		params.add(new BasicNameValuePair("Latitude", Latitude));
		params.add(new BasicNameValuePair("mobileNumber", TicketApp.PHONE));
		// Only Build.VERSION.SDK is sent here, unlike the three-part version string in
		// uploadExceptionInfo and addUserOpinion.
		params.add(new BasicNameValuePair("pdaVersion", Build.VERSION.SDK));
		params.add(new BasicNameValuePair("pdaImei", TicketApp.IMEI));
		params.add(new BasicNameValuePair("pdaModel", Build.MODEL));
		params.add(new BasicNameValuePair("appVersionCode", TicketApp.VERSION_CODE+""));
		params.add(new BasicNameValuePair("appVersionName", TicketApp.VERSION_NAME+""));
		String result = client.requestByHttpPost(TicketApp.URL + "UserLogin.do", params);
		return parser.UserLogin(result);
	}

	/**
	 * 反馈
	 * 
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public BaseEntity addUserOpinion(String message) throws Exception {
		// Builds the same parameters as uploadExceptionInfo, but posts them to addUserOpinion.do.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String userid = "";
		String userName = "";
		if (BaseActivity.userinfo != null) {
			userid = BaseActivity.userinfo.getUserid();
			userName = BaseActivity.userinfo.getUsername();
		}
		params.add(new BasicNameValuePair("userId", userid));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("mobileNumber", TicketApp.PHONE));
		params.add(new BasicNameValuePair("pdaModel", Build.MODEL));
		params.add(new BasicNameValuePair("pdaVersion", Build.VERSION.SDK
				+ "   " + Build.VERSION.SDK_INT + "   "
				+ Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("pdaImei", TicketApp.IMEI));
		params.add(new BasicNameValuePair("pdaMsg", zhToURLValue(message)));
		params.add(new BasicNameValuePair("appVersionCode", TicketApp.VERSION_CODE+""));
		params.add(new BasicNameValuePair("appVersionName", TicketApp.VERSION_NAME));

		String result = client.requestByHttpPost(TicketApp.URL+ "addUserOpinion.do", params);
		return parser.parserBaseJson(result);
	}

	/**
	 * 查询
	 * 
	 * @param strOpStation
	 *            操作站(界面注册信息).
	 * @param strBookNo
	 *            订单号 (注册信息所属).
	 * @param strOper
	 *            操作ID (必输信息).
	 * @param BDpDate
	 *            开始日期 (格式:YYYY-MM-DD).
	 * @param EDpDate
	 *            结束日期 (格式:YYYY-MM-DD).
	 * @param DpStatus
	 *            订单状态.
	 * @param strIndex
	 *            开始从哪个订单号查.
	 * @param iLength
	 *            查多少条数.
	 * @param iArrive
	 *            乘客名字.
	 * @return
	 * @throws Exception
	 * @return OrderEntity
	 */
	public OrderEntity GetBookDetails(String strOpStation, String strBookNo,
			String strOper, String BDpDate, String EDpDate, String DpStatus,
			String strIndex, String iLength, String iArrive) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("strOpStation", strOpStation));
		params.add(new BasicNameValuePair("strOpAddr", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("strOper", strOper));
		params.add(new BasicNameValuePair("strOpCode", ""));
		params.add(new BasicNameValuePair("strOpName", ""));
		params.add(new BasicNameValuePair("strBookNo", strBookNo));
		params.add(new BasicNameValuePair("BDpDate", BDpDate));
		params.add(new BasicNameValuePair("EDpDate", EDpDate));
		params.add(new BasicNameValuePair("DpStatus", DpStatus));
		// Because SearchType is 0, the server treats this as an order search on the same endpoint
		// that GetTicketDetails calls with 1.
		params.add(new BasicNameValuePair("SearchType", "0"));// or
															// 1车票查询
		params.add(new BasicNameValuePair("strIndex", strIndex));
		params.add(new BasicNameValuePair("iLength", iLength));
		params.add(new BasicNameValuePair("iOrder", ""));
		// The passenger name is pre-encoded here, while GetTicketDetails sends iArrive as given.
		params.add(new BasicNameValuePair("iArrive", zhToURLValue(iArrive)));

		String result = client.requestByHttpPost(TicketApp.URL + "GetBookDetails.do", params);
		return parser.GetBookDetails(result);
	}
	/**
	 * 车票查询
	 * @param strOpStation
	 * @param strBookNo
	 * @param strOper
	 * @param BDpDate
	 * @param EDpDate
	 * @param DpStatus
	 * @param strIndex
	 * @param iLength
	 * @param iArrive
	 * @return
	 * @throws Exception
	 */
	public OrderEntity GetTicketDetails(String strOpStation, String strBookNo,
			String strOper, String BDpDate, String EDpDate, String DpStatus,
			String strIndex, String iLength, String iArrive) throws Exception {
		// Posts to GetBookDetails.do like GetBookDetails, but with SearchType 1. The reply is read
		// by parser.GetTicketDetails, so it fills the same OrderEntity type from a ticket-level
		// reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("strOpStation", strOpStation));
		params.add(new BasicNameValuePair("strOpAddr", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("strOper", strOper));
		params.add(new BasicNameValuePair("strOpCode", ""));
		params.add(new BasicNameValuePair("strOpName", ""));
		params.add(new BasicNameValuePair("strBookNo", strBookNo));
		params.add(new BasicNameValuePair("BDpDate", BDpDate));
		params.add(new BasicNameValuePair("EDpDate", EDpDate));
		params.add(new BasicNameValuePair("DpStatus", DpStatus));
		params.add(new BasicNameValuePair("SearchType", "1"));// 1车票查询
		params.add(new BasicNameValuePair("strIndex", strIndex));
		params.add(new BasicNameValuePair("iLength", iLength));
		params.add(new BasicNameValuePair("iOrder", ""));
		params.add(new BasicNameValuePair("iArrive", iArrive));

		String result = client.requestByHttpPost(TicketApp.URL + "GetBookDetails.do", params);
		return parser.GetTicketDetails(result);
	}

	/**
	 * 注册
	 * 
	 * @param UserName
	 *            用户名
	 * @param Password
	 *            密码
	 * @param idcard
	 *            身份证号码
	 * @param telephone
	 *            电话号码
	 * @param useremail
	 *            e-mail
	 * @param truename
	 *            真实姓名
	 * @return
	 * @throws Exception
	 */
	public BaseEntity UserLoginReg(String UserName, String Password,String idcard, String telephone, String useremail,String truename)
			throws Exception {
		// Only truename is pre-encoded; user name, e-mail, phone, ID card and password go as
		// given.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("useremail", useremail));
		params.add(new BasicNameValuePair("telephone", telephone));
		params.add(new BasicNameValuePair("truename", zhToURLValue(truename)));
		params.add(new BasicNameValuePair("idcard", idcard));
		params.add(new BasicNameValuePair("Password", Password));
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));

		String result = client.requestByHttpPost(TicketApp.URL+ "UserLoginReg.do", params);
		return parser.UserLoginReg(result);
	}

	/**
	 * 显示车次信息
	 * 
	 * @param iOpStation
	 *            操作站 非空
	 * @param iOperID
	 *            操作ID 非空
	 * @param iArrive
	 *            到达站点 非空
	 * @param dClasDate
	 *            行程日期 非空 YYYY-MM-DD
	 * @param sTime
	 *            开行时间 非空
	 * @param strIndex
	 *            第几页
	 * @param iLength
	 *            返回条数
	 * @param iOrder
	 *            标示返回方式 ?
	 * @param searchType
	 *            查询方式
	 * @return
	 * @throws Exception
	 */
	public TicketEntity TKGetClass_DP_Page(String iOpStation,
			String iOperID, String iArrive,
			String dClasDate, String sTime,
			String strIndex, String iLength,
			String iOrder, String searchType)
			throws Exception {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The station and the arrival stop are pre-encoded because they may hold Chinese names.
		params.add(new BasicNameValuePair("iOpStation",
				zhToURLValue(iOpStation)));
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));
		// A null or empty operator id falls back to the literal "8000077", the same value showDis
		// always sends.
		params.add(new BasicNameValuePair("iOperID",iOperID==null||"".equals(iOperID)?"8000077":iOperID));
		// iStart is fixed to "029", whatever the caller passes.
		params.add(new BasicNameValuePair("iStart", "029"));
		params.add(new BasicNameValuePair("iArrive", zhToURLValue(iArrive)));
		params.add(new BasicNameValuePair("dClasDate", dClasDate));
		params.add(new BasicNameValuePair("sTime", sTime));
		// searchType goes to the server as iExeType and is also handed to the parser, so the reply
		// is read according to the same search mode.
		params.add(new BasicNameValuePair("iExeType", searchType));
		params.add(new BasicNameValuePair("SID", ""));
		params.add(new BasicNameValuePair("strIndex", strIndex));
		params.add(new BasicNameValuePair("iLength", iLength));
		params.add(new BasicNameValuePair("iOrder", iOrder));
		String result = client.requestByHttpPost(TicketApp.URL+ "TKGetClass_DP_Page.do",
				params);
		return parser.TKGetClass_DP_Page(result, searchType);
	}

	/**
	 * 获取流水信息
	 * 
	 * @param orderID
	 * @param OpTime
	 * @throws Exception
	 */
	public TnEntity GetTicketSerialNumber(String orderID, String OpTime)
			throws Exception {
		// Reads the user id from BaseActivity.userinfo with no null check, so it needs a prior
		// login. The reply is parsed into the transaction number entity used for payment.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", BaseActivity.userinfo.getUserid()));
		params.add(new BasicNameValuePair("orderId", orderID));
		params.add(new BasicNameValuePair("OpTime", OpTime));
		String result = client.requestByHttpPost(TicketApp.URL +"GetTicketSerialNumber.do", params);
		return parser.GetTicketSerialNumber(result);
	}

	/**
	 * 查询支付结果
	 * 
	 * @param orderID
	 * @param OpTime
	 * @throws Exception
	 */
	public PayResultEntity queryPayResult(String orderID, String OpTime)
			throws Exception {
		// Sends the same three fields as GetTicketSerialNumber in a different order, to
		// GetTicketResult.do, and also needs BaseActivity.userinfo to be set.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderId", orderID));
		params.add(new BasicNameValuePair("userId", BaseActivity.userinfo.getUserid()));
		params.add(new BasicNameValuePair("OpTime", OpTime));
		String result = client.requestByHttpPost(TicketApp.URL +"GetTicketResult.do", params);
		return parser.GetTicketResult(result);
	}
	/**
	 * 找回密码
	 * @param RegUserName
	 * @param useremail
	 * @param RegIDCard
	 * @param demo
	 * @return
	 * @throws Exception
	 */
	public BaseEntity GetUserPwd(String RegUserName, String useremail, String RegIDCard ,String demo)throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("RegUserName", RegUserName));
		params.add(new BasicNameValuePair("useremail", useremail));
		params.add(new BasicNameValuePair("RegIDCard", RegIDCard));
		params.add(new BasicNameValuePair("demo",""));
		String result = client.requestByHttpPost(TicketApp.URL +"GetUserPwd.do", params);
		// Logs the full reply text under the tag GetUserPwd before it is parsed.
		Log.i("GetUserPwd", result);
		return parser.parserBaseJson(result);
	}
	
	/**
	 * 修改密码
	 * @param RegUserName
	 * @param OldPassword
	 * @param RegIDCard
	 * @param NewPassword
	 * @return
	 * @throws Exception
	 */
	public BaseEntity ChangeUserPwd(String RegUserName, String OldPassword,String RegIDCard,String NewPassword)throws Exception{
		// The old and new passwords and the ID card go in one request, and the server's answer is
		// read as a plain status entity.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("RegUserName", RegUserName));
		params.add(new BasicNameValuePair("OldPassword", OldPassword));
		params.add(new BasicNameValuePair("RegIDCard", RegIDCard));
		params.add(new BasicNameValuePair("NewPassword", NewPassword));
		params.add(new BasicNameValuePair("demo",""));
		String result = client.requestByHttpPost(TicketApp.URL +"ChangeUserPwd.do", params);
		return parser.parserBaseJson(result);
	}
	
	/**
	 * Sends the same parameters to the same endpoint as editContact. This version logs the reply
	 * and parses it into a ContactEntity, so callers that need the returned contact data use it.
	 * BaseActivity.userinfo must be set.
	 */
	public ContactEntity TKProcessUserContact(String ID,
			String contactname, String contacttel, String contactidcard,
			String notes, String OpType) throws Exception {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("iOperID", BaseActivity.userinfo.getUserid()));
		params.add(new BasicNameValuePair("ID", ID));
		params.add(new BasicNameValuePair("contactname", zhToURLValue(contactname)));
		params.add(new BasicNameValuePair("contacttel", contacttel));
		params.add(new BasicNameValuePair("contactidcard", contactidcard));
		params.add(new BasicNameValuePair("notes", notes));
		params.add(new BasicNameValuePair("OpType", OpType));

		String json = client.requestByHttpPost(TicketApp.URL +"ProcessUserContact.do", params);
		Log.i("TKProcessUserContact", json);
		return parser.TKProcessUserContact(json);
	}

	/**
	 * Identical request to TKProcessUserContact; only the generic status fields of the reply are
	 * parsed.
	 */
	public BaseEntity editContact(String ID,
			String contactname, String contacttel, String contactidcard,
			String notes, String OpType) throws Exception {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("iOperID", BaseActivity.userinfo.getUserid()));
		params.add(new BasicNameValuePair("ID", ID));
		params.add(new BasicNameValuePair("contactname", zhToURLValue(contactname)));
		params.add(new BasicNameValuePair("contacttel", contacttel));
		params.add(new BasicNameValuePair("contactidcard", contactidcard));
		params.add(new BasicNameValuePair("notes", notes));
		params.add(new BasicNameValuePair("OpType", OpType));

		String json = client.requestByHttpPost(TicketApp.URL +"ProcessUserContact.do", params);
		return parser.parserBaseJson(json);
	}
	/**
	 * web优惠信息
	 * @return
	 * @throws Exception
	 */
	public DisInfoEntity showDis() throws Exception {
		// Uses the fixed station "0" and the fixed operator literal, so no login is needed to
		// fetch offers.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("iOpAddress", TicketApp.iOpAddress));
		params.add(new BasicNameValuePair("iOpStation", "0"));
		params.add(new BasicNameValuePair("iOperID", "8000077"));
		String result = client.requestByHttpPost(TicketApp.URL +"GetYouhuiInfo.do", params);
		return parser.getDis(result);
	}
	public int getTicketsNum()throws Exception{
		// The list starts empty, so the request carries only the userSafeCode that HttpClient
		// adds. Parser turns the text file's body into an int.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String result = client.requestByHttpPost(TicketApp.URL +"TicketsNum.txt", params);
		return parser.getTicketsNum(result);
	}
}
