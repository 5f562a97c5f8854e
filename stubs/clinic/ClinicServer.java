/*
 * Stand-in for the clinic's HTTP server (not the real one): it answers the app's calls on one port of
 * 127.0.0.1, whatever host the app's Config names, and computes every answer from the state that it
 * loads from a JSON data file and keeps in memory. The data file (see clinic.json beside this folder):
 *   build       the newest build of the app; package: its package file, beside the data file
 *   doctors     [{uid, username, password, doctorId, nickname, email, headUrl, lastVisit, fee, open}]
 *   departments [{id, parent (0 for the first level), name}]
 *   questions   [{id, title, source (ask, baidu, lightapp, weixin), c1, c2, isAdd, isSpeed, isAimed,
 *                 patient, age, sex (1 male, 2 female), content, time, images: [path],
 *                 additions: [{id, content, time, images}], dialogue: [{content, isQuestion, time}],
 *                 answers: [{doctor, content, time, followups: [{content, isQuestion, time}]}],
 *                 lockedBy (optional: the doctor id that holds the question)}]
 *   deletions   [{doctor, title, remark, time}]
 * Times are "yyyy-MM-dd HH:mm" in the machine's zone; doctor in answers and deletions is a doctorId.
 */
package clinic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicServer {

	private final HttpServer server;
	private final Path dataFile;
	private final JSONObject data;

	private ClinicServer(File dataFile, int port) throws IOException, JSONException {
		this.dataFile = dataFile.toPath();
		this.data = new JSONObject(new String(Files.readAllBytes(this.dataFile), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static ClinicServer start(File data, int port) throws IOException, JSONException {
		ClinicServer clinic = new ClinicServer(data, port);
		clinic.server.start();
		return clinic;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			Map<String, String> p = params(exchange);
			String path = exchange.getRequestURI().getPath();
			Object answer = path.equals("/apk/" + packageFile().getFileName()) ? Files.readAllBytes(packageFile())
					: answer(path.substring(path.lastIndexOf('/') + 1), p);
			if (answer == null) {
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
			} else {
				body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | ParseException | RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String call, Map<String, String> p) throws JSONException, ParseException {
		switch (call) {
		case "GetVersion":
			return new JSONObject().put("build", data.getInt("build"))
					.put("savaAddress", url() + "/apk/" + packageFile().getFileName());
		case "doctorlogin":
			return login(p.get("username"), p.get("password"));
		case "reply":
			return reply(p);
		case "History":
			return history(num(p, "doctorid"), p);
		case "lock":
			return lock(question(num(p, "questionid")), num(p, "doctorid"));
		case "detail":
			return detail(question(num(p, "questionid")), num(p, "doctorid"));
		case "DoctorAnswer":
			return answerQuestion(question(num(p, "questionid")), num(p, "doctorid"), p.get("content"));
		case "askcontent":
			return askContent(question(num(p, "questionid")));
		case "GetCategoryOne":
			return categories(0);
		case "GetCategoryTwo":
			return categories(num(p, "categoryId"));
		case "modifypwd":
			return modifyPassword(doctor("uid", num(p, "UserId")), p);
		case "GetAmount": {
			JSONObject doctor = doctor("doctorId", num(p, "doctorid"));
			return new JSONObject().put("IsSuccess", doctor.getBoolean("open")).put("Msg", doctor.getString("fee"));
		}
		case "setAmount": {
			JSONObject doctor = doctor("doctorId", num(p, "doctorid"));
			if (doctor == null)
				return "false";
			doctor.put("open", true).put("fee", p.get("amount"));
			return "true";
		}
		case "AnswerCount":
			return answerCount(num(p, "doctorid"), p);
		case "delete": {
			JSONArray list = new JSONArray();
			for (JSONObject d : page(deletions(num(p, "doctorId"), p), p))
				list.put(new JSONObject().put("Title", d.getString("title")).put("Remark", d.getString("remark"))
						.put("AuditTime", d.getString("time")));
			return new JSONObject().put("_deleteColl", list);
		}
		default:
			return null;
		}
	}

	private JSONObject login(String username, String password) throws JSONException, ParseException {
		JSONObject doctor = doctor("username", username);
		if (doctor == null || !doctor.getString("password").equals(password))
			return new JSONObject().put("_result", new JSONObject().put("IsSuccess", false)).put("_users", JSONObject.NULL);
		JSONObject user = new JSONObject().put("uid", doctor.getLong("uid")).put("username", username)
				.put("nickname", doctor.getString("nickname")).put("email", doctor.getString("email"))
				.put("headUrl", doctor.getString("headUrl")).put("lastvisit", date(doctor.getString("lastVisit")))
				.put("ysk_doctorId", doctor.getLong("doctorId"));
		doctor.put("lastVisit", now());
		return new JSONObject().put("_result", new JSONObject().put("IsSuccess", true)).put("_users", user);
	}

	// 这位医生还没有回答的问题，最新的在前，可按科室筛选。
	private JSONObject reply(Map<String, String> p) throws JSONException {
		long doctorId = num(p, "doctorid");
		List<JSONObject> open = new ArrayList<JSONObject>();
		for (JSONObject q : list(data, "questions")) {
			boolean inCategory = !p.containsKey("c1") || (q.getLong("c1") == num(p, "c1")
					&& (num(p, "c2") == 0 || q.getLong("c2") == num(p, "c2")));
			if (inCategory && answerOf(q, doctorId) == null)
				open.add(q);
		}
		open.sort(Comparator.comparing((JSONObject q) -> q.optString("time")).reversed());
		JSONArray items = new JSONArray();
		for (JSONObject q : page(open, p))
			items.put(new JSONObject().put("QuestionId", q.getLong("id")).put("IsAdd", q.getInt("isAdd"))
					.put("IsAimed", q.getInt("isAimed")).put("IsSpeed", q.getInt("isSpeed")).put("Title", q.getString("title")));
		return new JSONObject().put("Count", open.size()).put("_question", items);
	}

	private JSONObject history(long doctorId, Map<String, String> p) throws JSONException, ParseException {
		List<JSONObject> answered = new ArrayList<JSONObject>();
		for (JSONObject q : list(data, "questions"))
			if (answerOf(q, doctorId) != null)
				answered.add(q);
		answered.sort(Comparator.comparing((JSONObject q) -> answerOf(q, doctorId).optString("time")).reversed());
		JSONArray items = new JSONArray();
		for (JSONObject q : page(answered, p))
			items.put(new JSONObject().put("QuestionId", q.getLong("id")).put("Title", q.getString("title"))
					.put("Name", q.getString("patient")).put("CreateTime", date(q.getString("time"))));
		return new JSONObject().put("_history", items);
	}

	private JSONObject lock(JSONObject q, long doctorId) throws JSONException {
		if (q == null)
			return result(false, "问题不存在");
		if (q.has("lockedBy") && q.getLong("lockedBy") != doctorId)
			return result(false, "该问题正在被其他医生回答");
		q.put("lockedBy", doctorId);
		return result(true, "锁定成功");
	}

	private JSONObject detail(JSONObject q, long doctorId) throws JSONException, ParseException {
		if (q == null || answerOf(q, doctorId) != null)
			return new JSONObject().put("success", false);
		String source = q.getString("source");
		JSONObject all = new JSONObject().put("isbaidu", flag(source, "baidu")).put("isask", flag(source, "ask"))
				.put("islightapp", flag(source, "lightapp")).put("isweixin", flag(source, "weixin"))
				.put("CreateTime", date(q.getString("time")));
		JSONObject detail = new JSONObject().put("_allQuestion", all);
		if ("ask".equals(source)) {
			JSONObject patient = new JSONObject().put("Age", q.getInt("age")).put("Sex", q.getInt("sex"));
			JSONArray adds = new JSONArray(), addFiles = new JSONArray(), dialogue = new JSONArray();
			for (JSONObject add : list(q, "additions")) {
				adds.put(new JSONObject().put("Content", add.getString("content")).put("AddId", add.getLong("id"))
						.put("CreateTime", date(add.getString("time"))));
				for (JSONObject file : files(add))
					addFiles.put(file.put("RelatedId", add.getLong("id")));
			}
			for (JSONObject line : list(q, "dialogue"))
				dialogue.put(new JSONObject().put("askAnsewerExt", new JSONObject().put("Content", line.getString("content"))
						.put("ASK_Answer", new JSONObject().put("CreateTime", date(line.getString("time")))
								.put("IsQustion", line.getInt("isQuestion")))));
			detail.put("question", new JSONObject()
					.put("askQuestionExt", new JSONObject().put("Content", q.getString("content")).put("ASK_Question", patient))
					.put("askFile", new JSONArray(files(q))).put("askQuestionAdd", adds).put("askFileAdd", addFiles))
					.put("answer", dialogue);
		} else if ("baidu".equals(source)) {
			JSONArray zhidao = new JSONArray().put(baidu(q, 0, q.getString("content"), q.getString("time")));
			for (JSONObject add : list(q, "additions"))
				zhidao.put(baidu(q, 1, add.getString("content"), add.getString("time")));
			detail.put("zhidaoQuestion", zhidao);
		} else if ("lightapp".equals(source)) {
			detail.put("_lightApp", new JSONObject().put("Age", q.getInt("age")).put("Sex", q.getInt("sex"))
					.put("AppId", q.getLong("id")).put("Content", q.getString("content")).put("CreateTime", date(q.getString("time"))));
		} else {
			detail.put("_weixin", new JSONObject().put("Content", q.getString("content")).put("CreateTime", date(q.getString("time"))));
		}
		return new JSONObject().put("success", true).put("_answer", detail);
	}

	private JSONObject baidu(JSONObject q, int isAppend, String content, String time) throws JSONException, ParseException {
		return new JSONObject().put("Age", q.getInt("age")).put("Sex", q.getInt("sex")).put("IsAppend", isAppend)
				.put("QuestionId", q.getLong("id")).put("Content", content).put("CreateTime", date(time))
				.put("Title", q.getString("title"));
	}

	private JSONObject answerQuestion(JSONObject q, long doctorId, String content) throws JSONException {
		if (q == null || answerOf(q, doctorId) != null)
			return result(false, "该问题已不能回答");
		q.getJSONArray("answers").put(new JSONObject().put("doctor", doctorId).put("content", content)
				.put("time", now()).put("followups", new JSONArray()));
		q.remove("lockedBy");
		return result(true, "回答成功");
	}

	private JSONObject askContent(JSONObject q) throws JSONException, ParseException {
		JSONArray adds = new JSONArray(), doctors = new JSONArray();
		for (JSONObject add : list(q, "additions"))
			adds.put(new JSONObject().put("Content", add.getString("content")).put("CreateTime", date(add.getString("time")))
					.put("File", new JSONArray(files(add))));
		for (JSONObject answer : list(q, "answers")) {
			JSONArray followups = new JSONArray();
			for (JSONObject f : list(answer, "followups"))
				followups.put(new JSONObject().put("Content", f.getString("content")).put("IsQustion", f.getInt("isQuestion"))
						.put("CreateTime", date(f.getString("time"))));
			doctors.put(new JSONObject().put("DoctorId", answer.getLong("doctor")).put("QuesAnswerContent", answer.getString("content"))
					.put("QuesAnswerCreateTime", date(answer.getString("time"))).put("Answer", followups));
		}
		JSONObject question = new JSONObject().put("Content", q.getString("content")).put("Age", q.getInt("age"))
				.put("Sex", q.getInt("sex") == 1 ? "男" : "女").put("CreateTime", date(q.getString("time")))
				.put("File", new JSONArray(files(q))).put("QuestionAdd", adds);
		return new JSONObject().put("Question", question).put("Doctor", doctors);
	}

	private JSONArray categories(long parent) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject d : list(data, "departments"))
			if (d.getLong("parent") == parent)
				list.put(new JSONObject().put("CategoryId", d.getLong("id")).put("ParentId", parent).put("Name", d.getString("name")));
		return list;
	}

	private JSONObject modifyPassword(JSONObject doctor, Map<String, String> p) throws JSONException {
		if (doctor == null || !doctor.getString("password").equals(p.get("Password")))
			return result(false, "原密码错误");
		if (!p.get("NewPassword").equals(p.get("ConfirmPassword")))
			return result(false, "两次输入的新密码不一致");
		doctor.put("password", p.get("NewPassword"));
		return result(true, "密码修改成功");
	}

	// 每天一行：这一天的回答数和被删数。
	private JSONObject answerCount(long doctorId, Map<String, String> p) throws JSONException {
		TreeMap<String, int[]> days = new TreeMap<String, int[]>();
		int answers = 0;
		for (JSONObject q : list(data, "questions")) {
			JSONObject answer = answerOf(q, doctorId);
			if (answer != null && inRange(answer.getString("time"), p)) {
				days.computeIfAbsent(answer.getString("time").substring(0, 10), d -> new int[2])[0]++;
				answers++;
			}
		}
		List<JSONObject> deleted = deletions(doctorId, p);
		for (JSONObject d : deleted)
			days.computeIfAbsent(d.getString("time").substring(0, 10), day -> new int[2])[1]++;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, int[]> day : days.entrySet())
			rows.add(new JSONObject().put("AnswerTime", day.getKey()).put("AnswerCount", day.getValue()[0])
					.put("DeleteQuestionCount", day.getValue()[1]));
		return new JSONObject().put("count", rows.size())
				.put("_doctorAnswer", new JSONObject().put("TotalAnswerCount", answers).put("TotalDeleteCount", deleted.size()))
				.put("_answerList", new JSONArray(page(rows, p)));
	}

	private List<JSONObject> deletions(long doctorId, Map<String, String> p) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject d : list(data, "deletions"))
			if (d.getLong("doctor") == doctorId && inRange(d.getString("time"), p))
				list.add(d);
		list.sort(Comparator.comparing((JSONObject d) -> d.optString("time")));
		return list;
	}

	private static boolean inRange(String time, Map<String, String> p) {
		String day = time.substring(0, 10);
		return day.compareTo(p.get("startTime")) >= 0 && day.compareTo(p.get("endTime")) <= 0;
	}

	private static JSONObject answerOf(JSONObject q, long doctorId) {
		JSONArray answers = q.optJSONArray("answers");
		for (int i = 0; answers != null && i < answers.length(); i++)
			if (answers.optJSONObject(i).optLong("doctor") == doctorId)
				return answers.optJSONObject(i);
		return null;
	}

	private JSONObject question(long id) throws JSONException {
		for (JSONObject q : list(data, "questions"))
			if (q.getLong("id") == id)
				return q;
		return null;
	}

	private JSONObject doctor(String key, Object value) throws JSONException {
		for (JSONObject d : list(data, "doctors"))
			if (String.valueOf(value).equals(d.getString(key)))
				return d;
		return null;
	}

	private static List<JSONObject> files(JSONObject owner) throws JSONException {
		List<JSONObject> files = new ArrayList<JSONObject>();
		JSONArray images = owner.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++)
			files.add(new JSONObject().put("Path", images.getString(i)));
		return files;
	}

	private static List<JSONObject> list(JSONObject owner, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = owner.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	// 第几页（从 1 开始），每页 size 条。
	private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
		int size = (int) num(p, "size");
		int from = Math.max(0, (int) (num(p, "page") - 1) * size);
		return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
	}

	private static JSONObject result(boolean success, String msg) throws JSONException {
		return new JSONObject().put("IsSuccess", success).put("Msg", msg);
	}

	private static int flag(String source, String name) {
		return source.equals(name) ? 1 : 0;
	}

	private static long num(Map<String, String> p, String name) {
		return Long.parseLong(p.get(name));
	}

	private static String date(String time) throws ParseException {
		return "/Date(" + new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() + ")/";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private Path packageFile() throws JSONException {
		return dataFile.resolveSibling(data.getString("package"));
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
