/*
 * Shows a centred dialog with a title, a search box and a list of Department_Model items, and
 * passes the chosen item's id and text to an OnDialogClickListener. The constructor copies the
 * given items into the dialog's own list. onCreate inflates the layout, finds the views and calls
 * init, which builds a DepartmentAdapter over that list. Typing filters the list in place, and a
 * tap dismisses the dialog and then reports the item. The public view fields stay null until
 * onCreate runs.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Department_Model;

import java.util.ArrayList;

public class DepartmentDialog extends AlertDialog {

    public Activity context;
    public Dialog d;
    public RecyclerView recyclerview;
    public TextView tvTitle;
    public ImageView ivClose;
    public ArrayList<Department_Model> arrayList = new ArrayList<>();
    public ArrayList<Department_Model> arrayList1 = new ArrayList<>();
    public String title = "";
    public AppCompatEditText etSearch;
    public OnDialogClickListener listener;
    public DepartmentAdapter departmentAdapter;
    public DepartmentDialog(Activity context, ArrayList<Department_Model> arrayList, String title,OnDialogClickListener listener) {
        super(context);
        this.context = context;
        // Copied so that filtering inside the dialog changes only this list, never the caller's.
        this.arrayList.addAll(arrayList);
        this.title = title;
        this.listener = listener;
    }


    public interface OnDialogClickListener {
        void onDialogImageRunClick(String valueId,String valueText);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_drop_down);
        // Clearing these flags lets the search box take focus and bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setGravity(Gravity.CENTER);
        // The window background is transparent, so only the inflated layout's own drawing shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findViewById(R.id.tvTitle);
        recyclerview = findViewById(R.id.recyclerview);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        init();
    }

    private void init() {
        tvTitle.setText(title);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentAdapter(arrayList, context,new DepartmentAdapter.Callbacklisten() {
            @Override
            public void clickitem(int position) {
                DepartmentDialog.this.dismiss();
                // arrayList is the same list the adapter filters, so the position points to the
                // row that was tapped, not to the unfiltered order.
                listener.onDialogImageRunClick(arrayList.get(position).getValueId(),arrayList.get(position).getValueText());
            }
        });
        recyclerview.setAdapter(departmentAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again from the adapter's full snapshot, so deleting
                // characters widens the list again.
                departmentAdapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the listener.
                dismiss();
            }
        });
    }
}
