/*
 * Keeps pairs of complaint code and action id in the local complaint_without_doc table through
 * DataHelper. Every method opens the writable database itself. addComplaint and getAllComplaint
 * close it before returning, while getCount returns an open cursor over all rows that the caller
 * must read and close. Rows can be added, listed, removed by code, or all cleared at once.
 */
package in.nic.up.jansunwai.igrsofficials.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import static in.nic.up.jansunwai.igrsofficials.database.DataHelper.ACTION_ID;
import static in.nic.up.jansunwai.igrsofficials.database.DataHelper.DBName;
import static in.nic.up.jansunwai.igrsofficials.database.DataHelper.KEY_COMPLAINT_CODE;
import static in.nic.up.jansunwai.igrsofficials.database.DataHelper.TABLE_COMPLAINT_WITHOUT_DOC;
import static in.nic.up.jansunwai.igrsofficials.database.DataHelper.Version;

public class ComplaintHelper {
    Context context;
    DataHelper dataHelper;
    public ComplaintHelper(Context context) {
        this.context=context;
        dataHelper = new DataHelper(context,DBName,null,Version);
    }
    /**
     * Returns a cursor over every row rather than a number; the cursor's getCount() gives the row
     * total.
     */
    public Cursor getCount()
    {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        return db.rawQuery("select * from complaint_without_doc", null);
    }
    public long addComplaint(String complaint_code,String action_id)
    {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_COMPLAINT_CODE,complaint_code);
        cv.put(ACTION_ID,action_id);
        // insert returns the new row id, or -1 if the insert fails.
        long rowId=db.insert(TABLE_COMPLAINT_WITHOUT_DOC,null,cv);
        db.close();
        return rowId;
    }
    public ArrayList<ComplaintModel> getAllComplaint()
    {
        ArrayList<ComplaintModel> arrayList = new ArrayList<>();
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        Cursor c = db.query(TABLE_COMPLAINT_WITHOUT_DOC,null,null,null,null,null,null);
        while (c.moveToNext())
        {
            ComplaintModel model = new ComplaintModel();
            // Columns are read by position to match id, complaint_code and action_id in
            // DataHelper.onCreate; index 0, the id, is skipped.
            model.setComplaint_code(c.getString(1));
            model.setActionId(c.getString(2));
            arrayList.add(model);
        }
        c.close();
        db.close();
        return arrayList;
    }
    public long deleteComplaint(String complaint_code)
    {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // Removes every row with this code, duplicates included, and returns how many rows were
        // deleted, or 0 if none match.
        return db.delete(TABLE_COMPLAINT_WITHOUT_DOC,KEY_COMPLAINT_CODE+" = ?",new String[]{String.valueOf(complaint_code)});
    }
    public void deleteAllRecord()
    {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // Empties the table; AUTOINCREMENT ids keep rising and are not reused after the clear.
        db.execSQL("delete from "+TABLE_COMPLAINT_WITHOUT_DOC);
    }
}
