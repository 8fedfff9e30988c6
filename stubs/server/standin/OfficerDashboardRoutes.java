// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the officer's dashboard (see StandInServer): drawer badge counts, the home tab's per-type figures,
 * the office-wise and department-wise defaulter tables, the top-ten defaulters, the last-login stamp, the
 * profile read/change and the help document.
 *
 * Counts come from the complaints of the user's lists (table "complaints", see UnmarkedRoutes, PendingRoutes,
 * ApprovalRoutes, HelplineRoutes), each with the status it has there: "unmarked" in the unmarked lists, "pending" in
 * the pending lists, "atrs" when its report waits in the user's approval lists; complaint_code, comp_type, ref_date
 * and target_date are read from its complaintcode, comptype, createddate and rtargetdate, refetype (1 complaint,
 * 2 demand, 3 suggestion, 4 other) is 1 unless the row says; office_level / office_level_name / office_post (where it
 * lies) and department_id / department_name are the row's. Rows that carry these keys themselves with userid (the
 * officer whose dashboard holds it) and status (returned | disposed | ...) count too (seed: data/officer_dashboard.json,
 * whose "feedback" is "U" unsatisfied to review, "P" proposed satisfied, "C" C-grade to approve, "" none). A DIO (ADMIN)
 * is answered with the district magistrate's rows of "mpr_complaints", which the DIO's tiles count (DioRoutes).
 * A complaint is a defaulter when it is not disposed and its target date has passed.
 * Complaint types shown on the dashboard: table "dashboard_comp_types" {comp_type, display_header, displayheadercode}.
 */
class OfficerDashboardRoutes {

    static void register(final StandInServer server) {
        // GET user-login-update?userid=..: stamps the user's last login; r_output "1", or an empty Result for an unknown user
        server.route("user-login-update", req -> {
            JSONArray result = new JSONArray();
            JSONObject user = server.store.first("users", "r_userid", req.param("userid", ""));
            if (user != null) {
                user.put("r_lastlogindate", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()));
                result.put(new JSONObject().put("r_output", "1"));
            }
            return StandInServer.Answer.result(result);
        });

        // GET pdf/draft.pdf: the help document that the drawer's "help" opens
        server.route("pdf/draft.pdf", req -> {
            StandInServer.Upload doc = server.store.documents.get("help_draft");
            return StandInServer.Answer.file(doc.data, doc.contentType);
        });

        // GET get-rowcount?userid=..: the drawer badges: unmarked, reports awaiting approval, pending (incl. returned)
        server.route("get-rowcount", req -> {
            int unmark = 0, atrs = 0, pending = 0;
            for (JSONObject c : complaints(server, req.param("userid", ""), "0", "0")) {
                String status = c.optString("status");
                if (status.equals("unmarked")) unmark++;
                else if (status.equals("atrs")) atrs++;
                else if (status.equals("pending") || status.equals("returned")) pending++;
            }
            JSONObject row = new JSONObject();
            row.put("totalunmark", String.valueOf(unmark));
            row.put("totalakhayapapt_r", String.valueOf(atrs));
            row.put("totalpol_r", String.valueOf(pending));
            return StandInServer.Answer.result(new JSONArray().put(row));
        });

        // GET get-row-count-feedback?userid=..: unsatisfied feedback to review, proposed satisfied, C grade to approve
        server.route("get-row-count-feedback", req -> {
            int u = 0, p = 0, c = 0;
            for (JSONObject row : server.store.where("complaints", "userid", req.param("userid", ""))) {
                String fb = row.optString("feedback");
                if (fb.equals("U")) u++;
                else if (fb.equals("P")) p++;
                else if (fb.equals("C")) c++;
            }
            JSONObject row = new JSONObject();
            row.put("feedbackcount", String.valueOf(u));
            row.put("feedbackpreposed", String.valueOf(p));
            row.put("feedbackatrs", String.valueOf(c));
            return StandInServer.Answer.result(new JSONArray().put(row));
        });

