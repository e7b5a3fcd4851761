package cielo.orders.domain

/**
 * State of an order, and the changes each state allows: a draft is edited and entered (placed);
 * an entered order is paid, approved, rejected or canceled; a rejected one is entered again and
 * edited; a paid or approved one is closed or canceled.
 */
enum class Status {
    DRAFT, ENTERED, RE_ENTERED, PAID, APPROVED, REJECTED, CANCELED, CLOSED;

    fun allowItemEdition(): Boolean = this == DRAFT || this == RE_ENTERED

    fun allowEntering(): Boolean = this == DRAFT || this == RE_ENTERED

    /**
     * APPROVED can still be marked paid, and both PAID and APPROVED can be closed.
     */
    fun allowMarkAsPaid(): Boolean = this == ENTERED || this == APPROVED

    fun allowApproval(): Boolean = this == ENTERED

    fun allowRejection(): Boolean = this == ENTERED

    fun allowReEntering(): Boolean = this == REJECTED

    fun allowClosing(): Boolean = this == PAID || this == APPROVED

    /**
     * Every state except CANCELED and CLOSED can be canceled, DRAFT included; those two allow no
     * further change.
     */
    fun allowCancellation(): Boolean = this != CANCELED && this != CLOSED
}
