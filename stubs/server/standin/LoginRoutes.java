// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the start and login (see StandInServer): the user's record for the password check, the SMS with the
 * OTP (written to the log and kept in table "sms"), and the device registration after the OTP (table "app_installs").
 */
class LoginRoutes {

    static void register(final StandInServer server) {
        // GET get-user-detail?username=..: the user's row with its r_... keys, or an empty Result for an unknown user
        server.route("get-user-detail", req -> {
            JSONArray result = new JSONArray();
            JSONObject user = server.store.first("users", "r_username", req.param("username", ""));
            if (user != null) result.put(new JSONObject(user.toString()));
            return StandInServer.Answer.result(result);
        });

        // POST send-otp/U mobileNumber, emailId, message, templateId: "sends" the SMS by writing it to the log
        server.route("send-otp", req -> {
            String mobile = req.param("mobileNumber", "");
            String message = req.param("message", "");
            if (mobile.isEmpty() || message.isEmpty()) return StandInServer.Answer.result("Failure");
            JSONObject sms = new JSONObject();
            sms.put("id", server.store.nextId("sms", "id"));
            sms.put("mobileNumber", mobile);
            sms.put("emailId", req.param("emailId", ""));
            sms.put("message", message);
            sms.put("templateId", req.param("templateId", ""));
            server.store.table("sms").add(sms);
            StandInServer.LOG.info("SMS to " + mobile + ": " + message);
            return StandInServer.Answer.result("Success");
        });

        // POST officer-app-install userid, mobile_no, email_id, mac_id, imei_no, device_uuid: registers the device;
        // status "1" = the account is locked (nothing registered), "0" = registered
        server.route("officer-app-install", req -> {
            JSONArray result = new JSONArray();
            JSONObject user = server.store.first("users", "r_userid", req.param("userid", ""));
            if (user == null) return StandInServer.Answer.result(result);
            boolean locked = "1".equals(user.optString("r_lock"));
            if (!locked) {
                JSONObject install = new JSONObject();
                install.put("id", server.store.nextId("app_installs", "id"));
                for (String key : new String[]{"userid", "mobile_no", "email_id", "mac_id", "imei_no", "device_uuid"}) {
                    install.put(key, req.param(key, ""));
                }
                server.store.table("app_installs").add(install);
            }
            result.put(new JSONObject().put("status", locked ? "1" : "0"));
            return StandInServer.Answer.result(result);
        });
    }
}
