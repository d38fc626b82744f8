/*
 * Holds one ticket detail record: mostly String fields, three double amounts and one boolean flag,
 * each with a plain getter and setter. Only getClasDateTime changes a value on the way out,
 * trimming and reformatting the stored timestamp text. The setters store whatever they are given,
 * with no checks. TicketEntity collects these records in a list.
 */
package com.TALBETIA.ticket.entity;

public class TicketDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String Bid;
	private String LineID;
	private String LineName;
	private String Code;
	private String ClasDate;
	private String ClasTime;
	/**
	 * Counts and flags from here on are kept as text, not numbers, so a caller must parse them
	 * before comparing or adding, and a null or non-numeric value reaches the caller unchanged.
	 */
	private String SeatCount;
	private String COLL;
	private String RECORDNUM;
	private String NodeID;
	private String NodeName;
	/** 终点站编码 */
	private String EndNodeID;
	/** 终点站 */
	private String EndNode;
	/**
	 * Price and PriceDisc are doubles that read 0.0 until set; they are stored apart, and nothing
	 * here derives one from the other.
	 */
	private double Price;
	private double PriceDisc;
	private String SeatCanSale;
	private String SeatSell;
	private String Seats;
	private String ClasDateTime;
	private String BusID;
	private String BusOwnerPer;
	private String BusOwnerPerTel;
	private String ClasLevel;
	private String ClasProp;
	private String IsAdd;
	private String OpStation;
	private String OwnerStation;
	private String OwnerStationName;
	private String AgentRatio;
	private String PrintSeatNo;
	private String ClasStatuID;
	private String ClasStatu;
	private String IsFree;
	private String MaxTickets;
	private String Notes;
	private String AllNodes;
	private String SeatBooked;
	private String SeatReserved;
	private String Dist;
	private String EvaTime;
	private String sChild;
	private String SortIdx;
	/**
	 * Defaults to false. Under JavaBeans naming the isBuy/setBuy pair exposes it as a boolean
	 * property called buy, not isBuy.
	 */
	private boolean isBuy;
	private String CanDP;
	private String TicketTypes;
	/**
	 * The explicit 0 matches the default a double field gets anyway, so an unset fee reads 0.0.
	 */
	private double ServerFee = 0;
	
	/**
	 * Returns the flag as stored; no other field in this class reads or changes it.
	 */
	public boolean isBuy() {
		return isBuy;
	}
	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}
	
	public String getBid() {
		return Bid;
	}
	public void setBid(String bid) {
		Bid = bid;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getOwnerStationName() {
		return OwnerStationName;
	}
	public void setOwnerStationName(String ownerStationName) {
		OwnerStationName = ownerStationName;
	}
	public String getLineID() {
		return LineID;
	}
	public void setLineID(String lineID) {
		LineID = lineID;
	}
	public String getLineName() {
		return LineName;
	}
	public void setLineName(String lineName) {
		LineName = lineName;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getClasDate() {
		return ClasDate;
	}
	public void setClasDate(String clasDate) {
		ClasDate = clasDate;
	}
	public String getClasTime() {
		return ClasTime;
	}
	public void setClasTime(String clasTime) {
		ClasTime = clasTime;
	}
	public String getSeatCount() {
		return SeatCount;
	}
	public void setSeatCount(String seatCount) {
		SeatCount = seatCount;
	}
	public String getNodeID() {
		return NodeID;
	}
	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}
	public String getNodeName() {
		return NodeName;
	}
	public void setNodeName(String nodeName) {
		NodeName = nodeName;
	}
	public String getEndNode() {
		return EndNode;
	}
	public void setEndNode(String endNode) {
		EndNode = endNode;
	}
	public String getEndNodeID() {
		return EndNodeID;
	}
	public void setEndNodeID(String endNodeID) {
		EndNodeID = endNodeID;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public double getPriceDisc() {
		return PriceDisc;
	}
	public void setPriceDisc(double priceDisc) {
		PriceDisc = priceDisc;
	}
	public String getSeatCanSale() {
		return SeatCanSale;
	}
	public void setSeatCanSale(String seatCanSale) {
		SeatCanSale = seatCanSale;
	}
	public String getSeatSell() {
		return SeatSell;
	}
	public void setSeatSell(String seatSell) {
		SeatSell = seatSell;
	}
	public String getSeats() {
		return Seats;
	}
	public void setSeats(String seats) {
		Seats = seats;
	}
	/**
	 * Returns a display form, not the stored text: it keeps the first 16 characters and then
	 * replaces every T in them with a space. A value laid out as yyyy-MM-ddTHH:mm:ss drops its
	 * seconds and its T and becomes yyyy-MM-dd HH:mm. The stored value must be non-null and at
	 * least 16 characters long. A null value throws NullPointerException, and a shorter one throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getClasDateTime() {
		return ClasDateTime.substring(0,16).replace("T", " ");
	}
	/**
	 * Stores the raw text. Passing the getter's result back into this setter therefore keeps the
	 * trimmed form, and the seconds and the T are lost.
	 */
	public void setClasDateTime(String clasDateTime) {
		ClasDateTime = clasDateTime;
	}
	public String getBusID() {
		return BusID;
	}
	public void setBusID(String busID) {
		BusID = busID;
	}
	public String getBusOwnerPer() {
		return BusOwnerPer;
	}
	public void setBusOwnerPer(String busOwnerPer) {
		BusOwnerPer = busOwnerPer;
	}
	public String getBusOwnerPerTel() {
		return BusOwnerPerTel;
	}
	public void setBusOwnerPerTel(String busOwnerPerTel) {
		BusOwnerPerTel = busOwnerPerTel;
	}
	public String getClasLevel() {
		return ClasLevel;
	}
	public void setClasLevel(String clasLevel) {
		ClasLevel = clasLevel;
	}
	public String getClasProp() {
		return ClasProp;
	}
	public void setClasProp(String clasProp) {
		ClasProp = clasProp;
	}
	public String getIsAdd() {
		return IsAdd;
	}
	public void setIsAdd(String isAdd) {
		IsAdd = isAdd;
	}
	public String getOpStation() {
		return OpStation;
	}
	public void setOpStation(String opStation) {
		OpStation = opStation;
	}
	public String getOwnerStation() {
		return OwnerStation;
	}
	public void setOwnerStation(String ownerStation) {
		OwnerStation = ownerStation;
	}
	public String getAgentRatio() {
		return AgentRatio;
	}
	public void setAgentRatio(String agentRatio) {
		AgentRatio = agentRatio;
	}
	public String getPrintSeatNo() {
		return PrintSeatNo;
	}
	public void setPrintSeatNo(String printSeatNo) {
		PrintSeatNo = printSeatNo;
	}
	public String getClasStatuID() {
		return ClasStatuID;
	}
	public void setClasStatuID(String clasStatuID) {
		ClasStatuID = clasStatuID;
	}
	public String getClasStatu() {
		return ClasStatu;
	}
	public void setClasStatu(String clasStatu) {
		ClasStatu = clasStatu;
	}
	public String getIsFree() {
		return IsFree;
	}
	public void setIsFree(String isFree) {
		IsFree = isFree;
	}
	public String getMaxTickets() {
		return MaxTickets;
	}
	public void setMaxTickets(String maxTickets) {
		MaxTickets = maxTickets;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getAllNodes() {
		return AllNodes;
	}
	public void setAllNodes(String allNodes) {
		AllNodes = allNodes;
	}
	public String getSeatBooked() {
		return SeatBooked;
	}
	public void setSeatBooked(String seatBooked) {
		SeatBooked = seatBooked;
	}
	public String getSeatReserved() {
		return SeatReserved;
	}
	public void setSeatReserved(String seatReserved) {
		SeatReserved = seatReserved;
	}
	public String getDist() {
		return Dist;
	}
	public void setDist(String dist) {
		Dist = dist;
	}
	public String getEvaTime() {
		return EvaTime;
	}
	public void setEvaTime(String evaTime) {
		EvaTime = evaTime;
	}
	/**
	 * The accessor names keep the lowercase s of the field, so bean tools see a property named
	 * sChild.
	 */
	public String getsChild() {
		return sChild;
	}
	public void setsChild(String sChild) {
		this.sChild = sChild;
	}
	public String getSortIdx() {
		return SortIdx;
	}
	public void setSortIdx(String sortIdx) {
		SortIdx = sortIdx;
	}
	public String getCOLL() {
		return COLL;
	}
	public void setCOLL(String cOLL) {
		COLL = cOLL;
	}
	public String getRECORDNUM() {
		return RECORDNUM;
	}
	public void setRECORDNUM(String rECORDNUM) {
		RECORDNUM = rECORDNUM;
	}
	
	public String getCanDP() {
		return CanDP;
	}
	public void setCanDP(String canDP) {
		CanDP = canDP;
	}
	public String getTicketTypes() {
		return TicketTypes;
	}
	public void setTicketTypes(String ticketTypes) {
		TicketTypes = ticketTypes;
	}
	public double getServerFee() {
		return ServerFee;
	}
	public void setServerFee(double serverFee) {
		ServerFee = serverFee;
	}
	
	
	
}
