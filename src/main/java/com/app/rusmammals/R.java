package com.app.rusmammals;

public final class R
{
    private R() {
    }
    
    public static final class color
    {
        public static int colorAccent = 2131034158;
        public static int colorButton = 2131034159;
        public static int colorItem = 2131034160;
        public static int colorPrimary = 2131034161;
        public static int colorPrimaryDark = 2131034162;
        public static int colorTextHint = 2131034163;
        public static int colorWhite = 2131034164;
        
        private color() {
        }
    }
    
    public static final class dimen
    {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int design_fab_image_size = 2131099761;
        public static int fab_margin = 2131099792;
        public static int nav_header_height = 2131099956;
        public static int nav_header_vertical_spacing = 2131099957;
        public static int text_margin = 2131099978;
        public static int text_size_7 = 2131099979;
        public static int text_size_8 = 2131099980;
        
        private dimen() {
        }
    }
    
    public static final class drawable
    {
        public static int corner_radius = 2131165298;
        public static int gradient_color = 2131165307;
        public static int ic_add_white = 2131165308;
        public static int ic_assignment_black_24dp = 2131165309;
        public static int ic_clear_black_24dp = 2131165312;
        public static int ic_cloud_done_black_24dp = 2131165314;
        public static int ic_format_list_bulleted_black_24dp = 2131165317;
        public static int ic_info_outline_black_24dp = 2131165318;
        public static int ic_logo_108 = 2131165322;
        public static int ic_lovushka = 2131165323;
        public static int ic_m_buildings_24dp = 2131165324;
        public static int ic_m_bus_24dp = 2131165325;
        public static int ic_m_car_24dp = 2131165326;
        public static int ic_m_home_24dp = 2131165327;
        public static int ic_m_marker_24dp = 2131165328;
        public static int ic_map_black_24dp = 2131165329;
        public static int ic_menu_camera = 2131165332;
        public static int ic_menu_gallery = 2131165333;
        public static int ic_menu_manage = 2131165334;
        public static int ic_menu_send = 2131165335;
        public static int ic_menu_share = 2131165336;
        public static int ic_menu_slideshow = 2131165337;
        public static int ic_message_black_24dp = 2131165338;
        public static int ic_mouse = 2131165339;
        public static int ic_pin_drop_black_24dp = 2131165344;
        public static int ic_settings_black_24dp = 2131165345;
        public static int ic_sync_error = 2131165346;
        public static int ic_sync_pending = 2131165347;
        public static int ic_sync_uploading = 2131165348;
        public static int side_nav_bar = 2131165371;
        public static int spinner_draw = 2131165372;
        
        private drawable() {
        }
    }
    
