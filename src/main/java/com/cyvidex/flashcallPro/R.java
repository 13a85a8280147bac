package com.cyvidex.flashcallPro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int alpha01=0x7f040000;
        public static final int alpha10=0x7f040001;
        public static final int tween=0x7f040002;
        public static final int tweenflash=0x7f040003;
    }
    public static final class array {
        public static final int listArray=0x7f070000;
        public static final int listArray_mode=0x7f070002;
        public static final int listArray_sleep_notif=0x7f070006;
        public static final int listArray_speed_service=0x7f070004;
        public static final int listValues=0x7f070001;
        public static final int listValues_mode=0x7f070003;
        public static final int listValues_sleep_notif=0x7f070007;
        public static final int listValues_speed_service=0x7f070005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_off=0x7f020000;
        public static final int blank=0x7f020001;
        public static final int calendar=0x7f020002;
        public static final int clock=0x7f020003;
        public static final int email_closed=0x7f020004;
        public static final int email_closed_off=0x7f020005;
        public static final int flash_desactivated=0x7f020006;
        public static final int flash_off=0x7f020007;
        public static final int flash_on=0x7f020008;
        public static final int gmail=0x7f020009;
        public static final int gmail_off=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int icon_pro=0x7f02000c;
        public static final int icone=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int logo_akira=0x7f02000f;
        public static final int logo_sourd=0x7f020010;
        public static final int mms_closed=0x7f020011;
        public static final int phone=0x7f020012;
        public static final int phone_back=0x7f020013;
        public static final int phone_bb=0x7f020014;
        public static final int phone_bb_off=0x7f020015;
        public static final int phone_bb_vibrate=0x7f020016;
        public static final int phone_face=0x7f020017;
        public static final int phone_off=0x7f020018;
        public static final int speaker=0x7f020019;
        public static final int speaker_off=0x7f02001a;
        public static final int test=0x7f02001b;
    }
    public static final class id {
        public static final int ButtonChangelog=0x7f0a000a;
        public static final int ButtonRating=0x7f0a000b;
        public static final int ImageView01=0x7f0a0043;
        public static final int ImageView02=0x7f0a0042;
        public static final int ImageView03=0x7f0a0041;
        public static final int ImageView04=0x7f0a0040;
        public static final int LinearLayout01=0x7f0a0009;
        public static final int LinearLayout02=0x7f0a0003;
        public static final int LinearLayout03=0x7f0a001f;
        public static final int LinearLayout04=0x7f0a0025;
        public static final int LinearLayout05=0x7f0a0022;
        public static final int LinearLayout06=0x7f0a0028;
        public static final int LinearLayout07=0x7f0a0018;
        public static final int LinearLayout08=0x7f0a0015;
        public static final int LinearLayout09=0x7f0a0012;
        public static final int LinearLayout10=0x7f0a000f;
        public static final int LinearLayout16=0x7f0a0038;
        public static final int OkButton=0x7f0a002b;
        public static final int ScrollView01=0x7f0a000e;
        public static final int TextView01=0x7f0a001b;
        public static final int TextView02=0x7f0a001c;
        public static final int TextView03=0x7f0a001e;
        public static final int TextView04=0x7f0a001d;
        public static final int TextView05=0x7f0a0020;
        public static final int TextView06=0x7f0a0021;
        public static final int TextView07=0x7f0a0027;
        public static final int TextView08=0x7f0a0026;
        public static final int TextView09=0x7f0a000d;
        public static final int TextView10=0x7f0a0023;
        public static final int TextView11=0x7f0a0024;
        public static final int TextView12=0x7f0a0029;
        public static final int TextView13=0x7f0a002a;
        public static final int TextView14=0x7f0a001a;
        public static final int TextView15=0x7f0a0019;
        public static final int TextView16=0x7f0a0017;
        public static final int TextView17=0x7f0a0016;
        public static final int TextView18=0x7f0a0013;
        public static final int TextView19=0x7f0a0014;
        public static final int TextView20=0x7f0a0011;
        public static final int TextView22=0x7f0a0010;
        public static final int about=0x7f0a004a;
        public static final int brand=0x7f0a0035;
        public static final int button1=0x7f0a0002;
        public static final int button_no=0x7f0a0044;
        public static final int camerapreview=0x7f0a0049;
        public static final int cancelbutton=0x7f0a0037;
        public static final int device=0x7f0a002f;
        public static final int emailsendbutton=0x7f0a0036;
        public static final int emailtext=0x7f0a002d;
        public static final int imageView1=0x7f0a0008;
        public static final int imageView2=0x7f0a003d;
        public static final int linearLayout1=0x7f0a0001;
        public static final int linearLayout2=0x7f0a0000;
        public static final int linearLayout3=0x7f0a0007;
        public static final int linearLayout4=0x7f0a003a;
        public static final int linearLayout5=0x7f0a003c;
        public static final int linearLayout6=0x7f0a003e;
        public static final int linearLayout7=0x7f0a0039;
        public static final int model=0x7f0a0033;
        public static final int notify=0x7f0a000c;
        public static final int options=0x7f0a004b;
        public static final int quit=0x7f0a004c;
        public static final int seekBarPrefBarContainer=0x7f0a0048;
        public static final int seekBarPrefUnitsLeft=0x7f0a0047;
        public static final int seekBarPrefUnitsRight=0x7f0a0045;
        public static final int seekBarPrefValue=0x7f0a0046;
        public static final int surfaceview=0x7f0a003f;
        public static final int textView1=0x7f0a002c;
        public static final int textView2=0x7f0a002e;
        public static final int textView3=0x7f0a0030;
        public static final int textView4=0x7f0a0032;
        public static final int textView5=0x7f0a0034;
        public static final int toggleButton1=0x7f0a003b;
        public static final int version=0x7f0a0031;
        public static final int webView1=0x7f0a0004;
        public static final int webView2=0x7f0a0005;
        public static final int webView3=0x7f0a0006;
        public static final int widget=0x7f0a004d;
    }
    public static final class layout {
        public static final int apropos=0x7f030000;
        public static final int changelog=0x7f030001;
        public static final int email=0x7f030002;
        public static final int main=0x7f030003;
        public static final int notification=0x7f030004;
        public static final int overlay=0x7f030005;
        public static final int rate=0x7f030006;
        public static final int seek_bar_preference=0x7f030007;
        public static final int test=0x7f030008;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
        public static final int menuwidget=0x7f090001;
    }
    public static final class string {
        public static final int Audio_status_1=0x7f060020;
        public static final int Audio_status_2=0x7f060021;
        public static final int Audio_status_3=0x7f060022;
        public static final int Audio_status_4=0x7f060023;
        public static final int ChangelogTextV13=0x7f060038;
        public static final int ChangelogTextV14=0x7f060037;
        public static final int ChangelogTextV15=0x7f060036;
        public static final int ChangelogTextV16=0x7f060035;
        public static final int ChangelogTextV17=0x7f060034;
        public static final int ChangelogTextV18=0x7f060033;
        public static final int ChangelogTextV19=0x7f060032;
        public static final int ChangelogTextV20=0x7f060031;
        public static final int ChangelogTextV21=0x7f060030;
        public static final int ChangelogTextV22=0x7f06002f;
        public static final int about_title=0x7f06002e;
        public static final int accel_status_off=0x7f060016;
        public static final int accel_status_on=0x7f060015;
        public static final int accel_status_supported=0x7f060017;
        public static final int app_name=0x7f06000c;
        public static final int audio_title=0x7f06002b;
        public static final int brand=0x7f060008;
        public static final int btn_conf=0x7f06000d;
        public static final int call_notif_message=0x7f06003e;
        public static final int call_notif_splash=0x7f06003c;
        public static final int call_notif_title=0x7f06003d;
        public static final int call_status_off=0x7f060019;
        public static final int call_status_on=0x7f060018;
        public static final int call_title=0x7f060028;
        public static final int cancel=0x7f060006;
        public static final int changelog_title=0x7f060014;
        public static final int device=0x7f060009;
        public static final int facedown_title=0x7f060027;
        public static final int getwidgetmarket=0x7f060039;
        public static final int gmail_status_off=0x7f06001f;
        public static final int gmail_status_on=0x7f06001e;
        public static final int gmail_title=0x7f06002d;
        public static final int mms_notif_message=0x7f060044;
        public static final int mms_notif_splash=0x7f060042;
        public static final int mms_notif_title=0x7f060043;
        public static final int mms_status_off=0x7f06001d;
        public static final int mms_status_on=0x7f06001c;
        public static final int mms_title=0x7f06002a;
        public static final int model=0x7f06000a;
        public static final int notify_bug=0x7f060002;
        public static final int notify_button=0x7f060001;
        public static final int notify_hint=0x7f060003;
        public static final int rate_texte=0x7f06003b;
        public static final int rate_title=0x7f06003a;
        public static final int rating_button=0x7f06000b;
        public static final int send=0x7f060005;
        public static final int sms_notif_message=0x7f060041;
        public static final int sms_notif_splash=0x7f06003f;
        public static final int sms_notif_title=0x7f060040;
        public static final int sms_status_off=0x7f06001b;
        public static final int sms_status_on=0x7f06001a;
        public static final int sms_title=0x7f060029;
        public static final int speed_status_high=0x7f060026;
        public static final int speed_status_low=0x7f060024;
        public static final int speed_status_medium=0x7f060025;
        public static final int speed_title=0x7f06002c;
        public static final int subject=0x7f060004;
        public static final int test_flash=0x7f060013;
        public static final int text_intro=0x7f060000;
        public static final int txt_apropos=0x7f060010;
        public static final int txt_apropos_2_text=0x7f060012;
        public static final int txt_apropos_2_title=0x7f060011;
        public static final int txt_bienvenue_a=0x7f06000e;
        public static final int txt_bienvenue_b=0x7f06000f;
        public static final int version=0x7f060007;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f080000;
    }
    public static final class xml {
        public static final int prefs=0x7f050000;
    }
}
