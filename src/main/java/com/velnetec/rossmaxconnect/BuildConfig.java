package com.velnetec.rossmaxconnect;

/**
 * 自動生成的編譯配置類別，包含建置變體等資訊
 */
public final class BuildConfig {
    // 應用程式ID
    public static final String APPLICATION_ID = "com.velnetec.RossmaxConnect";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 372;
    public static final String VERSION_NAME = "1.9.0";
    // 後端API服務基礎URL
    public static final String BASE_URL = "https://functions-base.example";
    public static final String DEEP_LINK_URL = "https://links.example/store.html";
    public static final String AOC_URL = "https://static-pages.example/privacy/policy.html";
    public static final String API_URL = "https://functions-api.example";
}
