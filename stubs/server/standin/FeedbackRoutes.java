// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of feedback and grading (see StandInServer): the complainants' unsatisfied feedback ("U"), the ones made
 * satisfactory ("P"), the C gradings to approve ("C"), the report tree as those screens read it, the revert of a
 * feedback, and the M-officer's list of reports received from sections with its return-to-section action and posts.
 *
 * Complaints are the rows of table "complaints" described in MofficerRoutes (seed: data/feedback.json); the feedback
 * code is their "feedback" key, which the dashboards count (get-row-count-feedback). Reverts are logged in table
 * "feedback_actions"; GetPost reads table "forward_posts".
 */
class FeedbackRoutes {

    static void register(final StandInServer server) {
        final Store store = server.store;

        // GET get-online-final-despose-ref?pageindex&pagesize&userid&comptype: unsatisfied feedback to review, paged
        server.route("get-online-final-despose-ref", req -> {
            List<JSONObject> rows = withFeedback(store, req.param("userid", ""), req.param("comptype", "0"), "U");
            JSONArray result = new JSONArray();
            int n = (req.intParam("pageindex", 1) - 1) * req.intParam("pagesize", 10);
            for (JSONObject c : MofficerRoutes.page(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 10))) {
                JSONObject r = new JSONObject();
                r.put("totalcount", rows.size());
                r.put("rownumber", String.valueOf(++n));
                r.put("complaintid", c.optString("id"));
                r.put("source_type", c.optString("comp_type"));
                r.put("feedback_code", c.optString("feedback"));
                r.put("complaintscode", c.optString("complaint_code"));
                r.put("departmentname_u", c.optString("department_name"));
                r.put("categoryname_u", c.optString("category_name"));
                r.put("sourceid", c.optString("source_id"));
                r.put("app_reliefdesired", c.optString("relief"));
                r.put("remarkby", c.optString("feedback_remark"));
                r.put("mobile_no", c.optString("bfy_mobile"));
                r.put("bfy_details", c.optString("bfy_details"));
                r.put("markingtype", c.optString("marking_type"));
                r.put("recomm_view", c.optString("recomm_view"));
                r.put("created_date", c.optString("created_date"));
                r.put("officer", c.optString("officer_remark"));
                r.put("isforwardid", c.optString("is_forward_id", "0"));
                r.put("forwardid", c.optString("forward_id", "0"));
                r.put("rdocflag", c.optString("doc_flag", "0"));
                r.put("rmongorefkey", c.optString("mongo_key"));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-online-feedback-given-ref?pageindex&pagesize&userid&comptype: feedback made satisfactory, paged
        server.route("get-online-feedback-given-ref", req -> {
            List<JSONObject> rows = withFeedback(store, req.param("userid", ""), req.param("comptype", "0"), "P");
            JSONArray result = new JSONArray();
            int n = (req.intParam("pageindex", 1) - 1) * req.intParam("pagesize", 100);
            for (JSONObject c : MofficerRoutes.page(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 100))) {
                JSONObject r = new JSONObject();
                r.put("totalcount", rows.size());
                r.put("rownumber", String.valueOf(++n));
                r.put("complaintid", c.optString("id"));
                r.put("complaintscode", c.optString("complaint_code"));
                r.put("departmentname_u", c.optString("department_name"));
                r.put("categoryname_u", c.optString("category_name"));
                r.put("source_type", c.optString("comp_type"));
                r.put("app_reliefdesired", c.optString("relief"));
                r.put("com_createddate", c.optString("created_date"));
                r.put("feedback_createddate", c.optString("feedback_date"));
                r.put("feedback", "असंतुष्ट");
                r.put("remarks", c.optString("feedback_remark"));
                r.put("mobile_no", c.optString("bfy_mobile"));
                r.put("bfy_details", c.optString("bfy_details"));
                r.put("markingtype", c.optString("marking_type"));
                r.put("recomm_view", c.optString("recomm_view"));
                r.put("feedback_pdate", c.optString("feedback_date"));
                r.put("officer", c.optString("officer_remark"));
                r.put("isforwardid", c.optString("is_forward_id", "0"));
                r.put("forwardid", c.optString("forward_id", "0"));
                r.put("feedback_code", c.optString("feedback"));
                r.put("sir_officer", c.optString("sir_officer"));
                r.put("doc_flag", c.optString("doc_flag", "0"));
                r.put("mango_key", c.optString("mongo_key"));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // GET get-ATR-resive-subordinat-grivance-detailsCMODA_R?comptype&pageindex&pagesize&userid: C gradings to approve
        server.route("get-ATR-resive-subordinat-grivance-detailsCMODA_R", req -> {
            List<JSONObject> rows = withFeedback(store, req.param("userid", ""), req.param("comptype", "0"), "C");
            return StandInServer.Answer.result(received(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 100)));
        });

        // GET get-akhya-list-mofficer?userid&pageindex&pagesize: reports received from sections awaiting approval
        server.route("get-akhya-list-mofficer", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.where("complaints", "userid", req.param("userid", ""))) {
                if ("atrs".equals(c.optString("status")) && "section".equals(c.optString("atr_stream"))) rows.add(c);
            }
            return StandInServer.Answer.result(received(rows, req.intParam("pageindex", 1), req.intParam("pagesize", 100)));
        });

        // GET get-complaint-work-tree-fb?UserId&ComplaintCode: the complaint's report tree
        server.route("get-complaint-work-tree-fb", req -> {
            JSONArray result = new JSONArray();
            int n = 0;
            for (JSONObject t : store.where("work_tree", "complaintcode", req.param("ComplaintCode", ""))) {
                JSONObject r = new JSONObject();
                r.put("r_srno", String.valueOf(++n));
                r.put("r_ordertypecd", t.optString("r_reftype"));
                r.put("r_orderbypostname", t.optString("r_orderbycd"));
                r.put("r_orderdate", t.optString("r_orderdate"));
                r.put("r_app_remark", t.optString("r_ordertext"));
                r.put("r_akhyaofficer", t.optString("r_akhayaoff"));
                r.put("r_createddate", t.optString("r_akhayadate"));
                r.put("r_akhaya", t.optString("r_akhya"));
                r.put("r_docflag", t.optString("r_attachment", "0"));
                r.put("r_actionid", t.optString("r_actionid"));
                r.put("r_isactive", t.optString("r_isactive", "no"));
                r.put("r_mongokey", t.optString("r_mongo_ref_key"));
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // POST user-feedback-revert (and -o for an OFFICER) complaintcode, feedbackcode (C refer again | B satisfactory),
        // remark, userid, oldfeedbackcode (B when the feedback was already made satisfactory): status "1" referred
        // again, "2" made satisfactory, "0" refused
        server.route("user-feedback-revert", req -> revert(store, req, "user-feedback-revert"));
        server.route("user-feedback-revert-o", req -> revert(store, req, "user-feedback-revert-o"));

        // POST ATRRejectToLowerLevelBySec UserId, Action (RL), Remark, AkhyaId: returns a section's report to the
        // section; Output "s" | "f"
        server.route("ATRRejectToLowerLevelBySec", req -> {
            JSONObject c = null;
            for (JSONObject row : store.where("complaints", "akhya_id", req.param("AkhyaId", ""))) {
                if ("atrs".equals(row.optString("status")) && req.param("UserId", "").equals(row.optString("userid"))) c = row;
            }
            if (c == null || req.param("Remark", "").length() < 10) return MofficerRoutes.output("f");
            MofficerRoutes.decide(store, c, "RL", req.param("Remark", ""), req.param("UserId", ""), "ATRRejectToLowerLevelBySec");
            return MofficerRoutes.output("s");
        });

        // POST ATRApprovalBulk ComplainIds ("a,b,"), UpdatedBy, App_Remark: approves the user's C gradings among them;
        // Output = how many; null (ApprovalRoutes answers) when none of them is a C grading
        server.route("ATRApprovalBulk", req -> {
            List<JSONObject> graded = new ArrayList<>();
            for (String code : req.param("ComplainIds", "").split(",")) {
                for (JSONObject c : store.where("complaints", "complaint_code", code.trim())) {
                    if (MofficerRoutes.cGrading(c) && c.optString("userid").equals(req.param("UpdatedBy", ""))) graded.add(c);
                }
            }
            if (graded.isEmpty()) return null;
            for (JSONObject c : graded) {
                MofficerRoutes.decide(store, c, "A", req.param("App_Remark", ""), req.param("UpdatedBy", ""), "ATRApprovalBulk");
            }
            return MofficerRoutes.output(String.valueOf(graded.size()));
        });

        // POST GetPost UserType: the posts a report can be sent up to (table "forward_posts")
        server.route("GetPost", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject p : store.where("forward_posts", "user_type", req.param("UserType", ""))) {
                result.put(new JSONObject().put("ValueId", p.optString("ValueId")).put("ValueText", p.optString("ValueText")));
            }
            return StandInServer.Answer.result(result);
        });
    }

    private static StandInServer.Answer revert(Store store, StandInServer.Req req, String via) throws Exception {
        String code = req.param("feedbackcode", "");
        boolean fromSatisfied = "B".equals(req.param("oldfeedbackcode"));
        JSONObject c = null;
        for (JSONObject row : store.where("complaints", "complaint_code", req.param("complaintcode", ""))) {
            if (row.optString("userid").equals(req.param("userid", "")) && row.optString("feedback").equals(fromSatisfied ? "P" : "U")) c = row;
        }
        String status = "0";
        if (c != null && code.equals("C")) {
            c.put("feedback", "");
            c.put("status", "pending");
            status = "1";
        } else if (c != null && code.equals("B")) {
            c.put("feedback", fromSatisfied ? "S" : "P");
            status = "2";
        }
        if (!status.equals("0")) {
            JSONObject log = new JSONObject();
            log.put("id", store.nextId("feedback_actions", "id"));
            log.put("complaint_code", c.optString("complaint_code"));
            log.put("feedbackcode", code);
            log.put("oldfeedbackcode", req.param("oldfeedbackcode", ""));
            log.put("remark", req.param("remark", ""));
            log.put("userid", req.param("userid", ""));
            log.put("via", via);
            store.table("feedback_actions").add(log);
        }
        return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", status)));
    }

    private static List<JSONObject> withFeedback(Store store, String userId, String compType, String feedback) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.where("complaints", "userid", userId)) {
            if (feedback.equals(c.optString("feedback")) && MofficerRoutes.matches(compType, c.optString("comp_type"))) out.add(c);
        }
        return out;
    }

