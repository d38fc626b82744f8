/*
 * Converts JSON response strings from the ticket service into entity objects using org.json. Most
 * methods follow one pattern: parse the string, copy the integer "success" and string "message"
 * onto a fresh entity, and walk the "data" array only when success is 1, copying named keys
 * through setters. List parsers add one detail object per array element. Single-object parsers
 * write every element onto the same entity, so the last element wins. A missing key or a wrong
 * type makes org.json throw, and each method passes that to its caller through its throws clause.
 * The class keeps no fields, so calls do not affect one another.
 */
package com.TALBETIA.ticket.utils;

import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.entity.ContactEntity;
import com.TALBETIA.ticket.entity.DisInfoEntity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.OrderEntity;
import com.TALBETIA.ticket.entity.PayResultEntity;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.entity.TnEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.entity.VersionInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {

	public Parser(){
		
	}
	/**
	 * Reads only the status pair and ignores any other keys such as "data", so it accepts any
	 * response in the common envelope as long as both keys exist.
	 */
	public BaseEntity parserBaseJson(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		BaseEntity re = new BaseEntity();
		re.success = obj.getInt("success");
		re.message = obj.getString("message");
		return re;
	}
	/**
	 * Parses ticket detail records into a list; searchType decides whether "ServerFee" is read and
	 * how each record's buy flag is set.
	 */
	public TicketEntity TKGetClass_DP_Page(String result,String searchType) throws Exception {
		JSONObject obj = new JSONObject(result);
		TicketEntity re = new TicketEntity();
		re.success = obj.getInt("success");
		re.message = obj.getString("message");
		// The list is created only on success, so for any other success value re.list stays as
		// TicketEntity left it, and callers must check success before using it.
		if (re.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			re.list = new ArrayList<TicketDetailEntity>();
			// An empty "data" array yields an empty but non-null list.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				TicketDetailEntity d = new TicketDetailEntity();
				d.setBid(obj1.getString("Bid"));
				d.setID(obj1.getString("ID"));
				d.setOwnerStationName(obj1.getString("OwnerStationName"));
				d.setLineID(obj1.getString("LineID"));
				d.setLineName(obj1.getString("LineName"));
				d.setCode(obj1.getString("Code"));
				d.setClasDate(obj1.getString("ClasDate"));
				d.setClasTime(obj1.getString("ClasTime"));
				d.setSeatCount(obj1.getString("SeatCount"));
				d.setNodeID(obj1.getString("NodeID"));
				d.setNodeName(obj1.getString("NodeName"));
				d.setEndNode(obj1.getString("EndNode"));
				d.setEndNodeID(obj1.getString("EndNodeID"));
				// Price and PriceDisc are read as doubles, so a non-numeric value aborts the whole
				// parse, not just this record.
				d.setPrice(obj1.getDouble("Price"));
				d.setPriceDisc(obj1.getDouble("PriceDisc"));
				d.setSeatCanSale(obj1.getString("SeatCanSale"));
				d.setSeatSell(obj1.getString("SeatSell"));
				d.setSeats(obj1.getString("Seats"));
				d.setClasDateTime(obj1.getString("ClasDateTime"));
				d.setBusID(obj1.getString("BusID"));
				d.setBusOwnerPer(obj1.getString("BusOwnerPer"));
				d.setBusOwnerPerTel(obj1.getString("BusOwnerPerTel"));
				d.setClasLevel(obj1.getString("ClasLevel"));
				d.setClasProp(obj1.getString("ClasProp"));
				d.setIsAdd(obj1.getString("IsAdd"));
				d.setOpStation(obj1.getString("OpStation"));
				d.setOwnerStation(obj1.getString("OwnerStation"));
				d.setAgentRatio(obj1.getString("AgentRatio"));
				d.setPrintSeatNo(obj1.getString("PrintSeatNo"));
				d.setClasStatuID(obj1.getString("ClasStatuID"));
				d.setClasStatu(obj1.getString("ClasStatu"));
				d.setIsFree(obj1.getString("IsFree"));
				d.setMaxTickets(obj1.getString("MaxTickets"));
				d.setNotes(obj1.getString("Notes"));
				d.setAllNodes(obj1.getString("AllNodes"));
				d.setSeatBooked(obj1.getString("SeatBooked"));
				d.setSeatReserved(obj1.getString("SeatReserved"));
				d.setDist(obj1.getString("Dist"));
				d.setEvaTime(obj1.getString("EvaTime"));
				d.setsChild(obj1.getString("sChild"));
				d.setSortIdx(obj1.getString("SortIdx"));
				d.setCOLL(obj1.getString("COLL"));
				d.setRECORDNUM(obj1.getString("RECORDNUM"));
				d.setCanDP(obj1.getString("CanDP"));
				d.setTicketTypes(obj1.getString("TicketTypes"));
				// ServerFee is required only when searchType is "1". For example, "1" reads
				// ServerFee and sets buy to true, while "2" skips ServerFee and sets buy to false,
				// so responses for other search types may omit that key. A null searchType throws
				// NullPointerException here on the first record.
				if(searchType.equals("1")){
					d.setServerFee(obj1.getDouble("ServerFee"));
				}
				if(searchType.equals("1")){
					d.setBuy(true);
				}else{
					d.setBuy(false);
				}
				// Records are appended in array order.
				re.list.add(d);
			}
		}
		return re;
	}

	/**
	 * Copies one user profile onto a single UserInfoEntity. Each array element overwrites the
	 * previous values, so the last element wins, and an empty array leaves only success and
	 * message set.
	 */
	public UserInfoEntity UserLogin(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		UserInfoEntity re = new UserInfoEntity();
		re.success = obj.getInt("success");
		re.message = obj.getString("message");
		if (re.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				re.setUserid(obj1.getString("userid"));
				re.setUsername(obj1.getString("username"));
				re.setUsertype(obj1.getString("usertype"));
				re.setUseremail(obj1.getString("useremail"));
				re.setTelephone(obj1.getString("telephone"));
				re.setTruename(obj1.getString("truename"));
				re.setIdcard(obj1.getString("idcard"));
				re.setRegtime(obj1.getString("regtime"));
				re.setLogintime(obj1.getString("logintime"));
				re.setOnline(obj1.getString("online"));
				re.setStatus(obj1.getString("status"));
				re.setPassword(obj1.getString("password"));
				re.setUnpayordercount(obj1.getString("unpayordercount"));
				// The JSON key "payordercount" is stored through setNoTickets, so the key name and
				// the setter name differ.
				re.setNoTickets(obj1.getString("payordercount"));
			}
		}
		return re;
	}

	/**
	 * Builds one OrderDetailEntity per element of "data". StatusID, TicketCount and BaoXianStatus
	 * are read as ints and the fee fields as doubles, so those keys must hold numeric values or
	 * the whole call throws.
	 */
	public OrderEntity GetTicketDetails(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		OrderEntity order = new OrderEntity();
		order.success = obj.getInt("success");
		order.message = obj.getString("message");
		if (order.success == 1) {
			order.list = new ArrayList<OrderDetailEntity>();
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				OrderDetailEntity d = new OrderDetailEntity();
				d.setID(obj1.getString("id"));
				d.setBookNo(obj1.getString("BookNo"));
				d.setTransID(obj1.getString("TransID"));
				d.setStart(obj1.getString("start"));
				d.setOwnerStation(obj1.getString("OwnerStation"));
				d.setClasID(obj1.getString("ClasID"));
				d.setClassDate(obj1.getString("ClassDate"));
				d.setClassTime(obj1.getString("ClassTime"));
				d.setArrive(obj1.getString("Arrive"));
				d.setArriveStationName(obj1.getString("ArriveStationName"));
				d.setBusType(obj1.getString("busType"));
				d.setTicketTypeId(obj1.getString("TicketTypeId"));
				d.setTicketType(obj1.getString("TicketTypeName"));
				d.setBasePrice(obj1.getString("BasePrice"));
				d.setStFee(obj1.getString("StFee"));
				d.setOilFee(obj1.getString("OilFee"));
				d.setSeat(obj1.getString("Seat"));
				d.setPrintDPNO(obj1.getString("PrintDPNO"));
				d.setPayPrice(obj1.getString("PayPrice"));
				d.setOpTime(obj1.getString("OpTime"));
				d.setPayTime(obj1.getString("PayTime"));
				d.setPrintDPNOTime(obj1.getString("PrintDPNOTime"));
				d.setOperName(obj1.getString("OperName"));
				d.setTel(obj1.getString("Tel"));
				d.setContact(obj1.getString("Contact"));
				d.setIdCard(obj1.getString("IdCard"));
				d.setClasCode(obj1.getString("ClasCode"));
				d.setCigID(obj1.getString("CigID"));
				d.setCigName(obj1.getString("CigName"));
				d.setBerthID(obj1.getString("BerthID"));
				d.setBerthName(obj1.getString("BerthName"));
				d.setStatusName(obj1.getString("StatusName"));
				d.setStatusID(obj1.getInt("StatusID"));
				d.setLockTypeNAME(obj1.getString("LockTypeNAME"));
				d.setPayTypeNAME(obj1.getString("PayTypeNAME"));
				d.setRECORDNUM(obj1.getString("RECORDNUM"));
				d.setLineName(obj1.getString("LineName"));
				d.setTicketCount(obj1.getInt("TicketCount"));
				// The expiry time comes from the "CancelOptime" key.
				d.setExpireTime(obj1.getString("CancelOptime"));
				d.setTypeNAME(obj1.getString("TypeNAME"));
				d.setDPAddressName(obj1.getString("DPAddressName"));
				d.setIsFree(obj1.getString("IsFree"));
				d.setAreaName(obj1.getString("AreaName"));
				d.setTicketISBack(obj1.getString("TicketISBack"));
				d.setTicketISBackName(obj1.getString("TicketISBackName"));
				d.setValidBackDate(obj1.getString("ValidBackDate"));
				d.setBaoXianNum (obj1.getString("BaoXianNum"));
				d.setBaoXianFee (obj1.getDouble("BaoXianFee"));
				d.setBaoXianName (obj1.getString("BaoXianName"));
				d.setBaoXianTel (obj1.getString("BaoXianTel"));
				d.setBaoXianIDCard (obj1.getString("BaoXianIDCard"));
				d.setBaoXianStatus (obj1.getInt("BaoXianStatus"));
				d.setBaoXianTypeName (obj1.getString("BaoXianTypeName"));
				d.setBaoXianCompName (obj1.getString("BaoXianCompName"));
				d.setBaoXianInfos (obj1.getString("BaoXianInfos"));
				d.setBaoXianFreeMSG (obj1.getString("BaoXianFreeMSG"));
				d.setFreeBaoXianType (obj1.getString("FreeBaoXianType"));
				// Four money keys are renamed on the way in: ServerFee becomes the service fee,
				// FreePrice the discount, price the ticket price and DiscountPrice the total
				// price.
				d.setServiceFee(obj1.getDouble("ServerFee"));
				d.setDiscountsPrice(obj1.getDouble("FreePrice"));
				d.setTicketPrice(obj1.getString("price"));
				d.setTotalPrice(obj1.getString("DiscountPrice"));
				order.list.add(d);
			}
		}
		return order;
	}

	/**
	 * Uses the same envelope and per-element list as GetTicketDetails, but also requires
	 * BaoXianCount, FreeMSG, FreeTypeID and PriceNorall data. It does not read TicketISBack or the
	 * BaoXian Name, Tel, IDCard and Status keys, so the two parsers expect different response
	 * shapes.
	 */
	public OrderEntity GetBookDetails(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		OrderEntity order = new OrderEntity();
		order.success = obj.getInt("success");
		order.message = obj.getString("message");
		if (order.success == 1) {
			order.list = new ArrayList<OrderDetailEntity>();
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				OrderDetailEntity d = new OrderDetailEntity();
				d.setID(obj1.getString("id"));
				d.setBookNo(obj1.getString("BookNo"));
				d.setTransID(obj1.getString("TransID"));
				d.setStart(obj1.getString("start"));
				d.setOwnerStation(obj1.getString("OwnerStation"));
				d.setClasID(obj1.getString("ClasID"));
				d.setClassDate(obj1.getString("ClassDate"));
				d.setClassTime(obj1.getString("ClassTime"));
				d.setArrive(obj1.getString("Arrive"));
				d.setArriveStationName(obj1.getString("ArriveStationName"));
				d.setBusType(obj1.getString("busType"));
				d.setTicketTypeId(obj1.getString("TicketTypeId"));
				d.setTicketType(obj1.getString("TicketTypeName"));
				d.setBasePrice(obj1.getString("BasePrice"));
				d.setStFee(obj1.getString("StFee"));
				d.setOilFee(obj1.getString("OilFee"));
				d.setOpTime(obj1.getString("OpTime"));
				d.setPrintDPNO(obj1.getString("PrintDPNO"));
				d.setOpTime(obj1.getString("OpTime"));
				d.setPayPrice(obj1.getString("PayPrice"));
				d.setPayTime(obj1.getString("PayTime"));
				d.setPrintDPNOTime(obj1.getString("PrintDPNOTime"));
				d.setOperName(obj1.getString("OperName"));
				d.setTel(obj1.getString("Tel"));
				d.setContact(obj1.getString("Contact"));
				d.setIdCard(obj1.getString("IdCard"));
				d.setClasCode(obj1.getString("ClasCode"));
				d.setCigID(obj1.getString("CigID"));
				d.setCigName(obj1.getString("CigName"));
				d.setBerthID(obj1.getString("BerthID"));
				d.setBerthName(obj1.getString("BerthName"));
				d.setStatusName(obj1.getString("StatusName"));
				d.setStatusID(obj1.getInt("StatusID"));
				d.setLockTypeNAME(obj1.getString("LockTypeNAME"));
				d.setPayTypeNAME(obj1.getString("PayTypeNAME"));
				d.setRECORDNUM(obj1.getString("RECORDNUM"));
				d.setLineName(obj1.getString("LineName"));
				d.setTicketCount(obj1.getInt("TicketCount"));
				d.setExpireTime(obj1.getString("CancelOptime"));
				d.setTypeNAME(obj1.getString("TypeNAME"));
				d.setDPAddressName(obj1.getString("DPAddressName"));
				d.setIsFree(obj1.getString("IsFree"));
				d.setAreaName(obj1.getString("AreaName"));
				d.setValidBackDate(obj1.getString("ValidBackDate"));

				d.setBaoXianCount(obj1.getInt("BaoXianCount"));
				d.setBaoXianNum (obj1.getString("BaoXianNum"));
				d.setBaoXianFee (obj1.getDouble("BaoXianFee"));
				d.setBaoXianTypeName (obj1.getString("BaoXianTypeName"));
				d.setBaoXianCompName (obj1.getString("BaoXianCompName"));
				d.setBaoXianInfos (obj1.getString("BaoXianInfos"));

				d.setFreeMSG(obj1.getString("FreeMSG"));
				d.setBaoXianFreeMSG(obj1.getString("BaoXianFreeMSG"));
				d.setFreeTypeID(obj1.getString("FreeTypeID"));

				d.setServiceFee(obj1.getDouble("ServerFee"));
				d.setDiscountsPrice(obj1.getDouble("FreePrice"));
				d.setTicketPrice(obj1.getString("price"));
				// PayPrice is read a second time, here as a double for priceNorall, so one key
				// fills both a string field and a numeric field.
				d.setPriceNorall(obj1.getDouble("PayPrice"));
				d.setTotalPrice(obj1.getString("DiscountPrice"));
				order.list.add(d);
			}
		}
		return order;
	}

	public VersionInfoEntity getPDAVersionInfo(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		VersionInfoEntity re = new VersionInfoEntity();
		re.success = obj.getInt("success");
		re.message = obj.getString("message");
		if (re.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				re.setURL(obj1.getString("downloadUrl"));
				re.setVersionName(obj1.getString("versionName"));
				re.setUpdate(true);
			}
		}
		return re;
	}

	/**
	 * Parses a single order onto one OrderDetailEntity, and the last array element wins. Some keys
	 * differ from the order-detail parsers even where the setter is the same: "Start" is
	 * capitalised, the status name comes from "Status" and the ticket type comes from "TicketType"
	 * rather than "TicketTypeName".
	 */
	public OrderDetailEntity lockTicket(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		OrderDetailEntity d = new OrderDetailEntity();
		d.success = obj.getInt("success");
		d.message = obj.getString("message");
		if (d.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				d.setID(obj1.getString("id"));
				d.setBookNo(obj1.getString("BookNo"));
				d.setTransID(obj1.getString("TransID"));
				d.setClasID(obj1.getString("ClasID"));
				d.setClassDate(obj1.getString("ClassDate"));
				d.setClassTime(obj1.getString("ClassTime"));
				d.setStart(obj1.getString("Start"));
				d.setArrive(obj1.getString("Arrive"));
				d.setTicketCount(obj1.getInt("TicketCount"));
				d.setTicketType(obj1.getString("TicketType"));
				d.setOwnerStation(obj1.getString("OwnerStation"));
				d.setBusType(obj1.getString("busType"));
				d.setTel(obj1.getString("Tel"));
				d.setContact(obj1.getString("Contact"));
				d.setStatusName (obj1.getString("Status"));
				d.setOper (obj1.getString("Oper"));
				d.setOperCode (obj1.getString("OperCode"));
				d.setOperName (obj1.getString("OperName"));
				d.setOpTime (obj1.getString("OpTime"));
				d.setNotes (obj1.getString("Notes"));
				d.setUserID (obj1.getString("UserID"));
				d.setUserName (obj1.getString("UserName"));
				d.setArriveStationName (obj1.getString("ArriveStationName"));
				d.setIdCard (obj1.getString("IdCard"));
				d.setExpireTime(obj1.getString("CancelOptime"));

				d.setServiceFee(obj1.getDouble("ServerFee"));
				// Here "DiscountPrice" is a number stored as the discount and the total comes from
				// "Priceall". GetTicketDetails and GetBookDetails instead store "DiscountPrice" as
				// the total price string. The ticket price comes from "money".
				d.setDiscountsPrice(obj1.getDouble("DiscountPrice"));
				d.setTicketPrice(obj1.getString("money"));
				d.setPriceNorall(obj1.getDouble("PriceNorall"));
				d.setTotalPrice(obj1.getString("Priceall"));

				d.setBaoXianTypeName (obj1.getString("BaoXianTypeName"));
				// This key is spelled "BaoXiancompName" with a lowercase c, unlike
				// "BaoXianCompName" in the other parsers. JSON keys are case-sensitive, so the
				// response must use this exact spelling.
				d.setBaoXianCompName (obj1.getString("BaoXiancompName"));
				d.setBaoXianInfos (obj1.getString("BaoXianInfos"));
				d.setBaoXianFee (obj1.getDouble("BaoXianFee"));
				d.setBaoXianCount (obj1.getInt("BaoXianCount"));

				d.setFreeMSG(obj1.getString("FreeMSG"));
				d.setBaoXianFreeMSG(obj1.getString("BaoXianFreeMSG"));
				d.setFreeTypeID(obj1.getString("FreeTypeID"));
			}
		}
		return d;
	}

	/**
	 * Reads a smaller user profile than UserLogin, with no password, status, login time or order
	 * counts; those fields keep whatever UserInfoEntity starts with. The last element wins.
	 */
	public UserInfoEntity UserLoginReg(String result) throws Exception {

		JSONObject obj = new JSONObject(result);
		UserInfoEntity d = new UserInfoEntity();
		d.success = obj.getInt("success");
		d.message = obj.getString("message");
		if (d.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				d.setIdcard(obj1.getString("idcard"));
				d.setUserid(obj1.getString("userid"));
				d.setUsername(obj1.getString("username"));
				d.setTelephone(obj1.getString("telephone"));
				d.setUsertype(obj1.getString("usertype"));
				d.setRegtime(obj1.getString("regtime"));
				d.setUseremail(obj1.getString("useremail"));
				d.setTruename(obj1.getString("truename"));
			}
		}
		return d;
	}

	/**
	 * Keeps the "tn" value of the last element; with an empty array, tn stays unset even though
	 * success is 1.
	 */
	public TnEntity GetTicketSerialNumber(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		TnEntity d = new TnEntity();
		d.success = obj.getInt("success");
		d.message = obj.getString("message");
		if (d.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				d.tn = obj1.getString("tn");

			}
		}
		return d;
	}

	/**
	 * Unlike the other parsers, this reads only the top-level "ticketsNum" key and checks no
	 * success flag, so an error response without that key throws instead of returning a value.
	 */
	public int getTicketsNum(String result) throws Exception{
		JSONObject obj = new JSONObject(result);
		return obj.getInt("ticketsNum");
	}

	/**
	 * payResult takes the integer "payStatus" of the last element; a non-success response leaves
	 * payResult at its default.
	 */
	public PayResultEntity GetTicketResult(String result) throws Exception {
		JSONObject obj = new JSONObject(result);
		PayResultEntity d = new PayResultEntity();
		d.success = obj.getInt("success");
		d.message = obj.getString("message");
		if (d.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				d.payResult = obj1.getInt("payStatus");

			}
		}
		return d;
	}

	/**
	 * Unlike the other list parsers, this does not create the list: c.list must already be
	 * non-null from ContactEntity, or the first add throws NullPointerException. "id" is read as
	 * an int.
	 */
	public  ContactEntity TKProcessUserContact(String result) throws Exception{
		JSONObject obj = new JSONObject(result);
		ContactEntity c = new ContactEntity();
		c.success = obj.getInt("success");
		c.message = obj.getString("message");
		if (c.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				UserContactEntity uc = new UserContactEntity();
				uc.setID(obj1.getInt("id"));
				uc.setContactTel(obj1.getString("contacttel"));
				uc.setContactName(obj1.getString("contactname"));
				uc.setContactIDCard(obj1.getString("contactidcard"));
				c.list.add(uc);
			}
		}
		return c;
	}

	/**
	 * Keeps the "txt" and "youhuiname" values of the last element as content and name.
	 */
	public DisInfoEntity getDis(String result) throws Exception{
		JSONObject obj = new JSONObject(result);
		DisInfoEntity d = new DisInfoEntity();
		d.success = obj.getInt("success");
		d.message = obj.getString("message");
		if (d.success == 1) {
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				d.setContent(obj1.getString("txt"));
				d.setName(obj1.getString("youhuiname"));
			}
		}
		return d;
	}
}