    public static final class id
    {
        public static int about = 2131230730;
        public static int action_delete = 2131230774;
        public static int action_image = 2131230776;
        public static int action_refresh = 2131230782;
        public static int activity_content = 2131230786;
        public static int add_edit_my_object_pictures = 2131230788;
        public static int add_entry_accuracy = 2131230789;
        public static int add_entry_animal_count = 2131230790;
        public static int add_entry_author = 2131230791;
        public static int add_entry_character_data_in = 2131230792;
        public static int add_entry_character_data_label_row = 2131230793;
        public static int add_entry_character_data_spinner_row = 2131230794;
        public static int add_entry_comment = 2131230795;
        public static int add_entry_date = 2131230796;
        public static int add_entry_def_meth_in = 2131230797;
        public static int add_entry_ds_in = 2131230798;
        public static int add_entry_latitude = 2131230799;
        public static int add_entry_longitude = 2131230800;
        public static int add_entry_pictures = 2131230801;
        public static int add_entry_place_desc = 2131230802;
        public static int add_entry_scroll_view = 2131230803;
        public static int add_entry_sounds = 2131230804;
        public static int add_entry_specie_name = 2131230805;
        public static int add_my_object_date = 2131230806;
        public static int add_my_object_latitude = 2131230807;
        public static int add_my_object_longitude = 2131230808;
        public static int add_my_object_pictures = 2131230809;
        public static int autocomplete_text_view = 2131230817;
        public static int button2 = 2131230822;
        public static int camera = 2131230824;
        public static int compression_balanced = 2131230840;
        public static int compression_economy = 2131230841;
        public static int compression_max = 2131230842;
        public static int created_date = 2131230848;
        public static int description = 2131230856;
        public static int description_obj = 2131230857;
        public static int dialog_btn_close = 2131230863;
        public static int dialog_btn_send = 2131230864;
        public static int dialog_text = 2131230866;
        public static int drawer_layout = 2131230870;
        public static int email_input = 2131230873;
        public static int entries_list = 2131230878;
        public static int entry_date = 2131230879;
        public static int entry_is_loaded = 2131230880;
        public static int entry_place = 2131230881;
        public static int fab = 2131230885;
        public static int fab_my_object = 2131230886;
        public static int feedback_email_input = 2131230888;
        public static int feedback_input = 2131230889;
        public static int icon = 2131230907;
        public static int icon_image = 2131230909;
        public static int icons = 2131230911;
        public static int icons_spinner = 2131230912;
        public static int item_specie_agriculture = 2131230918;
        public static int item_specie_epid = 2131230919;
        public static int item_specie_family = 2131230920;
        public static int item_specie_genus = 2131230921;
        public static int item_specie_is_eu = 2131230922;
        public static int item_specie_name_lat = 2131230923;
        public static int item_specie_nomen = 2131230924;
        public static int item_specie_rf_status = 2131230925;
        public static int item_specie_squad = 2131230926;
        public static int item_specie_text_description = 2131230927;
        public static int loginButton = 2131230937;
        public static int loginField = 2131230938;
        public static int map = 2131230939;
        public static int my_object_description = 2131230972;
        public static int my_objects_list = 2131230973;
        public static int nav_about = 2131230974;
        public static int nav_entry_list = 2131230975;
        public static int nav_feedback = 2131230976;
        public static int nav_header_app_name = 2131230977;
        public static int nav_header_app_version = 2131230978;
        public static int nav_map = 2131230979;
        public static int nav_my_objects = 2131230980;
        public static int nav_settings = 2131230981;
        public static int nav_species_list = 2131230982;
        public static int nav_view = 2131230983;
        public static int passwordField = 2131231000;
        public static int post_entry = 2131231005;
        public static int progress_bar = 2131231006;
        public static int progress_bar_layout = 2131231007;
        public static int reg_email = 2131231011;
        public static int reg_login = 2131231012;
        public static int reg_password = 2131231013;
        public static int reg_user_category = 2131231014;
        public static int save = 2131231019;
        public static int save_entry = 2131231020;
        public static int settings = 2131231042;
        public static int settings_compression_group = 2131231043;
        public static int settings_compression_hint = 2131231044;
        public static int settings_notifications_btn = 2131231045;
        public static int settings_notifications_row = 2131231046;
        public static int settings_notifications_status = 2131231047;
        public static int specie_name_lat = 2131231061;
        public static int specie_name_ru = 2131231062;
        public static int species_list = 2131231063;
        public static int sync_banner = 2131231076;
        public static int sync_banner_btn = 2131231077;
        public static int sync_banner_text = 2131231078;
        public static int toolbar = 2131231113;
        public static int view_entry_accuracy = 2131231127;
        public static int view_entry_animal_count = 2131231128;
        public static int view_entry_author = 2131231129;
        public static int view_entry_character_data = 2131231130;
        public static int view_entry_character_data_label_row = 2131231131;
        public static int view_entry_character_data_value_row = 2131231132;
        public static int view_entry_comment = 2131231133;
        public static int view_entry_data_source = 2131231134;
        public static int view_entry_date = 2131231135;
        public static int view_entry_id = 2131231136;
        public static int view_entry_latitude = 2131231137;
        public static int view_entry_longitude = 2131231138;
        public static int view_entry_method = 2131231139;
        public static int view_entry_pictures = 2131231140;
        public static int view_entry_place_desc = 2131231141;
        public static int view_entry_sounds = 2131231142;
        public static int view_entry_specie_name = 2131231143;
        
        private id() {
        }
    }
    
    public static final class layout
    {
        public static int activity_about = 2131427356;
        public static int activity_add_edit_my_object = 2131427357;
        public static int activity_add_entry = 2131427358;
        public static int activity_feedback = 2131427359;
        public static int activity_login = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_map = 2131427362;
        public static int activity_registration = 2131427363;
        public static int activity_settings = 2131427364;
        public static int activity_specie = 2131427365;
        public static int activity_start = 2131427366;
        public static int activity_view_entry = 2131427367;
        public static int activity_view_image = 2131427368;
        public static int app_bar_main = 2131427369;
        public static int autocomplete_list_item = 2131427370;
        public static int content = 2131427371;
        public static int dialog_add_edit_my_object = 2131427388;
        public static int fragment_dialog = 2131427389;
        public static int fragment_entries_list = 2131427390;
        public static int fragment_my_object_item = 2131427391;
        public static int fragment_my_object_list = 2131427392;
        public static int fragment_species_list = 2131427393;
        public static int item_entry = 2131427394;
        public static int item_my_object_spinner = 2131427395;
        public static int item_specie = 2131427396;
        public static int nav_header_main = 2131427425;
        public static int progress_layout = 2131427441;
        public static int spinner_dropdown_item = 2131427445;
        public static int spinner_dropdown_item_multiline = 2131427446;
        public static int spinner_item = 2131427447;
        public static int spinner_item_multiline = 2131427448;
        
