package in.nic.up.jansunwai.igrsofficials;

public final class R {

    public static final class anim {

        public static final int fab1_hide = 2130771998;

        public static final int fab1_show = 2130771999;

        public static final int fab2_hide = 2130772000;

        public static final int fab2_show = 2130772001;

        public static final int fab3_hide = 2130772002;

        public static final int fab3_show = 2130772003;

        private anim() {
        }
    }

    public static final class color {

        public static final int colorAccent = 2131034165;

        public static final int colorPrimary = 2131034166;

        public static final int colorPrimaryDark = 2131034167;

        public static final int color_gry = 2131034171;

        public static final int color_gry_background = 2131034172;

        public static final int color_txt_black = 2131034176;

        public static final int color_white = 2131034177;

        public static final int eight_color = 2131034236;

        public static final int fifth_color = 2131034239;

        public static final int first_color = 2131034240;

        public static final int fourth_color = 2131034243;

        public static final int ligt_line = 2131034249;

        public static final int nav_item_state_list = 2131034904;

        public static final int second_color = 2131034918;

        public static final int seven_color = 2131034923;

        public static final int six_color = 2131034925;

        public static final int text_color_black = 2131034933;

        public static final int text_gray = 2131034934;

        public static final int third_color = 2131034935;

        public static final int white_trans = 2131034942;

        private color() {
        }
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131099729;

        public static final int activity_vertical_margin = 2131099730;

        public static final int cardCornerRadius = 2131099735;

        public static final int cardElevation = 2131099736;

        public static final int cardview_horizontal_padding = 2131099740;

        public static final int cardview_vertical_padding = 2131099741;

        public static final int fab_margin = 2131099810;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int aatechment = 2131165224;

        public static final int arraw_down = 2131165304;

        public static final int attachment = 2131165305;

        public static final int background = 2131165308;

        public static final int bg_button_green = 2131165312;

        public static final int bg_edit_text = 2131165313;

        public static final int bg_panal = 2131165314;

        public static final int black_background = 2131165315;

        public static final int button_red_green = 2131165326;

        public static final int button_without_cornor = 2131165327;

        public static final int button_without_cornor_red = 2131165328;

        public static final int camera = 2131165329;

        public static final int circle_background = 2131165331;

        public static final int circle_background_total_complaint = 2131165333;

        public static final int circle_background_total_defalter = 2131165334;

        public static final int circle_background_total_dispose = 2131165335;

        public static final int circle_background_total_lambit = 2131165336;

        public static final int circle_background_trans = 2131165337;

        public static final int circular_progressbar = 2131165343;

        public static final int close_green = 2131165344;

        public static final int code_selector = 2131165345;

        public static final int delete_lockscreen = 2131165366;

        public static final int empty_code = 2131165374;

        public static final int filled_code = 2131165375;

        public static final int fingerprint_lockscreen = 2131165376;

        public static final int forward = 2131165378;

        public static final int forword = 2131165379;

        public static final int gall = 2131165380;

        public static final int gallery = 2131165381;

        public static final int google_map = 2131165382;

        public static final int green_background = 2131165385;

        public static final int ic_add_white_24dp = 2131165387;

        public static final int ic_arrow_back_white_24dp = 2131165389;

        public static final int ic_attechment = 2131165390;

        public static final int ic_back_black_24dp = 2131165391;

        public static final int ic_chart_white_24dp = 2131165398;

        public static final int ic_clear_white_24dp = 2131165400;

        public static final int ic_close_black_24dp = 2131165402;

        public static final int ic_dashboard_white_24dp = 2131165403;

        public static final int ic_date_range = 2131165404;

        public static final int ic_defalter_late_white_24dp = 2131165405;

        public static final int ic_details = 2131165406;

        public static final int ic_email_black_24dp = 2131165407;

        public static final int ic_email_white_24dp = 2131165408;

        public static final int ic_expand_more_black_24dp = 2131165409;

        public static final int ic_format_color_fill_black_24dp = 2131165412;

        public static final int ic_help_outline_black_24dp = 2131165414;

        public static final int ic_help_white_24dp = 2131165415;

        public static final int ic_home_white_24dp = 2131165416;

        public static final int ic_keyboard_arrow_down_black_24dp = 2131165417;

        public static final int ic_keyboard_arrow_right_white_24dp = 2131165418;

        public static final int ic_keyboard_voice_black_24dp = 2131165420;

        public static final int ic_logout = 2131165421;

        public static final int ic_mic_black_24dp = 2131165425;

        public static final int ic_mode_comment_black_24dp = 2131165426;

        public static final int ic_mode_edit_black_24dp = 2131165427;

        public static final int ic_more_vert_white_24dp = 2131165428;

        public static final int ic_near_me_black_24dp = 2131165433;

        public static final int ic_notifications_black_24dp = 2131165434;

        public static final int ic_perm_identity_black_24dp = 2131165435;

        public static final int ic_phonelink_lock_black_24dp = 2131165436;

        public static final int ic_pin_icon = 2131165437;

        public static final int ic_search_black_24dp = 2131165439;

        public static final int ic_search_white_24dp = 2131165440;

        public static final int ic_view_doc = 2131165441;

        public static final int ic_vpn_key_black_24dp = 2131165442;

        public static final int key_foreground = 2131165444;

        public static final int left_arrow = 2131165445;

        public static final int logobig = 2131165446;

        public static final int mobile = 2131165468;

        public static final int nic = 2131165507;

        public static final int oie_transparent = 2131165521;

        public static final int pd = 2131165522;

        public static final int popupbackground = 2131165527;

        public static final int progress = 2131165528;

        public static final int red_cross = 2131165529;

        public static final int reside_menu_background = 2131165530;

        public static final int right_arrow = 2131165531;

        public static final int screen_background = 2131165534;

        public static final int short_converted = 2131165537;

        public static final int sop_header_border = 2131165539;

        public static final int table_background = 2131165540;

        public static final int table_background_green = 2131165541;

        public static final int table_background_red = 2131165542;

        public static final int thumbs = 2131165544;

        public static final int tick = 2131165545;

        public static final int title_bar_menu = 2131165547;

        public static final int update_profils = 2131165551;

        public static final int user_icon = 2131165552;

        public static final int user_times = 2131165553;

        public static final int users = 2131165554;

        public static final int view_details = 2131165555;

        public static final int white_background = 2131165556;

        private drawable() {
        }
    }

    public static final class id {

        public static final int aakhya = 2131230734;

        public static final int aakhya_anumodan = 2131230735;

        public static final int aakhya_date = 2131230736;

        public static final int aakhya_order_officer = 2131230737;

        public static final int abhilekhParikshanBhag3 = 2131230738;

        public static final int action_item1 = 2131230788;

        public static final int action_item2 = 2131230789;

        public static final int action_item3 = 2131230790;

        public static final int activity_aakhya__anumodan__action_ = 2131230798;

        public static final int activity_aakhya__anumodan__adhinasth__list = 2131230799;

        public static final int activity_aakhya__anumodan__comp__details_ = 2131230800;

        public static final int activity_aakhya__anumodan__list_ = 2131230801;

        public static final int activity_aakhya__anumodan_details_ = 2131230802;

        public static final int activity_adhinasth__feedback__aaakhya__list__m_ = 2131230803;

        public static final int activity_adhinasth__office_ = 2131230804;

        public static final int activity_adhinasth_mulyankan_report = 2131230805;

        public static final int activity_adhinasth_se_prapt_aakhya = 2131230806;

        public static final int activity_agrsharit__complaint__list_ = 2131230807;

        public static final int activity_all_defalter_list = 2131230808;

        public static final int activity_anubhagawar__details = 2131230809;

        public static final int activity_anubhagawar_lambit__report = 2131230810;

        public static final int activity_anubhago__se__prapt__aakhya__anumodan__m__list_ = 2131230811;

        public static final int activity_anumodan__c__shreni_ = 2131230812;

        public static final int activity_atr_approvel_list = 2131230813;

        public static final int activity_cmo__marking_ = 2131230815;

        public static final int activity_cmo_marking_ = 2131230816;

        public static final int activity_cmo_opforwarding_ = 2131230817;

        public static final int activity_cmoforwarding_details_ = 2131230818;

        public static final int activity_comp__type__selection_ = 2131230819;

        public static final int activity_complaint_sent_to_upper_level__list = 2131230820;

        public static final int activity_dashboard = 2131230821;

        public static final int activity_dashboard__home_ = 2131230822;

        public static final int activity_defalter_list = 2131230823;

        public static final int activity_defalter_list_second = 2131230824;

        public static final int activity_defalter_list_second_all = 2131230825;

        public static final int activity_feedback__c__shrenikaran__action_ = 2131230826;

        public static final int activity_feedback__c__shrenikaran__list_ = 2131230827;

        public static final int activity_get__aakhya__list__mofficer_ = 2131230828;

        public static final int activity_login__status__details__report = 2131230829;

        public static final int activity_main = 2131230830;

        public static final int activity_mak_ = 2131230831;

        public static final int activity_marking_ = 2131230832;

        public static final int activity_mobile_varification = 2131230833;

        public static final int activity_mulyankan_report = 2131230834;

        public static final int activity_profile__update_ = 2131230835;

        public static final int activity_report = 2131230836;

        public static final int activity_reset_password = 2131230837;

        public static final int activity_samiksha__hetu__mulyankan__report = 2131230838;

        public static final int activity_search__complaint_ = 2131230839;

        public static final int activity_search__complaint__list_ = 2131230840;

        public static final int activity_self__level__mulyankan__report = 2131230841;

        public static final int activity_splash_screen = 2131230842;

        public static final int activity_unsatisfied__feedback__details_ = 2131230843;

        public static final int activity_unsatisfied__feedback__m_ = 2131230844;

        public static final int activity_unsatisfied__feedback__m__list_ = 2131230845;

        public static final int activity_unsatisfied__to__satisfied_ = 2131230846;

        public static final int activity_upload__akhya_ = 2131230847;

        public static final int activity_user__login__status__report = 2131230848;

        public static final int activity_utsafal_ = 2131230849;

        public static final int activity_utsfd_ = 2131230850;

        public static final int activity_utsfl_ = 2131230851;

        public static final int agrsharitvivran = 2131230855;

        public static final int anmark = 2131230863;

        public static final int anmark_list = 2131230864;

        public static final int anubhagawar_report = 2131230867;

        public static final int anumodan_cm1 = 2131230868;

        public static final int anumodan_cm2 = 2131230869;

