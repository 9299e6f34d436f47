package android.support.compat;

public final class R {

    public static final class styleable {

        /**
         * The FontFamily_* constants index this array. For example, FontFamily_fontProviderQuery =
         * 5 selects the sixth entry, so entries and indexes must stay in the same order.
         */
        public static final int[] FontFamily = {
            2130903173, /* attr fontProviderAuthority*/
            2130903174, /* attr fontProviderCerts*/
            2130903175, /* attr fontProviderFetchStrategy*/
            2130903176, /* attr fontProviderFetchTimeout*/
            2130903177, /* attr fontProviderPackage*/
            2130903178, /* attr fontProviderQuery*/
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * FontFamilyFont_font, _fontStyle and _fontWeight (0, 1, 2) index this array in order.
         */
        public static final int[] FontFamilyFont = {
            2130903171, /* attr font*/
            2130903179, /* attr fontStyle*/
            2130903180, /* attr fontWeight*/
        };
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
    };
};
