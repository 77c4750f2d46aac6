/*
 * Gathers static settings and shared data used across the app. These include preference key names,
 * language and size codes, board dimensions, and two position-indexed string tables. getLanguage
 * and getCaroSize read the stored settings through ConfigManager and map the stored codes to a
 * string table or a size value. initValueArray creates a shared grid, valueArray, sized by the
 * tile counts.
 */
package com.talraro.fiveinarow.bluetooth.util;

import android.content.Context;

public class E
{

    /**
     * Keys passed to ConfigManager. In this class only ID_LANGUAGE and ID_SIZE are read.
     */
    public static final String ID_SOUND_BG = "ID_SOUND_BG";
    public static final String ID_SOUND_CLICK = "ID_SOUND_CLICK";
    public static final String ID_LANGUAGE = "ID_LANGUAGE";
    public static final String ID_SIZE = "ID_SIZE";
    public static final String ID_HIGH_SCORE = "ID_HIGH_SCORE";

    /**
     * Codes stored under ID_LANGUAGE, which getLanguage maps to a string table.
     */
    public static final int LAN_ENG = 0;
    public static final int LAN_VIET = 1;

    /**
     * Codes stored under ID_SIZE. getCaroSize maps them to SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE
     * in that order.
     */
    public static final int SIZE_S = 0;
    public static final int SIZE_M = 1;
    public static final int SIZE_L = 2;

    public static final int SIZE_SMALL = 40;
    public static final int SIZE_MEDIUM = 52;
    public static final int SIZE_LARGE = 65;

    /**
     * Dimensions of valueArray, indexed [x][y].
     */
    public static final int X_TILE_COUNT = 16;
    public static final int Y_TILE_COUNT = 24;

    /**
     * Each default is half of the matching tile count: 8 is 16/2 and 12 is 24/2.
     */
    public static final int X_DEFAULT = 8;
    public static final int Y_DEFAULT = 12;

    public static boolean IS_LITE_VERSION = false;

    /**
     * Callers read these strings by position, so this table and ENGLISH must keep the same order
     * and length. The dialogs rely on indices 1–3 and 10–11. getLanguage returns this array
     * itself, so writing through its result changes the table for every later caller.
     */
    public static final String[] VIET_NAM = {// MENU
    "Player vs Computer", "Easy", "Normal", "Hard", "Hard", "Hardest", "Level 6", "Level 7", "Level 8",
            "Multiplayer", "Multiplayer on phone", "Multiplayer via Bluetooth", "text1", "text2", "text3",
            // SETTING
            "Setting", "Select language", "English", "Vietnamese", "text1", "text1", "text1",
            // SETTING CARO
            "Select size", "Board size SMALL", "Board size MEDIUM", "Board size LARGE",
            // SETTING EXTRA
            "Background sound", "Click sound", "Help", "text1", "text1", "text1", "text1",
            // SETTING PAYED
            "Paid", "This level is on Pro version", "text1", "text1", "text1",
            // GAME PLAY
            "Game status", "O won!", "X won!", " Draw!!!", "Tap to start game!", "Now is your turn!",
            "Now is computer turn!", " won!...", "Press Menu to play new game",
            // RESULT
            "You won!", "You lose!", "NEW GAME", "UNDO", "X Turn", "O Turn", "You can not undo more time!", " Turn",
            // BLUETOOTH CONNECT
            "Devices have same name, Please change one of them!",
            "Your table has already. Press Menu to connect other device!", "You are ", "Your competitor is ",
            "Now is your competitor turn...",
            "MY INFO", "O Turn", "O Turn", "High Score", "Exit", "Name", "Time", "Level", "Exit", "Exit", "Exit",
            "Exit", "Exit", "Exit",

    };

    public static final String[] ENGLISH = {// MENU
    "One Player", "Easiest", "Easy", "Moderate", "Hard", "Hardest", "Level 6", "Level 7", "Level 8", "Two Player",
            "Two players on this phone", "Two players via bluetooth", "text1", "text2", "text3",
            // SETTING
            "Settings", "Select language", "English", "Vietnamese", "text1", "text1", "text1",
            // SETTING CARO
            "Select size", "Board size SMALL", "Board size MEDIUM", "Board size LARGE",
            // SETTING EXTRA
            "Background sound", "Click sound", "Help", "text1", "text1", "text1", "text1",
            // SETTING PAYED
            "Paid", "This level is on Pro version", "text1", "text1", "text1",
            // GAME PLAY
            "Game status", "O won!", "X won!", " Draw!!!", "Tap to start game!", "Now is your turn!",
            "Now is computer turn!", " won!...", "Press Menu to play new game",
            // RESULT
            "You won!", "You lose!", "NEW GAME", "UNDO", "X Turn", "O Turn", "You can not undo!", " Turn",
            // BLUETOOTH CONNECT
            "Devices have same name, Please change one of them!",
            "Your table has already. Press Menu to connect other device!", "You are ", "Your competitor is ",
            "Now is your competitor turn...",
            "MY INFO", "O Turn", "O Turn", "High Score", "Exit", "Name", "Time", "Level", "Exit", "Exit", "Exit",
            "Exit", "Exit", "Exit",

    };

    /**
     * Stays null until initValueArray runs, so any access before then throws NullPointerException.
     */
    public static int[][] valueArray;

    /**
     * Reads the stored language code, using LAN_ENG when nothing is stored. A stored 1 returns
     * VIET_NAM. Any unknown code, such as 5, falls back to ENGLISH, so the result is never null.
     */
    public static String[] getLanguage( Context context )
    {
        String[] languageItems;
        int id_Language = new ConfigManager( context ).getInt( ID_LANGUAGE, LAN_ENG );

        switch( id_Language )
        {
        case LAN_ENG:
            languageItems = ENGLISH;
            break;
        case LAN_VIET:
            languageItems = VIET_NAM;
            break;
        default:
            languageItems = ENGLISH;
            break;
        }
        return languageItems;
    }

    /**
     * With no stored setting the default SIZE_M gives 52. A stored code outside 0–2 hits the empty
     * default branch and returns the initial value 1.
     */
    public static int getCaroSize( Context context )
    {
        int size = 1;
        int sizeSetting = new ConfigManager( context ).getInt( ID_SIZE, SIZE_M );

        switch( sizeSetting )
        {
        case SIZE_S:
            size = SIZE_SMALL;
            break;
        case SIZE_M:
            size = SIZE_MEDIUM;
            break;
        case SIZE_L:
            size = SIZE_LARGE;
            break;
        default:
            break;
        }
        return size;
    }

    /**
     * Allocates a fresh 16 by 24 grid on each call. This replaces the previous array, so any code
     * still holding the old reference no longer sees changes made through valueArray.
     */
    public static void initValueArray()
    {
        valueArray = new int[X_TILE_COUNT][Y_TILE_COUNT];

        for( int x = 0; x < X_TILE_COUNT; x++ )
        {
            for( int y = 0; y < Y_TILE_COUNT; y++ )
            {
                valueArray[x][y] = 0;
            }
        }
    }
}
