package config;

/** Languages the bundled junk database "a" has labels for (table b, column d). */
public final class LanguageConfig {
    public static final String[] supportedLanguages = {
            "en", "de", "el", "es", "fr", "iw", "hu", "in", "it", "ja", "ko",
            "pt", "ro", "ru", "sk", "th", "tr", "uk", "vi", "ar", "nl", "pl"
    };
}
