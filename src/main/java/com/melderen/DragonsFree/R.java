package com.melderen.DragonsFree;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int logo=0x7f020001;
    }
    public static final class id {
        public static final int envAmbient=0x7f070001;
        public static final int sndTrack=0x7f070000;
    }
    public static final class layout {
        public static final int mradiobuttons=0x7f030000;
    }
    public static final class string {
        public static final int aboutSummary=0x7f050018;
        public static final int aboutTitle=0x7f050017;
        public static final int app_description=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int doubleTapSummary=0x7f050004;
        public static final int doubleTapTitle=0x7f050003;
        public static final int envAmbtitle=0x7f05000a;
        public static final int groupOneSummary=0x7f05000d;
        public static final int groupOneTitle=0x7f05000c;
        public static final int groupTwoSummary=0x7f05000f;
        public static final int groupTwoTitle=0x7f05000e;
        public static final int linkToApp=0x7f050015;
        public static final int musicSummary=0x7f050008;
        public static final int musicTitle=0x7f050007;
        public static final int separator01=0x7f05000b;
        public static final int separator02=0x7f050010;
        public static final int separator03=0x7f050011;
        public static final int separator04=0x7f050016;
        public static final int sfxEffectsSummary=0x7f050006;
        public static final int sfxEffectsTitle=0x7f050005;
        public static final int sndTrackTitle=0x7f050009;
        public static final int socialPrefsTitle=0x7f050012;
        public static final int socialSummary=0x7f050014;
        public static final int socialTitle=0x7f050013;
        public static final int wallpaper_settings=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
