/*
 * Carries one record of 58 text values that is filled either all at once through the positional
 * constructor or field by field through setters after the empty constructor, then read back
 * through matching getters. Nothing here parses, checks or computes a value: counts, percentages,
 * results, ranks, month and year pass through exactly as given, null included. It implements
 * Serializable, and because every field is a String the whole object can be written by Java
 * serialization.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Fields have package-private access, so other classes in this package can read or assign them
 * directly without the accessors. Both routes touch the same storage, and neither adds any
 * conversion.
 */
public class MulyankanReportModel implements Serializable {
    /**
     * column1 is the first constructor argument and column2 the sixth. Since every parameter is a
     * String, a value passed in the wrong slot still compiles and is silently stored in the wrong
     * field.
     */
    String column1 , departmentName_U,postName_U,levelName_U, fullName;
    String column2, distName;
    /**
     * markingAvgDays is stored as supplied and is never derived here from totalmarked or
     * daysinMarking. Changing either of those through its setter leaves markingAvgDays as it was,
     * so any relation between them is kept by whoever fills the object.
     */
    String totalmarked,daysinMarking,markingAvgDays,result;
    /**
     * From here the groups mostly follow one pattern per suffix: avg_Rec_, def_, per_ and result_
     * fields for CM, Online, DM, TD and PG. The result field of this first group is spelled
     * result_Cm, so its accessors are getResult_Cm and setResult_Cm, not the upper-case CM its
     * siblings use. Code that builds accessor names from the suffix must special-case it.
     */
    String avg_Rec_CM,def_CM, per_CM,result_Cm;
    String avg_Rec_Online,def_Online,per_Online,result_Online;
    String avg_Rec_DM,def_DM, per_DM,result_DM;
    String avg_Rec_TD,def_TD, per_TD,result_TD;
    String avg_Rec_PG,def_PG,per_PG,result_PG;
    /**
     * This group breaks the four-field pattern: it has five fields, and its percentage and result
     * carry the suffix 3C while the fields before them use Cat. The constructor takes them in the
     * order written here.
     */
    String c_Cat_Avg_State,tot_Cat_Ref,c_Cat_Ref,per_3C,result_3C;
    /**
     * The rand, prop and feed groups each hold two input values followed by a per_ and a result_
     * field, all independent strings with no link enforced between them.
     */
    String rand_Cat_Target,rand_Tot_Cat, per_Rand,result_Rand;
    String total_prop_Ref,total_disp_Prop,per_Prop,result_Prop;
    String distt_feed_Target,distt_Total_feed, per_Feed,result_Feed;
    /**
     * grandMarkObt, grandTotal and grandPer are not summed from the group fields. Setting a group
     * value later leaves these three unchanged, so a caller that edits any group must also set the
     * grand values itself if they are to agree.
     */
    String grandMarkObt,grandTotal,grandPer;
    /**
     * rMonth and rYear are unchecked text, so an out-of-range month or an empty year is kept as
     * is. totalmarks, total and grandTotal are three distinct fields, and totalmarks differs from
     * totalmarked only in its last letters.
     */
    String rMonth,rYear,totalmarks,total;
    /**
     * This is the 56th constructor parameter, placed between total and userrank. The digits in its
     * name carry no logic in this class.
     */
    String mark_Total15dayDelayComplaints;
    /**
     * userrank and usermaxrank are Strings, so comparing them as text orders "10" before "9".
     * Parse both to numbers before any numeric comparison.
     */
    String userrank,usermaxrank;


    /**
     * Leaves every field null, so each getter returns null until its setter has been called. A
     * record built this way needs every field that is later read to be set one by one.
     */
    public MulyankanReportModel() {
    }

