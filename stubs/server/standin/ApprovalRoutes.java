// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Routes of the approval of subordinates' reports (anumodan): the list of complaints whose reports wait for the
 * user's approval, the rejection check, approve / return / forward to an officer of the office, the 99999
 * variants and bulk approval.
 *
 * Data (stubs/server/data/approval.json):
 * - complaints: rows with "state" "awaiting_approval" wait in the list of "approver_userid"; the other keys are
 *   those of office-level-report ("complaintscode" repeats "complaintcode"). "marked_to" is the subordinate whose
 *   report waits, "rejected" is "1" once a report of the complaint was returned. Approving sets state "approved";
 *   returning sends it back to the subordinate's pending list (state "pending", "pending_userid" = marked_to);
 *   forwarding (AOL) gives it to the chosen officer (approver_userid).
 * - work_tree (PendingRoutes' table, whose get-complaint-work-tree answers the trees): each decision adds a row.
 * - approvals: every decision as posted (action, remark, forwarder ids, document key ...).
 * The report's document upload (igrs-atr-doc) is PendingRoutes'.
 */
class ApprovalRoutes {

    private static final String[] LIST_KEYS = {"complaintid", "forwardedid", "complaintscode", "sourceid",
            "app_reliefdesired", "doc_flag", "departmentname_u", "categoryname_u", "recomm", "recomm_view", "beneficiary",
            "createddate", "bfy_name", "disttname_u", "tehsilname_u", "givs_village", "blockname_u", "remarks",
            "markingtype", "actionid", "app_departmentcode", "sect_code", "mongo_key", "is_forwardid", "marked_by",
            "shreniflag"};

    static void register(StandInServer server) {
        final Store store = server.store;

        // the complaints whose reports wait for the user's approval, of one type ("0" = all), a page at a time
        server.route("office-level-report", req -> {
            String type = req.param("comptype", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : awaiting(store, req.param("userid", ""))) {
                if ("0".equals(type) || type.equals(c.optString("comptype"))) rows.add(c);
            }
            return StandInServer.Answer.result(Store.page(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 10), LIST_KEYS));
        });

        // "1" when a report of the complaint was already returned once
        server.route("check-rejection-anumodan", req -> {
            JSONObject c = store.first("complaints", "complaintcode", req.param("p_complaintcode", ""));
            return status(c != null && "1".equals(c.optString("rejected")) ? "1" : "0");
        });

        // the subordinate whose report waits: value_id is the forwarding id that the approval posts back
        server.route("get-complaint-mark-officer-aol", req -> {
            JSONArray out = new JSONArray();
            JSONObject c = waiting(store, req.param("compcode", ""), req.param("userid", ""));
            if (c != null) {
                out.put(new JSONObject().put("value_id", c.optString("forwardedid"))
                        .put("value_text_u", officerName(store, c.optString("marked_to"))));
            }
            return StandInServer.Answer.result(out);
        });

        // the higher officers of the user's department to whom the approval can be passed on (AOL)
        server.route("get-officer-for-office-panding", req -> {
            JSONArray out = new JSONArray();
            int level = req.intParam("level_id", 0);
            for (JSONObject u : store.where("users", "r_departmentid", req.param("department_id", ""))) {
                int uLevel = u.optInt("r_userlevel", 0);
                if ("OFFICER".equals(u.optString("r_usertype")) && uLevel > 0 && uLevel < level
                        && !"1".equals(u.optString("r_lock"))) {
                    out.put(new JSONObject().put("value_id", u.optString("r_userid"))
                            .put("value_text_u", officerName(store, u.optString("r_userid"))));
                }
            }
            return StandInServer.Answer.result(out);
        });

        // approve (A) or return (R) one complaint's report; 786 = a report of it was already returned
        server.route("igrs-approve-aakhya", req -> {
            JSONObject c = waiting(store, req.param("complaintCode", ""), req.param("userId", ""));
            String action = req.param("action", "");
            if (c == null || !(action.equals("A") || action.equals("R"))) return status("0");
            if (action.equals("R") && "1".equals(c.optString("rejected"))) return status("786");
            decide(store, c, req, action);
            return status("1");
        });

        // approve a 99999 complaint (no document)
        server.route("igrs-approve-anumodan-99999", req -> {
            JSONObject c = waiting(store, req.param("complaintCode", ""), req.param("userId", ""));
            if (c == null || !"99999".equals(c.optString("shreniflag")) || !"A".equals(req.param("action"))) return status("0");
            decide(store, c, req, "A");
            return status("1");
        });

        // approve a 99999 complaint with the approver's own report (optionally with a document uploaded first)
        server.route("igrs-approve-swayam-ki-aakhya-se-anumodan-99999", req -> {
            JSONObject c = waiting(store, req.param("complaintCode", ""), req.param("userId", ""));
            if (c == null || !"99999".equals(c.optString("shreniflag")) || !"SKASA".equals(req.param("action"))) return status("0");
            decide(store, c, req, "SKASA");
            return status("1");
        });

        // pass the approval of the reports named by forwarderids on to the chosen officer of the office
        server.route("atr-approval-karyalay", req -> {
            JSONObject to = store.first("users", "r_userid", req.param("officerpostid", ""));
            if (!"AOL".equals(req.param("action")) || to == null) return status("0");
            List<String> ids = Arrays.asList(req.param("forwarderids", "").split(","));
            int n = 0;
            for (JSONObject c : awaiting(store, req.param("updatedby", ""))) {
                if (ids.contains(c.optString("forwardedid"))) {
                    decide(store, c, req, "AOL");
                    c.put("approver_userid", to.optString("r_userid"));
                    n++;
                }
            }
            return status(String.valueOf(n));
        });

        // approve every listed complaint ("c1,c2,") of the user; Output = how many were approved
        server.route("ATRApprovalBulk", req -> {
            int n = 0;
            for (String code : req.param("ComplainIds", "").split(",")) {
                JSONObject c = code.isEmpty() ? null : waiting(store, code, req.param("UpdatedBy", ""));
                if (c != null) {
                    decide(store, c, req, "BULK");
                    n++;
                }
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", String.valueOf(n))));
        });
    }

    private static List<JSONObject> awaiting(Store store, String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.where("complaints", "approver_userid", userId)) {
            if ("awaiting_approval".equals(c.optString("state"))) rows.add(c);
        }
        return rows;
    }

    private static JSONObject waiting(Store store, String code, String userId) {
        for (JSONObject c : awaiting(store, userId)) {
            if (code.equals(c.optString("complaintcode"))) return c;
        }
        return null;
    }

    /** Records the decision (approvals, work_tree) and moves the complaint on. */
    private static void decide(Store store, JSONObject c, StandInServer.Req req, String action) throws Exception {
        String by = req.param("userId", req.param("updatedby", req.param("UpdatedBy", "")));
        String remark = req.param("remark", req.param("App_Remark", ""));
        String key = req.param("mangokey", "");
        boolean withDoc = !key.isEmpty() && store.documents.containsKey(key);
        JSONObject log = new JSONObject(req.params).put("complaintcode", c.optString("complaintcode")).put("decision", action);
        log.remove("api_key");
        log.remove("password");
        store.table("approvals").add(log);

        long actionId = 9700;
        for (JSONObject t : store.table("work_tree")) actionId = Math.max(actionId, t.optLong("r_actionid", 0));
        store.table("work_tree").add(new JSONObject().put("complaintcode", c.optString("complaintcode"))
                .put("forwardid", c.optString("forwardedid"))
                .put("r_reftype", action.equals("R") ? "वापस" : action.equals("AOL") ? "अग्रसारित" : "अनुमोदित")
                .put("r_orderbycd", officerName(store, by)).put("r_orderdate", today()).put("r_ordertext", remark)
                .put("r_akhayaoff", officerName(store, by)).put("r_akhayadate", today()).put("r_akhya", remark)
                .put("r_attachment", withDoc ? "1" : "0").put("r_docflag", withDoc ? "1" : "0")
                .put("r_isactive", "yes").put("r_actionid", String.valueOf(actionId + 1))
                .put("r_mongo_ref_key", withDoc ? key : ""));

        if (action.equals("R")) {
            c.put("state", "pending");
            c.put("pending_userid", c.optString("marked_to"));
            c.put("rejected", "1");
        } else if (!action.equals("AOL")) {
            c.put("state", "approved");
            c.put("approved_by", by);
        }
    }

    static String officerName(Store store, String userId) {
        JSONObject u = store.first("users", "r_userid", userId);
        return u == null ? userId : u.optString("r_postname") + " - " + u.optString("r_name");
    }

    static StandInServer.Answer status(String status) throws Exception {
        return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", status)));
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
