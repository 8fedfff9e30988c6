// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Routes of the CM helpline (complaint type 9): unmarked and pending helpline complaints, their history, the
 * disposal report with its document, special close, and the approval of subordinates' helpline reports.
 *
 * Data (stubs/server/data/helpline.json):
 * - complaints (comptype "9"), keyed as in UnmarkedRoutes / PendingRoutes: "state" is "unmarked" while the complaint
 *   waits in the list of "unmarked_userid", "pending" while it waits on "pending_userid" (keeping it pending at office
 *   level is UnmarkedRoutes' karyalaya-stay-pe-lambit-1, shared with the unmarked screen), "approval" while a
 *   subordinate's report waits for "hl_approver"; then "reported", "special_closed",
 *   "other_department", "approved". "marked_to" is the officer whose report waits for approval. The other keys
 *   are those of the lists and of get-helpline-grievance-by-id.
 * - helpline_tree: the history rows (r_* keys of get-complaint-work-tree-helpline); each action adds one.
 * - documents: uploaded report documents are kept under the key that helpline-atr-doc answers.
 */
class HelplineRoutes {

    private static final String[] LIST_KEYS = {"complaintid", "complaintcode", "reminder_flag", "comdoc_flag",
            "isautoforwarded", "isspecialclose", "forwardid", "remarks", "departmentname_u", "categoryname_u",
            "app_reliefdesired", "bfy_mob", "ordertypecd", "compstatus", "createddate", "app_remark", "app_status",
            "feedbackstatus", "orderby", "bfy_name", "t_date", "stateordermessage", "orderbypostname", "mongo_key",
            "rtargetdate"};

    private static final String[] ATR_KEYS = {"complaintid", "sourceid", "app_reliefdesired", "ordertype",
            "departmentname_u", "categoryname_u", "refetypeid", "createddate", "bfy_name", "remarks", "markingtype",
            "action_id", "app_departmentcode", "sect_code", "doc_flag", "isforwardedid", "shreni_flag"};

    private static final String[] DETAIL_KEYS = {"complaintcode", "feedbackstatus", "feedbackstatusforpublic", "feedback",
            "feedbackdate", "app_reliefdesired", "app_dateofreference", "departmentname", "categoryname", "subcatname",
            "bfy_disttname", "tehsilname", "bfy_blockname", "bfy_thananame", "bfy_aadhar", "bfy_email", "reminder_flag",
            "bfy_fname", "bfy_name", "bfy_mob1", "rgrvi_village_wardcode", "rgrvis_address", "comptype", "forwordflag"};

    private static final String[] TREE_KEYS = {"r_compstatus", "r_ordertypecd", "r_orderbypostname", "r_orderdate",
            "r_app_remark", "r_akhyaofficer", "r_createddate", "r_akhaya", "r_docflag", "r_actionid", "r_isactive",
            "r_mongokey"};

    static void register(StandInServer server) {
        final Store store = server.store;

        // the user's unmarked helpline complaints, 10 a page
        server.route("get-unmark-cmhelpline", req -> StandInServer.Answer.result(Store.page(mine(store, "unmarked", "unmarked_userid", req.param("puserid", "")),
                req.intParam("ppageindex", 1), req.intParam("ppagesize", 10), LIST_KEYS)));

        // the user's pending helpline complaints, 10 a page
        server.route("get-grivance-office-level-helpline", req -> StandInServer.Answer.result(Store.page(mine(store, "pending", "pending_userid", req.param("puserid", "")),
                req.intParam("p_pageindex", 1), req.intParam("p_pagesize", 10), LIST_KEYS)));

        // the details of one helpline complaint
        server.route("get-helpline-grievance-by-id", req -> {
            JSONArray out = new JSONArray();
            JSONObject c = helpline(store, req.param("complaintcode", ""));
            if (c != null) {
                JSONObject r = new JSONObject();
                for (String k : DETAIL_KEYS) r.put(k, c.optString(k, ""));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // the complaint's history, in order
        server.route("get-complaint-work-tree-helpline", req -> {
            JSONArray out = new JSONArray();
            int n = 0;
            for (JSONObject t : store.where("helpline_tree", "complaintcode", req.param("complaintcode", ""))) {
                JSONObject r = new JSONObject().put("r_srno", String.valueOf(++n));
                for (String k : TREE_KEYS) r.put(k, t.optString(k, ""));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // not from this office: the unmarked or pending complaint goes back with the remark
        server.route("mark-other-deparment-helpline", req -> {
            JSONObject c = null;
            for (JSONObject h : store.where("complaints", "forwardid", req.param("ForwardId", ""))) {
                if ("unmarked".equals(h.optString("state")) || "pending".equals(h.optString("state"))) c = h;
            }
            if (c == null || req.param("Remarks", "").trim().isEmpty()) return ApprovalRoutes.status("0");
            addTree(store, c, "वापस", c.optString(c.optString("state") + "_userid"), req.param("Remarks"), "0", "");
            c.put("state", "other_department");
            c.put("return_remarks", req.param("Remarks"));
            return ApprovalRoutes.status("1");
        });

        // special close of an unmarked or pending complaint
        server.route("helpline-spl-close", req -> {
            String code = req.param("p_complaintcode", ""), fwd = req.param("p_forwarderid", "");
            JSONObject c = waiting(store, code, fwd, "unmarked");
            if (c == null) c = waiting(store, code, fwd, "pending");
            if (c == null || req.param("p_report", "").trim().isEmpty()) return ApprovalRoutes.status("0");
            addTree(store, c, "स्पेशल क्लोज", req.param("p_createdby", ""), req.param("p_report"), "0", "");
            c.put("state", "special_closed");
            c.put("spl_close", params(req));
            return ApprovalRoutes.status("1");
        });

        // the report's document: kept under a new key, which is answered ("" = nothing stored)
        server.route("helpline-atr-doc", req -> {
            StandInServer.Upload up = req.files.get("document");
            if (up == null || up.data == null || up.data.length == 0) return StandInServer.Answer.result("");
            up.contentType = contentType(up);
            return StandInServer.Answer.result(store.putDocument(up));
        });

        // the disposal report of a pending (flag 0) or unmarked (flag 1) complaint; status = the new action id
        server.route("helpline-save-akhya", req -> {
            String code = req.param("complaintCode", ""), fwd = req.param("forwarderId", "");
            JSONObject c = waiting(store, code, fwd, "1".equals(req.param("flag")) ? "unmarked" : "pending");
            if (c == null || req.param("report", "").trim().isEmpty()) return ApprovalRoutes.status("0");
            String key = req.param("mangokey", "");
            boolean withDoc = "1".equals(req.param("docFlag")) && store.documents.containsKey(key);
            String actionId = addTree(store, c, "आख्या", req.param("createdBy", ""), req.param("report"), withDoc ? "1" : "0", withDoc ? key : "");
            c.put("state", "reported");
            c.put("atr", params(req));
            return ApprovalRoutes.status(actionId);
        });

        // subordinates' helpline reports waiting for the user's approval, 10 a page
        server.route("get-complaint-list-atr-approve", req -> {
            List<JSONObject> rows = mine(store, "approval", "hl_approver", req.param("userid", ""));
            int size = req.intParam("pageSize", 10), page = req.intParam("pageIndex", 1);
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                JSONObject c = rows.get(i), r = new JSONObject();
                for (String k : ATR_KEYS) r.put(k, c.optString(k, ""));
                JSONObject last = lastReport(store, c);
                r.put("complaintscode", c.optString("complaintcode"));
                r.put("forwardedid", c.optString("forwardid"));
                r.put("complaint_tree", last == null ? "" : "<b>" + last.optString("r_akhyaofficer") + "</b>: " + last.optString("r_akhaya"));
                r.put("atr_doc_flag", last == null ? "0" : last.optString("r_docflag"));
                r.put("mango_key", last == null ? "" : last.optString("r_mongokey"));
                r.put("totalcount", String.valueOf(rows.size()));
                r.put("rownumber", String.valueOf(i + 1));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // the officer whose report waits: value_id is the forwarding id that the approval posts back
        server.route("get-officer-marking-for-subordinats", req -> {
            JSONArray out = new JSONArray();
            JSONObject c = approval(store, req.param("complaintcode", ""), req.param("userid", ""));
            if (c != null) {
                out.put(new JSONObject().put("value_id", c.optString("forwardid")).put("value_text_u", ApprovalRoutes.officerName(store, c.optString("marked_to"))));
            }
            return StandInServer.Answer.result(out);
        });

        // approve (A: closed) or return (R: back to the reporting officer's pending list)
        server.route("helpline-atr-approval", req -> {
            JSONObject c = approval(store, req.param("complaintCode", ""), req.param("updatedby", ""));
            String action = req.param("action", "");
            if (c == null || !req.param("forwarderids", "").equals(c.optString("forwardid"))
                    || !(action.equals("A") || action.equals("R"))) return ApprovalRoutes.status("0");
            addTree(store, c, action.equals("A") ? "अनुमोदित" : "वापस", req.param("updatedby"), req.param("remark", ""), "0", "");
            if (action.equals("A")) {
                c.put("state", "approved");
            } else {
                c.put("state", "pending");
                c.put("pending_userid", c.optString("marked_to"));
            }
            return ApprovalRoutes.status("1");
        });

        // approve a 99999 complaint with the approver's own report (and document, if one was uploaded)
        server.route("helpline-atr-approval-swayam-ki-aakhya-99999", req -> {
            JSONObject c = approval(store, req.param("complaintCode", ""), req.param("updatedby", ""));
            if (c == null || !"99999".equals(c.optString("shreni_flag")) || !"SKASA".equals(req.param("action"))) return ApprovalRoutes.status("0");
            String key = req.param("mongokey", "");
            boolean withDoc = store.documents.containsKey(key);
            addTree(store, c, "स्वयं की आख्या से अनुमोदित", req.param("updatedby"), req.param("remark", ""), withDoc ? "1" : "0", withDoc ? key : "");
            c.put("state", "approved");
            return ApprovalRoutes.status("1");
        });
    }

    private static JSONObject helpline(Store store, String code) {
        for (JSONObject c : store.where("complaints", "complaintcode", code)) {
            if ("9".equals(c.optString("comptype"))) return c;
        }
        return null;
    }

    private static List<JSONObject> mine(Store store, String state, String userKey, String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.where("complaints", userKey, userId)) {
            if (state.equals(c.optString("state")) && "9".equals(c.optString("comptype"))) rows.add(c);
        }
        return rows;
    }

    private static JSONObject waiting(Store store, String code, String forwardId, String state) {
        JSONObject c = helpline(store, code);
        return c != null && state.equals(c.optString("state")) && forwardId.equals(c.optString("forwardid")) ? c : null;
    }

    private static JSONObject approval(Store store, String code, String userId) {
        JSONObject c = helpline(store, code);
        return c != null && "approval".equals(c.optString("state")) && userId.equals(c.optString("hl_approver")) ? c : null;
    }

    private static JSONObject lastReport(Store store, JSONObject c) {
        JSONObject last = null;
        for (JSONObject t : store.where("helpline_tree", "complaintcode", c.optString("complaintcode"))) {
            if (!t.optString("r_akhaya").isEmpty()) last = t;
        }
        return last;
    }

    /** Adds a history row (the only active one) and answers its action id. */
    private static String addTree(Store store, JSONObject c, String type, String by, String text, String docFlag, String key) throws Exception {
        long id = 9100;
        for (JSONObject t : store.table("helpline_tree")) {
            id = Math.max(id, t.optLong("r_actionid", 0));
            if (t.optString("complaintcode").equals(c.optString("complaintcode"))) t.put("r_isactive", "no");
        }
        String action = String.valueOf(id + 1);
        store.table("helpline_tree").add(new JSONObject().put("complaintcode", c.optString("complaintcode"))
                .put("r_compstatus", type).put("r_ordertypecd", type).put("r_orderbypostname", ApprovalRoutes.officerName(store, by))
                .put("r_orderdate", ApprovalRoutes.today()).put("r_app_remark", text).put("r_akhyaofficer", ApprovalRoutes.officerName(store, by))
                .put("r_createddate", ApprovalRoutes.today()).put("r_akhaya", text).put("r_docflag", docFlag).put("r_actionid", action)
                .put("r_isactive", "yes").put("r_mongokey", key));
        return action;
    }

    private static JSONObject params(StandInServer.Req req) {
        JSONObject p = new JSONObject(req.params);
        p.remove("api_key");
        return p;
    }

    private static String contentType(StandInServer.Upload up) {
        String f = up.fileName == null ? "" : up.fileName.toLowerCase();
        if (f.endsWith(".pdf")) return "application/pdf";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        return up.contentType;
    }
}