    /**
     * Assigns all 58 arguments in declaration order, storing each reference unchanged with no
     * checks, so null or non-numeric text is accepted. Because all parameters share one type,
     * adding, removing or reordering a field means updating every call site in step. Otherwise
     * values shift into neighbouring fields without any compile error.
     */
    public MulyankanReportModel(String column1, String departmentName_U, String postName_U, String levelName_U, String fullName, String column2, String distName, String totalmarked, String daysinMarking, String markingAvgDays, String result, String avg_Rec_CM, String def_CM, String per_CM, String result_Cm, String avg_Rec_Online, String def_Online, String per_Online, String result_Online, String avg_Rec_DM, String def_DM, String per_DM, String result_DM, String avg_Rec_TD, String def_TD, String per_TD, String result_TD, String avg_Rec_PG, String def_PG, String per_PG, String result_PG, String c_Cat_Avg_State, String tot_Cat_Ref, String c_Cat_Ref, String per_3C, String result_3C, String rand_Cat_Target, String rand_Tot_Cat, String per_Rand, String result_Rand, String total_prop_Ref, String total_disp_Prop, String per_Prop, String result_Prop, String distt_feed_Target, String distt_Total_feed, String per_Feed, String result_Feed, String grandMarkObt, String grandTotal, String grandPer, String rMonth, String rYear, String totalmarks, String total, String mark_Total15dayDelayComplaints, String userrank, String usermaxrank) {
        this.column1 = column1;
        this.departmentName_U = departmentName_U;
        this.postName_U = postName_U;
        this.levelName_U = levelName_U;
        this.fullName = fullName;
        this.column2 = column2;
        this.distName = distName;
        this.totalmarked = totalmarked;
        this.daysinMarking = daysinMarking;
        this.markingAvgDays = markingAvgDays;
        this.result = result;
        this.avg_Rec_CM = avg_Rec_CM;
        this.def_CM = def_CM;
        this.per_CM = per_CM;
        this.result_Cm = result_Cm;
        this.avg_Rec_Online = avg_Rec_Online;
        this.def_Online = def_Online;
        this.per_Online = per_Online;
        this.result_Online = result_Online;
        this.avg_Rec_DM = avg_Rec_DM;
        this.def_DM = def_DM;
        this.per_DM = per_DM;
        this.result_DM = result_DM;
        this.avg_Rec_TD = avg_Rec_TD;
        this.def_TD = def_TD;
        this.per_TD = per_TD;
        this.result_TD = result_TD;
        this.avg_Rec_PG = avg_Rec_PG;
        this.def_PG = def_PG;
        this.per_PG = per_PG;
        this.result_PG = result_PG;
        this.c_Cat_Avg_State = c_Cat_Avg_State;
        this.tot_Cat_Ref = tot_Cat_Ref;
        this.c_Cat_Ref = c_Cat_Ref;
        this.per_3C = per_3C;
        this.result_3C = result_3C;
        this.rand_Cat_Target = rand_Cat_Target;
        this.rand_Tot_Cat = rand_Tot_Cat;
        this.per_Rand = per_Rand;
        this.result_Rand = result_Rand;
        this.total_prop_Ref = total_prop_Ref;
        this.total_disp_Prop = total_disp_Prop;
        this.per_Prop = per_Prop;
        this.result_Prop = result_Prop;
        this.distt_feed_Target = distt_feed_Target;
        this.distt_Total_feed = distt_Total_feed;
        this.per_Feed = per_Feed;
        this.result_Feed = result_Feed;
        this.grandMarkObt = grandMarkObt;
        this.grandTotal = grandTotal;
        this.grandPer = grandPer;
        this.rMonth = rMonth;
        this.rYear = rYear;
        this.totalmarks = totalmarks;
        this.total = total;
        this.mark_Total15dayDelayComplaints = mark_Total15dayDelayComplaints;
        this.userrank = userrank;
        this.usermaxrank = usermaxrank;
    }

    /**
     * Each getter and setter below reads or replaces exactly one field with no conversion. A
     * setter given null stores null, and a getter returns the stored reference itself.
     */
    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getDepartmentName_U() {
        return departmentName_U;
    }

    public void setDepartmentName_U(String departmentName_U) {
        this.departmentName_U = departmentName_U;
    }

    public String getPostName_U() {
        return postName_U;
    }

    public void setPostName_U(String postName_U) {
        this.postName_U = postName_U;
    }

    public String getLevelName_U() {
        return levelName_U;
    }