        // GET get-officer-dashboard-mobile?p_userid&p_resultfor=1&p_refetypeid=0..4: one row per complaint type
        server.route("get-officer-dashboard-mobile", req -> {
            List<JSONObject> mine = complaints(server, req.param("p_userid", ""), "0", req.param("p_refetypeid", "0"));
            return StandInServer.Answer.result(MofficerRoutes.dashboard(server.store, mine));
        });

        // GET getofficerdashboard_mobile1?p_userid&p_comptype&p_displaytype=TP&p_refetypeid: defaulters by office level
        server.route("getofficerdashboard_mobile1", req -> {
            String compType = req.param("p_comptype", "0");
            Map<String, List<JSONObject>> byLevel = new TreeMap<>();
            for (JSONObject c : complaints(server, req.param("p_userid", ""), compType, req.param("p_refetypeid", "0"))) {
                byLevel.computeIfAbsent(c.optString("office_level"), k -> new ArrayList<>()).add(c);
            }
            JSONArray result = new JSONArray();
            int sno = 0;
            for (Map.Entry<String, List<JSONObject>> e : byLevel.entrySet()) {
                int total = 0, returned = 0, atrs = 0, inProcess = 0;
                for (JSONObject c : e.getValue()) {
                    if (!isDefaulter(c)) continue;
                    total++;
                    String status = c.optString("status");
                    if (status.equals("returned")) returned++;
                    else if (status.equals("atrs")) atrs++;
                    else inProcess++;
                }
                if (total == 0) continue;
                JSONObject row = new JSONObject();
                row.put("sno", String.valueOf(++sno));
                row.put("cd", e.getKey());
                row.put("namell", e.getValue().get(0).optString("office_level_name"));
                row.put("rowtotal", String.valueOf(e.getValue().size()));
                row.put("total", String.valueOf(total));
                row.put("total_atrs", String.valueOf(atrs));
                row.put("total_of", String.valueOf(returned));
                row.put("total_prakriyadheen", String.valueOf(inProcess));
                row.put("comptype", compType);
                result.put(row);
            }
            return StandInServer.Answer.result(result);
        });

        // POST get-dashboard-mofficer-individual-2 userid, comptype, refetypeid, levelfor, post (0 = any), displaytype,
        // flag: the complaints of one office level by department; "totaldisposed" carries the defaulters, as the app shows it
        server.route("get-dashboard-mofficer-individual-2", req -> {
            String compType = req.param("comptype", "0");
            String level = req.param("levelfor", "");
            String post = req.param("post", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : complaints(server, req.param("userid", ""), compType, req.param("refetypeid", "0"))) {
                if (!level.equals(c.optString("office_level"))) continue;
                if (!post.equals("0") && !post.equals(c.optString("office_post"))) continue;
                rows.add(c);
            }
            return StandInServer.Answer.result(MofficerRoutes.drill(rows, "department_id", "department_name", compType,
                    req.param("displaytype", "TP")));
        });

