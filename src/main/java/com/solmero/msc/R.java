package com.solmero.msc;

public final class R {
    public static final class attr {
        public static final int defaultValue=0x7f010002;
        public static final int endRange=0x7f010001;
        public static final int maxValue=0x7f010003;
        public static final int numberPickerDownButtonStyle=0x7f010007;
        public static final int numberPickerInputTextStyle=0x7f010008;
        public static final int numberPickerStyle=0x7f010005;
        public static final int numberPickerUpButtonStyle=0x7f010006;
        public static final int startRange=0x7f010000;
        public static final int wrap=0x7f010004;
    }
    public static final class color {
        public static final int gray=0x7f060000;
    }
    public static final class drawable {
        public static final int btn_continuevideo_01=0x7f020000;
        public static final int btn_gray=0x7f020001;
        public static final int btn_open_01=0x7f020002;
        public static final int btn_pausevideo_01=0x7f020003;
        public static final int file=0x7f020004;
        public static final int folder=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int marker=0x7f020008;
        public static final int numberpicker_down_btn=0x7f020009;
        public static final int numberpicker_down_btn_holo_dark=0x7f02000a;
        public static final int numberpicker_down_btn_holo_light=0x7f02000b;
        public static final int numberpicker_down_disabled=0x7f02000c;
        public static final int numberpicker_down_disabled_focused=0x7f02000d;
        public static final int numberpicker_down_disabled_focused_holo_dark=0x7f02000e;
        public static final int numberpicker_down_disabled_focused_holo_light=0x7f02000f;
        public static final int numberpicker_down_disabled_holo_dark=0x7f020010;
        public static final int numberpicker_down_disabled_holo_light=0x7f020011;
        public static final int numberpicker_down_focused_holo_dark=0x7f020012;
        public static final int numberpicker_down_focused_holo_light=0x7f020013;
        public static final int numberpicker_down_longpressed_holo_dark=0x7f020014;
        public static final int numberpicker_down_longpressed_holo_light=0x7f020015;
        public static final int numberpicker_down_normal=0x7f020016;
        public static final int numberpicker_down_normal_holo_dark=0x7f020017;
        public static final int numberpicker_down_normal_holo_light=0x7f020018;
        public static final int numberpicker_down_pressed=0x7f020019;
        public static final int numberpicker_down_pressed_holo_dark=0x7f02001a;
        public static final int numberpicker_down_pressed_holo_light=0x7f02001b;
        public static final int numberpicker_down_selected=0x7f02001c;
        public static final int numberpicker_input=0x7f02001d;
        public static final int numberpicker_input_disabled=0x7f02001e;
        public static final int numberpicker_input_normal=0x7f02001f;
        public static final int numberpicker_input_pressed=0x7f020020;
        public static final int numberpicker_input_selected=0x7f020021;
        public static final int numberpicker_selection_divider=0x7f020022;
        public static final int numberpicker_up_btn=0x7f020023;
        public static final int numberpicker_up_btn_holo_dark=0x7f020024;
        public static final int numberpicker_up_btn_holo_light=0x7f020025;
        public static final int numberpicker_up_disabled=0x7f020026;
        public static final int numberpicker_up_disabled_focused=0x7f020027;
        public static final int numberpicker_up_disabled_focused_holo_dark=0x7f020028;
        public static final int numberpicker_up_disabled_focused_holo_light=0x7f020029;
        public static final int numberpicker_up_disabled_holo_dark=0x7f02002a;
        public static final int numberpicker_up_disabled_holo_light=0x7f02002b;
        public static final int numberpicker_up_focused_holo_dark=0x7f02002c;
        public static final int numberpicker_up_focused_holo_light=0x7f02002d;
        public static final int numberpicker_up_longpressed_holo_dark=0x7f02002e;
        public static final int numberpicker_up_longpressed_holo_light=0x7f02002f;
        public static final int numberpicker_up_normal=0x7f020030;
        public static final int numberpicker_up_normal_holo_dark=0x7f020031;
        public static final int numberpicker_up_normal_holo_light=0x7f020032;
        public static final int numberpicker_up_pressed=0x7f020033;
        public static final int numberpicker_up_pressed_holo_dark=0x7f020034;
        public static final int numberpicker_up_pressed_holo_light=0x7f020035;
        public static final int numberpicker_up_selected=0x7f020036;
    }
    public static final class id {
        public static final int TextView01=0x7f08000d;
        public static final int TextView02=0x7f08000b;
        public static final int TextView03=0x7f080009;
        public static final int TextView08=0x7f080017;
        public static final int TextView09=0x7f080016;
        public static final int btnA=0x7f080006;
        public static final int btnB=0x7f080005;
        public static final int btnExport=0x7f080014;
        public static final int btnLoadFile=0x7f080000;
        public static final int btnLoadFolder=0x7f080001;
        public static final int btnLoop=0x7f080015;
        public static final int btnOffsetLeft=0x7f08000a;
        public static final int btnOffsetRight=0x7f080010;
        public static final int btnOpen=0x7f080013;
        public static final int btnPausePlay=0x7f080012;
        public static final int btnPitch=0x7f08000e;
        public static final int btnStop=0x7f080011;
        public static final int btnTempo=0x7f08000c;
        public static final int cbxCustomPitch=0x7f08002f;
        public static final int checkBoxAAFilter=0x7f080033;
        public static final int checkBoxQuickseek=0x7f080034;
        public static final int checkBoxTempo=0x7f080039;
        public static final int decrement=0x7f080048;
        public static final int editTextArtist=0x7f08001a;
        public static final int editTextTitle=0x7f080018;
        public static final int edtArbitraryPitch=0x7f080032;
        public static final int fdButtonCancel=0x7f080040;
        public static final int fdButtonSelect=0x7f080041;
        public static final int fdLinearLayoutCreate=0x7f080042;
        public static final int fdLinearLayoutList=0x7f08003e;
        public static final int fdLinearLayoutSelect=0x7f08003f;
        public static final int fdrowimage=0x7f080044;
        public static final int fdrowtext=0x7f080045;
        public static final int increment=0x7f080046;
        public static final int linaryLayoutPitchDlg=0x7f08002d;
        public static final int linearLayout1=0x7f08001d;
        public static final int linearLayout2=0x7f08001f;
        public static final int linearLayoutMain=0x7f080003;
        public static final int linearLayoutPitchCustomDlg=0x7f080031;
        public static final int listViewAudio=0x7f080002;
        public static final int menu_export=0x7f08004f;
        public static final int menu_info=0x7f08004d;
        public static final int menu_open=0x7f08004e;
        public static final int menu_removeall=0x7f08004b;
        public static final int menu_settings=0x7f08004c;
        public static final int menu_volume=0x7f080050;
        public static final int num_picker=0x7f080028;
        public static final int numberPickerPitch=0x7f080030;
        public static final int numberPickerTempo=0x7f08003a;
        public static final int numberPickerVolume=0x7f08003c;
        public static final int path=0x7f080043;
        public static final int pref_num_picker=0x7f080049;
        public static final int relativeLayout01=0x7f08003d;
        public static final int scrollView1=0x7f08001e;
        public static final int seekBarPitch=0x7f08002e;
        public static final int seekBarTempo=0x7f080035;
        public static final int seekBarVolume=0x7f08003b;
        public static final int spinnerHour=0x7f080029;
        public static final int spinnerMillisecond=0x7f08002c;
        public static final int spinnerMinute=0x7f08002a;
        public static final int spinnerSecond=0x7f08002b;
        public static final int surfaceViewWave=0x7f080004;
        public static final int tableLayout1=0x7f080020;
        public static final int tableRow1=0x7f080021;
        public static final int tableRow2=0x7f080023;
        public static final int textItem=0x7f08004a;
        public static final int textView1=0x7f080019;
        public static final int textView2=0x7f08001b;
        public static final int textView3=0x7f08000f;
        public static final int textView4=0x7f080024;
        public static final int textView5=0x7f080022;
        public static final int textView6=0x7f080025;
        public static final int textView7=0x7f080026;
        public static final int textView8=0x7f080027;
        public static final int textViewArtist=0x7f080008;
        public static final int textViewMisc=0x7f08001c;
        public static final int textViewTempoCenter=0x7f080038;
        public static final int textViewTempoHigh=0x7f080037;
        public static final int textViewTempoLow=0x7f080036;
        public static final int textViewTitle=0x7f080007;
        public static final int timepicker_input=0x7f080047;
    }
    public static final class layout {
        public static final int activity_gallery=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int dialog_file_info=0x7f030002;
        public static final int dialog_info=0x7f030003;
        public static final int dialog_number_picker=0x7f030004;
        public static final int dialog_offsets=0x7f030005;
        public static final int dialog_pitch=0x7f030006;
        public static final int dialog_settings=0x7f030007;
        public static final int dialog_tempo=0x7f030008;
        public static final int dialog_volume=0x7f030009;
        public static final int file_dialog_main=0x7f03000a;
        public static final int file_dialog_row=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int number_picker=0x7f03000d;
        public static final int pref_number_picker=0x7f03000e;
        public static final int row_file_listview=0x7f03000f;
        public static final int simple_list_item=0x7f030010;
    }
    public static final class menu {
        public static final int activity_gallery=0x7f070000;
        public static final int activity_main=0x7f070001;
    }
    public static final class string {
        public static final int amplify_volume=0x7f04001d;
        public static final int app_name=0x7f040003;
        public static final int app_not_valid=0x7f040004;
        public static final int btn_all=0x7f040017;
        public static final int btn_selectordeselectall=0x7f040012;
        public static final int btn_skip=0x7f040015;
        public static final int btn_view=0x7f040016;
        public static final int cancel=0x7f04000f;
        public static final int cant_read_folder=0x7f04000b;
        public static final int cbx_custom_pitch=0x7f040019;
        public static final int cbx_useforall=0x7f040014;
        public static final int create=0x7f040010;
        public static final int dialog_cancel=0x7f040001;
        public static final int dialog_picker_title=0x7f040002;
        public static final int dialog_set_number=0x7f040000;
        public static final int dlg_pitch=0x7f04001a;
        public static final int enabled=0x7f04001e;
        public static final int file_name=0x7f04000e;
        public static final int location=0x7f04000a;
        public static final int menu_export=0x7f040009;
        public static final int menu_info=0x7f040007;
        public static final int menu_open=0x7f040008;
        public static final int menu_remove_all_files=0x7f040018;
        public static final int menu_settings=0x7f040005;
        public static final int nnew=0x7f04000c;
        public static final int no_data=0x7f040011;
        public static final int select=0x7f04000d;
        public static final int setEnd=0x7f04001c;
        public static final int setstart=0x7f04001b;
        public static final int show_in_map=0x7f040013;
        public static final int title_activity_main=0x7f040006;
    }
    public static final class style {
        public static final int AppTheme=0x7f050003;
        public static final int ButtonText=0x7f050004;
        public static final int NumberPickerDownButton=0x7f050002;
        public static final int NumberPickerInputText=0x7f050000;
        public static final int NumberPickerUpButton=0x7f050001;
    }
    public static final class styleable {
        public static final int[] numberpicker={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int numberpicker_defaultValue=2;
        public static final int numberpicker_endRange=1;
        public static final int numberpicker_maxValue=3;
        public static final int numberpicker_startRange=0;
        public static final int numberpicker_wrap=4;
    }
}
