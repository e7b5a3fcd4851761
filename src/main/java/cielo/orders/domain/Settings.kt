/*
 * Holds a merchant code and logic number, both empty by default, plus static EC and POS constants.
 */
package cielo.orders.domain

class Settings {

    var merchantCode: String = ""
    var logicNumber: String = ""

    companion object {
        @JvmStatic val EC = "EC"
        @JvmStatic val POS = "POS"
    }
}
