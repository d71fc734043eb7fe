package com.teltalia.whitelabel.lib;

/**
 * Holds the integer IDs of the app's string resources, one constant per name, for lookups such as
 * Context.getString. Each value follows the Android resource ID layout of package, type and entry
 * index. For example, 2131165184 is 0x7F070000, which is package 0x7F, type 0x07, entry 0. Because
 * the fields are static final ints, Java inlines them into every class that reads them. A changed
 * value reaches a caller only after that caller is recompiled.
 */
public final class R$string {
    /**
     * Entries 0 to 14 are the abc_ strings, and the common_ strings take entries 15 to 44.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_searchview_description_clear = 2131165192;
    public static final int abc_searchview_description_query = 2131165193;
    public static final int abc_searchview_description_search = 2131165194;
    public static final int abc_searchview_description_submit = 2131165195;
    public static final int abc_searchview_description_voice = 2131165196;
    public static final int abc_shareactionprovider_share_with = 2131165197;
    public static final int abc_shareactionprovider_share_with_application = 2131165198;
    /**
     * Constants are listed by name, not by ID. This one is entry 51 (0x7F070033), which comes
     * after entries 45 to 50. Those are held by channels, curated_channels, on_demand_shows,
     * previously_aired, stream_schedule and twitter_title. Code must not assume that neighbouring
     * names have neighbouring or ascending IDs.
     */
    public static final int abc_toolbar_collapse_description = 2131165235;
    public static final int accept = 2131165236;
    public static final int action_example = 2131165237;
    public static final int action_settings = 2131165238;
    public static final int app_name = 2131165239;
    public static final int app_unavailable = 2131165240;
    public static final int app_unavailable_title = 2131165241;
    public static final int auth_google_play_services_client_facebook_display_name = 2131165242;
    public static final int auth_google_play_services_client_google_display_name = 2131165243;
    public static final int cancel = 2131165244;
    /**
     * Entry 45 gets a lower ID than abc_toolbar_collapse_description even though it sorts later by
     * name.
     */
    public static final int channels = 2131165229;
    public static final int close = 2131165245;
    public static final int common_android_wear_notification_needs_update_text = 2131165199;
    public static final int common_android_wear_update_text = 2131165200;
    public static final int common_android_wear_update_title = 2131165201;
    public static final int common_google_play_services_api_unavailable_text = 2131165202;
    public static final int common_google_play_services_enable_button = 2131165203;
    public static final int common_google_play_services_enable_text = 2131165204;
    public static final int common_google_play_services_enable_title = 2131165205;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165206;
    public static final int common_google_play_services_install_button = 2131165207;
    public static final int common_google_play_services_install_text_phone = 2131165208;
    public static final int common_google_play_services_install_text_tablet = 2131165209;
    public static final int common_google_play_services_install_title = 2131165210;
    public static final int common_google_play_services_invalid_account_text = 2131165211;
    public static final int common_google_play_services_invalid_account_title = 2131165212;
    public static final int common_google_play_services_needs_enabling_title = 2131165213;
    public static final int common_google_play_services_network_error_text = 2131165214;
    public static final int common_google_play_services_network_error_title = 2131165215;
    public static final int common_google_play_services_notification_needs_update_title = 2131165216;
    public static final int common_google_play_services_notification_ticker = 2131165217;
    public static final int common_google_play_services_sign_in_failed_text = 2131165218;
    public static final int common_google_play_services_sign_in_failed_title = 2131165219;
    public static final int common_google_play_services_unknown_issue = 2131165220;
    public static final int common_google_play_services_unsupported_text = 2131165221;
    public static final int common_google_play_services_unsupported_title = 2131165222;
    public static final int common_google_play_services_update_button = 2131165223;
    public static final int common_google_play_services_update_text = 2131165224;
    public static final int common_google_play_services_update_title = 2131165225;
    public static final int common_google_play_services_updating_text = 2131165226;
    public static final int common_google_play_services_updating_title = 2131165227;
    public static final int common_open_on_phone = 2131165228;
    public static final int common_signin_button_text = 2131165246;
    public static final int common_signin_button_text_long = 2131165247;
    public static final int create_calendar_message = 2131165248;
    public static final int create_calendar_title = 2131165249;
    public static final int curated_channels = 2131165230;
    public static final int decline = 2131165250;
    public static final int description = 2131165251;
    public static final int drawer_close = 2131165252;
    public static final int drawer_open = 2131165253;
    public static final int force_upgrade = 2131165254;
    public static final int hello_blank_fragment = 2131165255;
    public static final int location_services_disabled = 2131165256;
    public static final int location_services_disabled_title = 2131165257;
    public static final int mock_locations_on = 2131165258;
    public static final int mock_locations_title = 2131165259;
    public static final int navigation_drawer_close = 2131165260;
    public static final int navigation_drawer_open = 2131165261;
    public static final int network_unavailable = 2131165262;
    public static final int network_unavailable_title = 2131165263;
    public static final int news = 2131165264;
    public static final int off_air = 2131165265;
    public static final int ok = 2131165266;
    public static final int old_client = 2131165267;
    public static final int on_demand_shows = 2131165231;
    public static final int out_of_market = 2131165268;
    public static final int player_busy = 2131165269;
    public static final int previously_aired = 2131165232;
    public static final int provider_text = 2131165270;
    public static final int provider_title = 2131165271;
    public static final int sorry_oom = 2131165272;
    public static final int store_picture_message = 2131165273;
    public static final int store_picture_title = 2131165274;
    public static final int stream_error = 2131165275;
    public static final int stream_schedule = 2131165233;
    public static final int system_error = 2131165276;
    public static final int system_error_title = 2131165277;
    public static final int title_section1 = 2131165278;
    public static final int title_section2 = 2131165279;
    public static final int title_section3 = 2131165280;
    public static final int tweet_button_text = 2131165281;
    public static final int tweet_title = 2131165282;
    public static final int twitter_no_credentials = 2131165283;
    public static final int twitter_no_data = 2131165284;
    public static final int twitter_title = 2131165234;
    /**
     * Last entry, 101 (0x7F070065). Each ID must stay unique within the type, or two names would
     * resolve to the same string.
     */
    public static final int what_does_mean = 2131165285;
}
