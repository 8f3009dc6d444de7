/*
 * Three subscription states as plain constants with no attached behavior.
 */
package app.constants;

public enum SubscriptionState {
    SUBSCRIBE,
    NOT_SUBSCRIBE,
    DISABLED
}
