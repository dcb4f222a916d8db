/*
 * Gson model of the synced settings' image addresses: nine string slots filled from the JSON keys
 * url1 to url9, each read back through its own getter. A key absent from the JSON leaves its slot
 * null. The slots share no logic, and nothing orders them beyond their numbers.
 */
package leela.feedback.app.pojo.sync_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsImages {

    @Expose
    @SerializedName("url1")
    private String url1;
    @Expose
    @SerializedName("url2")
    private String url2;
    @Expose
    @SerializedName("url3")
    private String url3;
    @Expose
    @SerializedName("url4")
    private String url4;
    @Expose
    @SerializedName("url5")
    private String url5;
    @Expose
    @SerializedName("url6")
    private String url6;
    @Expose
    @SerializedName("url7")
    private String url7;
    @Expose
    @SerializedName("url8")
    private String url8;
    @Expose
    @SerializedName("url9")
    private String url9;

    /**
     * No getter falls back to another slot when its own is empty.
     */
    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }

    public String getUrl4() {
        return url4;
    }

    public String getUrl5() {
        return url5;
    }

    public String getUrl6() {
        return url6;
    }

    public String getUrl7() {
        return url7;
    }

    public String getUrl8() {
        return url8;
    }

    public String getUrl9() {
        return url9;
    }
}