        public static final int anumodan_cm5 = 2131230870;

        public static final int anumodan_ls1 = 2131230871;

        public static final int anumodan_ls2 = 2131230872;

        public static final int anumodan_ls3 = 2131230873;

        public static final int anumodan_ls4 = 2131230874;

        public static final int anumodan_ls5 = 2131230875;

        public static final int anumodan_mla = 2131230876;

        public static final int anumodan_sbha = 2131230877;

        public static final int anumodan_total = 2131230878;

        public static final int avgat_nahi_karaye_jane_ka_karan_bhag3 = 2131230886;

        public static final int avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 = 2131230887;

        public static final int back_cm_cm1 = 2131230888;

        public static final int back_cm_cm2 = 2131230889;

        public static final int back_cm_cm5 = 2131230890;

        public static final int back_cm_ls1 = 2131230891;

        public static final int back_cm_ls2 = 2131230892;

        public static final int back_cm_ls3 = 2131230893;

        public static final int back_cm_ls4 = 2131230894;

        public static final int back_cm_ls5 = 2131230895;

        public static final int back_cm_mla = 2131230896;

        public static final int back_cm_sbha = 2131230897;

        public static final int back_cm_total = 2131230898;

        public static final int bt_search = 2131230916;

        public static final int btn_aakhya = 2131230917;

        public static final int btn_aakhya_choose_bhag3 = 2131230918;

        public static final int btn_action = 2131230919;

        public static final int btn_action_F = 2131230920;

        public static final int btn_action_R = 2131230921;

        public static final int btn_action_S = 2131230922;

        public static final int btn_action_a = 2131230923;

        public static final int btn_action_r = 2131230924;

        public static final int btn_action_rl = 2131230925;

        public static final int btn_agrasarit_exit = 2131230926;

        public static final int btn_agrasarit_more_offricer = 2131230927;

        public static final int btn_anumodan_c_shreni = 2131230928;

        public static final int btn_approve = 2131230929;

        public static final int btn_back = 2131230930;

        public static final int btn_cancel = 2131230931;

        public static final int btn_change = 2131230932;

        public static final int btn_change_status = 2131230933;

        public static final int btn_choose_doc = 2131230934;

        public static final int btn_cm_aakhya_choose = 2131230935;

        public static final int btn_cm_antrit_doc_choose = 2131230936;

        public static final int btn_cm_doc = 2131230937;

        public static final int btn_doc = 2131230938;

        public static final int btn_doc_upload = 2131230939;

        public static final int btn_exit = 2131230940;

        public static final int btn_gata_details = 2131230941;

        public static final int btn_get_pin = 2131230942;

        public static final int btn_login = 2131230943;

        public static final int btn_lower_officer = 2131230944;

        public static final int btn_paimaish_hetu_no = 2131230945;

        public static final int btn_pass_reset = 2131230946;

        public static final int btn_reset = 2131230947;

        public static final int btn_save = 2131230948;

        public static final int btn_save_doc = 2131230949;

        public static final int btn_search = 2131230950;

        public static final int btn_self_report = 2131230951;

        public static final int btn_spl_close = 2131230952;

        public static final int btn_spl_save = 2131230953;

        public static final int btn_submit = 2131230954;

        public static final int btn_total_anumodit = 2131230955;

        public static final int btn_unsatisfied_feedback = 2131230956;

        public static final int btn_unsatisfied_to_satisfied = 2131230957;

        public static final int btn_upload_akhya = 2131230958;

        public static final int btn_upload_file = 2131230959;

        public static final int btn_view_status = 2131230960;

        public static final int buttonfirst = 2131230977;

        public static final int buttonlast = 2131230978;

        public static final int buttonnext = 2131230979;

        public static final int buttonprev = 2131230980;

        public static final int cb = 2131230986;

        public static final int cb_auto_c = 2131230987;

        public static final int ch_all = 2131230993;

        public static final int ch_isImportent = 2131230994;

        public static final int chart = 2131230998;

        public static final int chart1 = 2131230999;

        public static final int chart2 = 2131231000;

        public static final int company = 2131231012;

        public static final int complaintTypeList = 2131231013;

        public static final int complaint_no = 2131231014;

        public static final int complaint_type = 2131231015;

        public static final int container_view = 2131231020;

        public static final int content_anmark__complaint__details_ = 2131231023;

        public static final int content_lambit__complaint__details_ = 2131231024;

        public static final int coordinatorLayout = 2131231028;

        public static final int createdDate = 2131231032;

        public static final int cvtEdit = 2131231037;

        public static final int cvtSave = 2131231038;

        public static final int cvtSpecialClose = 2131231039;

        public static final int deflter_unmark_complaint = 2131231046;

        public static final int displaying = 2131231062;

        public static final int drawer_layout = 2131231071;

        public static final int error = 2131231087;

        public static final int etSearch = 2131231089;

        public static final int et_aakhya = 2131231090;

        public static final int et_abhilekh_karyalay_naam = 2131231091;

        public static final int et_abhilekh_pad_naam = 2131231092;

        public static final int et_abhilekh_parikshan_karta_ka_naam = 2131231093;

        public static final int et_abhilekh_parikshan_vivran_no = 2131231094;

        public static final int et_abhilekh_phone_no = 2131231095;

        public static final int et_abhiyan_team = 2131231096;

        public static final int et_adhikari_date = 2131231097;

        public static final int et_adhikari_mobileNo = 2131231098;

        public static final int et_adhikari_name = 2131231099;

        public static final int et_adhikari_padName = 2131231100;

        public static final int et_atikraman_nahi_karaye_jane_ka_karan = 2131231101;

        public static final int et_atikraman_nahi_karaye_jane_ka_vivran = 2131231102;

        public static final int et_atikramanyukt_bhoomi_ka_chetrafal = 2131231103;

        public static final int et_atikramit_chetrafal = 2131231104;

        public static final int et_avagat_naghi_karaye_jane_ka_karan_bhag3 = 2131231105;

        public static final int et_avantan_year = 2131231106;

        public static final int et_avantiKoPatteParKabza_vivran = 2131231107;

        public static final int et_avanti_name = 2131231108;

        public static final int et_avshesh_bindu_ke_sambandh_me_bhag3 = 2131231109;

        public static final int et_bar_code = 2131231110;

        public static final int et_bhoomi_ka_prakar = 2131231111;

        public static final int et_check_officer_detail = 2131231112;

        public static final int et_check_officer_mobile_no = 2131231113;

        public static final int et_check_officer_name = 2131231114;

        public static final int et_check_officer_pad_name = 2131231115;

        public static final int et_common_namantran_gata = 2131231116;

        public static final int et_common_namantran_janpad = 2131231117;

        public static final int et_common_namantran_khatauni = 2131231118;

        public static final int et_common_namantran_no_reason = 2131231119;

        public static final int et_common_namantran_rajsva_gram = 2131231120;

        public static final int et_common_namantran_tehsil = 2131231121;

        public static final int et_common_namantran_vivran = 2131231122;

        public static final int et_complaint_code = 2131231123;

        public static final int et_complaint_no = 2131231124;

        public static final int et_complaint_sub = 2131231125;

        public static final int et_contact_person_info = 2131231126;

        public static final int et_court_order_other_court_name = 2131231127;

        public static final int et_court_order_other_vaad_no = 2131231128;

        public static final int et_dayar_vaad = 2131231129;

        public static final int et_designation = 2131231130;

        public static final int et_designation_n = 2131231131;

        public static final int et_dmsspsp_reason = 2131231132;

        public static final int et_dmsspsp_vivran = 2131231133;

        public static final int et_email = 2131231134;

        public static final int et_email_id = 2131231135;

        public static final int et_email_n = 2131231136;

        public static final int et_farzi_pravishti_karyalay_name = 2131231137;

        public static final int et_farzi_pravishti_mobile_no = 2131231138;

        public static final int et_farzi_pravishti_no_vivran_bhag2 = 2131231139;

        public static final int et_farzi_pravishti_pad_naam = 2131231140;

        public static final int et_farzi_pravishti_parikshankarta_ka_naam = 2131231141;

        public static final int et_first_witness_mobile = 2131231142;

        public static final int et_first_witness_name = 2131231143;

        public static final int et_from_date = 2131231144;

        public static final int et_gataNo = 2131231145;

        public static final int et_gata_no = 2131231146;

        public static final int et_gata_number = 2131231147;

        public static final int et_gatano = 2131231148;

        public static final int et_gawah_ka_bayan = 2131231149;

        public static final int et_gawah_mobile_no = 2131231150;

        public static final int et_gawah_name = 2131231151;

        public static final int et_gram = 2131231152;

        public static final int et_hearing_officer_mobile = 2131231153;

        public static final int et_hearing_officer_name = 2131231154;

        public static final int et_hearing_officer_post = 2131231155;

        public static final int et_hearing_person_mobile = 2131231156;

        public static final int et_hearing_person_name = 2131231157;

        public static final int et_jaanch_ke_uprant_avedh_kabza_no = 2131231158;

        public static final int et_jachMePatteParKabza_avanti_vivran = 2131231159;

        public static final int et_janpad = 2131231160;

        public static final int et_joining_date = 2131231161;

        public static final int et_joining_date_n = 2131231162;

        public static final int et_mobile_n = 2131231163;

        public static final int et_mobile_no = 2131231164;

        public static final int et_mobileno = 2131231165;

        public static final int et_muktkarayi_gayi_bhoomi_reason_yes = 2131231166;

        public static final int et_muktkarayi_gayi_bhoomi_vivran_yes = 2131231167;

        public static final int et_name = 2131231168;

        public static final int et_name_e = 2131231169;

        public static final int et_name_h = 2131231170;

        public static final int et_name_n_e = 2131231171;

        public static final int et_name_n_h = 2131231172;

        public static final int et_new_pin = 2131231173;

        public static final int et_nistaran_akhya = 2131231174;

        public static final int et_nyayalya_name = 2131231175;

        public static final int et_office_address = 2131231176;

        public static final int et_old_pin = 2131231177;

        public static final int et_order = 2131231178;

        public static final int et_padNaam = 2131231179;

        public static final int et_paimaishkebaad_vivran_no = 2131231180;

        public static final int et_paimaishkebaad_vivran_yes = 2131231181;

        public static final int et_paimaishkigayi_reason = 2131231182;

        public static final int et_paimaishkigayi_vivran = 2131231183;

        public static final int et_pg_portal = 2131231184;

        public static final int et_pin = 2131231185;

