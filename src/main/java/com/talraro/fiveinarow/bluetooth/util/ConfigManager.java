package com.talraro.fiveinarow.bluetooth.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the settings and scores in the app's shared preferences, so that a value stays after a
 * restart.
 */
public class ConfigManager
{
    private SharedPreferences preferences;

    public ConfigManager( Context context )
    {
        preferences = context.getSharedPreferences( "config", Context.MODE_PRIVATE );
    }

    public int getInt( String key, int defValue )
    {
        return preferences.getInt( key, defValue );
    }

    public void putInt( String key, int value )
    {
        preferences.edit().putInt( key, value ).commit();
    }

    public boolean getBoolean( String key, boolean defValue )
    {
        return preferences.getBoolean( key, defValue );
    }

    public void putBoolean( String key, boolean value )
    {
        preferences.edit().putBoolean( key, value ).commit();
    }
}
