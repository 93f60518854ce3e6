package cc.evderen.cinemana.domain.models.remote.user;

/** The acknowledgement the main API's write calls answer with. */
public class LogoutResponseApi {
    public boolean success;
    public String responseStatusCode;
    public String message;
}
