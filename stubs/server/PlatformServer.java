// Stand-in for the SDK's own login and charge server (http://lo.api.example/a?v=..&r=<type>&z=<token>
// and http://c.api.example/a?...), a sign-in and billing service that can't be had here. It is not
// that service: it keeps accounts, sessions, codes and orders in memory and answers each request
// from what the request holds, in the sections the SDK reads (PascalCase names, one-letter keys,
// "Result":{"a":code,"b":message}; 0 is success, -1 asks for a captcha, 1 is any other failure).
// The SDK reaches it through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=<port>), so it answers the absolute URLs it receives, whatever their host.
// Start: java stubs/server/PlatformServer.java <port>; tests call PlatformServer.start(port).
//
// r=1  GAME_LOGIN              GameLoginResp{a qq, b email, c hotline, d BBS URL, e find-password SMS
//                              body, f SMS number, g terms URL, h isVip, m token, n session id,
//                              o session sign, r retry s, t session lifetime s, u SDK config: JSON
//                              text {a logoMode, b logoType, c runMode, d contactFlag, e devEnv,
//                              f userServiceMode, g reportSwitch, h reportDelaySeconds} (data/SdkConfig)}
// r=2  GET_GENERATED_ACCOUNT   GenerateAccountResp{a a free account name}
// r=3  USER_LOGIN              UserLoginResp{a sms prices, b time ms, c sign, e ""} + AppInfo;
//                              a wrong password answers -1 and makes the device need a captcha;
//                              while it does, a login without one answers 0 with only
//                              UserLoginResp{e captcha PNG, base64}, a wrong one -1
// r=4  USER_REGISTER           UserRegResp{a user id, b time ms, c sign} + AppInfo (stores the account)
// r=5  ONE_KEY_GAME            OneKeyGameResp{a token, b user id, c "", d time ms, e sign} + AppInfo
//                              (makes an account with a generated name and password)
// r=6  GET_VERIFY_CODE         Result; the code for {account, phone} is printed to stdout
// r=7  MODIFY_PASSWORD         Result + AppInfo (checks the old password)
// r=8  BIND_UNBIND_PHONE       Result + AppInfo carrying the new or cleared phone (checks the code)
// r=12 VALID_USER              Result (0 when the Session is the account's current one)
// r=65 GET_ACCOUNT_VERIFY_CODE LoginVerifyCode{a captcha PNG, base64} (the code the next login needs;
//                              captcha codes are printed to stdout)
// AppInfo{a user id, b account, c token, d password, e bound phone, f user type (0 registered,
// 1 one-key)}, as data/AppInfo.java reads it; requests echo Session{a user id, b token}.
// r=51 GET_PAYLIST             ChargeListResp{a [ChargeInfo{a pay type, b name, c help, d amounts in
//                              fen, e (17) [SmsOrderInfo{a channel, b trans id, c SMS text, d SP
//                              number, f confirm 1, g send mode 1: the order's SmsPay item is the
//                              SMS, h price}], g (22) WeChat app id}],
//                              b help} for the channels PayListView shows (3 6 13 14 15 17 21 22;
//                              and, when the game leaves the amount open, the carrier channels 25 26
//                              with f [PayChannelInfo{a price}], their fixed price points)
// r=52 GET_CHARGE              ChargeResp{a order id, b card status URL, c Alipay order text, d/f web
//                              pay URL, g UnionPay tn, e (22) WeChat PayReq fields} + for 17
//                              SmsPay{a order, b type, c product, d [SmsPayItem{a text, b number}]}
// r=53 RETURN_CHARGERESULT     Result; records and prints the ChargeDetail the SDK reports
// r=55 GET_THIRD_COMMAND       Result + SmsPay{a order, b type, d [one more SmsPayItem]}
// (r=54 GET_SMS_CHANNELINFO is sent by nothing and read by nothing: answered as unsupported.)
// GET /q?o=<order>: card-pay status lines "r1_Code=0" (not paid), and GET /pay?o=<order>: the web
// pay page, reporting "fail" to JsAndroid.onJsResult; both say paid only when a test sets `paid`.
// GET /bbs, /terms: the pages GameLoginResp names.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class PlatformServer implements HttpHandler {

	/** Whether the card-pay status and web pay pages say an order is paid; only a test's own call sets it. */
	public static volatile boolean paid = false;

	/** The last verify code made (it is also printed), for tests that play the player reading it. */
	public static volatile String lastVerifyCode;

	/** Every order GET_CHARGE placed, oldest first, with the reported ChargeDetail under "result"; for tests. */
	public static final List<Map<String, Object>> placed = new java.util.concurrent.CopyOnWriteArrayList<>();

	static final String SMS_NUMBER = "10690000", WX_APP_ID = "wx00standin";

	static class Account {
		int id, type;
		String name, password, phone = "", token = "";
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> verifyCodes = new HashMap<>(); // account|phone -> code
	private final Map<String, String> captchas = new HashMap<>(); // device -> code, "" until fetched
	private final Map<String, Map<String, Object>> orders = new HashMap<>(); // id -> PayOrder section
	private final Random random = new Random();
	private int nextUserId = 10001, nextOrder = 1;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new PlatformServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("PlatformServer on 127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		Map<String, String> query = query(uri.getRawQuery());
		String body = new String(readAll(ex.getRequestBody()), "UTF-8");
		int status = 200;
		String reply;
		if ("/a".equals(uri.getPath()) && query.containsKey("r")) {
			Object request = body.trim().isEmpty() ? null : new Json(body).value();
			reply = write(answer(Integer.parseInt(query.get("r")), host, obj(request)));
		} else if ("/q".equals(uri.getPath())) {
			reply = "r1_Code=" + (paid && orders.containsKey(query.get("o")) ? 1 : 0) + "\nr6_Order=" + query.get("o") + "\n";
		} else if ("/pay".equals(uri.getPath())) {
			boolean done = paid && orders.containsKey(query.get("o"));
			reply = "<html><body><p>订单 " + query.get("o") + (done ? " 已支付" : " 未支付") + "</p><button onclick=\"JsAndroid.onJsResult('"
					+ (done ? "success" : "fail") + "')\">返回</button></body></html>";
		} else if ("/bbs".equals(uri.getPath()) || "/terms".equals(uri.getPath())) {
			reply = "<html><body><h3>" + ("/bbs".equals(uri.getPath()) ? "论坛" : "用户协议") + "</h3></body></html>";
		} else {
			status = 404;
			reply = "not found";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", (reply.startsWith("{") ? "application/json" : reply.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	Map<String, Object> answer(int type, String host, Map<String, Object> req) {
		String device = String.valueOf(req.get("DevBase"));
		Map<String, Object> session = obj(req.get("Session"));
		Account current = null;
		for (Account a : accounts.values()) {
			current = str(session, "a").equals(String.valueOf(a.id)) && str(session, "b").equals(a.token) ? a : current;
		}
		Map<String, Object> out;
		switch (type) {
		case 1: { // GAME_LOGIN
			out = result(0, "");
			String id = token();
			String config = write(map("a", 1, "b", 0, "c", 0, "d", 1, "e", 0, "f", 1, "g", 0, "h", 0));
			out.put("GameLoginResp", map("a", "800000000", "b", "service@" + host, "c", "400-000-0000",
					"d", "http://" + host + "/bbs", "e", "ZH", "f", SMS_NUMBER, "g", "http://" + host + "/terms",
					"h", 0, "m", token(), "n", id, "o", md5(id), "r", 30, "t", 180, "u", config));
			return out;
		}
		case 2: // GET_GENERATED_ACCOUNT
			out = result(0, "");
			out.put("GenerateAccountResp", map("a", freeName()));
			return out;
		case 3: { // USER_LOGIN
			Map<String, Object> login = obj(req.get("UserLogin"));
			Account a = accounts.get(str(login, "a").toLowerCase());
			String captcha = captchas.get(device);
			if (captcha != null && str(login, "d").isEmpty()) { // asks for the captcha with its image
				out = result(0, "");
				out.put("UserLoginResp", map("a", "", "b", 0, "c", "", "e", newCaptcha(device)));
				return out;
			}
			if (captcha != null && !captcha.equalsIgnoreCase(str(login, "d"))) {
				captchas.put(device, "");
				return result(-1, "请输入正确的验证码");
			}
			if (a == null) {
				return result(1, "账号不存在");
			}
			if (!a.password.equals(str(login, "b"))) {
				captchas.put(device, "");
				return result(-1, "密码错误");
			}
			captchas.remove(device);
			long now = System.currentTimeMillis();
			out = signIn(a);
			out.put("UserLoginResp", map("a", "", "b", now, "c", sign(a, now), "e", ""));
			return out;
		}
		case 4: { // USER_REGISTER
			Map<String, Object> reg = obj(req.get("UserReg"));
			String name = str(reg, "a");
			if (name.isEmpty() || str(reg, "b").isEmpty()) {
				return result(1, "账号和密码不能为空");
			}
			if (accounts.containsKey(name.toLowerCase())) {
				return result(1, "账号已存在");
			}
			Account a = newAccount(name, str(reg, "b"), 0);
			long now = System.currentTimeMillis();
			out = signIn(a);
			out.put("UserRegResp", map("a", String.valueOf(a.id), "b", now, "c", sign(a, now)));
			return out;
		}
		case 5: { // ONE_KEY_GAME
			Account a = newAccount(freeName(), randomText("abcdefghjkmnpqrstuvwxyz23456789", 8), 1);
			long now = System.currentTimeMillis();
			out = signIn(a);
			out.put("OneKeyGameResp", map("a", a.token, "b", String.valueOf(a.id), "c", "", "d", now, "e", sign(a, now)));
			return out;
		}
		case 6: { // GET_VERIFY_CODE
			Map<String, Object> vc = obj(req.get("VerifyCode"));
			String name = str(vc, "a"), phone = str(vc, "b");
			if (!accounts.containsKey(name.toLowerCase()) || !phone.matches("1\\d{10}")) {
				return result(1, "账号或手机号不正确");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			verifyCodes.put(name.toLowerCase() + "|" + phone, lastVerifyCode = code);
			System.out.println("verify code for " + phone + " (" + name + "): " + code);
			return result(0, "验证码已发送");
		}
		case 7: { // MODIFY_PASSWORD
			Map<String, Object> pwd = obj(req.get("UpdatePwd"));
			Account a = accounts.get(str(pwd, "a").toLowerCase());
			if (a == null || !a.password.equals(str(pwd, "b"))) {
				return result(1, "账号或原密码错误");
			}
			if (str(pwd, "c").isEmpty()) {
				return result(1, "新密码不能为空");
			}
			a.password = str(pwd, "c");
			out = result(0, "密码修改成功");
			out.put("AppInfo", appInfo(a));
			return out;
		}
		case 8: { // BIND_UNBIND_PHONE
			Map<String, Object> bind = obj(req.get("BindInfo"));
			Account a = accounts.get(str(bind, "a").toLowerCase());
			String phone = str(bind, "b");
			String code = a == null ? null : verifyCodes.get(a.name.toLowerCase() + "|" + phone);
			if (code == null || !code.equals(str(bind, "c"))) {
				return result(1, "验证码错误");
			}
			boolean unbind = "2".equals(str(bind, "d"));
			if (unbind ? !phone.equals(a.phone) : !a.phone.isEmpty()) {
				return result(1, unbind ? "该手机号未绑定此账号" : "账号已绑定手机号");
			}
			verifyCodes.remove(a.name.toLowerCase() + "|" + phone);
			a.phone = unbind ? "" : phone;
			out = result(0, unbind ? "解绑成功" : "绑定成功");
			out.put("AppInfo", appInfo(a));
			return out;
		}
		case 12: // VALID_USER
			return current != null ? result(0, "") : result(1, "会话无效");
		case 65: // GET_ACCOUNT_VERIFY_CODE
			out = result(0, "");
			out.put("LoginVerifyCode", map("a", newCaptcha(device)));
			return out;
		case 51: { // GET_PAYLIST
			long fen = Math.round(num(obj(req.get("ChargeStyle")), "a") * 100);
			String amounts = fen > 0 ? String.valueOf(fen) : "1000,3000,5000,10000";
			List<Object> sms = new ArrayList<>(), points = new ArrayList<>();
			for (String a : amounts.split(",")) {
				points.add(map("a", Long.parseLong(a) / 100.0));
				sms.add(map("a", "1", "b", token(), "c", "ZF", "d", SMS_NUMBER, "f", 1, "g", 1, "h", Long.parseLong(a) / 100.0));
			}
			List<Object> list = new ArrayList<>();
			String[] names = {"3", "移动充值卡", "6", "联通充值卡", "13", "支付宝", "14", "财付通", "15", "银联", "17", "短信支付", "21", "快钱", "22", "微信支付", "25", "移动MM", "26", "联通沃商店"};
			for (int i = 0; i < (fen > 0 ? 16 : names.length); i += 2) { // carrier points are fixed prices
				Map<String, Object> c = map("a", Integer.valueOf(names[i]), "b", names[i + 1], "c", "<p>" + names[i + 1] + "</p>", "d", amounts);
				if (names[i].equals("17")) {
					c.put("e", sms);
				}
				if (names[i].equals("22")) {
					c.put("g", WX_APP_ID);
				}
				if (i >= 16) {
					c.put("f", points);
				}
				list.add(c);
			}
			out = result(0, "");
			out.put("ChargeListResp", map("a", list, "b", "<p>支付遇到问题请联系客服</p>"));
			return out;
		}
		case 52: { // GET_CHARGE
			Map<String, Object> order = obj(req.get("PayOrder"));
			if (num(order, "k") <= 0) {
				return result(1, "金额不正确");
			}
			String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
			orders.put(id, order);
			placed.add(order);
			String page = "http://" + host + "/pay?o=" + id;
			Map<String, Object> charge = map("a", id, "b", "http://" + host + "/q?o=" + id, "c",
					"order=" + id + "&amount=" + str(order, "k") + "&subject=" + str(order, "h"), "d", page, "f", page, "g", id);
			if (num(order, "d") == 22) {
				String nonce = token(), time = String.valueOf(System.currentTimeMillis() / 1000);
				charge.put("e", map("a", WX_APP_ID, "b", str(order, "j"), "c", nonce, "d", "Sign=WXPay", "e", "1000000001",
						"f", "wx" + id, "g", time, "h", md5(WX_APP_ID + nonce + id + time)));
			}
			out = result(0, "");
			out.put("ChargeResp", charge);
			if (req.containsKey("SmsPay")) {
				out.put("SmsPay", smsCommand(id, order));
			}
			return out;
		}
		case 53: { // RETURN_CHARGERESULT
			Map<String, Object> detail = obj(req.get("ChargeDetail"));
			Map<String, Object> order = orders.get(str(detail, "a"));
			if (order == null) {
				return result(1, "订单不存在");
			}
			order.put("result", detail);
			System.out.println("order " + str(detail, "a") + " reported: " + write(detail));
			return result(0, "");
		}
		case 55: { // GET_THIRD_COMMAND
			String id = str(obj(req.get("ThirdCommand")), "a");
			if (!orders.containsKey(id)) {
				return result(1, "订单不存在");
			}
			out = result(0, "");
			out.put("SmsPay", smsCommand(id, orders.get(id)));
			return out;
		}
		default:
			return result(1, "不支持的请求类型 " + type);
		}
	}

	/** The SMS to send for an order: its text carries the order id. */
	private Map<String, Object> smsCommand(String id, Map<String, Object> order) {
		return map("a", id, "b", 17, "c", str(order, "h"), "d", list(map("a", "ZF" + id, "b", SMS_NUMBER, "c", 1, "d", 0, "e", 0)));
	}

	private Account newAccount(String name, String password, int type) {
		Account a = new Account();
		a.id = nextUserId++;
		a.name = name;
		a.password = password;
		a.type = type;
		accounts.put(name.toLowerCase(), a);
		return a;
	}

	/** Success with the account's AppInfo under a new token. */
	private Map<String, Object> signIn(Account a) {
		a.token = token();
		Map<String, Object> out = result(0, "");
		out.put("AppInfo", appInfo(a));
		return out;
	}

	private Map<String, Object> appInfo(Account a) {
		return map("a", a.id, "b", a.name, "c", a.token, "d", a.password, "e", a.phone, "f", a.type);
	}

	private String freeName() {
		String name;
		do {
			name = "u" + (1000000 + random.nextInt(9000000));
		} while (accounts.containsKey(name));
		return name;
	}

	private String sign(Account a, long time) {
		return md5(a.id + "&" + a.name + "&" + time);
	}

	private String randomText(String alphabet, int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return sb.toString();
	}

	private String token() {
		return new BigInteger(80, random).toString(36);
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new captcha the device's next login needs, printed to stdout; returns its image. */
	private String newCaptcha(String device) {
		String code = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
		captchas.put(device, code);
		System.out.println("captcha: " + code);
		return captchaImage(code);
	}

	/** The code drawn on a small PNG, base64-encoded. */
	static String captchaImage(String code) {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
		g.drawString(code, 8, 22);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	static Map<String, Object> result(int code, String message) {
		return map("Result", map("a", code, "b", message));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new HashMap<String, Object>();
	}

	static List<Object> list(Object... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	static double num(Map<String, Object> m, String key) {
		return m.get(key) instanceof Number ? ((Number) m.get(key)).doubleValue() : 0;
	}

	static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/** JSON text of maps, lists, strings, numbers, booleans and null. */
	static String write(Object v) {
		if (v instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(write(o));
			}
			return sb.append(']').toString();
		}
		if (v instanceof String) {
			StringBuilder sb = new StringBuilder("\"");
			for (char c : ((String) v).toCharArray()) {
				sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			return sb.append('"').toString();
		}
		return String.valueOf(v);
	}

	/** A JSON reader: objects become maps, arrays lists, numbers Long or Double. */
	static class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				for (skip(); s.charAt(i) != '}'; skip()) {
					String key = (String) value();
					skip();
					i++; // ':'
					m.put(key, value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				for (skip(); s.charAt(i) != ']'; skip()) {
					l.add(value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return l;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char d = s.charAt(i);
					if (d == '\\') {
						d = s.charAt(++i);
						if (d == 'u') {
							d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						} else {
							d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
						}
					}
					sb.append(d);
				}
				i++;
				return sb.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String word = s.substring(start, i);
			if (word.equals("true") || word.equals("false")) {
				return Boolean.valueOf(word);
			}
			if (word.equals("null")) {
				return null;
			}
			return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}
	}
}