        public static final int et_rajsva_dhara_name = 2131231186;

        public static final int et_rajsva_nyayalya_name = 2131231187;

        public static final int et_rajsva_vaad_no = 2131231188;

        public static final int et_rajsvanyayalya_vaad_reason = 2131231189;

        public static final int et_rajsvanyayalya_vaad_vivran = 2131231190;

        public static final int et_rajsvanyayalya_vaadno = 2131231191;

        public static final int et_rccms_vaad_no = 2131231192;

        public static final int et_saksham_nyayalya_ka_naam_bhag2 = 2131231193;

        public static final int et_saksham_vaad_number_bhag2 = 2131231194;

        public static final int et_sambandhit_vaad_reason = 2131231195;

        public static final int et_sambandhitkabza_reason = 2131231196;

        public static final int et_sambandhitkabza_vivran = 2131231197;

        public static final int et_second_witness_mobile = 2131231198;

        public static final int et_second_witness_name = 2131231199;

        public static final int et_shrenee121_bhag1 = 2131231200;

        public static final int et_shrenee12_T_yes_bhag1 = 2131231201;

        public static final int et_spl_aakhya = 2131231202;

        public static final int et_suddhikaran_ka_karya_reason_no = 2131231203;

        public static final int et_suddhikaran_ka_karya_vivran_prakriyadheen = 2131231204;

        public static final int et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes = 2131231205;

        public static final int et_suddhikaran_saksham_vaad_rccms_yes = 2131231206;

        public static final int et_suddhikaran_saksham_vaad_reson_no = 2131231207;

        public static final int et_tehsil = 2131231208;

        public static final int et_tipani = 2131231209;

        public static final int et_to_date = 2131231210;

        public static final int et_txt = 2131231211;

        public static final int et_uchit_vaad_reason = 2131231212;

        public static final int et_user_id = 2131231213;

        public static final int et_vaad_number = 2131231214;

        public static final int et_witness1_mobile_no = 2131231215;

        public static final int et_witness1_name = 2131231216;

        public static final int et_witness1_stmt = 2131231217;

        public static final int et_witness2_mobile_no = 2131231218;

        public static final int et_witness2_name = 2131231219;

        public static final int et_witness2_stmt = 2131231220;

        public static final int etet_atikramanyukt_bhoomi_ka_vivran = 2131231221;

        public static final int exit = 2131231222;

        public static final int fabEdit = 2131231226;

        public static final int fabFrame = 2131231227;

        public static final int fabSave = 2131231228;

        public static final int fabSetting = 2131231229;

        public static final int fab_1 = 2131231230;

        public static final int fab_2 = 2131231231;

        public static final int fab_3 = 2131231232;

        public static final int fab_doc = 2131231233;

        public static final int fab_forword = 2131231234;

        public static final int fab_l = 2131231235;

        public static final int fab_l1 = 2131231236;

        public static final int fab_l1_karyalay_se_sambandhit_remove = 2131231237;

        public static final int fab_not_office = 2131231238;

        public static final int fab_pol = 2131231239;

        public static final int feb_cm1 = 2131231241;

        public static final int feb_cm2 = 2131231242;

        public static final int feb_cm5 = 2131231243;

        public static final int feb_ls1 = 2131231244;

        public static final int feb_ls2 = 2131231245;

        public static final int feb_ls3 = 2131231246;

        public static final int feb_ls4 = 2131231247;

        public static final int feb_ls5 = 2131231248;

        public static final int feb_mla = 2131231249;

        public static final int feb_sbha = 2131231250;

        public static final int feb_total = 2131231251;

        public static final int feedback_shrenikaran = 2131231252;

        public static final int flContent = 2131231267;

        public static final int fl_officer = 2131231268;

        public static final int fl_tehsil = 2131231269;

        public static final int forword = 2131231273;

        public static final int header = 2131231287;

        public static final int header_iv = 2131231288;

        public static final int hed = 2131231290;

        public static final int help = 2131231291;

        public static final int home = 2131231294;

        public static final int id_view = 2131231302;

        public static final int image = 2131231306;

        public static final int imageCount = 2131231307;

        public static final int imageView = 2131231308;

        public static final int imageView2 = 2131231309;

        public static final int imageView3 = 2131231310;

        public static final int image_view = 2131231312;

        public static final int indicator = 2131231316;

        public static final int input_layout_password = 2131231318;

        public static final int input_layout_user_name = 2131231319;

        public static final int input_mobile_number = 2131231320;

        public static final int input_password = 2131231321;

        public static final int input_user_name = 2131231322;

        public static final int iv = 2131231328;

        public static final int ivClose = 2131231329;

        public static final int iv_back = 2131231330;

        public static final int iv_camera = 2131231331;

        public static final int iv_doc = 2131231332;

        public static final int iv_edit = 2131231333;

        public static final int iv_exit = 2131231334;

        public static final int iv_fr = 2131231335;

        public static final int iv_gallery = 2131231336;

        public static final int iv_logo = 2131231337;

        public static final int iv_map = 2131231338;

        public static final int iv_nic = 2131231339;

        public static final int iv_pdf = 2131231340;

        public static final int iv_photo = 2131231341;

        public static final int iv_short_marks = 2131231342;

        public static final int iv_short_per = 2131231343;

        public static final int iv_short_rank = 2131231344;

        public static final int iv_tehsil = 2131231345;

        public static final int iv_th = 2131231346;

        public static final int iv_users = 2131231347;

        public static final int l1_se_special_close = 2131231350;

        public static final int lambit = 2131231352;

        public static final int layoutFabEdit = 2131231354;

        public static final int layoutFabSave = 2131231355;

        public static final int layoutFabSettings = 2131231356;

        public static final int layoutSplClose = 2131231357;

        public static final int layout_hearing_officer = 2131231358;

        public static final int layout_witness = 2131231359;

        public static final int linearLayout_adhikari_ka_vivran = 2131231367;

        public static final int linearLayout_avedh_kabza_ka_prakar_no = 2131231368;

        public static final int linearLayout_avedh_kabza_ka_prakar_yes = 2131231369;

        public static final int linearLayout_bhag1 = 2131231370;

        public static final int linearLayout_bhag2 = 2131231371;

        public static final int linearLayout_bhag3 = 2131231372;

        public static final int linearLayout_farzi_pravishti_common_bhag2 = 2131231373;

        public static final int linearLayout_farzi_pravishti_no_bhag2 = 2131231374;

        public static final int linearLayout_farzi_pravishti_yes_bhag2 = 2131231375;

        public static final int linearLayout_gawah_details = 2131231376;

        public static final int linearLayout_jaanch_ke_uprant_avedh_kabza_common = 2131231377;

        public static final int linearLayout_jaanch_ke_uprant_avedh_kabza_no = 2131231378;

        public static final int linearLayout_jaanch_ke_uprant_avedh_kabza_yes = 2131231379;

        public static final int linearLayout_krut_karyavahi = 2131231380;

        public static final int linearLayout_suddhikaran_karya_no_bhag2 = 2131231381;

        public static final int linearLayout_suddhikaran_karya_prakriyadheen_bhag2 = 2131231382;

        public static final int linearLayout_suddhikaran_karya_yes_bhag2 = 2131231383;

        public static final int linearLayout_suddhikaran_ki_prakriya_yes_bhag2 = 2131231384;

        public static final int linearLayout_zameen_ka_vivran = 2131231385;

        public static final int linear_layout_abhilekh_no = 2131231387;

        public static final int linear_layout_abhilekh_suddhikaran = 2131231388;

        public static final int linear_layout_abhilekh_suddhikaran_bhag2 = 2131231389;

        public static final int linear_layout_abhilekh_yes = 2131231390;

        public static final int linear_layout_suddhikaran_no = 2131231391;

        public static final int linear_layout_suddhikaran_saksham_vaad = 2131231392;

        public static final int linear_layout_suddhikaran_saksham_vaad_no = 2131231393;

        public static final int linear_layout_suddhikaran_saksham_vaad_yes = 2131231394;

        public static final int linear_layout_suddhikaran_yes = 2131231395;

        public static final int list = 2131231396;

        public static final int listView = 2131231398;

        public static final int list_agrsharit = 2131231399;

        public static final int list_item = 2131231400;

        public static final int list_view = 2131231401;

        public static final int listview_background_shape = 2131231402;

        public static final int ll = 2131231403;

        public static final int ll1 = 2131231404;

        public static final int llSearch = 2131231405;

        public static final int ll_aatechment = 2131231406;

        public static final int ll_adhinasth_office_forword = 2131231407;

        public static final int ll_agrsherit = 2131231408;

        public static final int ll_anmark = 2131231409;

        public static final int ll_anumodan = 2131231410;

        public static final int ll_approve = 2131231411;

        public static final int ll_atikraman_nahi_karaye_jane_ka_karan_no = 2131231412;

        public static final int ll_atikraman_nahi_karaye_jane_ka_karan_yes = 2131231413;

        public static final int ll_attechment = 2131231414;

        public static final int ll_attechment_menu = 2131231415;

        public static final int ll_auto_c = 2131231416;

        public static final int ll_avantiKoPatteParKabza_no = 2131231417;

        public static final int ll_avantiKoPatteParKabza_yes = 2131231418;

        public static final int ll_back = 2131231419;

        public static final int ll_bhag2 = 2131231420;

        public static final int ll_block = 2131231421;

        public static final int ll_category_sh = 2131231422;

        public static final int ll_check_box = 2131231423;

        public static final int ll_choose_officer = 2131231424;

        public static final int ll_circle = 2131231425;

        public static final int ll_cm_doc = 2131231426;

        public static final int ll_cm_feb = 2131231427;

        public static final int ll_cm_next = 2131231428;

        public static final int ll_complaint = 2131231429;

        public static final int ll_complaint_sub = 2131231430;

        public static final int ll_court_order_common_bhag2 = 2131231431;

        public static final int ll_court_order_common_namantran_no_bhag2 = 2131231432;

        public static final int ll_court_order_common_namantran_yes_bhag2 = 2131231433;

        public static final int ll_court_order_other_bhag2 = 2131231434;

        public static final int ll_court_order_rajsava_bhag2 = 2131231435;

        public static final int ll_cp_zone = 2131231436;

        public static final int ll_csc = 2131231437;

        public static final int ll_defaltar = 2131231438;

        public static final int ll_department = 2131231439;

        public static final int ll_dispose = 2131231440;

        public static final int ll_disposeType = 2131231441;

        public static final int ll_disposeType_sh = 2131231442;

