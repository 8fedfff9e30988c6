// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Routes of the thana-level unmarked complaints (legacy POST names, form fields, "password") and of the road
 * (marg) grievances (see StandInServer).
 *
 * Data (stubs/server/data/thana_marg.json, besides the shared tables):
 * - complaints: the thana rows have "state" "thana_unmarked" while they wait at the thana user "thana_userid",
 *   the legacy keys that the screens read (ComplaintCode, Bfy_Name, ...), "witness" (getWitness's Column1) and
 *   "doc_key" (the complaint's attachment in the documents). Keeping pending at office level makes the state
 *   "office_pending", returning as not of this office "returned", a saved report "aakhya_uploaded"; forwarding
 *   (UnmarkedRoutes' marking-complaint) makes it "pending" for the chosen officer.
 * - work_tree: a saved report adds the complaint's row (r_akhya, r_actionid, ...; the posted form under "atr"),
 *   so that igrs-atr-doc with the action id attaches the report's file to it.
 * - disposal_types (shared, r_valueid/r_valuetext): the disposal reasons.
 * - marg_complaints: road grievances of "marg_userid", "state" "pending" until an action disposes them;
 *   marg_actions: the actions saved; marg_images: a complaint's photos ("key" in the documents).
 */
class ThanaMargRoutes {

    private static final String[] LIST_KEYS = {"ComplaintId", "ComplaintCode", "reminderflag", "docflag", "ForwardId", "OrderTypeCD",
            "IsAutoForwarded", "Remarks", "DepartmentName", "categoryName", "SourceId", "App_Detail", "FeedbackStatus", "App_ReliefDesired",
            "Bfy_Mob", "Beneficiary", "Bfy_Name", "CreatedDate", "Marking_Type", "Recomm_View", "Officer", "Astatus", "App_Remark",
            "App_Status", "orderby", "Comments", "App_GerievanceCategory", "TargetDate"};

    private static final String[] DETAIL_KEYS = {"SourceName", "oldComplaintCode", "olcomplaintcode", "NatureName", "App_DateofReference",
            "categoryName", "Bfy_Aadhar", "BFY_EMAIL", "DepartmentName", "Bfy_FName", "Bfy_Name", "Bfy_Mob1", "Bfy_Mob2", "Bfy_Address"};

    private static final String[] MARG_KEYS = {"ComplaintId", "ComplaintCode", "docflag", "IsAutoForwarded", "ForwardId", "Remarks",
            "DepartmentName", "ComplaintDetails", "Bfy_Mob", "CompStatus", "CreatedDate", "orderby", "Bfy_name", "StateOrderMessage",
            "PostName_U", "OFRemarks", "Bfy_district", "typeOfRoad", "typeOfComplaint", "Lat", "lng", "LatLngAddress"};

    static void register(StandInServer server) {
        final Store store = server.store;

        // POST GetUnmarkComplaintsAndroid PageIndex, UserId, CompType ("0" = all), imp: the thana user's unmarked
        // complaints, 10 a page
        server.route("GetUnmarkComplaintsAndroid", req -> {
            String user = req.param("UserId", ""), type = req.param("CompType", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.table("complaints")) {
                if ("thana_unmarked".equals(c.optString("state")) && user.equals(c.optString("thana_userid"))
                        && ("0".equals(type) || type.equals(c.optString("comptype")))) rows.add(c);
            }
            int page = req.intParam("PageIndex", 1);
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * 10; i >= 0 && i < rows.size() && i < page * 10; i++) {
                JSONObject c = rows.get(i), r = new JSONObject();
                for (String k : LIST_KEYS) r.put(k, c.optString(k, ""));
                r.put("overall_count", String.valueOf(rows.size()));
                r.put("RowNumber", String.valueOf(i + 1));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // POST GetGrivancebyId ComplaintCode: the complaint's details
        server.route("GetGrivancebyId", req -> {
            JSONArray out = new JSONArray();
            JSONObject c = store.first("complaints", "complaintcode", req.param("ComplaintCode", ""));
            if (c != null) {
                JSONObject r = new JSONObject();
                for (String k : DETAIL_KEYS) r.put(k, c.optString(k, ""));
                r.put("APP_RELIEFDESIRED", c.optString("App_ReliefDesired", c.optString("app_reliefdesired")));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // POST GetAttachmenttype complaintCode: "0" none, "pdf", or the image's type
        server.route("GetAttachmenttype", req -> {
            StandInServer.Upload doc = attachment(store, req.param("complaintCode", ""));
            String type = doc == null ? "0" : doc.contentType.equals("application/pdf") ? "pdf" : doc.contentType.substring(doc.contentType.indexOf('/') + 1);
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("AttachmentType", type)));
        });

        // POST GetImageDocument complaintCode: the image in base64 ("" = none)
        server.route("GetImageDocument", req -> {
            StandInServer.Upload doc = attachment(store, req.param("complaintCode", ""));
            String data = doc == null ? "" : Base64.getEncoder().encodeToString(doc.data);
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("MsgResult", data)));
        });

        // GET <p>APP/WebServices/MobileAppOfficerService.asmx/GetPdfDocument?complaintCode=&password=: the PDF itself
        server.route("IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetPdfDocument", req -> {
            if (store.first("complaints", "complaintcode", req.param("complaintCode", "")) == null) return null;
            StandInServer.Upload doc = attachment(store, req.param("complaintCode", ""));
            if (doc == null || !doc.contentType.equals("application/pdf")) return StandInServer.Answer.status(404, "no pdf");
            return StandInServer.Answer.file(doc.data, doc.contentType);
        });

        // POST KaryalayaStayPeLambit_1 ForwardId, ComplaintCode: keep pending at office level -> Result "1" / "0"
        server.route("KaryalayaStayPeLambit_1", req -> {
            JSONObject c = unmarked(store, req.param("ComplaintCode", ""));
            boolean ok = c != null && c.optString("forwardid").equals(req.param("ForwardId", ""));
            if (ok) c.put("state", "office_pending").put("office_pending_by", c.optString("thana_userid"));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Result", ok ? "1" : "0")));
        });

        // POST KaryalayaStayPeLambit_2 CompCode, dlOrderby, ..., ddlBlock, ddlThana, CreatedBy, ...: the same for an
        // online complaint not yet forwarded; the office's place (division .. thana) is kept with it
        server.route("KaryalayaStayPeLambit_2", req -> {
            JSONObject c = unmarked(store, req.param("CompCode", ""));
            boolean ok = c != null && req.param("CreatedBy") != null && req.param("ddlBlock") != null;
            if (ok) {
                JSONObject office = new JSONObject();
                for (String k : new String[]{"dlOrderby", "dlSenttoLevel", "dldep", "dlPost", "dlDiv", "dldistt", "dlTehsil", "ddlBlock", "ddlThana",
                        "textorderdate1", "texttargetdate1", "Remark"}) office.put(k, req.param(k, ""));
                c.put("state", "office_pending").put("office_pending_by", req.param("CreatedBy")).put("office", office);
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Result", ok ? "1" : "0")));
        });

        // POST MarkOtherDeparment ForwardId, Remarks (25 characters at least): back to the sender -> Result "Y" / "N"
        server.route("MarkOtherDeparment", req -> {
            JSONObject c = null;
            for (JSONObject row : store.where("complaints", "forwardid", req.param("ForwardId", ""))) {
                if ("thana_unmarked".equals(row.optString("state"))) c = row;
            }
            boolean ok = c != null && req.param("Remarks", "").length() >= 25;
            if (ok) c.put("state", "returned").put("return_remark", req.param("Remarks"));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Result", ok ? "Y" : "N")));
        });

        // POST getWitness ComplaintCode -> Column1: "1" witnesses, "2" witnesses and the complainant's contact, else none
        server.route("getWitness", req -> {
            JSONObject c = store.first("complaints", "complaintcode", req.param("ComplaintCode", ""));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Column1", c == null ? "0" : c.optString("witness", "0"))));
        });

        // POST GetDisposalType: the disposal reasons
        server.route("GetDisposalType", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : store.table("disposal_types")) {
                out.put(new JSONObject().put("ValueId", t.optString("r_valueid")).put("ValueText", t.optString("r_valuetext")));
            }
            return StandInServer.Answer.result(out);
        });

        // POST UploadAkhyaShikatkarta ComplaintCode, ForwarderId, Report, DespDate, flag, witnesses, ...: saves the
        // report -> ActionId: the new id, "" (not saved) or "Witness" (a witness's mobile is a witness of another case)
        server.route("UploadAkhyaShikatkarta", req -> {
            JSONObject c = unmarked(store, req.param("ComplaintCode", ""));
            String actionId = "";
            if (c != null && c.optString("forwardid").equals(req.param("ForwarderId", ""))
                    && req.param("Report", "").trim().length() >= 5) {
                if ("1".equals(req.param("flag")) && witnessElsewhere(store, c.optString("complaintcode"), req.param("FistwitnessMobile", ""), req.param("SecondwitnessMobile", ""))) {
                    actionId = "Witness";
                } else {
                    long max = 9200;
                    for (JSONObject t : store.table("work_tree")) max = Math.max(max, t.optLong("r_actionid", 0));
                    actionId = String.valueOf(max + 1);
                    JSONObject user = store.first("users", "r_userid", req.param("CreatedBy", ""));
                    JSONObject t = new JSONObject().put("complaintcode", c.optString("complaintcode")).put("forwardid", c.optString("forwardid"))
                            .put("r_reftype", "अग्रसारित").put("r_orderbycd", c.optString("orderby")).put("r_orderdate", c.optString("CreatedDate"))
                            .put("r_ordertext", c.optString("Remarks")).put("r_akhayaoff", user == null ? "" : user.optString("r_postname"))
                            .put("r_akhayadate", req.param("DespDate", "").replace('-', '/')).put("r_akhya", req.param("Report"))
                            .put("r_attachment", "0").put("r_actionid", actionId).put("r_mongo_ref_key", "")
                            .put("atr", new JSONObject(req.params));
                    store.table("work_tree").add(t);
                    c.put("state", "aakhya_uploaded");
                }
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("ActionId", actionId)));
        });

        // POST GetMargGrivanceList PageIndex, UserId, ...: the user's pending road grievances, 10 a page
        server.route("GetMargGrivanceList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : store.where("marg_complaints", "marg_userid", req.param("UserId", ""))) {
                if ("pending".equals(m.optString("state"))) rows.add(m);
            }
            int page = req.intParam("PageIndex", 1);
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * 10; i >= 0 && i < rows.size() && i < page * 10; i++) {
                JSONObject m = rows.get(i), r = new JSONObject();
                for (String k : MARG_KEYS) r.put(k, m.optString(k, ""));
                r.put("overall_count", String.valueOf(rows.size()));
                r.put("RowNumber", String.valueOf(i + 1));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // POST SaveMargAction ComplaintCode, ForwardId, ActionType D (disposed) | P (in process), Remarks, UserId:
        // the action is kept; "D" takes the grievance off the list -> Result "Y" / "N"
        server.route("SaveMargAction", req -> {
            JSONObject m = store.first("marg_complaints", "ComplaintCode", req.param("ComplaintCode", ""));
            String type = req.param("ActionType", "");
            boolean ok = m != null && "pending".equals(m.optString("state")) && m.optString("marg_userid").equals(req.param("UserId", ""))
                    && (type.equals("D") || type.equals("P")) && !req.param("Remarks", "").trim().isEmpty();
            if (ok) {
                store.table("marg_actions").add(new JSONObject().put("id", store.nextId("marg_actions", "id"))
                        .put("complaintcode", m.optString("ComplaintCode")).put("forwardid", req.param("ForwardId", ""))
                        .put("action", type).put("remarks", req.param("Remarks")).put("userid", req.param("UserId")));
                m.put("OFRemarks", req.param("Remarks"));
                if (type.equals("D")) m.put("state", "disposed").put("CompStatus", "D");
            }
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("Result", ok ? "Y" : "N")));
        });

        // POST GetMargImages ComplaintCode: the complaint's photos (ImageName, ImageData in base64)
        server.route("GetMargImages", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject i : store.where("marg_images", "complaintcode", req.param("ComplaintCode", ""))) {
                StandInServer.Upload doc = store.documents.get(i.optString("key"));
                if (doc != null) {
                    out.put(new JSONObject().put("ImageName", i.optString("name")).put("ImageData", Base64.getEncoder().encodeToString(doc.data)));
                }
            }
            return StandInServer.Answer.result(out);
        });
    }

    private static JSONObject unmarked(Store store, String code) {
        JSONObject c = store.first("complaints", "complaintcode", code);
        return c != null && "thana_unmarked".equals(c.optString("state")) ? c : null;
    }

    private static StandInServer.Upload attachment(Store store, String code) {
        JSONObject c = store.first("complaints", "complaintcode", code);
        return c == null ? null : store.documents.get(c.optString("doc_key"));
    }

    /** Whether one of the mobiles is a witness's in a report saved on another complaint. */
    private static boolean witnessElsewhere(Store store, String code, String first, String second) {
        for (JSONObject t : store.table("work_tree")) {
            JSONObject atr = t.optJSONObject("atr");
            if (atr == null || code.equals(t.optString("complaintcode"))) continue;
            for (String m : new String[]{atr.optString("FistwitnessMobile"), atr.optString("SecondwitnessMobile")}) {
                if (!m.isEmpty() && (m.equals(first) || m.equals(second))) return true;
            }
        }
        return false;
    }
}
