/*
 * Stands in for the used-car app's backend server: the HTTP API behind the manifest's appurl
 * (http://127.0.0.1:<port>/api?m=app&a=<action>...), the photos it hands out and the update file.
 * State lives in memory, seeded from stubs/server/seed.json (read relative to the working directory).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

	static final String SEED = "stubs/server/seed.json";
	static final String DES_KEY = "Ucar2Key";
	static final String APPID = "usedcar-android";
	static final String APPKEY = "k7-usedcar-app";
	static final int PAGE_SIZE = 10;
	static final String[] OPTION_LISTS = { "price", "age", "kilometre", "transmission", "gas", "color", "source",
			"model", "country", "picture" };
	/** search parameter → option list it picks from */
	static final String[][] FILTERS = { { "price", "price" }, { "age", "age" }, { "kilometre", "kilometre" },
			{ "transmission", "transmission" }, { "gas", "gas" }, { "color", "color" }, { "source", "source" },
			{ "class", "model" }, { "country", "country" }, { "picture", "picture" } };
	static final String[] PIC_FIELDS = { "picone", "pictwo", "picthree", "picfour", "picfive", "picsix", "picseven",
			"piceight", "picnine" };
	static final String DEALER = "商家", PERSON = "个人";

	static class Brand { int id; String name, country, color; int pic; }
	static class Series { int id, brand; String group, name; }
	static class Model { int id, series; String group, name; Double newprice; }
	static class Place { int id; String name; List<Place> city; }
	/** An option; min/max (either may be absent) give the range of the price, age and kilometre lists. */
	static class Opt { int id; String name; Double min, max; }
	static class Update { int versioncode; String versionname, content; }
	static class Appraiser { int l_id, l_orderid, pic; String on_name, word, telephone, isshow, color; }

	static class User {
		int uid, isdealer, ischeck, shoptype;
		String phone, password, nicname, company, address, tel;
	}

	static class Car {
		int id, uid, brand, series, model, level, year, month, aid, cid, issell, cartype;
		int isshow = 1;
		String code, carname, price, km, color, gas, trans, listtime, details, username, tel, surveydate,
				insurancedate;
		List<String> pics = new ArrayList<>();
		List<Integer> photos = new ArrayList<>();
	}

	static class Seed {
		int optionversion;
		String splash;
		List<String> servicetel;
		Update update;
		List<Brand> brands;
		List<Series> series;
		List<Model> models;
		List<Place> provinces;
		Map<String, List<Opt>> options;
		List<Opt> dealertype;
		List<User> users;
		Map<String, List<Integer>> collects, dealercollects;
		List<Car> cars;
		List<Appraiser> appraisers;
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Seed s;
	private final List<byte[]> photos = new ArrayList<>();
	private final Set<String> tokens = new HashSet<>();
	private final Map<Integer, Set<Integer>> collects = new HashMap<>();
	private final Map<Integer, Set<Integer>> dealerCollects = new HashMap<>();
	private final List<Map<String, String>> appraisals = new ArrayList<>();
	private final int splashPic;
	private HttpServer server;
	private ExecutorService pool;
	private int port;

	public static StandInServer start(int port) throws IOException {
		StandInServer st = new StandInServer();
		st.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		st.port = st.server.getAddress().getPort();
		st.server.createContext("/api", st::api);
		st.server.createContext("/pic/", st::pic);
		st.server.createContext("/download/", st::download);
		st.pool = Executors.newFixedThreadPool(4);
		st.server.setExecutor(st.pool);
		st.server.start();
		return st;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** The appraisal requests subass took, each with its form fields (tests read them). */
	public synchronized List<Map<String, String>> appraisals() {
		return new ArrayList<>(appraisals);
	}

	public static void main(String[] args) throws IOException {
		StandInServer st = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stand-in server on http://127.0.0.1:" + st.port + "/api?m=app");
	}

	private StandInServer() throws IOException {
		s = gson.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8), Seed.class);
		splashPic = store(jpeg(s.splash));
		for (Brand b : s.brands) {
			b.pic = store(jpeg(b.color));
		}
		for (Appraiser a : s.appraisers) {
			a.pic = store(jpeg(a.color));
		}
		for (Car c : s.cars) {
			Model m = model(c.model);
			Series se = series(m.series);
			c.series = se.id;
			c.brand = se.brand;
			c.carname = brand(se.brand).name + " " + se.name + " " + m.group + " " + m.name;
			User u = userById(c.uid);
			if (u != null) {
				c.username = u.nicname;
				c.tel = u.tel != null ? u.tel : u.phone;
			}
			if (c.details == null) {
				c.details = "车况良好，定期保养，手续齐全。";
			}
			c.surveydate = "2027年" + c.month + "月";
			c.insurancedate = "2027年" + (c.month % 12 + 1) + "月";
			for (String colour : c.pics) {
				c.photos.add(store(jpeg(colour)));
			}
		}
		for (Map.Entry<String, List<Integer>> e : s.collects.entrySet()) {
			collects.put(Integer.parseInt(e.getKey()), new LinkedHashSet<>(e.getValue()));
		}
		for (Map.Entry<String, List<Integer>> e : s.dealercollects.entrySet()) {
			dealerCollects.put(Integer.parseInt(e.getKey()), new LinkedHashSet<>(e.getValue()));
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod())) {
			form(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), p);
		}
		Object reply;
		synchronized (this) {
			try {
				reply = dispatch(p);
			} catch (RuntimeException e) {
				reply = fail("参数错误");
			}
		}
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
	}

	private void pic(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/pic/".length());
		byte[] data = null;
		synchronized (this) {
			if (name.matches("\\d{1,9}\\.jpg") && Integer.parseInt(name.replace(".jpg", "")) < photos.size()) {
				data = photos.get(Integer.parseInt(name.replace(".jpg", "")));
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, "image/jpeg", data);
		}
	}

	private void download(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/download/".length());
		if (name.equals(s.update.versionname)) {
			send(ex, 200, "application/vnd.android.package-archive",
					("update package " + s.update.versionname + " (" + s.update.versioncode + ")\n").getBytes(UTF_8));
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Form/query decoding; raw UTF-8 bytes that arrive unencoded are put back together too. */
	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		text = new String(text.getBytes(ISO_8859_1), UTF_8);
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
		}
	}

	private String url(int pic) {
		return "http://127.0.0.1:" + port + "/pic/" + pic + ".jpg";
	}

	// ---------------------------------------------------------------- dispatch

	private Object dispatch(Map<String, String> p) {
		if (!"app".equals(p.get("m"))) {
			return fail("未知模块");
		}
		String a = p.getOrDefault("a", "");
		if (a.equals("indexad")) {
			return indexad(p);
		}
		// token plain text: TOKEN, who#TOKEN or who#TOKEN#ids (who = uid or device code)
		String plain = decrypt(p.get("token"));
		String[] t = plain == null ? new String[] { "" } : plain.split("#", -1);
		if (!tokens.contains(t.length > 1 ? t[1] : t[0])) {
			return map("istoken", "0", "succ", "false", "msg", "token已失效");
		}
		String who = t.length > 1 ? t[0] : null;
		String ids = t.length > 2 ? t[2] : "";
		switch (a) {
		case "optionlist": return optionlist();
		case "brand": return brands();
		case "secondbrand": return secondbrand(num(p, "brand"));
		case "city": return map("list", s.provinces);
		case "dealertype": return map("list", opts(s.dealertype));
		case "servicetel": return map("tel", s.servicetel);
		case "updateversion": return map("versioncode", s.update.versioncode, "versionname", s.update.versionname,
				"url", "http://127.0.0.1:" + port + "/download/" + s.update.versionname, "content", s.update.content);
		case "regjudge": return regjudge(p);
		case "register": return register(p);
		case "login": return login(p);
		case "modifypwd": return modifypwd(who, p);
		case "search": return search(p);
		case "cars": return carDetail(p);
		case "subcars": return subcars(who, p);
		case "sellcars": return sellcars(who, ids);
		case "deletecars": return deletecars(who, ids);
		case "mypublishcars": return mypublishcars(who, p);
		case "carmode": return carmode(who, ids);
		case "collectcars": return collectcars(p);
		case "delcollect": return delcollect(who, ids);
		case "demcode": return demcode(who, ids);
		case "mydealer": return mydealer(p);
		case "deldealercollect": return deldealercollect(who, ids);
		case "dealercars": return dealercars(p);
		case "assesscar": return assesscar(p);
		case "subass": return subass(p);
		case "appraiser": return appraiser(p);
		default: return fail("未知操作");
		}
	}

	static String decrypt(String b64) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(UTF_8), "DES"));
			return new String(c.doFinal(Base64.getDecoder().decode(b64)), UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- token, options, places

	private Object indexad(Map<String, String> p) {
		if (!APPID.equals(p.get("appid")) || !APPKEY.equals(p.get("appkey"))) {
			return map("succ", "false", "msg", "appid或appkey错误", "token", "", "optionversion", 0, "pic", "");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		return map("token", token, "optionversion", s.optionversion, "pic", url(splashPic));
	}

	private Object optionlist() {
		Map<String, Object> reply = new LinkedHashMap<>();
		for (String name : OPTION_LISTS) {
			reply.put(name, opts(s.options.get(name)));
		}
		return reply;
	}

	private static List<Object> opts(List<Opt> list) {
		List<Object> out = new ArrayList<>();
		for (Opt o : list) {
			out.add(map("id", o.id, "name", o.name));
		}
		return out;
	}

	private Object brands() {
		List<Object> out = new ArrayList<>();
		for (Brand b : s.brands) {
			out.add(map("b_id", b.id, "b_name", b.name, "pic", url(b.pic)));
		}
		return out;
	}

	/** A brand id gives its series grouped by maker; a series id gives its models grouped by model year. */
	private Object secondbrand(int id) {
		Map<String, List<Object>> groups = new LinkedHashMap<>();
		for (Series se : s.series) {
			if (se.brand == id && id != 0) {
				groups.computeIfAbsent(se.group, k -> new ArrayList<>()).add(map("b_id", se.id, "b_name", se.name));
			}
		}
		for (Model m : s.models) {
			if (m.series == id) {
				groups.computeIfAbsent(m.group, k -> new ArrayList<>())
						.add(map("b_id", m.id, "b_name", m.group + " " + m.name));
			}
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
			out.add(map("b_name", g.getKey(), "subbrand", g.getValue()));
		}
		return out;
	}

	// ---------------------------------------------------------------- users

	private Object regjudge(Map<String, String> p) {
		for (User u : s.users) {
			if (u.phone.equals(p.get("mobilephone"))) {
				return fail("该手机号已注册");
			}
			if (u.nicname.equals(p.get("username"))) {
				return fail("该用户名已注册");
			}
		}
		return ok("可以注册");
	}

	private Object register(Map<String, String> p) {
		String phone = p.get("mobilephone"), password = p.get("password");
		if (empty(phone) || empty(password)) {
			return fail("请填写手机号和密码");
		}
		if (userByPhone(phone) != null) {
			return fail("该手机号已注册");
		}
		User u = new User();
		u.isdealer = "2".equals(p.get("isdealer")) ? 2 : 1;
		if (u.isdealer == 2) {
			u.shoptype = num(p, "shoptype");
			u.company = p.get("company");
			if (opt(s.dealertype, u.shoptype) == null || empty(u.company)) {
				return fail("请填写商家类型和公司名称");
			}
		}
		u.ischeck = u.isdealer == 2 ? 0 : 1;
		u.uid = s.users.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
		u.phone = phone;
		u.password = password;
		u.nicname = empty(p.get("nicname")) ? phone : p.get("nicname");
		s.users.add(u);
		return ok("注册成功");
	}

	private Object login(Map<String, String> p) {
		User u = userByPhone(p.get("mobilephone"));
		if (u == null || !u.password.equals(p.get("password"))) {
			return fail("账号或密码错误");
		}
		return map("succ", "true", "msg", "登录成功", "userid", String.valueOf(u.uid), "username", u.nicname,
				"isreadprice", 1, "isdealer", u.isdealer, "ischeck", u.ischeck, "tel", u.phone);
	}

	private Object modifypwd(String who, Map<String, String> p) {
		User u = user(who);
		if (u == null) {
			return fail("请先登录");
		}
		if (!u.password.equals(p.get("oldpwd"))) {
			return fail("原密码错误");
		}
		if (empty(p.get("newpwd"))) {
			return fail("请填写新密码");
		}
		u.password = p.get("newpwd");
		return ok("修改密码成功");
	}

	// ---------------------------------------------------------------- car lists

	private Object search(Map<String, String> p) {
		List<Car> list = new ArrayList<>();
		for (Car c : s.cars) {
			if (c.isshow == 1 && c.issell == 0 && matches(c, p)) {
				list.add(c);
			}
		}
		return page(sort(list, num(p, "s")), p);
	}

	private boolean matches(Car c, Map<String, String> p) {
		if (p.containsKey("ischeck") && c.cartype != num(p, "ischeck")) {
			return false;
		}
		int[][] ids = { { num(p, "brand"), c.brand }, { num(p, "subbrand"), c.series }, { num(p, "aid"), c.aid },
				{ num(p, "cid"), c.cid }, { num(p, "samebrand"), c.brand } };
		for (int[] pair : ids) {
			if (pair[0] != 0 && pair[0] != pair[1]) {
				return false;
			}
		}
		String kw = p.get("keywords");
		if (!empty(kw) && !squash(c.carname).contains(squash(kw))) {
			return false;
		}
		// same price: within 20% of the given price
		String same = p.get("sameprice");
		if (!empty(same) && Math.abs(dbl(c.price) - dbl(same)) > dbl(same) * 0.2) {
			return false;
		}
		for (String[] f : FILTERS) {
			int id = num(p, f[0]);
			if (id != 0) {
				Opt o = opt(s.options.get(f[1]), id);
				if (o == null || !fits(c, f[1], o)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean fits(Car c, String list, Opt o) {
		switch (list) {
		case "price": return inRange(dbl(c.price), o);
		case "age": return inRange(ageYears(c.year, c.month), o);
		case "kilometre": return inRange(dbl(c.km), o);
		case "model": return c.level == o.id;
		case "transmission": return o.name.equals(c.trans);
		case "gas": return o.name.equals(c.gas);
		case "color": return o.name.equals(c.color);
		case "source": return o.name.equals(usertype(c));
		case "country": return brand(c.brand) != null && o.name.equals(brand(c.brand).country);
		default: return o.name.equals(c.photos.isEmpty() ? "无图" : "有图");
		}
	}

	private static boolean inRange(double v, Opt o) {
		return (o.min == null || v >= o.min) && (o.max == null || v < o.max);
	}

	/** s/status: 1 newest listing, 2 price up, 3 price down, 4 least car age, 5 most car age. */
	private static List<Car> sort(List<Car> list, int order) {
		Comparator<Car> cmp;
		switch (order) {
		case 2: cmp = Comparator.comparingDouble(c -> dbl(c.price)); break;
		case 3: cmp = Comparator.comparingDouble((Car c) -> dbl(c.price)).reversed(); break;
		case 4: cmp = Comparator.comparingInt((Car c) -> c.year * 12 + c.month).reversed(); break;
		case 5: cmp = Comparator.comparingInt(c -> c.year * 12 + c.month); break;
		default: cmp = Comparator.comparing((Car c) -> c.listtime).reversed();
		}
		list.sort(cmp.thenComparing(Comparator.comparingInt((Car c) -> c.id).reversed()));
		return list;
	}

	/** One page of 10 rows when "page" is sent, else the whole list. */
	private Object page(List<Car> list, Map<String, String> p) {
		int page = num(p, "page");
		int from = page > 0 ? (page - 1) * PAGE_SIZE : 0;
		int to = page > 0 ? Math.min(list.size(), page * PAGE_SIZE) : list.size();
		List<Object> rows = new ArrayList<>();
		for (int i = from; i < to; i++) {
			rows.add(row(list.get(i)));
		}
		return map("page", map("totalCount", list.size(), "currentPage", Math.max(page, 1), "pageSize",
				page > 0 ? PAGE_SIZE : Math.max(PAGE_SIZE, list.size())), "list", rows);
	}

	private Map<String, Object> row(Car c) {
		return map("listtime", c.listtime, "id", c.id, "carname", c.carname, "price", c.price, "color", c.color,
				"gas", c.gas, "kilometre", c.km, "regdate", c.year + "年" + c.month + "月", "mainpic", mainpic(c),
				"city", cityName(c.aid, c.cid), "usertype", usertype(c), "baseprice", "0.00", "uid", c.uid,
				"cartype", c.cartype, "isshow", c.isshow, "issell", c.issell);
	}

	private Object mypublishcars(String who, Map<String, String> p) {
		List<Car> list = new ArrayList<>();
		for (Car c : s.cars) {
			if (ownedBy(c, who)) {
				list.add(c);
			}
		}
		return page(sort(list, 1), p);
	}

	private Object dealercars(Map<String, String> p) {
		User d = user(p.get("uid"));
		List<Car> list = new ArrayList<>();
		for (Car c : s.cars) {
			if (d != null && c.uid == d.uid && c.isshow == 1 && c.issell == 0) {
				list.add(c);
			}
		}
		return page(sort(list, num(p, "status")), p);
	}

	// ---------------------------------------------------------------- one car

	private Object carDetail(Map<String, String> p) {
		Car c = car(num(p, "id"));
		if (c == null) {
			return null;
		}
		User viewer = user(p.get("uid"));
		User owner = userById(c.uid);
		boolean dealer = owner != null && owner.isdealer == 2;
		Opt level = opt(s.options.get("model"), c.level);
		List<String> urls = new ArrayList<>();
		for (int pic : c.photos) {
			urls.add(url(pic));
		}
		Map<String, Object> d = map("id", c.id, "aid", c.aid, "cid", c.cid, "p_brand", c.brand, "p_subbrand", c.series,
				"p_subsubbrand", c.model, "p_model", c.level, "model", level == null ? null : level.name, "listtime",
				c.listtime, "carname", c.carname, "year", String.valueOf(c.year), "month", String.valueOf(c.month),
				"regdate", c.year + "年" + c.month + "月", "city", cityName(c.aid, c.cid), "price", c.price, "color",
				c.color, "transmission", c.trans, "kilometre", c.km, "gas", c.gas, "country",
				brand(c.brand) == null ? null : brand(c.brand).country, "details", c.details, "mainpic", mainpic(c),
				"exatime", c.surveydate, "surveydate", c.surveydate, "insurancedate", c.insurancedate, "securedate",
				c.insurancedate, "username", c.username, "tel", c.tel, "usertype", usertype(c), "p_pics", urls,
				"issell", c.issell, "iscollect", viewer != null && collected(collects, viewer, c.id) ? 1 : 0,
				"ismemcollect", viewer != null && dealer && collected(dealerCollects, viewer, c.uid) ? 1 : 0);
		if (dealer) {
			d.putAll(dealerInfo(owner));
		}
		return d;
	}

	private Map<String, Object> dealerInfo(User d) {
		int[] n = new int[4];
		for (Car c : s.cars) {
			if (c.uid == d.uid && c.isshow == 1) {
				n[c.cartype == 0 ? 0 : 2]++;
				n[c.cartype == 0 ? 1 : 3] += c.issell;
			}
		}
		Opt type = opt(s.dealertype, d.shoptype);
		return map("company", d.company, "address", d.address, "shoptypename", type == null ? null : type.name,
				"publisholdcars", n[0], "suoldcars", n[1], "publishnewcars", n[2], "sunewcars", n[3]);
	}

	/** carid 0 adds a listing owned by the token's uid or device code; carid N replaces that listing. */
	private Object subcars(String who, Map<String, String> p) {
		if (empty(who)) {
			return fail("请先登录");
		}
		User u = user(who);
		if (u != null && u.isdealer == 2 && u.ischeck == 0) {
			return fail("商家资料审核中，暂不能发布");
		}
		int carid = num(p, "carid");
		Car c = carid == 0 ? new Car() : owned(who, String.valueOf(carid));
		if (c == null) {
			return fail("无权修改该车辆");
		}
		int year = num(p, "year"), month = num(p, "month");
		if (empty(p.get("allname")) || dbl(p.get("price")) <= 0 || dbl(p.get("kilometre")) < 0 || year <= 0
				|| month < 1 || month > 12) {
			return fail("车辆信息不完整");
		}
		List<Integer> pics = new ArrayList<>();
		for (String field : PIC_FIELDS) {
			if (!empty(p.get(field))) {
				pics.add(store(Base64.getMimeDecoder().decode(p.get(field))));
			}
		}
		if (carid == 0) {
			c.id = s.cars.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			c.uid = u == null ? 0 : u.uid;
			c.code = u == null ? who : null;
			c.listtime = LocalDate.now().toString();
			s.cars.add(c);
		}
		if (carid == 0 || !pics.isEmpty()) {
			c.photos = pics;
		}
		c.brand = num(p, "brand");
		c.series = num(p, "subbrand");
		c.model = num(p, "subsubbrand");
		c.level = num(p, "model");
		c.carname = p.get("allname");
		c.year = year;
		c.month = month;
		c.price = p.get("price").trim();
		c.km = p.get("kilometre").trim();
		c.color = p.get("color");
		c.aid = num(p, "aid");
		c.cid = num(p, "cid");
		c.details = p.get("details");
		c.surveydate = p.get("surveydate");
		c.insurancedate = p.get("insurancedate");
		c.username = !empty(p.get("username")) ? p.get("username") : u != null ? u.nicname : "";
		c.tel = !empty(p.get("tel")) ? p.get("tel") : u != null ? (u.tel != null ? u.tel : u.phone) : "";
		return ok("提交成功");
	}

	private Object sellcars(String who, String ids) {
		Car c = owned(who, ids);
		if (c == null) {
			return fail("无权操作该车辆");
		}
		c.issell = 1;
		return ok("置为已售出成功");
	}

	private Object deletecars(String who, String ids) {
		Car c = owned(who, ids);
		if (c == null) {
			return fail("无权操作该车辆");
		}
		s.cars.remove(c);
		for (Set<Integer> set : collects.values()) {
			set.remove(c.id);
		}
		return ok("删除成功");
	}

	// ---------------------------------------------------------------- favourites and dealers

	private Object carmode(String who, String ids) {
		User u = user(who);
		Car c = car(Integer.parseInt(ids.trim()));
		if (u == null || c == null) {
			return fail(u == null ? "请先登录" : "车辆不存在");
		}
		return toggle(collects, u.uid, c.id, "已取消收藏");
	}

	/** Collects the id for the user, or takes it back when it was collected. */
	private Object toggle(Map<Integer, Set<Integer>> collected, int uid, int id, String takenBack) {
		Set<Integer> set = collected.computeIfAbsent(uid, k -> new LinkedHashSet<>());
		if (set.remove(id)) {
			return ok(takenBack);
		}
		set.add(id);
		return ok("收藏成功");
	}

	private Object collectcars(Map<String, String> p) {
		User u = user(p.get("uid"));
		List<Car> list = new ArrayList<>();
		for (Car c : s.cars) {
			if (u != null && collected(collects, u, c.id)) {
				list.add(c);
			}
		}
		return page(sort(list, num(p, "s")), p);
	}

	private Object delcollect(String who, String ids) {
		return removeAll(collects, who, ids);
	}

	private Object demcode(String who, String ids) {
		User u = user(who);
		User d = user(ids);
		if (u == null || d == null || d.isdealer != 2) {
			return fail(u == null ? "请先登录" : "商家不存在");
		}
		return toggle(dealerCollects, u.uid, d.uid, "取消收藏成功");
	}

	private Object mydealer(Map<String, String> p) {
		User u = user(p.get("uid"));
		List<Object> list = new ArrayList<>();
		for (int id : u == null ? Set.<Integer>of() : dealerCollects.getOrDefault(u.uid, Set.of())) {
			User d = userById(id);
			Map<String, Object> row = map("id", String.valueOf(d.uid), "uid", String.valueOf(d.uid), "dealerid", d.uid,
					"mobilecode", "", "name", d.nicname, "tel", d.tel != null ? d.tel : d.phone, "p_tel", d.phone,
					"usertype", DEALER);
			row.putAll(dealerInfo(d));
			list.add(row);
		}
		return map("list", list);
	}

	private Object deldealercollect(String who, String ids) {
		return removeAll(dealerCollects, who, ids);
	}

	private Object removeAll(Map<Integer, Set<Integer>> store, String who, String ids) {
		User u = user(who);
		if (u == null) {
			return fail("请先登录");
		}
		Set<Integer> set = store.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				set.remove(Integer.parseInt(id.trim()));
			}
		}
		return ok("删除成功");
	}

	private static boolean collected(Map<Integer, Set<Integer>> store, User u, int id) {
		return store.getOrDefault(u.uid, Set.of()).contains(id);
	}

	// ---------------------------------------------------------------- valuation and appraisal

	/** Value = new price × 0.85 per year of age × (1 − 2% per 10,000 km, at least 50%), never below 5%. */
	private Object assesscar(Map<String, String> p) {
		Model m = model(num(p, "subsubbrand"));
		if (m == null || m.newprice == null) {
			return null;
		}
		try {
			double km = Double.parseDouble(p.get("mk").trim());
			double age = Math.max(0, ageYears(Integer.parseInt(p.get("reyear").trim()),
					Integer.parseInt(p.get("remonth").trim())));
			double v = m.newprice * Math.pow(0.85, age) * Math.max(0.5, 1 - 0.02 * km);
			return map("price", String.format("%.2f", Math.max(v, m.newprice * 0.05)), "newcarprice",
					String.format("%.2f", m.newprice) + "万元");
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Object subass(Map<String, String> p) {
		if (model(num(p, "subsubbrand")) == null || empty(p.get("kilometre")) || empty(p.get("year"))) {
			return fail("评估信息不完整");
		}
		Map<String, String> request = new HashMap<>(p);
		request.remove("token");
		appraisals.add(request);
		return ok("提交成功");
	}

	private Object appraiser(Map<String, String> p) {
		List<Appraiser> all = new ArrayList<>(s.appraisers);
		all.sort(Comparator.comparingInt(a -> a.l_orderid));
		int page = Math.max(1, num(p, "page"));
		List<Object> rows = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			Appraiser a = all.get(i);
			rows.add(map("l_id", a.l_id, "on_name", a.on_name, "word", a.word, "telephone", a.telephone, "isshow",
					a.isshow, "l_orderid", a.l_orderid, "pic_url", url(a.pic)));
		}
		return map("page", map("totalCount", all.size(), "currentPage", page, "pageSize", PAGE_SIZE), "list", rows);
	}

	// ---------------------------------------------------------------- lookups and helpers

	private Brand brand(int id) {
		return s.brands.stream().filter(b -> b.id == id).findFirst().orElse(null);
	}

	private Series series(int id) {
		return s.series.stream().filter(x -> x.id == id).findFirst().orElse(null);
	}

	private Model model(int id) {
		return s.models.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}

	private Car car(int id) {
		return s.cars.stream().filter(c -> c.id == id).findFirst().orElse(null);
	}

	private static Opt opt(List<Opt> list, int id) {
		return list.stream().filter(o -> o.id == id).findFirst().orElse(null);
	}

	private User userById(int uid) {
		return s.users.stream().filter(u -> u.uid == uid).findFirst().orElse(null);
	}

	/** The user whose uid is this text, or null (device codes, "", "null"). */
	private User user(String uid) {
		return s.users.stream().filter(u -> String.valueOf(u.uid).equals(uid)).findFirst().orElse(null);
	}

	private User userByPhone(String phone) {
		return s.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
	}

	private boolean ownedBy(Car c, String who) {
		User u = user(who);
		return u != null ? c.uid == u.uid : c.uid == 0 && !empty(who) && who.equals(c.code);
	}

	private Car owned(String who, String id) {
		Car c = car(Integer.parseInt(id.trim()));
		return c != null && ownedBy(c, who) ? c : null;
	}

	private String usertype(Car c) {
		User u = userById(c.uid);
		return u != null && u.isdealer == 2 ? DEALER : PERSON;
	}

	private String mainpic(Car c) {
		return c.photos.isEmpty() ? "" : url(c.photos.get(0));
	}

	private String cityName(int aid, int cid) {
		for (Place pr : s.provinces) {
			for (Place ci : pr.city) {
				if (pr.id == aid && ci.id == cid) {
					return ci.name;
				}
			}
		}
		return "";
	}

	private static double ageYears(int year, int month) {
		LocalDate now = LocalDate.now();
		return (now.getYear() * 12 + now.getMonthValue() - (year * 12 + month)) / 12.0;
	}

	private int store(byte[] data) {
		photos.add(data);
		return photos.size() - 1;
	}

	/** A plain solid-colour placeholder photo. */
	private static byte[] jpeg(String hex) throws IOException {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[320 * 240];
		Arrays.fill(px, Integer.parseInt(hex.substring(1), 16));
		img.setRGB(0, 0, 320, 240, px, 0, 320);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private static int num(Map<String, String> p, String key) {
		String v = p.get(key);
		return empty(v) ? 0 : Integer.parseInt(v.trim());
	}

	private static double dbl(String v) {
		return Double.parseDouble(v.trim());
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static String squash(String v) {
		return v.replaceAll("\\s+", "").toLowerCase();
	}

	private static Map<String, Object> ok(String msg) {
		return map("succ", "true", "msg", msg);
	}

	private static Map<String, Object> fail(String msg) {
		return map("succ", "false", "msg", msg);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
