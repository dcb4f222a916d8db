/*
 * Callback contract for networking results: each result carries the MethodType that identifies the
 * request, a boolean response flag and a payload of any type chosen by the caller.
 */
package leela.feedback.app.networkingStructure;

public interface NetworkingInterface {
    enum MethodType {
        registerUser,
        createUserData,
        login,
        signUp,
        fetchFeedbackData,
        syncSettings,
        syncSettingsBooleans,
        syncSettingsText,
        syncSettingsImages,
        createFeedback,
        registerDevice,
        allowedForms
    }

    <T> void networkingRequestPerformed(MethodType methodType, boolean response, T object);
}
