/*
 * Holds int constants that identify drawable resources, so callers pass a named field such as
 * ic_refresh instead of a bare number. Each field is a static final int set from a literal, so the
 * compiler copies the value into every class that reads it, and a changed value only reaches those
 * classes once they are recompiled.
 */
package app.generated;

/** Drawable resource ids. */
public final class DrawableRes {
    public static final int ic_action=2131623955;
    public static final int ic_first_deploy=2131623977;
    public static final int ic_more=2131623995;
    public static final int ic_more_right=2131623996;
    public static final int ic_delete=2131623973;
    public static final int ic_hot=2131623983;
    public static final int ic_newest=2131623997;
    /**
     * The _dj, _rm and _wy suffixes recur on the flag ids below; each suffix still has its own id.
     */
    public static final int ic_arrow_dj=2131623966;
    public static final int ic_flag_dj=2131623978;
    public static final int ic_flag_rm=2131623979;
    public static final int ic_flag_wy=2131623980;
    public static final int ic_single_machine=2131624015;
    public static final int ic_arrow_rm=2131623967;
    public static final int ic_arrow_wy=2131623968;
    public static final int ic_refresh=2131624006;
    public static final int black_back=2131623942;
    public static final int ic_pager_sliding_under_blue=2131624002;
    public static final int back=2131623936;


}