        public static final int ll_district = 2131231443;

        public static final int ll_division = 2131231444;

        public static final int ll_dm = 2131231445;

        public static final int ll_dmsspsp_no = 2131231446;

        public static final int ll_dmsspsp_yes = 2131231447;

        public static final int ll_doc = 2131231448;

        public static final int ll_doc_sh = 2131231449;

        public static final int ll_doc_upload = 2131231450;

        public static final int ll_edit = 2131231451;

        public static final int ll_feedback = 2131231452;

        public static final int ll_feedback_remainder = 2131231453;

        public static final int ll_fill_aakhya = 2131231454;

        public static final int ll_fill_spl_close = 2131231455;

        public static final int ll_footer = 2131231456;

        public static final int ll_gram = 2131231457;

        public static final int ll_gramsamaj_mukt_no = 2131231458;

        public static final int ll_gramsamaj_mukt_yes = 2131231459;

        public static final int ll_header = 2131231460;

        public static final int ll_help = 2131231461;

        public static final int ll_home = 2131231462;

        public static final int ll_imageBhag3 = 2131231463;

        public static final int ll_jachMePatteParKabza_avanti = 2131231464;

        public static final int ll_jachMePatteParKabza_avedh = 2131231465;

        public static final int ll_jachkigayi_no = 2131231466;

        public static final int ll_jachkigayi_yes = 2131231467;

        public static final int ll_karyalay_lambit = 2131231468;

        public static final int ll_l1_officer_aakhya = 2131231469;

        public static final int ll_level = 2131231470;

        public static final int ll_list = 2131231471;

        public static final int ll_location = 2131231472;

        public static final int ll_mandi = 2131231473;

        public static final int ll_marking = 2131231474;

        public static final int ll_member = 2131231475;

        public static final int ll_muktkarayi_gayi_bhoomi_no = 2131231476;

        public static final int ll_muktkarayi_gayi_bhoomi_yes = 2131231477;

        public static final int ll_nagar_nigam = 2131231478;

        public static final int ll_next = 2131231479;

        public static final int ll_not_from_office = 2131231480;

        public static final int ll_notification = 2131231481;

        public static final int ll_office_lambit = 2131231482;

        public static final int ll_officer = 2131231483;

        public static final int ll_officer_level = 2131231484;

        public static final int ll_online = 2131231485;

        public static final int ll_order = 2131231486;

        public static final int ll_order_Officer = 2131231487;

        public static final int ll_order_date = 2131231488;

        public static final int ll_order_officer = 2131231489;

        public static final int ll_paimaishkebaad_no = 2131231490;

        public static final int ll_paimaishkebaad_yes = 2131231491;

        public static final int ll_paimaishkigayi_no = 2131231492;

        public static final int ll_paimaishkigayi_yes = 2131231493;

        public static final int ll_pg_portal = 2131231494;

        public static final int ll_post = 2131231495;

        public static final int ll_radio_dm = 2131231496;

        public static final int ll_radio_mandal = 2131231497;

        public static final int ll_rajsvanyayalya_vaad_no = 2131231498;

        public static final int ll_rajsvanyayalya_vaad_yes = 2131231499;

        public static final int ll_recomm = 2131231500;

        public static final int ll_recomm_view = 2131231501;

        public static final int ll_remove_atikraman_hatane_me_kanoon_no = 2131231502;

        public static final int ll_remove_atikraman_hatane_me_kanoon_yes = 2131231503;

        public static final int ll_reside_menu = 2131231504;

        public static final int ll_sabhiPakshPaimaishHetu_no = 2131231505;

        public static final int ll_sabhiPakshPaimaishHetu_yes = 2131231506;

        public static final int ll_saksham_nyayalya_me_uchit_vaad_no = 2131231507;

        public static final int ll_saksham_nyayalya_me_uchit_vaad_yes = 2131231508;

        public static final int ll_sambandhit_kabza_no = 2131231509;

        public static final int ll_sambandhit_kabza_yes = 2131231510;

        public static final int ll_sambandhit_vaad_no = 2131231511;

        public static final int ll_sambandhit_vaad_yes = 2131231512;

        public static final int ll_sampadakpatr = 2131231513;

        public static final int ll_sapathpatra_sakshay_no = 2131231514;

        public static final int ll_sapathpatra_sakshay_yes = 2131231515;

        public static final int ll_select_department = 2131231516;

        public static final int ll_select_order = 2131231517;

        public static final int ll_select_post = 2131231518;

        public static final int ll_sh_witness_details = 2131231519;

        public static final int ll_sh_zone = 2131231520;

        public static final int ll_shasan = 2131231521;

        public static final int ll_shikayatkarta = 2131231522;

        public static final int ll_shikayatkarta_mpmla = 2131231523;

        public static final int ll_shikayatkarta_samanyanagrik = 2131231524;

        public static final int ll_shikayatkipusthi_mpmla_no = 2131231525;

        public static final int ll_shikayatkipusthi_mpmla_yes = 2131231526;

        public static final int ll_shrenee121_no_bhag1 = 2131231527;

        public static final int ll_shrenee12_no_bhag1 = 2131231528;

        public static final int ll_shrenee12_yes_bhag1 = 2131231529;

        public static final int ll_sp = 2131231530;

        public static final int ll_target_date = 2131231531;

        public static final int ll_tehsil = 2131231532;

        public static final int ll_thana = 2131231533;

        public static final int ll_timer = 2131231534;

        public static final int ll_tipani = 2131231535;

        public static final int ll_toolbar = 2131231536;

        public static final int ll_total = 2131231537;

        public static final int ll_txt = 2131231538;

        public static final int ll_upload_aakhya = 2131231539;

        public static final int ll_user_details = 2131231540;

        public static final int ll_user_type = 2131231541;

        public static final int ll_vaad_no = 2131231542;

        public static final int ll_village = 2131231543;

        public static final int ll_zone = 2131231544;

        public static final int ll_zone_office = 2131231545;

        public static final int logout = 2131231546;

        public static final int main_layout = 2131231548;

        public static final int marg_app = 2131231549;

        public static final int menu_20_feb = 2131231577;

        public static final int menu_aakhya_prapt_anumodan_hetu_lambit = 2131231578;

        public static final int menu_adhinasth_dwara_lautyegaye_sambandhitnahi = 2131231579;

        public static final int menu_uch = 2131231580;

        public static final int menu_uch_anumodan = 2131231581;

        public static final int microphoneButton = 2131231583;

        public static final int navigation = 2131231618;

        public static final int new_cm_cm1 = 2131231629;

        public static final int new_cm_cm2 = 2131231630;

        public static final int new_cm_cm5 = 2131231631;

        public static final int new_cm_ls1 = 2131231632;

        public static final int new_cm_ls2 = 2131231633;

        public static final int new_cm_ls3 = 2131231634;

        public static final int new_cm_ls4 = 2131231635;

        public static final int new_cm_ls5 = 2131231636;

        public static final int new_cm_mla = 2131231637;

        public static final int new_cm_sbha = 2131231638;

        public static final int new_cm_total = 2131231639;

        public static final int next = 2131231640;

        public static final int nistarit = 2131231641;

        public static final int nistaritDate = 2131231642;

        public static final int notfromoffice = 2131231648;

        public static final int nvView = 2131231652;

        public static final int nv_header_email = 2131231653;

        public static final int nv_header_name = 2131231654;

        public static final int nv_header_post_name = 2131231655;

        public static final int orderDate = 2131231673;

        public static final int order_officer = 2131231674;

        public static final int parent = 2131231680;

        public static final int pdfView = 2131231687;

        public static final int pg_portal_cm1 = 2131231694;

        public static final int pg_portal_cm2 = 2131231695;

        public static final int pg_portal_cm5 = 2131231696;

        public static final int pg_portal_ls1 = 2131231697;

        public static final int pg_portal_ls2 = 2131231698;

        public static final int pg_portal_ls3 = 2131231699;

        public static final int pg_portal_ls4 = 2131231700;

        public static final int pg_portal_ls5 = 2131231701;

        public static final int pg_portal_mla = 2131231702;

        public static final int pg_portal_sbha = 2131231703;

        public static final int pg_portal_total = 2131231704;

        public static final int presit_officer = 2131231723;

        public static final int previous = 2131231725;

        public static final int progressBar = 2131231726;

        public static final int progressBar1 = 2131231727;

        public static final int rb_a = 2131231732;

        public static final int rb_aakhya = 2131231733;

        public static final int rb_aakhya_complaint = 2131231734;

        public static final int rb_aarthik_madad = 2131231735;

        public static final int rb_abhilekh_parikshan_no = 2131231736;

        public static final int rb_abhilekh_parikshan_yes = 2131231737;

        public static final int rb_abhilekh_suddhikaran_no = 2131231738;

        public static final int rb_abhilekh_suddhikaran_yes = 2131231739;

        public static final int rb_abhiyan_no = 2131231740;

        public static final int rb_abhiyan_yes = 2131231741;

        public static final int rb_action = 2131231742;

        public static final int rb_all = 2131231743;

        public static final int rb_all_complaint = 2131231744;

        public static final int rb_antarit = 2131231745;

        public static final int rb_antrit_complaint = 2131231746;

        public static final int rb_aol = 2131231747;

        public static final int rb_archive = 2131231748;

        public static final int rb_atikraman_nahi_karaye_jane_ka_karan_no = 2131231749;

        public static final int rb_atikraman_nahi_karaye_jane_ka_karan_yes = 2131231750;

        public static final int rb_avantiKoPatteParKabza_no = 2131231751;

        public static final int rb_avantiKoPatteParKabza_yes = 2131231752;

        public static final int rb_avedh_kabza_ka_prakar_no = 2131231753;

        public static final int rb_avedh_kabza_ka_prakar_yes = 2131231754;

        public static final int rb_bhag3_maang_no = 2131231755;

        public static final int rb_bhag3_maang_yes = 2131231756;

        public static final int rb_cm_complaint = 2131231757;

        public static final int rb_cm_help_line = 2131231758;

        public static final int rb_comp_type = 2131231759;

        public static final int rb_complaint = 2131231760;

        public static final int rb_court_order_common_namantran_no_bhag2 = 2131231761;

        public static final int rb_court_order_common_namantran_yes_bhag2 = 2131231762;

        public static final int rb_court_order_namantran_bhag2 = 2131231763;

        public static final int rb_court_order_other_bhag2 = 2131231764;

        public static final int rb_court_order_rajsava_bhag2 = 2131231765;

