/*
 * Provides a network-connectivity check and three lists of language codes. Each list is built on
 * its first request and stored in a static field. Later calls return that same instance, so a
 * change made by one caller is seen by every later caller.
 */
package com.JalsaLix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class Utils {
    private static ArrayList<String> ruLangList;
    private static ArrayList<String> zhLangList;
    private static ArrayList<String> itLangList;

    public static boolean checkInternetConnection(Activity activity) {

        ConnectivityManager conMgr =  (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null check comes first, so that with no active network the remaining calls are
        // skipped. The result is true only when the network is both available and connected.
        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    public static ArrayList<String> getRuLangArrayList (){
        if(ruLangList == null) {
            ruLangList = new ArrayList<String>();
            ruLangList.add("az");
            ruLangList.add("hy");
            ruLangList.add("be");
            ruLangList.add("kk");
            ruLangList.add("ky");
            ruLangList.add("ru");
            ruLangList.add("tg");
            ruLangList.add("tk");
            ruLangList.add("uz");
            ruLangList.add("uk");
            ruLangList.add("ka");
            ruLangList.add("ab");
        }
        return  ruLangList;
    }

    public static ArrayList<String> getZhLangArrayList (){
        if(zhLangList == null) {
            zhLangList = new ArrayList<String>();
            zhLangList.add("zh");
        }
        return  zhLangList;
    }

    public static ArrayList<String> getItLangArrayList (){
        if(itLangList == null) {
            itLangList = new ArrayList<String>();
            itLangList.add("it");
        }
        return  itLangList;
    }
}
