/*
 * Opens the SQLite database named igrs at version 1. On first use it creates complaint_without_doc
 * with an autoincrement id, a complaint code and an action id. The constants must match the names
 * written in the SQL strings, since ComplaintHelper uses both. When the version is raised,
 * onUpgrade only creates the table if it is missing, so existing rows and columns stay as they
 * are.
 */
package in.nic.up.jansunwai.igrsofficials.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

    public static final int Version=1;
    public static final String DBName="igrs";
    public static final String TABLE_COMPLAINT_WITHOUT_DOC="complaint_without_doc";
    public static final String KEY_COMPLAINT_CODE="complaint_code";
    public static final String ACTION_ID="action_id";

    public DataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "create table complaint_without_doc(id integer PRIMARY KEY AUTOINCREMENT, complaint_code text, action_id text)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query = "create table if not exists complaint_without_doc(id integer PRIMARY KEY AUTOINCREMENT, complaint_code text, action_id text)";
        db.execSQL(query);
    }
}
