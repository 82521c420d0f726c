/*
 * Defines string constants for tracking events, grouped under comment headers into actions,
 * categories, view names and labels, followed by purchase sources and further actions and labels
 * by feature. The class holds no state and no methods. Each is a compile-time constant, so javac
 * copies its value into every class that uses it, and a changed value reaches those classes only
 * once they are recompiled. Many constants in different groups share a value, so an event built
 * from one cannot be told apart by value from one built with the other.
 */
package com.zalnorio.utils;

/**
 * Tracking event strings.
 */
public class GAStrings {

     /* GA Actions Strings*/
    public static final String TRACKING_ACTION_VIBRATE = "vibrate";
    public static final String TRACKING_ACTION_SET = "set";
    public static final String TRACKING_ACTION_CONTROL = "control";

    /**
     * Shares its value with TRACKING_LABEL_OPEN_FILE, just as new_folder, import and export below
     * share theirs with the matching labels.
     */
    public static final String TRACKING_ACTION_OPEN_FILE = "open_file";
    public static final String TRACKING_ACTION_NEW_FOLDER = "new_folder";
    public static final String TRACKING_ACTION_IMPORT = "import";
    public static final String TRACKING_ACTION_EXPORT = "export";
    /**
     * download_pause here, but TRACKING_LABEL_DOWNLOAD_PAUSED is download_paused, so this action
     * and its label differ by one letter.
     */
    public static final String TRACKING_ACTION_DOWNLOAD_PAUSED = "download_pause";
    /**
     * Resume and cancel, unlike pause, use the same string as their label constants.
     */
    public static final String TRACKING_ACTION_DOWNLOAD_RESUME = "download_resume";
    public static final String TRACKING_ACTION_DOWNLOAD_CANCEL = "download_cancel";
    /**
     * Failed and completed have no label constants in this class.
     */
    public static final String TRACKING_ACTION_DOWNLOAD_FAILED = "download_failed";
    public static final String TRACKING_ACTION_DOWNLOAD_COMPLETED = "download_completed";

    /**
     * No trailing underscore, unlike TRACKING_LABEL_CLICK_STEP, which is click_step_.
     */
    public static final String TRACKING_ACTION_CLICK_STEP = "click_step";
    public static final String TRACKING_ACTION_CLOSE_APP = "close_application";
    /**
     * Same value as TRACKING_LABEL_SUCCESS, and support below matches TRACKING_LABEL_SUPPORT.
     */
    public static final String TRACKING_ACTION_SUCCESS = "success";
    public static final String TRACKING_ACTION_SUPPORT = "support";
    /**
     * bookmarks and history differ from the labels openbookmarks and openhistory.
     */
    public static final String TRACKING_ACTION_BOOKMARKS = "bookmarks";
    public static final String TRACKING_ACTION_HISTORY = "history";
    public static final String TRACKING_ACTION_EXIT_TOUR = "exit_tour";
    public static final String TRACKING_ACTION_MENU = "menu";
    public static final String TRACKING_ACTION_FILEFOUND = "file_found";
    /**
     * Equal to TRACKING_LABEL_DOWNLOAD_START.
     */
    public static final String TRACKING_ACTION_DOWNLOAD_START = "download_start";
    public static final String TRACKING_ACTION_WEBSITE = "website";
    /**
     * send_suggestions is also the value of TRACKING_LABEL_SEND_SUGGESTIONS.
     */
    public static final String TRACKING_ACTION_SEND_SUGGESTIONS = "send_suggestions";
    public static final String TRACKING_ACTION_SIMULTANEOUS_DOWNLOADS = "simultaneous_downloads";
    public static final String TRACKING_ACTION_LARGE_FILES_WIFI = "large_files_on_wifi";
    public static final String TRACKING_ACTION_PORTRAIT_LOCK = "portrait_lock";
    /**
     * Equal to TRACKING_LABEL_PROTECTED.
     */
    public static final String TRACKING_ACTION_PROTECTED = "protected";
    /**
     * These three menu values equal TRACKING_LABEL_QUICKTOUR_MENU, TRACKING_LABEL_SETTINGS_MENU
     * and TRACKING_LABEL_SEARCH_MAINMENU.
     */
    public static final String TRACKING_ACTION_QUICKTOUR_MENU = "quick_tour_from_menu";
    public static final String TRACKING_ACTION_SETTINGS_MENU = "settings_from_menu";
    public static final String TRACKING_ACTION_SEARCH_MAINMENU = "search_from_main_menu";

