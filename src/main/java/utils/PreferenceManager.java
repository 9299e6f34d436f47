/*
 * Acts as the app's Application class and as a static store for game settings kept in one private
 * SharedPreferences file. onCreate saves the application context, opens the preferences and a
 * single shared editor, then calls startServices. Every static getter and setter goes through
 * those fields, so none of them may run before onCreate has done this. Each setter writes one key
 * and commits at once, and each getter returns a fixed default for a key never written.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.cymetec.donkey.R;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceManager extends MultiDexApplication {

    /**
     * Both fields stay null until onCreate runs. All setters share the one editor, and each commit
     * writes its pending change to storage synchronously before returning.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    /**
     * The suppressed lint warning concerns keeping a Context in a static field. The value stored
     * is the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * These fields start empty. setUserCode and setUserName update them along with storage, but
     * getUserCode and getUserName read the stored values, not these fields.
     */
    public static String userCode = "";
    public static String userName = "";
    public static String sessionToken = "";


     public static String getPickPath(){
        return prefs.getString("pickPathc","");
    }

    public static void setDbCount(int dbCount){
        prefsEditor.putInt("DB_COUNT",dbCount).commit();
    }


    public static void setBootValue(long value){
        prefsEditor.putLong("Bootvaluem",value).commit();
    }

    public static void setPickPath(String path){
        prefsEditor.putString("pickPathc",path).commit();
    }

    /**
     * Stores the array as its JSON text under the avatar key, and getSavedArray parses it back.
     */
    public static void setSavedArray(JSONArray array){
        prefsEditor.putString(KeyNames.avatarKey,array.toString()).commit();
    }

    /**
     * "Add" and "Ad" are separate keys with opposite defaults: isAddEnabled returns true when
     * nothing is stored, while isAdEnabled returns false.
     */
    public static void setAddEnabled(boolean enabled){
        prefsEditor.putBoolean("Add",enabled).commit();
    }

    public static void setDbCollectDay(int dbCollectDay){
        prefsEditor.putInt("DB_COLLECT_DAY", dbCollectDay).commit();
    }

    public static void setChips(long chips){
        prefsEditor.putLong("chips",chips).commit();
    }
    /**
     * Sets the in-memory field first, then the stored value. getUserCode falls back to "1111", and
     * getUserName to "Guest", when nothing is stored.
     */
    public static void setUserCode(String code){
        userCode = code;
        prefsEditor.putString(KeyNames.uidKey,code).commit();
    }
    public static void setAdEnabled(boolean enabled){
        prefsEditor.putBoolean("Ad",enabled).commit();
    }

    public static boolean isAddEnabled() {
        return prefs.getBoolean("Add",true);
    }

    public static void setPendingChips(int chips){
        prefsEditor.putInt("PendingChips",chips).commit();
    }


    public static void setUserName(String name){

        userName = name;
        prefsEditor.putString(KeyNames.unKey,name).commit();
    }

    public static void setExitFromPlaying(boolean exitFromPlaying){
        prefsEditor.putBoolean("exitfromplaying",exitFromPlaying).commit();
    }

    public static boolean isAdEnabled() {
        return prefs.getBoolean("Ad",false);
    }

    public static void setOpenCounter(int counter){
        prefsEditor.putInt("openCounter",counter).commit();
    }

    public static void setDbCollected(boolean collected){
        prefsEditor.putBoolean("SetDBcollected",collected).commit();
    }

    public static boolean isExitFromPlaying() {
        return prefs.getBoolean("exitfromplaying",false);
    }

    public static int getDbCount(){
        return prefs.getInt("DB_COUNT",0);
    }

    public static void setInstallDay(int installDay){
        prefsEditor.putInt("INSTALL_DAY", installDay).commit();
    }

    public static void setMute(boolean mute){
        prefsEditor.putBoolean("Mute", mute).commit();
    }

    public static int getDbCollectDay() {
        return prefs.getInt("DB_COLLECT_DAY", 0);
    }

    public static void setInstallYear(int installYear){
        prefsEditor.putInt("INSTALL_YEAR", installYear).commit();
    }

    public static void setVibrate(boolean vibrate){
        prefsEditor.putBoolean("Vibrate", vibrate).commit();
    }

    public static void setProfilePic(int drawableId){
        prefsEditor.putInt("profilepic", drawableId).commit();
    }

    /**
     * Sound is stored under KeyNames.firstTimeKey. isSoundEnabled reads the same key and treats a
     * missing value as true.
     */
    public static void setSoundEnabled(boolean enabled) {
        prefsEditor.putBoolean(KeyNames.firstTimeKey,enabled).commit();
    }

    public static boolean isDbCollected(){
        return prefs.getBoolean("SetDBcollected",false);
    }

    public static int getInstallDay(){
        return  prefs.getInt("INSTALL_DAY", 0);
    }

    /**
     * Holds the day of the month, 1 to 31, last used by the daily reminder receiver. getDate
     * returns 0 until then, which matches no real day, so the first broadcast always passes the
     * receiver's same-day check.
     */
    public static void setDate(int date){
        prefsEditor.putInt("DATE", date).commit();
    }

    public static int getInstallYear(){
        return prefs.getInt("INSTALL_YEAR", 0);
    }


    public static void setDbDate(int date){
        prefsEditor.putInt("DB_DATE",date).commit();
    }

    /**
     * Players start with 10000 chips until setChips stores a value.
     */
    public static long getChips(){
        return prefs.getLong("chips",10000);
    }

    /**
     * Returns a drawable resource id and falls back to R.drawable.me when setProfilePic has never
     * stored one.
     */
    public static int getProfilePic(){
        return prefs.getInt("profilepic", R.drawable.me);
    }

    public static boolean isMute(){
        return prefs.getBoolean("Mute",false);
    }

    public static boolean isNotificationEnabled(){
        return prefs.getBoolean("Notification",true);
    }


    public static boolean isVibrate(){
        return prefs.getBoolean("Vibrate",true);
    }
    /**
     * Returns true if any network reported by the ConnectivityManager is in the CONNECTED state. A
     * null manager, a null array or no connected entry gives false. It reads appContext, so it
     * also depends on onCreate having run.
     */
    public static boolean isNetworkConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static Context getAppContext(){
        return appContext;
    }

    public static String getUserCode(){
        return prefs.getString(KeyNames.uidKey,"1111");
    }

    public static String getUserName(){
        return prefs.getString(KeyNames.unKey,"Guest");
    }

    public static int getDate(){
        return  prefs.getInt("DATE", 0);
    }

    public static int getDbDate(){
        return prefs.getInt("DB_DATE",0);
    }

    public static boolean isSoundEnabled() {
        return prefs.getBoolean(KeyNames.firstTimeKey,true);
    }

    /**
     * When the key is missing or its text is not a valid JSON array, the JSONException is printed
     * and a new empty array is returned. Callers therefore never receive null.
     */
    public static JSONArray getSavedArray(){
        String saved = prefs.getString(KeyNames.avatarKey,"");
        try {
            return new JSONArray(saved);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate() {
        super.onCreate();
        DebugLog.log(">>>>>> MMMMMMMMMMMMMMMMMMMMMM  >>>>>>>>>>> Prefrences >>>>>>");
        // appContext is set first so that getAppContext and isNetworkConnected work for anything
        // started later in this method.
        appContext = getApplicationContext();

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // The preferences and editor are opened before startServices, so the static accessors are
        // ready by the time AppManager.init runs. MODE_PRIVATE limits the file to this app.
        prefs = getSharedPreferences("myGamePreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        startServices();

        DebugLog.setEnabled(true);

        try {
            // Registration sits inside a try block, so a failure here is only printed and does not
            // stop application start-up.
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity,
                                              Bundle savedInstanceState) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so that a subclass can change what starts at launch. Here it only calls
     * AppManager.init, after the preferences are ready.
     */
    protected void startServices() {
        AppManager.init();
    }

}
