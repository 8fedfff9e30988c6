// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: named tables of JSON rows, loaded from every data/*.json file (each an object of
 * table name to rows; a table named in several files gets all their rows). Changes live until reset().
 */
public class Store {

    public static final File DATA_DIR = new File(System.getProperty("standin.data", "stubs/server/data"));

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Uploaded and seeded documents by key: bytes and content type. */
    public final Map<String, StandInServer.Upload> documents = new HashMap<>();

    public Store() {
        reset();
    }

    public synchronized void reset() {
        tables.clear();
        documents.clear();
        File[] files = DATA_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no data in " + DATA_DIR.getAbsolutePath());
        Arrays.sort(files);
        try {
            for (File f : files) {
                JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
                    String name = it.next();
                    JSONArray rows = seed.getJSONArray(name);
                    for (int i = 0; i < rows.length(); i++) table(name).add(rows.getJSONObject(i));
                }
            }
            for (JSONObject doc : table("documents")) {
                StandInServer.Upload up = new StandInServer.Upload();
                up.fileName = doc.getString("file");
                up.contentType = doc.getString("content_type");
                up.data = Files.readAllBytes(new File(DATA_DIR, "docs/" + up.fileName).toPath());
                documents.put(doc.getString("key"), up);
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a table (a live list: add to it to insert). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.optString(field, null))) out.add(row);
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject first(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest number in that field. */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JSONObject row : table(table)) max = Math.max(max, row.optLong(field, 0));
        return max + 1;
    }

    /** Stores an upload under a new key and returns the key. */
    public synchronized String putDocument(StandInServer.Upload upload) {
        String key = "doc" + (documents.size() + 1) + "x" + System.nanoTime() % 100000;
        documents.put(key, upload);
        return key;
    }

    /** One page (from 1) of rows as the list screens read them: the named keys, "totalcount" and "rownumber". */
    public static JSONArray page(List<JSONObject> rows, int page, int size, String[] keys) throws org.json.JSONException {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            JSONObject r = new JSONObject();
            for (String k : keys) r.put(k, rows.get(i).optString(k, ""));
            r.put("totalcount", String.valueOf(rows.size()));
            r.put("rownumber", String.valueOf(i + 1));
            out.put(r);
        }
        return out;
    }

    /** Rows as the {"Result": [...]} array that the app reads. */
    public static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(r);
        return a;
    }
}
