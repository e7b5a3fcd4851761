// Declaration only, so that aidl can name the existing Java interface; no Java is generated from it.
package jalrarix.sdk4.ipc;

interface CallbackListener {}
