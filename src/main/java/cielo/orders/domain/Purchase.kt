package cielo.orders.domain

/**
 * A purchase of the app, as the purchases API answers it.
 */
class Purchase
