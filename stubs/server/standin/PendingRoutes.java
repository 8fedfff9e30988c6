// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes of the pending-complaints area (lambit): the pending list, the work tree, reports with their
 * documents, special close, return as not for this office, and the lookups of the report form.
 *
 * Data (stubs/server/data/pending.json, tables others may read too):
 * - complaints: a row per complaint; "state" is "pending" while it waits for a report from the user in
 *   "pending_userid" (other states: "aakhya_uploaded", "special_closed", "returned", "disposed");
 *   "comptype" is the list type (the CompType the type screen sends); the other keys are those of
 *   get-grievance-office-level; "witness_case" is get-witness's p_case.
 * - work_tree: a row per forwarding of a complaint ("complaintcode", "forwardid") with the r_* keys of
 *   get-complaint-work-tree; a report fills r_akhayaoff, r_akhayadate, r_akhya, r_attachment, r_actionid,
 *   r_mongo_ref_key and keeps the posted form under "atr".
 * - documents: uploads are kept in store.documents under the key that igrs-atr-doc answers.
 */
class PendingRoutes {

    private static final String[] LIST_KEYS = {"complaintid", "complaintcode", "isautoforwarded", "forwardid", "remarks",
            "departmentname_u", "categoryname_u", "app_reliefdesired", "ordertypecd", "compstatus", "app_remark", "app_status",
            "feedbackstatus", "orderby", "bfy_name", "orderbypostname", "stateordermessage", "tree", "createddate",
            "recomm_view", "reminder_flag", "comdoc_flag", "isspecialclose", "r_commongokey", "rtargetdate"};

    private static final String[] TREE_KEYS = {"r_reftype", "r_orderbycd", "r_orderdate", "r_ordertext", "r_akhayaoff",
            "r_akhayadate", "r_akhya", "r_attachment", "r_actionid", "r_mongo_ref_key"};

