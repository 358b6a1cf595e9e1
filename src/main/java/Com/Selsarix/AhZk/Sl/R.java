package Com.Selsarix.AhZk.Sl;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int no_back=0x7f070000;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_1=0x7f020001;
        public static final int about_2=0x7f020002;
        public static final int about_3=0x7f020003;
        public static final int b0=0x7f020004;
        public static final int b1=0x7f020005;
        public static final int b2=0x7f020006;
        public static final int b3=0x7f020007;
        public static final int b4=0x7f020008;
        public static final int b5=0x7f020009;
        public static final int b6=0x7f02000a;
        public static final int b7=0x7f02000b;
        public static final int b8=0x7f02000c;
        public static final int b_fristbomb=0x7f02000d;
        public static final int back_1=0x7f02000e;
        public static final int back_2=0x7f02000f;
        public static final int back_3=0x7f020010;
        public static final int bg_1=0x7f020011;
        public static final int bg_about=0x7f020012;
        public static final int bg_inner=0x7f020013;
        public static final int bg_score=0x7f020014;
        public static final int bnot=0x7f020015;
        public static final int bomb=0x7f020016;
        public static final int exit=0x7f020017;
        public static final int exit_1=0x7f020018;
        public static final int exit_2=0x7f020019;
        public static final int exit_3=0x7f02001a;
        public static final int exitc=0x7f02001b;
        public static final int exitcc=0x7f02001c;
        public static final int exitcf=0x7f02001d;
        public static final int exito=0x7f02001e;
        public static final int exitoc=0x7f02001f;
        public static final int exitof=0x7f020020;
        public static final int flag=0x7f020021;
        public static final int help=0x7f020022;
        public static final int help_1=0x7f020023;
        public static final int help_2=0x7f020024;
        public static final int help_3=0x7f020025;
        public static final int high_1=0x7f020026;
        public static final int high_2=0x7f020027;
        public static final int high_3=0x7f020028;
        public static final int highscore=0x7f020029;
        public static final int highscore_1=0x7f02002a;
        public static final int highscore_2=0x7f02002b;
        public static final int highscore_3=0x7f02002c;
        public static final int icon=0x7f02002d;
        public static final int lose=0x7f02002e;
        public static final int low_1=0x7f02002f;
        public static final int low_2=0x7f020030;
        public static final int low_3=0x7f020031;
        public static final int mid_1=0x7f020032;
        public static final int mid_2=0x7f020033;
        public static final int mid_3=0x7f020034;
        public static final int no=0x7f020035;
        public static final int rplay_1=0x7f020036;
        public static final int rplay_2=0x7f020037;
        public static final int rplay_3=0x7f020038;
        public static final int sb1=0x7f020039;
        public static final int sb10=0x7f02003a;
        public static final int sb12=0x7f02003b;
        public static final int sb14=0x7f02003c;
        public static final int sb16=0x7f02003d;
        public static final int sb17=0x7f02003e;
        public static final int sb19=0x7f02003f;
        public static final int sb3=0x7f020040;
        public static final int sb5=0x7f020041;
        public static final int sb7=0x7f020042;
        public static final int sb9=0x7f020043;
        public static final int selecter=0x7f020044;
        public static final int slbw=0x7f020045;
        public static final int slbw2=0x7f020046;
        public static final int start_1=0x7f020047;
        public static final int start_2=0x7f020048;
        public static final int start_3=0x7f020049;
        public static final int unknown=0x7f02004a;
        public static final int win=0x7f02004b;
        public static final int win1=0x7f02004c;
        public static final int win10=0x7f02004d;
        public static final int win2=0x7f02004e;
        public static final int win3=0x7f02004f;
        public static final int win4=0x7f020050;
        public static final int win5=0x7f020051;
        public static final int win6=0x7f020052;
        public static final int win7=0x7f020053;
        public static final int win8=0x7f020054;
    }
    public static final class id {
        public static final int linearLayout1=0x7f080000;
        public static final int rl=0x7f080004;
        public static final int score_high=0x7f080003;
        public static final int score_low=0x7f080001;
        public static final int score_mid=0x7f080002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int score=0x7f030001;
    }
    public static final class raw {
        public static final int bomb_sound=0x7f040000;
        public static final int btnsound=0x7f040001;
        public static final int click_sound=0x7f040002;
        public static final int game_complete=0x7f040003;
        public static final int lose=0x7f040004;
        public static final int more=0x7f040005;
        public static final int title_theme=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int dialog=0x7f060000;
    }
}
