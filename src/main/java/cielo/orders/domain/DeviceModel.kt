/*
 * Device models, each carrying a short code string that is mutable within the module.
 */
package cielo.orders.domain

enum class DeviceModel(internal var value:String) {

    LIO_V1("V1"),
    LIO_V2("V2"),
    LIO_X("X")

}
