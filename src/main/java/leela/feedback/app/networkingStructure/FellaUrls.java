/*
 * Builds the server endpoint URLs by joining one base URL with a fixed relative path per endpoint.
 * The base is read once, when an instance is constructed.
 */
package leela.feedback.app.networkingStructure;

public class FellaUrls {
    private final String url;

    public FellaUrls() {
        // Uses the fella.server.url system property if set, and otherwise the default shown. Each
        // path is appended with no separator, so the base must end in "/": a base of "X/" with the
        // login path gives "X/rest-auth/login/".
        url = System.getProperty("fella.server.url", "https://survey-api.example/");

    }

    public String getAddCustomerTag() {
        return url + "feedbacker/addtag/";
    }

    public String getAllowedForms() {
        return url + "feedbacks/api/allowed_devices/";
    }

    public String getCreateFeedback() {
        return url + "feedbacks/api/feedback/";
    }

    public String getLogin() {
        return url + "rest-auth/login/";
    }

    public String getStoreData() {
        return url + "feedbacks/api/feedback-forms/new/";
    }

    public String getViewFeedback() {
        return url + "dashboard/api/feedbacks/all/";
    }

    public String getDetailedFeedback() {
        return url + "dashboard/api/feedback/";
    }

    public String getCreateUser() {
        return url + "dashboard/api/signup/";
    }

    public String getCreateUserWorkProfile() {
        return url + "dashboard/api/signup/detail/";
    }

    public String getSyncSettings() {
        return url + "dashboard/api/sync/bool/";
    }

    public String getSyncTexts() {
        return url + "dashboard/api/sync/text/";
    }

    public String getSyncImages() {
        return url + "dashboard/api/sync/img/";
    }

    public String getBasicStats() {
        return url + "dashboard/api/cards/";
    }

    public String getDeviceConfigs() {
        return url + "feedbacks/api/device_config/new/";
    }
}