    /**
     * rate_app equals TRACKING_LABEL_RATEAPP; share has no label counterpart.
     */
    public static final String TRACKING_ACTION_RATEAPP = "rate_app";
    public static final String TRACKING_ACTION_SHARE = "share";

    public static final String TRACKING_ACTION_SEARCH = "search";
    public static final String TRACKING_ACTION_FORCE_MOBILE = "force_mobile";
    public static final String TRACKING_ACTION_FORCE_DESKTOP = "force_desktop";
    public static final String TRACKING_ACTION_SAVE_LAST_DOMAIN = "save_last_visited_domaines";
    /**
     * Both equal their label constants; TRACKING_LABEL_CLEAR_HISTORY has no matching action.
     */
    public static final String TRACKING_ACTION_CLEAR_CACHE = "clear_cache";
    public static final String TRACKING_ACTION_CLEAR_COOKIES = "clear_cookies";

    /**
     * Plural, while TRACKING_LABEL_NOTIFICATION is the singular notification.
     */
    public static final String TRACKING_ACTION_NOTIFICATIONS = "notifications";
    /**
     * Same string as TRACKING_LABEL_CLEAR.
     */
    public static final String TRACKING_ACTION_CLEAR = "clear";


    /* GA Category Strings*/
    public static final String TRACKING_CATEGORY_APP = "app";
    public static final String TRACKING_CATEGORY_MAINMENU = "main_menu";
    /**
     * settings is also the value of TRACKING_PURCHASE_SOURCE_SETTINGS.
     */
    public static final String TRACKING_CATEGORY_SETTINGS = "settings";
    /**
     * quick_tour with an underscore, unlike TRACKING_LABEL_QUICKTOUR, which is quicktour.
     */
    public static final String TRACKING_CATEGORY_QUICKTOUR = "quick_tour";
    public static final String TRACKING_CATEGORY_FILESYSTEM = "file_system";
    public static final String TRACKING_CATEGORY_DOWNLOADS = "downloads";
    public static final String TRACKING_CATEGORY_OPEN_WITH_DIALOG = "open_with_dialog";
    public static final String TRACKING_CATEGORY_BROWSER = "browser";
    public static final String TRACKING_CATEGORY_ADS = "ads";
    public static final String TRACKING_CATEGORY_VIDEOPLAYER = "videoplayer";
    public static final String TRACKING_CATEGORY_PASSCODE = "passcode";
    public static final String TRACKING_CATEGORY_IMAGEVIEWER = "imageviewer";
    public static final String TRACKING_CATEGORY_AUIDOPLAYER = "audioplayer";
    public static final String TRACKING_CATEGORY_PURCHASE = "purchase";


    /* GA Views Strings*/
    public static final String TRACKING_VIEW_MORE_APPS = "more_apps";
    /**
     * Capitalized, unlike the lowercase category values file_system and downloads, so
     * case-sensitive comparisons keep these view names apart from the categories.
     */
    public static final String TRACKING_VIEW_FILESYSTEM = "FileSystem";
    public static final String TRACKING_VIEW_DOWNLOADS = "Downloads";
    /**
     * Ends in an underscore, so it reads as a prefix; nothing in this class appends to it.
     */
    public static final String TRACKING_VIEW_TUTORIAL = "quick_tour_see_step_";


    /* GA Labels Strings*/

    public static final String TRACKING_LABEL_IMAGE = "image";
    public static final String TRACKING_LABEL_CLICKONRESULT = "clickonresult";
    /**
     * open_file and new_folder repeat the action values of the same names.
     */
    public static final String TRACKING_LABEL_OPEN_FILE = "open_file";
    public static final String TRACKING_LABEL_NEW_FOLDER = "new_folder";
    /**
     * Among these download labels only paused differs from its action value.
     */
    public static final String TRACKING_LABEL_DOWNLOAD_CANCEL = "download_cancel";
    public static final String TRACKING_LABEL_DOWNLOAD_PAUSED = "download_paused";
    public static final String TRACKING_LABEL_DOWNLOAD_RESUME = "download_resume";
    public static final String TRACKING_LABEL_DOWNLOAD_START = "download_start";
    /**
     * Written without separators, like clickonresult above, whereas most labels use underscores.
     */
    public static final String TRACKING_LABEL_GOTO_DOWNLOADS = "gotodownloads";
    public static final String TRACKING_LABEL_GOTO_FILES = "gotofiles";

