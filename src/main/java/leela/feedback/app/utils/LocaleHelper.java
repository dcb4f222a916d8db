package leela.feedback.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Switches the app to language (a code such as "en" or "hi"): the default Locale, and the
     * configuration of context's resources, so texts looked up through context afterwards come in
     * that language. A null or empty language changes nothing. Returns context itself.
     */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Updated in place because callers keep using the same context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
