/*
 * Draws two bar charts when the view is inflated, reading the rows that OfficerHomeFragment keeps
 * in its static m_off_ArrayList; nothing is fetched here, so the charts show whatever that list
 * held at inflation time. setData walks the rows once, summing them into four totals for chart1
 * and keeping one bar per row for chart2. showChart then wraps each entry list in a single
 * coloured data set with its x labels and redraws the chart.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;

import java.util.ArrayList;

/**
 * Chart tab of the officer dashboard. It draws the figures that OfficerHomeFragment has loaded for
 * the selected reference type: chart1 the four totals (pending includes unmarked, as on the home
 * tab), chart2 the defaulter count of each complaint type.
 */
public class DashboardChartFragment extends Fragment {

    private BarChart chart1, chart2;

    public DashboardChartFragment() {
        // Required empty public constructor
    }

    public static DashboardChartFragment newInstance() {
        DashboardChartFragment fragment = new DashboardChartFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main__dashboard__chart_, container, false);
        chart1 = (BarChart) view.findViewById(R.id.chart1);
        chart2 = (BarChart) view.findViewById(R.id.chart2);
        // setData must run after both charts are found, since showChart writes its data straight
        // into chart1 and chart2.
        setData();
        return view;
    }

    private void setData() {
        int all_Disposed = 0, all_Pending = 0, all_TP = 0, all_grass_total = 0;
        ArrayList<String> typeNames = new ArrayList<>();
        ArrayList<BarEntry> typeEntries = new ArrayList<>();
        ArrayList<M_Officer_Dashboard_Model> list = OfficerHomeFragment.m_off_ArrayList;
        // With a null list the loop is skipped: chart1 still gets four bars, all zero, and chart2
        // gets empty label and entry lists.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                M_Officer_Dashboard_Model modelObj = list.get(i);
                // Each count arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException out of onCreateView.
                int tp = Integer.parseInt(modelObj.getTotal_TP());
                all_Disposed = all_Disposed + Integer.parseInt(modelObj.getTotal_Disposed());
                // Unmarked is added into pending, e.g. pending "5" and unmarked "2" give 7 for
                // this row.
                all_Pending = all_Pending + Integer.parseInt(modelObj.getTotal_Pending()) + Integer.parseInt(modelObj.getTotal_UnMarked());
                all_TP = all_TP + tp;
                all_grass_total = all_grass_total + Integer.parseInt(modelObj.getGrossTotal());
                typeNames.add(modelObj.getDisplayHeader());
                // The second argument is the x index; it pairs bar i with typeNames.get(i), so
                // both lists grow together in the same order.
                typeEntries.add(new BarEntry(tp, i));
            }
        }

        ArrayList<String> totalNames = new ArrayList<>();
        totalNames.add("कुल");
        totalNames.add("निस्तारित");
        totalNames.add("लंबित");
        totalNames.add("डिफाल्टर");
        ArrayList<BarEntry> totalEntries = new ArrayList<>();
        // Indices 0 to 3 line up with the four labels in totalNames.
        totalEntries.add(new BarEntry(all_grass_total, 0));
        totalEntries.add(new BarEntry(all_Disposed, 1));
        totalEntries.add(new BarEntry(all_Pending, 2));
        totalEntries.add(new BarEntry(all_TP, 3));

        showChart(chart1, totalNames, totalEntries, "सन्दर्भ");
        showChart(chart2, typeNames, typeEntries, "डिफाल्टर सन्दर्भ");
    }

    private void showChart(BarChart chart, ArrayList<String> names, ArrayList<BarEntry> entries, String description) {
        BarDataSet barDataSet = new BarDataSet(entries, description);
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        // BarData pairs the x labels with the data sets, so the label count should match the
        // highest x index plus one.
        chart.setData(new BarData(names, dataSets));
        chart.setDescription(description);
        // Both axes animate over 2000 ms; invalidate forces the redraw with the new data.
        chart.animateXY(2000, 2000);
        chart.invalidate();
    }
}
