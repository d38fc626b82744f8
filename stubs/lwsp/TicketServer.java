/*
 * 服务器替身 (stand-in for the ticket back end "lwsp", which can't be had here).
 * A small working replacement on the JDK's HttpServer, listening on 127.0.0.1: it answers the
 * form posts (or query strings) of utils/Interface (NAME.do) with the JSON that utils/Parser reads, URL-encoded as
 * utils/HttpClient expects, and serves the pages beside it. Users, contacts, orders, opinions and
 * crash reports live in memory; the timetable comes from data.txt beside it. Payment is a billing
 * service: orders stay unpaid unless a test's own call to pay(bookNo) marks one paid. No mail is sent.
 * Start: TicketServer.main(port) (0 for a free port); the app finds it through -Dticket.url.
 */
package lwsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TicketServer implements HttpHandler {

	private final HttpServer server;
	private final File dir;
	//车站编号 -> 站名
	private final Map<String, String> stations = new HashMap<String, String>();
	//班次：班次号 车站编号 到达站编号 到达站 发车时间 票价 服务费 座位数 车型
	private final List<String[]> classes = new ArrayList<String[]>();
	//其他设置：insurance、discount、ticketsNum、version、expire
	private final Map<String, String> settings = new HashMap<String, String>();

	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	public final List<String> opinions = new ArrayList<String>();
	public final List<String> crashes = new ArrayList<String>();
	private int nextId = 1;

	public TicketServer(int port, File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "data.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+", 2);
			if (line.startsWith("#") || f.length < 2) {
				continue;
			}
			if (f[0].equals("station")) {
				String[] s = f[1].split("\\s+");
				stations.put(s[0], s[1]);
			} else if (f[0].equals("class")) {
				classes.add(f[1].split("\\s+"));
			} else {
				settings.put(f[0], f[1]);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/lwsp/", this);
		server.start();
	}

	public static TicketServer start(int port) throws IOException {
		return new TicketServer(port, new File("stubs/lwsp"));
	}

	public static void main(String[] args) throws IOException {
		TicketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("-Dticket.url=" + s.url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/lwsp/";
	}

	/**
	 * 支付服务的替身：只有测试自己的调用会把订单标为已支付
	 */
	public synchronized void pay(String bookNo) {
		for (Map<String, Object> o : orders) {
			if (o.get("BookNo").equals(bookNo)) {
				o.put("StatusID", 5);
				o.put("StatusName", "已支付");
				o.put("Status", "已支付");
				o.put("PayTime", now(0));
				o.put("payStatus", 3);
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/lwsp/".length());
		Map<String, String> p = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : ((query == null ? "" : query + "&") + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
			}
		}
		byte[] body = null;
		String type = "text/plain; charset=UTF-8";
		File file = name.startsWith("download/") ? new File(settings.get("version").split(" ")[2]) : new File(dir, name);
		if (name.endsWith(".do")) {
			body = URLEncoder.encode(call(name.substring(0, name.length() - 3), p), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
		} else if (name.equals("TicketsNum.txt")) {
			body = ("{\"ticketsNum\":" + settings.get("ticketsNum") + "}").getBytes(StandardCharsets.UTF_8);
		} else if ((name.endsWith(".html") || name.startsWith("download/")) && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			type = name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/vnd.android.package-archive";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	private String call(String name, Map<String, String> p) {
		Map<String, Object> user = users.get(p.get("UserName"));
		switch (name) {
		case "UserLogin":
			if (user == null || !user.get("password").equals(p.get("Password"))) {
				return reply(0, "用户名或密码错误！", null);
			}
			Map<String, Object> login = new LinkedHashMap<String, Object>(user);
			login.put("logintime", now(0));
			login.put("online", "1");
			login.put("status", "1");
			login.put("unpayordercount", countOrders(user.get("userid"), 0));
			login.put("payordercount", countOrders(user.get("userid"), 5));
			return reply(1, "登录成功！", Collections.singletonList(login));
		case "UserLoginReg":
			if (user != null) {
				return reply(0, "用户名已存在！", null);
			}
			user = new LinkedHashMap<String, Object>();
			user.put("userid", String.valueOf(10000 + nextId++));
			user.put("username", p.get("UserName"));
			user.put("usertype", "1");
			user.put("useremail", p.get("useremail"));
			user.put("telephone", p.get("telephone"));
			user.put("truename", decode(p.get("truename")));
			user.put("idcard", p.get("idcard"));
			user.put("regtime", now(0));
			users.put(p.get("UserName"), user);
			Map<String, Object> reg = new LinkedHashMap<String, Object>(user);
			user.put("password", p.get("Password"));
			return reply(1, "注册成功！", Collections.singletonList(reg));
		case "GetUserPwd":
			user = users.get(p.get("RegUserName"));
			if (user == null || !user.get("useremail").equals(p.get("useremail")) || !user.get("idcard").equals(p.get("RegIDCard"))) {
				return reply(0, "用户名、邮箱和身份证号不匹配！", null);
			}
			return reply(1, "密码已发送到邮箱" + user.get("useremail"), null);
		case "ChangeUserPwd":
			user = users.get(p.get("RegUserName"));
			if (user == null || !user.get("password").equals(p.get("OldPassword"))) {
				return reply(0, "旧密码错误！", null);
			}
			user.put("password", p.get("NewPassword"));
			return reply(1, "密码修改成功！", null);
		case "ProcessUserContact":
			return contact(p);
		case "TKGetClass_DP_Page":
			return classes(p);
		case "LockTickets":
			return lock(p);
		case "GetBookDetails":
			return bookDetails(p);
		case "GetTicketSerialNumber":
		case "GetTicketResult":
			Map<String, Object> order = null;
			for (Map<String, Object> o : orders) {
				if (o.get("BookNo").equals(p.get("orderId")) && o.get("UserID").equals(p.get("userId"))) {
					order = o;
				}
			}
			if (order == null) {
				return reply(0, "订单不存在！", null);
			}
			if (name.equals("GetTicketResult")) {
				int status = (Integer) order.get("payStatus");
				return reply(1, status == 3 ? "支付成功，已出票！" : "订单未支付！", Collections.singletonList(map("payStatus", status)));
			}
			if ((Integer) order.get("StatusID") != 0) {
				return reply(0, "订单已支付！", null);
			}
			if (now(0).compareTo((String) order.get("CancelOptime")) > 0) {
				return reply(0, "订单已过期！", null);
			}
			order.put("TransID", now(0).replaceAll("\\D", "") + order.get("BookNo"));
			return reply(1, "", Collections.singletonList(map("tn", order.get("TransID"))));
		case "addUserOpinion":
			opinions.add(decode(p.get("pdaMsg")));
			return reply(1, "提交成功！", null);
		case "addPDAException":
			crashes.add(decode(p.get("pdaMsg")));
			return reply(1, "", null);
		case "getPDAVersionInfo":
			String[] v = settings.get("version").split(" ");
			if (Integer.parseInt(p.get("versionCode")) >= Integer.parseInt(v[0])) {
				return reply(0, "当前版本为最新版本！", null);
			}
			return reply(1, "", Collections.singletonList(map("versionName", v[1], "downloadUrl", url() + "download/ticket-" + v[1] + ".apk")));
		case "GetYouhuiInfo":
			if (!settings.containsKey("discount")) {
				return reply(0, "暂无优惠信息！", null);
			}
			String[] d = settings.get("discount").split(" ", 2);
			return reply(1, "", Collections.singletonList(map("youhuiname", d[0], "txt", d[1])));
		}
		return reply(0, "未知的请求！", null);
	}

	/**
	 * 常用联系人：OpType 0查询、1添加、2修改、4删除
	 */
	private String contact(Map<String, String> p) {
		String userid = p.get("iOperID");
		if ("1".equals(p.get("OpType"))) {
			Map<String, Object> c = map("id", nextId++, "userid", userid);
			fillContact(c, p);
			contacts.add(c);
			return reply(1, "添加成功！", null);
		}
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : contacts) {
			if (c.get("userid").equals(userid) && ("0".equals(p.get("OpType")) || c.get("id").toString().equals(p.get("ID")))) {
				mine.add(c);
			}
		}
		if ("0".equals(p.get("OpType"))) {
			return reply(1, "", mine);
		}
		if (mine.isEmpty()) {
			return reply(0, "联系人不存在！", null);
		}
		if ("4".equals(p.get("OpType"))) {
			contacts.remove(mine.get(0));
			return reply(1, "删除成功！", null);
		}
		fillContact(mine.get(0), p);
		return reply(1, "修改成功！", null);
	}

	private void fillContact(Map<String, Object> c, Map<String, String> p) {
		c.put("contactname", decode(p.get("contactname")));
		c.put("contacttel", p.get("contacttel"));
		c.put("contactidcard", p.get("contactidcard"));
	}

	/**
	 * 班次查询：按车站("0"为全部)、到达站、日期和发车时间筛选，分页
	 */
	private String classes(Map<String, String> p) {
		String station = decode(p.get("iOpStation"));
		String date = p.get("dClasDate");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (String[] c : classes) {
			if ((station.equals("0") || station.equals(c[1])) && c[3].contains(decode(p.get("iArrive")))
					&& c[4].compareTo(p.get("sTime")) >= 0) {
				String id = date.replace("-", "") + c[0];
				int seats = Integer.parseInt(c[7]);
				int sold = sold(id);
				Map<String, Object> b = map("ID", id, "Bid", id, "Code", c[0], "BusID", c[0], "ClasDate", date,
						"ClasTime", c[4], "ClasDateTime", date + " " + c[4], "OpStation", c[1], "OwnerStation", c[1],
						"OwnerStationName", stations.get(c[1]), "LineID", c[1] + c[2], "LineName", stations.get(c[1]) + "-" + c[3],
						"NodeID", c[2], "NodeName", c[3], "EndNodeID", c[2], "EndNode", c[3], "AllNodes", c[3],
						"Price", Double.valueOf(c[5]), "PriceDisc", Double.valueOf(c[5]), "SeatCount", seats, "Seats", seats,
						"SeatCanSale", seats - sold, "SeatSell", sold, "SeatBooked", sold, "SeatReserved", 0, "ClasLevel", c[8],
						"ClasStatuID", "0", "ClasStatu", "正常", "MaxTickets", settings.get("ticketsNum"), "SortIdx", found.size(),
						"CanDP", p.get("iExeType"), "TicketTypes", "全票", "ClasProp", "1", "IsAdd", "0", "IsFree", "0",
						"AgentRatio", "0", "PrintSeatNo", "1", "sChild", "0");
				for (String k : "BusOwnerPer BusOwnerPerTel Notes Dist EvaTime COLL".split(" ")) {
					b.put(k, "");
				}
				if ("1".equals(p.get("iExeType"))) {
					b.put("ServerFee", Double.valueOf(c[6]));
				}
				found.add(b);
			}
		}
		if (found.isEmpty()) {
			return reply(0, "没有符合条件的班次！", null);
		}
		return reply(1, "", page(found, p));
	}

	/**
	 * 锁票：为班次、票数和乘车人生成未支付订单
	 */
	private String lock(Map<String, String> p) {
		String id = p.get("strClassID");
		String[] c = null;
		for (String[] k : classes) {
			c = id.substring(8).equals(k[0]) ? k : c;
		}
		if (c == null) {
			return reply(0, "班次不存在！", null);
		}
		int count = Integer.parseInt(p.get("strTicketCount"));
		int sold = sold(id);
		if (count > Integer.parseInt(c[7]) - sold) {
			return reply(0, "余票不足！", null);
		}
		String[] insurance = settings.get("insurance").split(" ");
		int insured = 0;
		String infos = "";
		for (String s : decode(p.get("strBaoXianInfos")).split(";")) {
			insured += "1".equals(s.split(",")[4]) ? 1 : 0;
			infos += (infos.isEmpty() ? "" : ";") + s + ",0";
		}
		double price = Double.parseDouble(c[5]) * count;
		double fee = Double.parseDouble(c[6]) * count;
		double insuranceFee = Double.parseDouble(insurance[0]) * insured;
		int n = nextId++;
		String station = stations.get(c[1]);
		Map<String, Object> o = map("id", n, "BookNo", now(0).substring(0, 10).replace("-", "") + String.format("%04d", n),
				"TransID", "", "ClasID", id, "ClasCode", c[0], "ClassDate", id.substring(0, 4) + "-" + id.substring(4, 6) + "-" + id.substring(6, 8),
				"ClassTime", c[4], "Start", "西安", "start", "西安", "OpStation", c[1], "OwnerStation", station, "AreaName", station,
				"Arrive", c[2], "ArriveStationName", c[3], "LineName", station + "-" + c[3], "busType", c[8],
				"TicketCount", count, "TicketType", "全票", "TicketTypeId", "1", "TicketTypeName", "全票", "TypeNAME", "全票",
				"Tel", p.get("strTel"), "Contact", decode(p.get("strContact")), "IdCard", p.get("strIdCard"),
				"Oper", p.get("strOper"), "OperCode", p.get("strOperCode"), "OperName", decode(p.get("strOperName")),
				"UserID", p.get("strOper"), "UserName", p.get("strOperCode"), "OpTime", now(0),
				"CancelOptime", now(Integer.parseInt(settings.get("expire"))), "StatusID", 0, "StatusName", "未支付", "Status", "未支付",
				"payStatus", 0, "FirstSeat", sold + 1, "BasePrice", Double.valueOf(c[5]), "price", price, "money", price,
				"PayPrice", price, "PriceNorall", price, "ServerFee", fee, "FreePrice", 0, "StFee", 0, "OilFee", 0,
				"BaoXianFee", insuranceFee, "BaoXianCount", insured, "BaoXianTypeName", insurance[1],
				"BaoXianCompName", insurance[2], "BaoXiancompName", insurance[2], "BaoXianInfos", infos,
				"Priceall", price + fee + insuranceFee, "DiscountPrice", price + fee + insuranceFee,
				"DPAddressName", "手机APP", "LockTypeNAME", "手机锁票", "PayTypeNAME", "银联", "FreeTypeID", "0", "IsFree", "0");
		for (String k : "Notes BaoXianNum FreeMSG BaoXianFreeMSG PayTime PrintDPNO PrintDPNOTime Seat CigID CigName BerthID BerthName ValidBackDate".split(" ")) {
			o.put(k, "");
		}
		orders.add(o);
		Map<String, Object> locked = new LinkedHashMap<String, Object>(o);
		//锁票结果中的DiscountPrice为优惠金额
		locked.put("DiscountPrice", 0);
		return reply(1, "锁票成功！", Collections.singletonList(locked));
	}

	/**
	 * 订单查询（SearchType 0）或一个订单的车票（SearchType 1）
	 */
	private String bookDetails(Map<String, String> p) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : orders) {
			String day = ((String) o.get("OpTime")).substring(0, 10);
			if (o.get("UserID").equals(p.get("strOper"))
					&& ("-1".equals(p.get("DpStatus")) || o.get("StatusID").toString().equals(p.get("DpStatus")))
					&& (p.get("strBookNo").isEmpty() || o.get("BookNo").equals(p.get("strBookNo")))
					&& (p.get("BDpDate").isEmpty() || day.compareTo(p.get("BDpDate")) >= 0)
					&& (p.get("EDpDate").isEmpty() || day.compareTo(p.get("EDpDate")) <= 0)
					&& ((String) o.get("ArriveStationName")).contains(decode(p.get("iArrive")))
					&& (p.get("strOpStation").isEmpty() || "0".equals(p.get("strOpStation")) || o.get("OpStation").equals(p.get("strOpStation")))) {
				found.add(0, o);
			}
		}
		if (found.isEmpty()) {
			return reply(0, "没有找到订单！", null);
		}
		if ("0".equals(p.get("SearchType"))) {
			return reply(1, "", page(found, p));
		}
		Map<String, Object> o = found.get(0);
		boolean paid = (Integer) o.get("StatusID") == 5;
		List<Map<String, Object>> tickets = new ArrayList<Map<String, Object>>();
		for (String s : ((String) o.get("BaoXianInfos")).split(";")) {
			String[] f = s.split(",");
			int i = tickets.size();
			boolean insured = "1".equals(f[4]);
			Map<String, Object> t = new LinkedHashMap<String, Object>(o);
			t.putAll(map("BaoXianName", f[0], "BaoXianTel", f[1], "BaoXianIDCard", f[2], "Seat", (Integer) o.get("FirstSeat") + i,
					"PrintDPNO", paid ? String.format("%06d", Math.abs((o.get("BookNo") + f[2]).hashCode()) % 1000000) : "",
					"BaoXianNum", insured && paid ? "BX" + o.get("BookNo") + i : "", "BaoXianStatus", insured ? (paid ? 2 : 1) : 0,
					"FreeBaoXianType", "0", "TicketISBack", "0", "TicketISBackName", "未退票"));
			tickets.add(t);
		}
		return reply(1, "", tickets);
	}

	//班次已售票数
	private int sold(String classId) {
		int n = 0;
		for (Map<String, Object> o : orders) {
			n += o.get("ClasID").equals(classId) ? (Integer) o.get("TicketCount") : 0;
		}
		return n;
	}

	private int countOrders(Object userid, int status) {
		int n = 0;
		for (Map<String, Object> o : orders) {
			n += o.get("UserID").equals(userid) && (Integer) o.get("StatusID") == status ? 1 : 0;
		}
		return n;
	}

	/**
	 * 分页：strIndex从1开始，iLength小于0时返回全部
	 */
	private List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) {
		int from = Math.min(all.size(), Math.max(1, Integer.parseInt(p.get("strIndex"))) - 1);
		int length = Integer.parseInt(p.get("iLength"));
		for (Map<String, Object> m : all) {
			m.put("RECORDNUM", all.size());
		}
		return all.subList(from, length < 0 ? all.size() : Math.min(all.size(), from + length));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String reply(int success, String message, List<Map<String, Object>> data) {
		return json(map("success", success, "message", message, "data", data == null ? new ArrayList<Object>() : data));
	}

	private static String json(Object o) {
		if (o instanceof Number) {
			return o.toString();
		}
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map || o instanceof List) {
			boolean isMap = o instanceof Map;
			for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
				sb.append(sb.length() == 0 ? "" : ",");
				sb.append(isMap ? json(((Map.Entry<?, ?>) e).getKey()) + ":" + json(((Map.Entry<?, ?>) e).getValue()) : json(e));
			}
			return isMap ? "{" + sb + "}" : "[" + sb + "]";
		}
		for (char ch : String.valueOf(o).toCharArray()) {
			sb.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < ' ' ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
		}
		return "\"" + sb + "\"";
	}

	private static String decode(String s) {
		return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String now(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}
}
