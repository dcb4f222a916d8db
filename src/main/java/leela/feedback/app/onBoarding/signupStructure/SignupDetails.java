/*
 * Collects the values gathered across the signup steps. The sector comes from the category grid,
 * the company and store names from the second step, and the user fields from the last. Each field
 * stays null until its step sets it. SignupFragment fills the object and passes it to
 * attemptSignUp.
 */
package leela.feedback.app.onBoarding.signupStructure;

class SignupDetails {
    private String companySector;
    private String companyName;
    private String storeName;
    private String userName;
    private String userEmail;
    /**
     * Holds the full number including its "+" country code, as built by SignupFragment.
     */
    private String userPhone;
    /**
     * Stores the trimmed password as typed.
     */
    private String userPassword;

    SignupDetails() {
    }

    String getCompanySector() {
        return companySector;
    }

    void setCompanySector(String companySector) {
        this.companySector = companySector;
    }

    String getCompanyName() {
        return companyName;
    }

    void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    String getStoreName() {
        return storeName;
    }

    void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    String getUserName() {
        return userName;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    String getUserEmail() {
        return userEmail;
    }

    void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    String getUserPhone() {
        return userPhone;
    }

    void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    String getUserPassword() {
        return userPassword;
    }

    void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
