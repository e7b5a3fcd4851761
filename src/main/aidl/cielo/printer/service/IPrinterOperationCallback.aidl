// Declaration only, so that aidl can name the existing Java interface; no Java is generated from it.
package cielo.printer.service;

interface IPrinterOperationCallback {}
