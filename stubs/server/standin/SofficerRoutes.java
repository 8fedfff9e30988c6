// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Routes of the S-officer's dashboard and of the complaints that the upper level returned with an objection.
 *
 * Data (seed: data/sofficer.json): table "returned_complaints" (the keys that the list reads, plus userid, comp_type,
 * state: "returned" until the S-officer acts, then "R" = returned to the officers, "S" = sent to the upper level,
 * and doc_key, the complainant's attachment in "documents"); "sofficer_work_tree" (the reports of each complaint, plus
 * officer_id / officer_name of the officer who sent it); "comp_type_levels" {level_id, department_id, ValueId,
 * ValueText} (the complaint types a level handles); "sachiv_posts" {ValueId, ValueText}. The home figures are counted
 * from "mpr_complaints" (see DioRoutes).
 */
class SofficerRoutes {

    static final String ASMX = "IGRSAPP/WebServices/MobileAppOfficerService.asmx/";

    static void register(final StandInServer server) {
        claimAttachments(server);
        // GET get-dashboard-sofficer?userid=..: total, marked, unmarked and disposed complaints of the user
        server.route("get-dashboard-sofficer", req -> {
            int total = 0, marked = 0, disposed = 0;
            for (JSONObject c : server.store.where("mpr_complaints", "userid", req.param("userid", ""))) {
                total++;
                if (!c.optString("status").equals("unmarked")) marked++;
                if (c.optString("status").equals("disposed")) disposed++;
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("totalref", s(total)).put("markref", s(marked))
                    .put("unmarkref", s(total - marked)).put("disposeref", s(disposed))));
        });

        // POST RadioButtonValue {LevelId, DepartmentId}: the complaint types of that level
        server.route("RadioButtonValue", req -> {
            JSONArray result = new JSONArray();
            for (JSONObject t : server.store.where("comp_type_levels", "level_id", req.param("LevelId", ""))) {
                String dept = t.optString("department_id");
                if (!dept.equals("0") && !dept.equals(req.param("DepartmentId"))) continue;
                result.put(new JSONObject().put("ValueId", t.getString("ValueId")).put("ValueText", t.getString("ValueText")));
            }
            return StandInServer.Answer.result(result);
        });

