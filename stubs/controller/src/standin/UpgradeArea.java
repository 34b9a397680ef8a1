/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the upgrade area (image upgrade check, upgrade, its status, save configuration,
 * factory reset, and the system tech bundle), answered from the state's "upgrade", "config",
 * "tech_bundle", "system" and "aps".
 *
 * Actions that carry a CSRF token (in the JSON of the body) are refused when it is not the
 * session's token.
 */
package standin;

import com.cisco.dashboard.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class UpgradeArea implements Area {

    /** Percent an upgrading AP moves forward on each status poll. */
    private static final long STEP = 50;
    /** The controller's AP upgrade states: 84 completed, 87 no upgrade running. */
    private static final long COMPLETED = 84;
    private static final long IDLE = 87;

    @Override
    public void register(Router router) {
        router.https(Constants.CHECK_IMG_UPGRADE_POST, this::checkNow);
        router.https(Constants.CHECK_IMG_UPGRADE, this::checkResult);
        router.https(Constants.IMG_UPGRADE, this::upgrade);
        router.https(Constants.IMG_UPGRADE_STATUS, this::status);
        router.https("/screens/webui/resource/saveconfig.json", this::saveConfig);
        router.https("/screens/webui/resource/resetfactorydata.json", this::factoryReset);
        router.https(Constants.TECH_BUNDLE_GENERATE, this::generateBundle);
        router.https(Constants.TECH_BUNDLE_DOWNLOAD, this::downloadBundle);
    }

    /**
     * POST {"trans_mode":2,...,"csrftoken":..}: checks for new software now (upgrade.last_check, and
     * upgrade.checks counts the checks).
     */
    private Reply checkNow(Request request) {
        Map<String, Object> body = State.asMap(request.bodyJson());
        if (!tokenOk(request, body)) {
            return error("403", "Invalid CSRF token");
        }
        Map<String, Object> up = request.state().map("upgrade");
        up.put("last_check", SystemArea.ctime(request.state()).trim());
        up.put("checks", State.num(up, "checks", 0) + 1);
        return Reply.json(new ArrayList<>());
    }

    /**
     * The check's result, as the app reads it: onchecknow 0 when a newer image is there (with
     * dateTimeForAdvance the scheduled time, "" when none), 1 when the controller is up to date;
     * sysTime the controller's time ("Tue Nov  3 09:05:01 2020").
     */
    private Reply checkResult(Request request) {
        State state = request.state();
        Map<String, Object> up = state.map("upgrade");
        String current = State.str(up, "current");
        String latest = State.str(up, "latest");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("eula_fail", 0L);
        out.put("networkType", 1L);
        out.put("trans_mode", State.num(up, "transfer_mode", 2));
        out.put("dateTimeForAdvance", State.str(up, "scheduled"));
        out.put("curVersion", current);
        out.put("sysTime", SystemArea.ctime(state).trim());
        out.put("last_sw_check", State.str(up, "last_check"));
        out.put("latest_sw_check", latest);
        out.put("recomm_sw_rel", State.str(up, "recommended"));
        out.put("check_update", 0L);
        out.put("onchecknow", latest.isEmpty() || latest.equals(current) ? 1L : 0L);
        out.put("auto_reset", 1L);
        return Reply.json(out);
    }

    /**
     * POST {"trans_mode":2,...,"latest_sw_check":v,"optionforconfirm":2|4,
     * "cco_dateTimeForAdvance":"MM/d/yyyy h:mm AM","csrftoken":..}: 2 starts the upgrade now, 4
     * schedules it. Answers [] when accepted, else {"errorCode":..} (722 an upgrade is running,
     * 723 another transfer mode, 507 a bad date/time) or {"error_string":..}.
     */
    private Reply upgrade(Request request) {
        State state = request.state();
        Map<String, Object> up = state.map("upgrade");
        Map<String, Object> body = State.asMap(request.bodyJson());
        if (!tokenOk(request, body)) {
            return Reply.json(one("error_string", "Invalid CSRF token"));
        }
        if ("upgrading".equals(State.str(up, "status"))) {
            return Reply.json(one("errorCode", "722"));
        }
        if (State.num(body, "trans_mode", -1) != State.num(up, "transfer_mode", 2)) {
            return Reply.json(one("errorCode", "723"));
        }
        long option = State.num(body, "optionforconfirm", 0);
        if (option == 4) {
            String when = State.str(body, "cco_dateTimeForAdvance");
            if (!when.matches("\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{2} (AM|PM)")) {
                return Reply.json(one("errorCode", "507"));
            }
            up.put("scheduled", when);
        } else if (option == 2) {
            up.put("status", "upgrading");
            up.put("target", State.str(body, "latest_sw_check"));
            Map<String, Object> progress = new LinkedHashMap<>();
            for (Map<String, Object> ap : state.items("aps")) {
                progress.put(State.str(ap, "name"), 0L);
            }
            up.put("progress", progress);
        } else {
            return Reply.json(one("error_string", "Unknown upgrade option"));
        }
        return Reply.json(new ArrayList<>());
    }

    /**
     * {"data":[{"apName":..,"isFlexInternalAP":0|1,"ismesh":0|1,"location":..,...}]}, one entry per
     * AP: while upgrading each poll moves every AP forward by STEP and answers "per_progress"; when
     * all reach 100 the controller and its APs run the new version. Otherwise "state" 84 (the last
     * upgrade completed) or 87 (none ran).
     */
    private Reply status(Request request) {
        State state = request.state();
        Map<String, Object> up = state.map("upgrade");
        boolean upgrading = "upgrading".equals(State.str(up, "status"));
        Map<String, Object> progress = State.asMap(up.get("progress"));
        boolean allDone = true;
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> ap : state.items("aps")) {
            String name = State.str(ap, "name");
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("apName", name);
            entry.put("isFlexInternalAP", State.bool(ap, "internal") ? 1L : 0L);
            entry.put("ismesh", "mesh".equals(State.str(ap, "role")) ? 1L : 0L);
            entry.put("location", State.str(ap, "location"));
            if (upgrading) {
                long percent = Math.min(100, State.num(progress, name, 0) + STEP);
                progress.put(name, percent);
                allDone &= percent >= 100;
                entry.put("per_progress", percent);
            } else {
                entry.put("state", "done".equals(State.str(up, "status")) ? COMPLETED : IDLE);
                entry.put("fail_reason", "NA");
            }
            data.add(entry);
        }
        if (upgrading && allDone) {
            String version = State.str(up, "target");
            up.put("status", "done");
            up.put("current", version);
            up.put("scheduled", "");
            state.map("system").put("version", version);
            for (Map<String, Object> ap : state.items("aps")) {
                ap.put("version", version);
            }
        }
        return Reply.json(one("data", data));
    }

    /** POST data=[{"name":..,"csrftoken":..}] (a form): saves the configuration. */
    private Reply saveConfig(Request request) {
        Reply refused = checkForm(request);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> config = request.state().map("config");
        config.put("unsaved_changes", false);
        config.put("saved_at", SystemArea.ctime(request.state()).trim());
        return Reply.json(new ArrayList<>());
    }

    /** POST data=[{"name":..,"csrftoken":..}] (a form): the state goes back to the data file's. */
    private Reply factoryReset(Request request) throws IOException {
        Reply refused = checkForm(request);
        if (refused != null) {
            return refused;
        }
        request.state().reset();
        return Reply.json(new ArrayList<>());
    }

    /** POST {"file_type":"HTTP","time_stamp":"bundle","csrftoken":..}: makes the tech bundle. */
    private Reply generateBundle(Request request) {
        Map<String, Object> body = State.asMap(request.bodyJson());
        if (!tokenOk(request, body)) {
            return error("403", "Invalid CSRF token");
        }
        Map<String, Object> bundle = request.state().map("tech_bundle");
        bundle.put("file", "tech_support.tgz");
        bundle.put("generated_at", SystemArea.ctime(request.state()).trim());
        return Reply.json(new ArrayList<>());
    }

    /** The generated tech bundle as a file download (404 before one is generated). */
    private Reply downloadBundle(Request request) throws IOException {
        State state = request.state();
        Map<String, Object> bundle = state.map("tech_bundle");
        String file = State.str(bundle, "file");
        if (file.isEmpty()) {
            return Reply.notFound();
        }
        Map<String, Object> sys = state.map("system");
        String text = "sysname: " + State.str(sys, "sysname") + "\nmodel: " + State.str(sys, "prodid")
                + "\nserial: " + State.str(sys, "serial") + "\nversion: " + State.str(sys, "version")
                + "\ngenerated: " + State.str(bundle, "generated_at") + "\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.bytes("application/x-gzip", bytes.toByteArray())
                .header("Content-Disposition", "attachment; filename=\"" + file + "\"");
    }

    /** The form's data=[{..,"csrftoken":..}] read as a form parser reads it; null when it is good. */
    private static Reply checkForm(Request request) {
        String data = Request.parsePairs(request.rawBody()).get("data");
        Object parsed;
        try {
            parsed = data == null ? null : Json.parse(data);
        } catch (IllegalArgumentException e) {
            parsed = null;
        }
        List<Object> list = State.asList(parsed);
        if (list.isEmpty()) {
            return error("400", "Missing data");
        }
        if (!tokenOk(request, State.asMap(list.get(0)))) {
            return error("403", "Invalid CSRF token");
        }
        return null;
    }

    private static boolean tokenOk(Request request, Map<String, Object> body) {
        String token = State.str(body, "csrftoken");
        return !token.isEmpty() && token.equals(request.state().csrfToken());
    }

    private static Reply error(String code, String text) {
        Map<String, Object> out = one("errorCode", code);
        out.put("error_string", text);
        return Reply.json(out);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }
}
