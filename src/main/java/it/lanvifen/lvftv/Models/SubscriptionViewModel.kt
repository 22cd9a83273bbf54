/*
 * Groups an optional user with a mutable set of subscriptions.
 */
package it.lanvifen.lvftv.Models

class SubscriptionViewModel {
    var subscriptions: MutableSet<Subscription> = mutableSetOf<Subscription>()
    var user: User? = null
}