    public void setLevelName_U(String levelName_U) {
        this.levelName_U = levelName_U;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getTotalmarked() {
        return totalmarked;
    }

    public void setTotalmarked(String totalmarked) {
        this.totalmarked = totalmarked;
    }

    public String getDaysinMarking() {
        return daysinMarking;
    }

    public void setDaysinMarking(String daysinMarking) {
        this.daysinMarking = daysinMarking;
    }

    public String getMarkingAvgDays() {
        return markingAvgDays;
    }

    public void setMarkingAvgDays(String markingAvgDays) {
        this.markingAvgDays = markingAvgDays;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAvg_Rec_CM() {
        return avg_Rec_CM;
    }

    public void setAvg_Rec_CM(String avg_Rec_CM) {
        this.avg_Rec_CM = avg_Rec_CM;
    }

    public String getDef_CM() {
        return def_CM;
    }

    public void setDef_CM(String def_CM) {
        this.def_CM = def_CM;
    }

    public String getPer_CM() {
        return per_CM;
    }

    public void setPer_CM(String per_CM) {
        this.per_CM = per_CM;
    }

    /**
     * Note the lower-case m: this pair serves result_Cm, the CM group's result.
     */
    public String getResult_Cm() {
        return result_Cm;
    }

    public void setResult_Cm(String result_Cm) {
        this.result_Cm = result_Cm;
    }

    public String getAvg_Rec_Online() {
        return avg_Rec_Online;
    }

    public void setAvg_Rec_Online(String avg_Rec_Online) {
        this.avg_Rec_Online = avg_Rec_Online;
    }

    public String getDef_Online() {
        return def_Online;
    }

    public void setDef_Online(String def_Online) {
        this.def_Online = def_Online;
    }

    public String getPer_Online() {
        return per_Online;
    }

    public void setPer_Online(String per_Online) {
        this.per_Online = per_Online;
    }

    public String getResult_Online() {
        return result_Online;
    }

    public void setResult_Online(String result_Online) {
        this.result_Online = result_Online;
    }

    public String getAvg_Rec_DM() {
        return avg_Rec_DM;
    }

    public void setAvg_Rec_DM(String avg_Rec_DM) {
        this.avg_Rec_DM = avg_Rec_DM;
    }

    public String getDef_DM() {
        return def_DM;
    }

    public void setDef_DM(String def_DM) {
        this.def_DM = def_DM;
    }

    public String getPer_DM() {
        return per_DM;
    }

    public void setPer_DM(String per_DM) {
        this.per_DM = per_DM;
    }

    public String getResult_DM() {
        return result_DM;
    }

    public void setResult_DM(String result_DM) {
        this.result_DM = result_DM;
    }

    public String getAvg_Rec_TD() {
        return avg_Rec_TD;
    }

    public void setAvg_Rec_TD(String avg_Rec_TD) {
        this.avg_Rec_TD = avg_Rec_TD;
    }

    public String getDef_TD() {
        return def_TD;
    }

    public void setDef_TD(String def_TD) {
        this.def_TD = def_TD;
    }

    public String getPer_TD() {
        return per_TD;
    }

    public void setPer_TD(String per_TD) {
        this.per_TD = per_TD;
    }

    public String getResult_TD() {
        return result_TD;
    }

    public void setResult_TD(String result_TD) {
        this.result_TD = result_TD;
    }

    public String getAvg_Rec_PG() {
        return avg_Rec_PG;
    }

    public void setAvg_Rec_PG(String avg_Rec_PG) {
        this.avg_Rec_PG = avg_Rec_PG;
    }

    public String getDef_PG() {
        return def_PG;
    }

    public void setDef_PG(String def_PG) {
        this.def_PG = def_PG;
    }

    public String getPer_PG() {
        return per_PG;
    }

    public void setPer_PG(String per_PG) {
        this.per_PG = per_PG;
    }

    public String getResult_PG() {
        return result_PG;
    }

    public void setResult_PG(String result_PG) {
        this.result_PG = result_PG;
    }

    /**
     * Accessor names capitalise only the field's first letter after get or set, so
     * getC_Cat_Avg_State maps to c_Cat_Avg_State.
     */
    public String getC_Cat_Avg_State() {
        return c_Cat_Avg_State;
    }

    public void setC_Cat_Avg_State(String c_Cat_Avg_State) {
        this.c_Cat_Avg_State = c_Cat_Avg_State;
    }

    public String getTot_Cat_Ref() {
        return tot_Cat_Ref;
    }

    public void setTot_Cat_Ref(String tot_Cat_Ref) {
        this.tot_Cat_Ref = tot_Cat_Ref;
    }

    public String getC_Cat_Ref() {
        return c_Cat_Ref;
    }

    public void setC_Cat_Ref(String c_Cat_Ref) {
        this.c_Cat_Ref = c_Cat_Ref;
    }

    public String getPer_3C() {
        return per_3C;
    }

    public void setPer_3C(String per_3C) {
        this.per_3C = per_3C;
    }

    public String getResult_3C() {
        return result_3C;
    }

    public void setResult_3C(String result_3C) {
        this.result_3C = result_3C;
    }

    public String getRand_Cat_Target() {
        return rand_Cat_Target;
    }

    public void setRand_Cat_Target(String rand_Cat_Target) {
        this.rand_Cat_Target = rand_Cat_Target;
    }

    public String getRand_Tot_Cat() {
        return rand_Tot_Cat;
    }

    public void setRand_Tot_Cat(String rand_Tot_Cat) {
        this.rand_Tot_Cat = rand_Tot_Cat;
    }

    public String getPer_Rand() {
        return per_Rand;
    }

    public void setPer_Rand(String per_Rand) {
        this.per_Rand = per_Rand;
    }

    public String getResult_Rand() {
        return result_Rand;
    }

    public void setResult_Rand(String result_Rand) {
        this.result_Rand = result_Rand;
    }

    public String getTotal_prop_Ref() {
        return total_prop_Ref;
    }

    public void setTotal_prop_Ref(String total_prop_Ref) {
        this.total_prop_Ref = total_prop_Ref;
    }

    public String getTotal_disp_Prop() {
        return total_disp_Prop;
    }

    public void setTotal_disp_Prop(String total_disp_Prop) {
        this.total_disp_Prop = total_disp_Prop;
    }

    public String getPer_Prop() {
        return per_Prop;
    }

    public void setPer_Prop(String per_Prop) {
        this.per_Prop = per_Prop;
    }

    public String getResult_Prop() {
        return result_Prop;
    }

    public void setResult_Prop(String result_Prop) {
        this.result_Prop = result_Prop;
    }

    public String getDistt_feed_Target() {
        return distt_feed_Target;
    }

    public void setDistt_feed_Target(String distt_feed_Target) {
        this.distt_feed_Target = distt_feed_Target;
    }

    public String getDistt_Total_feed() {
        return distt_Total_feed;
    }

    public void setDistt_Total_feed(String distt_Total_feed) {
        this.distt_Total_feed = distt_Total_feed;
    }

    public String getPer_Feed() {
        return per_Feed;
    }

    public void setPer_Feed(String per_Feed) {
        this.per_Feed = per_Feed;
    }

    public String getResult_Feed() {
        return result_Feed;
    }

    public void setResult_Feed(String result_Feed) {
        this.result_Feed = result_Feed;
    }

    public String getGrandMarkObt() {
        return grandMarkObt;
    }

    public void setGrandMarkObt(String grandMarkObt) {
        this.grandMarkObt = grandMarkObt;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getGrandPer() {
        return grandPer;
    }

    public void setGrandPer(String grandPer) {
        this.grandPer = grandPer;
    }

    /**
     * The accessor is getrMonth with a lower-case r, matching the field name, and getrYear follows
     * the same form. Code that finds accessors by capitalising the field's first letter would look
     * for getRMonth and miss it.
     */
    public String getrMonth() {
        return rMonth;
    }

    public void setrMonth(String rMonth) {
        this.rMonth = rMonth;
    }

    public String getrYear() {
        return rYear;
    }

    public void setrYear(String rYear) {
        this.rYear = rYear;
    }

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    /**
     * Returns total, not totalmarks or grandTotal, which are stored separately.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMark_Total15dayDelayComplaints() {
        return mark_Total15dayDelayComplaints;
    }

    public void setMark_Total15dayDelayComplaints(String mark_Total15dayDelayComplaints) {
        this.mark_Total15dayDelayComplaints = mark_Total15dayDelayComplaints;
    }

    public String getUserrank() {
        return userrank;
    }

    public void setUserrank(String userrank) {
        this.userrank = userrank;
    }

    /**
     * Returns usermaxrank as stored text, unparsed.
     */
    public String getUsermaxrank() {
        return usermaxrank;
    }

    public void setUsermaxrank(String usermaxrank) {
        this.usermaxrank = usermaxrank;
    }
}
