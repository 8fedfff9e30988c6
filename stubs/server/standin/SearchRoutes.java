// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Routes of complaint search, the user login status report and the defaulter references (see StandInServer).
 *
 * Data (stubs/server/data/search.json, besides the shared tables):
 * - complaints: searched by complaintcode, bfy_mob, bfy_email, barcode, old_complaintcode and "search_type" (the
 *   search form's type 1..5, "1" when absent); the defaulter references are the "pending" rows of the user
 *   ("pending_userid"), by their target date "rtargetdate" (dd/MM/yyyy) and "reminder_flag".
 * - work_tree: a complaint's forwardings and reports, shown in the search details' report tab.
 * - users: the login status list is computed from them (r_userlevel, r_departmentid, r_distictid, r_divisionid,
 *   r_tehsilid, r_usertype, r_lastlogindate).
 * - login_levels (per "for_level", the user's own level), report_divisions, report_districts (with division_id,
 *   zone_id), report_departments (with "levels", the level ids where the department has officers).
 */
class SearchRoutes {

    static void register(StandInServer server) {
        final Store store = server.store;

        // GET get-search-complaint?complaintno=("0" = none)&mobileno=&emailid=&barcode=&oldcomplaintno=&comptype=
        // the complaints matching every criterion given
        server.route("get-search-complaint", req -> {
            String no = req.param("complaintno", "0"), mobile = req.param("mobileno", ""), email = req.param("emailid", ""),
                    barcode = req.param("barcode", ""), old = req.param("oldcomplaintno", ""), type = req.param("comptype", "1");
            JSONArray out = new JSONArray();
            for (JSONObject c : store.table("complaints")) {
                if (!no.equals("0") && !no.equals(c.optString("complaintcode"))) continue;
                if (!mobile.isEmpty() && !mobile.equals(c.optString("bfy_mob"))) continue;
                if (!email.isEmpty() && !email.equalsIgnoreCase(c.optString("bfy_email"))) continue;
                if (!barcode.isEmpty() && !barcode.equalsIgnoreCase(c.optString("barcode"))) continue;
                if (!old.isEmpty() && !old.equalsIgnoreCase(c.optString("old_complaintcode"))) continue;
                if (!type.equals(c.optString("search_type", "1"))) continue;
                out.put(searchRow(c));
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-search-complaint-details?complaintno=: the complaint, shaped as a search row
        server.route("get-search-complaint-details", req -> {
            JSONArray out = new JSONArray();
            JSONObject c = store.first("complaints", "complaintcode", req.param("complaintno", ""));
            if (c != null) out.put(searchRow(c));
            return StandInServer.Answer.result(out);
        });

        // GET get-search-complaint-aakhya?complaintno=: the work tree; compStatus "FA" once a report came back,
        // else "FP" (the rows then show the target date)
        server.route("get-search-complaint-aakhya", req -> {
            String no = req.param("complaintno", "");
            List<JSONObject> tree = store.where("work_tree", "complaintcode", no);
            JSONObject c = store.first("complaints", "complaintcode", no);
            boolean reported = false;
            for (JSONObject t : tree) reported |= !t.optString("r_akhya").isEmpty();
            JSONArray out = new JSONArray();
            int n = 0;
            for (JSONObject t : tree) {
                boolean hasReport = !t.optString("r_akhya").isEmpty();
                JSONObject r = new JSONObject();
                r.put("srNo", String.valueOf(++n));
                r.put("orderTypeCD", t.optString("r_reftype"));
                r.put("orderByOfficer", t.optString("r_orderbycd"));
                r.put("orderDate", t.optString("r_orderdate"));
                r.put("app_Status", hasReport ? "A" : "P");
                r.put("aadesh", t.optString("r_ordertext"));
                r.put("officer", t.optString("r_akhayaoff"));
                r.put("act_IsRelated", "Y");
                r.put("otherDepFlage", "0");
                r.put("aTRSDate", reported ? t.optString("r_akhayadate") : t.optString("rtargetdate", c == null ? "" : c.optString("rtargetdate")));
                r.put("aTRSDetail", t.optString("r_akhya"));
                r.put("statuss", hasReport ? "आख्या प्राप्त" : "लम्बित");
                r.put("docflag", t.optString("r_attachment", "0"));
                r.put("actionId", t.optString("r_actionid"));
                r.put("mongokey", t.optString("r_mongo_ref_key"));
                r.put("abr", "");
                r.put("isActive", "yes");
                r.put("compStatus", reported ? "FA" : "FP");
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-level-for-login?levelId=&districtId=: the levels the user's level may report on
        server.route("get-level-for-login", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : store.where("login_levels", "for_level", req.param("levelId", ""))) {
                out.put(new JSONObject().put("value_id", l.getString("value_id")).put("value_text", l.getString("value_text")));
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-div?param1=0&param2=0&param3=0: every division
        server.route("get-div", req -> StandInServer.Answer.result(Store.array(store.table("report_divisions"))));

        // GET get-district-by-level-zone?id=&level=: level 26 -> the districts of zone id; else id is a user: the
        // districts of the user's division (levels up to 5) or the user's own district
        server.route("get-district-by-level-zone", req -> {
            String id = req.param("id", ""), level = req.param("level", "");
            JSONObject user = store.first("users", "r_userid", id);
            JSONArray out = new JSONArray();
            for (JSONObject d : store.table("report_districts")) {
                boolean take;
                if (level.equals("26")) take = id.equals(d.optString("zone_id"));
                else if (user == null) take = false;
                else if (intOf(user.optString("r_userlevel")) <= 5) take = user.optString("r_divisionid").equals(d.optString("division_id"));
                else take = user.optString("r_distictid").equals(d.optString("value_id"));
                if (take) out.put(new JSONObject().put("value_id", d.getString("value_id")).put("value_text", d.getString("value_text")));
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-department-by-departmentid-and-level?departmentId=&flag=L|D: L -> the departments with officers at
        // level departmentId; D -> the department departmentId
        server.route("get-department-by-departmentid-and-level", req -> {
            String id = req.param("departmentId", ""), flag = req.param("flag", "D");
            JSONArray out = new JSONArray();
            for (JSONObject d : store.table("report_departments")) {
                boolean take = flag.equals("L") ? ("," + d.optString("levels") + ",").contains("," + id + ",") : id.equals(d.optString("value_id"));
                if (take) out.put(new JSONObject().put("value_id", d.getString("value_id")).put("value_text", d.getString("value_text")));
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-user-login-status?levelid=&districtid=&divisionid=&tehsilid=&departmentid=&usertype=&orderby=desc|asc:
        // the users of that level (and district/division/tehsil/department unless "0"), officers (every type but
        // OPERATOR) or operators, by last login
        server.route("get-user-login-status", req -> {
            String level = req.param("levelid", ""), type = req.param("usertype", "OFFICER");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : store.table("users")) {
                if (!level.equals(u.optString("r_userlevel"))) continue;
                if (!any(req.param("districtid")) && !req.param("districtid").equals(u.optString("r_distictid"))) continue;
                if (!any(req.param("divisionid")) && !req.param("divisionid").equals(u.optString("r_divisionid"))) continue;
                if (!any(req.param("tehsilid")) && !req.param("tehsilid").equals(u.optString("r_tehsilid"))) continue;
                if (!any(req.param("departmentid")) && !req.param("departmentid").equals(u.optString("r_departmentid"))) continue;
                if (type.equals("OPERATOR") != "OPERATOR".equals(u.optString("r_usertype"))) continue;
                rows.add(u);
            }
            final boolean asc = "asc".equals(req.param("orderby", "desc"));
            Collections.sort(rows, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    int c = Long.compare(loginTime(a), loginTime(b));
                    return asc ? c : -c;
                }
            });
            String levelName = level;
            JSONObject l = store.first("login_levels", "value_id", level);
            if (l != null) levelName = l.optString("value_text");
            JSONArray out = new JSONArray();
            for (JSONObject u : rows) {
                JSONObject r = new JSONObject();
                for (String k : new String[]{"r_name", "r_postname", "r_depname", "r_mobileno", "r_lastlogindate"}) r.put(k, u.optString(k));
                r.put("r_levelname", levelName);
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-defaulter-reference-list?pageindex=&pagesize=10&userid=&defaultstatus=0|1|2|10&comptype=: the user's
        // pending complaints by their target date: 0 past it (defaulter), 1 not yet due, 2 due within three days,
        // 10 with a reminder
        server.route("get-defaulter-reference-list", req -> {
            String user = req.param("userid", ""), status = req.param("defaultstatus", "0"), type = req.param("comptype", "0");
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long today = cal.getTimeInMillis();
            long inThreeDays = today + 3L * 24 * 3600 * 1000;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.table("complaints")) {
                if (!"pending".equals(c.optString("state")) || !user.equals(c.optString("pending_userid"))) continue;
                if (!type.equals("0") && !type.equals(c.optString("comptype"))) continue;
                long target = date(c.optString("rtargetdate"));
                boolean take;
                if (status.equals("0")) take = target < today;
                else if (status.equals("1")) take = target >= today;
                else if (status.equals("2")) take = target >= today && target <= inThreeDays;
                else take = "1".equals(c.optString("reminder_flag"));
                if (take) rows.add(c);
            }
            int size = req.intParam("pagesize", 10), page = req.intParam("pageindex", 1);
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                JSONObject c = rows.get(i), r = new JSONObject();
                r.put("totalcount", String.valueOf(rows.size()));
                r.put("rownumber", String.valueOf(i + 1));
                r.put("complaintid", c.optString("complaintid"));
                r.put("complaintscode", c.optString("complaintcode"));
                r.put("doc_flag", c.optString("comdoc_flag", "0"));
                r.put("forwardedid", c.optString("forwardid"));
                r.put("remarks", c.optString("remarks"));
                r.put("departmentname_u", c.optString("departmentname_u"));
                r.put("categoryname_u", c.optString("categoryname_u"));
                r.put("app_reliefdesired", c.optString("app_reliefdesired"));
                r.put("ordertype", c.optString("ordertypecd"));
                r.put("createddate", c.optString("createddate"));
                r.put("bfy_name", c.optString("bfy_name"));
                r.put("markingtype", c.optString("markingtype", ""));
                r.put("mongo_key", c.optString("r_commongokey", ""));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });
    }

    /** A complaint as the search screens read it (the keys are Search_Complaint_Model's fields). */
    private static JSONObject searchRow(JSONObject c) throws Exception {
        String code = c.optString("complaintcode");
        return new JSONObject()
                .put("complaintCode", code)
                .put("cType", code.isEmpty() ? "" : code.substring(0, 1))
                .put("bfy_Name", c.optString("bfy_name"))
                .put("barCode", c.optString("barcode", ""))
                .put("bFY_Email", c.optString("bfy_email", ""))
                .put("bfy_Mob", c.optString("bfy_mob", ""))
                .put("bFY_ADRESS", c.optString("bfy_address", ""))
                .put("bfy_DisttName", c.optString("bfy_district", ""))
                .put("app_ReliefDesired", c.optString("app_reliefdesired"))
                .put("docFlag", c.optString("comdoc_flag", "0"))
                .put("createdDate", c.optString("createddate"))
                .put("mongokey", c.optString("r_commongokey", ""));
    }

    /** No filter: the screen sends "0" (or null, an unset spinner) for "any". */
    private static boolean any(String value) {
        return value == null || value.isEmpty() || value.equals("0") || value.equals("null");
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static long loginTime(JSONObject u) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(u.optString("r_lastlogindate")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long date(String ddMMyyyy) {
        try {
            Date d = new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
            return d.getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
