/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.adcache;

public interface SubscriptionPhoneDao { };
