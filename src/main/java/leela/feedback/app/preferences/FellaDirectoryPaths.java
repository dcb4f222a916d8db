/*
 * Builds fixed file locations for image assets under one directory on external storage. Each
 * getter returns a string that is fixed when the object is constructed.
 */
package leela.feedback.app.preferences;

import android.os.Environment;

public class FellaDirectoryPaths {
    /**
     * Field initializers run in textual order, so path must stay declared first. The later fields
     * call getPath() during construction, and if path were declared after them they would read
     * null and produce strings starting with "null". The trailing slash lets each file name be
     * appended directly.
     */
    private String path = Environment.getExternalStorageDirectory() + "/Android/data/com.fellafeeds.app/Files/";
    /**
     * Each path is computed once per instance: the external storage root, then the directory, then
     * "welcome_img.png".
     */
    private final String welcomeImagePath = getPath() + "welcome_img.png";
    private final String thankYouImagePath = getPath() + "thankyou_img.png";
    private final String rateOnePath = getPath() + "rate_one.png";
    private final String rateTwoPath = getPath() + "rate_two.png";
    private final String rateThreePath = getPath() + "rate_three.png";
    private final String rateFourPath = getPath() + "rate_four.png";
    private final String rateFivePath = getPath() + "rate_five.png";
    private final String brandingPath = getPath() + "branding_image.png";
    private final String ownerPath = getPath() + "owner_image.png";
    private final String openFeedbackBannerPath = getPath() + "promotional_image.png";

    public String getOwnerPath() {
        return ownerPath;
    }

    public String getPath() {
        return path;
    }

    public String getWelcomeImagePath() {
        return welcomeImagePath;
    }

    public String getThankYouImagePath() {
        return thankYouImagePath;
    }

    public String getRateOnePath() {
        return rateOnePath;
    }

    public String getRateTwoPath() {
        return rateTwoPath;
    }

    public String getRateThreePath() {
        return rateThreePath;
    }

    public String getRateFourPath() {
        return rateFourPath;
    }

    public String getRateFivePath() {
        return rateFivePath;
    }

    public String getBrandingPath() {
        return brandingPath;
    }

    public String getOpenFeedbackBannerPath() {
        return openFeedbackBannerPath;
    }
}
