package cc.evderen.cinemana.domain.models.remote.user;

/** The user's settings kept by the server: parental level and the translation filter. */
public class UserSettingsApi {
    public String userId;
    public int parentalLevelStatus;
    public UserTranslation userTranslation = new UserTranslation();

    public static class UserTranslation {
        public int status;
    }
}
