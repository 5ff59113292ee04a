/*
 * Lists the integer identifiers for drawable resources, one public static final int per image or
 * selector, so code can reference a picture by a constant rather than by a string. There are no
 * methods and no mutable state; callers hand a value to a resource lookup and get back the
 * matching drawable. Each value is a compile-time constant inlined into readers, so an edit here
 * reaches other classes only once they are rebuilt. Names sort alphabetically while numbers rise
 * in runs with gaps, so position in the file never gives a value.
 */
package br.com.fenvilix;

/**
 * Final and made only of constants, the class is a plain lookup table; its fields are constant
 * expressions and so may be used as switch case labels when code branches on which drawable it was
 * given.
 */
public final class R$drawable {
    /**
     * The abc entries run from 2130837518 upward, mostly one apart, but skip values such as
     * 2130837535 and 2130837537 to 2130837539, which no field in this class holds.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837518;
    public static final int abc_action_bar_item_background_material = 2130837519;
    public static final int abc_btn_borderless_material = 2130837520;
    public static final int abc_btn_check_material = 2130837521;
    /**
     * The paired 000 and 015 entries take adjacent numbers, 2130837522 and 2130837523, so the two
     * frames of the same transition differ by exactly one.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837522;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837523;
    public static final int abc_btn_colored_material = 2130837524;
    public static final int abc_btn_default_mtrl_shape = 2130837525;
    public static final int abc_btn_radio_material = 2130837526;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837527;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837528;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837529;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837530;
    public static final int abc_cab_background_internal_bg = 2130837531;
    public static final int abc_cab_background_top_material = 2130837532;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837533;
    public static final int abc_control_background_material = 2130837534;
    /**
     * After abc_control_background_material at 2130837534 this entry is 2130837536; code that
     * stepped from one id to the next by adding one would land on a value with no name here.
     */
    public static final int abc_edit_text_material = 2130837536;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837540;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837542;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837543;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837545;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837546;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837547;
    public static final int abc_item_background_holo_dark = 2130837556;
    public static final int abc_item_background_holo_light = 2130837557;
    public static final int abc_list_divider_mtrl_alpha = 2130837558;
    public static final int abc_list_focused_holo = 2130837559;
    public static final int abc_list_longpressed_holo = 2130837560;
    public static final int abc_list_pressed_holo_dark = 2130837561;
    public static final int abc_list_pressed_holo_light = 2130837562;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837563;
    public static final int abc_list_selector_background_transition_holo_light = 2130837564;
    public static final int abc_list_selector_disabled_holo_dark = 2130837565;
    public static final int abc_list_selector_disabled_holo_light = 2130837566;
    public static final int abc_list_selector_holo_dark = 2130837567;
    public static final int abc_list_selector_holo_light = 2130837568;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837569;
    public static final int abc_popup_background_mtrl_mult = 2130837570;
    /**
     * The scrubber, seekbar and switch entries from here down fill 2130837574 to 2130837593 with a
     * single gap at 2130837580.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837574;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837575;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837576;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837577;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837578;
    public static final int abc_seekbar_thumb_material = 2130837579;
    public static final int abc_seekbar_track_material = 2130837581;
    public static final int abc_spinner_mtrl_am_alpha = 2130837582;
    public static final int abc_spinner_textfield_background_material = 2130837583;
    public static final int abc_switch_thumb_material = 2130837584;
    public static final int abc_switch_track_mtrl_alpha = 2130837585;
    public static final int abc_tab_indicator_material = 2130837586;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837587;
    public static final int abc_text_cursor_material = 2130837588;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837589;
    public static final int abc_textfield_default_mtrl_alpha = 2130837590;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837591;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837592;
    public static final int abc_textfield_search_material = 2130837593;
    /**
     * This entry, 2130837594, follows straight on from the last abc value, 2130837593, yet the
     * next entry jumps by more than eighty, so runs of consecutive values can cross prefixes.
     */
    public static final int animais = 2130837594;
    /**
     * The three numbered notification frames are consecutive, 2130837678 to 2130837680, then
     * connecting is 2130837681 and the on state skips to 2130837686.
     */
    public static final int cast_ic_notification_0 = 2130837678;
    public static final int cast_ic_notification_1 = 2130837679;
    public static final int cast_ic_notification_2 = 2130837680;
    public static final int cast_ic_notification_connecting = 2130837681;
    public static final int cast_ic_notification_on = 2130837686;
    public static final int common_full_open_on_phone = 2130837730;
    /**
     * The sign-in button group from here to the next prefix holds twenty names at the consecutive
     * values 2130837731 to 2130837750, five per combination of icon or text and dark or light: a
     * base entry followed by disabled, focused, normal and pressed.
     */
    public static final int common_google_signin_btn_icon_dark = 2130837731;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837732;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837733;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837734;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837735;
    /**
     * Within each five-name block the base entry comes first, so for the light icon block the base
     * is 2130837736 and pressed is 2130837740, exactly four apart.
     */
    public static final int common_google_signin_btn_icon_light = 2130837736;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837737;
    public static final int common_google_signin_btn_icon_light_focused = 2130837738;
    public static final int common_google_signin_btn_icon_light_normal = 2130837739;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837740;
    public static final int common_google_signin_btn_text_dark = 2130837741;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837742;
    public static final int common_google_signin_btn_text_dark_focused = 2130837743;
    public static final int common_google_signin_btn_text_dark_normal = 2130837744;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837745;
    public static final int common_google_signin_btn_text_light = 2130837746;
    public static final int common_google_signin_btn_text_light_disabled = 2130837747;
    public static final int common_google_signin_btn_text_light_focused = 2130837748;
    public static final int common_google_signin_btn_text_light_normal = 2130837749;
    public static final int common_google_signin_btn_text_light_pressed = 2130837750;
    public static final int common_ic_googleplayservices = 2130837751;
    /**
     * The plus sign-in group mirrors the layout of the group above and again holds twenty names,
     * now at 2130837752 to 2130837771, so the same offset within a block picks the same state in
     * both groups.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837752;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837753;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837754;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837755;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837756;
    public static final int common_plus_signin_btn_icon_light = 2130837757;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837758;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837759;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837760;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837761;
    public static final int common_plus_signin_btn_text_dark = 2130837762;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837763;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837764;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837765;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837766;
    public static final int common_plus_signin_btn_text_light = 2130837767;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837768;
    public static final int common_plus_signin_btn_text_light_focused = 2130837769;
    public static final int common_plus_signin_btn_text_light_normal = 2130837770;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837771;
    /**
     * The ic entries interleave app-level icons and media or cast icons strictly by name, so their
     * values climb unevenly, for example 2130837779 then 2130837780 then a jump to 2130837785.
     */
    public static final int ic_alertas = 2130837779;
    public static final int ic_animais = 2130837780;
    public static final int ic_bebes_criancas = 2130837785;
    public static final int ic_call = 2130837788;
    public static final int ic_casa_jardim = 2130837791;
    /**
     * The eight cast icons here occupy the consecutive values 2130837792 to 2130837799, with dark
     * first and the numbered on frames 0 to 2 between off and on.
     */
    public static final int ic_cast_dark = 2130837792;
    public static final int ic_cast_disabled_light = 2130837793;
    public static final int ic_cast_light = 2130837794;
    public static final int ic_cast_off_light = 2130837795;
    public static final int ic_cast_on_0_light = 2130837796;
    public static final int ic_cast_on_1_light = 2130837797;
    public static final int ic_cast_on_2_light = 2130837798;
    public static final int ic_cast_on_light = 2130837799;
    public static final int ic_celular_tablets = 2130837801;
    public static final int ic_compartilhar = 2130837803;
    public static final int ic_cultura = 2130837813;
    public static final int ic_eletro_info = 2130837820;
    public static final int ic_email = 2130837821;
    public static final int ic_empregos_negocios = 2130837822;
    public static final int ic_esporte = 2130837823;
    public static final int ic_eventos = 2130837824;
    /**
     * The value jumps by twenty here, from 2130837824 to 2130837844, the largest gap inside the ic
     * block.
     */
    public static final int ic_getmo = 2130837844;
    public static final int ic_imoveis = 2130837847;
    public static final int ic_mapas = 2130837853;
    public static final int ic_media_pause = 2130837854;
    public static final int ic_media_play = 2130837855;
    /**
     * The six media route icons take 2130837856 to 2130837861 in name order, with frames 0, 1 and
     * 2 between off and the plain on state.
     */
    public static final int ic_media_route_disabled_mono_dark = 2130837856;
    public static final int ic_media_route_off_mono_dark = 2130837857;
    public static final int ic_media_route_on_0_mono_dark = 2130837858;
    public static final int ic_media_route_on_1_mono_dark = 2130837859;
    public static final int ic_media_route_on_2_mono_dark = 2130837860;
    public static final int ic_media_route_on_mono_dark = 2130837861;
    public static final int ic_noticias = 2130837874;
    /**
     * Pause and play come in dark and light pairs that sit one apart, 2130837876 and 2130837877
     * for pause, and the same holds for the settings pair below.
     */
    public static final int ic_pause_dark = 2130837876;
    public static final int ic_pause_light = 2130837877;
    public static final int ic_play_dark = 2130837879;
    public static final int ic_play_light = 2130837880;
    public static final int ic_plusone_medium_off_client = 2130837881;
    public static final int ic_plusone_small_off_client = 2130837882;
    public static final int ic_plusone_standard_off_client = 2130837883;
    public static final int ic_plusone_tall_off_client = 2130837884;
    public static final int ic_promocoes = 2130837885;
    public static final int ic_refeicoes = 2130837892;
    public static final int ic_setting_dark = 2130837896;
    public static final int ic_setting_light = 2130837897;
    public static final int ic_sms = 2130837899;
    public static final int ic_turismo = 2130837905;
    public static final int ic_veiculos = 2130837906;
    public static final int ic_vestuario = 2130837907;
    public static final int ic_videos = 2130837908;
    /**
     * The twelve mr entries fill 2130837987 to 2130837998 without gaps, each dark name directly
     * followed by its light counterpart.
     */
    public static final int mr_ic_cast_dark = 2130837987;
    public static final int mr_ic_cast_light = 2130837988;
    public static final int mr_ic_media_route_connecting_mono_dark = 2130837989;
    public static final int mr_ic_media_route_connecting_mono_light = 2130837990;
    public static final int mr_ic_media_route_mono_dark = 2130837991;
    public static final int mr_ic_media_route_mono_light = 2130837992;
    public static final int mr_ic_pause_dark = 2130837993;
    public static final int mr_ic_pause_light = 2130837994;
    public static final int mr_ic_play_dark = 2130837995;
    public static final int mr_ic_play_light = 2130837996;
    public static final int mr_ic_settings_dark = 2130837997;
    public static final int mr_ic_settings_light = 2130837998;
    /**
     * This name sorts before places but its value, 2130838033, is the largest in the class and
     * higher than every entry listed after it, so alphabetical order and numeric order diverge
     * here.
     */
    public static final int notification_template_icon_bg = 2130838033;
    /**
     * These two entries continue the mr run, taking 2130837999 and 2130838000, and the two powered
     * by entries that follow take the next two values.
     */
    public static final int places_ic_clear = 2130837999;
    public static final int places_ic_search = 2130838000;
    public static final int powered_by_google_dark = 2130838001;
    public static final int powered_by_google_light = 2130838002;
    /**
     * Last field, yet its value 2130838032 is one below the notification background above it; a
     * new field needs a value distinct from all of these, not just larger than this one.
     */
    public static final int stat_notify_weather = 2130838032;
}