        public static final int rb_csc_complaint = 2131231766;

        public static final int rb_dcm_complaint = 2131231767;

        public static final int rb_defalter = 2131231768;

        public static final int rb_demand = 2131231769;

        public static final int rb_dm = 2131231770;

        public static final int rb_dm_complaint = 2131231771;

        public static final int rb_f = 2131231772;

        public static final int rb_farzi_pravishti_no_bhag2 = 2131231773;

        public static final int rb_farzi_pravishti_prakriyadheen_bhag2 = 2131231774;

        public static final int rb_farzi_pravishti_yes_bhag2 = 2131231775;

        public static final int rb_gramsamaj_mukt_no = 2131231776;

        public static final int rb_gramsamaj_mukt_yes = 2131231777;

        public static final int rb_helpline = 2131231778;

        public static final int rb_ig = 2131231779;

        public static final int rb_jaach_ke_uprant_avedh_kabza_no = 2131231780;

        public static final int rb_jaach_ke_uprant_avedh_kabza_yes = 2131231781;

        public static final int rb_jachkigayi_no = 2131231782;

        public static final int rb_jachkigayi_yes = 2131231783;

        public static final int rb_jansunwai = 2131231784;

        public static final int rb_kabza_dmsspsp_no = 2131231785;

        public static final int rb_kabza_dmsspsp_yes = 2131231786;

        public static final int rb_krut_karyavahi_bhag3_no = 2131231787;

        public static final int rb_krut_karyvahi_bhag3_yes = 2131231788;

        public static final int rb_lambit = 2131231789;

        public static final int rb_land = 2131231790;

        public static final int rb_mandal_complaint = 2131231791;

        public static final int rb_mandalayukt = 2131231792;

        public static final int rb_mandalayukt_complaint = 2131231793;

        public static final int rb_muktkarayi_gayi_bhoomi_no = 2131231794;

        public static final int rb_muktkarayi_gayi_bhoomi_yes = 2131231795;

        public static final int rb_negativenews_no = 2131231796;

        public static final int rb_negativenews_yes = 2131231797;

        public static final int rb_nideshalaya = 2131231798;

        public static final int rb_no = 2131231799;

        public static final int rb_nodal = 2131231800;

        public static final int rb_officer = 2131231801;

        public static final int rb_online_complaint = 2131231802;

        public static final int rb_order = 2131231803;

        public static final int rb_other = 2131231804;

        public static final int rb_paimaish_ke_baad_no = 2131231805;

        public static final int rb_paimaish_ke_baad_yes = 2131231806;

        public static final int rb_paimaish_ki_gayi_no = 2131231807;

        public static final int rb_paimaish_ki_gayi_yes = 2131231808;

        public static final int rb_patte_ka_prakar_krishi = 2131231809;

        public static final int rb_patte_ka_prakar_kumharikala = 2131231810;

        public static final int rb_patte_ka_prakar_matsya = 2131231811;

        public static final int rb_patte_ka_prakar_vracharopan = 2131231812;

        public static final int rb_pgportal_complaint = 2131231813;

        public static final int rb_prakran_ka_prakar_abhilekhiye_truti_bhag2 = 2131231814;

        public static final int rb_prakran_ka_prakar_farzi_pravishti_bhag2 = 2131231815;

        public static final int rb_prakran_ka_prakar_lope_bhag2 = 2131231816;

        public static final int rb_prakran_ka_prakar_no = 2131231817;

        public static final int rb_prakran_ka_prakar_yes = 2131231818;

        public static final int rb_r = 2131231819;

        public static final int rb_rajsvanyayalya_vaad_no = 2131231820;

        public static final int rb_rajsvanyayalya_vaad_yes = 2131231821;

        public static final int rb_relife = 2131231822;

        public static final int rb_reminder = 2131231823;

        public static final int rb_remove_atikraman_hatane_me_kanoon_no = 2131231824;

        public static final int rb_remove_atikraman_hatane_me_kanoon_yes = 2131231825;

        public static final int rb_rl = 2131231826;

        public static final int rb_s = 2131231827;

        public static final int rb_sabhi_paksh_paimaish_hetu_no = 2131231828;

        public static final int rb_sabhi_paksh_paimaish_hetu_yes = 2131231829;

        public static final int rb_saksham_nyayalya_me_uchit_vaad_no = 2131231830;

        public static final int rb_saksham_nyayalya_me_uchit_vaad_yes = 2131231831;

        public static final int rb_sambandhit_kabza_no = 2131231832;

        public static final int rb_sambandhit_kabza_yes = 2131231833;

        public static final int rb_sambandhit_vaad_no = 2131231834;

        public static final int rb_sambandhit_vaad_yes = 2131231835;

        public static final int rb_sampadakpatr_no = 2131231836;

        public static final int rb_sampadakpatr_yes = 2131231837;

        public static final int rb_sapathpatra_sakshay_no = 2131231838;

        public static final int rb_sapathpatra_sakshay_yes = 2131231839;

        public static final int rb_shikayatkarta_mpmla = 2131231840;

        public static final int rb_shikayatkarta_samanyanagrik = 2131231841;

        public static final int rb_shikayatkipusthi_mpmla_no = 2131231842;

        public static final int rb_shikayatkipusthi_mpmla_yes = 2131231843;

        public static final int rb_shrenee121_no_bhag1 = 2131231844;

        public static final int rb_shrenee121_yes_bhag1 = 2131231845;

        public static final int rb_shrenee12_no_bhag1 = 2131231846;

        public static final int rb_shrenee12_yes_bhag1 = 2131231847;

        public static final int rb_sm_complaint = 2131231848;

        public static final int rb_sp = 2131231849;

        public static final int rb_sthaliya_jach_patte_par_kabja_avanti = 2131231850;

        public static final int rb_sthaliya_jach_patte_par_kabja_avanti_Kabza_nahi = 2131231851;

        public static final int rb_sthaliya_jach_patte_par_kabja_avedh = 2131231852;

        public static final int rb_suddhikaran_karya_no_bhag2 = 2131231853;

        public static final int rb_suddhikaran_karya_prakriyadheen_bhag2 = 2131231854;

        public static final int rb_suddhikaran_karya_yes_bhag2 = 2131231855;

        public static final int rb_suddhikaran_ki_prakriya_no_bhag2 = 2131231856;

        public static final int rb_suddhikaran_ki_prakriya_yes_bhag2 = 2131231857;

        public static final int rb_suddhikaran_saksham_vaad_no = 2131231858;

        public static final int rb_suddhikaran_saksham_vaad_yes = 2131231859;

        public static final int rb_suggation = 2131231860;

        public static final int rb_tehsil_complaint = 2131231861;

        public static final int rb_three_day_def = 2131231862;

        public static final int rb_yes = 2131231863;

        public static final int recyclerview = 2131231865;

        public static final int reset_password = 2131231867;

        public static final int rg = 2131231869;

        public static final int rg_abhilekh_parikshan = 2131231870;

        public static final int rg_abhiyan = 2131231871;

        public static final int rg_action = 2131231872;

        public static final int rg_atikraman_nahi_karaye_jane_ka_karan = 2131231873;

        public static final int rg_avantiKoPatteParKabza = 2131231874;

        public static final int rg_avedh_kabza_ka_prakar = 2131231875;

        public static final int rg_bahg3_maang = 2131231876;

        public static final int rg_complaint_group = 2131231877;

        public static final int rg_court_order_bhag2 = 2131231878;

        public static final int rg_court_order_common_namantran_bhag2 = 2131231879;

        public static final int rg_dispose = 2131231880;

        public static final int rg_dispose_no = 2131231881;

        public static final int rg_dispose_yes = 2131231882;

        public static final int rg_district = 2131231883;

        public static final int rg_farzi_pravishti_bhag2 = 2131231884;

        public static final int rg_gramsamaj_mukt = 2131231885;

        public static final int rg_jaach_ke_uprant_avedh_kabza = 2131231886;

        public static final int rg_jachkigayi = 2131231887;

        public static final int rg_kabza_dmsspsp = 2131231888;

        public static final int rg_krut_karyavahi_bhag3 = 2131231889;

        public static final int rg_mandal = 2131231890;

        public static final int rg_mob = 2131231891;

        public static final int rg_muktkarayi_gayi_bhoomi = 2131231892;

        public static final int rg_negativenews_yes_no = 2131231893;

        public static final int rg_order_type = 2131231894;

        public static final int rg_paimaish_ke_baad = 2131231895;

        public static final int rg_paimaish_ki_gayi = 2131231896;

        public static final int rg_patte_ka_prakar = 2131231897;

        public static final int rg_prakran_ka_prakar = 2131231898;

        public static final int rg_prakran_ka_prakar_bhag2 = 2131231899;

        public static final int rg_rajsvanyayalya_vaad = 2131231900;

        public static final int rg_remove_atikraman_hatane_me_kanoon = 2131231901;

        public static final int rg_sabhi_paksh_paimaish_hetu = 2131231902;

        public static final int rg_saksham_nyayalya_me_uchit_vaad = 2131231903;

        public static final int rg_sambandhit_kabza = 2131231904;

        public static final int rg_sambandhit_vaad = 2131231905;

        public static final int rg_sampadakpatr_yes_no = 2131231906;

        public static final int rg_sapathpatra_sakshay = 2131231907;

        public static final int rg_shikayatkarta = 2131231908;

        public static final int rg_shikayatkipusthi_mpmla = 2131231909;

        public static final int rg_shrenee121_bhag1 = 2131231910;

        public static final int rg_shrenee12_bhag1 = 2131231911;

        public static final int rg_status = 2131231912;

        public static final int rg_sthaliya_jach_patte_par_kabja = 2131231913;

        public static final int rg_suddhikaran = 2131231914;

        public static final int rg_suddhikaran_karya_bhag2 = 2131231915;

        public static final int rg_suddhikaran_ki_prakriya_bhag2 = 2131231916;

        public static final int rg_suddhikaran_saksham_vaad = 2131231917;

        public static final int rg_type_of_complaint = 2131231918;

        public static final int rg_type_of_forwarding = 2131231919;

        public static final int rg_witness = 2131231920;

        public static final int rl_bs = 2131231926;

        public static final int save = 2131231929;

        public static final int search_complaint = 2131231944;

        public static final int sop_bhag1_form = 2131231971;

        public static final int sop_bhag3_form = 2131231972;

        public static final int sop_header = 2131231973;

        public static final int spinner_shrenee12_yes_bhag1 = 2131231977;

        public static final int splClose = 2131231978;

