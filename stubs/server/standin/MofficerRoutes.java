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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the M-officer's area (see StandInServer): own and all dashboard figures, the defaulter drill-downs, the
 * CM-office report approval (filters, list, approve/return, report tree), the section-wise report and its per-section
 * popup, the month/year/department/post lists of the evaluation filter, and the report actions that the M-office and
 * the S-office share (ATRApproval, AkhyaApprovalForward, bindDropDownHn; each answers null for a complaint that is not
 * in these rows, so that another area's route of the same path answers). get-doc and radio-button-value (table
 * "radio_button_values") are UnmarkedRoutes'.
 *
 * Complaints are rows of table "complaints" with the keys OfficerDashboardRoutes describes (complaint_code, userid,
 * comp_type, refetype, status, ref_date, target_date, office_level(_name), office_post, department_id/_name, feedback)
 * plus, for the lists here: category_id/_name, source_id/_name, relief, bfy_name, bfy_mobile, bfy_details,
 * marking_type, recomm_view, recomm_detail, officer_remark, forward_id, is_forward_id, action_id, akhya_id, doc_flag,
 * mongo_key, sect_code (section), atr_stream ("cmo" = CM-office report to approve, "section" = report received from a
 * section), order_by (the officer who ordered it) and created_date (seed: data/mofficer.json). Report trees are the
 * rows of table "work_tree" (PendingRoutes' keys: complaintcode, r_...), plus r_isactive and officer_userid/_name.
 * Approvals are logged in table "atr_approvals".
 */
class MofficerRoutes {

    static void register(final StandInServer server) {
        final Store store = server.store;

        // GET get-dashboard-mofficer?userid&resultfor=1&refetypeid: the officer's own figures, one row per complaint type
        server.route("get-dashboard-mofficer", req -> StandInServer.Answer.result(
                dashboard(store, own(store, req.param("userid", ""), "0", req.param("refetypeid", "0")))));

        // GET get-dashboard-mofficer-all?userid&resultfor=1&refetypeid: the same figures over every complaint
        server.route("get-dashboard-mofficer-all", req -> StandInServer.Answer.result(
                dashboard(store, scope(store, req.param("userid", ""), "0", "0", req.param("refetypeid", "0")))));

        // POST get-dashboard-mofficer-individual-1 userid, comptype, refetypeid: the own complaints by office level
        server.route("get-dashboard-mofficer-individual-1", req -> StandInServer.Answer.result(drill(
                own(store, req.param("userid", ""), req.param("comptype", "0"), req.param("refetypeid", "0")),
                "office_level", "office_level_name", req.param("comptype", "0"), req.param("displaytype", "TP"))));

        // POST get-dashboard-mofficer-all-level-drill1 p_userid, p_comptype, p_refetypeid, p_flag (0 all complaints,
        // 1 those ordered by this officer, 2 those with this officer): the complaints by office level
        server.route("get-dashboard-mofficer-all-level-drill1", req -> StandInServer.Answer.result(drill(
                scope(store, req.param("p_userid", ""), req.param("p_flag", "0"), req.param("p_comptype", "0"), req.param("p_refetypeid", "0")),
                "office_level", "office_level_name", req.param("p_comptype", "0"), req.param("p_displaytype", "TP"))));

        // POST get-dashboard-mofficer-all-level-drill2 ... p_levelfor, p_post (0 = any): one level's complaints by department
        server.route("get-dashboard-mofficer-all-level-drill2", req -> {
            String level = req.param("p_levelfor", "");
            String post = req.param("p_post", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : scope(store, req.param("p_userid", ""), req.param("p_flag", "0"), req.param("p_comptype", "0"), req.param("p_refetypeid", "0"))) {
                if (!level.equals(c.optString("office_level"))) continue;
                if (!post.equals("0") && !post.equals(c.optString("office_post"))) continue;
                rows.add(c);
            }
            return StandInServer.Answer.result(drill(rows, "department_id", "department_name", req.param("p_comptype", "0"), req.param("p_displaytype", "TP")));
        });

        // POST get-department-for-atrs / get-source-for-atrs userLevel; get-category-for-atrs departmentId
        server.route("get-department-for-atrs", req -> StandInServer.Answer.result(Store.array(store.table("atr_departments"))));
        server.route("get-source-for-atrs", req -> StandInServer.Answer.result(Store.array(store.table("atr_sources"))));
        server.route("get-category-for-atrs", req -> StandInServer.Answer.result(
                Store.array(store.where("atr_categories", "department_id", req.param("departmentId", "")))));

        // GET get-atr-from-subordinat?source&userid&complaintcode(0 any)&fromdate&todate&pageindex&pagesize&comptype
        // &sortby(1 date up, 2 date down, 3 code up, 4 code down)&department&category: CM-office reports awaiting approval
        server.route("get-atr-from-subordinat", req -> {
            String code = req.param("complaintcode", "0");
            Date from = date(req.param("fromdate", ""), new Date(0));
            Date to = date(req.param("todate", ""), new Date(Long.MAX_VALUE));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.where("complaints", "userid", req.param("userid", ""))) {
                if (!"atrs".equals(c.optString("status")) || !"cmo".equals(c.optString("atr_stream"))) continue;
                if (!matches(req.param("comptype", "0"), c.optString("comp_type"))) continue;
                if (!matches(code, c.optString("complaint_code"))) continue;
                if (!matches(req.param("source", "0"), c.optString("source_id"))) continue;
                if (!matches(req.param("department", "0"), c.optString("department_id"))) continue;
                if (!matches(req.param("category", "0"), c.optString("category_id"))) continue;
                Date d = date(c.optString("ref_date"), null);
                if (d == null || d.before(from) || d.after(to)) continue;
                rows.add(c);
            }
            final String sort = req.param("sortby", "0");
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int byDate = date(a.optString("ref_date"), new Date(0)).compareTo(date(b.optString("ref_date"), new Date(0)));
                    int byCode = Long.compare(a.optLong("complaint_code"), b.optLong("complaint_code"));
                    switch (sort) {
                        case "2": return -byDate;
                        case "3": return byCode;
                        case "4": return -byCode;
                        default: return byDate;
                    }
                }
            });
            JSONArray result = new JSONArray();
            for (JSONObject c : page(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 10))) {
                JSONObject r = new JSONObject();
                r.put("totalcount", String.valueOf(rows.size()));
                r.put("rownumber", String.valueOf(rows.indexOf(c) + 1));
                r.put("complaintid", c.optString("id"));
                r.put("complaintscode", c.optString("complaint_code"));
                r.put("forwardedid", num(c.optString("forward_id")));
                r.put("sourceid", num(c.optString("source_id")));
                r.put("app_reliefdesired", c.optString("relief"));
                r.put("category_department", "<b>" + c.optString("department_name") + "</b> - " + c.optString("category_name"));
                r.put("refetypeid", num(c.optString("refetype")));
                boolean recomm = !c.optString("recomm_detail").isEmpty();
                r.put("is_recomm", recomm ? "1" : "0");
                r.put("recom_detail", c.optString("recomm_detail"));
                r.put("createddate", c.optString("created_date"));
                r.put("bfy_detail", "<b>" + c.optString("bfy_name") + "</b> " + c.optString("bfy_mobile"));
                r.put("remarks", c.optString("officer_remark"));
                r.put("app_departmentcode", num(c.optString("department_id")));
                r.put("sect_code", num(c.optString("sect_code")));
                r.put("doc_flag", c.optString("doc_flag", "0"));
                r.put("comp_type", num(c.optString("comp_type")));
                r.put("mongo_key", c.optString("mongo_key"));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // POST save-atr-approval action (A approve | R return with objection), remark, complaintcode, updatedby:
        // status "1" = saved, "0" = no such report awaiting approval
        server.route("save-atr-approval", req -> {
            JSONObject c = awaiting(store, req.param("complaintcode", ""));
            String action = req.param("action", "");
            if (c == null || !(action.equals("A") || action.equals("R"))) {
                return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", "0")));
            }
            decide(store, c, action, req.param("remark", ""), req.param("updatedby", ""), "save-atr-approval");
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", "1")));
        });

        // GET get-atr-details?complaintCode: the complaint's report tree
        server.route("get-atr-details", req -> {
            String code = req.param("complaintCode", "");
            JSONObject c = store.first("complaints", "complaint_code", code);
            JSONArray result = new JSONArray();
            int n = 0;
            for (JSONObject t : store.where("work_tree", "complaintcode", code)) {
                JSONObject r = new JSONObject();
                r.put("row_no", String.valueOf(++n));
                r.put("atr_type", "yes".equals(t.optString("r_isactive")) ? "1" : "0");
                r.put("order_by_cd", t.optString("r_orderbycd"));
                r.put("order_by_post", t.optString("r_reftype"));
                r.put("order_date", t.optString("r_orderdate"));
                r.put("appstatus", t.optString("app_status"));
                r.put("appremark", t.optString("app_remark"));
                r.put("order_message", t.optString("r_ordertext"));
                r.put("aakhya_officer", t.optString("r_akhayaoff"));
                r.put("atr_date", t.optString("r_akhayadate"));
                r.put("aakya_text", t.optString("r_akhya"));
                r.put("compstatus", c == null ? "" : statusText(c.optString("status")));
                r.put("doc_flag", num(t.optString("r_attachment")));
                r.put("cmdoc_flag", c == null ? "0" : num(c.optString("doc_flag")));
                r.put("mongo_key", t.optString("r_mongo_ref_key"));
                r.put("action_id", num(t.optString("r_actionid")));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-sosection-officer: per section (table "so_sections") the CM and other references, done and pending,
        // and the reports received (awaiting approval or approved)
        server.route("get-sosection-officer", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject s : store.table("so_sections")) {
                int cm = 0, cmDone = 0, pg = 0, pgDone = 0, akhya = 0, akhyaPending = 0, akhyaDone = 0;
                for (JSONObject c : store.where("complaints", "sect_code", s.optString("sec_no"))) {
                    boolean done = "disposed".equals(c.optString("status"));
                    if ("1".equals(c.optString("comp_type"))) {
                        cm++;
                        if (done) cmDone++;
                    } else {
                        pg++;
                        if (done) pgDone++;
                    }
                    if ("atrs".equals(c.optString("status"))) {
                        akhya++;
                        akhyaPending++;
                    } else if (done) {
                        akhya++;
                        akhyaDone++;
                    }
                }
                JSONObject r = new JSONObject();
                r.put("sec_no", s.optString("sec_no"));
                r.put("sec_name", s.optString("sec_name"));
                r.put("cmtotalref", String.valueOf(cm));
                r.put("cmtotalrefwork", String.valueOf(cmDone));
                r.put("cmtotalrefpending", String.valueOf(cm - cmDone));
                r.put("pgtotal_ref", String.valueOf(pg));
                r.put("pgtotalrefwork", String.valueOf(pgDone));
                r.put("pgtotalrefpending", String.valueOf(pg - pgDone));
                r.put("akhyatotref", String.valueOf(akhya));
                r.put("akhyapendingref", String.valueOf(akhyaPending));
                r.put("akhyaworkref", String.valueOf(akhyaDone));
                r.put("idd", s.optString("idd"));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // POST GetSectionofficerreferencesreportPopup Sect_code: the section's officers (table "section_officers") with
        // the number of that section's complaints in whose report tree they appear
        server.route("GetSectionofficerreferencesreportPopup", req -> {
            String sect = req.param("Sect_code", "");
            JSONArray result = new JSONArray();
            for (JSONObject o : store.where("section_officers", "sect_code", sect)) {
                int total = 0;
                for (JSONObject c : store.where("complaints", "sect_code", sect)) {
                    for (JSONObject t : store.where("work_tree", "complaintcode", c.optString("complaint_code"))) {
                        if (o.optString("userid").equals(t.optString("officer_userid"))) {
                            total++;
                            break;
                        }
                    }
                }
                result.put(new JSONObject().put("NameHindi", o.optString("name_hindi")).put("totalCount", String.valueOf(total)));
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-month-year-mpr?yearmonth=M|Y&usrtype: the months or the years of the evaluation reports
        server.route("get-month-year-mpr", req -> StandInServer.Answer.result(Store.array(
                store.table("Y".equals(req.param("yearmonth")) ? "mpr_years" : "mpr_months"))));

        // GET department-30?param1=level&param2=parent department (0 none)&param3: the level's departments
        server.route("department-30", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject d : store.where("mpr_departments", "level", req.param("param1", ""))) {
                if (!d.optString("parent").equals(req.param("param2", "0"))) continue;
                result.put(new JSONObject().put("r_valueid", d.optString("r_valueid")).put("r_valuetext", d.optString("r_valuetext")));
            }
            return StandInServer.Answer.result(result);
        });

        // GET forword-post-30?param1=level&param2=post (0 any)&param3=department (0 any): the level's posts
        server.route("forword-post-30", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject p : store.where("mpr_posts", "level", req.param("param1", ""))) {
                if (!matches(req.param("param2", "0"), p.optString("post"))) continue;
                if (!matches(req.param("param3", "0"), p.optString("department_id"))) continue;
                result.put(new JSONObject().put("value_id", p.optString("value_id")).put("value_text_u", p.optString("value_text_u")));
            }
            return StandInServer.Answer.result(result);
        });

        // GET get/user-login-update?userid: stamps the M-officer's last login; r_output "1", or empty for an unknown user
        server.route("get/user-login-update", req -> {
            JSONArray result = new JSONArray();
            JSONObject user = store.first("users", "r_userid", req.param("userid", ""));
            if (user != null) {
                user.put("r_lastlogindate", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()));
                result.put(new JSONObject().put("r_output", "1"));
            }
            return StandInServer.Answer.result(result);
        });

        // ---- report actions shared with the feedback screens and the S-office ----

        // POST ATRApproval actionId, action (A|R), remark, forwarderId, complaintCode, forwarderIds, updatedBy, ...:
        // approves or returns the report awaiting approval (or the C grading) of the complaint; Output "Pass" | "Fail"
        server.route("ATRApproval", req -> {
            if (store.first("complaints", "complaint_code", req.param("complaintCode", "")) == null) return null;
            JSONObject c = awaiting(store, req.param("complaintCode", ""));
            String action = req.param("action", "");
            if (c == null || !(action.equals("A") || action.equals("R"))) return output("Fail");
            JSONObject log = decide(store, c, action, req.param("remark", ""), req.param("updatedBy", ""), "ATRApproval");
            log.put("forwarder_ids", req.param("forwarderIds", ""));
            log.put("action_id", req.param("actionId", ""));
            return output("Pass");
        });

        // POST AkhyaApprovalForward UserId, ComplaintCode, status (S = approved and sent up), Remark, PostCD, ActionId:
        // sends the report to the chosen post; Output = rows changed ("0" = none)
        server.route("AkhyaApprovalForward", req -> {
            if (store.first("complaints", "complaint_code", req.param("ComplaintCode", "")) == null) return null;
            JSONObject c = awaiting(store, req.param("ComplaintCode", ""));
            String post = req.param("PostCD", "0");
            if (c == null || post.equals("0") || post.isEmpty()) return output("0");
            JSONObject log = decide(store, c, req.param("status", "S"), req.param("Remark", ""), req.param("UserId", ""), "AkhyaApprovalForward");
            log.put("post", post);
            c.put("status", "forwarded");
            c.put("forward_post", post);
            return output("1");
        });

        // POST bindDropDownHn ProcName, parm1..3: proc_Order_templeUserAkyaAppFrd_mob = the user's (parm1) order
        // templates (table "order_templates"); proc_GetComplaintMarkOfficeApp = the officers in the report tree of
        // complaint parm2
        server.route("bindDropDownHn", req -> {
            String proc = req.param("ProcName", "");
            JSONArray result = new JSONArray();
            if (proc.equals("proc_Order_templeUserAkyaAppFrd_mob")) {
                for (JSONObject t : store.where("order_templates", "userid", req.param("parm1", ""))) {
                    result.put(new JSONObject().put("ValueId", t.optString("ValueId")).put("ValueText", t.optString("ValueText")));
                }
            } else if (proc.equals("proc_GetComplaintMarkOfficeApp")) {
                if (store.first("complaints", "complaint_code", req.param("parm2", "")) == null) return null;
                Map<String, String> officers = new LinkedHashMap<>();
                for (JSONObject t : store.where("work_tree", "complaintcode", req.param("parm2", ""))) {
                    if (!t.optString("officer_userid").isEmpty()) officers.put(t.optString("officer_userid"), t.optString("officer_name"));
                }
                for (Map.Entry<String, String> e : officers.entrySet()) {
                    result.put(new JSONObject().put("ValueId", e.getKey()).put("ValueText", e.getValue()));
                }
            } else {
                return null;
            }
            return StandInServer.Answer.result(result);
        });

    }

    /** The complaint whose report awaits approval or whose C grading awaits approval, or null. */
    static JSONObject awaiting(Store store, String code) {
        for (JSONObject c : store.where("complaints", "complaint_code", code)) {
            if ("atrs".equals(c.optString("status")) || cGrading(c)) return c;
        }
        return null;
    }

    /** A C grading awaiting approval. */
    static boolean cGrading(JSONObject c) {
        return "C".equals(c.optString("feedback"));
    }

    /** Applies an approval (A), a return (R, RL) or a sending-up (S) to the complaint and logs it in "atr_approvals". */
    static JSONObject decide(Store store, JSONObject c, String action, String remark, String by, String via) throws Exception {
        if ("C".equals(c.optString("feedback"))) {
            c.put("feedback", action.equals("A") ? "CA" : "CR");
            if (!action.equals("A")) c.put("status", "returned");
        } else if (action.equals("A")) {
            c.put("status", "disposed");
        } else if (action.equals("R")) {
            c.put("status", "returned");
        } else if (action.equals("RL")) {
            c.put("status", "returned_section");
        }
        JSONObject log = new JSONObject();
        log.put("id", store.nextId("atr_approvals", "id"));
        log.put("complaint_code", c.optString("complaint_code"));
        log.put("action", action);
        log.put("remark", remark);
        log.put("by", by);
        log.put("via", via);
        store.table("atr_approvals").add(log);
        for (JSONObject t : store.where("work_tree", "complaintcode", c.optString("complaint_code"))) {
            if ("yes".equals(t.optString("r_isactive"))) {
                t.put("app_status", action);
                t.put("app_remark", remark);
            }
        }
        return log;
    }

    static StandInServer.Answer output(String value) throws Exception {
        return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", value)));
    }

    /** The user's own dashboard complaints. */
    static List<JSONObject> own(Store store, String userId, String compType, String refetype) {
        return scope(store, userId, "2", compType, refetype);
    }

    /** Dashboard complaints: flag 0 every one, 1 those ordered by the user, 2 those with the user. */
    static List<JSONObject> scope(Store store, String userId, String flag, String compType, String refetype) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.table("complaints")) {
            if (!c.has("status") || !c.has("refetype") || !c.has("target_date")) continue;
            if (flag.equals("1") && !userId.equals(c.optString("order_by"))) continue;
            if (flag.equals("2") && !userId.equals(c.optString("userid"))) continue;
            if (!matches(compType, c.optString("comp_type"))) continue;
            if (refetype.matches("[1-9]\\d*") && !refetype.equals(c.optString("refetype"))) continue;
            out.add(c);
        }
        return out;
    }

    /** One row per complaint type of "dashboard_comp_types" with its totals. */
    static JSONArray dashboard(Store store, List<JSONObject> rows) throws Exception {
        return dashboard(store, "dashboard_comp_types", rows);
    }

    /** One row per complaint type of the types table with its totals. */
    static JSONArray dashboard(Store store, String typesTable, List<JSONObject> rows) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject type : store.table(typesTable)) {
            String compType = type.getString("comp_type");
            int total = 0, disposed = 0, pending = 0, unmarked = 0, atrs = 0, tp = 0;
            for (JSONObject c : rows) {
                if (!compType.equals(c.optString("comp_type"))) continue;
                total++;
                String status = c.optString("status");
                if (status.equals("disposed")) disposed++;
                else if (status.equals("unmarked")) unmarked++;
                else if (status.equals("atrs")) atrs++;
                else pending++;
                if (defaulter(c)) tp++;
            }
            JSONObject row = new JSONObject();
            row.put("comp_type", compType);
            row.put("display_header", type.getString("display_header"));
            row.put("displayheadercode", type.getString("displayheadercode"));
            row.put("totalcom", String.valueOf(total));
            row.put("total_atrss", String.valueOf(atrs));
            row.put("totaldisposed", String.valueOf(disposed));
            row.put("totalpending", String.valueOf(pending));
            row.put("totaltp", String.valueOf(tp));
            row.put("totalunmarked", String.valueOf(unmarked));
            result.put(row);
        }
        return result;
    }

    /** Defaulter table rows grouped by a key: "totaldisposed" carries the defaulters, as the app shows it. */
    static JSONArray drill(List<JSONObject> rows, String key, String nameKey, String compType, String displayType) throws Exception {
        Map<String, List<JSONObject>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                try {
                    return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                } catch (NumberFormatException e) {
                    return a.compareTo(b);
                }
            }
        });
        for (JSONObject c : rows) groups.computeIfAbsent(c.optString(key), k -> new ArrayList<>()).add(c);
        JSONArray result = new JSONArray();
        int sno = 0;
        for (Map.Entry<String, List<JSONObject>> e : groups.entrySet()) {
            int total = e.getValue().size(), atrs = 0, tp = 0, disposed = 0;
            for (JSONObject c : e.getValue()) {
                String status = c.optString("status");
                if (status.equals("atrs")) atrs++;
                if (status.equals("disposed")) disposed++;
                if (defaulter(c)) tp++;
            }
            JSONObject row = new JSONObject();
            row.put("sno1", String.valueOf(++sno));
            row.put("cd1", e.getKey());
            row.put("namell1", e.getValue().get(0).optString(nameKey));
            row.put("rowtotal1", String.valueOf(total));
            row.put("total_akhya_ref1", String.valueOf(atrs));
            row.put("totaldisposed", String.valueOf(tp));
            row.put("total_disposed_akhaya1", String.valueOf(disposed));
            row.put("total_tp_akhya_percent1", percent(atrs, total));
            row.put("total_disposed_antarit1", "0");
            row.put("total_disposed_percent1", percent(tp, total));
            row.put("p_displaytype1", displayType);
            row.put("p_comptype1", compType);
            result.put(row);
        }
        return result;
    }

    static boolean defaulter(JSONObject c) {
        return !"disposed".equals(c.optString("status")) && date(c.optString("target_date"), new Date(Long.MAX_VALUE)).before(today());
    }

    static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** "0" (or empty) matches anything. */
    static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }

    /** A number as the app parses it with getInt/getLong: empty text becomes "0". */
    static String num(String s) {
        return s == null || !s.matches("-?\\d+") ? "0" : s;
    }

    static String statusText(String status) {
        switch (status) {
            case "disposed": return "निस्तारित";
            case "atrs": return "अनुमोदन हेतु लंबित";
            case "returned": return "आपत्ति के साथ वापस";
            default: return "लंबित";
        }
    }

    private static Date today() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return date(f.format(new Date()), new Date());
    }

    static Date date(String ddMMyyyy, Date otherwise) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            f.setLenient(false);
            return f.parse(ddMMyyyy);
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0.00" : String.format(Locale.US, "%.2f", part * 100.0 / whole);
    }
}
