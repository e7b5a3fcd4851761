// The terminal's factory service, the key path WposServiceBridge falls back to: the one call it makes.
package br.com.alvonia.service;

interface IFactoryService {
    int updateKeyWithAlgorithm(int keyType, int algorithm, int encryptKeyType, in byte[] certData, in byte[] key,
            boolean isCheck, int checkValueLength, in byte[] checkValue, String packageName, int option);
}
