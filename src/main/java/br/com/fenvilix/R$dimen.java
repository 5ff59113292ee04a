/*
 * Holds the integer identifiers for dimension resources, one public static final int per entry,
 * each matched to a name in the compiled resource table. No methods or state; other code passes
 * these numbers to resource lookups to get sizes, insets, margins and text sizes. Because every
 * field is a compile-time constant, javac copies its value into each class that reads it, so a
 * changed value only takes effect in classes that are recompiled. The values are meaningful only
 * as opaque keys and must stay unique within this class.
 */
package br.com.fenvilix;

/**
 * Being final with only constant fields, the class is never subclassed and carries no per-instance
 * data; its fields can also serve as case labels in a switch, since they are constant expressions.
 */
public final class R$dimen {
    /**
     * Declaration order follows the names alphabetically, not the numbers: this first entry ends
     * in 1804 while the next ends in 1793, so nothing may assume ascending values down the list.
     */
    public static final int abc_action_bar_content_inset_material = 2131361804;
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361806;
    public static final int abc_action_bar_default_padding_start_material = 2131361807;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361819;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361820;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361821;
    /**
     * The entries ending in 1792 through 1803 (action bar height, progress size, toolbar text
     * sizes, alert button bar, dialog sizes) are scattered through the list by name, yet together
     * fill one run of twelve adjacent numbers.
     */
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361822;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361823;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361824;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361825;
    public static final int abc_action_button_min_height_material = 2131361826;
    public static final int abc_action_button_min_width_material = 2131361827;
    public static final int abc_action_button_min_width_overflow_material = 2131361828;
    /**
     * This entry holds the smallest value in the class, 2131361792, even though it appears
     * twentieth, another sign that lookups must go by name and not by position.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361829;
    public static final int abc_button_inset_vertical_material = 2131361830;
    public static final int abc_button_padding_horizontal_material = 2131361831;
    public static final int abc_button_padding_vertical_material = 2131361832;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361834;
    public static final int abc_control_inset_material = 2131361835;
    public static final int abc_control_padding_material = 2131361836;
    /**
     * The four dialog fixed sizes take the consecutive values 2131361798 to 2131361801, so a typo
     * that swapped major and minor would still compile and silently return the other dimension.
     */
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361837;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361838;
    public static final int abc_dialog_padding_top_material = 2131361839;
    public static final int abc_disabled_alpha_material_dark = 2131361840;
    public static final int abc_disabled_alpha_material_light = 2131361841;
    public static final int abc_dropdownitem_icon_width = 2131361842;
    public static final int abc_dropdownitem_text_padding_left = 2131361843;
    public static final int abc_dropdownitem_text_padding_right = 2131361844;
    public static final int abc_edit_text_inset_bottom_material = 2131361845;
    public static final int abc_edit_text_inset_horizontal_material = 2131361846;
    public static final int abc_edit_text_inset_top_material = 2131361847;
    public static final int abc_floating_window_z = 2131361848;
    public static final int abc_list_item_padding_horizontal_material = 2131361849;
    public static final int abc_panel_menu_list_width = 2131361850;
    public static final int abc_search_view_preferred_width = 2131361853;
    public static final int abc_seekbar_track_background_height_material = 2131361854;
    public static final int abc_seekbar_track_progress_height_material = 2131361855;
    public static final int abc_select_dialog_padding_start_material = 2131361856;
    /**
     * The value ending in 1817 falls among much later names, so grouping by prefix does not imply
     * grouping by number.
     */
    public static final int abc_switch_padding = 2131361817;
    public static final int abc_text_size_body_1_material = 2131361857;
    public static final int abc_text_size_body_2_material = 2131361858;
    public static final int abc_text_size_button_material = 2131361859;
    public static final int abc_text_size_caption_material = 2131361860;
    public static final int abc_text_size_display_1_material = 2131361861;
    public static final int abc_text_size_display_2_material = 2131361862;
    public static final int abc_text_size_display_3_material = 2131361863;
    public static final int abc_text_size_display_4_material = 2131361864;
    public static final int abc_text_size_headline_material = 2131361865;
    public static final int abc_text_size_large_material = 2131361866;
    public static final int abc_text_size_medium_material = 2131361867;
    /**
     * The value jumps from 1867 to 1869 here; no field in this class holds 1868, so a lookup built
     * from 1868 would not match any name declared here.
     */
    public static final int abc_text_size_menu_material = 2131361869;
    public static final int abc_text_size_small_material = 2131361870;
    public static final int abc_text_size_subhead_material = 2131361871;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361872;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    /**
     * Entries without the abc prefix start here and their values leap from the 18xx range to 1961
     * and beyond, with gaps that no field in this class fills.
     */
    public static final int disabled_alpha_material_dark = 2131361961;
    public static final int disabled_alpha_material_light = 2131361962;
    public static final int highlight_alpha_material_colored = 2131361975;
    public static final int highlight_alpha_material_dark = 2131361976;
    public static final int highlight_alpha_material_light = 2131361977;
    /**
     * This entry's value, 2131361816, lies inside the range used by the abc entries, so the prefix
     * says nothing about where a value sits numerically.
     */
    public static final int mr_media_route_controller_art_max_height = 2131361816;
    public static final int notification_large_icon_height = 2131362000;
    public static final int notification_large_icon_width = 2131362001;
    public static final int notification_subtext_size = 2131362002;
    /**
     * The ten place autocomplete entries from here to the end take the consecutive values
     * 2131362004 to 2131362013, one per name in declaration order, for example button padding 2004
     * and separator start 2013.
     */
    public static final int place_autocomplete_button_padding = 2131362004;
    public static final int place_autocomplete_powered_by_google_height = 2131362005;
    public static final int place_autocomplete_powered_by_google_start = 2131362006;
    public static final int place_autocomplete_prediction_height = 2131362007;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131362008;
    public static final int place_autocomplete_prediction_primary_text = 2131362009;
    public static final int place_autocomplete_prediction_secondary_text = 2131362010;
    public static final int place_autocomplete_progress_horizontal_margin = 2131362011;
    public static final int place_autocomplete_progress_size = 2131362012;
    /**
     * Last field and largest value in the class; any new field must pick a value not already used
     * above, or two names would resolve to the same resource.
     */
    public static final int place_autocomplete_separator_start = 2131362013;
}
