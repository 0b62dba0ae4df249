// Replacement for the app's own backend, which cannot be had here: a small in-memory HTTP server
// on loopback (nanohttpd) that answers the app's API for real. SMS codes are printed on the console
// in place of the SMS gateway. Not part of the app; run it alone with the README's command.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class Backend extends NanoHTTPD {

    static final long TOKEN_DAYS = 7;

    /** The version that /Appazv/v2 offers: v, mark, force, desclist, path. */
    public final JSONObject version = new JSONObject();
    /** Codes sent by SMS, by phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Users by phone, and the phone of each live token. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /**
     * Random bytes fill the package, so an update download has a package's size and answers byte
     * ranges, but unlike the real backend's update file it cannot be installed.
     */
    private final byte[] apk = new byte[512 * 1024];
    private byte[] image;

    public Backend(int port, int v, String mark, int force, String... desc) throws Exception {
        super("127.0.0.1", port);
        random.nextBytes(apk);
        start(SOCKET_READ_TIMEOUT, true);
        version.put("v", v);
        version.put("mark", mark);
        version.put("force", force);
        version.put("desclist", Arrays.asList(desc));
        version.put("path", url() + "/download/yayafootball-" + mark + ".apk");
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/download/") && uri.endsWith(".apk")) {
                return file(session, apk, "application/vnd.android.package-archive");
            }
            if (uri.equals("/static/logo.png")) {
                return file(session, image(), "image/png");
            }
            Map<String, String> p = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
            }
            session.getParameters().forEach((k, v) -> p.put(k, v.get(0)));
            JSONObject answer = api(uri, p);
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toJSONString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    private JSONObject api(String uri, Map<String, String> p) {
        String phone = p.get("phone");
        switch (uri) {
            case "/member/getSmscode":
                if (!isPhone(phone)) return answer(400, "手机号码格式不正确", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS to " + phone + ": " + code);
                return answer(200, "验证码已发送", null);
            case "/member/checkLogin":
                if (!isPhone(phone) || p.get("vcode") == null || !p.get("vcode").equals(smsCodes.get(phone))) {
                    return answer(401, "验证码错误", null);
                }
                smsCodes.remove(phone);
                return answer(200, "登录成功", login(phone));
            case "/whq2021/user/freeLogin":
                String simPhone;
                try {
                    simPhone = new String(Base64.getDecoder().decode(p.get("token")), "UTF-8");
                } catch (Exception e) {
                    simPhone = null;
                }
                if (!isPhone(simPhone) || p.get("opToken") == null) return answer(401, "一键登录失败", null);
                return answer(200, "登录成功", login(simPhone));
            case "/member/refreshToken":
            case "/member/getInfo":
                String owner = phoneOf(p.get("token"));
                if (owner == null) return answer(401, "登录已失效，请重新登录", null);
                JSONObject user = users.get(owner);
                if (uri.equals("/member/refreshToken")) {
                    tokens.remove(user.getString("token"));
                    newToken(owner, user);
                }
                JSONObject copy = (JSONObject) user.clone();
                copy.put("isnew", 0);
                return answer(200, "成功", copy);
            case "/Appazv/v2":
                return answer(200, "成功", version);
            default:
                return null;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String phoneOf(String token) {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null || users.get(phone).getLongValue("tokenexpire") < System.currentTimeMillis() / 1000) return null;
        return phone;
    }

    public synchronized JSONObject login(String phone) {
        JSONObject user = users.get(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = new JSONObject();
            user.put("memid", 1000 + users.size() + 1);
            users.put(phone, user);
        } else {
            tokens.remove(user.getString("token"));
        }
        newToken(phone, user);
        JSONObject copy = (JSONObject) user.clone();
        copy.put("isnew", isNew ? 1 : 0);
        return copy;
    }

    private void newToken(String phone, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        user.put("tokenexpire", System.currentTimeMillis() / 1000 + TOKEN_DAYS * 24 * 3600);
        tokens.put(token, phone);
    }

    private static JSONObject answer(int code, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** Serves bytes, honouring a "Range: bytes=from-[to]" request. */
    private Response file(IHTTPSession session, byte[] data, String mime) {
        String range = session.getHeaders().get("range");
        int from = 0, to = data.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) to = Math.min(to, Integer.parseInt(parts[1]));
            if (from > to) {
                Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                r.addHeader("Content-Range", "bytes */" + data.length);
                return r;
            }
        }
        Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT, mime,
                new ByteArrayInputStream(data, from, to - from + 1), to - from + 1);
        r.addHeader("Accept-Ranges", "bytes");
        if (range != null) r.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        return r;
    }

    /**
     * A one-colour 64 by 64 PNG, drawn on the first request and reused after that, takes the place
     * of the real logo.
     */
    private synchronized byte[] image() throws Exception {
        if (image == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x2F6FE4);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            image = out.toByteArray();
        }
        return image;
    }

    /** Runs alone: Backend [port] [v] [mark] [force] [desc...]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int v = args.length > 1 ? Integer.parseInt(args[1]) : 2;
        String mark = args.length > 2 ? args[2] : "2.0";
        int force = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        String[] desc = args.length > 4 ? Arrays.copyOfRange(args, 4, args.length) : new String[]{"新版本"};
        Backend backend = new Backend(port, v, mark, force, desc);
        System.out.println("backend on " + backend.url() + ", version " + JSON.toJSONString(backend.version));
        Thread.currentThread().join();
    }
}