    /**
     * Prefix form of click_step, ending in an underscore.
     */
    public static final String TRACKING_LABEL_CLICK_STEP = "click_step_";
    public static final String TRACKING_LABEL_QUICKTOUR_MENU = "quick_tour_from_menu";
    public static final String TRACKING_LABEL_QUICKTOUR = "quicktour";
    public static final String TRACKING_LABEL_RATEAPP = "rate_app";
    public static final String TRACKING_LABEL_RATING_ISSUE = "rating_issue";
    public static final String TRACKING_LABEL_SETTINGS_MENU = "settings_from_menu";
    public static final String TRACKING_LABEL_SEARCH_MAINMENU = "search_from_main_menu";
    public static final String TRACKING_LABEL_SEND_SUGGESTIONS = "send_suggestions";
    public static final String TRACKING_LABEL_SUPPORT = "support";
    public static final String TRACKING_LABEL_OPEN_BOOKMARKS = "openbookmarks";
    public static final String TRACKING_LABEL_OPEN_HISTORY = "openhistory";
    /**
     * Page-opening labels use underscores, unlike openbookmarks and openhistory above.
     */
    public static final String TRACKING_LABEL_OPENPAGE_FROM_BOOKMARKS = "open_page_from_bookmarks";
    public static final String TRACKING_LABEL_OPENPAGE_FROM_HISTORY = "open_page_from_history";
    public static final String TRACKING_LABEL_WIDGET = "widget";
    public static final String TRACKING_LABEL_FULLSCREEN = "fullscreen";
    public static final String TRACKING_LABEL_HISTORY_BACK = "historyback";
    public static final String TRACKING_LABEL_HISTORY_NEXT = "historynext";
    public static final String TRACKING_LABEL_REFRESH = "refresh";

    public static final String TRACKING_LABEL_CLEAR = "clear";
    public static final String TRACKING_LABEL_OPEN = "open";
    /**
     * download is also the value of TRACKING_PURCHASE_SOURCE_DOWNLOAD.
     */
    public static final String TRACKING_LABEL_DOWNLOAD = "download";
    public static final String TRACKING_LABEL_DOWNLOAD_AS = "download_as";
    public static final String TRACKING_LABEL_CLICK = "click";
    public static final String TRACKING_LABEL_EDIT = "edit";
    public static final String TRACKING_LABEL_CREATE = "create";
    /**
     * cancel, while TRACKING_LABEL_CANCELED further down is canceled.
     */
    public static final String TRACKING_LABEL_CANCEL = "cancel";

    public static final String TRACKING_LABEL_SHOW = "show";

    public static final String TRACKING_LABEL_IMPORT = "import";
    public static final String TRACKING_LABEL_EXPORT = "export";

    public static final String TRACKING_LABEL_PROTECTED = "protected";

    /**
     * Of the purchase sources, settings and download repeat other constants' values, while
     * mainmenu has no underscore, unlike the main_menu category.
     */
    public static final String TRACKING_PURCHASE_SOURCE_SETTINGS = "settings";
    public static final String TRACKING_PURCHASE_SOURCE_MAINMENU = "mainmenu";
    public static final String TRACKING_PURCHASE_SOURCE_DIALOG = "dialog";
    public static final String TRACKING_PURCHASE_SOURCE_DOWNLOAD = "download";

    /**
     * Main-menu names mix both spellings: go_premium_mainmenu and go_subscription_mainmenu,
     * against buy_premium_main_menu and subscribe_to_premium_main_menu.
     */
    public static final String TRACKING_ACTION_GOPREMIUM_MAINMENU = "go_premium_mainmenu";
    public static final String TRACKING_ACTION_PREMIUM_MAINMENU = "buy_premium_main_menu";
    public static final String TRACKING_ACTION_SUBSCRIPTION_MAINMENU = "go_subscription_mainmenu";
    public static final String TRACKING_ACTION_SUBSCRIBE_MAINMENU = "subscribe_to_premium_main_menu";
    public static final String TRACKING_ACTION_PREMIUM_SETTINGS = "go_premium_settings";
    /**
     * Equal to TRACKING_ACTION_PREMIUM_MAINMENU, just as the next label equals
     * TRACKING_ACTION_SUBSCRIBE_MAINMENU.
     */
    public static final String TRACKING_LABEL_PREMIUM_MAINMENU = "buy_premium_main_menu";
    public static final String TRACKING_LABEL_SUBSCRIBE_MAINMENU = "subscribe_to_premium_main_menu";

