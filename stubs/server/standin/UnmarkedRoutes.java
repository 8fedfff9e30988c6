// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Routes of the unmarked complaints (anmark): the type buttons, the paged list, the details and the document,
 * keeping a complaint pending at office level, returning it as not for this office, and marking (forwarding) it to
 * an officer with every lookup of the two marking forms (Marking_Activity and CMO_Marking_Activity).
 *
 * Data (stubs/server/data/unmarked.json; tables others may read too):
 * - complaints: a row per complaint. "state" is "unmarked" while it waits in the unmarked list of "unmarked_userid";
 *   keeping it pending at office level makes it "pending" for the same user ("pending_userid"); marking makes it
 *   "pending" for the chosen officer: "pending_userid" (and "unmarked_userid") become that officer's user id,
 *   "forwardid" a new forward id, and orderby / orderbypostname / stateordermessage / ordertypecd / rtargetdate
 *   (dd/MM/yyyy) / targetdate (dd-MM-yyyy, as sent) / postcd / senttolevelcd / departmentcd / marked_by_userid
 *   describe the order; a return as not for this office makes it "returned" ("return_remarks").
 *   "comptype" is the type digit; the other keys are those of get-unmark-complaints-android,
 *   get-grievance-by-id and get-grievance-office-level. Seed rows give "created_days_ago" and "target_in_days";
 *   createddate, t_date, rtargetdate and app_dateofreference are computed from them (dd/MM/yyyy) before use.
 *   Marking the same forward to one more officer adds a copy of the row for that officer.
 * - work_tree: a row per order: complaintcode, forwardid (the new forward), parent_forwardid, orderby_userid,
 *   to_userid, to_postcd, senttolevelcd, departmentcd, ordertypecd, targetdate (dd-MM-yyyy), and the r_* keys of
 *   get-complaint-work-tree (r_reftype "अग्रसारित", r_orderbycd = the ordering post, r_orderdate dd/MM/yyyy,
 *   r_ordertext, r_akhayaoff = the officer's post, empty report fields, r_attachment "0").
 * - radio_button_values (levelcd, departmentcd "0" = any, value_id, value_text), marking_levels (from_level, form
 *   "marking"|"cmo", levelcd, name), marking_posts (postcd, officepostcd, levelcd, departmentcd, districtcd,
 *   divisioncd, areacd, userid, name, officer_name), marking_areas (areacd, type tehsil|block|thana|mandi|
 *   nagar_palika|circle|cp_zone|zone, districtcd, tehsilcd, departmentcd, name), marking_districts,
 *   marking_departments, order_templates, marking_categories; documents (the complainants' files).
 */
class UnmarkedRoutes {

    private static final String[] LIST_KEYS = {"complaintid", "complaintcode", "reminder_flag", "forwardid", "ordertypecd",
            "isautoforwarded", "remarks", "departmentname_u", "categoryname_u", "feedbackstatus", "app_reliefdesired",
            "bfy_mob", "bfy_name", "createddate", "recomm_view", "compstatus", "app_remark", "app_status", "orderby",
            "comments", "comdoc_flag", "app_gerievance_cat", "marking_type", "t_date", "mongo_key", "isspecialclose"};

    private static final String[] DETAIL_KEYS = {"sourcename", "naturename", "app_reliefdesired", "app_dateofreference",
            "categoryname", "bfy_aadhar", "bfyemail", "departmentname", "bfy_fname", "bfy_name", "bfy_mob1", "byf_mob2",
            "bfy_address", "mongo_key"};

    static void register(final StandInServer server) {
        final Store store = server.store;

        // GET radio-button-value?parm1=level&parm2=department: the complaint types this level and department may use
        server.route("radio-button-value", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : store.where("radio_button_values", "levelcd", req.param("parm1", ""))) {
                String dept = t.optString("departmentcd", "0");
                if (dept.equals("0") || dept.equals(req.param("parm2", ""))) {
                    out.put(new JSONObject().put("value_id", t.optString("value_id")).put("value_text", t.optString("value_text")));
                }
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-unmark-complaints-android?userid=&comptype=(0 = all)&pageindex=&pagesize=: the user's unmarked complaints
        server.route("get-unmark-complaints-android", req -> {
            datesOf(store);
            String user = req.param("userid", ""), type = req.param("comptype", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.where("complaints", "unmarked_userid", user)) {
                if ("unmarked".equals(c.optString("state")) && ("0".equals(type) || type.equals(c.optString("comptype")))) rows.add(c);
            }
            return StandInServer.Answer.result(Store.page(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 10), LIST_KEYS));
        });

        // GET get-grievance-by-id?complaintcode=&comptype=: the complainant's details
        server.route("get-grievance-by-id", req -> {
            datesOf(store);
            JSONArray out = new JSONArray();
            String type = req.param("comptype", "0");
            for (JSONObject c : store.where("complaints", "complaintcode", req.param("complaintcode", ""))) {
                if (!c.has("bfy_mob1") || !("0".equals(type) || type.equals(c.optString("comptype")))) continue;
                JSONObject r = new JSONObject();
                for (String k : DETAIL_KEYS) r.put(k, c.optString(k, ""));
                out.put(r);
                break;
            }
            return StandInServer.Answer.result(out);
        });

        // GET get-doc/<comp type>/id/<key>/<complaint code>: a stored document with its own content type
        server.route("get-doc", req -> {
            StandInServer.Upload doc = null;
            for (int i = 0; i + 1 < req.rest.length && doc == null; i++) {
                if ("id".equals(req.rest[i])) doc = store.documents.get(req.rest[i + 1]);
            }
            if (doc == null) return StandInServer.Answer.status(404, "no document");
            return StandInServer.Answer.file(doc.data, doc.contentType);
        });

        // POST karyalaya-stay-pe-lambit-1 complaintcode, forwardid: the user keeps it; it moves to the pending list
        // (the helpline's unmarked screen uses it too)
        server.route("karyalaya-stay-pe-lambit-1", req -> keepPendingAtOffice(store, req));

        // POST mark-other-deparment complaintcode, forwardId, remarks: an unmarked or pending complaint is returned to
        // the sender as not for this office (NotForOfficeAct uses it too)
        server.route("mark-other-deparment", req -> {
            JSONObject c = holding(store, req.param("complaintcode", ""), req.param("forwardId", ""));
            if (c == null || req.param("remarks", "").trim().length() < 25) return status("0");
            JSONObject t = treeRow(store, c, "वापस", c.optString("orderbypostname"), c.optString("stateordermessage"));
            t.put("r_akhayaoff", postName(store, c.optString("pending_userid")));
            t.put("r_akhayadate", format(new Date(), "dd/MM/yyyy"));
            t.put("r_akhya", "कार्यालय से सम्बन्धित नहीं: " + req.param("remarks"));
            c.put("state", "returned");
            c.put("return_remarks", req.param("remarks"));
            return status("1");
        });

        // ---- Marking_Activity's lookups: "L" answers r_valueid/r_valuetext, "V" answers value_id/value_text_u
        server.route("get-by-function-igrs/bind-dropdown-hn/get-level-for-forwarding", req ->
                levels(store, "marking", req.param("param1", ""), "r_valueid", "r_valuetext"));
        server.route("tehsil-district-wise", req -> areas(store, "tehsil", req.param("DistrictId", ""), null, "value_id", "value_text_u"));
        server.route("thana-district-wise", req -> areas(store, "thana", req.param("DistrictId", ""), null, "value_id", "value_text_u"));
        server.route("block-tehsil-wise", req -> areas(store, "block", req.param("DistrictId", ""), req.param("Tehsilcode", ""), "value_id", "value_text_u"));
        server.route("get-by-function-igrs/bind-dropdown-hn/get-mandi-by-district", req -> areas(store, "mandi", req.param("param1", ""), null, "r_valueid", "r_valuetext"));
        server.route("get-by-function-igrs/bind-dropdown-hn/get-nagar-palika-by-distcode", req -> areas(store, "nagar_palika", req.param("param1", ""), null, "r_valueid", "r_valuetext"));
        server.route("get-circle-by-district", req -> areas(store, "circle", req.param("districtid", ""), null, "value_id", "value_text_u"));
        server.route("get-cp-zone", req -> areas(store, "cp_zone", req.param("districtId", ""), null, "value_id", "value_text_u"));

        // departments that have a post at the level (param1) in the district (param4)
        server.route("bind-dropdown-hn4/get-department-for-marking", req ->
                departments(store, req.param("param1", ""), "districtcd", req.param("param4", "0")));

        // posts at the level (param1) of the department (param3) in the area (param4, "0" = any) of the user's (param2)
        // district, but not the user's own post; value_id is "postcd,officepostcd,levelcd"
        server.route("get-post-marking", req -> {
            JSONObject user = store.first("users", "r_userid", req.param("param2", ""));
            String district = user == null ? "0" : user.optString("r_distictid", "0");
            String own = user == null ? "" : user.optString("r_postid");
            String area = req.param("param4", "0");
            JSONArray out = new JSONArray();
            for (JSONObject p : posts(store, req.param("param1", ""), req.param("param3", ""))) {
                if (p.optString("postcd").equals(own) || !(district.equals("0") || district.equals(p.optString("districtcd")))
                        || !(area.equals("0") || area.equals(p.optString("areacd")))) continue;
                out.put(new JSONObject().put("value_id", p.optString("postcd") + "," + p.optString("officepostcd") + "," + p.optString("levelcd"))
                        .put("value_text_u", p.optString("name")));
            }
            return StandInServer.Answer.result(out);
        });

        server.route("get/order-temple", req -> orders(store, req.param("param1", "")));

        // GET (Marking) categories of the department: r_valueid/r_valuetext
        server.route("get-by-function-igrs/bind-dropdown-hn/get-cateegory-new", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : categories(store, req.param("param1", ""))) {
                out.put(new JSONObject().put("r_valueid", c.optString("valueid")).put("r_valuetext", c.optString("text")));
            }
            return StandInServer.Answer.result(out);
        });

        // ---- CMO_Marking_Activity's lookups
        server.route("get-level-for-cmomarking", req -> levels(store, "cmo", req.param("param1", ""), "value_id", "value_text_u"));

        // get-div (the divisions) is answered by SearchRoutes from its table report_divisions

        // districts of the user's division (user level 5) or zone (user level 26), every district for "0"
        server.route("get-district-for-cmomarking", req -> {
            JSONArray out = new JSONArray();
            String of = req.param("param1", "0"), userLevel = req.param("param3", "");
            String key = "26".equals(userLevel) ? "zonecd" : "divisioncd";
            for (JSONObject d : store.table("marking_districts")) {
                if (!of.equals("0") && !of.equals(d.optString(key))) continue;
                out.put(new JSONObject().put("r_valueid", d.optString("districtcd")).put("r_valuetext", d.optString("name")));
            }
            return StandInServer.Answer.result(out);
        });

        server.route("bind-dropdown-hn/get-zone", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : store.where("marking_areas", "type", "zone")) {
                if (!a.optString("departmentcd").equals(req.param("param1", ""))) continue;
                out.put(new JSONObject().put("r_valueid", a.optString("areacd")).put("r_valuetext", a.optString("name")));
            }
            return StandInServer.Answer.result(out);
        });

        server.route("bind-dropdown-hn/get-mandi-by-district", req -> areas(store, "mandi", req.param("param1", "0"), null, "r_valueid", "r_valuetext"));

        // departments that have a post at the chosen level (param1)
        server.route("get-department-cmo-marking", req -> departments(store, req.param("param1", ""), null, "0"));

        // posts at the level (param3) of the department (param2), in the division (param4), district (param5) and, for
        // level 27, mandi (param6) when chosen ("0" = any), but not the user's own post (param1); value_id is
        // "postcd,departmentcd"
        server.route("get-post-cmo-marking", req -> {
            String level = req.param("param3", ""), div = req.param("param4", "0"), dist = req.param("param5", "0"), mandi = req.param("param6", "0");
            JSONArray out = new JSONArray();
            for (JSONObject p : posts(store, level, req.param("param2", ""))) {
                if (p.optString("postcd").equals(req.param("param1", "")) || !(div.equals("0") || div.equals(p.optString("divisioncd")))
                        || !(dist.equals("0") || dist.equals(p.optString("districtcd")))
                        || ("27".equals(level) && !(mandi.equals("0") || mandi.equals(p.optString("areacd"))))) continue;
                out.put(new JSONObject().put("value_id", p.optString("postcd") + "," + p.optString("departmentcd"))
                        .put("value_text_u", p.optString("name")));
            }
            return StandInServer.Answer.result(out);
        });

        server.route("order-temple", req -> orders(store, req.param("param1", "")));

        // POST (CMO) categories of the department: ValueId/ValueText/Orderby
        server.route("bind-dropdown-hn/get-cateegory-new", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : categories(store, req.param("param1", ""))) {
                out.put(new JSONObject().put("ValueId", c.optString("valueid")).put("ValueText", c.optString("text"))
                        .put("Orderby", c.optString("orderby")));
            }
            return StandInServer.Answer.result(out);
        });

        // POST marking-complaint: the complaint held by the user under "forwordid" (unmarked, or a thana row of the
        // user's thana list) goes to the officer of "postcd". status 1 = marked, -2 = this forward was already marked to
        // that post, 0 = refused.
        server.route("marking-complaint", req -> {
            datesOf(store);
            String code = req.param("complaintcode", ""), from = req.param("forwordid", ""), user = req.param("userid", "");
            String postcd = req.param("postcd", "");
            JSONObject post = store.first("marking_posts", "postcd", postcd);
            if (post == null || req.param("stateordermessage", "").trim().isEmpty()) return status("0");
            for (JSONObject t : store.where("work_tree", "parent_forwardid", from)) {
                if (t.optString("complaintcode").equals(code) && t.optString("to_postcd").equals(postcd)) return status("-2");
            }
            JSONObject c = null;
            for (JSONObject r : store.where("complaints", "complaintcode", code)) {
                String state = r.optString("state");
                if (r.optString("forwardid").equals(from) && ("unmarked".equals(state) && r.optString("unmarked_userid").equals(user)
                        || "thana_unmarked".equals(state) && r.optString("thana_userid").equals(user))) c = r;
            }
            if (c == null) {
                // one more officer for a forward this user has already marked: a copy of the complaint for that officer
                for (JSONObject t : store.where("work_tree", "parent_forwardid", from)) {
                    if (t.optString("complaintcode").equals(code) && t.optString("orderby_userid").equals(user)) {
                        JSONObject first = store.first("complaints", "forwardid", t.optString("forwardid"));
                        if (first != null) {
                            c = new JSONObject(first.toString());
                            store.table("complaints").add(c);
                        }
                        break;
                    }
                }
            }
            if (c == null) return status("0");
            String forwardId = String.valueOf(store.nextId("complaints", "forwardid"));
            String target = req.param("targetdate", "");
            String targetShown = reformat(target, "dd-MM-yyyy", "dd/MM/yyyy");
            String orderBy = req.param("orderbypostname", "");
            JSONObject t = treeRow(store, c, "अग्रसारित", orderBy, req.param("stateordermessage"));
            t.put("forwardid", forwardId).put("parent_forwardid", from).put("orderby_userid", user)
                    .put("to_userid", post.optString("userid")).put("to_postcd", postcd).put("senttolevelcd", req.param("senttolevelcd", ""))
                    .put("departmentcd", req.param("departmentcd", "")).put("ordertypecd", req.param("ordertypecd", ""))
                    .put("targetdate", target).put("r_orderdate", reformat(req.param("orderdate", ""), "dd-MM-yyyy", "dd/MM/yyyy"))
                    .put("r_akhayaoff", post.optString("name"));
            c.put("state", "pending").put("pending_userid", post.optString("userid")).put("unmarked_userid", post.optString("userid"))
                    .put("forwardid", forwardId).put("marked_by_userid", user).put("orderby", orderBy).put("orderbypostname", orderBy)
                    .put("stateordermessage", req.param("stateordermessage")).put("remarks", req.param("stateordermessage"))
                    .put("ordertypecd", req.param("ordertypecd", "")).put("marking_type", req.param("ordertypecd", ""))
                    .put("targetdate", target).put("rtargetdate", targetShown).put("t_date", targetShown)
                    .put("postcd", postcd).put("senttolevelcd", req.param("senttolevelcd", "")).put("departmentcd", req.param("departmentcd", ""))
                    .put("isautoforwarded", "0");
            if (!"0".equals(req.param("grievancecategory", "0"))) c.put("app_gerievance_cat", req.param("grievancecategory"));
            return status("1");
        });
    }

    /** karyalaya-stay-pe-lambit-1: the user's unmarked complaint stays with the user as pending at office level. */
    static StandInServer.Answer keepPendingAtOffice(Store store, StandInServer.Req req) throws Exception {
        JSONObject c = null;
        for (JSONObject r : store.where("complaints", "complaintcode", req.param("complaintcode", ""))) {
            if ("unmarked".equals(r.optString("state")) && r.optString("forwardid").equals(req.param("forwardid", ""))) c = r;
        }
        if (c == null || "ATRS".equals(c.optString("compstatus"))) return status("0");
        JSONObject t = treeRow(store, c, "कार्यालय स्तर पर लम्बित", c.optString("orderbypostname"), c.optString("stateordermessage"));
        t.put("r_akhayaoff", postName(store, c.optString("unmarked_userid")));
        c.put("state", "pending");
        c.put("pending_userid", c.optString("unmarked_userid"));
        c.put("pending_at_office", "1");
        return status("1");
    }

    /** The complaint waiting (unmarked or pending) under that forward id. */
    private static JSONObject holding(Store store, String code, String forwardId) {
        for (JSONObject r : store.where("complaints", "complaintcode", code)) {
            String state = r.optString("state");
            if (("unmarked".equals(state) || "pending".equals(state)) && r.optString("forwardid").equals(forwardId)) return r;
        }
        return null;
    }

    /** Fills the dates of the seed rows (given as days from today) in dd/MM/yyyy. */
    static void datesOf(Store store) throws Exception {
        for (JSONObject c : store.table("complaints")) {
            if (c.has("created_days_ago") && !c.has("createddate")) {
                String created = daysFromToday(-c.getInt("created_days_ago"));
                c.put("createddate", created).put("app_dateofreference", created);
            }
            if (c.has("target_in_days") && !c.has("t_date")) {
                String target = daysFromToday(c.getInt("target_in_days"));
                c.put("t_date", target).put("rtargetdate", target);
            }
        }
    }

    private static JSONObject treeRow(Store store, JSONObject c, String type, String orderBy, String text) throws Exception {
        JSONObject t = new JSONObject().put("complaintcode", c.optString("complaintcode")).put("forwardid", c.optString("forwardid"))
                .put("r_reftype", type).put("r_orderbycd", orderBy).put("r_orderdate", format(new Date(), "dd/MM/yyyy"))
                .put("r_ordertext", text).put("r_akhayaoff", "").put("r_akhayadate", "").put("r_akhya", "")
                .put("r_attachment", "0").put("r_actionid", "0").put("r_mongo_ref_key", "");
        store.table("work_tree").add(t);
        return t;
    }

    private static StandInServer.Answer levels(Store store, String form, String fromLevel, String idKey, String textKey) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject l : store.where("marking_levels", "from_level", fromLevel)) {
            if (form.equals(l.optString("form"))) out.put(new JSONObject().put(idKey, l.optString("levelcd")).put(textKey, l.optString("name")));
        }
        return StandInServer.Answer.result(out);
    }

    /** Areas of a type in a district ("0" = any), for blocks also of the tehsil when one is given. */
    private static StandInServer.Answer areas(Store store, String type, String district, String tehsil, String idKey, String textKey) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject a : store.where("marking_areas", "type", type)) {
            if (!(district.equals("0") || district.equals(a.optString("districtcd")))) continue;
            if (tehsil != null && !tehsil.isEmpty() && !tehsil.equals("0") && !tehsil.equals(a.optString("tehsilcd"))) continue;
            out.put(new JSONObject().put(idKey, a.optString("areacd")).put(textKey, a.optString("name")));
        }
        return StandInServer.Answer.result(out);
    }

    private static List<JSONObject> posts(Store store, String level, String department) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : store.where("marking_posts", "levelcd", level)) {
            if (p.optString("departmentcd").equals(department)) out.add(p);
        }
        return out;
    }

    /** Departments with a post at the level (in the district, when a key is given). */
    private static StandInServer.Answer departments(Store store, String level, String key, String value) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject d : store.table("marking_departments")) {
            for (JSONObject p : posts(store, level, d.optString("departmentcd"))) {
                if (key == null || value.equals("0") || value.equals(p.optString(key))) {
                    out.put(new JSONObject().put("value_id", d.optString("departmentcd")).put("value_text_u", d.optString("name")));
                    break;
                }
            }
        }
        return StandInServer.Answer.result(out);
    }

    private static StandInServer.Answer orders(Store store, String user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : store.table("order_templates")) {
            if ("0".equals(o.optString("userid")) || user.equals(o.optString("userid"))) {
                out.put(new JSONObject().put("r_valueid", o.optString("valueid")).put("r_valuetext", o.optString("text")));
            }
        }
        return StandInServer.Answer.result(out);
    }

    private static List<JSONObject> categories(Store store, String department) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.table("marking_categories")) {
            if ("0".equals(c.optString("departmentcd")) || department.equals(c.optString("departmentcd"))) out.add(c);
        }
        return out;
    }

    /** The post name of a user (users' r_postname, or the marking post the user holds). */
    private static String postName(Store store, String userId) {
        JSONObject u = store.first("users", "r_userid", userId);
        if (u != null) return u.optString("r_postname");
        JSONObject p = store.first("marking_posts", "userid", userId);
        return p == null ? "" : p.optString("name");
    }

    private static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c.getTime(), "dd/MM/yyyy");
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    private static String reformat(String date, String from, String to) {
        try {
            return format(new SimpleDateFormat(from).parse(date), to);
        } catch (Exception e) {
            return date;
        }
    }

    private static StandInServer.Answer status(String s) throws Exception {
        return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", s)));
    }
}