        public static final int spn_action = 2131231981;

        public static final int spn_choose_officer = 2131231982;

        public static final int spn_comp_type = 2131231983;

        public static final int spn_complaint_sub = 2131231984;

        public static final int spn_department = 2131231985;

        public static final int spn_district = 2131231986;

        public static final int spn_division = 2131231987;

        public static final int spn_gata_details = 2131231988;

        public static final int spn_level = 2131231989;

        public static final int spn_member = 2131231990;

        public static final int spn_month = 2131231991;

        public static final int spn_officer = 2131231992;

        public static final int spn_officer_level = 2131231993;

        public static final int spn_order = 2131231994;

        public static final int spn_order_officer = 2131231995;

        public static final int spn_post = 2131231996;

        public static final int spn_proceedings = 2131231997;

        public static final int spn_status = 2131231998;

        public static final int spn_tehsil = 2131231999;

        public static final int spn_thana = 2131232000;

        public static final int spn_user_type = 2131232001;

        public static final int spn_year = 2131232002;

        public static final int spn_zone = 2131232003;

        public static final int spn_zone_office = 2131232004;

        public static final int swayam_ki_aakhya_se_anmodit_99999 = 2131232025;

        public static final int swayam_se_anmodit = 2131232026;

        public static final int tab_aakhya = 2131232028;

        public static final int tab_details = 2131232029;

        public static final int table_layout = 2131232030;

        public static final int table_layout_data = 2131232031;

        public static final int take_image = 2131232045;

        public static final int targetDate = 2131232046;

        public static final int text = 2131232047;

        public static final int textView = 2131232054;

        public static final int textView10 = 2131232055;

        public static final int textView11 = 2131232056;

        public static final int textView12 = 2131232057;

        public static final int textView13 = 2131232058;

        public static final int textView14 = 2131232059;

        public static final int textView15 = 2131232060;

        public static final int textView16 = 2131232061;

        public static final int textView2 = 2131232062;

        public static final int textView3 = 2131232063;

        public static final int textView4 = 2131232064;

        public static final int textView5 = 2131232065;

        public static final int textView7 = 2131232066;

        public static final int textView8 = 2131232067;

        public static final int textView9 = 2131232068;

        public static final int toolbar = 2131232086;

        public static final int total = 2131232089;

        public static final int total_cm = 2131232090;

        public static final int total_cm1 = 2131232091;

        public static final int total_cm1_15 = 2131232092;

        public static final int total_cm1_15new = 2131232093;

        public static final int total_cm2 = 2131232094;

        public static final int total_cm2_15 = 2131232095;

        public static final int total_cm2_15new = 2131232096;

        public static final int total_cm5 = 2131232097;

        public static final int total_cm5_15 = 2131232098;

        public static final int total_cm5_15new = 2131232099;

        public static final int total_csc = 2131232100;

        public static final int total_dm = 2131232101;

        public static final int total_feb = 2131232102;

        public static final int total_ls1 = 2131232103;

        public static final int total_ls15 = 2131232104;

        public static final int total_ls2 = 2131232105;

        public static final int total_ls2_15 = 2131232106;

        public static final int total_ls2_15new = 2131232107;

        public static final int total_ls3 = 2131232108;

        public static final int total_ls3new = 2131232109;

        public static final int total_ls4 = 2131232110;

        public static final int total_ls4_15 = 2131232111;

        public static final int total_ls4_15new = 2131232112;

        public static final int total_ls5 = 2131232113;

        public static final int total_ls5_15 = 2131232114;

        public static final int total_ls5_15new = 2131232115;

        public static final int total_lsnew = 2131232116;

        public static final int total_mla = 2131232117;

        public static final int total_mla_15 = 2131232118;

        public static final int total_mla_15new = 2131232119;

        public static final int total_online = 2131232120;

        public static final int total_pg_portal = 2131232121;

        public static final int total_sbha = 2131232122;

        public static final int total_sbha_15 = 2131232123;

        public static final int total_sbha_15new = 2131232124;

        public static final int total_shasan = 2131232125;

        public static final int total_sp = 2131232126;

        public static final int total_tehsil = 2131232127;

        public static final int total_total = 2131232128;

        public static final int total_total_15 = 2131232129;

        public static final int total_total_15new = 2131232130;

        public static final int tr_barcode = 2131232132;

        public static final int tr_cm = 2131232133;

        public static final int tr_csc = 2131232134;

        public static final int tr_dm = 2131232135;

        public static final int tr_email = 2131232136;

        public static final int tr_mobile = 2131232137;

        public static final int tr_online = 2131232138;

        public static final int tr_tehsil = 2131232139;

        public static final int tvTitle = 2131232152;

        public static final int tvValueText = 2131232153;

        public static final int tv_aakhya = 2131232154;

        public static final int tv_aakhya_date = 2131232155;

        public static final int tv_aakhya_officer = 2131232156;

        public static final int tv_aakhya_path_bhag3 = 2131232157;

        public static final int tv_aarohi = 2131232158;

        public static final int tv_address = 2131232159;

        public static final int tv_adhar_card = 2131232160;

        public static final int tv_anmark_cm1 = 2131232161;

        public static final int tv_anmark_cm2 = 2131232162;

        public static final int tv_anmark_cm5 = 2131232163;

        public static final int tv_anmark_ls1 = 2131232164;

        public static final int tv_anmark_ls2 = 2131232165;

        public static final int tv_anmark_ls3 = 2131232166;

        public static final int tv_anmark_ls4 = 2131232167;

        public static final int tv_anmark_ls5 = 2131232168;

        public static final int tv_anmark_mla = 2131232169;

        public static final int tv_anmark_sbha = 2131232170;

        public static final int tv_anmark_total = 2131232171;

        public static final int tv_app_details = 2131232172;

        public static final int tv_avg_def_cm = 2131232173;

        public static final int tv_avg_def_csc = 2131232174;

        public static final int tv_avg_def_dm = 2131232175;

        public static final int tv_avg_def_online = 2131232176;

        public static final int tv_avg_def_tehsil = 2131232177;

        public static final int tv_avg_marking_day = 2131232178;

        public static final int tv_back = 2131232179;

        public static final int tv_bar_code = 2131232180;

        public static final int tv_bfy_details = 2131232181;

        public static final int tv_bfy_fName = 2131232182;

        public static final int tv_bfy_mobile = 2131232183;

        public static final int tv_bfy_name = 2131232184;

        public static final int tv_bfyname = 2131232185;

        public static final int tv_block = 2131232186;

        public static final int tv_c_cat_avg_state = 2131232187;

        public static final int tv_c_cat_ref = 2131232188;

        public static final int tv_c_cat_total_ref = 2131232189;

        public static final int tv_c_shreni = 2131232190;

        public static final int tv_category = 2131232191;

        public static final int tv_circle = 2131232192;

        public static final int tv_cm_antrit_path = 2131232193;

        public static final int tv_cm_doc = 2131232194;

        public static final int tv_cm_office_aakhya_path = 2131232195;

        public static final int tv_cm_office_txt = 2131232196;

        public static final int tv_cmoffice = 2131232197;

        public static final int tv_comment = 2131232198;

        public static final int tv_commented_by = 2131232199;

        public static final int tv_complaintCode = 2131232200;

        public static final int tv_complaint_code = 2131232201;

        public static final int tv_complaint_details = 2131232202;

        public static final int tv_complaint_no = 2131232203;

        public static final int tv_complaint_shreni = 2131232204;

        public static final int tv_condation = 2131232205;

        public static final int tv_counter = 2131232206;

        public static final int tv_cp_zone = 2131232207;

        public static final int tv_current = 2131232208;

        public static final int tv_dashboard_all = 2131232209;

        public static final int tv_dashboard_officer = 2131232210;

        public static final int tv_date = 2131232211;

        public static final int tv_date_from = 2131232212;

        public static final int tv_date_to = 2131232213;

        public static final int tv_day_in_marking = 2131232214;

        public static final int tv_def_cm = 2131232215;

        public static final int tv_def_csc = 2131232216;

        public static final int tv_def_dm = 2131232217;

        public static final int tv_def_online = 2131232218;

        public static final int tv_def_per_cm = 2131232219;

        public static final int tv_def_per_csc = 2131232220;

        public static final int tv_def_per_dm = 2131232221;

        public static final int tv_def_per_online = 2131232222;

        public static final int tv_def_per_thesil = 2131232223;

        public static final int tv_def_result_cm = 2131232224;

        public static final int tv_def_result_csc = 2131232225;

        public static final int tv_def_result_dm = 2131232226;

        public static final int tv_def_result_online = 2131232227;

        public static final int tv_def_result_tehsil = 2131232228;

        public static final int tv_def_tehsil = 2131232229;

        public static final int tv_defalter = 2131232230;

        public static final int tv_defaulter = 2131232231;

        public static final int tv_dep_name = 2131232232;

        public static final int tv_department = 2131232233;

        public static final int tv_department_name = 2131232234;

        public static final int tv_details = 2131232235;

        public static final int tv_dispose = 2131232236;

        public static final int tv_dispose_date = 2131232237;

        public static final int tv_dispose_type = 2131232238;

        public static final int tv_distance = 2131232239;

        public static final int tv_district = 2131232240;

        public static final int tv_districtTxt = 2131232241;

        public static final int tv_distt_feed_target = 2131232242;

        public static final int tv_distt_total_feed = 2131232243;

        public static final int tv_division = 2131232244;

        public static final int tv_dm = 2131232245;

        public static final int tv_doc = 2131232246;

        public static final int tv_doc_path = 2131232247;

        public static final int tv_email = 2131232248;

        public static final int tv_email_id = 2131232249;

        public static final int tv_fd_first = 2131232250;

        public static final int tv_fd_second = 2131232251;

        public static final int tv_fd_third = 2131232252;

        public static final int tv_feedback = 2131232253;

        public static final int tv_feedbackDate = 2131232254;

        public static final int tv_feedback_remainder = 2131232255;

        public static final int tv_feedback_remainder_date = 2131232256;

        public static final int tv_fullAddress = 2131232257;

        public static final int tv_getDate = 2131232258;

        public static final int tv_gps_address = 2131232259;

        public static final int tv_gram = 2131232260;

        public static final int tv_head = 2131232261;

        public static final int tv_head_txt = 2131232262;

        public static final int tv_header = 2131232263;

        public static final int tv_heading = 2131232264;

        public static final int tv_hearing_date = 2131232265;

        public static final int tv_joining_date = 2131232266;

