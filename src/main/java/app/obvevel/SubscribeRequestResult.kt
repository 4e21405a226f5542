/*
 * Pairs a subscription request with whether subscribing succeeded.
 */
package app.obvevel

data class SubscribeRequestResult(val subscriptionRequest: SubscriptionRequest, val isSubscribed: Boolean)
