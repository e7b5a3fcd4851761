/*
 * Immutable pair of client ID and access token, compared by value.
 */
package cielo.orders.domain

data class Credentials(val clientID: String, val accessToken: String)