    /** The rows of the received-report lists (C gradings and sections' reports), as galm/fcsl rows read them. */
    private static JSONArray received(List<JSONObject> rows, int pageIndex, int pageSize) throws Exception {
        JSONArray result = new JSONArray();
        int n = (pageIndex - 1) * pageSize;
        for (JSONObject c : MofficerRoutes.page(rows, pageIndex, pageSize)) {
            JSONObject r = new JSONObject();
            r.put("totalcount", String.valueOf(rows.size()));
            r.put("rownumber", String.valueOf(++n));
            r.put("complaintid", c.optString("id"));
            r.put("forwardedid", c.optString("forward_id", "0"));
            r.put("isforwardid", c.optString("is_forward_id", "0"));
            r.put("complaintscode", c.optString("complaint_code"));
            r.put("sourceid", c.optString("source_id"));
            r.put("app_reliefdesired", c.optString("relief"));
            r.put("rdocflag", c.optString("doc_flag", "0"));
            r.put("departmentname_u", c.optString("department_name"));
            r.put("categoryname_u", c.optString("category_name"));
            r.put("recomm", c.optString("recomm_view").isEmpty() ? "0" : "1");
            r.put("recomm_view", c.optString("recomm_view"));
            r.put("createddate", c.optString("created_date"));
            r.put("bfy_name", c.optString("bfy_name"));
            r.put("remarks", c.optString("officer_remark"));
            r.put("commentby", c.optString("comment_by"));
            r.put("markingtype", c.optString("marking_type"));
            r.put("actionid", c.optString("action_id", "0"));
            r.put("akhyaid", c.optString("akhya_id", "0"));
            r.put("app_departmentcode", c.optString("department_id"));
            r.put("sect_code", c.optString("sect_code"));
            r.put("rmongokey", c.optString("mongo_key"));
            result.put(r);
        }
        return result;
    }
}