    static void register(StandInServer server) {
        Store store = server.store;

        // the user's pending complaints of one type, 10 a page (pageindex from 1)
        server.route("get-grievance-office-level", req -> {
            String user = req.param("userid", "");
            String type = req.param("comptype", "0");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.table("complaints")) {
                if ("pending".equals(c.optString("state")) && user.equals(c.optString("pending_userid"))
                        && ("0".equals(type) || type.equals(c.optString("comptype")))) {
                    rows.add(c);
                }
            }
            int size = req.intParam("pagesize", 10), page = req.intParam("pageindex", 1);
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
                JSONObject c = rows.get(i), r = new JSONObject();
                for (String k : LIST_KEYS) r.put(k, c.optString(k, ""));
                r.put("totalcount", String.valueOf(rows.size()));
                r.put("rownumber", String.valueOf(i + 1));
                r.put("sop_flag", c.optInt("sop_flag", 0));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        // every forwarding of the complaint with its report, in order
        server.route("get-complaint-work-tree", req -> {
            JSONArray out = new JSONArray();
            List<JSONObject> rows = store.where("work_tree", "complaintcode", req.param("complaintcode", ""));
            int latest = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (!rows.get(i).optString("r_akhya").isEmpty()) latest = i;
            }
            for (int i = 0; i < rows.size(); i++) {
                JSONObject t = rows.get(i), r = new JSONObject();
                r.put("r_rownumber", String.valueOf(i + 1));
                for (String k : TREE_KEYS) r.put(k, t.optString(k, ""));
                // the row's document flag, and whether it is the active report (the latest one, unless the row says)
                r.put("r_docflag", t.optString("r_attachment", "0"));
                r.put("r_isactive", t.optString("r_isactive", i == latest ? "yes" : "no"));
                out.put(r);
            }
            return StandInServer.Answer.result(out);
        });

        server.route("get-witness", req -> {
            JSONObject c = store.first("complaints", "complaintcode", req.param("complaintcode", ""));
            return StandInServer.Answer.result(new JSONArray().put(new JSONObject()
                    .put("p_case", c == null ? "0" : c.optString("witness_case", "0"))));
        });

        server.route("get-disposal-type", req -> StandInServer.Answer.result(Store.array(store.table("disposal_types"))));

        // a report's document: stored under a new key, which is answered; with "actionId" (the
        // incomplete-upload screen) it is attached to that report, or to the complaint's last report without one
        server.route("igrs-atr-doc", req -> {
            StandInServer.Upload up = req.files.get("document");
            if (up == null || up.data.length == 0) return StandInServer.Answer.result("");
            String type = contentType(up.fileName);
            if (type == null) return StandInServer.Answer.status(415, "only pdf, jpg and png documents are accepted");
            up.contentType = type;
            String key = store.putDocument(up);
            if (req.params.containsKey("actionId")) {
                JSONObject report = null;
                for (JSONObject t : store.where("work_tree", "complaintcode", req.param("complaintCode", ""))) {
                    boolean reported = !t.optString("r_akhya").isEmpty();
                    if (req.param("actionId").isEmpty() ? reported && "0".equals(t.optString("r_attachment"))
                            : req.param("actionId").equals(t.optString("r_actionid"))) {
                        report = t;
                    }
                }
                if (report != null) {
                    report.put("r_attachment", "1");
                    report.put("r_mongo_ref_key", key);
                }
            }
            return StandInServer.Answer.result(key);
        });

        server.route("upload-akhya-shikatkarta", req -> saveReport(store, req, false));
        server.route("negativenews-upload-akhya-shikatkarta", req -> saveReport(store, req, true));

        // a document of a report, with its own content type
        server.route("get-doc-atr-mobile", req -> {
            StandInServer.Upload doc = req.rest.length > 1 ? store.documents.get(req.rest[1]) : null;
            if (doc == null) return StandInServer.Answer.status(404, "no document");
            return StandInServer.Answer.file(doc.data, doc.contentType);
        });

        server.route("save-spl-close", req -> {
            JSONObject c = pending(store, req.param("p_complaintcode", ""), req.param("p_forwarderid", ""));
            if (c == null) return status("0");
            JSONObject t = treeRow(store, c);
            t.put("r_akhayaoff", postName(store, req.param("p_createdby", "")));
            t.put("r_akhayadate", req.param("p_act_desdate", today()));
            t.put("r_akhya", req.param("p_report", ""));
            t.put("r_actionid", String.valueOf(nextActionId(store)));
            t.put("atr", new JSONObject(req.params).put("special_close", "1"));
            c.put("state", "special_closed");
            return status("1");
        });

        // mark-other-deparment (NotForOfficeAct) is served by UnmarkedRoutes: it returns a pending complaint too

        server.route("bind-dropdown-hn/get-distict", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : store.table("districts")) {
                out.put(new JSONObject().put("r_valueid", d.optString("district_id")).put("r_valuetext", d.optString("district_name")));
            }
            return StandInServer.Answer.result(out);
        });

        // villages of a tehsil
        server.route("bind-dropdown-hn/get-tehsil-district-for-abmp", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject v : store.where("villages", "tehsil_id", req.param("param2", ""))) {
                if (v.optString("district_id").equals(req.param("param1", ""))) {
                    out.put(new JSONObject().put("r_valueid", v.optString("village_id")).put("r_valuetext", v.optString("village_name")));
                }
            }
            return StandInServer.Answer.result(out);
        });

        // the anti-land-mafia plot lookup (host written in the app): XML plot_detail elements of a village's gata
        server.route("WS_AntiBhuMafia/service", req -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><plot_details>");
            for (JSONObject p : store.where("gata_plots", "village_id", req.param("village", ""))) {
                if (!p.optString("gata").equals(req.param("gata", ""))) continue;
                xml.append("<plot_detail>");
                for (String k : new String[]{"khasra_no", "khata_number", "area", "name", "fasli", "uNumber"}) {
                    xml.append('<').append(k).append('>').append(esc(p.optString(k))).append("</").append(k).append('>');
                }
                xml.append("</plot_detail>");
            }
            xml.append("</plot_details>");
            return StandInServer.Answer.file(xml.toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        });

        // the RCMS case check (SOAP host written in the app): Records with the case number when it exists
        server.route("rcms_service.asmx", req -> {
            String caseNo = null;
            // the body is XML, which the core reads as one form pair: look for the number in it
            Pattern p = Pattern.compile("<Case_Autonogen>(.*?)</Case_Autonogen>");
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                Matcher m = p.matcher(e.getKey() + "=" + e.getValue());
                if (m.find()) caseNo = m.group(1).trim();
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Get_CaseDetailResponse><Get_CaseDetailResult>");
            JSONObject found = caseNo == null ? null : store.first("rcms_cases", "CaseAutoNumber", caseNo);
            if (found != null) {
                xml.append("<Records><CaseAutoNumber>").append(esc(found.optString("CaseAutoNumber"))).append("</CaseAutoNumber></Records>");
            }
            xml.append("</Get_CaseDetailResult></Get_CaseDetailResponse></soap:Body></soap:Envelope>");
            return StandInServer.Answer.file(xml.toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        });

        // districts of the state for the lease form (host written in the app)
        server.route("ajaxCheck/GetDistrictByStateCodeForOnlineRegistration", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : store.table("districts")) {
                out.put(new JSONObject().put("r_valueid", d.optInt("district_id")).put("r_valuetext_e", d.optString("district_name_e"))
                        .put("r_valuetext", d.optString("district_name")));
            }
            return StandInServer.Answer.result(out);
        });
    }

    /** Stores a report on the complaint's forwarding row; the complaint leaves the pending list. */
    private static StandInServer.Answer saveReport(Store store, StandInServer.Req req, boolean negativeNews) throws Exception {
        JSONObject c = pending(store, req.param("complaintcode", ""), req.param("forwardid", ""));
        String key = req.param("mongokey", "");
        boolean withDoc = "1".equals(req.param("docflag")) && !key.isEmpty() && store.documents.containsKey(key);
        if (c == null || req.param("report", "").trim().isEmpty() || (negativeNews && !withDoc)) return status("");
        JSONObject t = treeRow(store, c);
        t.put("r_akhayaoff", postName(store, req.param("createdby", "")));
        t.put("r_akhayadate", req.param("act_desdate", today()).replace('-', '/'));
        t.put("r_akhya", req.param("report"));
        t.put("r_attachment", withDoc ? "1" : "0");
        t.put("r_mongo_ref_key", withDoc ? key : "");
        t.put("r_actionid", String.valueOf(nextActionId(store)));
        t.put("atr", new JSONObject(req.params));
        c.put("state", "aakhya_uploaded");
        return status("1");
    }

    private static JSONObject pending(Store store, String code, String forwardId) {
        JSONObject c = store.first("complaints", "complaintcode", code);
        if (c == null || !"pending".equals(c.optString("state")) || !c.optString("forwardid").equals(forwardId)) return null;
        return c;
    }

    /** The work-tree row of the complaint's current forwarding (made if the seed has none). */
    private static JSONObject treeRow(Store store, JSONObject c) throws Exception {
        for (JSONObject t : store.where("work_tree", "complaintcode", c.optString("complaintcode"))) {
            if (t.optString("forwardid").equals(c.optString("forwardid"))) return t;
        }
        JSONObject t = new JSONObject().put("complaintcode", c.optString("complaintcode")).put("forwardid", c.optString("forwardid"))
                .put("r_reftype", "अग्रसारित").put("r_orderbycd", c.optString("orderby")).put("r_orderdate", c.optString("createddate"))
                .put("r_ordertext", c.optString("stateordermessage")).put("r_attachment", "0").put("r_actionid", "0").put("r_mongo_ref_key", "");
        store.table("work_tree").add(t);
        return t;
    }

    private static long nextActionId(Store store) {
        long max = 9200;
        for (JSONObject t : store.table("work_tree")) max = Math.max(max, t.optLong("r_actionid", 0));
        return max + 1;
    }

    private static String postName(Store store, String userId) {
        JSONObject u = store.first("users", "r_userid", userId);
        return u == null ? userId : u.optString("r_postname", userId);
    }

    private static String contentType(String fileName) {
        String f = fileName == null ? "" : fileName.toLowerCase();
        if (f.endsWith(".pdf")) return "application/pdf";
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        return null;
    }

    private static StandInServer.Answer status(String status) throws Exception {
        return StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", status)));
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