        // POST GetGrivancedetailsRejectedFromUpperLevel {UserId, PageIndex, CompType ("0" = all)}: 10 a page
        server.route("GetGrivancedetailsRejectedFromUpperLevel", req -> {
            String type = req.param("CompType", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : server.store.where("returned_complaints", "userid", req.param("UserId", ""))) {
                if (c.optString("state").equals("returned") && (type.equals("0") || type.equals(c.optString("comp_type")))) rows.add(c);
            }
            int page = Math.max(1, req.intParam("PageIndex", 1));
            JSONArray result = new JSONArray();
            for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) {
                JSONObject r = new JSONObject(rows.get(i).toString()).put("overall_count", s(rows.size())).put("RowNumber", s(i + 1));
                r.put("DocFlag", document(server, r) == null ? "False" : "True");
                result.put(r);
            }
            return StandInServer.Answer.result(result);
        });

        // POST GetComplaintWorkTreeFB {UserId, ComplaintCode}: the complaint's reports
        server.route("GetComplaintWorkTreeFB", req ->
                StandInServer.Answer.result(Store.array(server.store.where("sofficer_work_tree", "ComplaintCode", req.param("ComplaintCode", "")))));

        // POST bindDropDownHnGrid {ProcName proc_GetComplaintMarkOfficeApp, parm2 complaint}: "0" (all) and the officers
        // who sent the complaint's reports
        chain(server, "bindDropDownHnGrid", req -> "proc_GetComplaintMarkOfficeApp".equals(req.param("ProcName")), req -> {
            Map<String, String> officers = new LinkedHashMap<>();
            for (JSONObject t : server.store.where("sofficer_work_tree", "ComplaintCode", req.param("parm2", ""))) {
                if (!t.optString("officer_id").isEmpty()) officers.put(t.getString("officer_id"), t.getString("officer_name"));
            }
            JSONArray result = new JSONArray();
            if (!officers.isEmpty()) result.put(new JSONObject().put("ValueId", "0").put("ValueText", "सभी अधिकारी"));
            for (Map.Entry<String, String> o : officers.entrySet()) {
                result.put(new JSONObject().put("ValueId", o.getKey()).put("ValueText", o.getValue()));
            }
            return StandInServer.Answer.result(result);
        });

        // POST bindDropDownHn {ProcName proc_GetpostAkayaApproval4Sachiv}: the posts a report can be sent up to
        chain(server, "bindDropDownHn", req -> "proc_GetpostAkayaApproval4Sachiv".equals(req.param("ProcName")),
                req -> StandInServer.Answer.result(Store.array(server.store.table("sachiv_posts"))));

        // POST ATRApproval {action R, remark, forwarderIds, complaintCode, updatedBy}: returns the complaint to those officers
        chain(server, "ATRApproval", req -> server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", "")) != null, req -> {
            JSONObject c = server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", ""));
            c.put("state", req.param("action", "R")).put("returned_to", req.param("forwarderIds", "")).put("action_remark", req.param("remark", ""));
            tree(server, c, "आपत्ति के साथ वापस", req.param("remark", ""), req.param("updatedBy", ""));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", "Pass")));
        });

        // POST AkhyaApprovalForwardAgain {ComplaintCode, status S, Remark, UserId, PostCD}: sends it to the upper level's post
        server.route("AkhyaApprovalForwardAgain", req -> {
            JSONObject c = server.store.first("returned_complaints", "ComplaintCode", req.param("ComplaintCode", ""));
            if (c == null || req.param("PostCD", "0").equals("0")) {
                return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", "0")));
            }
            c.put("state", req.param("status", "S")).put("sent_to_post", req.param("PostCD")).put("action_remark", req.param("Remark", ""));
            tree(server, c, "उच्च स्तर पर अनुमोदन हेतु प्रेषित", req.param("Remark", ""), req.param("UserId", ""));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Output", "1")));
        });
    }

    /**
     * The complainant's attachment at the ASMX paths: its type ("0" none, "pdf", "jpg"), the image as base64, the PDF.
     * Another area serves the PDF path for its own complaints and passes the others on to these.
     */
    private static void claimAttachments(final StandInServer server) {
        Predicate<StandInServer.Req> mine = req -> server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", "")) != null;
        chain(server, ASMX + "GetAttachmenttype", mine, req -> {
            StandInServer.Upload doc = document(server, server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", "")));
            String type = doc == null ? "0" : doc.contentType.equals("application/pdf") ? "pdf" : "jpg";
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("AttachmentType", type)));
        });
        chain(server, ASMX + "GetImageDocument", mine, req -> {
            StandInServer.Upload doc = document(server, server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", "")));
            String image = doc == null || doc.contentType.equals("application/pdf") ? "" : Base64.getEncoder().encodeToString(doc.data);
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("MsgResult", image)));
        });
        chain(server, ASMX + "GetPdfDocument", mine, req -> {
            StandInServer.Upload doc = document(server, server.store.first("returned_complaints", "ComplaintCode", req.param("complaintCode", "")));
            return doc == null ? StandInServer.Answer.status(404, "no document") : StandInServer.Answer.file(doc.data, doc.contentType);
        });
    }


    /** Adds the S-officer's action to the complaint's work tree. */
    private static void tree(StandInServer server, JSONObject c, String type, String remark, String userId) throws Exception {
        JSONObject user = server.store.first("users", "r_userid", userId);
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        server.store.table("sofficer_work_tree").add(new JSONObject().put("ComplaintCode", c.getString("ComplaintCode"))
                .put("SrNO", s(server.store.where("sofficer_work_tree", "ComplaintCode", c.getString("ComplaintCode")).size() + 1))
                .put("OrderTypeCD", type).put("OrderByPostName", user == null ? "" : user.getString("r_postname")).put("OrderDate", today)
                .put("App_Remark", remark).put("AkhyaOfficer", "").put("CreatedDate", today).put("Akhaya", "").put("docflag", "0")
                .put("ActionId", s((int) server.store.nextId("sofficer_work_tree", "ActionId"))).put("IsActive", "no"));
    }

    private static StandInServer.Upload document(StandInServer server, JSONObject complaint) {
        return complaint == null ? null : server.store.documents.get(complaint.optString("doc_key"));
    }

    /** Registers a route that answers the requests it knows and leaves the others to the route registered before it. */
    static void chain(StandInServer server, String name, Predicate<StandInServer.Req> mine, StandInServer.Route route) {
        server.route(name, req -> mine.test(req) ? route.handle(req) : null);
    }

    private static String s(int n) {
        return String.valueOf(n);
    }
}
