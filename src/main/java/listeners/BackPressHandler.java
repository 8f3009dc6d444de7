/*
 * WebFragment calls this once its WebView has no page history left.
 */
package listeners;

/**
 * Implemented by hosts of screens with their own back handling; called once such a screen has
 * nothing left to go back through.
 */
public interface BackPressHandler {
    void handleBackPress();
}
