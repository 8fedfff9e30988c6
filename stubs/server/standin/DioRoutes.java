// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Routes of the district (DIO) dashboard, the password reset and the evaluation (mulyankan) reports.
 *
 * Data (seed: data/dio.json): table "mpr_complaints" {complaint_code, userid (the officer who handles it), comp_type,
 * status (unmarked | pending | atrs | disposed), ref_date, target_date, marked_date, disposed_date (dd-MM-yyyy, "" = not
 * yet), feedback ("" | "A" | "B" | "C"), random_checked ("1" = checked at random), proposal ("1" = a proposal),
 * office_level / office_level_name (where it lies: the DIO's defaulter table, OfficerDashboardRoutes)};
 * "dio_comp_types" {comp_type, display_header, displayheadercode} (the eight tiles); "notices";
 * "mpr_levels" {value_id, value_text, parent_level}.
 * A report's marks come from the complaints that the officer received in that month: ten sections of 10 marks each.
 */
class DioRoutes {

    /** The password that a reset gives a user. */
    static final String RESET_PASSWORD = "Reset@123";

    static void register(final StandInServer server) {
        // POST get/get-dm-userid?districtid=..: the district magistrate's user id of that district
        server.route("get/get-dm-userid", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject u : dms(server.store, req.param("districtid", ""))) result.put(new JSONObject().put("r_userid", u.getString("r_userid")));
            return StandInServer.Answer.result(result);
        });

        // POST get/get-officer-dashboard-mobile?p_userid&p_resultfor=1&p_refetypeid=0: one row per tile
        server.route("get/get-officer-dashboard-mobile", req -> {
            List<JSONObject> mine = server.store.where("mpr_complaints", "userid", req.param("p_userid", ""));
            return StandInServer.Answer.result(MofficerRoutes.dashboard(server.store, "dio_comp_types", mine));
        });

        // POST getImportentNoticeOfficer: the newest notice that is to be shown, or an empty Result
        server.route("getImportentNoticeOfficer", req -> {
            JSONArray result = new JSONArray();
            JSONObject newest = null;
            for (JSONObject n : server.store.where("notices", "show", "1")) {
                if (newest == null || n.getInt("notificationId") > newest.getInt("notificationId")) newest = n;
            }
            if (newest != null) {
                result.put(new JSONObject().put("subject", newest.getString("subject")).put("message", newest.getString("message"))
                        .put("show", "1").put("new_noti", "1").put("notificationId", newest.get("notificationId").toString()));
            }
            return StandInServer.Answer.result(result);
        });

        // POST GetUserMaster {userId, UserTypeLevel, DistictId, UserName}: the user of that name in the DIO's district
        server.route("GetUserMaster", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject u : server.store.where("users", "r_username", req.param("UserName", ""))) {
                if (!u.optString("r_distictid").equals(req.param("DistictId"))) continue;
                result.put(new JSONObject().put("DistictId", u.getString("r_distictid")).put("UserTypeLevel", u.getString("r_userlevel"))
                        .put("OfficerID", u.getString("r_userid")).put("OfficerName", u.getString("r_name"))
                        .put("NameHindi", u.getString("r_name")).put("DepartmentName_U", u.getString("r_depname"))
                        .put("Mobile", u.getString("r_mobileno")).put("Email", u.getString("r_emailid"))
                        .put("Username", u.getString("r_username")).put("UserType", u.getString("r_usertype"))
                        .put("PostId", u.getString("r_postid")).put("LastlPasswordChangeDate", u.optString("r_passchangedate", u.getString("r_createddate")))
                        .put("lock", u.getString("r_lock")).put("Post", u.getString("r_postname"))
                        .put("JoiningDate", u.getString("r_createddate")));
            }
            return StandInServer.Answer.result(result);
        });

        // POST UserMasterPwdUpdateDA {UserId}: resets the user's password to RESET_PASSWORD; Output "1", or "0" if unknown
        server.route("UserMasterPwdUpdateDA", req -> {
            JSONObject u = server.store.first("users", "r_userid", req.param("UserId", ""));
            if (u != null) {
                u.put("r_oldpassword", u.getString("r_password"));
                u.put("r_password", BCrypt.hashpw(RESET_PASSWORD, BCrypt.gensalt(4)));
                u.put("r_passchangedate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", u == null ? "0" : "1")));
        });

        // GET get-user-mulyakan-report?userid&rmonth&ryear: the user's scorecard, or an empty Result for a month without complaints
        server.route("get-user-mulyakan-report", req -> {
            JSONObject u = server.store.first("users", "r_userid", req.param("userid", ""));
            JSONArray result = new JSONArray();
            int month = req.intParam("rmonth", 0), year = req.intParam("ryear", 0);
            if (u != null && !received(server, u.getString("r_userid"), month, year).isEmpty()) {
                result.put(scorecard(server, u, month, year));
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-level-forwarding-mpr?param1=<level>&param2&param3&postid: the levels under that level
        server.route("get-level-forwarding-mpr", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject l : server.store.where("mpr_levels", "parent_level", req.param("param1", ""))) {
                result.put(new JSONObject().put("value_id", l.getString("value_id")).put("value_text", l.getString("value_text")));
            }
            return StandInServer.Answer.result(result);
        });

        // POST get-consolidate-dm2-mpr {levelid, departmentid, rmonth, ryear, userid}: the officers of that level in the
        // user's district, with their marks
        server.route("get-consolidate-dm2-mpr", req -> {
            JSONObject me = server.store.first("users", "r_userid", req.param("userid", ""));
            String district = me == null ? "" : me.getString("r_distictid");
            return StandInServer.Answer.result(table(server, req, "row_id", u -> u.optString("r_distictid").equals(district)));
        });

        // POST get-con-mulyakan-report {levelid, departmentid, postid, rmonth, ryear}: the officers of that level and post
        server.route("get-con-mulyakan-report", req -> {
            String post = req.param("postid", "0");
            return StandInServer.Answer.result(table(server, req, "rsrno", u -> post.equals("0") || post.equals(u.optString("r_postid"))));
        });
    }

    /** The district magistrates (post जिलाधिकारी) of a district. */
    static List<JSONObject> dms(Store store, String districtId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.where("users", "r_distictid", districtId)) {
            if (u.optString("r_postname").equals("जिलाधिकारी")) out.add(u);
        }
        return out;
    }

    /** Rows {no, rdesignation, rtotal, rpercentage, rtotalmarks, ruserrank, rusermaxrank} of the officers of a level. */
    private static JSONArray table(StandInServer server, StandInServer.Req req, String noKey, Predicate<JSONObject> which) throws Exception {
        int month = req.intParam("rmonth", 0), year = req.intParam("ryear", 0);
        String dept = req.param("departmentid", "0");
        JSONArray result = new JSONArray();
        for (JSONObject u : server.store.where("users", "r_userlevel", req.param("levelid", ""))) {
            if (!which.test(u) || !(dept.equals("0") || dept.equals(u.optString("r_departmentid")))) continue;
            if (received(server, u.getString("r_userid"), month, year).isEmpty()) continue;
            JSONObject card = scorecard(server, u, month, year);
            result.put(new JSONObject().put(noKey, s(result.length() + 1)).put("rdesignation", u.getString("r_postname") + " (" + u.getString("r_name") + ")")
                    .put("rtotal", card.getString("r_grandmarkobt")).put("rpercentage", card.getString("r_grandper"))
                    .put("rtotalmarks", card.getString("r_grantotal")).put("ruserrank", card.getString("ruserrank"))
                    .put("rusermaxrank", card.getString("rusermaxrank")));
        }
        return result;
    }

    /** The complaints that the officer received in that month. */
    static List<JSONObject> received(StandInServer server, String userId, int month, int year) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : server.store.where("mpr_complaints", "userid", userId)) {
            int[] my = cal(c.optString("ref_date"));
            if (my[0] == month && my[1] == year) out.add(c);
        }
        return out;
    }

    /** The marks obtained (out of 100) by the officer in that month. */
    static int marks(StandInServer server, String userId, int month, int year) throws Exception {
        return new Score(server, received(server, userId, month, year), month, year).total;
    }

    /** Every key of get-user-mulyakan-report for one officer and month. */
    static JSONObject scorecard(StandInServer server, JSONObject u, int month, int year) throws Exception {
        Score sc = new Score(server, received(server, u.getString("r_userid"), month, year), month, year);
        // rank among the officers of the same level who received complaints that month
        int rank = 1, of = 0;
        for (JSONObject other : server.store.where("users", "r_userlevel", u.getString("r_userlevel"))) {
            if (received(server, other.getString("r_userid"), month, year).isEmpty()) continue;
            of++;
            if (marks(server, other.getString("r_userid"), month, year) > sc.total) rank++;
        }
        JSONObject level = server.store.first("mpr_levels", "value_id", u.getString("r_userlevel"));
        JSONObject district = server.store.first("districts", "district_id", u.getString("r_distictid"));
        JSONObject r = sc.row;
        r.put("row_id", "1").put("rdeparment_nmae", u.getString("r_depname")).put("rpostname_u", u.getString("r_postname"))
                .put("rlevelname", level == null ? "" : level.getString("value_text")).put("rfullname", u.getString("r_name"))
                .put("rcase", "").put("rdistname", district == null ? "" : district.getString("district_name"))
                .put("r_grandmarkobt", s(sc.total)).put("r_grantotal", "100").put("r_grandper", pct(sc.total, 100))
                .put("r_month", s(month)).put("r_year", s(year)).put("r_totalmarks", "100").put("r_total", s(sc.total))
                .put("ruserrank", s(rank)).put("rusermaxrank", s(of));
        return r;
    }

    /** The ten sections of a scorecard, each up to 10 marks, from the complaints received in the month. */
    private static class Score {
        final JSONObject row = new JSONObject();
        int total;

        Score(StandInServer server, List<JSONObject> got, int month, int year) throws Exception {
            // marking: how fast the complaints were marked on
            int marked = 0, days = 0, late = 0;
            for (JSONObject c : got) {
                if (c.optString("marked_date").isEmpty()) continue;
                marked++;
                int d = days(c.optString("ref_date"), c.optString("marked_date"));
                days += d;
                if (d > 15) late++;
            }
            double avg = marked == 0 ? 0 : (double) days / marked;
            int mr = marked == 0 ? 0 : avg <= 3 ? 10 : avg <= 7 ? 5 : 0;
            row.put("rtotalmarked", s(marked)).put("rdaysinmarking", s(days)).put("rmarkinggavgday", dec(avg)).put("rmresult", s(mr))
                    .put("r_mark_total15daydelaycomplaints", s(late));
            total = mr;
            // defaulters by source: not disposed by the target date
            String[][] sources = {{"1", "ravg_rec_cm", "rdef_cm", "rper_cm", "rresult_cm"},
                    {"4", "ravg_rec_online", "rdef_online", "rper_online", "r_result_online"},
                    {"2", "r_avg_rec_dm", "r_def_dm", "r_per_dem", "r_result_dm"},
                    {"3", "ravg_rec_td", "r_def_td", "r_per_td", "result_tdd"},
                    {"5", "r_avg_rec_pg", "rdef_pg", "rper_pg", "rresult_pg"}};
            for (String[] src : sources) {
                int rec = 0, def = 0;
                for (JSONObject c : got) {
                    if (!src[0].equals(c.optString("comp_type"))) continue;
                    rec++;
                    String done = c.optString("disposed_date");
                    if (done.isEmpty() || date(done).after(date(c.optString("target_date")))) def++;
                }
                int res = grade(rec == 0 ? 0 : def * 100.0 / rec, true);
                row.put(src[1], s(rec)).put(src[2], s(def)).put(src[3], pct(def, rec)).put(src[4], s(res));
                total += res;
            }
            // C grade: the share of graded complaints that got C, against the month's average of all officers
            int graded = 0, c3 = 0, allGraded = 0, allC = 0;
            for (JSONObject c : server.store.table("mpr_complaints")) {
                int[] my = cal(c.optString("ref_date"));
                if (my[0] != month || my[1] != year || c.optString("feedback").isEmpty()) continue;
                allGraded++;
                if (c.optString("feedback").equals("C")) allC++;
            }
            int disposed = 0, checked = 0, props = 0, propsDone = 0;
            for (JSONObject c : got) {
                boolean done = c.optString("status").equals("disposed");
                if (done) disposed++;
                if (!c.optString("feedback").isEmpty()) graded++;
                if (c.optString("feedback").equals("C")) c3++;
                if (c.optString("random_checked").equals("1")) checked++;
                if (c.optString("proposal").equals("1")) {
                    props++;
                    if (done) propsDone++;
                }
            }
            double per3c = graded == 0 ? 0 : c3 * 100.0 / graded;
            double state = allGraded == 0 ? 0 : allC * 100.0 / allGraded;
            int r3c = per3c <= state ? 10 : 5;
            row.put("r_ccat_avg_state", dec(state)).put("r_tot_cat_ref", s(graded)).put("r_c_cat_ref", s(c3)).put("r_per_3c", dec(per3c))
                    .put("r_result_3c", s(r3c));
            // random checks: one in ten disposed complaints is to be checked
            int target = (disposed + 9) / 10;
            int rr = grade(target == 0 ? 100 : checked * 100.0 / target, false);
            row.put("r_rand_cat_target", s(target)).put("r_rand_tot_cat", s(checked)).put("r_per_rand", pct(checked, target)).put("r_result_ran", s(rr));
            // proposals disposed
            int rp = grade(props == 0 ? 100 : propsDone * 100.0 / props, false);
            row.put("r_total_prop_ref", s(props)).put("rtotal_disp_prop", s(propsDone)).put("r_per_prop", pct(propsDone, props)).put("rresult_prop", s(rp));
            // feedback taken on the disposed complaints
            int rf = grade(disposed == 0 ? 100 : graded * 100.0 / disposed, false);
            row.put("rdistt_feed_target", s(disposed)).put("rdistt_total_fedd", s(graded)).put("rper_fedd", pct(graded, disposed)).put("rresult_feed", s(rf));
            total += r3c + rr + rp + rf;
        }
    }

    /** 10, 5 or 0 marks: for a defaulter share (lower is better) or an achieved share (higher is better). */
    private static int grade(double percent, boolean lowerIsBetter) {
        if (lowerIsBetter) return percent <= 10 ? 10 : percent <= 25 ? 5 : 0;
        return percent >= 90 ? 10 : percent >= 50 ? 5 : 0;
    }

    static String s(int n) {
        return String.valueOf(n);
    }

    private static String dec(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String pct(int part, int whole) {
        return whole == 0 ? "0.00" : dec(part * 100.0 / whole);
    }

    /** {month, year} of a dd-MM-yyyy date, {0, 0} if it is not one. */
    private static int[] cal(String ddMMyyyy) {
        String[] p = ddMMyyyy.split("-");
        try {
            return new int[]{Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private static int days(String from, String to) {
        return (int) ((date(to).getTime() - date(from).getTime()) / 86400000L);
    }

    private static Date date(String ddMMyyyy) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(ddMMyyyy);
        } catch (ParseException e) {
            return new Date(Long.MAX_VALUE);
        }
    }
}