        private layout() {
        }
    }
    
    public static final class menu
    {
        public static int activity_main_drawer = 2131492864;
        public static int entry_menu = 2131492865;
        public static int entry_menu_editor = 2131492866;
        
        private menu() {
        }
    }
    
    public static final class mipmap
    {
        public static int ic_logo = 2131558400;
        public static int ic_logo_round = 2131558401;
        
        private mipmap() {
        }
    }
    
    public static final class string
    {
        public static int about_project_name = 2131689499;
        public static int about_site_url = 2131689500;
        public static int about_species = 2131689501;
        public static int about_text = 2131689502;
        public static int accuracy = 2131689503;
        public static int add_entry_addition_info = 2131689504;
        public static int add_entry_animal_count = 2131689505;
        public static int add_entry_author = 2131689506;
        public static int add_entry_comment = 2131689507;
        public static int add_entry_data_source = 2131689508;
        public static int add_entry_date = 2131689509;
        public static int add_entry_def_meth = 2131689510;
        public static int add_entry_density = 2131689511;
        public static int add_entry_density_units = 2131689512;
        public static int add_entry_pics = 2131689513;
        public static int add_entry_place_desc = 2131689514;
        public static int add_entry_save = 2131689515;
        public static int add_entry_sound = 2131689516;
        public static int add_entry_video_link = 2131689517;
        public static int add_log_file = 2131689518;
        public static int app_name = 2131689520;
        public static int are_you_sure = 2131689522;
        public static int attention = 2131689523;
        public static int camera = 2131689525;
        public static int clear_text = 2131689530;
        public static int compression_balanced = 2131689550;
        public static int compression_economy = 2131689551;
        public static int compression_hint_balanced = 2131689552;
        public static int compression_hint_economy = 2131689553;
        public static int compression_hint_max = 2131689554;
        public static int compression_max = 2131689555;
        public static int coordinates = 2131689556;
        public static int delete = 2131689557;
        public static int delete_str = 2131689558;
        public static int description = 2131689559;
        public static int download_species_before = 2131689560;
        public static int email_for_password_reset = 2131689561;
        public static int family = 2131689566;
        public static int feedback_email = 2131689567;
        public static int feedback_marker = 2131689568;
        public static int feedback_text = 2131689569;
        public static int forget_password = 2131689570;
        public static int gallery = 2131689571;
        public static int genus = 2131689572;
        public static int image_content_description = 2131689575;
        public static int latitude = 2131689576;
        public static int login = 2131689577;
        public static int logout = 2131689578;
        public static int longitude = 2131689579;
        public static int low_internet_speed = 2131689580;
        public static int menu_entries = 2131689581;
        public static int menu_feedback = 2131689582;
        public static int menu_info = 2131689583;
        public static int menu_map = 2131689584;
        public static int menu_my_objects = 2131689585;
        public static int menu_settings = 2131689586;
        public static int menu_species = 2131689587;
        public static int message_sended = 2131689588;
        public static int nav_header_title = 2131689623;
        public static int navigation_drawer_close = 2131689624;
        public static int navigation_drawer_open = 2131689625;
        public static int password = 2131689626;
        public static int refresh = 2131689632;
        public static int registration_text = 2131689633;
        public static int send = 2131689635;
        public static int send_all = 2131689636;
        public static int settings_compression_title = 2131689637;
        public static int spec_id = 2131689638;
        public static int specie_in = 2131689639;
        public static int squad = 2131689640;
        public static int text_agriculture = 2131689642;
        public static int text_description = 2131689643;
        public static int text_epid = 2131689644;
        public static int text_nomenclatur = 2131689645;
        public static int text_rf_status = 2131689646;
        public static int title_activity_main_menu = 2131689647;
        public static int title_activity_maps = 2131689648;
        public static int title_new_object = 2131689649;
        public static int update_species = 2131689651;
        public static int userCategory = 2131689652;
        public static int username = 2131689653;
        public static int using_credentionals_for_app = 2131689654;
        
        private string() {
        }
    }
    
    public static final class style
    {
        public static int AppTheme = 2131755015;
        public static int AppTheme_AppBarOverlay = 2131755016;
        public static int AppTheme_NoActionBar = 2131755017;
        public static int AppTheme_PopupOverlay = 2131755018;
        public static int spinner_style = 2131755688;
        
        private style() {
        }
    }
    
    public static final class xml
    {
        public static int file_paths = 2131886080;
        public static int network_security_config = 2131886081;
        
        private xml() {
        }
    }
}
