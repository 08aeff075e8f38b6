// Stand-in for the store's in-app billing result: billing services are not rebuilt here.
package ellalin.kalenderindonesiabaru.util;

public class IabResult {

    private final int response;
    private final String message;

    /**
     * Keeps the message as given; the real class appends the response description to it.
     */
    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
