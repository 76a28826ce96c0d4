package com.fentazo.medya.dualtv;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int favori_list_menu = 2130903040;
        public static final int kanal_list_menu = 2130903041;
        public static final int reply_entries = 2130903042;
        public static final int reply_values = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int ic_launcher_background = 2131099743;
        public static final int purple_200 = 2131099841;
        public static final int purple_500 = 2131099842;
        public static final int purple_700 = 2131099843;
        public static final int teal_200 = 2131099857;
        public static final int teal_700 = 2131099858;
        public static final int transparent = 2131099863;
        public static final int white = 2131099864;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int appbar_padding = 2131165268;
        public static final int appbar_padding_top = 2131165269;
        public static final int fab_margin = 2131165333;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int custom_tv = 2131230815;
        public static final int custom_tv_old = 2131230816;
        public static final int delete = 2131230817;
        public static final int favori_heart_active = 2131230823;
        public static final int favori_heart_disabled = 2131230824;
        public static final int ic_launcher_background_bk = 2131230828;
        public static final int pause = 2131230866;
        public static final int pause1 = 2131230867;
        public static final int play = 2131230868;
        public static final int play2 = 2131230869;
        public static final int tv_izle_logo = 2131230875;
        public static final int tv_izle_logo2 = 2131230876;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_about = 2131296308;
        public static final int action_help = 2131296319;
        public static final int action_settings = 2131296326;
        public static final int action_share_app = 2131296327;
        public static final int addChannelButton = 2131296332;
        public static final int addSecondTVImage = 2131296333;
        public static final int channelLogoImage = 2131296373;
        public static final int channelName = 2131296374;
        public static final int favoriGridView = 2131296448;
        public static final int favoriHeartImage = 2131296449;
        public static final int favoriLogoImage = 2131296450;
        public static final int image = 2131296483;
        public static final int kanalDeleteImage = 2131296497;
        public static final int kanallarListView = 2131296498;
        public static final int layout = 2131296500;
        public static final int loadFromFileButton = 2131296509;
        public static final int newChannelName = 2131296579;
        public static final int newChannelUrl = 2131296580;
        public static final int pausePlayImage = 2131296604;
        public static final int pausePlayImage2 = 2131296605;
        public static final int removeSecondTVImage = 2131296621;
        public static final int settings = 2131296655;
        public static final int soundImage = 2131296672;
        public static final int soundImage2 = 2131296673;
        public static final int tabLayout = 2131296705;
        public static final int text = 2131296724;
        public static final int textView = 2131296731;
        public static final int title = 2131296744;
        public static final int toolbar = 2131296748;
        public static final int video_frame1 = 2131296766;
        public static final int video_frame2 = 2131296767;
        public static final int video_layout = 2131296768;
        public static final int video_layout2 = 2131296769;
        public static final int viewPager = 2131296770;
        public static final int webView = 2131296778;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about_layout = 2131492892;
        public static final int activity_help = 2131492893;
        public static final int activity_main = 2131492894;
        public static final int activity_play_in_web_view = 2131492895;
        public static final int favori_kanallar_grid_row = 2131492913;
        public static final int fragment_favori_kanallar = 2131492914;
        public static final int fragment_kanal_listesi = 2131492915;
        public static final int kanal_listesi_row = 2131492917;
        public static final int kanal_selection_list_row = 2131492918;
        public static final int notification_layout = 2131492964;
        public static final int play_tv_activity_layout = 2131492978;
        public static final int play_tv_activity_layout_backup = 2131492979;
        public static final int settings_activity = 2131493000;
        public static final int yeni_kanal_layout = 2131493020;
        public static final int yeni_kanal_layout2 = 2131493021;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main_menu = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_about = 2131755035;
        public static final int action_help = 2131755036;
        public static final int action_settings = 2131755037;
        public static final int action_share_app = 2131755038;
        public static final int action_share_app_subject = 2131755039;
        public static final int app_name = 2131755041;
        public static final int are_you_sure = 2131755043;
        public static final int auto_recovery = 2131755044;
        public static final int auto_start = 2131755045;
        public static final int cancel = 2131755049;
        public static final int channelAlreadyPlaying = 2131755050;
        public static final int channelsFileError = 2131755051;
        public static final int copyright = 2131755058;
        public static final int delete_all_channels = 2131755059;
        public static final int delete_channel_title = 2131755060;
        public static final int dosyadan_yukle = 2131755061;
        public static final int empty_favorites_hint = 2131755062;
        public static final int empty_favorites_info = 2131755063;
        public static final int errorOnLoading = 2131755064;
        public static final int evet = 2131755066;
        public static final int favori_eklendi = 2131755071;
        public static final int favori_silindi = 2131755072;
        public static final int favoriden_silindi = 2131755073;
        public static final int favorilerden_sil = 2131755074;
        public static final int favoriye_ekle = 2131755075;
        public static final int gorusler = 2131755076;
        public static final int guncelleme_mevcut = 2131755077;
        public static final int hayir = 2131755078;
        public static final int kanal_list_menu_title = 2131755082;
        public static final int kanal_sil = 2131755083;
        public static final int kanal_silindi = 2131755084;
        public static final int kutuphaneler = 2131755085;
        public static final int libvlc = 2131755086;
        public static final int mail_to = 2131755087;
        public static final int oynat = 2131755146;
        public static final int play_background = 2131755152;
        public static final int fentazo_email = 2131755154;
        public static final int selectChannel = 2131755156;
        public static final int settings_title = 2131755157;
        public static final int tab_text_1 = 2131755160;
        public static final int tab_text_2 = 2131755161;
        public static final int title_activity_settings = 2131755162;
        public static final int tum_kanallari_sil = 2131755163;
        public static final int tv_ayarlar = 2131755164;
        public static final int tvizle_versiyon = 2131755165;
        public static final int update = 2131755166;
        public static final int versiyon = 2131755169;
        public static final int video_player = 2131755170;
        public static final int yeni_kanal_adi = 2131755171;
        public static final int yeni_kanal_ekle = 2131755172;
        public static final int yeni_kanal_eklendi = 2131755173;
        public static final int yeni_kanal_url_adresi = 2131755174;
        public static final int yukleniyor = 2131755175;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_TVIzle = 2131821046;
        public static final int Theme_TVIzle_AppBarOverlay = 2131821047;
        public static final int Theme_TVIzle_NoActionBar = 2131821048;
        public static final int Theme_TVIzle_PopupOverlay = 2131821049;

        private style() {
        }
    }

    public static final class xml {
        public static final int root_preferences = 2131951616;

        private xml() {
        }
    }
}
