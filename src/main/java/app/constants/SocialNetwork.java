/*
 * Four social network targets as plain constants with no attached behavior.
 */
package app.constants;

public enum SocialNetwork {
    FACEBOOK,
    LINKEDIN,
    TWITTER,
    UNDROID
}
