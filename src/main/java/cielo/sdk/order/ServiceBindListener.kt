package cielo.sdk.order

/**
 * Hears how binding to the launcher's order service went.
 */
interface ServiceBindListener {
    fun onServiceBound()

    fun onServiceBoundError(throwable: Throwable)

    /**
     * Kept apart from onServiceBoundError, so losing the service is not reported as an error.
     */
    fun onServiceUnbound()
}
