/*
 * Collects the 39 view ids of the camera screen's layout in one holder. Each constant copies the
 * R.id field of the same name, so a view found through ViewIds is the same view found through
 * R.id. The fields are in alphabetical order and carry no logic.
 */
package app;

/** Ids of the camera screen's views (fragment_camera_ui). */
public final class ViewIds {
    /**
     * Every name here equals its R.id name. Renaming or removing an id in the layout needs the
     * same change on the matching line, or this class no longer compiles.
     */
    public static final int action_button = R.id.action_button;
    public static final int anchor_view = R.id.anchor_view;
    public static final int auxiliary_line_view = R.id.auxiliary_line_view;
    public static final int bottom_view = R.id.bottom_view;
    /**
     * The other preview_ ids sit further down in alphabetical place, not grouped next to this one.
     */
    public static final int camera_preview = R.id.camera_preview;
    public static final int capture_blink_view = R.id.capture_blink_view;
    public static final int center_single_mode_view = R.id.center_single_mode_view;
    public static final int count_down_view = R.id.count_down_view;
    public static final int dark_corner_adjust_view = R.id.dark_corner_adjust_view;
    public static final int documents_shape_view = R.id.documents_shape_view;
    public static final int face_frame_view = R.id.face_frame_view;
    public static final int filter_button = R.id.filter_button;
    public static final int filter_progress_text = R.id.filter_progress_text;
    public static final int filter_strength_layout = R.id.filter_strength_layout;
    public static final int flash_tips_text = R.id.flash_tips_text;
    public static final int flash_view = R.id.flash_view;
    public static final int focus_view = R.id.focus_view;
    public static final int indicator_seek_bar = R.id.indicator_seek_bar;
    public static final int info_text = R.id.info_text;
    public static final int main_frame = R.id.main_frame;
    public static final int message_text = R.id.message_text;
    public static final int mode_layout = R.id.mode_layout;
    public static final int mode_tab_layout = R.id.mode_tab_layout;
    public static final int module_downloading_view = R.id.module_downloading_view;
    public static final int overlay_layout = R.id.overlay_layout;
    public static final int portrait_adjust_view = R.id.portrait_adjust_view;
    public static final int preview_container = R.id.preview_container;
    public static final int preview_gestures = R.id.preview_gestures;
    public static final int preview_overlay_view = R.id.preview_overlay_view;
    public static final int pro_control_view = R.id.pro_control_view;
    public static final int spirit_level_view = R.id.spirit_level_view;
    public static final int status_text = R.id.status_text;
    public static final int time_lapse_tips_text = R.id.time_lapse_tips_text;
    public static final int time_lapse_view = R.id.time_lapse_view;
    public static final int top_control_layout = R.id.top_control_layout;
    public static final int top_menu_view = R.id.top_menu_view;
    public static final int top_more_view = R.id.top_more_view;
    public static final int water_mark_view = R.id.water_mark_view;
    public static final int zoom_ratio_view = R.id.zoom_ratio_view;

    /**
     * Private and empty, so the class serves only as a namespace for these constants and cannot be
     * created from outside.
     */
    private ViewIds() {
    }
}