        public static final int tv_karywahi = 2131232267;

        public static final int tv_lambit = 2131232268;

        public static final int tv_level = 2131232269;

        public static final int tv_login_date = 2131232270;

        public static final int tv_mandi = 2131232271;

        public static final int tv_marking = 2131232272;

        public static final int tv_marking_result = 2131232273;

        public static final int tv_marking_total_marked = 2131232274;

        public static final int tv_message = 2131232275;

        public static final int tv_mob_no1 = 2131232276;

        public static final int tv_mob_no2 = 2131232277;

        public static final int tv_mobile = 2131232278;

        public static final int tv_mobile_no = 2131232279;

        public static final int tv_month = 2131232280;

        public static final int tv_nagar_nigam = 2131232281;

        public static final int tv_nature = 2131232282;

        public static final int tv_next = 2131232283;

        public static final int tv_nideshalya_defaulter = 2131232284;

        public static final int tv_nideshalya_dispose = 2131232285;

        public static final int tv_nideshalya_lambit = 2131232286;

        public static final int tv_nideshalya_total = 2131232287;

        public static final int tv_nistaran_akhya_date = 2131232288;

        public static final int tv_officer = 2131232289;

        public static final int tv_officer_level = 2131232290;

        public static final int tv_officer_name = 2131232291;

        public static final int tv_officer_post = 2131232292;

        public static final int tv_old_complaint = 2131232293;

        public static final int tv_order = 2131232294;

        public static final int tv_order_by_officer = 2131232295;

        public static final int tv_order_date = 2131232296;

        public static final int tv_order_officer = 2131232297;

        public static final int tv_order_type = 2131232298;

        public static final int tv_otp_timer = 2131232299;

        public static final int tv_paimaish_hetu_no = 2131232300;

        public static final int tv_parstawit_date = 2131232301;

        public static final int tv_per_3c = 2131232302;

        public static final int tv_per_feed = 2131232303;

        public static final int tv_per_prop = 2131232304;

        public static final int tv_per_rand = 2131232305;

        public static final int tv_percent = 2131232306;

        public static final int tv_play_store = 2131232307;

        public static final int tv_post = 2131232308;

        public static final int tv_rand_cat_target = 2131232309;

        public static final int tv_rand_tot_cat = 2131232310;

        public static final int tv_rank = 2131232311;

        public static final int tv_recevingofficer = 2131232312;

        public static final int tv_recomm = 2131232313;

        public static final int tv_recomm_view = 2131232314;

        public static final int tv_recomm_view1 = 2131232315;

        public static final int tv_resend_otp = 2131232316;

        public static final int tv_result_prop = 2131232317;

        public static final int tv_result_rand = 2131232318;

        public static final int tv_row_no = 2131232319;

        public static final int tv_samay = 2131232320;

        public static final int tv_sambandhit_vibhag_ko_prati = 2131232321;

        public static final int tv_short_by = 2131232322;

        public static final int tv_shrenikarta = 2131232323;

        public static final int tv_shrot = 2131232324;

        public static final int tv_sirOfficer = 2131232325;

        public static final int tv_source = 2131232326;

        public static final int tv_spl_dispose_date = 2131232327;

        public static final int tv_sr_no = 2131232328;

        public static final int tv_status = 2131232329;

        public static final int tv_subject = 2131232330;

        public static final int tv_target_date = 2131232331;

        public static final int tv_tehsil = 2131232332;

        public static final int tv_text = 2131232333;

        public static final int tv_textview_sh = 2131232334;

        public static final int tv_thana = 2131232335;

        public static final int tv_tipani = 2131232336;

        public static final int tv_toolbar = 2131232337;

        public static final int tv_total = 2131232338;

        public static final int tv_total_3c = 2131232339;

        public static final int tv_total_agrsharit = 2131232340;

        public static final int tv_total_anmark = 2131232341;

        public static final int tv_total_comp = 2131232342;

        public static final int tv_total_complaint = 2131232343;

        public static final int tv_total_complaint_new = 2131232344;

        public static final int tv_total_defalter = 2131232345;

        public static final int tv_total_defaulter = 2131232346;

        public static final int tv_total_disp_prop = 2131232347;

        public static final int tv_total_dispose = 2131232348;

        public static final int tv_total_feed = 2131232349;

        public static final int tv_total_lambit = 2131232350;

        public static final int tv_total_per = 2131232351;

        public static final int tv_total_prop_ref = 2131232352;

        public static final int tv_tree = 2131232353;

        public static final int tv_txt = 2131232354;

        public static final int tv_type_of_complaint = 2131232355;

        public static final int tv_user_details = 2131232356;

        public static final int tv_user_id = 2131232357;

        public static final int tv_user_name = 2131232358;

        public static final int tv_user_type = 2131232359;

        public static final int tv_view_image = 2131232360;

        public static final int tv_village = 2131232361;

        public static final int tv_year = 2131232362;

        public static final int tv_zone = 2131232363;

        public static final int update_profile = 2131232369;

        public static final int user_details = 2131232371;

        public static final int user_login_status_report = 2131232372;

        public static final int user_name = 2131232373;

        public static final int users_time = 2131232374;

        public static final int viewPager = 2131232377;

        public static final int view_doc = 2131232378;

        public static final int view_image = 2131232379;

        public static final int webViewpdf = 2131232388;

        private id() {
        }
    }

    public static final class layout {

        public static final int aa_o_list = 2131427328;

        public static final int action_dialogview = 2131427357;

        public static final int action_dialogview_anumodan = 2131427358;

        public static final int activity_aakhya__anumodan__action_ = 2131427359;

        public static final int activity_aakhya__anumodan__adhinasth__list = 2131427360;

        public static final int activity_aakhya__anumodan__comp__details_ = 2131427361;

        public static final int activity_aakhya__anumodan__list_ = 2131427362;

        public static final int activity_aakhya__anumodan_details_ = 2131427363;

        public static final int activity_abhilekho_me_farzi_pravishti_form = 2131427364;

        public static final int activity_adhinasth__feedback__aaakhya__list__m_ = 2131427365;

        public static final int activity_adhinasth__office_ = 2131427366;

        public static final int activity_adhinasth_mulyankan_report = 2131427367;

        public static final int activity_adhinasth_office_complaint__list_ = 2131427368;

        public static final int activity_adhinasth_se_prapt_aakhya = 2131427369;

        public static final int activity_agrsharit__complaint__list_ = 2131427370;

        public static final int activity_all_defalter_list = 2131427371;

        public static final int activity_amal_daramad_form = 2131427372;

        public static final int activity_anmark__complaint__details_ = 2131427373;

        public static final int activity_anmark__complaint__list_ = 2131427374;

        public static final int activity_anubhagawar__details = 2131427375;

        public static final int activity_anubhagawar_lambit__report = 2131427376;

        public static final int activity_anubhago__se__prapt__aakhya__anumodan__m__list_ = 2131427377;

        public static final int activity_anumodan__c__shreni_ = 2131427378;

        public static final int activity_atr_approvel_comp_list = 2131427379;

        public static final int activity_atrs_anumodan_list = 2131427380;

        public static final int activity_bhrastha_char = 2131427381;

        public static final int activity_cm_office_aakhya_anumodan = 2131427382;

        public static final int activity_cm_office_aakhya_anumodan_list = 2131427383;

        public static final int activity_cmo__marking_ = 2131427384;

        public static final int activity_cmo_marking_ = 2131427385;

        public static final int activity_cmo_opforwarding_ = 2131427386;

        public static final int activity_cmoforwarding_details_ = 2131427387;

        public static final int activity_comp__type__selection_ = 2131427388;

        public static final int activity_complaint_sent_to_upper_level__list = 2131427389;

        public static final int activity_dashboard = 2131427390;

        public static final int activity_dashboard__home_ = 2131427391;

        public static final int activity_dashboard__m__officer__navigation__drawer = 2131427392;

        public static final int activity_dashboard_dio_main_navigation__drawer = 2131427393;

        public static final int activity_dashboard_main_navigation__drawer = 2131427394;

        public static final int activity_dashboard_s_officer_navigation__drawer = 2131427395;

        public static final int activity_defaltar__officer__list_ = 2131427396;

        public static final int activity_defalter__comp__type_ = 2131427397;

        public static final int activity_defalter__list_ = 2131427398;

        public static final int activity_defalter_list = 2131427399;

        public static final int activity_defalter_list_second = 2131427400;

        public static final int activity_defalter_list_second_all = 2131427401;

        public static final int activity_enter_pin = 2131427402;

        public static final int activity_feedback__c__shrenikaran__action_ = 2131427403;

        public static final int activity_feedback__c__shrenikaran__list_ = 2131427404;

        public static final int activity_get__aakhya__list__mofficer_ = 2131427405;

        public static final int activity_helpline__lambit__complaint__details_ = 2131427406;

        public static final int activity_helpline__lambit__list_ = 2131427407;

        public static final int activity_helpline__unmark__comp__details_ = 2131427408;

        public static final int activity_helpline_atr_approvel = 2131427409;

        public static final int activity_helpline_atr_tree = 2131427410;

        public static final int activity_helpline_unmark_list = 2131427411;

        public static final int activity_helpline_upload_aakhya = 2131427412;

        public static final int activity_image_gallery = 2131427413;

        public static final int activity_image_view = 2131427414;

        public static final int activity_lambit__comp__first_ = 2131427415;

        public static final int activity_lambit__complaint__details_ = 2131427416;

        public static final int activity_lambit__complaint__list_ = 2131427417;

        public static final int activity_login__status__details__report = 2131427418;

        public static final int activity_main = 2131427419;

        public static final int activity_mak_ = 2131427420;

        public static final int activity_marg_action = 2131427421;

        public static final int activity_marg_grivance_list = 2131427422;

        public static final int activity_marg_image_view = 2131427423;

        public static final int activity_marking_ = 2131427424;

        public static final int activity_mobile_varification = 2131427425;

        public static final int activity_mulyankan_report = 2131427426;

        public static final int activity_negative_news_upload_akhya = 2131427427;

        public static final int activity_new_pdf_viewer = 2131427428;

        public static final int activity_not_for_office = 2131427429;

        public static final int activity_old_pdf_view = 2131427430;

        public static final int activity_paimaish_smabandhi_prakran_form = 2131427431;

        public static final int activity_patte_ki_bhoomi_par_kabza = 2131427432;

        public static final int activity_pdf_view = 2131427433;

        public static final int activity_pdfview = 2131427434;