    /**
     * This action and the label below share the value buy_premium_download_menu.
     */
    public static final String TRACKING_ACTION_BUY_PREMIUM_MENU = "buy_premium_download_menu";
    public static final String TRACKING_LABEL_BUY_PREMIUM_MENU = "buy_premium_download_menu";
    public static final String TRACKING_ACTION_SUBSCRIPTION_CANCEL = "subscription_cancel";
    /**
     * Same value as TRACKING_LABEL_SUBSCRIBE_PREMIUM.
     */
    public static final String TRACKING_ACTION_SUBSCRIBE_PREMIUM = "subscribe_to_premium_download_menu";
    public static final String TRACKING_ACTION_PREMIUM_DIALOG ="go_premium_dialog";
    public static final String TRACKING_ACTION_SUBSCRIPTION_DIALOG = "go_subscription_dialog";
    public static final String TRACKING_ACTION_SUBSCRIPTION_DOWNLOAD = "go_subscription_download";
    public static final String TRACKING_ACTION_PREMIUM_DOWNLOAD = "go_premium_download";
    public static final String TRACKING_ACTION_SUBSCRIPTION_SETTINGS = "go_subscription_settings";
    /**
     * press_upgrade_button, while TRACKING_LABEL_UPGRADE is just upgrade.
     */
    public static final String TRACKING_ACTION_UPGRADE_BUTTON = "press_upgrade_button";

    public static final String TRACKING_LABEL_SUBSCRIBE_PREMIUM = "subscribe_to_premium_download_menu";
    public static final String TRACKING_LABEL_UPGRADE = "upgrade";

    public static final String TRACKING_ACTION_CASTBOX_IMPRESSIONS = "castbox_impressions";
    public static final String TRACKING_ACTION_ADCOLONY = "adcolony";
    public static final String TRACKING_ACTION_VUNGLE = "vungle";
    public static final String TRACKING_ACTION_CASTBOX_APP = "castbox_app";
    public static final String TRACKING_ACTION_DOWNLOADER_APP = "downloader_app";
    public static final String TRACKING_ACTION_CLEANER_APP = "cleaner_app";
    public static final String TRACKING_LABEL_START_BUTTON_CLICKED = "start_button_clicked";

    public static final String TRACKING_LABEL_CLEAR_CACHE = "clear_cache";
    public static final String TRACKING_LABEL_CLEAR_HISTORY= "clear_history";
    public static final String TRACKING_LABEL_CLEAR_COOKIES= "clear_cookies";

    public static final String TRACKING_LABEL_NO_THANKS = "no_thanks";
    public static final String TRACKING_LABEL_ADCOLONY_WATCH = "watch_video";

    /**
     * The cancel label for this dialog is cancel_rating_dialog, not the shared cancel value.
     */
    public static final String TRACKING_ACTION_RATING_DIALOG = "rating_dialog";
    public static final String TRACKING_LABEL_RATING_DIALOG_CANCEL = "cancel_rating_dialog";

    /**
     * yes and no are kept apart from the true and false labels further down.
     */
    public static final String TRACKING_LABEL_YES = "yes";
    public static final String TRACKING_LABEL_NO = "no";
    public static final String TRACKING_LABEL_RATING_STARS = "rating_stars";
    public static final String TRACKING_LABEL_CANCEL_STARS = "cancel_stars";
    public static final String TRACKING_LABEL_GIVE_STARS = "give_stars";
    /**
     * success, the same string as TRACKING_ACTION_SUCCESS.
     */
    public static final String TRACKING_LABEL_SUCCESS = "success";
    public static final String TRACKING_LABEL_CANCELED = "canceled";

    /**
     * These are the exact strings String.valueOf returns for a boolean.
     */
    public static final String TRACKING_LABEL_FALSE = "false";
    public static final String TRACKING_LABEL_TRUE = "true";

    public static final String TRACKING_LABEL_CLICK_ADD_BUTTON = "click_add_button";

    public static final String TRACKING_LABEL_NOTIFICATION = "notification";
}