        // GET get-top-ten-defaulter-dashboard?userid&comptype&refetypeid: the ten oldest defaulters of that type
        server.route("get-top-ten-defaulter-dashboard", req -> {
            List<JSONObject> defaulters = new ArrayList<>();
            for (JSONObject c : complaints(server, req.param("userid", ""), req.param("comptype", "0"), req.param("refetypeid", "0"))) {
                if (isDefaulter(c)) defaulters.add(c);
            }
            Collections.sort(defaulters, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return date(a.optString("ref_date")).compareTo(date(b.optString("ref_date")));
                }
            });
            JSONArray result = new JSONArray();
            for (int i = 0; i < defaulters.size() && i < 10; i++) {
                JSONObject c = defaulters.get(i);
                result.put(new JSONObject().put("complaint_code", c.getString("complaint_code")).put("ref_date", c.getString("ref_date")));
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-usermaster-da?userid=..: the officer's and nodal officer's details (table "user_master")
        server.route("get-usermaster-da", req -> {
            JSONArray result = new JSONArray();
            JSONObject row = server.store.first("user_master", "userid", req.param("userid", ""));
            if (row != null) result.put(new JSONObject(row.toString()));
            return StandInServer.Answer.result(result);
        });

        // POST user-master-change: stores the changed details (and the user's mobile, e-mail and nodal mobile);
        // value_id "1" = saved, "0" = no such user
        server.route("user-master-change", req -> {
            JSONObject row = server.store.first("user_master", "userid", req.param("userid", ""));
            if (row == null) return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("value_id", "0")));
            String[][] fields = {{"o_name", "name"}, {"o_nameHindi", "namein_hindi"}, {"o_post", "desig"},
                    {"officeAdd", "officeadd"}, {"o_mobile", "mobileno"}, {"o_email", "emailid"}, {"createdDate", "create_date"},
                    {"phoneNo", "phone_no"}, {"n_name", "nodal_name"}, {"n_nameHindi", "nodalname_hindi"},
                    {"n_post", "nodaldesignation"}, {"n_mobile", "nodal_mob"}, {"n_email", "nodal_email"},
                    {"n_createdDate", "nodal_joiningdate"}};
            for (String[] f : fields) {
                String v = req.param(f[0]);
                if (v != null) row.put(f[1], v);
            }
            JSONObject user = server.store.first("users", "r_userid", req.param("userid", ""));
            if (user != null) {
                user.put("r_mobileno", row.getString("mobileno"));
                user.put("r_emailid", row.getString("emailid"));
                user.put("r_nodalmob", row.getString("nodal_mob"));
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("value_id", "1")));
        });
    }

    /** The user's dashboard complaints of a type ("0" = all) and reference kind ("0" or not a number = all). */
    static List<JSONObject> complaints(StandInServer server, String userId, String compType, String refetype) throws Exception {
        UnmarkedRoutes.datesOf(server.store);
        JSONObject user = server.store.first("users", "r_userid", userId);
        List<JSONObject> rows = new ArrayList<>();
        if (user != null && "ADMIN".equals(user.optString("r_usertype"))) {
            for (JSONObject dm : DioRoutes.dms(server.store, user.optString("r_distictid"))) {
                rows.addAll(server.store.where("mpr_complaints", "userid", dm.optString("r_userid")));
            }
        }
        for (JSONObject c : server.store.table("complaints")) {
            String status = listStatus(c, userId);
            if (status != null) {
                rows.add(new JSONObject(c.toString()).put("status", status).put("complaint_code", c.optString("complaintcode"))
                        .put("comp_type", c.optString("comptype")).put("refetype", c.optString("refetype", "1"))
                        .put("ref_date", c.optString("createddate").replace('/', '-')).put("target_date", c.optString("rtargetdate").replace('/', '-')));
            } else if (userId.equals(c.optString("userid")) && c.has("status") && c.has("refetype") && c.has("target_date")) {
                rows.add(c);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows) {
            if (!compType.equals("0") && !compType.equals(c.optString("comp_type"))) continue;
            if (refetype.matches("[1-9]\\d*") && !refetype.equals(c.optString("refetype"))) continue;
            out.add(c);
        }
        return out;
    }

    /** The status that a complaint has in the user's lists, or null when it is in none of them. */
    private static String listStatus(JSONObject c, String userId) {
        String state = c.optString("state");
        if (state.equals("unmarked") && userId.equals(c.optString("unmarked_userid"))) return "unmarked";
        if (state.equals("pending") && userId.equals(c.optString("pending_userid"))) return "pending";
        if (state.equals("awaiting_approval") && userId.equals(c.optString("approver_userid"))
                || state.equals("approval") && userId.equals(c.optString("hl_approver"))) return "atrs";
        return null;
    }

    static boolean isDefaulter(JSONObject c) {
        return !"disposed".equals(c.optString("status")) && date(c.optString("target_date")).before(today());
    }

    private static Date today() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            return f.parse(f.format(new Date()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Date date(String ddMMyyyy) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(ddMMyyyy);
        } catch (ParseException e) {
            return new Date(Long.MAX_VALUE);
        }
    }
}
