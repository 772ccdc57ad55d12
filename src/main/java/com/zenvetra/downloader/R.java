package com.zenvetra.downloader;

/** @noinspection all*/
public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }
}