        public static final int activity_pin_login = 2131427435;

        public static final int activity_profile__update_ = 2131427436;

        public static final int activity_report = 2131427437;

        public static final int activity_reset_password = 2131427438;

        public static final int activity_samiksha__hetu__mulyankan__report = 2131427439;

        public static final int activity_search__complaint_ = 2131427440;

        public static final int activity_search__complaint__list_ = 2131427441;

        public static final int activity_search__complint__details_activity = 2131427442;

        public static final int activity_self__level__mulyankan__report = 2131427443;

        public static final int activity_shreni1 = 2131427444;

        public static final int activity_splash_screen = 2131427445;

        public static final int activity_t__anmark__complaint__list_ = 2131427446;

        public static final int activity_t__anmark__detail_ = 2131427447;

        public static final int activity_t__anmark__first_ = 2131427448;

        public static final int activity_t__fill__akhya = 2131427449;

        public static final int activity_thana__lable__dashboard_ = 2131427450;

        public static final int activity_unsatisfied__feedback__details_ = 2131427451;

        public static final int activity_unsatisfied__feedback__m_ = 2131427452;

        public static final int activity_unsatisfied__feedback__m__list_ = 2131427453;

        public static final int activity_unsatisfied__to__satisfied_ = 2131427454;

        public static final int activity_upload__akhya_ = 2131427455;

        public static final int activity_upload__doc__first_ = 2131427456;

        public static final int activity_upload__doc__second_ = 2131427457;

        public static final int activity_upload__rajasw__aakhya__thana = 2131427458;

        public static final int activity_user__login__status__report = 2131427459;

        public static final int activity_utsafal_ = 2131427460;

        public static final int activity_utsfd_ = 2131427461;

        public static final int activity_utsfl_ = 2131427462;

        public static final int adhinasth_atr_list_item = 2131427463;

        public static final int anmark_list_item = 2131427464;

        public static final int atr_list_item = 2131427465;

        public static final int atrs_anumodan_dialogview = 2131427466;

        public static final int change_pin_dialog = 2131427475;

        public static final int change_status_feedback_dialogview = 2131427476;

        public static final int cm_complaint_dialog = 2131427479;

        public static final int common_spinner_item_list = 2131427480;

        public static final int complaint_details_beneficiaries_details = 2131427481;

        public static final int complaint_details_beneficiaries_location_details = 2131427482;

        public static final int complaint_feedback_remainder_details = 2131427483;

        public static final int complaint_latter_details = 2131427484;

        public static final int content_anmark__complaint__details_ = 2131427485;

        public static final int content_lambit__complaint__details_ = 2131427486;

        public static final int dailog_layout_l1_officer_aakhya = 2131427488;

        public static final int dashboard_complaint_dialog = 2131427489;

        public static final int defalter_list_item = 2131427490;

        public static final int defalter_list_iten = 2131427491;

        public static final int defalter_list_iten2 = 2131427492;

        public static final int dialog_drop_down = 2131427508;

        public static final int dialog_helpline_special_close_ = 2131427509;

        public static final int drop_down_item = 2131427510;

        public static final int fab_sub_menu = 2131427512;

        public static final int fragment_aakhya_anumodan = 2131427514;

        public static final int fragment_anmark_complaint = 2131427515;

        public static final int fragment_dashboard__chart_ = 2131427516;

        public static final int fragment_dashboard__top__ten_ = 2131427517;

        public static final int fragment_feedback_and_shrenikaran = 2131427518;

        public static final int fragment_home_dashboard_dio = 2131427519;

        public static final int fragment_home_dashboard_sofficer = 2131427520;

        public static final int fragment_image_view = 2131427521;

        public static final int fragment_main__dashboard_ = 2131427523;

        public static final int fragment_main__dashboard__chart_ = 2131427524;

        public static final int fragment_main__dashboard__top__ten_ = 2131427525;

        public static final int fragment_pin_view = 2131427526;

        public static final int fragment_search_complaint_aakhya = 2131427527;

        public static final int fragment_search_complaint_details = 2131427528;

        public static final int fragment_thana__lable = 2131427529;

        public static final int fragment_update_profile = 2131427530;

        public static final int full_screen_popup = 2131427531;

        public static final int galm_list_item = 2131427532;

        public static final int helpline_atr_row = 2131427535;

        public static final int image_view_layout = 2131427536;

        public static final int item = 2131427539;

        public static final int kssnhd = 2131427540;

        public static final int layout_comp_type = 2131427541;

        public static final int layout_fab_submenu = 2131427542;

        public static final int layout_list_item_top_ten = 2131427543;

        public static final int layout_list_row_dio_user_detail = 2131427544;

        public static final int layout_nideshalay = 2131427545;

        public static final int layout_otp_dialog = 2131427546;

        public static final int list_item_adhinasth_aakhya = 2131427547;

        public static final int list_item_agrsharit_vivran = 2131427548;

        public static final int list_item_complaint_sent_to_upper_level = 2131427549;

        public static final int list_item_dialog = 2131427550;

        public static final int list_item_search_complaint = 2131427551;

        public static final int list_item_search_complaint_aakhya = 2131427552;

        public static final int list_item_search_complaint_aakhya_off = 2131427553;

        public static final int list_item_user_login_report = 2131427554;

        public static final int list_row_drop_down = 2131427555;

        public static final int marg_image_view = 2131427561;

        public static final int marg_list_item = 2131427562;

        public static final int month_year_dialog = 2131427577;

        public static final int mpr_table_c_shreni = 2131427578;

        public static final int mpr_table_defalter = 2131427579;

        public static final int mpr_table_dm = 2131427580;

        public static final int mpr_table_marking = 2131427581;

        public static final int mpr_table_shrenikarta = 2131427582;

        public static final int mpr_table_total = 2131427583;

        public static final int nav_header = 2131427616;

        public static final int officer_detail_layout = 2131427632;

        public static final int row = 2131427636;

        public static final int row_dashboard = 2131427637;

        public static final int row_doc_complaint = 2131427638;

        public static final int shreni1 = 2131427642;

        public static final int sop_bhag1_form = 2131427643;

        public static final int sop_bhag3_form = 2131427644;

        public static final int text_lyout = 2131427646;

        public static final int toolbar = 2131427647;

        public static final int toolbar_anumodan = 2131427648;

        public static final int toolbar_unmark = 2131427649;

        public static final int total_anumodan_help = 2131427650;

        public static final int u_f_list_item = 2131427651;

        public static final int utsfl_list_item = 2131427652;

        public static final int witness_layout = 2131427657;

        private layout() {
        }
    }

    public static final class menu {

        public static final int bottom_navigation_items = 2131558400;

        public static final int bottom_navigation_items_m = 2131558401;

        public static final int drawer_view = 2131558402;

        public static final int drawer_view_dio = 2131558403;

        public static final int drawer_view_m_officer = 2131558404;

        public static final int drawer_view_sofficer = 2131558405;

        public static final int fab_menu = 2131558406;

        public static final int fab_menu_agrasarit = 2131558407;

        public static final int karyalay_se_sambandhit_menu_remove = 2131558408;

        public static final int karyalay_se_sambandhit_menu_remove_agrasarit = 2131558409;

        public static final int popup_menu = 2131558410;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class raw {

        public static final int jan_cert = 2131755008;

        private raw() {
        }
    }

    public static final class string {

        public static final int action_sign_in = 2131820571;

        public static final int action_sign_in_short = 2131820572;

        public static final int app_name = 2131820574;

        public static final int app_name_with_index = 2131820576;

        public static final int default_web_client_id = 2131820615;

        public static final int department_login = 2131820616;

        public static final int drawer_close = 2131820618;

        public static final int drawer_open = 2131820619;

        public static final int enter_password = 2131820620;

        public static final int enter_user_name = 2131820623;

        public static final int error_field_required = 2131820625;

        public static final int error_incorrect_password = 2131820627;

        public static final int error_invalid_email = 2131820628;

        public static final int error_invalid_password = 2131820629;

        public static final int file_provider_name = 2131820634;

        public static final int firebase_database_url = 2131820639;

        public static final int gcm_defaultSenderId = 2131820641;

        public static final int google_api_key = 2131820642;

        public static final int google_app_id = 2131820643;

        public static final int google_crash_reporting_api_key = 2131820644;

        public static final int google_storage_bucket = 2131820645;

        public static final int hello_blank_fragment = 2131820646;

        public static final int login = 2131820651;

        public static final int office_level_login = 2131820755;

        public static final int permission_rationale = 2131820762;

        public static final int project_id = 2131820764;

        public static final int prompt_email = 2131820765;

        public static final int prompt_password = 2131820766;

        public static final int sign_in_to_text = 2131820776;

        public static final int title_activity_anmark__complaint__details_ = 2131820778;

        public static final int title_activity_anmark__complaint__list_ = 2131820779;

        public static final int title_activity_dashboard__home__commissioner_ = 2131820780;

        public static final int title_activity_lambit__complaint__details_ = 2131820781;

        public static final int title_activity_lambit__complaint__list_ = 2131820782;

        private string() {
        }
    }

    public static final class style {

        public static final int AppTheme = 2131886091;

        public static final int AppThemeMulyankan = 2131886093;

        public static final int AppThemeNoToolbar = 2131886094;

        public static final int AppThemeNoToolbar_AppBarOverlay = 2131886095;

        public static final int AppThemeNoToolbar_PopupOverlay = 2131886096;

        public static final int AppThemePin = 2131886097;

        public static final int AppTheme_TransNav = 2131886092;

        public static final int CustomTitleTextAppearance = 2131886383;

        public static final int MyLockHintStyle = 2131886404;

        public static final int MyLockNextButtonStyle = 2131886405;

        public static final int MyLockScreenButtonStyle = 2131886406;

        public static final int MyLockScreenCodeStyle = 2131886407;

        public static final int MyLockScreenDeleteButtonStyle = 2131886408;

        public static final int MyLockScreenFingerprintButtonStyle = 2131886409;

        public static final int MyLockScreenStyle = 2131886410;

        public static final int MyLockTitleStyle = 2131886411;

        public static final int PopupMenu = 2131886437;

        public static final int dialog_theme = 2131887248;

        public static final int itemTextStyle_AppTheme = 2131887249;

        private style() {
        }
    }

    public static final class xml {

        public static final int bottombar_tabs_color_changing = 2132017152;

        public static final int network_security_config = 2132017153;

        public static final int provider_paths = 2132017154;

        private xml() {
        }
    }

    private R() {
    }
}
