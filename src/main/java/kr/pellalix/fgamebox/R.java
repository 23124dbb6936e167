package kr.pellalix.fgamebox;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int hold=0x7f040001;
        public static final int popup_hide=0x7f040002;
        public static final int popup_show=0x7f040003;
        public static final int slide_in_bottom=0x7f040004;
        public static final int slidebottomup=0x7f040005;
        public static final int slideinup=0x7f040006;
        public static final int slideoutup=0x7f040007;
        public static final int zoom_enter=0x7f040008;
        public static final int zoom_exit=0x7f040009;
    }
    public static final class array {
        public static final int bestcategory=0x7f060001;
        public static final int category=0x7f060000;
        public static final int entries_list_preference=0x7f060007;
        public static final int entryvalues_list_preference=0x7f060008;
        public static final int escapecategory=0x7f060002;
        public static final int file_size_units=0x7f060009;
        public static final int langselect=0x7f060003;
        public static final int multilang=0x7f060005;
        public static final int multilangValues=0x7f060006;
        public static final int settinglist=0x7f060004;
    }
    public static final class attr {
        public static final int color=0x7f010000;
        public static final int orientation=0x7f010001;
        public static final int bgSrc=0x7f010002;
        public static final int handleSrc=0x7f010003;
        public static final int maxJoystickSize=0x7f010004;
        public static final int leftControls=0x7f010005;
        public static final int vertBgSrc=0x7f010006;
        public static final int vertHandleSrc=0x7f010007;
        public static final int spacerSrc=0x7f010008;
        public static final int horizBgSrc=0x7f010009;
        public static final int horizHandleSrc=0x7f01000a;
        public static final int buttonColor=0x7f01000b;
        public static final int backgroundColor=0x7f01000c;
        public static final int circleColor=0x7f01000d;
        public static final int buttonRadius=0x7f01000e;
    }
    public static final class color {
        public static final int default_text_color=0x7f070006;
        public static final int dtransparent=0x7f070005;
        public static final int error_message=0x7f07000a;
        public static final int gray=0x7f070003;
        public static final int list_row_bg=0x7f070007;
        public static final int list_row_bg_alt=0x7f070008;
        public static final int screen_background=0x7f070009;
        public static final int tabDark=0x7f070001;
        public static final int tabMedium=0x7f070000;
        public static final int tabTransparent=0x7f070002;
        public static final int transparent=0x7f070004;
    }
    public static final class dimen {
        public static final int corner_radius=0x7f080000;
        public static final int tab_space=0x7f080002;
        public static final int tab_space_gap=0x7f080004;
        public static final int tab_space_plus1=0x7f080003;
        public static final int tab_space_top=0x7f080001;
    }
    public static final class drawable {
        public static final int adgview=0x7f020000;
        public static final int aditem=0x7f020001;
        public static final int adremove=0x7f020002;
        public static final int akey=0x7f020003;
        public static final int arrowbtn=0x7f020004;
        public static final int arrowdn=0x7f020005;
        public static final int arrowleft=0x7f020006;
        public static final int arrowright=0x7f020007;
        public static final int arrowup=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int bkey=0x7f02000a;
        public static final int blue=0x7f0200fb;
        public static final int btn_aditem_off=0x7f02000b;
        public static final int btn_aditem_on=0x7f02000c;
        public static final int btn_adremove=0x7f02000d;
        public static final int btn_adremoveon=0x7f02000e;
        public static final int btn_arrno=0x7f02000f;
        public static final int btn_arron=0x7f020010;
        public static final int btn_derr2_off=0x7f020011;
        public static final int btn_derr2_on=0x7f020012;
        public static final int btn_derr_off=0x7f020013;
        public static final int btn_derr_on=0x7f020014;
        public static final int btn_dloff=0x7f020015;
        public static final int btn_dlon=0x7f020016;
        public static final int btn_droff=0x7f020017;
        public static final int btn_dron=0x7f020018;
        public static final int btn_ginstalloff=0x7f020019;
        public static final int btn_ginstallon=0x7f02001a;
        public static final int btn_glist01off=0x7f02001b;
        public static final int btn_glist01on=0x7f02001c;
        public static final int btn_glist03off=0x7f02001d;
        public static final int btn_glist03on=0x7f02001e;
        public static final int btn_glist04off=0x7f02001f;
        public static final int btn_glist04on=0x7f020020;
        public static final int btn_glist05off=0x7f020021;
        public static final int btn_glist05on=0x7f020022;
        public static final int btn_glist06off=0x7f020023;
        public static final int btn_glist06on=0x7f020024;
        public static final int btn_gstart_off=0x7f020025;
        public static final int btn_gstart_on=0x7f020026;
        public static final int btn_gstartoff=0x7f020027;
        public static final int btn_gstarton=0x7f020028;
        public static final int btn_ndown2_off=0x7f020029;
        public static final int btn_ndown2_on=0x7f02002a;
        public static final int btn_ndown_off=0x7f02002b;
        public static final int btn_ndown_on=0x7f02002c;
        public static final int btn_sdgui_off=0x7f02002d;
        public static final int btn_sdgui_on=0x7f02002e;
        public static final int btn_sdown_off=0x7f02002f;
        public static final int btn_sdown_on=0x7f020030;
        public static final int btn_topclose=0x7f020031;
        public static final int btn_topcloseon=0x7f020032;
        public static final int btn_tube_off=0x7f020033;
        public static final int btn_tube_on=0x7f020034;
        public static final int btn_uloff=0x7f020035;
        public static final int btn_ulon=0x7f020036;
        public static final int btn_uroff=0x7f020037;
        public static final int btn_uron=0x7f020038;
        public static final int btn_zoomin_off=0x7f020039;
        public static final int btn_zoomin_on=0x7f02003a;
        public static final int btn_zoomout_off=0x7f02003b;
        public static final int btn_zoomout_on=0x7f02003c;
        public static final int btnakey=0x7f02003d;
        public static final int btnbkey=0x7f02003e;
        public static final int btnxkey=0x7f02003f;
        public static final int btnykey=0x7f020040;
        public static final int btnzin=0x7f020041;
        public static final int btnzout=0x7f020042;
        public static final int cdatebg=0x7f020043;
        public static final int cmmore=0x7f020044;
        public static final int cmmore_off=0x7f020045;
        public static final int cmmore_on=0x7f020046;
        public static final int cmtmove=0x7f020047;
        public static final int commentbtn=0x7f020048;
        public static final int commentoff=0x7f020049;
        public static final int commenton=0x7f02004a;
        public static final int comwrite_off=0x7f02004b;
        public static final int comwrite_on=0x7f02004c;
        public static final int controlbg=0x7f02004d;
        public static final int countbg=0x7f02004e;
        public static final int ct_dn=0x7f02004f;
        public static final int ct_left=0x7f020050;
        public static final int ct_right=0x7f020051;
        public static final int ct_up=0x7f020052;
        public static final int ctbtn_aoff=0x7f020053;
        public static final int ctbtn_aon=0x7f020054;
        public static final int ctbtn_boff=0x7f020055;
        public static final int ctbtn_bon=0x7f020056;
        public static final int ctbtn_xoff=0x7f020057;
        public static final int ctbtn_xon=0x7f020058;
        public static final int ctbtn_yoff=0x7f020059;
        public static final int ctbtn_yon=0x7f02005a;
        public static final int ddbk=0x7f02005b;
        public static final int ddct=0x7f02005c;
        public static final int dddnoff=0x7f02005d;
        public static final int dddnon=0x7f02005e;
        public static final int ddlfoff=0x7f02005f;
        public static final int ddlfon=0x7f020060;
        public static final int ddrioff=0x7f020061;
        public static final int ddrion=0x7f020062;
        public static final int ddriup=0x7f020063;
        public static final int ddupoff=0x7f020064;
        public static final int ddupon=0x7f020065;
        public static final int derr=0x7f020066;
        public static final int derr2=0x7f020067;
        public static final int dnleft=0x7f020068;
        public static final int dnright=0x7f020069;
        public static final int downbg=0x7f02006a;
        public static final int dpadcross=0x7f02006b;
        public static final int dpaddr=0x7f02006c;
        public static final int dpaddron=0x7f02006d;
        public static final int dpadld=0x7f02006e;
        public static final int dpadldon=0x7f02006f;
        public static final int dpadru=0x7f020070;
        public static final int dpadruon=0x7f020071;
        public static final int dpadul=0x7f020072;
        public static final int dpadulon=0x7f020073;
        public static final int enterbtn=0x7f020074;
        public static final int fgameicon=0x7f020075;
        public static final int fglogo=0x7f020076;
        public static final int fpbtn=0x7f020077;
        public static final int fprestartoff=0x7f020078;
        public static final int fprestarton=0x7f020079;
        public static final int fullscreen=0x7f02007a;
        public static final int gamecloseoff=0x7f02007b;
        public static final int gamecloseon=0x7f02007c;
        public static final int gamefclose=0x7f02007d;
        public static final int gamefdpad=0x7f02007e;
        public static final int gamefjoystick=0x7f02007f;
        public static final int gameheader=0x7f020080;
        public static final int gamepadoff=0x7f020081;
        public static final int gamepadon=0x7f020082;
        public static final int green=0x7f0200fc;
        public static final int grefreshbtn=0x7f020083;
        public static final int grefreshoff=0x7f020084;
        public static final int grefreshon=0x7f020085;
        public static final int gstart=0x7f020086;
        public static final int ibullet=0x7f020087;
        public static final int icon=0x7f020088;
        public static final int inenteroff=0x7f020089;
        public static final int inenteron=0x7f02008a;
        public static final int info=0x7f02008b;
        public static final int installbtn=0x7f02008c;
        public static final int interenter_off=0x7f02008d;
        public static final int interenter_on=0x7f02008e;
        public static final int intro=0x7f02008f;
        public static final int introenter_off=0x7f020090;
        public static final int introenter_on=0x7f020091;
        public static final int joystickoff=0x7f020092;
        public static final int joystickon=0x7f020093;
        public static final int langselect=0x7f020094;
        public static final int langsl_off=0x7f020095;
        public static final int langsl_on=0x7f020096;
        public static final int list_active=0x7f0200f8;
        public static final int list_normal=0x7f0200f7;
        public static final int list_pressed=0x7f0200f9;
        public static final int listtitbar=0x7f020097;
        public static final int mainbg=0x7f020098;
        public static final int mleft=0x7f020099;
        public static final int moreleft=0x7f02009a;
        public static final int morelefton=0x7f02009b;
        public static final int moreright=0x7f02009c;
        public static final int morerighton=0x7f02009d;
        public static final int mright=0x7f02009e;
        public static final int ndown=0x7f02009f;
        public static final int ndown2=0x7f0200a0;
        public static final int newicon=0x7f0200a1;
        public static final int noticebg=0x7f0200a2;
        public static final int nticon=0x7f0200a3;
        public static final int pausebg=0x7f0200a4;
        public static final int prearr=0x7f0200a5;
        public static final int prearrowoff=0x7f0200a6;
        public static final int prearrowon=0x7f0200a7;
        public static final int prefercolor=0x7f0200f6;
        public static final int promotion_new=0x7f0200a8;
        public static final int red=0x7f0200fa;
        public static final int restartbtn=0x7f0200a9;
        public static final int restartoff=0x7f0200aa;
        public static final int restarton=0x7f0200ab;
        public static final int round_box_bg=0x7f0200ac;
        public static final int round_box_bg_white=0x7f0200ad;
        public static final int scref=0x7f0200ae;
        public static final int screfreshoff=0x7f0200af;
        public static final int screfreshon=0x7f0200b0;
        public static final int sdgui=0x7f0200b1;
        public static final int sdown=0x7f0200b2;
        public static final int searchbg=0x7f0200b3;
        public static final int searchbtn=0x7f0200b4;
        public static final int searchbtnoff=0x7f0200b5;
        public static final int searchbtnon=0x7f0200b6;
        public static final int searcheditbox=0x7f0200b7;
        public static final int seriesclip=0x7f0200b8;
        public static final int seriesicon=0x7f0200b9;
        public static final int setabbg=0x7f0200ba;
        public static final int setbtnbg=0x7f0200bb;
        public static final int setbtnbgoff=0x7f0200bc;
        public static final int setsbtnbg=0x7f0200bd;
        public static final int simicon=0x7f0200be;
        public static final int simjaewon03=0x7f0200bf;
        public static final int simsimi=0x7f0200c0;
        public static final int simsimicon=0x7f0200c1;
        public static final int simsimismall=0x7f0200c2;
        public static final int simsimlogo=0x7f0200c3;
        public static final int socialheader=0x7f0200c4;
        public static final int starbg=0x7f0200c5;
        public static final int startbtn=0x7f0200c6;
        public static final int stopbtn=0x7f0200c7;
        public static final int stopoff=0x7f0200c8;
        public static final int stopon=0x7f0200c9;
        public static final int stub=0x7f0200ca;
        public static final int swf=0x7f0200cb;
        public static final int tab_divider=0x7f0200cc;
        public static final int tab_focus=0x7f0200cd;
        public static final int tab_indicator=0x7f0200ce;
        public static final int tab_press=0x7f0200cf;
        public static final int tab_press01=0x7f0200d0;
        public static final int tab_press02=0x7f0200d1;
        public static final int tab_press03=0x7f0200d2;
        public static final int tab_press04=0x7f0200d3;
        public static final int tab_press05=0x7f0200d4;
        public static final int tab_selected=0x7f0200d5;
        public static final int tab_text_selector=0x7f0200d6;
        public static final int tab_unselected=0x7f0200d7;
        public static final int tabbar01off=0x7f0200d8;
        public static final int tabbar01on=0x7f0200d9;
        public static final int tabbar02off=0x7f0200da;
        public static final int tabbar02on=0x7f0200db;
        public static final int tabbar03off=0x7f0200dc;
        public static final int tabbar03on=0x7f0200dd;
        public static final int tabbar04off=0x7f0200de;
        public static final int tabbar04on=0x7f0200df;
        public static final int tabbar05off=0x7f0200e0;
        public static final int tabbar05on=0x7f0200e1;
        public static final int tabbar08off=0x7f0200e2;
        public static final int tabbar08on=0x7f0200e3;
        public static final int tabbgoff=0x7f0200e4;
        public static final int tabbgon=0x7f0200e5;
        public static final int tabdivider=0x7f0200e6;
        public static final int topbtn_close=0x7f0200e7;
        public static final int topbtn_delete=0x7f0200e8;
        public static final int topbtn_refresh=0x7f0200e9;
        public static final int topbtn_search=0x7f0200ea;
        public static final int topbtn_sort=0x7f0200eb;
        public static final int topbtn_write=0x7f0200ec;
        public static final int touch_icon=0x7f0200ed;
        public static final int touchbg=0x7f0200ee;
        public static final int tubebtn=0x7f0200ef;
        public static final int upleft=0x7f0200f0;
        public static final int upright=0x7f0200f1;
        public static final int white=0x7f0200fd;
        public static final int xkey=0x7f0200f2;
        public static final int ykey=0x7f0200f3;
        public static final int zoomoff=0x7f0200f4;
        public static final int zoomon=0x7f0200f5;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b00ff;
        public static final int adbox=0x7f0b001c;
        public static final int add_journalentry_menuitem=0x7f0b0031;
        public static final int adgameintro=0x7f0b0003;
        public static final int adguitxt01=0x7f0b0006;
        public static final int adguitxt02=0x7f0b0008;
        public static final int adguitxt03=0x7f0b000a;
        public static final int adguitxt04=0x7f0b000c;
        public static final int adguitxt05=0x7f0b000e;
        public static final int adguitxt06=0x7f0b0010;
        public static final int adguitxt07=0x7f0b0012;
        public static final int adguitxt08=0x7f0b0014;
        public static final int adremove=0x7f0b00fb;
        public static final int adrguide=0x7f0b00b4;
        public static final int ads=0x7f0b005e;
        public static final int adtopclose=0x7f0b00aa;
        public static final int akey_img=0x7f0b0080;
        public static final int akey_info=0x7f0b0081;
        public static final int akey_infoen=0x7f0b0082;
        public static final int aleft=0x7f0b00c7;
        public static final int aright=0x7f0b00c8;
        public static final int arrowCENTER=0x7f0b003f;
        public static final int arrowDN=0x7f0b0042;
        public static final int arrowLEFT=0x7f0b003e;
        public static final int arrowRIGHT=0x7f0b0040;
        public static final int arrowUP=0x7f0b003c;
        public static final int bannerbrowser=0x7f0b001f;
        public static final int bdheader=0x7f0b0022;
        public static final int bdtop=0x7f0b0023;
        public static final int bestGameList=0x7f0b0015;
        public static final int bestintrolist=0x7f0b0019;
        public static final int bgheader=0x7f0b001a;
        public static final int bglist=0x7f0b0020;
        public static final int billheader=0x7f0b00b2;
        public static final int bitem=0x7f0b009a;
        public static final int bitembtn=0x7f0b009b;
        public static final int bkey_img=0x7f0b0083;
        public static final int bkey_info=0x7f0b0084;
        public static final int bkey_infoen=0x7f0b0085;
        public static final int btn_glist01=0x7f0b00ad;
        public static final int btn_glist03=0x7f0b00a5;
        public static final int btn_glist05=0x7f0b00ae;
        public static final int buy_button=0x7f0b0002;
        public static final int cancel=0x7f0b0038;
        public static final int categoryDetailBtn=0x7f0b002a;
        public static final int category_row=0x7f0b0028;
        public static final int category_subject=0x7f0b0029;
        public static final int ccheader=0x7f0b0033;
        public static final int ccrefresh=0x7f0b00a2;
        public static final int ccwrite=0x7f0b00a1;
        public static final int comdBtn=0x7f0b00de;
        public static final int commentBtn=0x7f0b0049;
        public static final int commentLayout=0x7f0b0047;
        public static final int commentText=0x7f0b00db;
        public static final int content=0x7f0b00e5;
        public static final int contxt01=0x7f0b0072;
        public static final int ct_dn_img=0x7f0b0077;
        public static final int ct_dn_info=0x7f0b0078;
        public static final int ct_dn_infoen=0x7f0b0079;
        public static final int ct_left_img=0x7f0b007a;
        public static final int ct_left_info=0x7f0b007b;
        public static final int ct_left_infoen=0x7f0b007c;
        public static final int ct_right_img=0x7f0b007d;
        public static final int ct_right_info=0x7f0b007e;
        public static final int ct_right_infoen=0x7f0b007f;
        public static final int ct_up_img=0x7f0b0074;
        public static final int ct_up_info=0x7f0b0075;
        public static final int ct_up_infoen=0x7f0b0076;
        public static final int ctdateMore=0x7f0b00dc;
        public static final int ctdateText=0x7f0b00dd;
        public static final int derrbtn=0x7f0b0054;
        public static final int derrbtn2=0x7f0b0057;
        public static final int description=0x7f0b0045;
        public static final int detailBtn=0x7f0b00e2;
        public static final int detailscroll=0x7f0b0024;
        public static final int dgheader=0x7f0b004b;
        public static final int dheaderTitle=0x7f0b00af;
        public static final int dnLeft=0x7f0b0041;
        public static final int dnRight=0x7f0b0043;
        public static final int downbtn=0x7f0b0052;
        public static final int downbtn2=0x7f0b0055;
        public static final int dpadkey=0x7f0b003a;
        public static final int edComment=0x7f0b00f0;
        public static final int fdheadertitle=0x7f0b004c;
        public static final int fdsend=0x7f0b0051;
        public static final int fdsendLi=0x7f0b0050;
        public static final int fdtext01=0x7f0b004d;
        public static final int fdtext02=0x7f0b004e;
        public static final int fdtext03=0x7f0b004f;
        public static final int fgdown=0x7f0b0068;
        public static final int fixwebLi=0x7f0b0101;
        public static final int fpwindow=0x7f0b005d;
        public static final int functionlayout=0x7f0b005f;
        public static final int gComment=0x7f0b002c;
        public static final int gameClose=0x7f0b0060;
        public static final int gameComment=0x7f0b0048;
        public static final int gameImageLayout=0x7f0b008e;
        public static final int gameImg=0x7f0b00e6;
        public static final int gameListDLayout=0x7f0b0090;
        public static final int gameListILayout=0x7f0b0097;
        public static final int gameListULayout=0x7f0b0095;
        public static final int gameNiconLayout=0x7f0b0091;
        public static final int gameTitle=0x7f0b00a0;
        public static final int gameintro=0x7f0b0070;
        public static final int gdcont_title=0x7f0b0071;
        public static final int gdcontrol_title=0x7f0b0073;
        public static final int gdcontrols=0x7f0b0064;
        public static final int gdinfo=0x7f0b002e;
        public static final int gdintro_title=0x7f0b0099;
        public static final int gicont_title=0x7f0b0004;
        public static final int giinfo=0x7f0b0066;
        public static final int gmToggle=0x7f0b0062;
        public static final int grbtn=0x7f0b00fa;
        public static final int gstbtn=0x7f0b00cd;
        public static final int guideLi01=0x7f0b006b;
        public static final int guideLi02=0x7f0b006d;
        public static final int guideLi03=0x7f0b009c;
        public static final int guidetxt01=0x7f0b006c;
        public static final int guidetxt02=0x7f0b006e;
        public static final int guidetxt03=0x7f0b006f;
        public static final int hdgenreLayout=0x7f0b009e;
        public static final int headerTitle=0x7f0b00a4;
        public static final int hiddenLayout=0x7f0b0034;
        public static final int ibullet=0x7f0b009f;
        public static final int ibullet01=0x7f0b0005;
        public static final int ibullet02=0x7f0b0007;
        public static final int ibullet03=0x7f0b0009;
        public static final int ibullet04=0x7f0b000b;
        public static final int ibullet05=0x7f0b000d;
        public static final int ibullet06=0x7f0b000f;
        public static final int ibullet07=0x7f0b0011;
        public static final int ibullet08=0x7f0b0013;
        public static final int icon=0x7f0b0105;
        public static final int image=0x7f0b0039;
        public static final int installbtn=0x7f0b0098;
        public static final int intromenu=0x7f0b00be;
        public static final int item_name=0x7f0b00bf;
        public static final int item_quantity=0x7f0b00c0;
        public static final int iv_list_footer_loading=0x7f0b010c;
        public static final int iv_list_header_loading=0x7f0b010e;
        public static final int jjToggle=0x7f0b0063;
        public static final int joystick=0x7f0b0044;
        public static final int langBtn=0x7f0b00c2;
        public static final int langText=0x7f0b00c1;
        public static final int langslbox=0x7f0b002f;
        public static final int layout_root=0x7f0b0035;
        public static final int leftBtnLayout=0x7f0b00a9;
        public static final int list_complex_caption=0x7f0b00c4;
        public static final int list_complex_title=0x7f0b00c3;
        public static final int list_header_title=0x7f0b00c5;
        public static final int list_item_title=0x7f0b00c6;
        public static final int list_journal=0x7f0b0032;
        public static final int listtitbar=0x7f0b0000;
        public static final int log=0x7f0b00b9;
        public static final int mainbg=0x7f0b00ba;
        public static final int managedOneBilling=0x7f0b00b6;
        public static final int message=0x7f0b0021;
        public static final int mgheader=0x7f0b0065;
        public static final int mltext=0x7f0b00ca;
        public static final int moretext=0x7f0b00c9;
        public static final int mygameGameList=0x7f0b0018;
        public static final int mygameinfo=0x7f0b00cb;
        public static final int mygdcontrols=0x7f0b00cc;
        public static final int mygiadguide=0x7f0b00d0;
        public static final int mygiinfo=0x7f0b00cf;
        public static final int mylist=0x7f0b00ce;
        public static final int ndownbtn=0x7f0b0053;
        public static final int ndownbtn2=0x7f0b0056;
        public static final int newGameList=0x7f0b0016;
        public static final int newicon=0x7f0b0092;
        public static final int ngheader=0x7f0b00d3;
        public static final int nglist=0x7f0b00d4;
        public static final int noadlist=0x7f0b00ee;
        public static final int notiText=0x7f0b00d6;
        public static final int noticeguide=0x7f0b001d;
        public static final int notidBtn=0x7f0b00d7;
        public static final int nstartbtn=0x7f0b00d2;
        public static final int ntheader=0x7f0b00d8;
        public static final int ntlist=0x7f0b00d9;
        public static final int pausepop=0x7f0b00f6;
        public static final int payload_text=0x7f0b0046;
        public static final int prevarr=0x7f0b00b0;
        public static final int prodImg=0x7f0b008f;
        public static final int prodInfoLayout=0x7f0b00e0;
        public static final int prodKeyword=0x7f0b00a7;
        public static final int prodName=0x7f0b0093;
        public static final int prodSort=0x7f0b0094;
        public static final int prodView=0x7f0b0096;
        public static final int purchase_item=0x7f0b00b3;
        public static final int purchasetext=0x7f0b0001;
        public static final int relativeLayout1=0x7f0b0100;
        public static final int rightBtnLayout=0x7f0b00ac;
        public static final int rowcomment=0x7f0b00da;
        public static final int rowgame=0x7f0b00df;
        public static final int rownormal=0x7f0b00e4;
        public static final int rowsetting=0x7f0b00ea;
        public static final int rsbtn=0x7f0b00f8;
        public static final int sListLayout=0x7f0b00e7;
        public static final int safedown=0x7f0b0058;
        public static final int sample=0x7f0b00b5;
        public static final int scadLayout1=0x7f0b00f3;
        public static final int scbrowser=0x7f0b00f2;
        public static final int scheader=0x7f0b002d;
        public static final int sclip=0x7f0b00eb;
        public static final int screfresh=0x7f0b00b1;
        public static final int scwebviewLayout=0x7f0b00f1;
        public static final int sdcontent=0x7f0b0027;
        public static final int sdcontentLi=0x7f0b0026;
        public static final int sdownbtn=0x7f0b0059;
        public static final int search=0x7f0b0037;
        public static final int searchBtn=0x7f0b00a8;
        public static final int searchLayout=0x7f0b00a6;
        public static final int search_query=0x7f0b0036;
        public static final int seheader=0x7f0b00ed;
        public static final int setdetaildate=0x7f0b0025;
        public static final int settings_text_view=0x7f0b00ef;
        public static final int sfban=0x7f0b001e;
        public static final int sgheader=0x7f0b00f4;
        public static final int sglist=0x7f0b0030;
        public static final int simjaewon03=0x7f0b009d;
        public static final int simlist=0x7f0b001b;
        public static final int simlistview=0x7f0b00d5;
        public static final int simsimbtn=0x7f0b00bd;
        public static final int simsimlogo=0x7f0b00bb;
        public static final int sortGameList=0x7f0b0017;
        public static final int spbtnlo=0x7f0b00f7;
        public static final int sptxt=0x7f0b00fd;
        public static final int sptxt2=0x7f0b00fe;
        public static final int sptxtlo=0x7f0b00fc;
        public static final int srCount=0x7f0b00e8;
        public static final int srTitle=0x7f0b00e9;
        public static final int sricon=0x7f0b00e1;
        public static final int ssads=0x7f0b0067;
        public static final int sslogo=0x7f0b00bc;
        public static final int startly=0x7f0b00d1;
        public static final int startsBtn=0x7f0b00e3;
        public static final int stbtn=0x7f0b00f9;
        public static final int stopnpause=0x7f0b00f5;
        public static final int swvguide=0x7f0b0103;
        public static final int swvtxtimg=0x7f0b0104;
        public static final int textLayout=0x7f0b00ab;
        public static final int textLength=0x7f0b004a;
        public static final int textView1=0x7f0b00ec;
        public static final int title=0x7f0b002b;
        public static final int topBtnLayout=0x7f0b00a3;
        public static final int touch_img=0x7f0b008c;
        public static final int touch_info=0x7f0b008d;
        public static final int tubeClose=0x7f0b0107;
        public static final int tubeComment=0x7f0b0108;
        public static final int tubead=0x7f0b0109;
        public static final int tubebtn01=0x7f0b0069;
        public static final int tubelayout=0x7f0b0106;
        public static final int tubeview=0x7f0b006a;
        public static final int tubeweb=0x7f0b010b;
        public static final int tv_list_footer=0x7f0b010d;
        public static final int tv_list_header=0x7f0b010f;
        public static final int twLi=0x7f0b010a;
        public static final int unmanaged1=0x7f0b00b7;
        public static final int unmanaged2=0x7f0b00b8;
        public static final int upLeft=0x7f0b003b;
        public static final int upRight=0x7f0b003d;
        public static final int webdownbrowser=0x7f0b0110;
        public static final int webview1=0x7f0b0102;
        public static final int xkey_img=0x7f0b0086;
        public static final int xkey_info=0x7f0b0087;
        public static final int xkey_infoen=0x7f0b0088;
        public static final int ykey_img=0x7f0b0089;
        public static final int ykey_info=0x7f0b008a;
        public static final int ykey_infoen=0x7f0b008b;
        public static final int zmToggle=0x7f0b0061;
        public static final int zoomcontrol=0x7f0b005a;
        public static final int zoomin=0x7f0b005b;
        public static final int zoomout=0x7f0b005c;
    }
    public static final class layout {
        public static final int adrguide=0x7f030000;
        public static final int app_tab1=0x7f030001;
        public static final int app_tab2=0x7f030002;
        public static final int app_tab3=0x7f030003;
        public static final int app_tab4=0x7f030004;
        public static final int app_tab5=0x7f030005;
        public static final int bestcategory=0x7f030006;
        public static final int bestgamelist=0x7f030007;
        public static final int billing_not_supported=0x7f030008;
        public static final int boarddetail=0x7f030009;
        public static final int boarddetail_top=0x7f03000a;
        public static final int category_row=0x7f03000b;
        public static final int commentedit=0x7f03000c;
        public static final int commentgame=0x7f03000d;
        public static final int commentlang=0x7f03000e;
        public static final int commentlist=0x7f03000f;
        public static final int commentview=0x7f030010;
        public static final int custom_dialog=0x7f030011;
        public static final int dialogview=0x7f030012;
        public static final int dpadlayout=0x7f030013;
        public static final int dpadview=0x7f030014;
        public static final int edit_payload=0x7f030015;
        public static final int editbox_comment=0x7f030016;
        public static final int feedback=0x7f030017;
        public static final int fgdown=0x7f030018;
        public static final int fullprevent=0x7f030019;
        public static final int fullwindow=0x7f03001a;
        public static final int functionkey=0x7f03001b;
        public static final int gamedetail=0x7f03001c;
        public static final int gameinstall=0x7f03001d;
        public static final int gdcontrols=0x7f03001e;
        public static final int gdinfo=0x7f03001f;
        public static final int gdintro=0x7f030020;
        public static final int giadguide=0x7f030021;
        public static final int giinfo=0x7f030022;
        public static final int guidelist=0x7f030023;
        public static final int header_comment=0x7f030024;
        public static final int header_mygame=0x7f030025;
        public static final int header_search=0x7f030026;
        public static final int headerclose=0x7f030027;
        public static final int headergenre=0x7f030028;
        public static final int headernormal=0x7f030029;
        public static final int headerrefresh=0x7f03002a;
        public static final int headersocial=0x7f03002b;
        public static final int iapmain=0x7f03002c;
        public static final int iapmain2=0x7f03002d;
        public static final int installdialog=0x7f03002e;
        public static final int intro=0x7f03002f;
        public static final int item_row=0x7f030030;
        public static final int joystickview=0x7f030031;
        public static final int langbox=0x7f030032;
        public static final int list_complex=0x7f030033;
        public static final int list_header=0x7f030034;
        public static final int list_item=0x7f030035;
        public static final int listviewfooter=0x7f030036;
        public static final int multilang=0x7f030037;
        public static final int mygamedetail=0x7f030038;
        public static final int mygameinfo=0x7f030039;
        public static final int mygamelist=0x7f03003a;
        public static final int mygamestart=0x7f03003b;
        public static final int mygdcontrols=0x7f03003c;
        public static final int mygiadguide=0x7f03003d;
        public static final int mygiinfo=0x7f03003e;
        public static final int newgamelist=0x7f03003f;
        public static final int noadlistview=0x7f030040;
        public static final int noticebox=0x7f030041;
        public static final int noticelist=0x7f030042;
        public static final int phlayout=0x7f030043;
        public static final int playout=0x7f030044;
        public static final int row_list_comlist=0x7f030045;
        public static final int row_list_comment=0x7f030046;
        public static final int row_list_game=0x7f030047;
        public static final int row_list_mygame=0x7f030048;
        public static final int row_list_normal=0x7f030049;
        public static final int row_list_series=0x7f03004a;
        public static final int row_list_setting=0x7f03004b;
        public static final int searchgamelist=0x7f03004c;
        public static final int searchview=0x7f03004d;
        public static final int serieslist=0x7f03004e;
        public static final int settinglist=0x7f03004f;
        public static final int settings=0x7f030050;
        public static final int show_setting=0x7f030051;
        public static final int simlistview=0x7f030052;
        public static final int simsimcomment=0x7f030053;
        public static final int smtabbar=0x7f030054;
        public static final int socialcomments=0x7f030055;
        public static final int sortgamelist=0x7f030056;
        public static final int stopnpause=0x7f030057;
        public static final int swfviewer=0x7f030058;
        public static final int swvguide=0x7f030059;
        public static final int tab_indicator=0x7f03005a;
        public static final int tubekey=0x7f03005b;
        public static final int tubeviewer=0x7f03005c;
        public static final int ui_sub_footer=0x7f03005d;
        public static final int ui_sub_header=0x7f03005e;
        public static final int webdownloader=0x7f03005f;
    }
    public static final class string {
        public static final int act_not_found_fmt=0x7f090061;
        public static final int adgame_title=0x7f090015;
        public static final int adrguide01=0x7f090044;
        public static final int adrguide02=0x7f090045;
        public static final int adrguide03=0x7f090046;
        public static final int adrguide04=0x7f090047;
        public static final int adrguide05=0x7f090048;
        public static final int adrguide06=0x7f090049;
        public static final int adrguide07=0x7f09004a;
        public static final int adrguide08=0x7f09004b;
        public static final int android_test_canceled=0x7f090077;
        public static final int android_test_item_unavailable=0x7f090079;
        public static final int android_test_purchased=0x7f090078;
        public static final int android_test_refunded=0x7f09007a;
        public static final int app_name=0x7f090002;
        public static final int back_again=0x7f090062;
        public static final int best_name=0x7f090008;
        public static final int billing_not_supported_message=0x7f090066;
        public static final int billing_not_supported_title=0x7f090065;
        public static final int billing_sample=0x7f09007e;
        public static final int billing_text1=0x7f09007b;
        public static final int billing_text2=0x7f09007c;
        public static final int billing_text3=0x7f09007d;
        public static final int buttontxt=0x7f090042;
        public static final int buy=0x7f09006c;
        public static final int buyitem=0x7f09004c;
        public static final int cannot_connect_message=0x7f090068;
        public static final int cannot_connect_title=0x7f090067;
        public static final int cgtext=0x7f09001b;
        public static final int comment_guide=0x7f090019;
        public static final int comment_key=0x7f09002b;
        public static final int comment_more=0x7f09001a;
        public static final int comment_title=0x7f090055;
        public static final int contview=0x7f090018;
        public static final int copyright=0x7f090001;
        public static final int delguide=0x7f090051;
        public static final int deprecation=0x7f09007f;
        public static final int dialog_cancel=0x7f090024;
        public static final int dialog_close=0x7f090025;
        public static final int dialog_item=0x7f090026;
        public static final int dialog_no=0x7f090023;
        public static final int dialog_search=0x7f090021;
        public static final int dialog_yes=0x7f090022;
        public static final int dir_info_fmt=0x7f09005c;
        public static final int dupguide=0x7f090050;
        public static final int edit_payload=0x7f09006e;
        public static final int edit_payload_accept=0x7f090070;
        public static final int edit_payload_clear=0x7f090071;
        public static final int edit_payload_title=0x7f09006f;
        public static final int fdheadertitle=0x7f090032;
        public static final int fdsend=0x7f090036;
        public static final int fdtext01=0x7f090033;
        public static final int fdtext02=0x7f090034;
        public static final int fdtext03=0x7f090035;
        public static final int file_info_fmt=0x7f09005b;
        public static final int full_detail=0x7f09005a;
        public static final int full_guide=0x7f090059;
        public static final int game_adbuy=0x7f090014;
        public static final int game_adtitle=0x7f090013;
        public static final int game_category=0x7f090005;
        public static final int game_content=0x7f090012;
        public static final int game_delete=0x7f090029;
        public static final int game_double=0x7f09001e;
        public static final int game_finish=0x7f090007;
        public static final int game_how=0x7f090010;
        public static final int game_install=0x7f090020;
        public static final int game_installing=0x7f090027;
        public static final int game_installtxt=0x7f090017;
        public static final int game_intro=0x7f090011;
        public static final int game_network_fail=0x7f09001d;
        public static final int game_pause=0x7f09002c;
        public static final int game_preinstall=0x7f09001f;
        public static final int game_restart=0x7f09002d;
        public static final int game_result=0x7f09001c;
        public static final int game_series=0x7f090006;
        public static final int gameselect=0x7f09004e;
        public static final int hello=0x7f090000;
        public static final int help_url=0x7f09006b;
        public static final int html_info_fmt=0x7f09005e;
        public static final int html_no_title=0x7f09005d;
        public static final int image_info_fmt=0x7f09005f;
        public static final int info_result=0x7f09000d;
        public static final int install_flash=0x7f090028;
        public static final int items_for_sale=0x7f090072;
        public static final int items_you_own=0x7f090073;
        public static final int langselect=0x7f09002f;
        public static final int learn_more=0x7f09006a;
        public static final int list_call=0x7f09000e;
        public static final int list_more=0x7f09000a;
        public static final int marketid=0x7f09003a;
        public static final int marketlist_more=0x7f090009;
        public static final int mygame_name=0x7f090004;
        public static final int network_fail=0x7f09000f;
        public static final int no_flash1=0x7f090063;
        public static final int no_flash2=0x7f090064;
        public static final int othergame=0x7f090030;
        public static final int packtitle=0x7f090016;
        public static final int potions=0x7f090076;
        public static final int purchasetext=0x7f09004d;
        public static final int recent_transactions=0x7f090074;
        public static final int restoring_transactions=0x7f090069;
        public static final int safetext=0x7f09004f;
        public static final int scomment=0x7f09003e;
        public static final int search_key=0x7f09002a;
        public static final int search_result=0x7f09000c;
        public static final int search_title=0x7f090054;
        public static final int select_item=0x7f09006d;
        public static final int series_more=0x7f09000b;
        public static final int settingtitle=0x7f09002e;
        public static final int sharebody=0x7f090039;
        public static final int sharegame=0x7f09003d;
        public static final int sharemessage=0x7f09003b;
        public static final int sharesim=0x7f09003c;
        public static final int sharethisapp=0x7f090037;
        public static final int sharetitle=0x7f090038;
        public static final int sim_name=0x7f090003;
        public static final int ssadremove=0x7f090041;
        public static final int ssginstall=0x7f09003f;
        public static final int ssgstart=0x7f090040;
        public static final int swf_info_fmt=0x7f090060;
        public static final int touchm=0x7f090031;
        public static final int tube_guide=0x7f090058;
        public static final int tube_pause=0x7f090056;
        public static final int tube_result=0x7f090057;
        public static final int two_handed_sword=0x7f090075;
        public static final int vsmsg=0x7f090053;
        public static final int vstit=0x7f090052;
        public static final int webdowntitle=0x7f090043;
    }
    public static final class style {
        public static final int Dialog=0x7f0a000b;
        public static final int DialogText=0x7f0a0009;
        public static final int DialogText_Title=0x7f0a000a;
        public static final int bestGameListMain=0x7f0a0000;
        public static final int bestGameMainListView=0x7f0a0001;
        public static final int cateText=0x7f0a0004;
        public static final int defaultTextAppearance=0x7f0a0002;
        public static final int gameDialogText=0x7f0a0006;
        public static final int gameDialogText_info=0x7f0a0008;
        public static final int gameDialogText_subject=0x7f0a0007;
        public static final int regDateText=0x7f0a0005;
        public static final int subjectText=0x7f0a0003;
    }
    public static final class styleable {
        public static final int[] Joystick = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int[] JoystickView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int[] SplitJoystickView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int[] TogglePrefAttrs = {
            0x01010094
        };
        public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#buttonColor}
         * attribute's value can be found in the {@link #Joystick} array.
         */

        public static final int Joystick_buttonColor = 0;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#backgroundColor}
         * attribute's value can be found in the {@link #Joystick} array.
         */

        public static final int Joystick_backgroundColor = 1;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#circleColor}
         * attribute's value can be found in the {@link #Joystick} array.
         */

        public static final int Joystick_circleColor = 2;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#buttonRadius}
         * attribute's value can be found in the {@link #Joystick} array.
         */

        public static final int Joystick_buttonRadius = 3;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#color}
         * attribute's value can be found in the {@link #JoystickView} array.
         */

        public static final int JoystickView_color = 0;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#orientation}
         * attribute's value can be found in the {@link #JoystickView} array.
         */

        public static final int JoystickView_orientation = 1;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#bgSrc}
         * attribute's value can be found in the {@link #JoystickView} array.
         */

        public static final int JoystickView_bgSrc = 2;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#handleSrc}
         * attribute's value can be found in the {@link #JoystickView} array.
         */

        public static final int JoystickView_handleSrc = 3;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#maxJoystickSize}
         * attribute's value can be found in the {@link #JoystickView} array.
         */

        public static final int JoystickView_maxJoystickSize = 4;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#maxJoystickSize}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_maxJoystickSize = 0;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#leftControls}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_leftControls = 1;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#vertBgSrc}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_vertBgSrc = 2;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#vertHandleSrc}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_vertHandleSrc = 3;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#spacerSrc}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_spacerSrc = 4;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#horizBgSrc}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_horizBgSrc = 5;
        /**
         * This symbol is the offset where the {@link kr.pellalix.fgamebox.R.attr#horizHandleSrc}
         * attribute's value can be found in the {@link #SplitJoystickView} array.
         */

        public static final int SplitJoystickView_horizHandleSrc = 6;
    };
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
