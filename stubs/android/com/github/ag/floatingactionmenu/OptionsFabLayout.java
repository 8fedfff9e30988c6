/*
 * Stand-in for the floating action menu library (com.github.ag.floatingactionmenu), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 * In a layout: <com.github.ag.floatingactionmenu.OptionsFabLayout ... options_menu="@menu/some_menu"/> (no namespace).
 * A main round button opens (and closes) a column of mini buttons, one per item of that menu resource;
 * tapping a mini button reports its MenuItem to the OnMiniFabSelectedListener.
 */
package com.github.ag.floatingactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class OptionsFabLayout extends LinearLayout {

    public interface OnMiniFabSelectedListener {
        void onMiniFabSelected(MenuItem fabItem);
    }

    private final LinearLayout miniFabs;
    private final Button mainFab;
    private OnClickListener mainFabOnClickListener;
    private OnMiniFabSelectedListener miniFabSelectedListener;
    private boolean opened;

    public OptionsFabLayout(Context context) {
        this(context, null);
    }

    public OptionsFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        miniFabs = new LinearLayout(context);
        miniFabs.setOrientation(VERTICAL);
        miniFabs.setGravity(Gravity.END);
        miniFabs.setVisibility(GONE);
        addView(miniFabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mainFab = new Button(context);
        mainFab.setText("+");
        mainFab.setContentDescription("main_fab");
        mainFab.setTextColor(Color.WHITE);
        mainFab.setBackground(round(Color.rgb(0, 121, 107)));
        mainFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    if (mainFabOnClickListener != null) {
                        mainFabOnClickListener.onClick(v);
                    }
                    closeOptionsMenu();
                } else {
                    openOptionsMenu();
                }
            }
        });
        addView(mainFab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int menuRes = menuResource(context, attrs);
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                addMiniFab(context, menu.getItem(i));
            }
        }
    }

    private static int menuResource(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        int res = attrs.getAttributeResourceValue(null, "options_menu", 0);
        if (res == 0) {
            String value = attrs.getAttributeValue(null, "options_menu");
            if (value != null && value.startsWith("@menu/")) {
                res = context.getResources().getIdentifier(value.substring(6), "menu", context.getPackageName());
            }
        }
        return res;
    }

    private void addMiniFab(Context context, final MenuItem item) {
        Button mini = new Button(context);
        mini.setId(item.getItemId());
        mini.setText(item.getTitle());
        mini.setTextColor(Color.WHITE);
        mini.setBackground(round(Color.rgb(255, 111, 0)));
        mini.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (miniFabSelectedListener != null) {
                    miniFabSelectedListener.onMiniFabSelected(item);
                }
            }
        });
        miniFabs.addView(mini, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static GradientDrawable round(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(60f);
        shape.setColor(color);
        return shape;
    }

    private void openOptionsMenu() {
        opened = true;
        miniFabs.setVisibility(VISIBLE);
        mainFab.setText("×");
    }

    public void setMainFabOnClickListener(OnClickListener listener) {
        mainFabOnClickListener = listener;
    }

    public void setMiniFabSelectedListener(OnMiniFabSelectedListener listener) {
        miniFabSelectedListener = listener;
    }

    public boolean isOptionsMenuOpened() {
        return opened;
    }

    public void closeOptionsMenu() {
        opened = false;
        miniFabs.setVisibility(GONE);
        mainFab.setText("+");
    }
}
