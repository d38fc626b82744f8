/*
 * Holds one order line's data (trip, passenger, prices, status and BaoXian fields) as a bean with
 * getters and setters on top of BaseEntity. Most accessors just store and return strings, but some
 * getters derive values when read. The time getters reformat or trim stored timestamp strings, the
 * status getters turn int codes into labels, and getClasDateTime joins a date and a time. The
 * price setters pass their input through StringUtil.getPrice before storing it. setBaoXianInfos
 * also parses its argument into UserContactEntity objects and appends them to the public cList, so
 * that list depends on how often that setter is called.
 */
package com.TALBETIA.ticket.entity;

import com.TALBETIA.ticket.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private String ID;//订单编号
	private String TransID;//交易流水号
	private String ClasID;//班次编号
	private String ClassDate;//车次日期
	private String ClassTime;//车次时间
	private String Start;//出发站点
	private String Arrive;//到达站点
	private String BaoXianNum;
	private String UserName;//上车人姓名
	private String IdCard;//身份证号
	private String TypeNAME;//类型名称
	private String Tel;//联系人电话
	private String Contact;//联系人
	private String Child;//儿童
	private String Seat;//座位号
	private String Notes;//备注
	private String UserID;//用户ID
	private String ArriveStationName;//到达站名称 ArriveStationName
	private String ClasCode;//班次车次
	private String CigID;
	private String CigName;
	private String BerthID;//站点ID
	private String BerthName;//站点名称
	private String AreaName;//车站名称
	private String RECORDNUM;

	/**
	 * Filled only by setBaoXianInfos in this class, with one UserContactEntity per record. It is
	 * public and starts empty, so callers can also read or change it directly.
	 */
	public List<UserContactEntity> cList = new ArrayList<UserContactEntity>();
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	private String BookNo;//取票号
	
	public String getBookNo() {
		return BookNo;
	}
	public void setBookNo(String bookNo) {
		BookNo = bookNo;
	}
	public String getTransID() {
		return TransID;
	}
	public void setTransID(String transID) {
		TransID = transID;
	}
	public String getClasID() {
		return ClasID;
	}
	public void setClasID(String clasID) {
		ClasID = clasID;
	}
	public String getClassDate() {
		return ClassDate;
	}
	public void setClassDate(String classDate) {
		ClassDate = classDate;
	}
	public String getClassTime() {
		return ClassTime;
	}
	public void setClassTime(String classTime) {
		ClassTime = classTime;
	}
	public String getStart() {
		return Start;
	}
	public void setStart(String start) {
		Start = start;
	}
	public String getArrive() {
		return Arrive;
	}
	public void setArrive(String arrive) {
		Arrive = arrive;
	}
	public String getOwnerStation() {
		return OwnerStation;
	}
	public void setOwnerStation(String ownerStation) {
		OwnerStation = ownerStation;
	}
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getOper() {
		return Oper;
	}
	public void setOper(String oper) {
		Oper = oper;
	}
	public String getOperCode() {
		return OperCode;
	}
	public void setOperCode(String operCode) {
		OperCode = operCode;
	}
	public String getOperName() {
		return OperName;
	}
	public void setOperName(String operName) {
		OperName = operName;
	}
	/**
	 * Returns OpTime as a digits-only stamp: dashes, 'T', colons, dots and spaces are removed,
	 * then the result is cut to its first 14 characters. For example, a value shaped like
	 * yyyy-MM-ddTHH:mm:ss.fff becomes yyyyMMddHHmmssfff (17 characters) and then yyyyMMddHHmmss.
	 */
	public String getOpTime() {
		// Unlike getPayTime and getExpireTime, this getter does not substitute anything for null,
		// so OpTime must be set before it is called or replace throws NullPointerException.
		String temp = OpTime;
		temp = temp.replace("-", "");
		temp = temp.replace("T", "");
		temp = temp.replace(":", "");
		temp = temp.replace(".", "");
		temp = temp.replace(" ", "");
		// Shorter results are returned whole, such as a date-only value that strips to 8
		// characters.
		if(temp.length() >=14){
			temp = temp.substring(0,14);
		}
		return temp;
	}
	/**
	 * Keeps OpTime's separators but swaps 'T' for a space and cuts the result to 19 characters, so
	 * yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss. OpTime must be non-null here too.
	 */
	public String getOpTime1() {
		String temp = OpTime;
		temp = temp.replace("T", " ");
		if(temp.length() >=19){
			temp = temp.substring(0,19);
		}
		return temp;
	}
	public void setOpTime(String opTime) {
		OpTime = opTime;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {

		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getArriveStationName() {
		return ArriveStationName;
	}
	public void setArriveStationName(String arriveStationName) {
		ArriveStationName = arriveStationName;
	}
	public String getChild() {
		return Child;
	}
	public void setChild(String child) {
		Child = child;
	}
	/**
	 * Formats PayTime like getOpTime1, but a null field reads as an empty string instead of
	 * throwing.
	 */
	public String getPayTime() {
		String temp = PayTime == null ? "" : PayTime;
		temp = temp.replace("T", " ");
		if(temp.length() >=19){
			temp = temp.substring(0,19);
		}
		if(temp == null || "".equals(temp)){
			temp = "";
		}else{
			// This fixed date literal is treated as no payment time and reported as empty. The
			// check runs after truncation, so it only matches when the stored value is that date
			// alone, with no time part.
			if(temp.equals("2015-01-01")){
				temp = "";
			}
		}
		return temp;
		
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	public String getIsSyn() {
		return IsSyn;
	}
	public void setIsSyn(String isSyn) {
		IsSyn = isSyn;
	}
	public String getOilFee() {
		return oilFee;
	}
	public void setOilFee(String oilFee) {
		this.oilFee = oilFee;
	}
	public String getStFee() {
		return stFee;
	}
	public void setStFee(String stFee) {
		this.stFee = stFee;
	}
	public String getBasePrice() {
		return BasePrice;
	}
	public void setBasePrice(String basePrice) {
		// Stores whatever StringUtil.getPrice returns for the argument, so the getter may not give
		// back the exact string passed in. The total, ticket, price, pay and free price setters
		// below work the same way.
		BasePrice = StringUtil.getPrice(basePrice);
	}
	public String getTicketTypeId() {
		return TicketTypeId;
	}
	public void setTicketTypeId(String ticketTypeId) {
		TicketTypeId = ticketTypeId;
	}
	public String getPrintDPNOTime() {
		return PrintDPNOTime;
	}
	public void setPrintDPNOTime(String printDPNOTime) {
		PrintDPNOTime = printDPNOTime;
	}
	public String getIdCard() {
		return IdCard;
	}
	public void setIdCard(String idCard) {
		IdCard = idCard;
	}
	public String getClasCode() {
		return ClasCode;
	}
	public void setClasCode(String clasCode) {
		ClasCode = clasCode;
	}
	public String getCigID() {
		return CigID;
	}
	public void setCigID(String cigID) {
		CigID = cigID;
	}
	public String getCigName() {
		return CigName;
	}
	public void setCigName(String cigName) {
		CigName = cigName;
	}
	public String getBerthID() {
		return BerthID;
	}
	public void setBerthID(String berthID) {
		BerthID = berthID;
	}
	public String getBerthName() {
		return BerthName;
	}
	public void setBerthName(String berthName) {
		BerthName = berthName;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getIsFree() {
		return IsFree;
	}
	public void setIsFree(String isFree) {
		IsFree = isFree;
	}
	public double getDiscountsPrice() {
		return DiscountsPrice;
	}
	public void setDiscountsPrice(double discountsPrice) {
		DiscountsPrice = discountsPrice;
	}
	/**
	 * Joins the first 10 characters of ClassDate, a space and ClassTime, so yyyy-MM-ddTHH:mm:ss
	 * and HH:mm give yyyy-MM-dd HH:mm. ClassDate must be non-null and at least 10 characters long,
	 * or substring throws.
	 */
	public String getClasDateTime() {
		return ClassDate.substring(0,10) + " " + ClassTime;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = StringUtil.getPrice(totalPrice);
	}
	public double getServiceFee() {
		return ServiceFee;
	}
	public void setServiceFee(double serviceFee) {
		ServiceFee = serviceFee;
	}
	public String getTicketPrice() {
		return TicketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		TicketPrice = StringUtil.getPrice(ticketPrice);
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = StringUtil.getPrice(price);
	}
	public String getSeat() {
		return Seat;
	}
	public void setSeat(String seat) {
		Seat = seat;
	}
	public String getPrintDPNO() {
		return PrintDPNO;
	}
	public void setPrintDPNO(String printDPNO) {
		PrintDPNO = printDPNO;
	}
	public String getPayPrice() {
		return PayPrice;
	}
	public void setPayPrice(String payPrice) {
		PayPrice = StringUtil.getPrice(payPrice);
	}
	/**
	 * Derives the label from StatusID rather than returning the stored StatusName. Codes 0 to 5
	 * and 8 map to fixed labels, so setStatusName only shows through for other codes, such as 6, 7
	 * or negative values.
	 */
	public String getStatusName() {
		String s;
		switch (StatusID) 
		{ 
			case 0:
				s = "未支付";
				break;
			case 1:
				s = "已取票";
				break;
			case 2:
				s = "用户取消";
				break;
			case 3:
				s = "系统取消";
				break;
			case 4:
				s = "管理员取消";
				break;
			case 5:
				s = "已支付";
				break;
			case 8:
				s = "已支付已取票";
				break;
			// This is the fallback for unmapped codes, and it returns null if StatusName was never
			// set.
			default:
				s = StatusName;
		} 
		return s;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}
	/**
	 * StatusID is a primitive int, so a new entity reports code 0, and getStatusName gives the
	 * code-0 label until the code is set.
	 */
	public int getStatusID() {
		return StatusID;
	}
	public void setStatusID(int statusID) {
		StatusID = statusID;
	}
	public String getLockTypeNAME() {
		return LockTypeNAME;
	}
	public void setLockTypeNAME(String lockTypeNAME) {
		LockTypeNAME = lockTypeNAME;
	}
	public String getPayTypeNAME() {
		return PayTypeNAME;
	}
	public void setPayTypeNAME(String payTypeNAME) {
		PayTypeNAME = payTypeNAME;
	}
	public String getRECORDNUM() {
		return RECORDNUM;
	}
	public void setRECORDNUM(String rECORDNUM) {
		RECORDNUM = rECORDNUM;
	}
	public String getFreePrice() {
		return FreePrice;
	}
	public void setFreePrice(String freePrice) {
		FreePrice = StringUtil.getPrice(freePrice);
	}
	public String getLineName() {
		return LineName;
	}
	public void setLineName(String lineName) {
		LineName = lineName;
	}
	public String getTypeNAME() {
		return TypeNAME;
	}
	public void setTypeNAME(String typeNAME) {
		TypeNAME = typeNAME;
	}
	public String getDPAddressName() {
		return DPAddressName;
	}
	public void setDPAddressName(String dPAddressName) {
		DPAddressName = dPAddressName;
	}
	/**
	 * Works like getOpTime but accepts null and also strips '+', so an offset suffix is merged
	 * into the digits before the 14-character cut. For example, yyyy-MM-ddTHH:mm:ss+hh:mm becomes
	 * yyyyMMddHHmmsshhmm and then yyyyMMddHHmmss.
	 */
	public String getExpireTime() {
		String temp = expireTime == null ? "" : expireTime;
		temp = temp.replace("-", "");
		temp = temp.replace("T", "");
		temp = temp.replace(":", "");
		temp = temp.replace(".", "");
		temp = temp.replace(" ", "");
		temp = temp.replace("+", "");
		if(temp == null || "".equals(temp)){
			temp = "";
		}else{
			// Values that strip to fewer than 14 characters are returned as they are.
			if(temp.length() >=14){
				temp = temp.substring(0,14);
			}
		}
		return temp;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	/**
	 * Gives a readable form of expireTime: 'T' becomes a space and the result is cut to 19
	 * characters, which yields yyyy-MM-dd HH:mm:ss for longer ISO-style input. Null gives an empty
	 * string.
	 */
	public String getSelectExpireTime() {
		String temp = expireTime == null ? "" : expireTime;
		temp = temp.replace("T", " ");
		if(temp == null || "".equals(temp)){
			temp = "";
		}else{
			if(temp.length() >=19){
				temp = temp.substring(0,19);
			}
		}
		return temp;
	}
	public String getBaoXianTypeName() {
		return BaoXianTypeName;
	}
	public void setBaoXianTypeName(String baoXianTypeName) {
		BaoXianTypeName = baoXianTypeName;
	}
	public String getBaoXianCompName() {
		return BaoXianCompName;
	}
	public void setBaoXianCompName(String baoXianCompName) {
		BaoXianCompName = baoXianCompName;
	}
	public String getBaoXianInfos() {
		return BaoXianInfos;
	}
	/**
	 * Stores the raw string and also parses it, with records separated by ';' and the fields
	 * within a record separated by ','. Each record adds one UserContactEntity to cList, and the
	 * list is not cleared first, so calling this twice appends the contacts twice.
	 */
	public void setBaoXianInfos(String baoXianInfos) {
		BaoXianInfos = baoXianInfos;
		// Null or empty input is still stored but adds nothing to cList.
		if(baoXianInfos == null || "".equals(baoXianInfos)){
			return;
		}
		// String.split drops trailing empty strings, so a trailing ';' adds no record. An empty
		// middle segment, as in a;;b, still yields a record whose name is an empty string.
		String[] s1 = baoXianInfos.split(";");
		for(String s:s1){
			String[] s3 = s.split(",");
			
			UserContactEntity uc = new UserContactEntity();
			// Fields are positional and optional: a record like a,b sets only a name and a
			// telephone, and missing positions leave the contact's fields at their defaults.
			if(s3.length>0){
				uc.setContactName(s3[0]);
			}
			
			if(s3.length>1){
				uc.setContactTel(s3[1]);
			}
			
			if(s3.length>2){
				uc.setContactIDCard(s3[2]);
			}
			
			// Position 3 is never read. Positions 4 and 5 are only used when a record has at least
			// five or six fields respectively.
			if(s3.length>4){
				uc.setIsBuyBaoXian(s3[4]);
			}
			
			if(s3.length>5){
				uc.setIsGiveBaoXian(s3[5]);
			}
			
			cList.add(uc);
		}
	}
	public double getBaoXianFee() {
		return BaoXianFee;
	}
	public void setBaoXianFee(double baoXianFee) {
		BaoXianFee = baoXianFee;
	}
	public int getBaoXianCount() {
		return BaoXianCount;
	}
	public void setBaoXianCount(int baoXianCount) {
		BaoXianCount = baoXianCount;
	}
	public String getValidBackDate() {
		return ValidBackDate;
	}
	public void setValidBackDate(String validBackDate) {
		ValidBackDate = validBackDate;
	}
	public String getBaoXianNum() {
		return BaoXianNum;
	}
	public void setBaoXianNum(String baoXianNum) {
		BaoXianNum = baoXianNum;
	}
	public String getBaoXianName() {
		return BaoXianName;
	}
	public void setBaoXianName(String baoXianName) {
		BaoXianName = baoXianName;
	}
	public String getBaoXianTel() {
		return BaoXianTel;
	}
	public void setBaoXianTel(String baoXianTel) {
		BaoXianTel = baoXianTel;
	}
	public String getBaoXianIDCard() {
		return BaoXianIDCard;
	}
	public void setBaoXianIDCard(String baoXianIDCard) {
		BaoXianIDCard = baoXianIDCard;
	}
	/**
	 * Turns the int BaoXianStatus into a label for codes 0 to 4, and every other code gives the
	 * same fixed fallback label. A new entity has code 0.
	 */
	public String getBaoXianStatus() {
		String s;
		switch (BaoXianStatus) 
		{ 
			case 0: 
				s="未买保险"; 
				break; 
			case 1:
				s="保险未支付"; break; 
			case 2:
				s="保险已支付"; break; 
			case 3:
				s="保险退费中"; break; 
			case 4:
				s="保险已退费"; break; 
			default: 
				s="未知"; 
		} 
		return s;
	}
	/**
	 * Returns the raw code that getBaoXianStatus formats. Its setter is setBaoXianStatus, which
	 * takes an int.
	 */
	public int getBaoXianStatusID() {
		return BaoXianStatus;
	}
	public void setBaoXianStatus(int baoXianStatus) {
		BaoXianStatus = baoXianStatus;
	}
	public String getTicketISBack() {
		return TicketISBack;
	}
	public void setTicketISBack(String ticketISBack) {
		TicketISBack = ticketISBack;
	}
	public String getTicketISBackName() {
		return TicketISBackName;
	}
	public void setTicketISBackName(String ticketISBackName) {
		TicketISBackName = ticketISBackName;
	}
	public String getBaoXianFreeMSG() {
		return BaoXianFreeMSG;
	}
	public void setBaoXianFreeMSG(String baoXianFreeMSG) {
		BaoXianFreeMSG = baoXianFreeMSG;
	}
	public String getFreeMSG() {
		return FreeMSG;
	}
	public void setFreeMSG(String freeMSG) {
		FreeMSG = freeMSG;
	}
	public String getFreeTypeID() {
		return FreeTypeID;
	}
	public void setFreeTypeID(String freeTypeID) {
		FreeTypeID = freeTypeID;
	}
	public String getFreeBaoXianType() {
		return FreeBaoXianType;
	}
	public void setFreeBaoXianType(String freeBaoXianType) {
		FreeBaoXianType = freeBaoXianType;
	}
	public int getTicketCount() {
		return TicketCount;
	}
	public void setTicketCount(int ticketCount) {
		TicketCount = ticketCount;
	}
	public String getTicketType() {
		return TicketType;
	}
	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}
	public String getTicketTypeName() {
		return TicketTypeName;
	}
	public void setTicketTypeName(String ticketTypeName) {
		TicketTypeName = ticketTypeName;
	}
	public double getPriceNorall() {
		return PriceNorall;
	}
	public void setPriceNorall(double priceNorall) {
		PriceNorall = priceNorall;
	}
	/**
	 * The remaining fields are declared after the accessors that use them, which Java permits
	 * because field order does not affect method access.
	 */
	private String OwnerStation;
	private String busType;
	private String Oper;
	private String OperCode;
	private String OperName;
	private String OpTime;
	
	private int TicketCount;//票张数
	private String TicketType;//票型
	private String TicketTypeName;//票型名称 TicketTypeName
    private double PriceNorall;//原票价
    private String LineName;//线路名称
	
	private String PrintDPNO;//取票密码
	private String PayPrice;//车票价
	private String TotalPrice;//总价
	private String IsSyn;//是否接口同意
	private int StatusID;//状态编号
	private String StatusName;//状态名称
	private String BasePrice;//基准价
	private String TicketPrice;//票价
	/**
	 * This field is separate from TicketPrice and PayPrice. Each has its own setter, and none is
	 * derived from another in this class.
	 */
	private String price;
	/**
	 * Held as a double while most other prices are strings, and not passed through
	 * StringUtil.getPrice. The same holds for ServiceFee, PriceNorall and BaoXianFee.
	 */
	private double DiscountsPrice;//优惠价
	private String PayTypeNAME;//支付方式
	private String PayTime;//支付时间
	private String LockTypeNAME;//锁票方式
	private String PrintDPNOTime;//打印乘车凭证时间
	private String TicketTypeId;//票型ID
	private String IsFree;
	private String FreePrice;//优惠金额
	private String BaoXianFreeMSG;//保险费信息
	private String FreeMSG;//优惠码
	private String DPAddressName;
	private String FreeTypeID;
	private String FreeBaoXianType;

	private String stFee;
	private String oilFee;//油费
	private String expireTime;//预留时间
	
	/***********车次详情**************/
	private String BaoXianTypeName;//保险类型名称
	private String BaoXianCompName;//保险项目名称
	/**
	 * Kept as passed to setBaoXianInfos, while cList holds the parsed contacts.
	 */
	private String BaoXianInfos;//购买保险人信息
	
	private double BaoXianFee;//保险费
	private int BaoXianCount;//购买保险份数
	private String ValidBackDate;//保险购买有效期
	
	private String BaoXianName;//上车保险填写的信息
	private String BaoXianTel;
	private String BaoXianIDCard;
	private int BaoXianStatus;
	private String TicketISBack;
	private String TicketISBackName;
	
	private double ServiceFee;//服务费
	
}
