/*
 * A numeric code paired with a message, as built by ListViewModel.postError.
 */
package app.model;

public class LoadError {

    private final int code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

}
