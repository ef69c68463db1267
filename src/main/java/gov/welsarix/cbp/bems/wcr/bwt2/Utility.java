/*
 * Checks the device's network and airplane-mode state, and keeps a list of favorite id strings in
 * the private "bwtapp" preferences file under the "favorites" key. The list is stored as a JSON
 * string array through Gson. addFavorite and removeFavorite each load the whole list with
 * getFavorites, change it in memory and write the whole list back with saveFavorites.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utility {

    static SharedPreferences sharedPref;

    /**
     * Returns true when there is an active network that is connected or still connecting, and
     * false when no active network exists.
     */
    public static boolean getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Reads the global airplane-mode setting; a missing setting defaults to 0, which reads as off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Replaces any stored list with the given one, serialized as a JSON array; commit writes it
     * synchronously before returning.
     */
    public static void saveFavorites(Context context, List<String> favorites) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bwtapp", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString("favorites", jsonFavorites);
        editor.commit();
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice stores it twice.
     */
    public static void addFavorite(Context context, String ids) {
        List<String> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<String>();
        }
        favorites.add(ids);
        saveFavorites(context, favorites);
    }

    /**
     * Removes only the first matching entry, and does nothing when no list is stored.
     */
    public static void removeFavorite(Context context, String ids) {
        ArrayList<String> favorites = getFavorites(context);
        if (favorites != null) {
            favorites.remove(ids);
            saveFavorites(context, favorites);
        }
    }

    /**
     * Returns null when no list is stored or the stored JSON parses to null; otherwise returns a
     * new mutable list.
     */
    public static ArrayList<String> getFavorites(Context context) {
        SharedPreferences settings;
        List<String> favorites;

        settings = context.getSharedPreferences("bwtapp", Context.MODE_PRIVATE);
        if (settings.contains("favorites")) {
            String jsonFavorites = settings.getString("favorites", null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites, String[].class);

            if (favoriteItems == null) {
                return null;
            }
            favorites = Arrays.asList(favoriteItems);
            // Copies the list because Arrays.asList is fixed-size, and addFavorite's add would
            // otherwise throw UnsupportedOperationException.
            favorites = new ArrayList<String>(favorites);
        } else
            return null;

        return (ArrayList<String>) favorites;
    }
}
