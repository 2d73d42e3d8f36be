package app.lock.donttouch.my.phone;

/**
 * State shared between the screens of one process.
 */
public class Utils {
    /** The saved PIN, read by MainActivity. */
    public static String pin;
    /** Set when the alarm goes off, so Close_act plays the siren. */
    public static boolean alarmOn;
    /** start_active as MainActivity last read it. */
    public static boolean isStartActive;
    public static boolean isdeac;
    public static boolean deleteflag;
    /** Index of the tone last picked in the tone list. */
    public static int listviewpos;
}
